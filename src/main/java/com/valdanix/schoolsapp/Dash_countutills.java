/*
 * Holds a module name and its badge count as two strings, and lets them pass between Android
 * components as a Parcelable. The parcel constructor reads back the values that writeToParcel
 * writes.
 */
package com.valdanix.schoolsapp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This dash_countutills  has fields to set and get 
 * 
 * 
 */
public class Dash_countutills implements Parcelable {

	private String module;
	private String badgecount;
	
	/**
	 * Android uses this creator to rebuild instances from a parcel; newArray only allocates an
	 * array of nulls of the requested size.
	 */
	public static Parcelable.Creator<Dash_countutills> CREATOR = new Parcelable.Creator<Dash_countutills>() {
		public Dash_countutills createFromParcel(Parcel in) {
			return new Dash_countutills(in);
		}

		public Dash_countutills[] newArray(int size) {
			return new Dash_countutills[size];
		}
	};
	
	public Dash_countutills(){
		
	}
	
	/**
	 * The strings are read in the same order writeToParcel writes them, module first and
	 * badgecount second; if the two orders differ, the values come back swapped.
	 */
	public Dash_countutills(Parcel in) {
		module = in.readString();
		badgecount = in.readString();

	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getBadgecount() {
		return badgecount;
	}

	public void setBadgecount(String badgecount) {
		this.badgecount = badgecount;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(module);
		dest.writeString(badgecount);

	}
	@Override
	public int describeContents() {
		return 0;
	}	


}
