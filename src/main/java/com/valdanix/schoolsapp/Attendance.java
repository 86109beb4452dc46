/*
 * Shows one student's attendance for a session as twelve month calendar grids, with totals of
 * present, absent and leave days and the student's name, class, roll number and photo.
 * onCreateView binds the views, marks the month block whose label matches the current month and
 * scrolls to it, then starts background threads that load the photo, fetch attendance records and
 * weekday/holiday data, or, when offline, read attendance JSON saved on external storage. Each
 * thread hands its result to a main-thread Handler: handler2 fills the profile, handler sums
 * totals and builds one grid adapter per record, and handler3 closes the loading dialog. The
 * threads and handlers share state through static lists, which the threads replace and the
 * handlers read. The edit button queries attendance status and then opens ThirdUIAttendance.
 */
package com.valdanix.schoolsapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valdanix.downloadimages.FileCache;
import com.valdanix.downloadimages.ImageLoader;
import com.valdanix.downloadimages.Utils;
import com.valdanix.schoolAdapter.GridCellAdapters;
import com.valdanix.webservices.Webservices;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.httpclient.NameValuePair;

/**
 * Fragment whose whole setup happens in onCreateView. The helper methods only bind views, load the
 * profile image and describe the screen size.
 */
public class Attendance extends Fragment {
	/**
	 * Static, so they point at the views of whichever instance ran defineview last. handler and
	 * handler2 write to them from the main thread.
	 */
	public static TextView tvusername, tvclass, tvrollno, tvabs, tvleave,
			tvtotalpresentdays, tvpres;
	/**
	 * One entry per month of attendance, replaced as a whole by the online or offline thread.
	 * handler reads entries 0 to 11 by position, one per grid.
	 */
	public static ArrayList<AllAttendanceutils> allattendanceutil = new ArrayList<AllAttendanceutils>();
	/**
	 * Weekday data that is passed to every GridCellAdapters. It is replaced by the weekday thread,
	 * which may finish before or after the attendance thread.
	 */
	public static ArrayList<Attendence_weekdays> weakdays = new ArrayList<Attendence_weekdays>();
	public static ArrayList<AllAttendanceutils> allcoment = new ArrayList<AllAttendanceutils>();
	/**
	 * Filled from the same weekday response by the holiday parser. Nothing shown in this class
	 * reads it.
	 */
	public static ArrayList<CommentUtils> commentUtils = new ArrayList<CommentUtils>();
	/**
	 * handler builds the grids, handler2 fills the profile header and handler3 dismisses the
	 * progress dialog. Each is created on the main thread, so its messages run there.
	 */
	Handler handler, handler2, handler3;
	Bitmap bitmap;
	private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv11,
			tv12;
	/**
	 * Screen size in the form "{width,height}", built by getScreenResolution. The scroll runnables
	 * compare it against fixed strings.
	 */
	String deviceresolution1;

	private LinearLayout firstll, secll, thirdll, fourthll, fifthll, sixthll,
			seventhll, eightll, ninell, tenll, elevenll, twelevell;
	private GridView gdapr, gdmay, gdjune, gdjul, gdaug, gdsep, gdoct, gdnov,
			gddec, gdjan, gdfeb, gdmar;
	boolean ischecked = true;

	private Calendar _calendar;
	private int month, year;
	ImageLoader imageLoader;
	private ProgressDialog dialog;

	private Button btpres, btabs, btleave;
	private GridCellAdapters adapter, adapter2, adapter3, adapter4, adapter5,
			adapter6, adapter7, adapter8, adapter9, adapter10, adapter11,
			adapter12;

	/**
	 * Replaced only when the edit button's status call returns a non-empty list, so an empty or
	 * failed response keeps the earlier data.
	 */
	private ArrayList<AllAttendanceStatusData> allattendancestatusdata = new ArrayList<AllAttendanceStatusData>();

