/*
 * Activity that fetches user rows for the role alias passed in its starting intent and shows them
 * in a pull-to-refresh list. Rows whose ids are already in the notification database are
 * pre-marked as selected. onCreate binds the views, starts a LoadList when online, and lets a pull
 * from either end start another. LoadList builds and sends the request in the background, then on
 * the main thread marks stored ids, builds a new adapter and ends the refresh. The search box
 * filters through that adapter, and both the back button and the submit layout just close the
 * screen.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.valdanix.schoolAdapter.Notification_another_profile_adapter;
import com.valdanix.schooldatabase.Create_notification_database;
import com.valdanix.webservices.Webservices;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.schoolshare.pps_nabha.R;

import java.util.ArrayList;
import java.util.Locale;

public class Notification_another_profile extends Activity {

	ImageView back_button;
	private EditText search_edit;
	Webservices webservices;
	private LinearLayout submitt_layout;
	private PullToRefreshListView listView;
	/**
	 * Rows behind the adapter. The list starts empty and is replaced only when a load parses at
	 * least one row, so an empty answer leaves the previous rows in place.
	 */
	ArrayList<Notification_another_profile_utills> studentsutills = new ArrayList<Notification_another_profile_utills>();
	Notification_another_profile_adapter adapter;
	static ProgressBar bar;
	public LoadList loadList;
	ImageView search_image;
	private LinearLayout seach_layout;
	private Create_notification_database database;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_another_profile);

		listView = (PullToRefreshListView) findViewById(R.id.listofnotification_class_student);
		
		// onPostExecute reads its stored user ids to pre-select rows.
		database = Create_notification_database.getSingalton(this);
		bar = (ProgressBar) findViewById(R.id.progressBar1);
		back_button = (ImageView) findViewById(R.id.back_button);
		search_image = (ImageView) findViewById(R.id.search_image);
		search_edit = (EditText) findViewById(R.id.search_edit);
		seach_layout = (LinearLayout) findViewById(R.id.search_layout);
		submitt_layout = (LinearLayout) findViewById(R.id.submitt_layout);

		webservices = new Webservices();

		back_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Notification_another_profile.this.finish();
			}
		});

		

		if (Webservices.isInternetConnected(Notification_another_profile.this)) {
			if (!isFinishing()) {
				// Without a connection nothing loads here, so the list stays empty and the search
				// box does nothing because adapter is still null.
				loadList = (LoadList) new LoadList().execute("");
			}

		}
		

		// BOTH makes a pull from the top or from the bottom run the same full reload; there is no
		// paging.
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				if (Webservices
						.isInternetConnected(Notification_another_profile.this)) {
					loadList = (LoadList) new LoadList().execute("");

				} else {
							// No task will run to call onRefreshComplete, so the indicator is
							// ended here or it would keep spinning.
							refreshView.onRefreshComplete();
						}

			}

		});

		submitt_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Notification_another_profile.this.finish();
			}
		});

		search_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

				String text = search_edit.getText().toString()
						.toLowerCase(Locale.getDefault());
				// the list may not have been loaded yet
				if (adapter != null) {
					adapter.filter(text);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

		});

	}

	public class LoadList extends AsyncTask<String, Void, Void> {

		private ArrayList<Notification_another_profile_utills> list = new ArrayList<Notification_another_profile_utills>();

		@Override
		protected void onPreExecute() {
			bar.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			try {

				// The request needs the entry at index 0. With an empty childInfoList nothing is
				// fetched, and onPostExecute only hides the bar and ends the refresh.
				if (Webservices.childInfoList.size() != 0) {

					String temp = null;

					// Query: rolealiasid comes from the intent extra of the same name and
					// loginuserid from the first child entry, e.g. the base URL followed by
					// rolealiasid=3&loginuserid=101. A missing extra is concatenated as the text
					// null.
					String str = Webservices.NOTIFICATION_ANOTHER_PROFILE + "rolealiasid="
							+ getIntent().getStringExtra("rolealiasid")
							+ "&loginuserid="
							+ Webservices.childInfoList.get(0).getUserid();

					temp = webservices
							.callWebservicefornotification_another_user(null,
									str);

					list = webservices
							.parsenotification_another_profile_list(temp);

					if (list.size() != 0) {

						studentsutills = list;

					}

				}

			} catch (Exception e) {
				// A failure is only printed. list stays the empty one this task started with, so
				// the screen keeps its previous rows and shows no message.
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			bar.setVisibility(View.GONE);

			// This checks the task's own list, not studentsutills, so a failed or empty load does
			// not rebuild the adapter.
			if (list.size() != 0) {
				
				ArrayList<String> userid = database.getAllUserID();

				if(userid.size()!=0){
					
					   // mark users already stored in the database as selected
					   for (int x = 0; x < userid.size(); x++) {
					   for(int j=0;j<studentsutills.size();j++){
						   
						   // Every stored id is compared against every row, ignoring case. For
						   // example, stored ids "12" and "45" against rows 12, 7 and 45 mark the
						   // first and third rows "true", and row 7 is left as parsed.
						   if(userid.get(x).equalsIgnoreCase(studentsutills.get(j).getUserId())){
							   
							   studentsutills.get(j).setIsSelect("true");
						   }
							 
					   }
					
					   }
					
				   }
				
				
				// A new adapter is built on each non-empty load and replaces the one the search
				// box filters.
				adapter = new Notification_another_profile_adapter(
						Notification_another_profile.this, studentsutills);
				listView.setAdapter(adapter);

			}
			 listView.onRefreshComplete();

		}

	}

}
