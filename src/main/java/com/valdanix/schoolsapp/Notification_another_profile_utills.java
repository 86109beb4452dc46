/*
 * Holds one user row as nine plain string fields, plus isSelect, which
 * Notification_another_profile sets to the string "true" when UserId matches an id stored in the
 * notification database. Getters and setters do no checks, and every field starts as null.
 */
package com.valdanix.schoolsapp;

public class Notification_another_profile_utills {
    /**
     * Compared case-insensitively with the stored database ids to decide whether the row is
     * pre-selected.
     */
    private String UserId;
    private String UserName;
    private String FirstName;
    private String MiddleName;
    private String LastName;
    private String DisplayUserName;
    private String BranchId;
    private String imageurl;
    private String RoleAliasId;
    /**
     * Kept as a string, not a boolean, so callers compare text; the list screen only ever writes
     * "true".
     */
    private String isSelect;

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public String getRoleAliasId() {
        return RoleAliasId;
    }

    public void setRoleAliasId(String roleAliasId) {
        RoleAliasId = roleAliasId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getDisplayUserName() {
        return DisplayUserName;
    }

    public void setDisplayUserName(String displayUserName) {
        DisplayUserName = displayUserName;
    }

    public String getBranchId() {
        return BranchId;
    }

    public void setBranchId(String branchId) {
        BranchId = branchId;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }
}
