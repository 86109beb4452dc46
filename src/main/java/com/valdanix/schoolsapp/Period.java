/*
 * Holds a period's id, name and break-after marker as strings, plus a list of Period2 entries.
 * Each entry carries its own day id and subject and teacher fields.
 */
package com.valdanix.schoolsapp;

import java.util.ArrayList;

public class Period {

    /**
     * Starts empty, so getArrayList gives a list rather than null until setArrayList replaces it.
     */
    private ArrayList<Period2> arrayList = new ArrayList<Period2>();
    private String isbreakafterthis;
    private String periodid;
    private String periodname;

    public ArrayList<Period2> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<Period2> arrayList) {
        this.arrayList = arrayList;
    }

    public String getIsbreakafterthis() {
        return isbreakafterthis;
    }

    public void setIsbreakafterthis(String isbreakafterthis) {
        this.isbreakafterthis = isbreakafterthis;
    }

    public void setPeriodid(String periodid) {
        this.periodid = periodid;
    }

    public String getPeriodname() {
        return periodname;
    }

    public void setPeriodname(String periodname) {
        this.periodname = periodname;
    }
}
