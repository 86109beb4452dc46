package com.valdanix.school;

import com.valdanix.Harness;
import com.valdanix.schoolsapp.MainActivity;
import com.valdanix.webservices.Webservices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends Harness {

    @Test
    public void parentLogsInAndSeesTheDashboard() {
        MainActivity dashboard = login("parent", "parent123");
        waitFor("dashboard texts", () -> shows(dashboard, "Leave"));
        System.out.println(texts(dashboard.getWindow().getDecorView()));
        assertEquals("201", Webservices.childInfoList.get(1).getStudentid());
    }
}
