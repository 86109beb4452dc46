/*
 * Searches students or teachers by keyword for leave management and lists the matches. Two buttons
 * switch the static isselect flag and which list is visible; the search icon then starts LoadList
 * for students or LoadList1 for teachers. Both tasks call search in the background, which builds
 * the request from the first childInfoList entry and the typed keyword, and both clear the box and
 * hide the keyboard when done. One progress bar serves both searches.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.valdanix.schoolAdapter.Leave_mngt_search_adapter;
import com.valdanix.schoolAdapter.Leave_mngt_teacher_search_adapter;
import com.valdanix.webservices.Webservices;
import com.schoolshare.pps_nabha.R;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;

public class Leave_mngt_search extends Activity {

	Leave_mngt_search_adapter adapter;
	Leave_mngt_teacher_search_adapter adapter1;
	private ListView listView_student, listView_teacher;
	private ImageView search_image;
	private EditText search_edit;
	/**
	 * Static, so every instance shares it; onCreate sets it back to true along with the student
	 * styling.
	 */
	private static boolean isselect = true;
	Button button_student, button_teacher;
	public LoadList loadList, loadList1;
	static ProgressBar progressBar_teacher;
	/**
	 * Last non-empty student result, which the student adapter shows.
	 */
	ArrayList<Leave_mngt_search_utills> sectionutills = new ArrayList<Leave_mngt_search_utills>();

	Webservices webservices;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leave_mngt_search);

		listView_student = (ListView) findViewById(R.id.listofleave_mngt_student_search);
		listView_teacher = (ListView) findViewById(R.id.listofleave_mngt_teacher_search);
		progressBar_teacher = (ProgressBar) findViewById(R.id.progressBar_teacher);
		search_edit = (EditText) findViewById(R.id.search_edit);

		search_image = (ImageView) findViewById(R.id.search_image);

		button_student = (Button) findViewById(R.id.button_student);
		button_teacher = (Button) findViewById(R.id.button_teacher);

		webservices = new Webservices();

		button_student.setTextColor(Color.parseColor("#6c4cbd"));
		button_teacher.setTextColor(Color.parseColor("#545454"));
		listView_student.setVisibility(View.VISIBLE);
		isselect = true;

		button_student.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				button_student.setTextColor(Color.parseColor("#6c4cbd"));
				button_teacher.setTextColor(Color.parseColor("#545454"));
				listView_student.setVisibility(View.VISIBLE);
				listView_teacher.setVisibility(View.GONE);
				showSoftKeyboard(search_edit);
				isselect = true;

			}
		});

		button_teacher.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				button_teacher.setTextColor(Color.parseColor("#6c4cbd"));
				button_student.setTextColor(Color.parseColor("#545454"));
				listView_student.setVisibility(View.GONE);
				listView_teacher.setVisibility(View.VISIBLE);
				showSoftKeyboard(search_edit);
				isselect = false;

			}
		});

		search_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// No search starts offline or while the activity is finishing.
				if (Webservices.isInternetConnected(Leave_mngt_search.this)
						&& !Leave_mngt_search.this.isFinishing()) {

					if (isselect) {
						new LoadList().execute("");
					} else {
						new LoadList1().execute("");
					}

				}

			}
		});

	}

	/***************************************************************** TEACHER SEARCH: SHOWS THE TEACHER LIST ****************************************************************************/

	public class LoadList1 extends AsyncTask<String, Void, Void> {
		private ArrayList<Leave_mngt_search_utills> list = new ArrayList<Leave_mngt_search_utills>();

		@Override
		protected void onPreExecute() {
			progressBar_teacher.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@SuppressWarnings("static-access")
		@Override
		protected Void doInBackground(String... params) {
			// Any failure is swallowed and leaves list empty, so the teacher list is cleared with
			// no message.
			try {
				if (webservices.childInfoList.size() != 0) {
					list = search("isteacher=1&");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			progressBar_teacher.setVisibility(View.GONE);

			// The keyword was already read in doInBackground, so clearing the box here does not
			// change this search.
			search_edit.setText("");

			hide_keyboard(Leave_mngt_search.this);

			adapter1 = new Leave_mngt_teacher_search_adapter(
					Leave_mngt_search.this, list);
			listView_teacher.setAdapter(adapter1);
		}

	}

	/***************************************************************** WEB SERVICE FOR STUDENT SEARCH BY KEYWORD ****************************************************************************/

	public class LoadList extends AsyncTask<String, Void, Void> {
		private ArrayList<Leave_mngt_search_utills> list = new ArrayList<Leave_mngt_search_utills>();
		private boolean failed = false;

		@Override
		protected void onPreExecute() {
			progressBar_teacher.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@SuppressWarnings("static-access")
		@Override
		protected Void doInBackground(String... params) {
			try {
				if (webservices.childInfoList.size() != 0) {
					list = search("");

					// An empty answer keeps sectionutills and the shown student list as they were,
					// and onPostExecute reports that no student was found.
					if (list.size() != 0) {
						sectionutills = list;
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
				// Makes onPostExecute show the connection error instead of the no-student message.
				failed = true;
			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressBar_teacher.setVisibility(View.GONE);

			search_edit.setText("");
			hide_keyboard(Leave_mngt_search.this);

			if (failed) {
				Toast.makeText(Leave_mngt_search.this,
						R.string.errorconnection, Toast.LENGTH_LONG).show();
			} else if (list.size() != 0) {

				adapter = new Leave_mngt_search_adapter(
						Leave_mngt_search.this, sectionutills);

				listView_student.setAdapter(adapter);
			} else {
				Toast.makeText(Leave_mngt_search.this, "No student found.",
						Toast.LENGTH_LONG).show();
			}

		}

	}

	/**************************************************************************** COMMON METHODS **************************************************************************/

	/** The searchuser answer for the typed keyword: students, or teachers with "isteacher=1&". */
	@SuppressWarnings("static-access")
	private ArrayList<Leave_mngt_search_utills> search(String kind) throws Exception {
		// kind sits between the session and keyword parameters: for teachers the query ends
		// sessionid=S&isteacher=1&searchkeyword=K, for students sessionid=S&searchkeyword=K. The
		// keyword is form-encoded as UTF-8, so a space becomes +.
		String result;
		result = webservices
				.callWebserviceforLeave_mngt_search_list(
						null,
						Webservices.LEAVE_SEARCH
								+ "loginuserid="
								+ webservices.childInfoList.get(0)
										.getUserid()
								+ "&"
								+ "sessionid="
								+ webservices.childInfoList.get(0)
										.getCurrentsession() + "&"
								+ kind
								+ "searchkeyword="
								+ URLEncoder.encode(search_edit
										.getText().toString(),
										"UTF-8"));

		// An empty or unreadable answer throws here, so the search reports a failure.
		new JSONObject(result);
		return webservices.parseLeave_mngt_search_list(result);
	}

	/**
	 * Hides the soft keyboard through the window token of the focused view, or of a newly made
	 * view when none has focus.
	 */
	public void hide_keyboard(Activity activity) {
		// Check if no view has focus:
		InputMethodManager inputManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = activity.getCurrentFocus();
		if (view == null) {
			view = new View(activity);
		}
		inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Asks for the keyboard only once the view takes focus; SHOW_IMPLICIT marks the request as not
	 * made directly by the user.
	 */
	public void showSoftKeyboard(View view) {
		if (view.requestFocus()) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

}
