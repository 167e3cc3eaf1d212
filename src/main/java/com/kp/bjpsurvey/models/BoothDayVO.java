/*
 * Holds one booth's submission for a user: the booth and user ids, a survey object, the people
 * entered, and a flag for whether it has been synchronised. Plain getters and setters share the
 * fields with no checks.
 */
package com.kp.bjpsurvey.models;

import java.util.ArrayList;

public class BoothDayVO {

	/**
	 * The getter hands out this live list, so a caller that adds people through it changes this
	 * object directly.
	 */
	private ArrayList<PersonVO> personVOList = new ArrayList<PersonVO>();
	private int boothId = 0;
	private int userId = 0;
	private SurveyVO surveyVO= new SurveyVO();
	private boolean isSynch;
	public BoothDayVO() {
		super();
		
		personVOList = new ArrayList<PersonVO>();
		
	}
	
	
	public int getBoothId() {
		return boothId;
	}
	public void setBoothId(int boothId) {
		this.boothId = boothId;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public SurveyVO getSurveyVO() {
		return surveyVO;
	}
	public void setSurveyVO(SurveyVO surveyVO) {
		this.surveyVO = surveyVO;
	}

	public ArrayList<PersonVO> getPersonVOList() {
		return personVOList;
	}

	public void setPersonVOList(ArrayList<PersonVO> personVOList) {
		this.personVOList = personVOList;
	}


	public boolean getIsSynch() {
		return isSynch;
	}


	public void setIsSynch(boolean isSynch) {
		this.isSynch = isSynch;
	}
	
	
	
	
}
