/*
 * Shows a pull-to-refresh list of notification roles for the first child's branch and user, with a
 * search box that filters the loaded list. onCreate wires the views and starts a LoadList task
 * when there is a connection, and each pull in either direction starts another one. LoadList shows
 * the progress bar, downloads and parses the role list off the main thread, then on the main
 * thread builds the adapter and stops the refresh animation. The adapter field is set only after a
 * non-empty load, so typing in the search box before then does nothing. The back and submit
 * controls both just close the screen.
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

import com.valdanix.schoolAdapter.Notification_role_alias_adapter;
import com.valdanix.webservices.Webservices;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.schoolshare.pps_nabha.R;

import java.util.ArrayList;
import java.util.Locale;

public class Notification_Role_alias extends Activity {

	ImageView back_button;
	Notification_role_alias_adapter adapter;
	Webservices webservices;
	ArrayList<Notification_role_utills> roleutills = new ArrayList<Notification_role_utills>();

	private PullToRefreshListView listView;
	private EditText search_edit;
	/**
	 * Static, so it is shared by every instance of this screen; each onCreate rebinds it to its
	 * own layout's progress bar, which LoadList shows and hides.
	 */
	static ProgressBar bar;
	ImageView search_image;
	private LinearLayout seach_layout, submitt_layout;
	public LoadList loadList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_role_alias);

		listView = (PullToRefreshListView) findViewById(R.id.listofnotification_role);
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
				finish();

			}
		});
		// The first load runs only with a connection and while the activity is not already
		// closing; otherwise the list stays empty until a pull-to-refresh.
		if ((Webservices.isInternetConnected(this)) && isFinishing() != true)
			loadList = (LoadList) new LoadList().execute("");


		// BOTH lets the user pull from the top or the bottom, and either direction runs the same
		// full reload below.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Without a connection the refresh indicator has to be stopped here, because no
				// task will reach onPostExecute to stop it.
				if (Webservices.isInternetConnected(Notification_Role_alias.this))
					loadList = (LoadList) new LoadList().execute("");
				else
					listView.onRefreshComplete();
			}
		});

		submitt_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		search_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {


			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// The text is lowercased with the default locale before filtering, so typing
				// "Teacher" passes "teacher" to the adapter.
				String text = search_edit.getText().toString().toLowerCase(Locale.getDefault());
				// the adapter only exists once the role list has been loaded
				if (adapter != null)
					adapter.filter(text);


			}
		});
	}

	public class LoadList extends AsyncTask<String, Void, Void> {

		private ArrayList<Notification_role_utills> list = new ArrayList<Notification_role_utills>();

		public LoadList() {
		}

		protected void onPreExecute() {
			bar.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				// No request is made when childInfoList is empty; the list then stays empty and
				// onPostExecute only hides the bar.
				if (Webservices.childInfoList.size() != 0) {
					String resp23 = webservices.callWebservicefornotification_role_list(null, Webservices.NOTIFICATION_ALL_ROLES + "branchid=" + Webservices.childInfoList.get(0).getBranchid() + "&userid=" + Webservices.childInfoList.get(0).getUserid());
					list = webservices.parsenotification_role_list(resp23);
					// An empty result leaves roleutills holding the previous load, so a failed
					// refresh does not clear it.
					if (list.size() != 0) {
						roleutills = list;

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			bar.setVisibility(View.GONE);
			// A new adapter replaces the old one after each non-empty load; after an empty load
			// the current adapter and rows stay on screen.
			if (list.size() != 0) {
				adapter = new Notification_role_alias_adapter(Notification_Role_alias.this, roleutills);
				listView.setAdapter(adapter);
			}
			// Called on every outcome, including after a caught exception, so the spinner from the
			// pull gesture stops.
			listView.onRefreshComplete();
		}
	}
}
