/*
 * Shows pending leave requests, lets the user approve or reject the ones they have selected, and
 * keeps a local database copy of the list. On creation it fills the list from the database at
 * once, then refreshes it from the server through LoadList, which replaces the stored rows and
 * adds date headers through AddSection. Approval and rejection run on a plain thread that posts
 * each selected leave, then a main-thread Handler reloads the list. The field allutils is rebuilt
 * on background threads and read on the main thread, and MainActivity.c carries the leave count
 * shown on the tab.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valdanix.school.Splashscreen;
import com.valdanix.schoolAdapter.Leave_Request_Adapter;
import com.valdanix.schooldatabase.SchoolShareDatabase;
import com.valdanix.webservices.Webservices;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.schoolshare.pps_nabha.R;

import java.util.ArrayList;

import org.apache.commons.httpclient.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects an argument bundle holding a "permision" string list, because inView reads it without a
 * null check.
 */
public class LeaveRequest extends Fragment {

	private PullToRefreshListView lv;
	private TextView tv;
	/**
	 * Rows as handed to the adapter: after AddSection each date's leaves follow a header item, and
	 * the list is swapped for an empty one when nothing is left to show.
	 */
	private ArrayList<Allutils> allutils = new ArrayList<Allutils>();
	private ArrayList<Allutils> allutils2 = new ArrayList<Allutils>();
	private LinearLayout btapproved, btrejected;
	/**
	 * Permission names from the argument bundle; exactly View and Apply hides the approve and
	 * reject buttons.
	 */
	private ArrayList<String> arrayList = new ArrayList<String>();
	private Leave_Request_Adapter adapter;
	/**
	 * Static handle to the hosting activity, set in inView; the adapter gets it as its context and
	 * reCallWebService finishes it.
	 */
	public static Activity mLeaveActivity;
	private LoadList loadList;
	private ProgressBar bar;
	private int pos = 0;
	private String tab = "";
	private ArrayList<Allutils> arrayList2;
	private ArrayList<Allutils> finalArrayList;
	private ProgressDialog progressDialog;
	String parsedata;
	Bundle bundle;
	LinearLayout linearLayout;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.tab_leavereq, null);

		// Read before inView, which takes the permission list from this bundle.
		bundle = this.getArguments();

		inView(v);

		database = SchoolShareDatabase.getSingalton(getActivity());
		// Rows cached by the last server load appear at once, before the network refresh.
		allutils = database.getLeavedata();

		// AddSection sets MainActivity.c to the leave count before headers are added, so the tab
		// label below counts leaves, not rows.
		AddSection();

		allutils2 = allutils;
		// An empty list hides the approve/reject row and gives the adapter a fresh empty list.
		if (allutils.size() == 0 || allutils.size() == 1) {
			allutils = new ArrayList<Allutils>();
			linearLayout.setVisibility(View.GONE);
		} else {
			linearLayout.setVisibility(View.VISIBLE);
		}

		Leave.setTextOnTabs(0, ("Leave Request(" + MainActivity.c)
				+ ")");
		adapter = new Leave_Request_Adapter(mLeaveActivity, allutils);
		lv.setAdapter(adapter);

		// Only a user whose permissions are exactly View and Apply loses the buttons; a third
		// permission keeps them.
		if (arrayList.contains("View") && arrayList.contains("Apply")
				&& arrayList.size() == 2) {
			btapproved.setVisibility(View.GONE);
			btrejected.setVisibility(View.GONE);
		}

		if (Webservices.isInternetConnected(getActivity())) {
			loadList = (LoadList) new LoadList().execute("");
		}

		// BOTH lets a pull from either end of the list start the same full reload.
		lv.setMode(PullToRefreshBase.Mode.BOTH);
		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				if (Webservices.isInternetConnected(getActivity())) {
					loadList = (LoadList) new LoadList().execute("");
				} else {
					// Offline, the spinner is closed at once so the pull does not stay open.
					refreshView.onRefreshComplete();
				}

			}
		});

		// These touch listeners close the Leave_Management drawer if it is open and return false,
		// so the touch still reaches click handling or list scrolling.
		btapproved.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!Leave_Management.drawerHidden) {
					Leave_Management.drawerHidden = true;
					Leave_Management.drawer_ll.setVisibility(View.GONE);
				}
				return false;
			}
		});

		btrejected.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!Leave_Management.drawerHidden) {
					Leave_Management.drawerHidden = true;
					Leave_Management.drawer_ll.setVisibility(View.GONE);
				}
				return false;
			}
		});

		lv.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!Leave_Management.drawerHidden) {
					Leave_Management.drawerHidden = true;
					Leave_Management.drawer_ll.setVisibility(View.GONE);
				}
				return false;
			}
		});

		btapproved.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (Webservices.isInternetConnected(getActivity())) {
					// A approves and R rejects; the letter is sent as leavestatus for every
					// selected leave.
					LeaveRequestAcceptReject("A");
				}

			}
		});

		btrejected.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (Webservices.isInternetConnected(getActivity())) {
					LeaveRequestAcceptReject("R");
				}

			}

		});

		// Created on the main thread, so handleMessage runs there and may set tv; the thread below
		// only stores parsedata and signals.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				tv.setText(parsedata);
			}
		};

		// Loads teacher details with the user and branch ids of the first childInfoList entry;
		// with an empty list nothing is fetched and tv keeps its text.
		Thread thread = new Thread() {
			@Override
			public void run() {
				Webservices webservice = new Webservices();

				try {
					String result;
					if (Webservices.isInternetConnected(getActivity())
							&& webservice.childInfoList.size() != 0) {
						result = webservice
								.callWebserviceteacher(
										null,
										Webservices.TEACHERCASE + "teacherid="
												+ webservice.childInfoList
														.get(0).getUserid()
												+ "&branchid="
												+ webservice.childInfoList
														.get(0).getBranchid());
						parsedata = webservice.parseteacherdata(result);
						handler.sendEmptyMessage(0);
					}

				} catch (Exception e) {
					// Any failure, parsing included, only prints the trace and leaves tv
					// unchanged.
					e.printStackTrace();
				}

			}
		};
		thread.start();

		return v;
	}

	private void inView(View v) {
		mLeaveActivity = getActivity();
		tv = (TextView) v.findViewById(R.id.classname);
		lv = (PullToRefreshListView) v
				.findViewById(R.id.homeTab_leavereq_ListView);
		btapproved = (LinearLayout) v.findViewById(R.id.bt_accept);
		btrejected = (LinearLayout) v.findViewById(R.id.bt_deny);
		linearLayout = (LinearLayout) v.findViewById(R.id.ll);

		// Both buttons get a solid fill with 8-pixel rounded corners.
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(Color.parseColor("#74a81f")); // Changes this drawbale to
													// use a single color
													// instead of a gradient
		gd.setCornerRadius(8);

		btapproved.setBackgroundDrawable(gd);

		GradientDrawable gd2 = new GradientDrawable();
		gd2.setColor(Color.parseColor("#b33213")); // Changes this drawbale to
													// use a single color
													// instead of a gradient
		gd2.setCornerRadius(8);

		btrejected.setBackgroundDrawable(gd2);

		bar = (ProgressBar) v.findViewById(R.id.progressBar1);
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setTitle("");
		progressDialog.setMessage("Refreshing...");

		// Must exist before LoadList runs, since its background work calls this instance.
		webservices = new Webservices();

		arrayList = bundle.getStringArrayList("permision");

	}

	// Inserts a section header item before the first leave of each applied date.
	private void AddSection() {

		// Rows are built in allutils3; the allutils2 and arrayList locals shadow the fields of
		// those names, so the fields are untouched.
		ArrayList<Allutils> allutils3 = new ArrayList<Allutils>();
		ArrayList<Allutils> allutils2 = new ArrayList<Allutils>();
		ArrayList<String> arrayList = new ArrayList<String>();

		MainActivity.c = allutils.size();

		condition_section = null;
		// A header is added when a full applied-on value is new and its date part, the text before
		// T, differs from the last header's. For values aT1, aT2, bT1 the result is header a, aT1,
		// aT2, header b, bT1: aT2 is new but shares date a, so the item built for it is dropped.
		// Every source leave is appended once, in order.
		for (int poss = 0; poss < allutils.size(); poss++) {
			if (!arrayList.contains(allutils.get(poss).getAppliedondb())) {
				arrayList.add(allutils.get(poss).getAppliedondb());
				Allutils allutsil = new Allutils();
				if (condition_section == null) {

					// Only the first header gets section condition 0; later headers leave it
					// unset.
					allutsil.setSection(true);
					allutsil.setSection_condition("0");
					allutsil.setSelect(false);
					condition_section = allutils.get(poss).getAppliedondb()
							.split("T")[0];
					allutsil.setAppliedondb(allutils.get(poss)
							.getAppliedondb());
					allutils3.add(allutsil);
				} else {
					if (condition_section.equals(allutils.get(poss)
							.getAppliedondb().split("T")[0])) {
						allutsil.setSection(false);
						allutsil.setSelect(false);
					} else {
						allutsil.setSection(true);
						allutsil.setSelect(false);
						condition_section = allutils.get(poss).getAppliedondb()
								.split("T")[0];
						allutsil.setAppliedondb(allutils.get(poss)
								.getAppliedondb());
						allutils3.add(allutsil);
					}
				}
			}
			allutils3.add(allutils.get(poss));
		}

		// Replaces the field, so callers read the sectioned list from allutils after this call.
		allutils = allutils3;

	}

	private Webservices webservices;
	private String succes_msg;
	private boolean success;
	private Handler handler;
	private String condition_section;
	SchoolShareDatabase database;
	int d, c;

	/**
	 * Disables the list and both buttons while a request runs, so their clicks are ignored until
	 * setEnable(true).
	 */
	private void setEnable(boolean b) {
		lv.setEnabled(b);
		btapproved.setEnabled(b);
		btrejected.setEnabled(b);
	}

	/**
	 * Finishes every leave screen still held in a static field and opens Leave_Management anew
	 * with Splashscreen.arrayList as its data extra.
	 */
	public void reCallWebService() {

		if (mLeaveActivity != null) {
			mLeaveActivity.finish();
		}

		if (LeaveHistory.mLeaveHistory != null) {
			LeaveHistory.mLeaveHistory.finish();
		}

		if (Leave.mLeave != null) {
			Leave.mLeave.finish();
		}

		if (Leave_Management.mLeave_mangement != null) {
			Leave_Management.mLeave_mangement.finish();
		}

		Intent intent = new Intent(getActivity(), Leave_Management.class);
		intent.putParcelableArrayListExtra("data", Splashscreen.arrayList);
		startActivity(intent);
	}

	/*********************************************************** WEBSERVICE FOR LEAVE MANAGMENT LEAVE_APPLY LIST *************************************************************/

	class LoadList extends AsyncTask<String, Void, Void> {
		private ArrayList<Allutils> list = new ArrayList<Allutils>();

		private ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			bar.setVisibility(View.VISIBLE);
			setEnable(false);
		}

		@Override
		protected Void doInBackground(String... params) {

			// Without child info no request is made and allutils stays as it is.
			if (webservices.childInfoList.size() != 0) {

				// Fetches requests from count=0 for the user, branch, session and role of the
				// first childInfoList entry.
				String result = webservices
						.callWebserviceLeave(
								null,
								Webservices.LEAVEREQUEST + "userid="
										+ webservices.childInfoList.get(0)
												.getUserid()
										+ "&branchid="
										+ webservices.childInfoList.get(0)
												.getBranchid()
										+ "&sessionid="
										+ webservices.childInfoList.get(0)
												.getCurrentsession()
										+ "&mainroleid="
										+ webservices.childInfoList.get(0)
												.getRoleid() + "&count=0");

				list = webservices.ParseLeave(result);
				allutils = list;

				// Stored rows are replaced before AddSection runs, so the database keeps plain
				// leaves without header items.
				database.deleteRowLeave();
				database.insertLeave(allutils);

				AddSection();
			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			bar.setVisibility(View.GONE);
			setEnable(true);

			allutils2 = allutils;
			if (allutils.size() == 0 || allutils.size() == 1) {
				allutils = new ArrayList<Allutils>();
				linearLayout.setVisibility(View.GONE);
			} else {
				linearLayout.setVisibility(View.VISIBLE);
			}

			Leave.setTextOnTabs(0, ("Leave Request(" + MainActivity.c)
					+ ")");
			adapter = new Leave_Request_Adapter(mLeaveActivity, allutils);
			lv.setAdapter(adapter);
			// Ends the pull-to-refresh spinner for whichever end started it.
			lv.onRefreshComplete();

		}
	}

	/*********************************************************** WEBSERVICE FOR LEAVE REQUEST ACCEPT/REJECT *************************************************************/

	private void LeaveRequestAcceptReject(final String status) {
		if (Webservices.isInternetConnected(getActivity())) {
			bar.setVisibility(View.VISIBLE);
			setEnable(false);

			arrayList2 = new ArrayList<Allutils>();
			finalArrayList = new ArrayList<Allutils>();

			// Local handler shadowing the field; it runs on the main thread after the posting
			// thread ends, restores the controls and reloads only if something was sent.
			final Handler handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					bar.setVisibility(View.GONE);
					setEnable(true);

					if (!success) {
						Toast.makeText(getActivity(), succes_msg,
								Toast.LENGTH_LONG).show();
					}

					if (arrayList2.size() != 0) {
						loadList = (LoadList) new LoadList().execute("");
					}

				}
			};

			Thread thread = new Thread() {
				@Override
				public void run() {

					// Splits current rows into selected ones, which are sent, and the rest; header
					// items are tested like any row.
					for (int i = 0; i < allutils.size(); i++) {
						if (allutils.get(i).isSelect()) {
							arrayList2.add(allutils.get(i));
						} else {
							finalArrayList.add(allutils.get(i));
						}
					}

					// Reset before the loop; one failed leave makes success false, and succes_msg
					// keeps only the error of the last failing leave.
					success = true;
					succes_msg = null;
					if (arrayList2.size() != 0) {
						for (int i = 0; i < arrayList2.size(); i++) {

							// Each selected leave is posted alone with its id, the chosen status
							// and its own leave reason as the remark.
							NameValuePair[] values = {
									new NameValuePair("leaveid", arrayList2
											.get(i).getLeaveid()),
									new NameValuePair("leavestatus", status),
									new NameValuePair("LeaveRemark", arrayList2
											.get(i).getLeavereason()) };

							String result = webservices
									.callWebserviceRequestApporRej(
											values,
											Webservices.APPROVEREJECT);

							try {
								JSONObject jsonObject2 = new JSONObject(result);
								JSONObject object = jsonObject2
										.getJSONObject("status");
								if (!object.getBoolean("success")) {
									success = false;
									succes_msg = object.getString("errormsg");
								}
							} catch (JSONException e) {
								e.printStackTrace();
								// An answer that is not JSON or lacks status counts as a
								// connection error.
								success = false;
								succes_msg = getString(R.string.errorconnection);
							}
						}
					}

					handler.sendEmptyMessage(0);
				}
			};
			thread.start();

		} else {
			Toast.makeText(getActivity(), "Error in internetconnection", Toast.LENGTH_LONG)
					.show();
		}
	}

}
