/*
 * Same shape as Period but holding Teacher_time_Period2 entries: a period's id, name and
 * break-after marker as strings, plus a list of slots. Only the period id and the list can be read
 * back.
 */
package com.valdanix.schoolsapp;

import java.util.ArrayList;

public class Teacher_periodutills {

    /**
     * Starts empty, so getArrayList returns a list, not null, until replaced.
     */
    private ArrayList<Teacher_time_Period2> arrayList = new ArrayList<Teacher_time_Period2>();
    private String isbreakafterthis;
    private String periodid;
    private String periodname;

    public ArrayList<Teacher_time_Period2> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<Teacher_time_Period2> arrayList) {
        this.arrayList = arrayList;
    }

    public void setIsbreakafterthis(String isbreakafterthis) {
        this.isbreakafterthis = isbreakafterthis;
    }

    public String getPeriodid() {
        return periodid;
    }

    public void setPeriodid(String periodid) {
        this.periodid = periodid;
    }

    public void setPeriodname(String periodname) {
        this.periodname = periodname;
    }
}
