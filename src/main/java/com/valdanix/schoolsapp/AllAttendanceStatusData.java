package com.valdanix.schoolsapp;

public class AllAttendanceStatusData {

    private String blue;
    private String description;
    private String green;
    private String hexacode;
    private String red;
    private String statusId;
    private String statuscode;

    public void setBlue(String blue) {
        this.blue = blue;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGreen(String green) {
        this.green = green;
    }

    public void setHexacode(String hexacode) {
        this.hexacode = hexacode;
    }

    public void setRed(String red) {
        this.red = red;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }
}
