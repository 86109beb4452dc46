/*
 * Holds a weekday's id and name as Strings, both null until their setters are called.
 */
package com.valdanix.schoolsapp;

public class Attendence_weekdays {

    private String dayid;
    private String dayname;

    public String getDayid() {
        return dayid;
    }

    public void setDayid(String dayid) {
        this.dayid = dayid;
    }

    public void setDayname(String dayname) {
        this.dayname = dayname;
    }
}
