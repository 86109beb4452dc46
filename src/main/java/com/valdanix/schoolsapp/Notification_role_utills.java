/*
 * Holds one role choice as strings: branch, selection marker, main role id and name, and role
 * alias id and name. Getters exist only for the main role id and the alias id and name. The
 * branch, marker and main role name are set but not read back here.
 */
package com.valdanix.schoolsapp;

public class Notification_role_utills {

    private String branchid;
    private String isSelect;
    private String mainroleid;
    private String mainrolename;
    private String rolealiasid;
    private String rolealiasname;

    public void setBranchid(String branchid) {
        this.branchid = branchid;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public String getMainroleid() {
        return mainroleid;
    }

    public void setMainroleid(String mainroleid) {
        this.mainroleid = mainroleid;
    }

    public void setMainrolename(String mainrolename) {
        this.mainrolename = mainrolename;
    }

    public String getRolealiasid() {
        return rolealiasid;
    }

    public void setRolealiasid(String rolealiasid) {
        this.rolealiasid = rolealiasid;
    }

    public String getRolealiasname() {
        return rolealiasname;
    }

    public void setRolealiasname(String rolealiasname) {
        this.rolealiasname = rolealiasname;
    }
}
