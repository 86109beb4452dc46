/*
 * Holds three strings about one leave entry: the request, the history and the user name. The
 * constructor sets all three, and the getters and setters read or replace them; the fields are
 * package-visible.
 */
package com.valdanix.schooldatabase;

public class LeaveData {
    String LeaveRequest;
    String LeaveHistory;
    String UserName;

    public String getLeaveRequest() {
        return LeaveRequest;
    }

    public void setLeaveRequest(String leaveRequest) {
        LeaveRequest = leaveRequest;
    }

    public String getLeaveHistory() {
        return LeaveHistory;
    }

    public void setLeaveHistory(String leaveHistory) {
        LeaveHistory = leaveHistory;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public LeaveData(String leaveRequest, String leaveHistory, String userName) {
        LeaveRequest = leaveRequest;
        LeaveHistory = leaveHistory;
        UserName = userName;
    }
}
