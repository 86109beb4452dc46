/*
 * Holds one student reward entry: its id, icon name, title, who assigned it and when, a second
 * assigned-on field, a URL and a note. Every value is a plain string that is stored and returned
 * as given, with no validation, null check or conversion.
 */
package com.valdanix.schoolsapp;

public class Get_Reward_Listdata {

	private String StudentRewardId;
	private String IconName;
	private String RewardTitle;
	private String assignedby;
	private String assignedon;
	/**
	 * This field is kept separately from assignedon; the class never derives one from the other.
	 */
	private String assignedondb;
	private String rewardurl;
	private String rewardnote;

	public String getRewardnote() {
		return rewardnote;
	}

	public void setRewardnote(String rewardnote) {
		this.rewardnote = rewardnote;
	}

	public String getStudentRewardId() {
		return StudentRewardId;
	}

	public void setStudentRewardId(String studentRewardId) {
		StudentRewardId = studentRewardId;
	}

	public String getIconName() {
		return IconName;
	}

	public void setIconName(String iconName) {
		IconName = iconName;
	}

	public String getRewardTitle() {
		return RewardTitle;
	}

	public void setRewardTitle(String rewardTitle) {
		RewardTitle = rewardTitle;
	}

	public String getAssignedby() {
		return assignedby;
	}

	public void setAssignedby(String assignedby) {
		this.assignedby = assignedby;
	}

	public String getAssignedondb() {
		return assignedondb;
	}

	public void setAssignedondb(String assignedondb) {
		this.assignedondb = assignedondb;
	}

	public String getAssignedon() {
		return assignedon;
	}

	public void setAssignedon(String assignedon) {
		this.assignedon = assignedon;
	}

	public String getRewardurl() {
		return rewardurl;
	}

	public void setRewardurl(String rewardurl) {
		this.rewardurl = rewardurl;
	}

}
