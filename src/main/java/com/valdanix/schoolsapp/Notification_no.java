/*
 * Shows the users in the permission-no list of the first entry in
 * Notification_all_users.notification_status_utills and writes their count into
 * Notification_status.all_count, a static view that must already exist; if the status list or that
 * user list is empty, nothing is shown and 0 is written.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.valdanix.schoolAdapter.Notification_no_adapter;
import com.schoolshare.pps_nabha.R;

import java.util.ArrayList;

public class Notification_no extends Activity
{
	Notification_no_adapter adapter;
	ArrayList<PermissionNoUsersutills> seenutills= new ArrayList<PermissionNoUsersutills>();
	
	ListView lv;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notifiction_seen);
		lv = (ListView) findViewById(R.id.listofseen_notification);
		
		// Only entry 0 is read, and this size check keeps get(0) from throwing on an empty list.
		if(Notification_all_users.notification_status_utills.size()!=0)
		{
			if (Notification_all_users.notification_status_utills.get(0).getPermissionNoUsers().size()!=0)
			{
				seenutills=Notification_all_users.notification_status_utills.get(0).getPermissionNoUsers();
				adapter = new Notification_no_adapter(Notification_no.this, seenutills);
				lv.setAdapter(adapter);
				Notification_status.all_count.setText(String.valueOf(seenutills.size()));
			}
			else
			{
				Notification_status.all_count.setText(String.valueOf(0));
			}
			
		}
		else
		{
			Notification_status.all_count.setText(String.valueOf(0));
		}
		
		
	}
}
