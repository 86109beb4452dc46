/*
 * Builds a tabbed screen in which each module listed in the user's cached dashboard record becomes
 * a TabHost tab paired with a Fragment page in a ViewPager, plus a slide-out drawer that lists the
 * same modules between a Dashboard entry and a Logout entry. onCreate reads the stored
 * credentials, loads the cached dashboard record from the local database and parses it into module
 * entries; these drive the drawer, the tabs and the pages in one pass. The tab host and the pager
 * follow each other: onTabChanged moves the pager and onPageSelected moves the tab host. For
 * parent accounts, background threads fetch reward and unread-notification counts and pass them to
 * main-thread Handlers that update badge views. The add button fetches leave types on a thread and
 * opens the leave form once they arrive.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valdanix.blackboard.Blackboard;
import com.valdanix.downloadimages.FileCache;
import com.valdanix.downloadimages.ImageLoader;
import com.valdanix.downloadimages.Utils;
import com.valdanix.roundedimagesview.RoundedImageView;
import com.valdanix.school.AlbumsActivity;
import com.valdanix.school.Login;
import com.valdanix.school.LoginUtil;
import com.valdanix.school.PlaylistActivity;
import com.valdanix.school.Splashscreen;
import com.valdanix.schoolAdapter.Dashboardadapter;
import com.valdanix.schoolAdapter.PagerAdapter;
import com.valdanix.schooldatabase.Databasedata;
import com.valdanix.schooldatabase.SchoolShareDatabase;
import com.valdanix.webservices.Webservices;
import com.schoolshare.pps_nabha.R;
import com.splunk.mint.Mint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Implements OnPageChangeListener so that swiping the pager moves the tab host; of the three
 * callbacks, only onPageSelected does anything.
 */
