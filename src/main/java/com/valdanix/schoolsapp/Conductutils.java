/*
 * Holds the fields of one conduct record, with a getter and setter for each of them, and stores
 * all fields as strings except the isSection flag.
 */
package com.valdanix.schoolsapp;

public class Conductutils {
/**
 * Defaults to false for every new record until setSection changes it.
 */
private  boolean isSection = false;
/**
 * Each string field stays null until its setter is called.
 */
private String conductid,  conductnotes, status , createdon,createdonwithtime , createdby,
 createdbyid  , isseriousoffence , StudentId,conductheading;

public String getConductheading() {
	return conductheading;
}

public void setConductheading(String conductheading) {
	this.conductheading = conductheading;
}

/**
 * Boolean getter uses the is-prefix form rather than get.
 */
public boolean isSection() {
	return isSection;
}

public void setSection(boolean isSection) {
	this.isSection = isSection;
}

public String getConductid() {
	return conductid;
}

public void setConductid(String conductid) {
	this.conductid = conductid;
}



public String getConductnotes() {
	return conductnotes;
}

public void setConductnotes(String conductnotes) {
	this.conductnotes = conductnotes;
}

public String getStatus() {
	return status;
}

public void setStatus(String status) {
	this.status = status;
}

public String getCreatedon() {
	return createdon;
}

public void setCreatedon(String createdon) {
	this.createdon = createdon;
}

public String getCreatedonwithtime() {
	return createdonwithtime;
}

public void setCreatedonwithtime(String createdonwithtime) {
	this.createdonwithtime = createdonwithtime;
}

public String getCreatedby() {
	return createdby;
}

public void setCreatedby(String createdby) {
	this.createdby = createdby;
}

public String getCreatedbyid() {
	return createdbyid;
}

public void setCreatedbyid(String createdbyid) {
	this.createdbyid = createdbyid;
}

/**
 * Seriousness is held as text, so callers compare string values rather than test a boolean.
 */
public String getIsseriousoffence() {
	return isseriousoffence;
}

public void setIsseriousoffence(String isseriousoffence) {
	this.isseriousoffence = isseriousoffence;
}

public String getStudentId() {
	return StudentId;
}

public void setStudentId(String studentId) {
	// The field's capitalised name differs from the parameter, so no this. qualifier is needed
	// here.
	StudentId = studentId;
}


}
