/*
 * Pairs a cast entry id and name with two counters, inboothcount and samparkcount, all defaulting
 * to zero or empty through both the field initializers and the no-argument constructor. The
 * four-argument constructor sets every field at once, and the setters allow later updates without
 * checks.
 */
package com.kp.bjpsurvey.models;

public class CastVO {

	private int entry_id = 0;
	private String cast_name = "";
	private int inboothcount = 0;
	private int samparkcount = 0;

	public CastVO() {
		super();
		entry_id = 0;
		cast_name = "";
		inboothcount = 0;
		samparkcount = 0;

	}

	/**
	 * Stores the given name as passed, so a null here stays null.
	 */
	public CastVO(int entry_id, String cast_name, int inboothcount,int samparkcount) {
		super();
		this.entry_id = entry_id;
		this.cast_name = cast_name;
		this.inboothcount = inboothcount;
		this.samparkcount = samparkcount;

	}

	public int getEntry_id() {
		return entry_id;
	}

	public void setEntry_id(int entry_id) {
		this.entry_id = entry_id;
	}

	public String getCast_name() {
		return cast_name;
	}

	public void setCast_name(String cast_name) {
		this.cast_name = cast_name;
	}

	public int getInboothcount() {
		return inboothcount;
	}

	public void setInboothcount(int inboothcount) {
		this.inboothcount = inboothcount;
	}

	public int getSamparkcount() {
		return samparkcount;
	}

	public void setSamparkcount(int samparkcount) {
		this.samparkcount = samparkcount;
	}

}