public class Leave_Management extends FragmentActivity implements
		ViewPager.OnPageChangeListener {
	public TabHost mTabHost;
	/**
	 * Static, so it can be reached without an instance; its visibility is kept in step with
	 * drawerHidden by every listener that opens or closes it.
	 */
	public static LinearLayout drawer_ll;
	ViewPager mViewPager;
	PagerAdapter mPagerAdapter;
	/**
	 * Pager pages, in the order onCreate adds them. The pager shows page i for tab i, so each pass
	 * of the tab loop must add exactly one fragment for each tab it adds.
	 */
	List<Fragment> fragments = new Vector<Fragment>();
	private SchoolShareDatabase database;
	/**
	 * Drawer rows: a Dashboard entry first, then the parsed modules, then a Logout entry. Drawer
	 * click positions index straight into this list.
	 */
	private ArrayList<LoginUtil> loginUtils = new ArrayList<LoginUtil>();
	ImageLoader imageLoader;
	ImageView hamburger, school_logo;
	Dashboardadapter dashboardAdapter;
	ListView drawer_listview;
	RelativeLayout round_image_ll;
	private RelativeLayout notification_count_rl;
	/**
	 * Replaced as a whole by the notification thread and read on the main thread by
	 * notificationCountHandler.
	 */
	ArrayList<Notification_count_data> allnotificationdata1 = new ArrayList<Notification_count_data>(); 
	public static TextView reward_counts, notification_count;
	private LinearLayout hamberger_layout;
	ImageView search;
	/**
	 * True while drawer_ll is GONE. Every branch that changes the drawer's visibility also updates
	 * this flag.
	 */
	public static boolean drawerHidden = true;
	Intent intent;
	public static Activity mLeave_mangement;
	public static SharedPreferences pref;
	public static SharedPreferences.Editor editor;
	Bitmap bitmap;
	/**
	 * Permission strings of the Leave Management module. "Apply" in this list allows the add
	 * button, and the list is passed on as the "permision" extra and fragment argument. Because it
	 * is static, it keeps its value from an earlier instance when no Leave Management module is
	 * found.
	 */
	static ArrayList<String> arrayList = new ArrayList<String>();
	Bitmap secondBitmap;
	RoundedImageView imageView;
	public static ImageButton addleave;
	Handler notificationCountHandler;
	Handler rewardCountHandler;
	ProgressDialog dialog;
	/**
	 * Incremented by notificationCountHandler once for each entry whose isreplied value is
	 * "false".
	 */
	int notice_count = 0;
	public static HorizontalScrollView horizontalScrollView;
	public Bundle bundle;
	ImageView notification;
	/**
	 * Replaced by the reward thread; its size becomes the number on the reward badge.
	 */
	public static ArrayList<Reward_popuputils> popups = new ArrayList<Reward_popuputils>();
	public static ArrayList<Teacher_time_table_classsectionutills> classsectionutills = new ArrayList<Teacher_time_table_classsectionutills>();
	public static ArrayList<Time_table_teacherutills> table_teacherutills = new ArrayList<Time_table_teacherutills>();
	int reward_count = 0;
	Handler handler;
	private Webservices webservices;
	/**
	 * Filled by the leave-type thread and handed to AddLeave as a parcelable list. The form opens
	 * only when this list holds more than one entry.
	 */
	private ArrayList<LeaveTypeUtils> leaveTypeUtils=new ArrayList<LeaveTypeUtils>();
	/**
	 * Module entries parsed from the cached dashboard record. They decide which tabs exist and
	 * where setSelectionDrawerTab looks. The list stays empty when no usable credentials or
	 * database record are found.
	 */
	private ArrayList<LoginUtil> temploginUtils = new ArrayList<LoginUtil>();
	Handler leaveTypeHandler;
	/**
	 * Index into temploginUtils found by setSelectionDrawerTab. It keeps its previous value when
	 * no module name matches.
	 */
	int selectedTabIndex;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Mint.initAndStartSession(Leave_Management.this, "YOUR_MINT_API_KEY");
		setContentView(R.layout.leave_managemant);
		mLeave_mangement = Leave_Management.this;
		notification_count = (TextView) findViewById(R.id.notification_count);
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalscroll);
		drawer_listview = (ListView) findViewById(R.id.list_drawer);
		drawer_ll = (LinearLayout) findViewById(R.id.drawer_ll);
		hamburger = (ImageView) findViewById(R.id.ivhamburger);
		school_logo = (ImageView) findViewById(R.id.ivschoollogo);
		webservices = new Webservices();
		database = SchoolShareDatabase.getSingalton(Leave_Management.this);
		search = (ImageView) findViewById(R.id.searchView1);
		addleave = (ImageButton) findViewById(R.id.addmore);
		notification = (ImageView) findViewById(R.id.ivnotification);
		imageView = (RoundedImageView) findViewById(R.id.ivloginimage);
		notification_count_rl = (RelativeLayout) findViewById(R.id.notification_count_rl);
		hamberger_layout = (LinearLayout) findViewById(R.id.hamberger_layout);
		reward_counts = (TextView) findViewById(R.id.reward_count);
		imageLoader = new ImageLoader(Leave_Management.this);
		round_image_ll = (RelativeLayout) findViewById(R.id.round_image_ll);
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		// setup() must run before addTab when the TabHost is found by id rather than hosted by a
		// TabActivity.
		mTabHost.setup();
		mTabHost.getTabWidget().setDividerDrawable(null);
		mTabHost.getTabWidget().setStripEnabled(false);
		search.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the search screen only for roles other than Parent. Nothing happens when
				// childInfoList is empty.
				if (Webservices.childInfoList.size() != 0) {
					if (!(Webservices.childInfoList.get(0).getMainrolename()
							.equalsIgnoreCase("Parent"))) {
						Intent intent = new Intent(Leave_Management.this,
								Leave_mngt_search.class);
						startActivity(intent);
					}
				}
			}
		});
		// Created on the main thread, so handleMessage runs there. The worker thread only sends an
		// empty message and leaves the view changes to this handler. A reward list of size zero
		// hides the badge.
		rewardCountHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				reward_count = popups.size();
				if (reward_count != 0) {
					reward_counts.setVisibility(View.VISIBLE);
					reward_counts.setText(String.valueOf(reward_count));
				} else {
					reward_counts.setVisibility(View.GONE);
				}
			}
		};
		try {
			if (Webservices.childInfoList.size() != 0) {
				if (Webservices.childInfoList.get(0).getMainrolename()
						.equalsIgnoreCase("Parent")) {
					// Network calls run on a separate thread because Android does not allow them
					// on the main thread. The query here is appended straight to REWARD_POPUP
					// starting with "userid=", whereas the notification URL below adds its own
					// "?".
					Thread t1 = new Thread() {
						public void run() {
							try {
								if (Webservices
										.isInternetConnected(Leave_Management.this)) {
									if (Webservices.childInfoList.size() != 0) {
										String resultString = webservices
												.callWebservicereward_popup(
														null,
														Webservices.REWARD_POPUP + "userid="
																+ Webservices.childInfoList
																		.get(0)
																		.getUserid()
																+ "&sessionid="
																+ Webservices.childInfoList
																		.get(0)
																		.getCurrentsession());
										// Assigned on the worker thread; rewardCountHandler reads
										// it after the message that follows.
										popups = webservices
												.Parsereward_popup(resultString);
										rewardCountHandler.sendEmptyMessage(0);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					};
					t1.start();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (Webservices.childInfoList.size() != 0) {

			// Glide loads the branch logo into a 40x40 view with center cropping and shows the
			// placeholder drawable until the image is loaded.
			Glide.with(Leave_Management.this)
					.load(Webservices.childInfoList.get(0).getBranchlogo())
					.centerCrop().placeholder(R.drawable.nabha_icon)
					.override(40, 40).into(school_logo);
		}

		// Counts unreplied notifications case-insensitively. For example, entries with isreplied
		// "false", "true" and "FALSE" add 2, and the badge then shows "2". A total of zero hides
		// the badge and blanks its text.
		notificationCountHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				for (int j = 0; j < allnotificationdata1.size(); j++) {
					if (allnotificationdata1.get(j).getIsreplied()
							.equalsIgnoreCase("false")) {
						notice_count++;
					}
				}

				if (notice_count != 0) {
					notification_count.setVisibility(View.VISIBLE);
					notification_count.setText(String.valueOf(notice_count));
				} else {
					notification_count.setVisibility(View.GONE);
					notification_count.setText("");
				}
			}
		};
		if (Webservices.childInfoList.size() != 0) {

			if (Webservices.childInfoList.get(0).getMainrolename()
					.equalsIgnoreCase("Parent")) {
				// Same pattern as the reward fetch: parent role only, network work on a worker
				// thread, and the result handed to the main thread through an empty message.
				Thread t = new Thread() {

					@Override
					public void run() {
						if (Webservices.childInfoList.size() != 0) {
							try {
								String response = webservices
										.callWebserviceNotification_count(
												null,
												Webservices.NOTIFICATION_COUNT + "?userid="
														+ Webservices.childInfoList
																.get(0)
																.getUserid()
														+ "&sessionid="
														+ Webservices.childInfoList
																.get(0)
																.getCurrentsession());
								allnotificationdata1 = webservices
										.ParseNotification_count(response);

								notificationCountHandler.sendEmptyMessage(0);

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				};
				t.start();

			}

		}

		// Tapping the badge jumps to the Notification tab, but only for parents.
		notification_count_rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Webservices.childInfoList.size() != 0) {
					if (Webservices.childInfoList.get(0).getMainrolename()
							.equalsIgnoreCase("Parent")) {
						Leave_Management.this.setSelectionDrawerTab("Notification");
					}
				}
			}
		});
		// Dashboard goes first, so drawer position 0 finishes this activity and returns to the
		// screen underneath.
		LoginUtil dashboardPojo = new LoginUtil();
		dashboardPojo.setModule("Dashboard");
		loginUtils.add(dashboardPojo);

		if (Login.pref != null) {
			// Each stored value must be non-empty, not the literal "null" and not null.
			// "".equalsIgnoreCase(null) returns false, so the empty checks pass a missing value,
			// and the trailing null checks are what reject it.
			if (!"".equalsIgnoreCase(Login.pref.getString("Username", null))
					&& !"".equalsIgnoreCase(Login.pref.getString("Password",
							null))
					&& !"null".equalsIgnoreCase(Login.pref.getString(
							"Username", null))
					&& !"null"
							.equalsIgnoreCase(Login.pref.getString("Password",
									null))
					&& Login.pref.getString("Username", null) != null
					&& Login.pref.getString("Password", null) != null) {
				Databasedata data = database.getdata(
						Login.pref.getString("Username", null),
						Login.pref.getString("Password", null));
				if (data != null) {
					temploginUtils = webservices.ParseLogin(data.getDashboard());

				}
			}
		} else {
			// When the static Login.pref has not been set, this loads the same "Preference" file
			// and stores it there for later use by the drawer and logout code.
			Login.pref = getSharedPreferences("Preference", MODE_PRIVATE);
			if (!"".equalsIgnoreCase(Login.pref.getString("Username", null))
					&& !"".equalsIgnoreCase(Login.pref.getString("Password",
							null))
					&& !"null".equalsIgnoreCase(Login.pref.getString(
							"Username", null))
					&& !"null"
							.equalsIgnoreCase(Login.pref.getString("Password",
									null))
					&& Login.pref.getString("Username", null) != null
					&& Login.pref.getString("Password", null) != null) {
				Databasedata data = database.getdata(
						Login.pref.getString("Username", null),
						Login.pref.getString("Password", null));
				if (data != null) {
					temploginUtils = webservices.ParseLogin(data.getDashboard());

				}
			}
		}
		// For example, two parsed modules give four drawer rows, with Logout at position 3.
		loginUtils.addAll(temploginUtils);

		LoginUtil logoutPojo = new LoginUtil();
		logoutPojo.setModule("Logout");
		loginUtils.add(logoutPojo);

		// The list always holds at least the Dashboard and Logout entries at this point, so the
		// adapter is always set.
		if (loginUtils.size() != 0) {
			dashboardAdapter = new Dashboardadapter(Leave_Management.this,
					loginUtils);
			drawer_listview.setAdapter(dashboardAdapter);
		}

		// The first module named "Leave Management" (case-insensitive) supplies the permission
		// list. If no module has that name, arrayList keeps its current value.
		for (int j = 0; j < loginUtils.size(); j++) {
			if (loginUtils.get(j).getModule()
					.equalsIgnoreCase("Leave Management")) {

				arrayList = loginUtils.get(j).getArrayList();
				break;
			}
		}
		if (Webservices.childInfoList.size() != 0) {
			// The add button shows only when the permissions contain "Apply", the launching
			// intent's "tab" extra is Leave Management and the role is exactly "Parent" (a
			// case-sensitive match). With an empty childInfoList, the layout's visibility is left
			// unchanged.
			if (arrayList.contains("Apply")) {
				if (("Leave Management".equalsIgnoreCase(Leave_Management.this
						.getIntent().getStringExtra("tab")))
						&& Webservices.childInfoList.get(0).getMainrolename()
								.equals("Parent")) {
					addleave.setVisibility(View.VISIBLE);
				} else {
					addleave.setVisibility(View.GONE);
				}
			} else {
				addleave.setVisibility(View.GONE);
			}
		}
		// Returning false lets the touch go on to the view's normal handling. These listeners only
		// close an open drawer first.
		imageView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (drawerHidden == false) {
					drawerHidden = true;
					drawer_ll.setVisibility(View.GONE);
				}
				return false;
			}
		});
		notification.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (drawerHidden == false) {
					drawerHidden = true;
					drawer_ll.setVisibility(View.GONE);
				}
				return false;
			}
		});
		school_logo.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (drawerHidden == false) {
					drawerHidden = true;
					drawer_ll.setVisibility(View.GONE);
				}
				return false;
			}
		});
		search.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (drawerHidden == false) {
					drawerHidden = true;
					drawer_ll.setVisibility(View.GONE);
				}
				return false;
			}
		});

		// Closes the drawer, restores the static preference objects if they are null, then acts on
		// the row's module name: dashboard finishes this screen, logout signs out, and any other
		// name selects the matching tab.
		drawer_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				drawerHidden = true;
				drawer_ll.setVisibility(View.GONE);
				if (Splashscreen.pref1 == null) {
					Splashscreen.pref1 = getSharedPreferences("Pref",
							MODE_PRIVATE);
				}
				if (Login.pref == null) {
					Login.pref = getSharedPreferences("Preference",
							MODE_PRIVATE);
				}
				if (loginUtils.get(arg2).getModule()
						.equalsIgnoreCase("dashboard")) {
					Leave_Management.this.finish();
				} else if (loginUtils.get(arg2).getModule()
						.equalsIgnoreCase("logout")) {
					// With auto login on, both preference files are emptied. Otherwise an editor's
					// clear() is applied before its other edits at commit, so "Preference" ends up
					// empty and "Pref" ends up holding only auto=false.
					Splashscreen.arrayList.clear();
					if (Splashscreen.pref1.getBoolean("auto", false)) {

						SharedPreferences.Editor editor = Login.pref.edit();
						editor.remove("Username");
						editor.remove("Password");
						editor.clear();
						editor.commit();
						editor = Splashscreen.pref1.edit();
						editor.remove("logindata");
						editor.remove("dash_count");
						editor.clear();
						editor.commit();

					} else {

						if (Login.pref == null) {
							Login.pref = getSharedPreferences("Preference",
									MODE_PRIVATE);
						}

						editor = Login.pref.edit();
						editor.putString("Username", null);
						editor.putString("Password", null);
						editor.remove("Username");
						editor.remove("Password");
						editor.clear();
						editor.commit();
						editor = Splashscreen.pref1.edit();
						editor.putString("logindata", "");
						editor.putString("dash_count", "");
						editor.remove("logindata");
						editor.remove("dash_count");
						editor.clear();
						editor.putBoolean("auto", false);
						editor.commit();

					}
					// CLEAR_TASK with NEW_TASK starts Login as the root of a fresh task and
					// removes the activities beneath it. NO_HISTORY keeps Login out of the back
					// stack once it is left.
					Intent intent = new Intent(Leave_Management.this,
							Login.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					// Emptying childInfoList makes the role checks in other screens see no user.
					Webservices.childInfoList.clear();
					startActivity(intent);
					Leave_Management.this.finish();
					if (MainActivity.activity != null) {
						MainActivity.activity.finish();
					}

				} else {
					Leave_Management.this.setSelectionDrawerTab(
							loginUtils.get(arg2).getModule());
				}
			}
		});
		hamberger_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (drawerHidden == true) {
					drawerHidden = false;
					drawer_ll.setVisibility(View.VISIBLE);
				} else {
					drawerHidden = true;
					drawer_ll.setVisibility(View.GONE);
				}
			}
		});
		// The profile image comes from the second childInfoList entry, so it is loaded only when
		// more than one entry exists. The add-leave form also reads studentid from that entry.
		if (Webservices.childInfoList.size() > 1) {
			Glide.with(Leave_Management.this)
					.load(Webservices.childInfoList.get(1)
							.getImageurl())
					.centerCrop().placeholder(R.drawable.userplaceholder)
					.into(imageView);
		}
		// Parents go to Reward_first and other roles go to AlbumsActivity. Both receive the
		// permission list and the role as the "owner" extra.
		round_image_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Webservices.childInfoList.size() != 0) {
					if (Webservices.childInfoList.get(0).getMainrolename()
							.equals("Parent")) {
						intent = new Intent()
								.setClass(Leave_Management.this,
										Reward_first.class);
						intent.putStringArrayListExtra("permision", arrayList);
					} else {
						intent = new Intent().setClass(Leave_Management.this,
								AlbumsActivity.class);
					}

					if (Webservices.childInfoList.size() != 0) {
						intent.putStringArrayListExtra("permision", arrayList);
						intent.putExtra("owner",
								Webservices.childInfoList.get(0).getMainrolename());
					}
					startActivity(intent);
				}
			}
		});

		// Runs only when a connection is available. The handler is created on the main thread
		// before the thread starts, so it exists by the time the thread sends its message.
		addleave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (Webservices.isInternetConnected(Leave_Management.this)) {
					dialog = ProgressDialog.show(Leave_Management.this, "",
							"Please wait...");
					leaveTypeHandler = new Handler() {

						@Override
						public void handleMessage(android.os.Message msg) {
							// The dialog is dismissed first in every case. If the drawer was
							// opened meanwhile, the tap only closes it. Otherwise the form opens
							// only when more than one leave type was parsed; for example, a single
							// leave type opens nothing.
							if (dialog != null) {
								dialog.dismiss();
							}
							if (drawerHidden == false) {
								drawerHidden = true;
								drawer_ll.setVisibility(View.GONE);
							} else {
								if (leaveTypeUtils.size() > 1) {
									Intent intent = new Intent(
											Leave_Management.this,
											AddLeave.class);
									intent.putExtra("studentid",
											Webservices.childInfoList.get(1)
													.getStudentid());
									// putParcelableArrayListExtra requires LeaveTypeUtils to
									// implement Parcelable.
									intent.putParcelableArrayListExtra(
											"leavetype", leaveTypeUtils);
									startActivity(intent);
								}
							}
						}

					};
					Thread leaveTypeThread = new Thread() {
						public void run() {
							String resultString = Webservices
									.callWebserviceLeave(
											null,
											Webservices.LEAVETYPES);
							leaveTypeUtils = webservices
									.parseLeaveType(resultString);
							leaveTypeHandler.sendEmptyMessage(0);
						}

					};
					leaveTypeThread.start();
				}

			}
		});

		// The same Bundle, holding the role under "owner" and the permissions under "permision",
		// is passed to every fragment created below.
		bundle = new Bundle();
		if (Webservices.childInfoList.size() != 0) {
			bundle.putString("owner",
					Webservices.childInfoList.get(0).getMainrolename());
		}
		bundle.putStringArrayList("permision", Leave_Management.arrayList);

		// One tab and one page for each module of the user's dashboard
		try {

			// Each pass compares one module name against every known name, and a match adds one
			// tab and one fragment. Names with no match add nothing. If childInfoList is empty,
			// the first role check throws and the catch ends the loop, keeping only the tabs built
			// so far.
			for (int i = 0; i < temploginUtils.size(); i++) {
				if (temploginUtils.get(i).getModule()
						.equalsIgnoreCase("News & Events")
						|| temploginUtils.get(i).getModule()
								.equalsIgnoreCase("News & Event")) {
					// Here the tab is added before its fragment. Order inside a pass does not
					// matter as long as both are added.
					AddTab(this, this.mTabHost, this.mTabHost.newTabSpec(
							"NEWS & EVENTS").setIndicator("NEWS & EVENTS"));

					fragments.add(Fragment.instantiate(this,
							NewsEvents.class.getName(), bundle));

				}

				if (temploginUtils.get(i).getModule()
						.equalsIgnoreCase("Attendance")
						|| temploginUtils.get(i).getModule()
								.equalsIgnoreCase("Attendances")) {
					// Parents get the dedicated attendance page; every other role gets
					// PlaylistActivity, the page most modules use for non-parent roles.
					if (((Webservices.childInfoList.get(0)
							.getMainrolename()
							.equals("Parent")))) {
						fragments.add(Fragment.instantiate(this,
								Attendance.class.getName(), bundle));
					} else {
						fragments.add(Fragment.instantiate(this,
								PlaylistActivity.class.getName(), bundle));
					}
					AddTab(this, this.mTabHost, this.mTabHost.newTabSpec(
							"ATTENDANCE").setIndicator("ATTENDANCE"));

				}

				if (temploginUtils.get(i).getModule()
						.equalsIgnoreCase("Leave Management")
						|| temploginUtils.get(i).getModule()
								.equalsIgnoreCase("Leave Managements")) {
					fragments.add(Fragment.instantiate(this,
							Leave.class.getName(), bundle));
					AddTab(this, this.mTabHost,
							this.mTabHost.newTabSpec("LEAVE")
									.setIndicator("LEAVE"));

				}
				if (temploginUtils.get(i).getModule()
						.equalsIgnoreCase("Circular")
						|| temploginUtils.get(i).getModule()
								.equalsIgnoreCase("Circulars")) {
					if (Webservices.childInfoList.get(0).getMainrolename()
							.equals("Parent")) {
						fragments.add(Fragment.instantiate(this,
								Circular.class.getName(), bundle));
					} else {
						fragments.add(Fragment.instantiate(this,
								PlaylistActivity.class.getName(), bundle));
					}

					AddTab(this, this.mTabHost,
							this.mTabHost.newTabSpec("CIRCULAR").setIndicator(
									"CIRCULAR"));

				}
				if (temploginUtils.get(i).getModule()
						.equalsIgnoreCase("Notification")
						|| temploginUtils.get(i).getModule()
								.equalsIgnoreCase("Notifications")) {
					if (Webservices.childInfoList.get(0).getMainrolename()
							.equals("Parent")) {
						fragments.add(Fragment.instantiate(this,
								Notification.class.getName(), bundle));
					} else {
						fragments.add(Fragment.instantiate(this,
								Notification_main.class.getName(), bundle));
					}
					AddTab(this, this.mTabHost,
							this.mTabHost.newTabSpec("NOTIFICATION")
									.setIndicator("NOTIFICATION"));

				}
				if (temploginUtils.get(i).getModule()
						.equalsIgnoreCase("Blackboard")
						|| temploginUtils.get(i).getModule()
								.equalsIgnoreCase("Blackboards")) {
					if (Webservices.childInfoList.get(0).getMainrolename()
							.equals("Parent")) {
						fragments.add(Fragment.instantiate(this,
								Blackboard.class.getName(), bundle));
					} else {
						fragments.add(Fragment.instantiate(this,
								PlaylistActivity.class.getName(), bundle));
					}
					AddTab(this, this.mTabHost,
							this.mTabHost.newTabSpec("BLACKBOARD").setIndicator(
									"BLACKBOARD"));

				}
				if (temploginUtils.get(i).getModule()
						.equalsIgnoreCase("Calendar")
						|| temploginUtils.get(i).getModule()
								.equalsIgnoreCase("Calendars")) {
					if (Webservices.childInfoList.get(0).getMainrolename()
							.equals("Parent")) {
						fragments.add(Fragment.instantiate(this,
								CalendarView.class.getName(), bundle));
					} else {
						fragments.add(Fragment.instantiate(this,
								PlaylistActivity.class.getName(), bundle));
					}
					AddTab(this, this.mTabHost,
							this.mTabHost.newTabSpec("CALENDAR").setIndicator(
									"CALENDAR"));

				}
				if (temploginUtils.get(i).getModule()
						.equalsIgnoreCase("Conduct")
						|| temploginUtils.get(i).getModule()
								.equalsIgnoreCase("Conducts")) {
					if (Webservices.childInfoList.get(0).getMainrolename()
							.equals("Parent")) {
						fragments.add(Fragment.instantiate(this,
								Conduct.class.getName(), bundle));
					} else {
						fragments.add(Fragment.instantiate(this,
								PlaylistActivity.class.getName(), bundle));
					}

					AddTab(this, this.mTabHost,
							this.mTabHost
									.newTabSpec("CONDUCT").setIndicator(
											"CONDUCT"));

				}
				if (temploginUtils.get(i).getModule()
						.equalsIgnoreCase("Time Table")
						|| temploginUtils.get(i).getModule()
								.equalsIgnoreCase("Time Tables")) {

					if (Webservices.childInfoList.get(0).getMainrolename()
							.equals("Parent")) {
						fragments.add(Fragment.instantiate(this,
								Time_Table.class.getName(), bundle));
					} else {
						fragments.add(Fragment.instantiate(this,
								Teacher_time_table.class.getName(), bundle));
					}

					AddTab(this, this.mTabHost,
							this.mTabHost.newTabSpec("TIME TABLE").setIndicator(
									"TIME TABLE"));

				}

				if (temploginUtils.get(i).getModule()
						.equalsIgnoreCase("Pay Fees")
						|| temploginUtils.get(i).getModule()
								.equalsIgnoreCase("Pay Fees")) {
					// Both comparisons use the same string, so only "Pay Fees" (any case) matches.
					if (Webservices.childInfoList.get(0).getMainrolename()
							.equals("Parent")) {
						// Builds an Intent in the shared intent field carrying the permission and
						// owner extras. The page shown in the pager is still the PayFess fragment
						// added below.
						intent = new Intent().setClass(Leave_Management.this,
								PayFess.class);
						intent.putStringArrayListExtra("permision", arrayList);
						fragments.add(Fragment.instantiate(this,
								PayFess.class.getName(), bundle));
					} else {
						fragments.add(Fragment.instantiate(this,
								PlaylistActivity.class.getName(), bundle));
					}
					if (intent != null && Webservices.childInfoList.size() != 0) {
						intent.putStringArrayListExtra("permision", arrayList);
						intent.putExtra("owner", Webservices.childInfoList
								.get(0).getMainrolename());
					}

					AddTab(this, this.mTabHost,
							this.mTabHost.newTabSpec("Pay Fees").setIndicator(
									"Pay Fees"));

				}

				if (temploginUtils.get(i).getModule()
						.equalsIgnoreCase("Examination")
						|| temploginUtils.get(i).getModule()
								.equalsIgnoreCase("Examinations")) {

					// This module and the ones after it use PlaylistActivity for every role.
					AddTab(this, this.mTabHost,
							this.mTabHost.newTabSpec("EXAMINATION")
									.setIndicator("EXAMINATION"));
					fragments.add(Fragment.instantiate(this,
							PlaylistActivity.class.getName(), bundle));
				}

				if (temploginUtils.get(i).getModule()
						.equalsIgnoreCase("Houses")
						|| temploginUtils.get(i).getModule()
								.equalsIgnoreCase("House")) {

					AddTab(this, this.mTabHost,
							this.mTabHost.newTabSpec("HOUSES").setIndicator(
									"HOUSES"));
					fragments.add(Fragment.instantiate(this,
							PlaylistActivity.class.getName(), bundle));
				}
				if (temploginUtils.get(i).getModule()
						.equalsIgnoreCase("Watch List")
						|| temploginUtils.get(i).getModule()
								.equalsIgnoreCase("Watch Lists")) {

					AddTab(this, this.mTabHost,
							this.mTabHost.newTabSpec("WATCH LIST")
									.setIndicator("WATCH LIST"));
					fragments.add(Fragment.instantiate(this,
							PlaylistActivity.class.getName(), bundle));
				}
				if (temploginUtils.get(i).getModule()
						.equalsIgnoreCase("Holiday")
						|| temploginUtils.get(i).getModule()
								.equalsIgnoreCase("Holidays")) {

					AddTab(this, this.mTabHost,
							this.mTabHost.newTabSpec("HOLIDAY").setIndicator(
									"HOLIDAY"));
					fragments.add(Fragment.instantiate(this,
							PlaylistActivity.class.getName(), bundle));
				}
				if (temploginUtils.get(i).getModule().equalsIgnoreCase("Role")
						|| temploginUtils.get(i).getModule()
								.equalsIgnoreCase("Roles")) {

					AddTab(this, this.mTabHost, this.mTabHost
							.newTabSpec("ROLE").setIndicator("ROLE"));
					fragments.add(Fragment.instantiate(this,
							PlaylistActivity.class.getName(), bundle));
				}

				if (temploginUtils.get(i).getModule()
						.equalsIgnoreCase("Session")
						|| temploginUtils.get(i).getModule()
								.equalsIgnoreCase("Sessions")) {

					AddTab(this, this.mTabHost,
							this.mTabHost.newTabSpec("SESSION").setIndicator(
									"SESSION"));
					fragments.add(Fragment.instantiate(this,
							PlaylistActivity.class.getName(), bundle));
				}
				if (temploginUtils.get(i).getModule().equalsIgnoreCase("User")
						|| temploginUtils.get(i).getModule()
								.equalsIgnoreCase("Users")) {

					AddTab(this, this.mTabHost,
							this.mTabHost.newTabSpec("USER").setIndicator(
									"USER"));
					fragments.add(Fragment.instantiate(this,
							PlaylistActivity.class.getName(), bundle));
				}

				if (temploginUtils.get(i).getModule()
						.equalsIgnoreCase("Subject")
						|| temploginUtils.get(i).getModule()
								.equalsIgnoreCase("Subjects")) {

					AddTab(this, this.mTabHost,
							this.mTabHost.newTabSpec("SUBJECT").setIndicator(
									"SUBJECT"));
					fragments.add(Fragment.instantiate(this,
							PlaylistActivity.class.getName(), bundle));
				}

				if (temploginUtils.get(i).getModule()
						.equalsIgnoreCase("Reward")
						|| temploginUtils.get(i).getModule()
								.equalsIgnoreCase("Rewards")) {

					AddTab(this, this.mTabHost,
							this.mTabHost.newTabSpec("REWARD").setIndicator(
									"REWARD"));
					fragments.add(Fragment.instantiate(this,
							PlaylistActivity.class.getName(), bundle));
				}

				if (temploginUtils.get(i).getModule()
						.equalsIgnoreCase("Analytics")
						|| temploginUtils.get(i).getModule()
								.equalsIgnoreCase("Analytic")) {

					AddTab(this, this.mTabHost,
							this.mTabHost.newTabSpec("ANALYTICS").setIndicator(
									"ANALYTICS"));
					fragments.add(Fragment.instantiate(this,
							PlaylistActivity.class.getName(), bundle));
				}

				if (temploginUtils.get(i).getModule()
						.equalsIgnoreCase("Setting")
						|| temploginUtils.get(i).getModule()
								.equalsIgnoreCase("Settings")) {

					AddTab(this, this.mTabHost,
							this.mTabHost.newTabSpec("SETTING").setIndicator(
									"SETTING"));
					fragments.add(Fragment.instantiate(this,
							PlaylistActivity.class.getName(), bundle));
				}
				// Greys the title of the last tab so far. After a pass that adds LEAVE as the
				// third tab, getTabCount()-1 is 2. A pass that adds nothing greys the same last
				// tab again.
				View tabView = mTabHost.getTabWidget().getChildAt(
						mTabHost.getTabWidget().getTabCount() - 1);
				if (tabView != null) {
					TextView titleView = (TextView) tabView
							.findViewById(android.R.id.title);
					titleView.setTextColor(Color.parseColor("#AAAAAA"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A "tab" extra other than a single space selects the starting tab. When the extra is
		// absent, the tab host stays on tab 0.
		if ((Leave_Management.this.getIntent().getStringExtra("tab") != null)
				&& !" ".equalsIgnoreCase(Leave_Management.this.getIntent()
						.getStringExtra("tab"))) {
			Leave_Management.this.setSelectionDrawerTab(Leave_Management.this
					.getIntent().getStringExtra("tab"));
		}
		// The pager starts on the tab host's current tab, so the two begin on the same position.
		this.mPagerAdapter = new PagerAdapter(super.getSupportFragmentManager(),
				fragments);
		this.mViewPager = (ViewPager) super.findViewById(R.id.viewpager);
		this.mViewPager.setAdapter(this.mPagerAdapter);
		mViewPager.setOnPageChangeListener(this);
		int currentTab = mTabHost.getCurrentTab();
		mViewPager.setCurrentItem(currentTab);
		try {
			// Keeps the pager on the chosen tab and centres the tab in the scroll view.
			this.mTabHost
					.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
						public void onTabChanged(String tabId) {
							int currentTab = mTabHost.getCurrentTab();
							
							mViewPager.setCurrentItem(currentTab);
							View currentTabView = mTabHost.getCurrentTabView();
							// Centres the tab. For example, left 300, scroll width 400 and tab
							// width 100 give 300-(400-100)/2 = 150, which puts the tab's middle at
							// 200, half of 400. A negative result scrolls to the left edge.
							int scrollPos = currentTabView.getLeft()
									- (horizontalScrollView.getWidth() - currentTabView.getWidth())
									/ 2;
							horizontalScrollView.smoothScrollTo(scrollPos, 0);

							// Restyles all tabs and updates the add button for the newly selected
							// tab.
							setTabColor(mTabHost);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * TabHost needs content for each spec, so every tab gets an empty view from TabFactory, and
	 * the pager shows the real page.
	 */
	private static void AddTab(Leave_Management activity, TabHost tabHost,
			TabHost.TabSpec tabSpec) {
		tabSpec.setContent(activity.new TabFactory(activity));
		tabHost.addTab(tabSpec);
	}

	/**
	 * Finds the first module in temploginUtils whose name matches, ignoring case, and uses its
	 * index as the tab index. That index matches the tab's position only when every earlier module
	 * in the list added exactly one tab. Names outside the branches below switch no tab but still
	 * restyle the current one.
	 */
	private void setSelectionDrawerTab(String tab) {
		try {
			for (int i = 0; i < temploginUtils.size(); i++) {
				if (temploginUtils.get(i).getModule().equalsIgnoreCase(tab) || temploginUtils.get(i).getModule().equalsIgnoreCase(tab)) {
					selectedTabIndex=i;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Leave Management keeps the add button's current visibility; every other listed tab hides
		// it.
		if (tab.equalsIgnoreCase("Leave Management")||tab.equalsIgnoreCase("Leave Managements")) {
			mTabHost.setCurrentTab(selectedTabIndex);
		} 
		
		else if (tab.equalsIgnoreCase("Attendance")||tab.equalsIgnoreCase("Attendances")) {
			mTabHost.setCurrentTab(selectedTabIndex);
			addleave.setVisibility(View.GONE);
		} 
		
		else if (tab.equalsIgnoreCase("Notification")||tab.equalsIgnoreCase("Notifications")) {

			mTabHost.setCurrentTab(selectedTabIndex);
			addleave.setVisibility(View.GONE);
		}
		else if (tab.equalsIgnoreCase("Time Table")||tab.equalsIgnoreCase("Time Tables")) {

			mTabHost.setCurrentTab(selectedTabIndex);
			addleave.setVisibility(View.GONE);
		}
		else if (tab.equalsIgnoreCase("News & Events")||tab.equalsIgnoreCase("News & Event")) {

			mTabHost.setCurrentTab(selectedTabIndex);
			addleave.setVisibility(View.GONE);
		} else if (tab.equalsIgnoreCase("Circular")||tab.equalsIgnoreCase("Circulars")) {

			mTabHost.setCurrentTab(selectedTabIndex);
			addleave.setVisibility(View.GONE);
		} else if (tab.equalsIgnoreCase("Conduct")||tab.equalsIgnoreCase("Conducts")) {

			mTabHost.setCurrentTab(selectedTabIndex);
			addleave.setVisibility(View.GONE);
		} else if (tab.equalsIgnoreCase("Calendar")||tab.equalsIgnoreCase("Calendars")) {

			mTabHost.setCurrentTab(selectedTabIndex);
			addleave.setVisibility(View.GONE);
		} else if (tab.equalsIgnoreCase("Blackboard")||tab.equalsIgnoreCase("Blackboards")) {

			mTabHost.setCurrentTab(selectedTabIndex);
			addleave.setVisibility(View.GONE);
		} else if (tab.equalsIgnoreCase("Pay Fees")||tab.equalsIgnoreCase("Pay Fees")) {

			mTabHost.setCurrentTab(selectedTabIndex);
			addleave.setVisibility(View.GONE);
		}
		
		
		
		// Posted to run after the current main-thread work, so the scroll uses the widths of the
		// tab views as they are then laid out. The formula is the same centring used in
		// onTabChanged.
		horizontalScrollView.post(new Runnable() {
			public void run() {
				View currentTabView = mTabHost.getTabWidget().getChildAt(mTabHost.getCurrentTab());
				int scrollPos = currentTabView.getLeft()
						- (horizontalScrollView.getWidth() - currentTabView.getWidth())
						/ 2;
				horizontalScrollView.scrollTo(scrollPos, 0);
			}
		});
		// Highlights the current tab with the slider drawable, paints the strip brown and turns
		// the current title white.
		if (mTabHost.getTabWidget().getChildAt(mTabHost.getCurrentTab()) != null) {
			mTabHost.getTabWidget()
					.getChildAt(mTabHost.getCurrentTab())
					.setBackgroundResource(R.drawable.resize_new_slider);
			mTabHost.getTabWidget().setBackgroundColor(
					Color.parseColor("#8A4923"));
		}
		TextView titleView1 = (TextView) mTabHost.getCurrentTabView()
				.findViewById(android.R.id.title);
		titleView1.setTextColor(Color.parseColor("#ffffff"));
	}

	/**
	 * Resets every tab to a brown background and grey title, then highlights the current tab. It
	 * reads childInfoList entry 0 without a size check, so it requires a non-empty list.
	 */
	public static void setTabColor(TabHost tabHost) {
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			tabHost.getTabWidget().getChildAt(i)
					.setBackgroundColor(Color.parseColor("#8A4923"));
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title);
			tv.setTextColor(Color.parseColor("#AAAAAA"));
		}
		// The tag "LEAVE" matches "Leave" ignoring case, so the add button appears only on the
		// leave tab, and only for the exact role "Parent".
		if ((tabHost.getCurrentTabTag().equalsIgnoreCase("Leave"))
				&& Webservices.childInfoList.get(0).getMainrolename()
						.equals("Parent")) {
			addleave.setVisibility(View.VISIBLE);
		} else {
			addleave.setVisibility(View.GONE);
		}
		tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab())
				.setBackgroundResource(R.drawable.resize_new_slider);
		TextView titleView1 = (TextView) tabHost.getCurrentTabView()
				.findViewById(android.R.id.title);
		titleView1.setTextColor(Color.parseColor("#ffffff"));
	}

	protected void onSaveInstanceState(Bundle outState) {
		// Stores the current tab's tag under the key "tab".
		outState.putString("tab", this.mTabHost.getCurrentTabTag());
		super.onSaveInstanceState(outState);

	}

	@Override
	public void onBackPressed() {
		// The first back press closes an open drawer. Once the drawer is closed, back leaves the
		// screen and clears the image loader's cache.
		if (drawerHidden == false) {
			drawerHidden = true;
			drawer_ll.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
			imageLoader.clearCache();
		}
	}

	// Tab content is an empty view; the pages are shown by the ViewPager
	class TabFactory implements TabHost.TabContentFactory {

		/**
		 * Context used to build each empty tab view.
		 */
		private final Context mContext;

		public TabFactory(Context context) {
			mContext = context;
		}

		public View createTabContent(String tag) {
			View v = new View(mContext);
			v.setMinimumWidth(0);
			v.setMinimumHeight(0);
			return v;
		}
	}

	/**
	 * Tries the file cache first. On a miss, it downloads the image into the cache file and
	 * decodes that file. A null url skips the cache and then fails in new URL, so the method
	 * returns null. Any Throwable returns null, and an OutOfMemoryError also clears the loader
	 * cache.
	 */
	private Bitmap getBitmap(String url) {
		Bitmap b = null;
		FileCache fileCache = new FileCache(Leave_Management.this);
		File f = null;
		if (url != null) {
			f = fileCache.getFile(url);
			b = decodeFile(f);
		}
		if (b != null)
			return b;
		try {
			URL imageUrl = null;
			HttpURLConnection conn = null;
			imageUrl = new URL(url);
			conn = (HttpURLConnection) imageUrl.openConnection();
			// Both the connect and read limits are 30000 ms, and redirects are followed.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setInstanceFollowRedirects(true);
			Utils.CopyStreamToFile(conn.getInputStream(), f);
			conn.disconnect();
			return decodeFile(f);
		} catch (Throwable ex) {
			ex.printStackTrace();
			if (ex instanceof OutOfMemoryError)
				imageLoader.clearCache();
			return null;
		}
	}

	/**
	 * Decodes in two passes. The first reads only the image bounds; the second decodes at a
	 * power-of-two sample size that keeps both sides at least 85 pixels.
	 */
	private Bitmap decodeFile(File f) {
		try {

			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream stream1 = new FileInputStream(f);
			BitmapFactory.decodeStream(stream1, null, o);

			stream1.close();

			final int REQUIRED_SIZE = 85;
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			// Halves until either side would fall below 85. For example, 400x300 becomes 200x150
			// with scale 2; the next halving would give a height of 75, so the loop stops and the
			// decoded bitmap is about 200x150. An image smaller than 170 on either side keeps
			// scale 1.
			while (true) {
				if (width_tmp / 2 < REQUIRED_SIZE
						|| height_tmp / 2 < REQUIRED_SIZE) {
					break;
				}
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			FileInputStream stream2 = new FileInputStream(f);
			Bitmap bitmap = BitmapFactory.decodeStream(stream2, null, o2);
			stream2.close();

			return bitmap;
		} catch (FileNotFoundException e) {
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		return null;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// A swipe selects the matching tab. That fires onTabChanged, which sets the pager to the
		// page it is already on.
		this.mTabHost.setCurrentTab(arg0);
	}
}
