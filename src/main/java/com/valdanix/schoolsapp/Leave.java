/*
 * Shows a leave screen whose layout depends on the "owner" argument. For "Parent" it builds one
 * view with the child's leave history, name, roll number, class, profile picture and an attendance
 * warning. For any other owner it builds a two-tab host holding the LeaveRequest and LeaveHistory
 * fragments. Online, LoadList and a background thread fetch the data, and the thread posts to a
 * Handler that updates the views on the main thread. Offline, OfflineLoadList and OfflineLoadList1
 * read earlier responses that were cached under SCHOOLSHARE_DB on external storage.
 * Webservices.childInfoList is shared state: entry 0 supplies the user, branch, session and role
 * ids, and entry 1 supplies the student shown.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.valdanix.downloadimages.FileCache;
import com.valdanix.downloadimages.ImageLoader;
import com.valdanix.downloadimages.Utils;
import com.valdanix.schoolAdapter.Leave_Parent_History_Adapter;
import com.valdanix.webservices.Webservices;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.schoolshare.pps_nabha.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.commons.httpclient.NameValuePair;

/**
 * Fragment that either renders one child's leave data itself or hosts nested tab fragments,
 * depending on its arguments.
 */
public class Leave extends Fragment {
	private static final String TAG = "FragmentTabs";
	private int mCurrentTab;
	private static TextView Stu_class;
	public static TextView tvreq;
	public static final String TAB_request = "LEAVE REQUEST";
	public static final String TAB_history = "LEAVE HISTORY";
	/**
	 * Static so setTextOnTabs and setTabColor can reach it; it is assigned only in the non-parent
	 * branch of onCreateView.
	 */
	public static FragmentTabHost tabHost;
	public static boolean check = true;
	private PullToRefreshListView lv;
	private TextView Stu_name, Stu_roll, Minmattendence;
	private LoadList loadList;
	private Leave_Parent_History_Adapter adapter;
	String userid;
	/**
	 * Replaced as a whole, never appended to, by LoadList and OfflineLoadList whenever a parse
	 * returns records.
	 */
	private ArrayList<Allutils> allutils = new ArrayList<Allutils>();
	private Webservices webservices;
	private ImageLoader imageLoader;
	private ImageView profile_pic;
	private ProgressBar bar;
	/**
	 * Created on the main thread in the parent branch, so its messages run there and may touch
	 * views; both the online thread and OfflineLoadList1 post to it.
	 */
	private Handler handler;
	/**
	 * Written by background work and read in the handler; null makes the handler show the
	 * placeholder drawable.
	 */
	private Bitmap bitmap;
	Bundle bundle;
	/**
	 * Held statically and passed to the adapter as its context.
	 */
	public static Activity mLeave;
	private String attandance = "";
	String resp_attendence = "", resp1 = "";
	ImageView alerticon;
	View v;

	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		bundle = getArguments();
		mLeave = getActivity();
		// The arguments must exist and carry an "owner" string; the comparison ignores case, so
		// "parent" also takes this branch.
		if (bundle.getString("owner").equalsIgnoreCase("Parent")) {
			v = inflater.inflate(R.layout.leave_req, null);
			alerticon = (ImageView) v.findViewById(R.id.alerticon);
			alerticon.setVisibility(View.GONE);
			lv = (PullToRefreshListView) v.findViewById(R.id.listofleavehistory);
			profile_pic = (ImageView) v.findViewById(R.id.profile_img);
			Stu_name = (TextView) v.findViewById(R.id.name);
			Stu_roll = (TextView) v.findViewById(R.id.rollno);
			Stu_class = (TextView) v.findViewById(R.id.classname);
			Minmattendence = (TextView) v.findViewById(R.id.attendence_notification);
			lv = (PullToRefreshListView) v.findViewById(R.id.listofindividualleavehistory);
			Typeface myfont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");
			Typeface myfont1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Medium.ttf");
			Stu_name.setTypeface(myfont);
			Stu_roll.setTypeface(myfont);
			Stu_class.setTypeface(myfont);
			Minmattendence.setTypeface(myfont1);
			webservices = new Webservices();
			bar = (ProgressBar) v.findViewById(R.id.progressBar1);
			imageLoader = new ImageLoader(getActivity());
			try {
				if (Webservices.isInternetConnected(getActivity())) {
					// Marks leaves as seen for the user in entry 0; it runs on its own thread
					// because a network call cannot run on the main thread, and it starts only
					// when online and the list is non-empty.
					if (Webservices.childInfoList.size() != 0) {
						userid = Webservices.childInfoList.get(0).getUserid();

						new Thread() {

							public void run() {

								NameValuePair[] getMarkSeenLeave = {new NameValuePair("userid", userid),};
								resp1 = webservices.callWebserviceforseen_leave(getMarkSeenLeave, Webservices.SEEN_LEAVE_COUNT);

							}
						}.start();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Each cache file is checked and loaded on its own, so a missing leave file does not
			// stop the attendance and picture load.
			if (!Webservices.isInternetConnected(getActivity())) {
				File sdcard = Environment.getExternalStorageDirectory();

				File file = new File(sdcard, "SCHOOLSHARE_DB/leave");
				if (file.exists()) {
					new OfflineLoadList().execute();
				}

				File file1 = new File(sdcard, "SCHOOLSHARE_DB/attendence");
				if (file1.exists()) {
					new OfflineLoadList1().execute();
				}
			}

			// BOTH lets a pull from either end trigger onRefresh; offline, the refresh is
			// completed at once so the indicator does not spin forever.
			lv.setMode(PullToRefreshBase.Mode.BOTH);
			lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					if (Webservices.isInternetConnected(getActivity())) {
						loadList = (LoadList) new LoadList().execute("");

					} else {
						refreshView.onRefreshComplete();
					}
				}
			});

			if (Webservices.isInternetConnected(getActivity())) {
				loadList = (LoadList) new LoadList().execute("");
			}
			// Attaches an adapter over whatever allutils holds now, possibly empty, so the list
			// has one before any load finishes; entry 1 is required because the student id comes
			// from it.
			if (Webservices.childInfoList.size() > 1) {
				adapter = new Leave_Parent_History_Adapter(mLeave, allutils, "p", bundle.getStringArrayList("permision"), Webservices.childInfoList.get(1).getStudentid());
				lv.setAdapter(adapter);
			}

			if (Webservices.childInfoList.size() > 1) {
				Stu_name.setText(Webservices.childInfoList.get(1).getStudentname());
				Stu_class.setText(Webservices.childInfoList.get(1).getClassname());
				// A roll number stored as the text "null" or as an empty string is shown as blank.
				if (Webservices.childInfoList.get(1).getRollnumber().equalsIgnoreCase("null") || Webservices.childInfoList.get(1).getRollnumber().equalsIgnoreCase("")) {
					Stu_roll.setText("");
				} else {
					Stu_roll.setText(Webservices.childInfoList.get(1).getRollnumber());
				}
			}

			handler = new Handler() {
				public void handleMessage(Message msg) {
					if (bitmap != null) {
						profile_pic.setImageBitmap(bitmap);
					} else {
						profile_pic.setBackgroundResource(R.drawable.userplaceholder);
					}
					// An empty or "null" warning hides the alert icon; any other text is shown in
					// opaque red.
					if (resp_attendence.equalsIgnoreCase("null") || resp_attendence.equalsIgnoreCase("")) {
						alerticon.setVisibility(View.GONE);
						Minmattendence.setText("");
					} else {
						alerticon.setVisibility(View.VISIBLE);
						Minmattendence.setText(resp_attendence);
						Minmattendence.setTextColor(0xffff0000);
					}

				}
			};

			new Thread(new Runnable() {
				public void run() {
					if (Webservices.isInternetConnected(getActivity())) {
						if (Webservices.childInfoList.size() > 1) {
							try {
								// Joins the student id from entry 1 with the branch and session
								// from entry 0 onto the ATTANDANCE base, so that base must already
								// end where the student id belongs.
								String url = Webservices.ATTANDANCE + Webservices.childInfoList.get(1).getStudentid() + "&branchid="
										+ Webservices.childInfoList.get(0).getBranchid() + "&sessionid=" + Webservices.childInfoList.get(0).getCurrentsession();
								String attendence = webservices.callWebserviceLeaveAttandance(null, url);
								resp_attendence = webservices.parseattendenc(attendence);
								// Saves the raw response to the attendance cache that
								// OfflineLoadList1 reads when offline.
								Webservices.generateNoteOnSD("attendence", attendence);
								// An empty image URL skips the download and leaves bitmap null,
								// which makes the handler show the placeholder.
								if (!Webservices.childInfoList.get(1).getImageurl().equalsIgnoreCase(""))
									bitmap = getBitmap(Webservices.childInfoList.get(1).getImageurl());
								else
									bitmap = null;
								// Reached only when no exception was thrown; after a failure the
								// views keep their earlier state.
								handler.sendEmptyMessage(0);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}).start();
			return v;
		} else {

			v = inflater.inflate(R.layout.leave_teacher, null);

			tabHost = new FragmentTabHost(getActivity());
			// Uses the child fragment manager so the tab fragments are nested in this fragment;
			// the third argument is taken as the container id for tab content.
			tabHost.setup(getActivity(), getChildFragmentManager(), R.layout.leave_req);
			Bundle arg1 = new Bundle();
			arg1.putStringArrayList("permision", bundle.getStringArrayList("permision"));
			arg1.putInt("Arg for Frag1", 1);
			// The first tab's title carries the count held in MainActivity.c; both tabs receive
			// the same "permision" list.
			tabHost.addTab(tabHost.newTabSpec("Tab1").setIndicator("Leave Request(" + MainActivity.c + ")"), LeaveRequest.class, arg1);

			Bundle arg2 = new Bundle();
			arg2.putStringArrayList("permision", bundle.getStringArrayList("permision"));
			arg2.putInt("Arg for Frag2", 2);
			tabHost.addTab(tabHost.newTabSpec("Tab2").setIndicator("Leave History"), LeaveHistory.class, arg2);

			setTabColor(tabHost);

			// Switching tabs first hides the Leave_Management drawer if it is showing, then
			// recolours the tabs for the new selection.
			tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
				@Override
				public void onTabChanged(String tabId) {
					if (!Leave_Management.drawerHidden) {
						Leave_Management.drawerHidden = true;
						Leave_Management.drawer_ll.setVisibility(View.GONE);

					}
					setTabColor(tabHost);
				}
			});

			return tabHost;
		}
	}

	/**
	 * Rewrites the title of the tab at index number using the current MainActivity.c count; it
	 * needs tabHost to have been built by the non-parent branch.
	 */
	public static void setTextOnTabs(int number, String title) {
		TextView tv = (TextView) tabHost.getTabWidget().getChildAt(number).findViewById(android.R.id.title);
		tv.setText("Leave Request(" + MainActivity.c + ")");

	}

	/**
	 * Gives every tab the border background and grey text, then gives the current tab purple text;
	 * the strip and divider settings go through the static field, which is the same object the
	 * callers in this class pass.
	 */
	public static void setTabColor(TabHost tabhost) {
		for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
			tabHost.getTabWidget().setStripEnabled(false);
			tabHost.getTabWidget().setDividerDrawable(null);
			tabhost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.border);
			TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
			tv.setTextColor(Color.parseColor("#545454"));
		}
		tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).setBackgroundResource(R.drawable.border);
		TextView selectedTab_BG = (TextView) tabhost.getCurrentTabView().findViewById(android.R.id.title);
		selectedTab_BG.setTextColor(Color.parseColor("#6c4cbd"));
	}

	/**
	 * Fetches the parent's full leave history on a background thread and rebuilds the list adapter
	 * on the main thread.
	 */
	class LoadList extends AsyncTask<String, Void, Void> {

		private ArrayList<Allutils> list = new ArrayList<Allutils>();

		@Override
		protected void onPreExecute() {
			bar.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			if (Webservices.childInfoList.size() != 0) {
				try {
					// The count and istogethistory values are fixed in this request.
					String url1 = Webservices.PARENTDATA + "userid=" + Webservices.childInfoList.get(0).getUserid() + "&branchid=" + Webservices.childInfoList.get(0).getBranchid() + "&sessionid="
							+ Webservices.childInfoList.get(0).getCurrentsession() + "&mainroleid=" + Webservices.childInfoList.get(0).getRoleid() + "&count=0&istogethistory=1";
					String response = Webservices.callWebserviceLeave(null, url1);
					list = webservices.ParseLeave(response);
					// An empty parse keeps the earlier list and the earlier cache file, so a
					// failed fetch does not erase shown or offline data.
					if (list.size() != 0) {
						allutils = list;
						Webservices.generateNoteOnSD("leave", response);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			bar.setVisibility(View.GONE);
			// The adapter is rebuilt only for a non-empty result, but onRefreshComplete always
			// runs so the pull indicator stops.
			if (list.size() != 0) {
				if (Webservices.childInfoList.size() > 1) {

					adapter = new Leave_Parent_History_Adapter(mLeave, allutils, "p", bundle.getStringArrayList("permision"), Webservices.childInfoList.get(1).getStudentid());
					lv.setAdapter(adapter);
				}
			}

			lv.onRefreshComplete();
		}

	}

	/*
	 * Bitmap for image start from here...........
	 */
	private Bitmap getBitmap(String url) {
		// Tries the file cache first, then downloads into that same cache file and decodes from
		// it, so both paths decode the image the same way.
		File f = null;
		Bitmap b = null;
		FileCache fileCache = new FileCache(getActivity());
		// With a null url, f stays null and new URL(null) throws, which the catch turns into a
		// null result.
		if (url != null) {
			f = fileCache.getFile(url);

			b = decodeFile(f);
		}
		if (b != null) {
			return b;
		}
		try {
			URL imageUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setInstanceFollowRedirects(true);
			try {
				Utils.CopyStreamToFile(conn.getInputStream(), f);
			} finally {
				conn.disconnect();
			}
			b = decodeFile(f);
			return b;
		} catch (Throwable ex) {
			ex.printStackTrace();
			// An OutOfMemoryError also clears the ImageLoader cache; every failure returns null.
			if (ex instanceof OutOfMemoryError)
				imageLoader.clearCache();
			return null;
		}

	}

	/**
	 * Decodes in two passes: the first reads only the image bounds, and the second decodes with a
	 * power-of-two sample size chosen so neither side drops below 85.
	 */
	private Bitmap decodeFile(File f) {
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream stream1 = new FileInputStream(f);
			BitmapFactory.decodeStream(stream1, null, o);
			stream1.close();
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			while (true) {
				// Halving continues only while both halves stay at least 85; for 400x300 it goes
				// to 200x150 with scale 2, then stops because 300/4 = 75 < 85.
				if (width_tmp / 2 < 85 || height_tmp / 2 < 85)
					break;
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
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reloads the leave list from the cached response file when there is no connection.
	 */
	class OfflineLoadList extends AsyncTask<String, Void, Void> {

		private ArrayList<Allutils> list = new ArrayList<Allutils>();

		@Override
		protected void onPreExecute() {
			bar.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			String response = "";
			try {
				File sdcard = Environment.getExternalStorageDirectory();
				File file = new File(sdcard, "SCHOOLSHARE_DB/leave");
				FileInputStream stream = new FileInputStream(file);
				try {
					FileChannel fc = stream.getChannel();
					// Maps the whole file read-only and decodes it with the platform's default
					// charset into one string.
					MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
					response = Charset.defaultCharset().decode(bb).toString();

				} finally {
					stream.close();
				}

			} catch (Exception e1) {
				e1.printStackTrace();
			}

			// If the read failed, the empty response is what gets parsed.
			list = webservices.ParseLeave(response);
			if (list.size() != 0) {
				allutils = list;

				Webservices.generateNoteOnSD("leave", response);

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			bar.setVisibility(View.GONE);
			// The fragment may be detached by the time this runs; in that case it returns before
			// touching the adapter.
			if (getActivity() == null)
				return;
			if (list.size() != 0) {
				if (Webservices.childInfoList.size() > 1) {

					adapter = new Leave_Parent_History_Adapter(getActivity(), allutils, "p", bundle.getStringArrayList("permision"), Webservices.childInfoList.get(1).getStudentid());
					lv.setAdapter(adapter);
				}
			}

			lv.onRefreshComplete();
		}

	}

	/**
	 * Restores the attendance warning from its cache file and loads the profile picture through
	 * getBitmap, which can serve it from FileCache while offline.
	 */
	class OfflineLoadList1 extends AsyncTask<String, Void, Void> {
		private String attendence = "";

		@Override
		protected void onPreExecute() {
			bar.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			String response = "";
			try {
				File sdcard = Environment.getExternalStorageDirectory();
				File file = new File(sdcard, "SCHOOLSHARE_DB/attendence");
				FileInputStream stream = new FileInputStream(file);
				try {
					FileChannel fc = stream.getChannel();
					MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
					response = Charset.defaultCharset().decode(bb).toString();

				} finally {
					stream.close();
				}

			} catch (Exception e1) {
				e1.printStackTrace();
			}
			attendence = webservices.parseattendenc(response);
			// A non-null parse result replaces resp_attendence, and the same response is written
			// back to the cache.
			if (attendence != null) {
				resp_attendence = attendence;
				Webservices.generateNoteOnSD("attendence", response);
			}
			if (Webservices.childInfoList.size() > 1) {
				bitmap = getBitmap(Webservices.childInfoList.get(1).getImageurl());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			bar.setVisibility(View.GONE);
			// The handler is posted only when entry 1 exists, and it then applies both the warning
			// and the bitmap on the main thread.
			if (Webservices.childInfoList.size() > 1) {

				handler.sendEmptyMessage(0);
			}

		}

	}

}
