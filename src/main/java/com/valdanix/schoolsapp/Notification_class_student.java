/*
 * Activity that loads the students of the class section named in its starting intent for the
 * current session and shows them in a pull-to-refresh list. Students whose ids are already stored
 * in the notification database are pre-selected. onCreate binds the views, makes back and submit
 * both close the screen and starts a LoadList when online; a pull from either end reloads.
 * LoadList fetches and parses in the background and flags any exception. On the main thread it
 * hides the bar and shows a toast on failure. For a non-empty result it marks stored students and
 * sets a new adapter, which the search box filters through.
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
import android.widget.Toast;

import com.valdanix.schoolAdapter.Notification_class_student_adapter;
import com.valdanix.schooldatabase.Create_notification_database;
import com.valdanix.webservices.Webservices;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.schoolshare.pps_nabha.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

public class Notification_class_student extends Activity {
	Notification_class_student_adapter adapter;
	ImageView back_button;
	private PullToRefreshListView listView;
	/**
	 * Rows behind the adapter. They are swapped only when a load parses at least one student, and
	 * the pre-selection loop edits these same objects in place.
	 */
	ArrayList<Notification_class_studentsutills> studentsutills = new ArrayList<Notification_class_studentsutills>();
	private EditText search_edit;
	Webservices webservices;
	static ProgressBar bar;
	private LinearLayout seach_layout;
	ImageView search_image;
	private LinearLayout submitt_layout;
	public LoadList loadList;
	private Create_notification_database database;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_class_student);

		// Opened here because onPostExecute reads its stored ids on the main thread.
		database = Create_notification_database.getSingalton(this);
		listView = (PullToRefreshListView) findViewById(R.id.listofnotification_class_student);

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
				Notification_class_student.this.finish();
			}
		});

		if (Webservices.isInternetConnected(Notification_class_student.this)) {
			if (!isFinishing()) {
				loadList = (LoadList) new LoadList().execute("");
			}

		}

		listView.setMode(PullToRefreshBase.Mode.BOTH);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				if (Webservices
						.isInternetConnected(Notification_class_student.this)) {
					loadList = (LoadList) new LoadList().execute("");

				} else {
							// An offline pull starts no task, so the indicator is ended here.
							refreshView.onRefreshComplete();
						}

			}

		});

		submitt_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Notification_class_student.this.finish();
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

		private ArrayList<Notification_class_studentsutills> list = new ArrayList<Notification_class_studentsutills>();
		private boolean failed;

		@Override
		protected void onPreExecute() {
			bar.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			try {

				if (Webservices.childInfoList.size() != 0) {

					// Query: classsectionid comes from the intent extra "classsetion" and
					// sessionid from the first child entry, e.g. classsectionid=7&sessionid=5. A
					// missing extra is concatenated as the text null.
					String str = Webservices.ALL_CLASS_STUDENTS + "classsectionid="
							+ getIntent().getStringExtra("classsetion")
							+ "&sessionid="
							+ Webservices.childInfoList.get(0)
									.getCurrentsession();

					String temp = null;

					temp = webservices.callWebserviceforclass_students_list(
							null, str);

					// An empty or unreadable answer throws here, so the failure is reported.
					new JSONObject(temp);
					list = webservices.parseclass_students(temp);

					if (list.size() != 0) {

						studentsutills = list;

					}

				}

			} catch (Exception e) {
				// Makes onPostExecute show the connection toast. list stays empty, so the earlier
				// rows are kept.
				failed = true;
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			bar.setVisibility(View.GONE);

			if (failed) {
				Toast.makeText(Notification_class_student.this,
						R.string.errorconnection,
						Toast.LENGTH_SHORT).show();
			}

			if (list.size() != 0) {

				// Re-applied on every successful load, because each load brings new row objects.
				ArrayList<String> userid = database.getAllUserID();

				if(userid.size()!=0){
					
					   // mark students already stored in the database as selected
					   for (int x = 0; x < userid.size(); x++) {
					   for(int j=0;j<studentsutills.size();j++){
						   
						   // Every stored id is compared with every student id, ignoring case. For
						   // example, stored "s1" and "S3" against students s1, s2 and s3 mark s1
						   // and s3 "true". Nothing here sets a row back to unselected.
						   if(userid.get(x).equalsIgnoreCase(studentsutills.get(j).getStudentId())){
							   
							   studentsutills.get(j).setIsSelect("true");
						   }
							 
					   }
					
					   }
					
				   }
				
				adapter = new Notification_class_student_adapter(
						Notification_class_student.this, studentsutills);
				listView.setAdapter(adapter);

			}
			// Runs whether the load succeeded, failed or was skipped.
			listView.onRefreshComplete();

		}

	}

}
