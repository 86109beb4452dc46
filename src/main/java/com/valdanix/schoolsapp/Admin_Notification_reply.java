/*
 * Lists the replies held in the static list Notification_sent_detail.repliedblocks_first, passing
 * the intent's "isconversationlocked" extra to the adapter. Tapping the back area closes the
 * screen.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valdanix.schoolAdapter.Admin_Notification_reply_adapter;
import com.schoolshare.pps_nabha.R;

public class Admin_Notification_reply extends Activity {
	ListView lv;
	Admin_Notification_reply_adapter adapter;
	LinearLayout ll_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.admin_notification_reply);

		lv = (ListView) findViewById(R.id.listof_admin_reply_list_notification);

		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The adapter is attached only when the shared list has entries; otherwise the list view
		// stays empty.
		if (Notification_sent_detail.repliedblocks_first.size() != 0
				&& Notification_sent_detail.repliedblocks_first != null) {

			adapter = new Admin_Notification_reply_adapter(
					Admin_Notification_reply.this,
					Notification_sent_detail.repliedblocks_first, this
							.getIntent().getStringExtra("isconversationlocked"));
			lv.setAdapter(adapter);

		}
	}
}
