/*
 * Carries a leave type and its description between Android components as a Parcelable. CREATOR is
 * what the platform calls to rebuild single objects and arrays from a parcel.
 */
package com.valdanix.schoolsapp;

import android.os.Parcel;
import android.os.Parcelable;

public class LeaveTypeUtils implements Parcelable {

    private String leavetype;
    private String description;

    public LeaveTypeUtils() {
    }

    /**
     * Reads leavetype then description, the same order writeToParcel writes them. A field added to
     * one method must go at the same place in the other, or the values land in the wrong fields.
     */
    public LeaveTypeUtils(Parcel p) {
        leavetype = p.readString();
        description = p.readString();
    }

    public String getLeavetype() {
        return leavetype;
    }

    public void setLeavetype(String leavetype) {
        this.leavetype = leavetype;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(leavetype);
        dest.writeString(description);
    }

    public static final Parcelable.Creator<LeaveTypeUtils> CREATOR = new Parcelable.Creator<LeaveTypeUtils>() {

        @Override
        public LeaveTypeUtils createFromParcel(Parcel source) {
            return new LeaveTypeUtils(source);
        }

        @Override
        public LeaveTypeUtils[] newArray(int size) {
            return new LeaveTypeUtils[size];
        }
    };
}
