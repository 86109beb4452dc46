/*
 * Holds the fields of a response message as plain strings. Each has a getter and setter that store
 * and return the value unchanged with no validation, so nulls and empty strings pass through.
 * IsAccepted is also kept as a string rather than a boolean, so any reader has to compare its
 * text.
 */
package com.valdanix.schoolsapp;

public class ResponseMessagesUtils {
	private String responseTime;
	private String response;
	private String responsebyid;
	private String responseby;
	private String responsedon;
	private String imageurl;
	private String IsAccepted;

	public String getResponseTime() {
		return responseTime;
	}

	public void setResponseTime(String responseTime) {
		this.responseTime = responseTime;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public String getResponsebyid() {
		return responsebyid;
	}

	public void setResponsebyid(String responsebyid) {
		this.responsebyid = responsebyid;
	}

	public String getResponseby() {
		return responseby;
	}

	public void setResponseby(String responseby) {
		this.responseby = responseby;
	}

	public String getResponsedon() {
		return responsedon;
	}

	public void setResponsedon(String responsedon) {
		this.responsedon = responsedon;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getIsAccepted() {
		return IsAccepted;
	}

	public void setIsAccepted(String IsAccepted) {
		this.IsAccepted = IsAccepted;
	}

}
