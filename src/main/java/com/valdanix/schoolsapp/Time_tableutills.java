/*
 * Holds a day's id and name as strings, both readable and writable with no checks.
 */
package com.valdanix.schoolsapp;

public class Time_tableutills {

    private String dayid;
    private String dayname;

    public String getDayid() {
        return dayid;
    }

    public void setDayid(String dayid) {
        this.dayid = dayid;
    }

    public String getDayname() {
        return dayname;
    }

    public void setDayname(String dayname) {
        this.dayname = dayname;
    }
}
