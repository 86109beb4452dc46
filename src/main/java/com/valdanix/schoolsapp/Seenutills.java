/*
 * Holds one response record as plain strings: the response text, who gave it and their id, when it
 * was given in two forms, an accepted flag and an image URL.
 */
package com.valdanix.schoolsapp;

public class Seenutills {

	/**
	 * Every field starts as null and no setter checks or converts its value.
	 */
	private String response, responseby,responsebyid,responsedon,IsAccepted,responsedondb,imageurl;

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

	
	
	public String getResponsedondb() {
		return responsedondb;
	}

	public void setResponsedondb(String responsedondb) {
		this.responsedondb = responsedondb;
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

	/**
	 * Writes to the capitalized field IsAccepted, which is what getIsAccepted returns.
	 */
	public void setIsAccepted(String isAccepted) {
		IsAccepted = isAccepted;
	}
	
	
}
