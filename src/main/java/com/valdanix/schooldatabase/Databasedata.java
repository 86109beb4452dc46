package com.valdanix.schooldatabase;

public class Databasedata {
    String Username;
    String Password;
    String Dashboard;

    public String getUsername() {
        return Username;
    }

    public String getPassword() {
        return Password;
    }

    public String getDashboard() {
        return Dashboard;
    }

    public Databasedata(String username, String password, String dashboard) {
        Username = username;
        Password = password;
        Dashboard = dashboard;
    }
}
