/*
 * Plain holder for one reward popup entry, with every field a string and each getter and setter
 * unchecked. Reward_popup reads the title, the assigner name and the role name for display,
 * AssignedOn for the date line, RewardIconPath for the image and StudentRewardId for the seen
 * call.
 */
package com.valdanix.schoolsapp;

public class Reward_popuputils {

	/**
	 * Sent back as studentrewardid when Reward_popup marks the popup as seen.
	 */
	private String	StudentRewardId;
	public String getStudentRewardId() {
		return StudentRewardId;
	}
	public void setStudentRewardId(String studentRewardId) {
		StudentRewardId = studentRewardId;
	}
	public String getRewardTitle() {
		return RewardTitle;
	}
	public void setRewardTitle(String rewardTitle) {
		RewardTitle = rewardTitle;
	}
	/**
	 * Reward_popup derives its image URL from this path by inserting _fullres_m before the last
	 * dot.
	 */
	public String getRewardIconPath() {
		return RewardIconPath;
	}
	public void setRewardIconPath(String rewardIconPath) {
		RewardIconPath = rewardIconPath;
	}
	public String getIconName() {
		return IconName;
	}
	public void setIconName(String iconName) {
		IconName = iconName;
	}
	/**
	 * Reward_popup builds its own full-resolution URL from RewardIconPath instead of reading this
	 * field.
	 */
	public String getFullRessRewardIconPath() {
		return FullRessRewardIconPath;
	}
	public void setFullRessRewardIconPath(String fullRessRewardIconPath) {
		FullRessRewardIconPath = fullRessRewardIconPath;
	}
	public String getRewardNote() {
		return RewardNote;
	}
	public void setRewardNote(String rewardNote) {
		RewardNote = rewardNote;
	}
	public String getAssignedBy() {
		return AssignedBy;
	}
	public void setAssignedBy(String assignedBy) {
		AssignedBy = assignedBy;
	}
	public String getAssignedByUserId() {
		return AssignedByUserId;
	}
	public void setAssignedByUserId(String assignedByUserId) {
		AssignedByUserId = assignedByUserId;
	}
	public String getAssignedOnDb() {
		return AssignedOnDb;
	}
	public void setAssignedOnDb(String assignedOnDb) {
		AssignedOnDb = assignedOnDb;
	}
	/**
	 * Must have three dash-separated parts with the month number in the middle, because
	 * Reward_popup splits and parses it that way.
	 */
	public String getAssignedOn() {
		return AssignedOn;
	}
	public void setAssignedOn(String assignedOn) {
		AssignedOn = assignedOn;
	}
	public String getAssignedByRoleName() {
		return AssignedByRoleName;
	}
	public void setAssignedByRoleName(String assignedByRoleName) {
		AssignedByRoleName = assignedByRoleName;
	}
	private String RewardTitle;
	private String RewardIconPath;
	private String IconName;
	private String FullRessRewardIconPath;
	private String RewardNote;
	private String AssignedBy;
	private String AssignedByUserId;
	private String AssignedOnDb;
	private String AssignedOn;
	private String AssignedByRoleName;

}
