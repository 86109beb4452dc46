/*
 * Holds a day's id and name as Strings, set without checks.
 */
package com.valdanix.schoolsapp;

public class DaysUtils_Teacher {

    private String dayid;
    private String dayname;

    public void setDayid(String dayid) {
        this.dayid = dayid;
    }

    public void setDayname(String dayname) {
        this.dayname = dayname;
    }
}
