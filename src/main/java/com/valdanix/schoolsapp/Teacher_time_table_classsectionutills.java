/*
 * Holds a class name and class section id as strings; only the class name can be read back.
 */
package com.valdanix.schoolsapp;

public class Teacher_time_table_classsectionutills {

    private String classname;
    private String classsectionid;

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public void setClasssectionid(String classsectionid) {
        this.classsectionid = classsectionid;
    }
}