	private ImageButton edit;
	ScrollView scrollview;
	public int newY = 0;
	private ImageView iv;
	private Webservices webservices;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_attendance_march_feb, null);

		scrollview = (ScrollView) v.findViewById(R.id.scrollview);

		// Must run before any setTypeface or month-label call below, because those fields are null
		// until defineview assigns them.
		defineview(v);

		/** getting current year */
		_calendar = Calendar.getInstance(Locale.getDefault());
		year = _calendar.get(Calendar.YEAR);

		imageLoader = new ImageLoader(getActivity());
		// Shown at once and dismissed only through handler3, which runs after the attendance
		// handler or after a failed attendance request.
		dialog = ProgressDialog.show(getActivity(), "", "Loading...");

		webservices = new Webservices();
		Typeface font_roboto_regular = Typeface.createFromAsset(
				getActivity().getAssets(), "fonts/Roboto-Regular.ttf");
		Typeface font_roboto_medium = Typeface.createFromAsset(getActivity()
				.getAssets(), "fonts/Roboto-Medium.ttf");
		Typeface font_roboto_bold = Typeface.createFromAsset(getActivity()
				.getAssets(), "fonts/Roboto-Bold.ttf");

		TextView present_ = (TextView) v.findViewById(R.id.pres_days);
		present_.setTypeface(font_roboto_medium);
		tv1.setTypeface(font_roboto_bold);
		tv2.setTypeface(font_roboto_bold);
		tv3.setTypeface(font_roboto_bold);
		tv4.setTypeface(font_roboto_bold);
		tv5.setTypeface(font_roboto_bold);
		tv6.setTypeface(font_roboto_bold);
		tv7.setTypeface(font_roboto_bold);
		tv8.setTypeface(font_roboto_bold);
		tv9.setTypeface(font_roboto_bold);
		tv10.setTypeface(font_roboto_bold);
		tv11.setTypeface(font_roboto_bold);
		tv12.setTypeface(font_roboto_bold);
		tvusername.setTypeface(font_roboto_regular);
		tvrollno.setTypeface(font_roboto_regular);
		tvclass.setTypeface(font_roboto_regular);
		tvtotalpresentdays.setTypeface(font_roboto_medium);
		tvpres.setTypeface(font_roboto_regular);
		tvabs.setTypeface(font_roboto_regular);
		tvleave.setTypeface(font_roboto_regular);

		// Formatted with "MMM" in the default locale, so datestr is a short month name such as
		// "Aug" in English. The month labels below are matched against it without regard to case.
		long dateInMillis = System.currentTimeMillis();

		Date date = new Date(dateInMillis);
		SimpleDateFormat formatter = new SimpleDateFormat("MMM");
		String datestr = formatter.format(date);

		// Presence of this saved file is one of the two conditions for taking the offline path
		// below.
		File f = new File(Environment.getExternalStorageDirectory(),
				"SCHOOLSHARE_DB/attendance");

		// screen size
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point sizeScreen = new Point();
		display.getSize(sizeScreen);
		int screenHeight = sizeScreen.y;

		deviceresolution1 = getScreenResolution(getActivity());

		// offline: load the attendance saved on the SD card
		if (!Webservices.isInternetConnected(getActivity())
				&& f.exists()) {
			// Offline path: read the saved JSON off the main thread, parse it into
			// allattendanceutil and trigger the grid build.
			new Thread() {
				public void run() {
					// If the file cannot be read, the exception is only logged and this
					// single-space string goes to the parser. The result is then likely to be
					// empty, and no message is sent.
					String result_JSON_parsing = " ";

					try {
						File file = new File(Environment
								.getExternalStorageDirectory(),
								"SCHOOLSHARE_DB/attendance");

						FileInputStream stream = new FileInputStream(file);
						try {
							FileChannel fc = stream.getChannel();
							// Maps the whole file read-only and decodes it with the platform
							// default charset, so the text must be in that charset to parse
							// correctly.
							MappedByteBuffer bb = fc.map(
									FileChannel.MapMode.READ_ONLY, 0,
									fc.size());

							result_JSON_parsing = Charset.defaultCharset()
									.decode(bb).toString();

						} finally {
							stream.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Written from this background thread into the static list. handler on the
					// main thread reads it once the posted message arrives.
					allattendanceutil = webservices
							.ParseAllAttendance(result_JSON_parsing);
					// Writes the same text back under the name "attendance" only when parsing
					// produced at least one month.
					if (allattendanceutil.size() != 0) {
						Webservices.generateNoteOnSD("attendance",
								result_JSON_parsing);
						// Posted to the main looper so it runs after onCreateView has assigned
						// the handler.
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							public void run() {
								handler.sendEmptyMessage(0);
							}
						});
					}
				};
			}.start();

		}

		// Checks the month labels in order and marks the first match. Each label needs at least
		// three characters, or substring throws. The first four months get only the border with no
		// scroll. Later months also scroll, and the later the month, the larger the offset.
		if (tv1.getText().toString().substring(0, 3)
				.equalsIgnoreCase(datestr))
			firstll.setBackgroundResource(R.drawable.calendarborder);
		else if (tv2.getText().toString().substring(0, 3)
				.equalsIgnoreCase(datestr))
			secll.setBackgroundResource(R.drawable.calendarborder);
		else if (tv3.getText().toString().substring(0, 3)
				.equalsIgnoreCase(datestr))
			thirdll.setBackgroundResource(R.drawable.calendarborder);
		else if (tv4.getText().toString().substring(0, 3)
				.equalsIgnoreCase(datestr))
			fourthll.setBackgroundResource(R.drawable.calendarborder);
		else if (tv5.getText().toString().substring(0, 3)
				.equalsIgnoreCase(datestr)) {
			fifthll.setBackgroundResource(R.drawable.calendarborder);
			// Posted so the scroll runs after layout. Offsets are fixed pixel values looked up by
			// the exact resolution string, with a default for any other size.
			scrollview.post(new Runnable() {
				@Override
				public void run() {
					// The 480x800 and 540x888 strings share an offset. Example: a 1080x1920 screen
					// gives "{1080,1920}" and scrolls to 815 for this month pair.
					if (deviceresolution1.equalsIgnoreCase("{480,800}")) {
						scrollview.smoothScrollTo(0, 315);
					} else if (deviceresolution1.equalsIgnoreCase("{540,888}")) {
						scrollview.smoothScrollTo(0, 315);
					} else if (deviceresolution1
							.equalsIgnoreCase("{1080,1920}")) {
						scrollview.smoothScrollTo(0, 815);
					} else if (deviceresolution1.equalsIgnoreCase("{600,976}")) {
						scrollview.smoothScrollTo(0, 415);
					} else {
						scrollview.smoothScrollTo(0, 615);
					}
				}
			});
		} else if (tv6.getText().toString().substring(0, 3)
				.equalsIgnoreCase(datestr))
				{
			sixthll.setBackgroundResource(R.drawable.calendarborder);
			scrollview.post(new Runnable() {
				@Override
				public void run() {
					if (deviceresolution1.equalsIgnoreCase("{480,800}")) {
						scrollview.smoothScrollTo(0, 315);
					} else if (deviceresolution1.equalsIgnoreCase("{540,888}")) {
						scrollview.smoothScrollTo(0, 315);
					} else if (deviceresolution1
							.equalsIgnoreCase("{1080,1920}")) {
						scrollview.smoothScrollTo(0, 815);
					} else if (deviceresolution1.equalsIgnoreCase("{600,976}")) {
						scrollview.smoothScrollTo(0, 415);
					} else {
						scrollview.smoothScrollTo(0, 615);
					}
				}
			});
		} else if (tv7.getText().toString().substring(0, 3)
				.equalsIgnoreCase(datestr)) {
			seventhll.setBackgroundResource(R.drawable.calendarborder);
			scrollview.post(new Runnable() {
				@Override
				public void run() {
					if (deviceresolution1.equalsIgnoreCase("{480,800}")) {
						scrollview.smoothScrollTo(0, 630);
					} else if (deviceresolution1.equalsIgnoreCase("{540,888}")) {
						scrollview.smoothScrollTo(0, 630);
					} else if (deviceresolution1
							.equalsIgnoreCase("{1080,1920}")) {
						scrollview.smoothScrollTo(0, 1130);
					} else if (deviceresolution1.equalsIgnoreCase("{600,976}")) {
						scrollview.smoothScrollTo(0, 730);
					} else {
						scrollview.smoothScrollTo(0, 930);
					}
				}
			});
		} else if (tv8.getText().toString().substring(0, 3)
				.equalsIgnoreCase(datestr)) {
			eightll.setBackgroundResource(R.drawable.calendarborder);
			scrollview.post(new Runnable() {
				@Override
				public void run() {
					if (deviceresolution1.equalsIgnoreCase("{480,800}")) {
						scrollview.smoothScrollTo(0, 630);
					} else if (deviceresolution1.equalsIgnoreCase("{540,888}")) {
						scrollview.smoothScrollTo(0, 630);
					} else if (deviceresolution1
							.equalsIgnoreCase("{1080,1920}")) {
						scrollview.smoothScrollTo(0, 1130);
					} else if (deviceresolution1.equalsIgnoreCase("{600,976}")) {
						scrollview.smoothScrollTo(0, 730);
					} else {
						scrollview.smoothScrollTo(0, 930);
					}
				}
			});
		} else if (tv9.getText().toString().substring(0, 3)
				.equalsIgnoreCase(datestr)) {
			ninell.setBackgroundResource(R.drawable.calendarborder);
			scrollview.post(new Runnable() {
				@Override
				public void run() {
					if (deviceresolution1.equalsIgnoreCase("{480,800}")) {
						scrollview.smoothScrollTo(0, 945);
					} else if (deviceresolution1.equalsIgnoreCase("{540,888}")) {
						scrollview.smoothScrollTo(0, 945);
					} else if (deviceresolution1
							.equalsIgnoreCase("{1080,1920}")) {
						scrollview.smoothScrollTo(0, 1445);
					} else if (deviceresolution1.equalsIgnoreCase("{600,976}")) {
						scrollview.smoothScrollTo(0, 1045);
					} else {
						scrollview.smoothScrollTo(0, 1245);
					}
				}
			});
		} else if (tv10.getText().toString().substring(0, 3)
				.equalsIgnoreCase(datestr)) {
			tenll.setBackgroundResource(R.drawable.calendarborder);
			scrollview.post(new Runnable() {
				@Override
				public void run() {
					if (deviceresolution1.equalsIgnoreCase("{480,800}")) {
						scrollview.smoothScrollTo(0, 945);
					} else if (deviceresolution1.equalsIgnoreCase("{540,888}")) {
						scrollview.smoothScrollTo(0, 945);
					} else if (deviceresolution1
							.equalsIgnoreCase("{1080,1920}")) {
						scrollview.smoothScrollTo(0, 1445);
					} else if (deviceresolution1.equalsIgnoreCase("{600,976}")) {
						scrollview.smoothScrollTo(0, 1045);
					} else {
						scrollview.smoothScrollTo(0, 1245);
					}
				}
			});
		} else if (tv11.getText().toString().substring(0, 3)
				.equalsIgnoreCase(datestr)) {
			elevenll.setBackgroundResource(R.drawable.calendarborder);
			scrollview.post(new Runnable() {
				@Override
				public void run() {
					if (deviceresolution1.equalsIgnoreCase("{480,800}")) {
						scrollview.smoothScrollTo(0, 1260);
					} else if (deviceresolution1.equalsIgnoreCase("{540,888}")) {
						scrollview.smoothScrollTo(0, 1260);
					} else if (deviceresolution1
							.equalsIgnoreCase("{1080,1920}")) {
						scrollview.smoothScrollTo(0, 1920);
					} else if (deviceresolution1.equalsIgnoreCase("{600,976}")) {
						scrollview.smoothScrollTo(0, 1360);
					} else {
						scrollview.smoothScrollTo(0, 1560);
					}
				}
			});
		} else if (tv12.getText().toString().substring(0, 3)
				.equalsIgnoreCase(datestr)) {
			twelevell.setBackgroundResource(R.drawable.calendarborder);
			scrollview.post(new Runnable() {
				@Override
				public void run() {
					if (deviceresolution1.equalsIgnoreCase("{480,800}")) {
						scrollview.smoothScrollTo(0, 1260);
					} else if (deviceresolution1.equalsIgnoreCase("{540,888}")) {
						scrollview.smoothScrollTo(0, 1260);
					} else if (deviceresolution1
							.equalsIgnoreCase("{1080,1920}")) {
						scrollview.smoothScrollTo(0, 1920);
					} else if (deviceresolution1.equalsIgnoreCase("{600,976}")) {
						scrollview.smoothScrollTo(0, 1360);
					} else {
						scrollview.smoothScrollTo(0, 1560);
					}
				}
			});
		}

		// Runs on the main thread after the image thread finishes. It assumes childInfoList has an
		// entry at index 1, which that thread checked before sending.
		handler2 = new Handler() {
			public void handleMessage(android.os.Message msg) {
				String name = Webservices.childInfoList.get(1).getStudentname();
				String rollnoo = Webservices.childInfoList.get(1)
						.getRollnumber();
				String studentclass = Webservices.childInfoList.get(1)
						.getClassname();
				String imgurl = Webservices.childInfoList.get(1).getImageurl();
				tvusername.setText(name);
				tvclass.setText(studentclass);
				// The roll number is skipped when it is empty or the literal text "null", so the
				// view keeps its layout text.
				if (!rollnoo.equalsIgnoreCase("")
						&& !rollnoo.equalsIgnoreCase("null"))
					tvrollno.setText(rollnoo);

				// bitmap is set by the image thread before it sends the message, so it is ready
				// here. A null result shows the placeholder instead.
				if (bitmap != null) {
					iv.setImageBitmap(bitmap);
				} else {
					iv.setImageResource(R.drawable.userplaceholder);
				}
			};
		};

		// Downloads or loads the cached child photo off the main thread. No message is sent when
		// there is no child entry, so the header keeps its layout defaults.
		new Thread() {
			public void run() {
				// index 0 is the parent, index 1 the child
				if (Webservices.childInfoList.size() > 1) {
					bitmap = getBitmap(Webservices.childInfoList.get(1)
							.getImageurl());
					handler2.sendEmptyMessage(0);
				}
			};
		}.start();

		// Builds totals and grids from the static allattendanceutil. It can run more than once:
		// once from an attendance load and again when weekday data arrives after the grids exist.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				// Each count is parsed with Integer.parseInt, so a missing or non-numeric day
				// field throws NumberFormatException on the main thread.
				int tot = 0;
				if (allattendanceutil.size() != 0) {
					for (int i = 0; i < allattendanceutil.size(); i++) {
						tot = tot
								+ (Integer.parseInt(allattendanceutil.get(i)
										.getPresentday()));

					}
					int totabs = 0;
					for (int i = 0; i < allattendanceutil.size(); i++) {
						totabs = totabs
								+ (Integer.parseInt(allattendanceutil.get(i)
										.getAbsentday()));

					}
					tvabs.setText(totabs + "");

					int totleave = 0;
					for (int i = 0; i < allattendanceutil.size(); i++) {
						totleave = totleave
								+ (Integer.parseInt(allattendanceutil.get(i)
										.getLeaveday()));

					}
					tvleave.setText(totleave + "");

					int totbunk = 0;
					for (int i = 0; i < allattendanceutil.size(); i++) {
						totbunk = totbunk
								+ (Integer.parseInt(allattendanceutil.get(i)
										.getBunkday()));

					}

					int totot = 0;
					for (int i = 0; i < allattendanceutil.size(); i++) {
						totot = totot
								+ (Integer.parseInt(allattendanceutil.get(i)
										.getOtday()));

					}

					int totlate = 0;
					for (int i = 0; i < allattendanceutil.size(); i++) {
						totlate = totlate
								+ (Integer.parseInt(allattendanceutil.get(i)
										.getLateday()));

					}
					// The present figure counts present, bunk, OT and late days together.
					tvpres.setText((tot + totbunk + totot + totlate) + "");

					// Sum of all six categories. Example: 150 present, 2 bunk, 3 OT, 5 late, 4
					// leave and 6 absent give tvpres 160, tt 170, and "160/170" below.
					int tt = 0;
					for (int i = 0; i < allattendanceutil.size(); i++) {
						tt = tot + totleave + totabs + totbunk + totot
								+ totlate;

					}
					tvtotalpresentdays.setText((tot + totbunk + totot + totlate)
							+ "/" + tt);

					// Get grid of First Month
					int month = Integer.parseInt(allattendanceutil.get(0)
							.getMonthno());
					int year = Integer.parseInt(allattendanceutil.get(0)
							.getYear());
					// Grids are filled from records 0 to 11 in list order, not by month number.
					// The list must hold at least twelve records, or get throws
					// IndexOutOfBoundsException and the remaining grids and the dismiss message
					// are skipped.
					adapter = new GridCellAdapters(getActivity(),
							R.id.calendar_day_gridcell, month, year,
							allattendanceutil.get(0), weakdays);

					gdapr.setAdapter(adapter);

					// Get grid of Second Month
					int month2 = Integer.parseInt(allattendanceutil.get(1)
							.getMonthno());
					int year2 = Integer.parseInt(allattendanceutil.get(1)
							.getYear());
					adapter2 = new GridCellAdapters(getActivity(),
							R.id.calendar_day_gridcell, month2, year2,
							allattendanceutil.get(1), weakdays);
					gdmay.setAdapter(adapter2);

					// Get grid of Third Month
					int month3 = Integer.parseInt(allattendanceutil.get(2)
							.getMonthno());
					int year3 = Integer.parseInt(allattendanceutil.get(2)
							.getYear());
					adapter3 = new GridCellAdapters(getActivity(),
							R.id.calendar_day_gridcell, month3, year3,
							allattendanceutil.get(2), weakdays);
					gdjune.setAdapter(adapter3);

					// Get grid of Fourth Month
					int month4 = Integer.parseInt(allattendanceutil.get(3)
							.getMonthno());
					int year4 = Integer.parseInt(allattendanceutil.get(3)
							.getYear());
					adapter4 = new GridCellAdapters(getActivity(),
							R.id.calendar_day_gridcell, month4, year4,
							allattendanceutil.get(3), weakdays);
					gdjul.setAdapter(adapter4);

					// Get grid of Fifth Month
					int month5 = Integer.parseInt(allattendanceutil.get(4)
							.getMonthno());
					int year5 = Integer.parseInt(allattendanceutil.get(4)
							.getYear());
					adapter5 = new GridCellAdapters(getActivity(),
							R.id.calendar_day_gridcell, month5, year5,
							allattendanceutil.get(4), weakdays);
					gdaug.setAdapter(adapter5);

					// Get grid of Sixth Month
					int month6 = Integer.parseInt(allattendanceutil.get(5)
							.getMonthno());
					int year6 = Integer.parseInt(allattendanceutil.get(5)
							.getYear());
					adapter6 = new GridCellAdapters(getActivity(),
							R.id.calendar_day_gridcell, month6, year6,
							allattendanceutil.get(5), weakdays);
					gdsep.setAdapter(adapter6);

					// Get grid of Seventh Month
					int month7 = Integer.parseInt(allattendanceutil.get(6)
							.getMonthno());
					int year7 = Integer.parseInt(allattendanceutil.get(6)
							.getYear());
					adapter7 = new GridCellAdapters(getActivity(),
							R.id.calendar_day_gridcell, month7, year7,
							allattendanceutil.get(6), weakdays);
					gdoct.setAdapter(adapter7);

					// Get grid of Eighth Month
					int month8 = Integer.parseInt(allattendanceutil.get(7)
							.getMonthno());
					int year8 = Integer.parseInt(allattendanceutil.get(7)
							.getYear());
					adapter8 = new GridCellAdapters(getActivity(),
							R.id.calendar_day_gridcell, month8, year8,
							allattendanceutil.get(7), weakdays);
					gdnov.setAdapter(adapter8);

					// Get grid of Ninth Month
					int month9 = Integer.parseInt(allattendanceutil.get(8)
							.getMonthno());
					int year9 = Integer.parseInt(allattendanceutil.get(8)
							.getYear());
					adapter9 = new GridCellAdapters(getActivity(),
							R.id.calendar_day_gridcell, month9, year9,
							allattendanceutil.get(8), weakdays);
					gddec.setAdapter(adapter9);

					// Get grid of Tenth Month
					int month10 = Integer.parseInt(allattendanceutil.get(9)
							.getMonthno());
					int year10 = Integer.parseInt(allattendanceutil.get(9)
							.getYear());
					adapter10 = new GridCellAdapters(getActivity(),
							R.id.calendar_day_gridcell, month10, year10,
							allattendanceutil.get(9), weakdays);
					gdjan.setAdapter(adapter10);

					// Get grid of Eleventh Month
					int month11 = Integer.parseInt(allattendanceutil.get(10)
							.getMonthno());
					int year11 = Integer.parseInt(allattendanceutil.get(10)
							.getYear());
					adapter11 = new GridCellAdapters(getActivity(),
							R.id.calendar_day_gridcell, month11, year11,
							allattendanceutil.get(10), weakdays);
					gdfeb.setAdapter(adapter11);

					// Get grid of Twelfth Month
					int month12 = Integer.parseInt(allattendanceutil.get(11)
							.getMonthno());
					int year12 = Integer.parseInt(allattendanceutil.get(11)
							.getYear());
					adapter12 = new GridCellAdapters(getActivity(),
							R.id.calendar_day_gridcell, month12, year12,
							allattendanceutil.get(11), weakdays);
					gdmar.setAdapter(adapter12);

				}

				// Sent even when the list is empty, so the loading dialog closes after every
				// attendance message that reaches here.
				handler3.sendEmptyMessage(0);

			}
		};
		// check internet connection
		new Thread() {
			public void run() {
				// Online path: needs a child entry at index 1 for the student id and the parent
				// entry at index 0 for the session id.
				if (Webservices.isInternetConnected(getActivity())) {
					try {
						if (Webservices.childInfoList.size() > 1) {
							NameValuePair[] nv = new NameValuePair[2];
							nv[0] = new NameValuePair("studentid",
									Webservices.childInfoList.get(1)
											.getStudentid());
							nv[1] = new NameValuePair("sessionid",
									Webservices.childInfoList.get(0)
											.getCurrentsession());
							// Replaces the static list from this background thread. The list is
							// only read once handler's message runs on the main thread.
							allattendanceutil = webservices
									.callWebserviceAttendancedata(
											nv,
											Webservices.ATTENDANCEDATA);
							handler.sendEmptyMessage(0);
						}
					} catch (Exception e) {
						e.printStackTrace();
						// Posted to the main thread so it runs after onCreateView returns, by
						// which time handler3 has been assigned below. A failed request still
						// closes the dialog.
						handler.post(new Runnable() {
							public void run() {
								handler3.sendEmptyMessage(0);
							}
						});
					}
				}
			};
		}.start();

		// Nothing orders this thread against the attendance thread. If the grids are already built
		// when weakdays arrives, the handler runs again to rebuild them.
		new Thread() {
			public void run() {
				if (Webservices.isInternetConnected(getActivity())) {
					try {
						if (Webservices.childInfoList.size() > 1) {
							NameValuePair[] nv = new NameValuePair[2];
							nv[0] = new NameValuePair("studentid",
									Webservices.childInfoList.get(1)
											.getStudentid());
							nv[1] = new NameValuePair("sessionid",
									Webservices.childInfoList.get(0)
											.getCurrentsession());
							String weekdays = webservices
									.callWebserviceattendence_weekdays(nv,
											Webservices.ATTENDANCEDATA);
							// weakdays and commentUtils are both parsed from the same response
							// string.
							weakdays = webservices
									.Parseattendence_weekdays(weekdays);

							// Replaced before the rebuild check below, so a rebuilt grid sees the
							// new weekday list.
							commentUtils = webservices
									.Parseattendence_holidays(weekdays);
							handler.post(new Runnable() {
								public void run() {
									// Rebuilds only if the first grid already has an adapter.
									// Otherwise the later attendance message builds the grids with
									// the new weekday list.
									if (gdapr.getAdapter() != null)
										handler.sendEmptyMessage(0);
								}
							});
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			};
		}.start();

		// Assigned last, but every path to it goes through a main-thread message or post, which
		// cannot run until onCreateView has returned.
		handler3 = new Handler() {
			public void handleMessage(Message msg) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		};

		// edit attendance
		edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The status request runs on the click thread before the activity starts. Any
				// exception is logged and ThirdUIAttendance still opens.
				try {
					if (Webservices.childInfoList.size() != 0) {
						String getattendancestatusparse = webservices
								.callWebserviceAttendanceStatus(
										null,
										Webservices.ATTENDANCESTATUS + "?userid="
												+ Webservices.childInfoList
														.get(0).getUserid()
												+ "&sessionid="
												+ Webservices.childInfoList
														.get(0)
														.getCurrentsession());
						ArrayList<AllAttendanceStatusData> statusdata = webservices
								.ParseAttendanceStatus(getattendancestatusparse);
						// An empty result keeps the earlier status data rather than clearing it.
						if (statusdata.size() != 0) {
							allattendancestatusdata = statusdata;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Intent call = new Intent(getActivity(),
						ThirdUIAttendance.class);
				startActivity(call);
			}
		});

		return v;
	}

	/**
	 * Binds every view field from the inflated layout. The twelve month layouts, grids and labels
	 * are matched by position: the first label goes with firstll and gdapr, and so on.
	 */
	private void defineview(View v) {
		iv = (ImageView) v.findViewById(R.id.profile_img);
		tvusername = (TextView) v.findViewById(R.id.name);
		tvclass = (TextView) v.findViewById(R.id.classname);
		tvrollno = (TextView) v.findViewById(R.id.rollno);
		tvpres = (TextView) v.findViewById(R.id.tvpresent);
		tvabs = (TextView) v.findViewById(R.id.tvabsent);
		tvleave = (TextView) v.findViewById(R.id.tvleave);
		tvtotalpresentdays = (TextView) v.findViewById(R.id.tvpresentdays);
		edit = (ImageButton) v.findViewById(R.id.editfirst);

		btpres = (Button) v.findViewById(R.id.btpresent);
		btabs = (Button) v.findViewById(R.id.btabsent);
		btleave = (Button) v.findViewById(R.id.btleave);

		firstll = (LinearLayout) v.findViewById(R.id.firstmonth);
		secll = (LinearLayout) v.findViewById(R.id.secondmonth);
		thirdll = (LinearLayout) v.findViewById(R.id.thirdmonth);
		fourthll = (LinearLayout) v.findViewById(R.id.fourthmonth);
		fifthll = (LinearLayout) v.findViewById(R.id.fifthmonth);
		sixthll = (LinearLayout) v.findViewById(R.id.sixthmonth);
		seventhll = (LinearLayout) v.findViewById(R.id.seventhmonth);
		eightll = (LinearLayout) v.findViewById(R.id.eightmonth);
		ninell = (LinearLayout) v.findViewById(R.id.ninemonth);
		tenll = (LinearLayout) v.findViewById(R.id.tenmonth);
		elevenll = (LinearLayout) v.findViewById(R.id.elevenmonth);
		twelevell = (LinearLayout) v.findViewById(R.id.twelvemonth);

		gdapr = (GridView) v.findViewById(R.id.calender_row1);
		gdmay = (GridView) v.findViewById(R.id.calender_row2);
		gdjune = (GridView) v.findViewById(R.id.calender_row3);
		gdjul = (GridView) v.findViewById(R.id.calender_row4);
		gdaug = (GridView) v.findViewById(R.id.calender_row5);
		gdsep = (GridView) v.findViewById(R.id.calender_row6);
		gdoct = (GridView) v.findViewById(R.id.calender_row7);
		gdnov = (GridView) v.findViewById(R.id.calender_row8);
		gddec = (GridView) v.findViewById(R.id.calender_row9);
		gdjan = (GridView) v.findViewById(R.id.calender_row10);
		gdfeb = (GridView) v.findViewById(R.id.calender_row11);
		gdmar = (GridView) v.findViewById(R.id.calender_row12);

		tv1 = (TextView) v.findViewById(R.id.textmonth);
		tv2 = (TextView) v.findViewById(R.id.textmonth1);
		tv3 = (TextView) v.findViewById(R.id.textmonth2);
		tv4 = (TextView) v.findViewById(R.id.textmonth3);
		tv5 = (TextView) v.findViewById(R.id.textmonth4);
		tv6 = (TextView) v.findViewById(R.id.textmonth5);
		tv7 = (TextView) v.findViewById(R.id.textmonth6);
		tv8 = (TextView) v.findViewById(R.id.textmonth7);
		tv9 = (TextView) v.findViewById(R.id.textmonth8);
		tv10 = (TextView) v.findViewById(R.id.textmonth9);
		tv11 = (TextView) v.findViewById(R.id.textmonth10);
		tv12 = (TextView) v.findViewById(R.id.textmonth11);

	}

	/**
	 * Returns the child photo from the file cache if it decodes. Otherwise it downloads the URL
	 * into the cache file and decodes that.
	 */
	private Bitmap getBitmap(String url) {
		FileCache fileCache = new FileCache(getActivity());
		File f = null;
		Bitmap b = null;
		// With a null URL no cache file is chosen, and the download below fails to build a URL,
		// which lands in the catch.
		if (url != null) {
			f = fileCache.getFile(url);
			b = decodeFile(f);
		}
		if (b != null)
			return b;

		try {
			URL imageUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) imageUrl
					.openConnection();
			// 30-second connect and read timeouts stop a slow server from holding this background
			// thread for long.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setInstanceFollowRedirects(true);
			Utils.CopyStreamToFile(conn.getInputStream(), f);
			conn.disconnect();
			return decodeFile(f);
		} catch (Throwable ex) {
			ex.printStackTrace();
			if (ex instanceof OutOfMemoryError)
				return null;
			return bitmap;
		}
	}

	/**
	 * Decodes an image downsampled by a power of two so its smaller side stays at least 85 pixels.
	 * A missing file returns null without logging.
	 */
	private Bitmap decodeFile(File f) {
		try {
			// decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			// First pass reads only the width and height. No pixels are allocated.
			o.inJustDecodeBounds = true;
			FileInputStream stream1 = new FileInputStream(f);
			BitmapFactory.decodeStream(stream1, null, o);
			stream1.close();
			// Find the correct scale value. It should be the power of 2.
			final int REQUIRED_SIZE = 85;
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			// Example: a 400x300 image halves once to 200x150, where the next halving would give a
			// height of 75 (below 85). The scale is 2, so the bitmap decodes at 200x150.
			int scale = 1;
			while (true) {
				if (width_tmp / 2 < REQUIRED_SIZE
						|| height_tmp / 2 < REQUIRED_SIZE)
					break;
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}
			// decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			// Second pass decodes for real, using the scale found above. The file is reopened
			// because the first stream was closed.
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
	 * Builds "{width,height}" from the default display's metrics. A 480x800 display gives
	 * "{480,800}", the form the scroll code matches.
	 */
	private static String getScreenResolution(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		String resolution = "{" + outMetrics.widthPixels + ","
				+ outMetrics.heightPixels + "}";
		return resolution;
	}

}
