/*
 * Parcelable holder of a module name and a list of strings, so that login results can travel
 * inside an Intent as a parcelable array list. writeToParcel and the Parcel constructor must keep
 * the same order: the module string first, then the list.
 */
package com.valdanix.school;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LoginUtil implements Parcelable
{
	String module;
	ArrayList<String> arrayList = new ArrayList<String>();
	
	public LoginUtil() {
	}
	
	public LoginUtil(Parcel p)
	{
		module=p.readString();
		// A null class loader selects the default loader, which is enough for a list of Strings.
		arrayList = p.readArrayList(null);
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public ArrayList<String> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<String> arrayList) {
		this.arrayList = arrayList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(module);
		dest.writeList(arrayList);
	}

	/**
	 * Android uses this creator to rebuild each entry and arrays of entries when the Intent extras
	 * are unpacked.
	 */
	public static Parcelable.Creator<LoginUtil> CREATOR = new Parcelable.Creator<LoginUtil>()
	{

		@Override
		public LoginUtil createFromParcel(Parcel source)
		{
			return new LoginUtil(source);
		}

		@Override
		public LoginUtil[] newArray(int size)
		{
			return new LoginUtil[size];
		}
	};
	
}
