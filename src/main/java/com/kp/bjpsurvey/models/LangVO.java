/*
 * Describes one language choice by an internal name, a display name and a code, plus a state name.
 * Getters and setters pass values through unchanged.
 */
package com.kp.bjpsurvey.models;

public class LangVO {

	private String langName = "";
	private String lanNameDisplay = "";
	private String lanCode = "";
	/**
	 * Has no default, so it is null unless setStateName is called; neither constructor sets it.
	 */
	private String stateName;
	
	public LangVO() {
		super();
		langName = "";
		lanNameDisplay = "";
		lanCode = "";
	}

	
	public LangVO(String langName, String lanNameDisplay, String lanCode) {
		super();
		this.langName = langName;
		this.lanNameDisplay = lanNameDisplay;
		this.lanCode = lanCode;
	}

	public String getLangName() {
		return langName;
	}
	public void setLangName(String langName) {
		this.langName = langName;
	}
	public String getLanNameDisplay() {
		return lanNameDisplay;
	}
	public void setLanNameDisplay(String lanNameDisplay) {
		this.lanNameDisplay = lanNameDisplay;
	}
	public String getLanCode() {
		return lanCode;
	}
	public void setLanCode(String lanCode) {
		this.lanCode = lanCode;
	}


	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}
	
	
	
	
}
