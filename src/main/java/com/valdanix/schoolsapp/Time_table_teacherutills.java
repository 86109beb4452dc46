/*
 * Plain holder for one class section's teacher timetable: a section id plus lists of days and
 * teacher periods. Both lists start empty, and the setters store the caller's list reference as it
 * is, so later changes to that list show through the getters.
 */
package com.valdanix.schoolsapp;

import java.util.ArrayList;

public class Time_table_teacherutills {
	private String ClassSectionId;

	private ArrayList<DaysUtils_Teacher> days = new ArrayList<DaysUtils_Teacher>();

    ArrayList<Teacher_periodutills> teacher_periodutills = new ArrayList<Teacher_periodutills>();


	public String getClassSectionId() {
		return ClassSectionId;
	}

	public void setClassSectionId(String classSectionId) {
		ClassSectionId = classSectionId;
	}

	public ArrayList<DaysUtils_Teacher> getDays() {
		return days;
	}

	public void setDays(ArrayList<DaysUtils_Teacher> days) {
		this.days = days;
	}

    public ArrayList<Teacher_periodutills> getTeacher_periodutills() {
        return teacher_periodutills;
    }

    public void setTeacher_periodutills(ArrayList<Teacher_periodutills> teacher_periodutills) {
        this.teacher_periodutills = teacher_periodutills;
    }
}
