/*
 * Records one person by entry id, contact id, name and mobile number; BoothDayVO keeps a list of
 * these for a booth. The numeric ids default to zero and the text fields to empty strings, and the
 * four-argument constructor sets all fields at once.
 */
package com.kp.bjpsurvey.models;

public class PersonVO {

	private int entry_id = 0;
	private int contactid = 0;
	private String personname = "";
	/**
	 * Kept as a String, so any formatting in the number is preserved exactly as given.
	 */
	private String personmobileno = "";
	
	public PersonVO() {
		super();
		entry_id = 0;
		contactid = 0;
		personname = "";
		personmobileno = "";
		
	}
	
	public PersonVO(int entry_id, int contactid, String personname,
			String personmobileno) {
		super();
		this.entry_id = entry_id;
		this.contactid = contactid;
		this.personname = personname;
		this.personmobileno = personmobileno;
	}

	public int getEntry_id() {
		return entry_id;
	}
	public void setEntry_id(int entry_id) {
		this.entry_id = entry_id;
	}
	public int getContactid() {
		return contactid;
	}
	public void setContactid(int contactid) {
		this.contactid = contactid;
	}
	public String getPersonname() {
		return personname;
	}
	public void setPersonname(String personname) {
		this.personname = personname;
	}
	public String getPersonmobileno() {
		return personmobileno;
	}
	public void setPersonmobileno(String personmobileno) {
		this.personmobileno = personmobileno;
	}
	
	
}
