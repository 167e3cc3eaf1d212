/*
 * Carries one booth's identity, location names, access details and progress counts as a
 * Serializable bean, so it can travel inside an Intent. BoothDetailsActivity receives it under the
 * "BoothVO" extra and passes it on to the day report screen. Each field has a matching getter and
 * setter with no validation.
 */
package com.kp.bjpsurvey.models;

import java.io.Serializable;

public class BoothVO implements Serializable {

	
	/**
	 * Explicit serialization version; changing it makes instances serialized under the old value
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Fields are package-private, so classes in this package can read and write them without the
	 * accessors.
	 */
	String booth_id;
	String booth_name;
	String boothdetail;
	String boothCode;
	String pradesh_Name;
	String typeOfBooth;
	String mahanagar_Name;
	String ward_Name;
	String group_Name;
	String district_Name;
	String shaheriMandal;
	String districtSeat;
	int isexistvidhansabha;
	int accessType;
	String accessName;
	/**
	 * Progress counts are stored as long. Nothing here keeps finished, notfinished, started,
	 * remain and nr consistent with each other, so a caller that sets one must update the others
	 * itself.
	 */
	long finished;
	long notfinished;
	String searchname;
	int reg;
	String useraccessid;
	long started;
	long remain;
	long nr;
	
	/**
	 * Sets most String fields to empty so display code can show them without null checks.
	 * searchname is not set and stays null, and the numeric fields not listed here, such as reg,
	 * started, remain and nr, keep Java's default of zero.
	 */
	public BoothVO() {
		super();
		booth_id = "";
		booth_name = "";
		boothdetail = "";
		boothCode = "";
		pradesh_Name = "";
		typeOfBooth = "";
		mahanagar_Name = "";
		ward_Name = "";
		group_Name = "";
		district_Name = "";
		shaheriMandal = "";
		districtSeat = "";
		accessType = 0;
		accessName = "";
		finished = 0;
		notfinished = 0;
		useraccessid = "";
		
	}

	
	/**
	 * Builds a summary row from a detail text and two counts; every String field other than
	 * boothdetail stays null, unlike with the no-argument constructor.
	 */
	public BoothVO(String boothdetail,
			long finished, long notfinished) {
		super();
		this.boothdetail = boothdetail;
		this.notfinished = notfinished;
		this.finished = finished;
	}

	/**
	 * Sets only the id, name and detail; the other Strings stay null and all counts are zero.
	 */
	public BoothVO(String booth_id, String booth_name, String boothdetail) {
		super();
		this.booth_id = booth_id;
		this.booth_name = booth_name;
		this.boothdetail = boothdetail;
	}



	public String getBooth_id() {
		return booth_id;
	}
	public void setBooth_id(String booth_id) {
		this.booth_id = booth_id;
	}
	public String getBooth_name() {
		return booth_name;
	}
	public void setBooth_name(String booth_name) {
		this.booth_name = booth_name;
	}
	public String getBoothdetail() {
		return boothdetail;
	}
	public void setBoothdetail(String boothdetail) {
		this.boothdetail = boothdetail;
	}
	public String getBoothCode() {
		return boothCode;
	}
	public void setBoothCode(String boothCode) {
		this.boothCode = boothCode;
	}
	public String getPradesh_Name() {
		return pradesh_Name;
	}
	public void setPradesh_Name(String pradesh_Name) {
		this.pradesh_Name = pradesh_Name;
	}
	public String getTypeOfBooth() {
		return typeOfBooth;
	}
	public void setTypeOfBooth(String typeOfBooth) {
		this.typeOfBooth = typeOfBooth;
	}
	public String getMahanagar_Name() {
		return mahanagar_Name;
	}
	public void setMahanagar_Name(String mahanagar_Name) {
		this.mahanagar_Name = mahanagar_Name;
	}
	public String getWard_Name() {
		return ward_Name;
	}
	public void setWard_Name(String ward_Name) {
		this.ward_Name = ward_Name;
	}
	public String getGroup_Name() {
		return group_Name;
	}
	public void setGroup_Name(String group_Name) {
		this.group_Name = group_Name;
	}
	public String getDistrict_Name() {
		return district_Name;
	}
	public void setDistrict_Name(String district_Name) {
		this.district_Name = district_Name;
	}
	public String getShaheriMandal() {
		return shaheriMandal;
	}
	public void setShaheriMandal(String shaheriMandal) {
		this.shaheriMandal = shaheriMandal;
	}
	public String getDistrictSeat() {
		return districtSeat;
	}
	public void setDistrictSeat(String districtSeat) {
		this.districtSeat = districtSeat;
	}


	public long getFinished() {
		return finished;
	}


	public void setFinished(long finished) {
		this.finished = finished;
	}


	public long getNotfinished() {
		return notfinished;
	}


	public void setNotfinished(long notfinished) {
		this.notfinished = notfinished;
	}


	public int getAccessType() {
		return accessType;
	}


	public void setAccessType(int accessType) {
		this.accessType = accessType;
	}


	/**
	 * The accessor names use a lowercase n ("Accessname") while the field is accessName; callers,
	 * including the day report launch in BoothDetailsActivity, must use this spelling.
	 */
	public String getAccessname() {
		return accessName;
	}


	public void setAccessname(String accessName) {
		this.accessName = accessName;
	}


	public String getSearchname() {
		return searchname;
	}

	public void setSearchname(String searchname) {
		this.searchname = searchname;
	}


	public int getReg() {
		return reg;
	}


	public void setReg(int reg) {
		this.reg = reg;
	}


	public String getUseraccessid() {
		return useraccessid;
	}


	public void setUseraccessid(String useraccessid) {
		this.useraccessid = useraccessid;
	}


	public long getStarted() {
		return started;
	}


	public void setStarted(long started) {
		this.started = started;
	}


	public long getRemain() {
		return remain;
	}


	public void setRemain(long remain) {
		this.remain = remain;
	}


	public long getNr() {
		return nr;
	}


	public void setNr(long nr) {
		this.nr = nr;
	}


	public int getIsexistvidhansabha() {
		return isexistvidhansabha;
	}


	public void setIsexistvidhansabha(int isexistvidhansabha) {
		this.isexistvidhansabha = isexistvidhansabha;
	}
	
	
	 
}
