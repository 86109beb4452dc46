package com.valdanix.schoolsapp;

import java.util.ArrayList;

public class AllAttendanceutils {

    private String absentday;
    private ArrayList<AttendanceAllData> allDatas = new ArrayList<AttendanceAllData>();
    private String bunkday;
    private String lateday;
    private String leaveday;
    private String monthno;
    private String otday;
    private String presentday;
    private String year;

    public String getAbsentday() {
        return absentday;
    }

    public void setAbsentday(String absentday) {
        this.absentday = absentday;
    }

    public ArrayList<AttendanceAllData> getAllDatas() {
        return allDatas;
    }

    public void setAllDatas(ArrayList<AttendanceAllData> allDatas) {
        this.allDatas = allDatas;
    }

    public String getBunkday() {
        return bunkday;
    }

    public void setBunkday(String bunkday) {
        this.bunkday = bunkday;
    }

    public String getLateday() {
        return lateday;
    }

    public void setLateday(String lateday) {
        this.lateday = lateday;
    }

    public String getLeaveday() {
        return leaveday;
    }

    public void setLeaveday(String leaveday) {
        this.leaveday = leaveday;
    }

    public String getMonthno() {
        return monthno;
    }

    public void setMonthno(String monthno) {
        this.monthno = monthno;
    }

    public String getOtday() {
        return otday;
    }

    public void setOtday(String otday) {
        this.otday = otday;
    }

    public String getPresentday() {
        return presentday;
    }

    public void setPresentday(String presentday) {
        this.presentday = presentday;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
