/*
 * Shows the users who answered yes to a permission notification. It reads them from the first
 * entry of Notification_all_users.notification_status_utills and writes their count into
 * Notification_status.all_count.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.valdanix.schoolAdapter.Notification_yes_adapter;
import com.schoolshare.pps_nabha.R;

import java.util.ArrayList;

public class Notification_yes extends Activity {


    ListView lv;
    ArrayList<PermissionYesUsersutills> seenutills = new ArrayList<PermissionYesUsersutills>();
    Notification_yes_adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses the seen tab's layout and list view id.
        setContentView(R.layout.notifiction_seen);
        lv = (ListView) findViewById(R.id.listofseen_notification);

        // With no status entry or no yes responses, the count shows 0 and no adapter is set.
        if (Notification_all_users.notification_status_utills.size() != 0) {
            if (Notification_all_users.notification_status_utills.get(0).getPermissionYesUsers().size() != 0) {
                seenutills = Notification_all_users.notification_status_utills.get(0).getPermissionYesUsers();
                adapter = new Notification_yes_adapter(this, seenutills);
                lv.setAdapter(adapter);
                Notification_status.all_count.setText(String.valueOf(seenutills.size()));
            } else {
                Notification_status.all_count.setText(String.valueOf(0));
            }
        } else {
            Notification_status.all_count.setText(String.valueOf(0));
        }

    }

}
