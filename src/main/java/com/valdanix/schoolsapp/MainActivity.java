/*
 * Builds the dashboard for a signed-in user: a grid of module tiles, a slide-out drawer listing
 * the same modules between fixed Dashboard and Logout rows, and a settings panel with logout,
 * cancel and change-password buttons. Modules and badge counts arrive as parcelable extras under
 * "data" and "das_count". Tiles and drawer rows both open Leave_Management, passing the module
 * name as the "tab" extra. When online with a child record, a thread registers the device and
 * fetches leave data, then posts to handler; handler calls awardAPI, whose thread fetches reward
 * popups and posts to handler12, which closes the progress dialog and may open Reward_popup.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valdanix.school.Login;
import com.valdanix.school.LoginUtil;
import com.valdanix.school.Splashscreen;
import com.valdanix.schoolAdapter.Dashboardadapter;
import com.valdanix.webservices.Webservices;
import com.schoolshare.pps_nabha.R;
import com.splunk.mint.Mint;

import java.util.ArrayList;

import org.apache.commons.httpclient.NameValuePair;

public class MainActivity extends Activity {

	/**
	 * Running index shared by mArrayListData and color while tiles are built: it goes up by one
	 * per tile and is never reset, so tile n shows module n on colour n.
	 */
	int pos = 0;
	Context context;
	LinearLayout layout, logout, logoutlayout, cancellayout, hamberger_layout, drawer;
	TextView tv, logout_txt;
	ListView lvdrawer;
	ImageView setting, hamburgericon;
	Button logo, cancel, changepass;
	/**
	 * True while the settings panel (logout) is hidden. The settings icon and the cancel and
	 * change-password buttons flip it; touches on the header or grid set it back to true only when
	 * they also close an open drawer.
	 */
	boolean logoutHidden = true;
	public static SharedPreferences pref;
	/**
	 * Drawer rows in display order: a fixed Dashboard row, then every module from the "data"
	 * extra, then a fixed Logout row. Drawer click positions index straight into this list.
	 */
	ArrayList<LoginUtil> loginUtils = new ArrayList<LoginUtil>();
	ArrayList<LoginUtil> temploginUtils = new ArrayList<LoginUtil>();
	Dashboardadapter dashboardAdapter;
	static Activity activity;
	private ProgressDialog dialog;

	private Handler handler;
	/**
	 * Leave records parsed on the startup thread; handler copies their count into c on the main
	 * thread before awardAPI runs.
	 */
	private ArrayList<Allutils> allutils = new ArrayList<Allutils>();
	public static int c;
	Webservices webservices;
	/**
	 * Raw reply of the device registration call, written on the startup thread.
	 */
	String resp = "";
	/**
	 * Static editor that the non-auto logout branch reuses for both preference files.
	 */
	public static SharedPreferences.Editor editor;
	/**
	 * Filled on the startup thread so the app's versionName can go into the registration form.
	 */
	PackageInfo pInfo = null;

	/**
	 * Main-thread handler that ends the reward popup fetch. The fetch thread posts to it after
	 * parsing and also from its catch block.
	 */
	private Handler handler12;
	public static int count;
	/**
	 * Modules shown as tiles and forwarded to every Leave_Management launch. It is replaced only
	 * by a non-empty "data" extra; while it stays empty, no tiles are built.
	 */
	private ArrayList<LoginUtil> mArrayListData = new ArrayList<LoginUtil>();
	/**
	 * Reward popups parsed by awardAPI's thread; handler12 opens Reward_popup only when this list
	 * is non-empty.
	 */
	ArrayList<Reward_popuputils> popups = new ArrayList<Reward_popuputils>();
	/**
	 * Badge counts keyed by module name, looked up by getdash_notification_count.
	 */
	ArrayList<Dash_countutills> dash_count =new ArrayList<Dash_countutills>();

	/**
	 * Public table of drawable ids. The tiles in this activity pick their icons by module name
	 * rather than by indexing this table.
	 */
	public static int[] dashboardImages = { R.drawable.dashboard,
			R.drawable.payfees, R.drawable.attendance123,
			R.drawable.leave123, R.drawable.notification123,
			R.drawable.examination123, R.drawable.time123,
			R.drawable.news123, R.drawable.circular123,
			R.drawable.conduct123, R.drawable.attendance123,
			R.drawable.analytic123, R.drawable.logout,R.drawable.blackboard,R.drawable.news123,
			R.drawable.payfees, R.drawable.attendance123,
			R.drawable.leave123, R.drawable.notification123, R.drawable.examination123,
			R.drawable.news123, R.drawable.time123,
			R.drawable.payfees, R.drawable.attendance123,
			R.drawable.leave123, R.drawable.notification123,
			R.drawable.payfees, R.drawable.attendance123,
			R.drawable.calendar256,R.drawable.news256,
			R.drawable.payfees 
			
			};
	
	/**
	 * Tile background colours, taken in order by pos so tile n uses color[n]; the array holds 24
	 * entries.
	 */
	String[] color = { "#0b7dc3","#ca3b41", "#e6ab0b", "#f04648",	"#008a83", "#8d3ec3","#009bb7", "#5631b7","#17995a", "#f04648",	
			"#008a83", "#8d3ec3","#0b7dc3", "#ca3b41", "#e6ab0b", "#f04648",	"#008a83", "#8d3ec3","#009bb7", "#5631b7","#17995a", "#f04648",	
			"#008a83", "#8d3ec3"};

	
	/**
	 * Static, so every MainActivity instance shares it; true while the drawer is hidden.
	 */
	public static boolean drawerHidden = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
		setContentView(R.layout.dashboard);

		// This handler is built on the main thread, so handleMessage runs there and may dismiss
		// the dialog and start an activity. It is created before anything that could post to it.
		handler12 = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				if (dialog != null) {
					dialog.dismiss();
				}
				// popups was replaced by the last parse, so only a fetch that returned entries
				// opens the popup screen; the screen is started without extras.
				if (popups.size() != 0) {

					Intent intent = new Intent(MainActivity.this,
							Reward_popup.class);
					startActivity(intent);
				}
			}
		};

		context = this;
		webservices = new Webservices();
		// Static reference to this instance, overwritten each time a new MainActivity is created.
		activity = MainActivity.this;

		tv = (TextView) findViewById(R.id.dashboard);
		layout = (LinearLayout) findViewById(R.id.ll);
		logout = (LinearLayout) findViewById(R.id.logout_ll);
		setting = (ImageView) findViewById(R.id.imageButton1);
		logout_txt = (TextView) findViewById(R.id.logout);
		hamburgericon = (ImageView) findViewById(R.id.hamburger);
		drawer = (LinearLayout) findViewById(R.id.mydrawer_ll);
		lvdrawer = (ListView) findViewById(R.id.newlist_drawer);
		logo = (Button) findViewById(R.id.btlogout);
		cancel = (Button) findViewById(R.id.btcancel);
		changepass = (Button) findViewById(R.id.btchangepass);
		hamberger_layout = (LinearLayout) findViewById(R.id.hamberger_layout);
		// Rounded backgrounds with a 10 px corner radius: tinted for logout, white for cancel and
		// change password.
		GradientDrawable shape = new GradientDrawable();

		
		shape.setColor(Color.parseColor("#c0e4da"));
		shape.setCornerRadius(10);
		logo.setBackgroundDrawable(shape);

		GradientDrawable shape1 = new GradientDrawable();
		shape1.setColor(Color.parseColor("#ffffff"));
		shape1.setCornerRadius(10);
		cancel.setBackgroundDrawable(shape1);

		GradientDrawable shape2 = new GradientDrawable();
		shape2.setColor(Color.parseColor("#ffffff"));
		shape2.setCornerRadius(10);
		changepass.setBackgroundDrawable(shape2);

		// Drawer list assembly: Dashboard first, then the intent modules, then Logout.
		LoginUtil item = new LoginUtil();
		item.setModule("Dashboard");
		loginUtils.add(item);

		// Null when the extra is absent; the drawer then holds only Dashboard and Logout.
		temploginUtils = getIntent().getParcelableArrayListExtra("data");

		if (temploginUtils != null) {
			loginUtils.addAll(temploginUtils);
		}

		LoginUtil item1 = new LoginUtil();
		item1.setModule("Logout");
		loginUtils.add(item1);

		// loginUtils holds at least the two fixed rows here, so the adapter is always set.
		if (loginUtils.size() != 0) {
			dashboardAdapter = new Dashboardadapter(this, loginUtils);
			lvdrawer.setAdapter(dashboardAdapter);

		}

		Typeface tp_header_text = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Regular.ttf");
		tv.setTypeface(tp_header_text);

		// Replaced only when the extra holds entries; otherwise the empty list stays and every
		// badge lookup returns an empty string.
		if ((getIntent().getParcelableArrayListExtra("das_count") != null)
				&& (getIntent().getParcelableArrayListExtra("das_count").size() != 0)) {
			dash_count = getIntent().getParcelableArrayListExtra(
					"das_count");
		}
		
		// The same "data" extra feeds both the drawer and the tile grid.
		if ((getIntent().getParcelableArrayListExtra("data") != null)
				&& (getIntent().getParcelableArrayListExtra("data").size() != 0)) {
			mArrayListData = getIntent().getParcelableArrayListExtra(
					"data");
		}

		// Tile side is a third of the display width in pixels. For example, a 720 px wide display
		// gives 240 px square tiles, three per row.
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth(); // deprecated
		int height = display.getHeight(); // deprecated

		// With no modules, no rows or tiles are added to layout.
		if (mArrayListData.size() != 0) {

			adddashboardchild(0, width / 3, mArrayListData.size());

		}

		// Main-thread end of the startup fetch: it records the leave count in c and moves straight
		// on to awardAPI. The progress dialog stays open until awardAPI or handler12 closes it.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				c = allutils.size();
				awardAPI();

			}

		};

		// When offline or without a child record, nothing is fetched, no dialog is shown and
		// awardAPI never runs.
		if (Webservices.isInternetConnected(this)) {

			if (Webservices.childInfoList.size() != 0) {
				// Dialog opened on the main thread before the worker starts; both later stages can
				// close it.
				dialog = ProgressDialog.show(MainActivity.this, "",
						"Please wait...");
				new Thread() {
					@Override
					public void run() {

						// Every request in this thread treats the first entry of childInfoList as
						// the current user.
						String regID = Webservices.childInfoList.get(0)
								.getUserid();

						// Device token comes from Splashscreen.regId; the OS version field is the
						// release string, such as "8.1.0".
						String regidid = Splashscreen.regId;
						String deviceostype = android.os.Build.VERSION.RELEASE;

						try {
							// Version name is read from this package's own PackageInfo.
							pInfo = getPackageManager().getPackageInfo(
									getPackageName(), 0);
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
						String appversion = pInfo.versionName;

						// Form fields posted for device registration; devicetype is always the
						// literal "Android".
						NameValuePair[] data = {
								new NameValuePair("userid", regID),
								new NameValuePair("devicetoken", regidid),
								new NameValuePair("devicetype", "Android"),
								new NameValuePair("deviceosversion",
										deviceostype),
								new NameValuePair("appversion", appversion) };

						// Registration and the leave request run one after the other on this
						// thread, so the leave call starts only after registration returns.
						resp = webservices
								.callWebservicefordeviceregistration(
										data,
										Webservices.DEVICE_REGISTRATION);

						// Leave query appended to Webservices.LEAVEREQUEST, built from the first
						// child's user, branch, current session and role ids, with count=0.
						String resp1 = Webservices
								.callWebserviceLeave(null,
										Webservices.LEAVEREQUEST + "userid="
												+ Webservices.childInfoList
														.get(0).getUserid()
												+ "&branchid="
												+ Webservices.childInfoList
														.get(0).getBranchid()
												+ "&sessionid="
												+ Webservices.childInfoList
														.get(0)
														.getCurrentsession()
												+ "&mainroleid="
												+ Webservices.childInfoList
														.get(0).getRoleid()
												+ "&count=0");

						// Assigned on this thread and read by handler. The message is sent after
						// the assignment, so handler sees the parsed list.
						allutils = webservices.ParseLeave(resp1);

						handler.sendEmptyMessage(0);

					}

				}.start();

			}

		}

		// Signs out by clearing cached lists and stored login data, then opens Login in a new task
		// and finishes. The drawer's Logout row repeats these steps.
		logo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Cached list held by Splashscreen is emptied so the next login starts without it.
				Splashscreen.arrayList.clear();
				// Static preference handles are opened by name when still null, so the edits below
				// always have a handle.
				if (Splashscreen.pref1 == null) {
					Splashscreen.pref1 = getSharedPreferences("Pref", MODE_PRIVATE);
				}

				if (Login.pref == null) {
					Login.pref = getSharedPreferences("Preference", MODE_PRIVATE);
				}
				// When the auto flag is set, both files are emptied; Editor.clear() also drops any
				// key not removed by name.
				if (Splashscreen.pref1.getBoolean("auto", false)) {

					SharedPreferences.Editor editor = Login.pref.edit();
					editor.remove("Username");
					editor.remove("Password");
					editor.clear();
					editor.commit();

					SharedPreferences.Editor editor1 = Splashscreen.pref1
							.edit();

					editor1.remove("logindata");
					editor1.remove("dash_count");
					editor1.clear();
					editor1.commit();

				} else {
					if (Login.pref == null) {
						Login.pref = getSharedPreferences("Preference", MODE_PRIVATE);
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
					editor.putBoolean("auto", false);
					editor.clear();
					editor.commit();

				}

				// NEW_TASK with CLEAR_TASK removes every activity in the current task, so back
				// cannot return here. childInfoList is cleared first so the next login starts with
				// no child record.
				Intent intent = new Intent(MainActivity.this, Login.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				Webservices.childInfoList.clear();
				startActivity(intent);
				finish();
				logout.setVisibility(View.GONE);

			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Same toggle as the settings icon: it shows or hides the logout panel and flips
				// logoutHidden.
				if (logoutHidden == true) {
					logout.setVisibility(View.VISIBLE);
					logoutHidden = false;

				} else {

					logoutHidden = true;

					logout.setVisibility(View.GONE);

				}
			}
		});

		// Opens the change-password screen, then flips the settings panel with the same toggle the
		// cancel button uses.
		changepass.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent i = new Intent(MainActivity.this, Change_password.class);
				startActivity(i);

				if (logoutHidden == true) {
					logout.setVisibility(View.VISIBLE);
					logoutHidden = false;

				} else {

					logoutHidden = true;

					logout.setVisibility(View.GONE);

				}

			}
		});

		// Closes the drawer and panel, then routes by the row's module name, ignoring case. Each
		// listed name opens Leave_Management with that name as "tab" plus the full module list. A
		// row whose name matches no branch, such as Dashboard, only closes the drawer.
		lvdrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				drawerHidden = true;
				drawer.setVisibility(View.GONE);
				logout.setVisibility(View.GONE);

				if (loginUtils.get(position).getModule()
						.equalsIgnoreCase("Leave Management")) {
					Intent in = new Intent(MainActivity.this,
							Leave_Management.class);
					in.putExtra("tab", "Leave Management");
					in.putParcelableArrayListExtra("data", mArrayListData);
					startActivity(in);
					 
				} else if (loginUtils.get(position).getModule()
						.equalsIgnoreCase("Attendance")) {

					Intent in = new Intent(MainActivity.this,
							Leave_Management.class);
					in.putExtra("tab", "Attendance");
					in.putParcelableArrayListExtra("data", mArrayListData);
					startActivity(in);
					 
				} else if (loginUtils.get(position).getModule()
						.equalsIgnoreCase("Notification")) {

					Intent in = new Intent(MainActivity.this,
							Leave_Management.class);
					in.putExtra("tab", "Notification");
					in.putParcelableArrayListExtra("data", mArrayListData);
					startActivity(in);
					 
				} else if (loginUtils.get(position).getModule()
						.equalsIgnoreCase("Time Table")) {

					Intent in = new Intent(MainActivity.this,
							Leave_Management.class);
					in.putExtra("tab", "Time Table");
					in.putParcelableArrayListExtra("data", mArrayListData);
					startActivity(in);
					 
				} else if (loginUtils.get(position).getModule()
						.equalsIgnoreCase("News & Events")) {

					Intent in = new Intent(MainActivity.this,
							Leave_Management.class);
					in.putExtra("tab", "News & Events");
					in.putParcelableArrayListExtra("data", mArrayListData);
					startActivity(in);
					 
				} else if (loginUtils.get(position).getModule()
						.equalsIgnoreCase("Circular")) {

					Intent in = new Intent(MainActivity.this,
							Leave_Management.class);
					in.putExtra("tab", "Circular");
					in.putParcelableArrayListExtra("data", mArrayListData);
					startActivity(in);
					 
				} else if (loginUtils.get(position).getModule()
						.equalsIgnoreCase("Conduct")) {

					Intent in = new Intent(MainActivity.this,
							Leave_Management.class);
					in.putExtra("tab", "Conduct");
					in.putParcelableArrayListExtra("data", mArrayListData);
					startActivity(in);
					 
				} else if (loginUtils.get(position).getModule()
						.equalsIgnoreCase("Calendar")) {

					Intent in = new Intent(MainActivity.this,
							Leave_Management.class);
					in.putExtra("tab", "Calendar");
					in.putParcelableArrayListExtra("data", mArrayListData);
					startActivity(in);
					 
				} else if (loginUtils.get(position).getModule()
						.equalsIgnoreCase("Blackboard")) {

					Intent in = new Intent(MainActivity.this,
							Leave_Management.class);
					in.putExtra("tab", "Blackboard");
					in.putParcelableArrayListExtra("data", mArrayListData);
					startActivity(in);
					 
				}  else if (loginUtils.get(position).getModule()
						.equalsIgnoreCase("Pay Fees")) {

					Intent in = new Intent(MainActivity.this,
							Leave_Management.class);
					in.putExtra("tab", "Pay Fees");
					in.putParcelableArrayListExtra("data", mArrayListData);
					startActivity(in);
					 
				}else if (loginUtils.get(position).getModule()
						.equalsIgnoreCase("logout")) {
					 Splashscreen.arrayList.clear();
					
					if (Splashscreen.pref1 == null) {
						Splashscreen.pref1 = getSharedPreferences("Pref", MODE_PRIVATE);
					}

					if (Login.pref == null) {
						Login.pref = getSharedPreferences("Preference", MODE_PRIVATE);
					}
					if (Splashscreen.pref1.getBoolean("auto", false)) {
						
						SharedPreferences.Editor editor = Login.pref.edit();
						editor.remove("Username");
						editor.remove("Password");
						editor.clear();
						editor.commit();

						SharedPreferences.Editor editor1 = Splashscreen.pref1
								.edit();

						editor1.remove("logindata");
						editor1.remove("dash_count");
						editor1.clear();
						editor1.commit();

					} else {
						if (Login.pref == null) {
							Login.pref = getSharedPreferences("Preference", MODE_PRIVATE);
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
						editor.putBoolean("auto", false);
						editor.clear();
						editor.commit();

					}

					Intent intent = new Intent(MainActivity.this, Login.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					 Webservices.childInfoList.clear();
					startActivity(intent);
					finish();
					logout.setVisibility(View.GONE);

				}

			}
		});

		// Always hides the settings panel, then toggles the drawer and the shared drawerHidden
		// flag together.
		hamberger_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				logout.setVisibility(View.GONE);
				if (drawerHidden == true) {
					drawerHidden = false;
					drawer.setVisibility(View.VISIBLE);

				} else {

					drawerHidden = true;
					drawer.setVisibility(View.GONE);

				}

			}
		});

		// Any touch on the grid container hides the panel and closes an open drawer. Returning
		// false leaves the event unconsumed, so other handlers still receive it.
		layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				logout.setVisibility(View.GONE);
				if (drawerHidden == false) {
					logoutHidden = true;
					drawerHidden = true;
					drawer.setVisibility(View.GONE);
				}

				return false;
			}
		});

		// Same dismissal as the grid container, applied to touches on the header title.
		tv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				logout.setVisibility(View.GONE);
				if (drawerHidden == false) {
					logoutHidden = true;
					drawerHidden = true;
					drawer.setVisibility(View.GONE);
				}

				return false;
			}
		});

		// Closes the drawer, makes touches on the scroll view hide the panel, then toggles the
		// panel. setOnTouchListener replaces any earlier listener, so repeated presses still leave
		// one listener.
		setting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				drawer.setVisibility(View.GONE);
				ScrollView list = (ScrollView) findViewById(R.id.scroll);

				list.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						logout.setVisibility(View.GONE);
						return false;
					}
				});

				if (logoutHidden == true) {
					logout.setVisibility(View.VISIBLE);
					logoutHidden = false;

				} else {

					logout.setVisibility(View.GONE);
					logoutHidden = true;

				}
			}
		});

	}

	/**
	 * Second stage of the startup fetch, called on the main thread by handler. For a parent
	 * account while online, it starts a thread that requests reward popups for the first child's
	 * user and session. Otherwise it closes the progress dialog here. If childInfoList is empty on
	 * entry, it does nothing.
	 */
	private void awardAPI() {

		if (Webservices.childInfoList.size() != 0) {

			// Role comparison ignores case, so "parent" and "PARENT" also match.
			if ((Webservices.isInternetConnected(this) && (Webservices.childInfoList
					.get(0).getMainrolename().equalsIgnoreCase("Parent")))) {

				new Thread() {
					@Override
					public void run() {
						try {

							// Checked again on the worker thread because the static list can be
							// emptied in the meantime; logout clears it.
							if (Webservices.childInfoList.size() != 0) {

								String resp1 = webservices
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

								// Replaces the previous popups list with the parsed reply before
								// handler12 reads it.
								popups = webservices.Parsereward_popup(resp1);

								handler12.sendEmptyMessage(0);

							}
						}

						catch (Exception e) {
							e.printStackTrace();
							// Posting from the catch too lets handler12 close the dialog after a
							// failed request.
							handler12.sendEmptyMessage(0);
						}

					}
				}.start();

			} else {
				// no reward check follows, so the progress dialog is closed here
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		}

	}

	/**
	 * Fills layout with rows of up to three square tiles of defButtonSize px. Each tile holds an
	 * icon with an optional badge above a module label, and takes its colour and module from pos.
	 * With childsize 7, intview is 1 + 7/3 = 3; rows one and two get three tiles, and row three
	 * stops at k = 1 because 7 % 3 == 1, giving 7 tiles. With childsize 6, row three breaks at k =
	 * 0, so an empty third row is still added.
	 */
	private void adddashboardchild(int paddingSize, int defButtonSize,
			int childsize) {
		// generate horizontal layout
		int intview = 1 + childsize / 3;

		for (int i = 1; i <= intview; i++) {
			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);

			for (int k = 0; k < 3; k++) {

				// This break ends the last row once it holds childsize % 3 tiles.
				if ((childsize % 3 == k) && (intview == i)) {
					break;
				}

				LinearLayout child_linearLayout = new LinearLayout(this);
				child_linearLayout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams childlayparam = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				// Width and height both equal defButtonSize, so every tile is square.
				childlayparam.height = defButtonSize;
				childlayparam.width = defButtonSize;
				child_linearLayout.setPadding(paddingSize, paddingSize,
						paddingSize, paddingSize);
				child_linearLayout.setGravity(Gravity.CENTER);
				child_linearLayout.setBackgroundColor(Color
						.parseColor(color[pos]));
				child_linearLayout.setLayoutParams(childlayparam);

				final ImageView img = new ImageView(this);
				final TextView tv = new TextView(this);

				// Display size formatted like "{540,888}"; it is re-read for every tile, although
				// the value does not change between tiles.
				String resolution = getScreenResolution(this);

				LinearLayout.LayoutParams tvparam = null;

				// Exact matches only. A 540x888 display gets a 70x60 px icon and 200 px top
				// padding on the grid, and 600x976 gets 75x75 and 180. Any other size gets 75x65
				// and 220. The padding is reapplied with the same value for every tile.
				if (resolution.equalsIgnoreCase("{540,888}")) {

					tvparam = new LinearLayout.LayoutParams(70, 60);
					this.layout.setPadding(0, 200, 0, 0);
					tv.setTextSize(15);

				} else if (resolution.equalsIgnoreCase("{600,976}")) {

					tvparam = new LinearLayout.LayoutParams(75, 75);
					this.layout.setPadding(0, 180, 0, 0);
					tv.setTextSize(15);

				} else {

					tvparam = new LinearLayout.LayoutParams(75, 65);
					this.layout.setPadding(0, 220, 0, 0);
					tv.setTextSize(15);

				}

				tvparam.setMargins(0, 10, 0, 0);

				RelativeLayout relativeLayout = new RelativeLayout(this);
				// RelativeLayout.LayoutParams takes width then height, so this box is
				// tvparam.height + 30 wide and tvparam.width + 45 tall. With the default 75x65
				// icon, that is 95 px wide by 120 px tall.
				RelativeLayout.LayoutParams rlparam_layout = new RelativeLayout.LayoutParams(
						tvparam.height + 30, tvparam.width + 45);
				relativeLayout.setLayoutParams(rlparam_layout);

				RelativeLayout img_layout = new RelativeLayout(this);
				RelativeLayout.LayoutParams rlparam = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Pushes the icon 20 px below the top of its box, leaving room for the badge.
				rlparam.setMargins(0, 20, 0, 0);
				img_layout.setLayoutParams(rlparam);
				img_layout.setGravity(Gravity.CENTER);
				relativeLayout.setGravity(Gravity.CENTER);

				TextView Count = new TextView(this);
				RelativeLayout.LayoutParams rlparam1 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

				
				 // Pins the badge to the top-right corner of the icon box, where it overlaps the
				 // icon.
				 rlparam1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				 rlparam1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				 Count.setBackgroundResource(R.drawable.dash_rounded);
				 Count.setLayoutParams(rlparam1);
				 
				 Count.setPadding(7, 3, 7, 3);
				
				 Typeface tp_header_text = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Bold.ttf");
				 Count.setTypeface(tp_header_text);

				 // This label text later picks both the tile's icon and where a click leads.
				 tv.setText(mArrayListData.get(pos).getModule());

				Count.setTextColor(Color.WHITE);

				
				tv.setTextColor(Color.WHITE);
				tv.setGravity(Gravity.CENTER);
				
				// The icon is chosen by label, ignoring case. A label that matches no branch gets
				// no icon or badge, only its text.
				if (tv.getText().toString().equalsIgnoreCase("Leave Management")) {
					img.setScaleType(ImageView.ScaleType.FIT_CENTER);
					img.setLayoutParams(tvparam);
					img.setImageResource(R.drawable.leave123);
					img_layout.addView(img);
					
					// An empty string from the lookup hides the badge; otherwise the badge shows
					// the count text as given.
					if(!getdash_notification_count(pos).equalsIgnoreCase(""))
					{
						Count.setText(getdash_notification_count(pos));
					}
					else{
						Count.setVisibility(View.GONE);
					}
					
					relativeLayout.addView(img_layout);
					relativeLayout.addView(Count);
					child_linearLayout.addView(relativeLayout);

				} else if (tv.getText().toString().equalsIgnoreCase("Attendance")) {
					img.setScaleType(ImageView.ScaleType.FIT_CENTER);
					img.setLayoutParams(tvparam);
					img.setImageResource(R.drawable.attendance123);
					img_layout.addView(img);
					
//					-----------set_attendance count
					if(!getdash_notification_count(pos).equalsIgnoreCase(""))
					{
						Count.setText(getdash_notification_count(pos));
					}
					else{
						Count.setVisibility(View.GONE);
					}
					
					relativeLayout.addView(img_layout);
					relativeLayout.addView(Count);
					child_linearLayout.addView(relativeLayout);

				} else if (tv.getText().toString().equalsIgnoreCase("Notification")) {
					img.setScaleType(ImageView.ScaleType.FIT_CENTER);
					img.setLayoutParams(tvparam);
					img.setImageResource(R.drawable.notification123);
					img_layout.addView(img);
					
//					------------------set_Notification count-----------------
					if(!getdash_notification_count(pos).equalsIgnoreCase(""))
					{
						Count.setText(getdash_notification_count(pos));
					}
					else{
						Count.setVisibility(View.GONE);
					}
					
					relativeLayout.addView(img_layout);
					relativeLayout.addView(Count);
					child_linearLayout.addView(relativeLayout);

				} else if (tv.getText().toString().equalsIgnoreCase("Time Table")) {
					img.setScaleType(ImageView.ScaleType.FIT_CENTER);
					img.setLayoutParams(tvparam);
					img.setImageResource(R.drawable.time123);
					img_layout.addView(img);
					
					if(!getdash_notification_count(pos).equalsIgnoreCase(""))
					{
						Count.setText(getdash_notification_count(pos));
					}
					else{
						Count.setVisibility(View.GONE);
					}
					
					relativeLayout.addView(img_layout);
					relativeLayout.addView(Count);
					child_linearLayout.addView(relativeLayout);

				} else if (tv.getText().toString().equalsIgnoreCase("News & Events")) {
					img.setScaleType(ImageView.ScaleType.FIT_CENTER);
					img.setLayoutParams(tvparam);
					img.setImageResource(R.drawable.news123);
					img_layout.addView(img);
//---------------------------------------------set news  Count------------------------------------
					
					if(!getdash_notification_count(pos).equalsIgnoreCase(""))
					{
						Count.setText(getdash_notification_count(pos));
					}
					else{
						Count.setVisibility(View.GONE);
					}
					
					relativeLayout.addView(img_layout);
					relativeLayout.addView(Count);
					child_linearLayout.addView(relativeLayout);

				}else if (tv.getText().toString().equalsIgnoreCase("Circular")) {
					img.setScaleType(ImageView.ScaleType.FIT_CENTER);
					img.setLayoutParams(tvparam);
					img.setImageResource(R.drawable.circular123);
					img_layout.addView(img);
					
					if(!getdash_notification_count(pos).equalsIgnoreCase(""))
					{
						Count.setText(getdash_notification_count(pos));
					}
					else{
						Count.setVisibility(View.GONE);
					}
					
					relativeLayout.addView(img_layout);
					relativeLayout.addView(Count);
					child_linearLayout.addView(relativeLayout);

				}

				else if (tv.getText().toString().equalsIgnoreCase("Conduct")) {
					img.setScaleType(ImageView.ScaleType.FIT_CENTER);
					img.setLayoutParams(tvparam);
					img.setImageResource(R.drawable.conduct123);
					img_layout.addView(img);
					
					if(!getdash_notification_count(pos).equalsIgnoreCase(""))
					{
						Count.setText(getdash_notification_count(pos));
					}
					else{
						Count.setVisibility(View.GONE);
					}
					relativeLayout.addView(img_layout);
					relativeLayout.addView(Count);
					child_linearLayout.addView(relativeLayout);

				}

				else if (tv.getText().toString().equalsIgnoreCase("Calendar")) {

					img.setScaleType(ImageView.ScaleType.FIT_CENTER);
					img.setLayoutParams(tvparam);
					img.setImageResource(R.drawable.calendar256);
					img_layout.addView(img);
					
					if(!getdash_notification_count(pos).equalsIgnoreCase(""))
					{
						Count.setText(getdash_notification_count(pos));
					}
					else{
						Count.setVisibility(View.GONE);
					}
					
					relativeLayout.addView(img_layout);
					relativeLayout.addView(Count);
					child_linearLayout.addView(relativeLayout);

				}

				else if (tv.getText().toString().equalsIgnoreCase("Blackboard")) {

					img.setScaleType(ImageView.ScaleType.FIT_CENTER);
					img.setLayoutParams(tvparam);
					img.setImageResource(R.drawable.blackboard);
					img_layout.addView(img);
					
					if(!getdash_notification_count(pos).equalsIgnoreCase(""))
					{
						Count.setText(getdash_notification_count(pos));
					}
					else{
						Count.setVisibility(View.GONE);
					}
					
					relativeLayout.addView(img_layout);
					relativeLayout.addView(Count);
					child_linearLayout.addView(relativeLayout);

				}

				else if (tv.getText().toString().equalsIgnoreCase("Pay Fees")) {

					img.setScaleType(ImageView.ScaleType.FIT_CENTER);
					img.setLayoutParams(tvparam);
					img.setImageResource(R.drawable.payfees);
					img_layout.addView(img);
					
//---------------------------------------------Pay Fees  Count------------------------------------
					
					if(!getdash_notification_count(pos).equalsIgnoreCase(""))
					{
						Count.setText(getdash_notification_count(pos));
					}
					else{
						Count.setVisibility(View.GONE);
					}
					
					relativeLayout.addView(img_layout);
					relativeLayout.addView(Count);
					child_linearLayout.addView(relativeLayout);

				}

				// The label is added after the icon box so it sits below it. pos advances only
				// after every read of pos for this tile.
				child_linearLayout.addView(tv);
				pos = pos + 1;
				linearLayout.addView(child_linearLayout);

				// The click reads tv's text rather than pos, so the later changes to pos do not
				// alter which module a tile opens. It closes any open drawer and the panel before
				// routing.
				child_linearLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						if (drawerHidden == false) {
							logoutHidden = true;
							drawerHidden = true;
							drawer.setVisibility(View.GONE);
						}

						logout.setVisibility(View.GONE);

						if (tv.getText().toString()
								.equalsIgnoreCase("Leave Management")) {

							Intent in = new Intent(MainActivity.this,
									Leave_Management.class);
							in.putExtra("tab", "Leave Management");
							in.putParcelableArrayListExtra("data", mArrayListData);
							startActivity(in);
							
							
						
						} else if (tv.getText().toString()
								.equalsIgnoreCase("Attendance")) {

							Intent in = new Intent(MainActivity.this,
									Leave_Management.class);
							in.putExtra("tab", "Attendance");
							in.putParcelableArrayListExtra("data", mArrayListData);
							startActivity(in);
							

						} else if (tv.getText().toString()
								.equalsIgnoreCase("Notification")) {

							Intent in = new Intent(MainActivity.this,
									Leave_Management.class);
							in.putExtra("tab", "Notification");
							in.putParcelableArrayListExtra("data", mArrayListData);
							startActivity(in);
							

						} else if (tv.getText().toString()
								.equalsIgnoreCase("Time Table")) {

							Intent in = new Intent(MainActivity.this,
									Leave_Management.class);
							in.putExtra("tab", "Time Table");
							in.putParcelableArrayListExtra("data", mArrayListData);
							startActivity(in);
							

						} else if (tv.getText().toString()
								.equalsIgnoreCase("News & Events")) {

							Intent in = new Intent(MainActivity.this,
									Leave_Management.class);
							in.putExtra("tab", "News & Events");
							in.putParcelableArrayListExtra("data", mArrayListData);
							startActivity(in);
							

						}
						else if (tv.getText().toString()
								.equalsIgnoreCase("Circular")) {

							Intent in = new Intent(MainActivity.this,
									Leave_Management.class);
							in.putExtra("tab", "Circular");
							in.putParcelableArrayListExtra("data", mArrayListData);
							startActivity(in);
							

						}
						else if (tv.getText().toString()
								.equalsIgnoreCase("Conduct")) {

							Intent in = new Intent(MainActivity.this,
									Leave_Management.class);
							in.putExtra("tab", "Conduct");
							in.putParcelableArrayListExtra("data", mArrayListData);
							startActivity(in);
							

						}
						else if (tv.getText().toString()
								.equalsIgnoreCase("Calendar")) {

							Intent in = new Intent(MainActivity.this,
									Leave_Management.class);
							in.putExtra("tab", "Calendar");
							in.putParcelableArrayListExtra("data", mArrayListData);
							startActivity(in);
							

						}
						else if (tv.getText().toString()
								.equalsIgnoreCase("Blackboard")) {

							Intent in = new Intent(MainActivity.this,
									Leave_Management.class);
							in.putExtra("tab", "Blackboard");
							in.putParcelableArrayListExtra("data", mArrayListData);
							startActivity(in);
							

						}
						else if (tv.getText().toString()
								.equalsIgnoreCase("Pay Fees")) {

							Intent in = new Intent(MainActivity.this,
									Leave_Management.class);
							in.putExtra("tab", "Pay Fees");
							in.putParcelableArrayListExtra("data", mArrayListData);
							startActivity(in);
							

						}

					}
				});

			}

			// Each row is attached once its inner loop ends, even when the break left it with no
			// tiles.
			layout.addView(linearLayout);

		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Formats the default display's pixel size as "{width,height}". For example, a 540x888 display
	 * gives "{540,888}", the form compared in adddashboardchild.
	 */
	private static String getScreenResolution(Context context) {
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		return "{" + width + "," + height + "}";
	}
	/**
	 * Linear search of dash_count for the first entry whose module equals, ignoring case, the
	 * module at pos in mArrayListData. That entry's badge count is returned. The result is an
	 * empty string when nothing matches or dash_count is empty.
	 */
	private String getdash_notification_count(int pos) {
		String notification_count = "";
		
		for (int i = 0; i < dash_count.size(); i++) {
			if (dash_count.get(i).getModule()
					.equalsIgnoreCase(mArrayListData.get(pos).getModule())) {
				notification_count = dash_count.get(i).getBadgecount();
				break;
			}
		}
		return notification_count;
	}
	
}
