/*
 * Holds the data for one circular: its id, number, title, message, creator, creation date with and
 * without time, sender role alias and file name. These are all strings with matching getters and
 * setters, and each one stays null until it is set. There is also a single boolean, isSection.
 */
package com.valdanix.schoolsapp;

public class AllCircularData {
	private String CircularId;

	private String CircularNo;
	private String CircularTitle;
	private String CircularMessage;
	private String createdby;
	private String createdon;
	private String createdonwithtime;
	private String senderrolealias, FileName;
	/**
	 * Stays false unless setSection is called, and isSection() returns it.
	 */
	private boolean isSection = false;

	public String getFileName() {
		return FileName;
	}

	public void setFileName(String string) {
		this.FileName = string;
	}

	public String getSenderrolealias() {
		return senderrolealias;
	}

	public void setSenderrolealias(String string) {
		this.senderrolealias = string;
	}

	public boolean isSection() {
		return isSection;
	}

	public void setSection(boolean isSection) {
		this.isSection = isSection;
	}

	public String getCircularId() {
		return CircularId;
	}

	public void setCircularId(String string) {
		this.CircularId = string;
	}

	public String getCircularNo() {
		return CircularNo;
	}

	public void setCircularNo(String string) {
		this.CircularNo = string;
	}

	public String getCircularTitle() {
		return CircularTitle;
	}

	public void setCircularTitle(String string) {
		this.CircularTitle = string;
	}

	public String getCircularMessage() {
		return CircularMessage;
	}

	public void setCircularMessage(String string) {
		this.CircularMessage = string;
	}

	public String getCreatedby() {
		return createdby;
	}

	public void setCreatedby(String string) {
		this.createdby = string;
	}

	public String getCreatedon() {
		return createdon;
	}

	public void setCreatedon(String string) {
		this.createdon = string;
	}

	public String getCreatedonwithtime() {
		return createdonwithtime;
	}

	public void setCreatedonwithtime(String string) {
		this.createdonwithtime = string;
	}
}
