/*
 * Shows a month grid of days and, under it, a list of that month's events and holidays, where each
 * event can be followed, which adds an entry to the device calendar. On creation it builds the
 * grid for the current month and starts one background load: from the web service when online, or
 * from a saved copy of the response on external storage when offline and that file exists. Both
 * loaders parse the response, copy each event's followed flag from the local database, rewrite the
 * database and gather the shown month's entries, then publish them into tempallcaldata on the UI
 * thread and rebuild the list. The month arrows change month and year and call
 * setGridCellAdapterToDate, which filters allcaldata again for the new month. Grid cells read
 * tempallcaldata and weakdays while drawing, so shading and markers appear only after those are
 * filled and the grid is redrawn.
 */
package com.valdanix.schoolsapp;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.CalendarContract;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdanix.schooldatabase.SchoolShareDatabase;
import com.valdanix.webservices.Webservices;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.schoolshare.pps_nabha.R;

import java.io.File;
import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 
 *  Class represents a Calendar Screen to display
 *  the Calendar Data of the school.
 *  
 *
 */

public class CalendarView extends Fragment implements OnClickListener {
	/**
	 * Title button; its text is set to the full month name and year each time the shown month
	 * changes.
	 */
	private Button currentMonth;
	private ImageView nextMonth;
	private GridView calendarView;
	private GridCellAdapter adapter;
	/**
	 * Moved to day 1 of the shown month by setGridCellAdapterToDate; here it is used only to
	 * format the title and currentmontyear.
	 */
	private Calendar _calendar;
	private Calendar_Adapter adapter2;
	/**
	 * month is 1-based (1 to 12), as printMonth and onClick expect; year is the full year. Only
	 * onClick changes them after creation.
	 */
	private int month, year;
	private static final String dateTemplate = "MMMM yyyy";
	/**
	 * Short month name and year; the month/year filters compare its first three and last four
	 * characters with the entry's created-on string.
	 */
	private static final String dateTemplate1 = "MMM yyyy";
	private final String[] months = { "January", "February", "March", "April",
			"May", "June", "July", "August", "September", "October",
			"November", "December" };
	/**
	 * Handle to the online loader started in onCreateView.
	 */
	private LoadList loadList;
	/**
	 * Every parsed entry for all months. Replaced by a loader with the parsed list or with
	 * database rows, and read by setGridCellAdapterToDate to filter again.
	 */
	private ArrayList<AllCalenderData> allcaldata = new ArrayList<AllCalenderData>();
	/**
	 * Entries for the shown month only. The UI-thread code clears and refills it, grid cells read
	 * it for markers, and Calendar_Adapter receives this same list and sorts it in place.
	 */
	private ArrayList<AllCalenderData> tempallcaldata = new ArrayList<AllCalenderData>();
	/**
	 * Shown month in the short template form; set before the loaders start and updated on every
	 * month change, since all month filtering compares against it.
	 */
	private String currentmontyear;
	AllCalenderData data = new AllCalenderData();
	AllCalenderData caldata;
	private ProgressDialog dialog;
	ProgressDialog progressDialog;
	private PullToRefreshListView lv;
	private String date_month_year;
	private long startMillis = 0;
	/**
	 * Day number of the cell being drawn, set by each GridCellAdapter.getView call and padded to
	 * two digits there before it is compared with entry days.
	 */
	public static String theday;
	private Webservices webservice;
	/**
	 * Parts of the cell string being drawn, split on '-': day, colour tag (GREY, RED or BLUE),
	 * month name, year.
	 */
	public static String[] day_color;
	/**
	 * Database rows read before the database is rewritten; used only to carry each event's
	 * followed flag over to freshly parsed entries.
	 */
	private ArrayList<AllCalenderData> calendardata = new ArrayList<AllCalenderData>();
	RelativeLayout relativell;
	RelativeLayout rl;
	SchoolShareDatabase database;
	/**
	 * Entries parsed from the calendar response; getView greys the grid column of any weekday
	 * whose number (1 for the first, Sunday, column) is not among their day ids.
	 */
	private ArrayList<Allweakdays> weakdays =new ArrayList<Allweakdays>();
	/**
	 * Medium font for list headers; fontPath1 is the regular font used for the month title.
	 */
	private String fontPath = "fonts/Roboto-Medium.ttf";
	private String fontPath1 = "fonts/Roboto-Regular.ttf";
	LinearLayout prevMonthlayout,nextMonthlayout;
	
	/** Method represents the Creation of the XML and defining 
	 * the intializations **/
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Layout holds the title, arrow layouts, day grid and the relativell container that
		// receives the event list.
		View view = inflater.inflate(R.layout.calendar, null);
		database =SchoolShareDatabase.getSingalton(getActivity());
		_calendar = Calendar.getInstance(Locale.getDefault());
		// Calendar.MONTH is 0-based, so adding 1 gives the 1 to 12 range that printMonth, onClick
		// and setGridCellAdapterToDate use.
		month = _calendar.get(Calendar.MONTH) + 1;
		year = _calendar.get(Calendar.YEAR);
		
		//Initalizing the Webservice call 
		webservice=new Webservices();
		
		// Container into which the event list view is added once a month has entries.
		relativell = (RelativeLayout) view.findViewById(R.id.relativell);
		prevMonthlayout = (LinearLayout) view.findViewById(R.id.prevMonthlayout);
		nextMonthlayout = (LinearLayout) view.findViewById(R.id.nextMonthlayout);
		prevMonth = (ImageView) view.findViewById(R.id.prevMonth);
		// Both arrow layouts send clicks to onClick, which tells them apart by identity.
		prevMonthlayout.setOnClickListener(this);
		
		Typeface myTypeface = Typeface.createFromAsset(getActivity()
				.getAssets(), fontPath1);
		currentMonth = (Button) view.findViewById(R.id.currentMonth);
		currentMonth.setText(DateFormat.format(dateTemplate,
				_calendar.getTime()));
		currentMonth.setTypeface(myTypeface);
		currentmontyear = DateFormat.format(dateTemplate1,
				_calendar.getTime()).toString();

		// The loaders read currentmontyear, so they start once it is set.
		//Loading the Values from the Local directory
		if(Webservices.isInternetConnected(getActivity())==false&&new File(Environment.getExternalStorageDirectory(),"SCHOOLSHARE_DB/calendar").exists()){
			new OfflineLoadList().execute();
		}
		
		// The online path also requires that the activity is not finishing, because onPreExecute
		// shows a progress dialog on it. The two conditions exclude each other, so at most one
		// loader starts.
		if (Webservices.isInternetConnected(getActivity())&&!getActivity().isFinishing()) {
			loadList = (LoadList) new LoadList().execute("");
		}
		nextMonth = (ImageView) view.findViewById(R.id.nextMonth);
		nextMonthlayout.setOnClickListener(this);
		calendarView = (GridView) view.findViewById(R.id.calendar);

		// The grid adapter is assigned after the loaders are started; this still works because
		// their onPostExecute runs on the UI thread only after onCreateView has returned, and it
		// then calls adapter.notifyDataSetChanged.
		adapter = new GridCellAdapter(getActivity(), R.id.calendar_day_gridcell, month,
				year);
		calendarView.setAdapter(adapter);
		return view;
	}

	/** Method to set the Adapter to the Calendar**/
	@SuppressWarnings("unchecked")
	private void setGridCellAdapterToDate(int month2, int year2) {
		// A new adapter rebuilds every cell string for the requested month; month2 is 1-based like
		// the month field.
		adapter = new GridCellAdapter(getActivity(), R.id.calendar_day_gridcell,
				month2, year2);
		// Calendar months are 0-based, hence month2 - 1; the day is set to 1 so the title reflects
		// the month itself.
		_calendar.set(year2, month2 - 1, 1);
		currentMonth.setText(DateFormat.format(dateTemplate,
				_calendar.getTime()));
		currentmontyear = DateFormat.format(dateTemplate1,
				_calendar.getTime()).toString();
		// Events Shown bottom
		tempallcaldata.clear();
		// Both branches apply the same test: the first three characters of the created-on string
		// must equal the month abbreviation and its last four the year of currentmontyear. So
		// events and holidays alike are kept when they fall in the shown month.
		for (int i = 0; i < allcaldata.size(); i++) {
			if (allcaldata.get(i).getIsEvent().equalsIgnoreCase("true")
					&& allcaldata.get(i).getIsHoliday()
							.equalsIgnoreCase("false")) {
				String month1 = allcaldata.get(i).getCreatedon()
						.substring(0, 3);
				String yearadlater = allcaldata
						.get(i)
						.getCreatedon()
						.substring(
								allcaldata.get(i).getCreatedon().length() - 4);
				if (yearadlater.equalsIgnoreCase(currentmontyear.substring(
						currentmontyear.length() - 4))
						&& month1
								.equalsIgnoreCase(currentmontyear.substring(0,
										3))) {

					tempallcaldata.add(allcaldata.get(i));
				}

			} else {
				String month1 = allcaldata.get(i).getCreatedon()
						.substring(0, 3);
				String yearadlater = allcaldata
						.get(i)
						.getCreatedon()
						.substring(
								allcaldata.get(i).getCreatedon().length() - 4);

				if (yearadlater.equalsIgnoreCase(currentmontyear.substring(
						currentmontyear.length() - 4))
						&& month1
								.equalsIgnoreCase(currentmontyear.substring(0,
										3))) {

					tempallcaldata.add(allcaldata.get(i));
				}
			}
		}
		// The previous month's list view is taken out before a new one is built for this month.
		relativell.removeView(lv);
		lv = new PullToRefreshListView(getActivity());
		// Row height is picked by exact pixel resolution and multiplied by the entry count; for
		// example 4 entries on a 1080x1920 screen give 4 * 350 = 1400 px, and any unmatched
		// resolution uses 250 per entry.
		String resolution = getScreenResolution(getActivity());
		if (resolution.equalsIgnoreCase("{480,800}")) {
			lv.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, tempallcaldata.size() * 140));
		} else if (resolution.equalsIgnoreCase("{540,888}")) {
			lv.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, tempallcaldata.size() * 150));

		} else if (resolution.equalsIgnoreCase("{1080,1920}")) {
			lv.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, tempallcaldata.size() * 350));
		} else if (resolution.equalsIgnoreCase("{600,976}")) {
			lv.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, tempallcaldata.size() * 200));
		}

		else {
			lv.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, tempallcaldata.size() * 250));
		}

		// The list is attached only when the month has entries, so a month without any leaves the
		// area below the grid empty.
		if (tempallcaldata.size() != 0) {
			relativell.addView(lv);
			adapter2 = new Calendar_Adapter(getActivity(), tempallcaldata);
			lv.setAdapter(adapter2);

		}
		// The new adapter is set on the grid so cells redraw for the new month using the freshly
		// filtered tempallcaldata.
		adapter.notifyDataSetChanged();
		calendarView.setAdapter(adapter);
	}

	/**
	 * Left-arrow image; clicks are handled on prevMonthlayout, not on this view.
	 */
	private ImageView prevMonth;

	/** Inner class of the GridCellAdapter.class **/
	public class GridCellAdapter extends BaseAdapter {
		/**
		 * Added when computing the first previous-month day shown in the leading cells, so the
		 * last leading cell is that month's final day.
		 */
		private static final int DAY_OFFSET = 1;
		/**
		 * One string per grid cell in the form day-TAG-MonthName-year; the cells read left to
		 * right from the Sunday column.
		 */
		private final List<String> list;

		private final Context _context;

		/**
		 * Days per month for a non-leap year, indexed 0 to 11; printMonth adds the leap day to
		 * February itself.
		 */
		private final int[] daysOfMonth = { 31, 28, 31, 30, 31, 30, 31, 31, 30,
				31, 30, 31 };

		private int daysInMonth;

		private int currentDayOfMonth;

		@SuppressWarnings("unused")
		private int currentWeekDay;


		private final HashMap<String, Integer> eventsPerMonthMap;

		public GridCellAdapter(Context context, int textViewResourceId,
				int month, int year) {
			super();
			this._context = context;
			this.list = new ArrayList<String>();

			Calendar calendar = Calendar.getInstance();
			// Today's day of the month from a fresh Calendar, not from the shown month; printMonth
			// tags that day number RED in any month, and getView highlights it only when the shown
			// month is the current one.
			setCurrentDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
			setCurrentWeekDay(calendar.get(Calendar.DAY_OF_WEEK));
			printMonth(month, year);
			// Map returned by findNumberOfEventsPerMonth for the shown month.
			eventsPerMonthMap = findNumberOfEventsPerMonth(year, month);
		}

		private String getMonthAsString(int i) {
			// Index 0 to 11; yields the English month name stored in each cell string.
			return months[i];
		}

		private int getNumberOfDaysOfMonth(int i) {
			return daysOfMonth[i];
		}

		public String getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		/**
		 * mm is 1 to 12; fills list with leading days of the previous month, every day of this
		 * month, then trailing days of the next month.
		 */
		private void printMonth(int mm, int yy) {
			int trailingSpaces = 0;
			int daysInPrevMonth = 0;
			int prevMonth = 0;
			int prevYear = 0;
			int nextMonth = 0;
			int nextYear = 0;
			int currentMonth = mm - 1;

			// currentMonth is the 0-based index into daysOfMonth and months.
			daysInMonth = getNumberOfDaysOfMonth(currentMonth);
			GregorianCalendar cal = new GregorianCalendar(yy, currentMonth, 1);
			// December wraps forward: its next month is January of yy + 1 and its previous month
			// is November of the same year.
			if (currentMonth == 11) {
				prevMonth = currentMonth - 1;
				daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
				nextMonth = 0;
				prevYear = yy;
				nextYear = yy + 1;
			} else if (currentMonth == 0) {
				// January wraps backward to December of yy - 1; the month after it is February of
				// the same year.
				prevMonth = 11;
				prevYear = yy - 1;
				nextYear = yy;
				daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
				nextMonth = 1;
			} else {
				prevMonth = currentMonth - 1;
				nextMonth = currentMonth + 1;
				nextYear = yy;
				prevYear = yy;
				daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
				// Only the general branch can have February as the previous month, so only here is
				// the leap day added; for example March of a leap year shows leading days counted
				// from 29.
				if (prevMonth == 1 && cal.isLeapYear(yy)) {
					++daysInPrevMonth;
				}
			}
			// Compute how much to leave before the first day of the
			// month.
			// DAY_OF_WEEK - 1 is 0 for Sunday.
			int currentWeekDay = cal.get(Calendar.DAY_OF_WEEK) - 1;
			// Number of leading cells equals the weekday index of day 1, so a month starting on
			// Sunday has none.
			trailingSpaces = currentWeekDay;

			// Leap-year February gets 29 days for the current-month cells.
			if (cal.isLeapYear(cal.get(Calendar.YEAR))
					&& mm == 2) {
				++daysInMonth;
			}

			// Days of the previous month before the first day
			for (int i = 0; i < trailingSpaces; i++) {
				// Worked example: a month starting Wednesday has 3 leading cells; with a 31-day
				// previous month the first is 31 - 3 + 1 = 29, giving 29, 30 and 31.
				list.add(String
						.valueOf((daysInPrevMonth - trailingSpaces + DAY_OFFSET)
								+ i)
						+ "-GREY" + "-" + getMonthAsString(prevMonth) + "-"
						+ prevYear);
			}

			// Current Month Days
			for (int i = 1; i <= daysInMonth; i++) {
				// Matches only the day number, so the same number is tagged RED in every month;
				// getView decides whether to show it.
				if (i == getCurrentDayOfMonth()) {
					list.add(String.valueOf(i) + "-RED" + "-"
							+ getMonthAsString(currentMonth) + "-" + yy);
				} else {
					list.add(String.valueOf(i) + "-BLUE" + "-"
							+ getMonthAsString(currentMonth) + "-" + yy);
				}
			}

			// The loop bound is taken from list.size() on each pass, so it changes as cells are
			// added.
			for (int i = 0; i < list.size() % 7; i++) {
				list.add(String.valueOf(i + 1) + "-GREY" + "-"
						+ getMonthAsString(nextMonth) + "-" + nextYear);
			}

		}

		private HashMap<String, Integer> findNumberOfEventsPerMonth(int year,
				int month) {
			HashMap<String, Integer> map = new HashMap<String, Integer>();

			return map;
		}

		class MyHolder {
			Button gridcell;
			TextView num_events_per_day;
		}

		@SuppressWarnings("unused")
		@Override
		public View getView(int position, View row, ViewGroup parent) {
			// A new holder and a newly inflated row are made on every call; the row passed in is
			// not reused.
			MyHolder mholder = new MyHolder();
			LayoutInflater inflater = (LayoutInflater) _context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			row = inflater.inflate(R.layout.calendar_day_gridcell, parent,
					false);
			mholder.gridcell = (Button) row
					.findViewById(R.id.calendar_day_gridcell);
			mholder.num_events_per_day = (TextView) row
					.findViewById(R.id.current_day_txt);
			// Example: "5-BLUE-March-yyyy" splits into day "5", tag BLUE, month name and year. The
			// static fields are overwritten on every call.
			day_color = list.get(position).split("-");
			theday = day_color[0];
			String themonth = day_color[2];
			String theyear = day_color[3];
			// Set the Day GridCell
			mholder.gridcell.setText(theday);
			// Local value that shadows the field; today's date is formatted like currentmontyear
			// so the RED marker appears only while the current month is on screen.
			long startMillis = System.currentTimeMillis(); 
			Date d = new Date(startMillis);
			String date = new SimpleDateFormat(dateTemplate1).format(d);
			// Set the color of the text based on the presence of the day
			if (day_color[1].equals("RED")&& currentmontyear.equalsIgnoreCase(date)) {

				// Today's cell in the current month: normal text colour plus a red background on
				// the marker text view beneath it.
				mholder.gridcell.setTextColor(Color.parseColor("#0a2b65"));
				mholder.num_events_per_day.setBackgroundColor(Color
						.parseColor("#ff0000"));

			}
			else if (day_color[1].equals("GREY")) {
				// GREY cells belong to the previous or next month and get lighter text.
				mholder.gridcell.setTextColor(Color.parseColor("#acacac"));
			}

			else {
				mholder.gridcell.setTextColor(Color.parseColor("#0a2b65"));
			}
			// BLUE cells, the ordinary current-month days, get the normal text colour.
			if (day_color[1].equals("BLUE")) {
				mholder.gridcell.setTextColor(Color.parseColor("#0a2b65"));

			}

			// Grey Area of Holidays
			if (weakdays.size() > 0) {
				// One block below runs, chosen by weakdays.size() from 1 to 6. Within it, column
				// position % 7 == k is greyed when no entry has day id k + 1, and only for
				// non-GREY cells. Example: ids 2, 3, 4, 5, 6 grey columns 0 and 6.
				try {
					if (weakdays.size() == 1) {
						if (Integer.parseInt(weakdays.get(0).getDayid()) != 1) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 0) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
						if (Integer.parseInt(weakdays.get(0).getDayid()) != 2) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 1) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
						if (Integer.parseInt(weakdays.get(0).getDayid()) != 3) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 2) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
						if (Integer.parseInt(weakdays.get(0).getDayid()) != 4) {

							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 3) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
						if (Integer.parseInt(weakdays.get(0).getDayid()) != 5) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 4) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
						if (Integer.parseInt(weakdays.get(0).getDayid()) != 6) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 5) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
						if (Integer.parseInt(weakdays.get(0).getDayid()) != 7) {
							if (!day_color[1].equals("GREY")) {

								if (position % 7 == 6) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}

							}
						}
					}
				} catch (NumberFormatException e1) {
					// A day id that does not parse ends this block early, leaving its later
					// columns unchanged.
					e1.printStackTrace();
				}

				try {
					// Two entries: a column is greyed only when neither entry's day id matches its
					// 1-based weekday number.
					if (weakdays.size() == 2) {
						if (Integer.parseInt(weakdays.get(1).getDayid()) != 1&& Integer.parseInt(weakdays.get(0).getDayid()) != 1) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 0) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
						if (Integer.parseInt(weakdays.get(1).getDayid()) != 2&& Integer.parseInt(weakdays.get(0).getDayid()) != 2) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 1) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
						if (Integer.parseInt(weakdays.get(1).getDayid()) != 3&& Integer.parseInt(weakdays.get(0).getDayid()) != 3) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 2) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
						if (Integer.parseInt(weakdays.get(1).getDayid()) != 4&& Integer.parseInt(weakdays.get(0).getDayid()) != 4) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 3) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
						if (Integer.parseInt(weakdays.get(1).getDayid()) != 5&& Integer.parseInt(weakdays.get(0).getDayid()) != 5) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 4) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
						if (Integer.parseInt(weakdays.get(1).getDayid()) != 6&& Integer.parseInt(weakdays.get(0).getDayid()) != 6) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 5) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
						if (Integer.parseInt(weakdays.get(1).getDayid()) != 7  && Integer.parseInt(weakdays.get(0).getDayid()) != 7) {
							if (!day_color[1].equals("GREY")) {

								if (position % 7 == 6) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}

							}
						}
					}
				} catch (NumberFormatException e1) {
					e1.printStackTrace();
				}

				try {
					// Three entries: same rule, checked against all three day ids.
					if (weakdays.size() == 3) {
						if (Integer.parseInt(weakdays.get(2).getDayid()) != 1  && Integer.parseInt(weakdays.get(0).getDayid()) != 1 
								&& Integer.parseInt(weakdays.get(1).getDayid()) != 1) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 0) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
						if (Integer.parseInt(weakdays.get(2).getDayid()) != 2 && Integer.parseInt(weakdays.get(0).getDayid()) != 2 && 
								Integer.parseInt(weakdays.get(1).getDayid()) != 2) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 1) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
						if (Integer.parseInt(weakdays.get(2).getDayid()) != 3 && Integer.parseInt(weakdays.get(0).getDayid()) != 3&&
								Integer.parseInt(weakdays.get(1).getDayid()) != 3) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 2) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
						if (Integer.parseInt(weakdays.get(2).getDayid()) != 4 && Integer.parseInt(weakdays.get(0).getDayid()) != 4  &&
								Integer.parseInt(weakdays.get(1).getDayid()) != 4) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 3) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
						if (Integer.parseInt(weakdays.get(2).getDayid()) != 5 && Integer.parseInt(weakdays.get(0).getDayid()) != 5&&
								Integer.parseInt(weakdays.get(1).getDayid()) != 5) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 4) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
						if (Integer.parseInt(weakdays.get(2).getDayid()) != 6 && Integer.parseInt(weakdays.get(0).getDayid()) != 6&&
								Integer.parseInt(weakdays.get(1).getDayid()) != 6) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 5) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
						if (Integer.parseInt(weakdays.get(2).getDayid()) != 7&&
								Integer.parseInt(weakdays.get(0).getDayid()) != 7&&
								Integer.parseInt(weakdays.get(1).getDayid()) != 7) {
							if (!day_color[1].equals("GREY")) {

								if (position % 7 == 6) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
					}
				} catch (NumberFormatException e1) {
					e1.printStackTrace();
				}

				try {
					// Four entries: same rule, checked against all four day ids.
					if (weakdays.size() == 4) {
						if (Integer.parseInt(weakdays.get(0).getDayid()) != 1&&
								Integer.parseInt(weakdays.get(1).getDayid()) != 1&&
								Integer.parseInt(weakdays.get(2).getDayid()) != 1&&
								Integer.parseInt(weakdays.get(3).getDayid()) != 1) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 0) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
						if (Integer.parseInt(weakdays.get(0).getDayid()) != 2 &&
								Integer.parseInt(weakdays.get(1).getDayid()) != 2 &&
								Integer.parseInt(weakdays.get(2).getDayid()) != 2 &&
								Integer.parseInt(weakdays.get(3).getDayid()) != 2) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 1) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
						if (Integer.parseInt(weakdays.get(0).getDayid()) != 3&&
								Integer.parseInt(weakdays.get(1).getDayid()) != 3&&
								Integer.parseInt(weakdays.get(2).getDayid()) != 3&&
								Integer.parseInt(weakdays.get(3).getDayid()) != 3) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 2) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
						if (Integer.parseInt(weakdays.get(0).getDayid()) != 4&&
								Integer.parseInt(weakdays.get(1).getDayid()) != 4&&
								Integer.parseInt(weakdays.get(2).getDayid()) != 4&&
								Integer.parseInt(weakdays.get(3).getDayid()) != 4) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 3) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
						if (Integer.parseInt(weakdays.get(0).getDayid()) != 5&&
								Integer.parseInt(weakdays.get(1).getDayid()) != 5&&
								Integer.parseInt(weakdays.get(2).getDayid()) != 5&&
								Integer.parseInt(weakdays.get(3).getDayid()) != 5) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 4) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
						if (Integer.parseInt(weakdays.get(0).getDayid()) != 6&&
								Integer.parseInt(weakdays.get(1).getDayid()) != 6&&
								Integer.parseInt(weakdays.get(2).getDayid()) != 6&&
								Integer.parseInt(weakdays.get(3).getDayid()) != 6) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 5) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
						if (Integer.parseInt(weakdays.get(0).getDayid()) != 7&&
								Integer.parseInt(weakdays.get(1).getDayid()) != 7
								&&Integer.parseInt(weakdays.get(2).getDayid()) != 7
								&&Integer.parseInt(weakdays.get(3).getDayid()) != 7) {
							if (!day_color[1].equals("GREY")) {

								if (position % 7 == 6) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
					}
				} catch (NumberFormatException e1) {
					e1.printStackTrace();
				}

				try {
					// Five entries: same rule; for example ids 2 to 6 leave only columns 0 and 6
					// greyed.
					if (weakdays.size() == 5) {
						if (Integer.parseInt(weakdays.get(4).getDayid()) != 1 &&
								Integer.parseInt(weakdays.get(0).getDayid()) != 1 &&
								Integer.parseInt(weakdays.get(1).getDayid()) != 1 &&
								Integer.parseInt(weakdays.get(2).getDayid())!= 1 && 
								Integer.parseInt(weakdays.get(3).getDayid())!= 1) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 0) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
						if (Integer.parseInt(weakdays.get(4).getDayid()) != 2&&
								Integer.parseInt(weakdays.get(0).getDayid()) != 2&&
								Integer.parseInt(weakdays.get(1).getDayid()) != 2&&
								Integer.parseInt(weakdays.get(2).getDayid()) != 2&&
								Integer.parseInt(weakdays.get(3).getDayid()) != 2) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 1) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
						if (Integer.parseInt(weakdays.get(4).getDayid()) != 3&&
							Integer.parseInt(weakdays.get(0).getDayid()) != 3&&
							Integer.parseInt(weakdays.get(1).getDayid()) != 3&&
							Integer.parseInt(weakdays.get(2).getDayid()) != 3&&
							Integer.parseInt(weakdays.get(3).getDayid()) != 3
							) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 2) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
						if (Integer.parseInt(weakdays.get(4).getDayid()) != 4&&
								Integer.parseInt(weakdays.get(0).getDayid()) != 4&&
								Integer.parseInt(weakdays.get(1).getDayid()) != 4&&
								Integer.parseInt(weakdays.get(2).getDayid()) != 4&&
								Integer.parseInt(weakdays.get(3).getDayid()) != 4) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 3) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
						if (Integer.parseInt(weakdays.get(4).getDayid()) != 5&&
								Integer.parseInt(weakdays.get(0).getDayid()) != 5&&
								Integer.parseInt(weakdays.get(1).getDayid()) != 5&&
								Integer.parseInt(weakdays.get(2).getDayid()) != 5 &&
								Integer.parseInt(weakdays.get(3).getDayid()) != 5) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 4) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
						if (Integer.parseInt(weakdays.get(4).getDayid()) != 6&&
								Integer.parseInt(weakdays.get(0).getDayid()) != 6	&&
								Integer.parseInt(weakdays.get(1).getDayid()) != 6&&
								Integer.parseInt(weakdays.get(2).getDayid()) != 6&&
								Integer.parseInt(weakdays.get(3).getDayid()) != 6) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 5) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
						if (Integer.parseInt(weakdays.get(4).getDayid()) != 7&&
								Integer.parseInt(weakdays.get(0).getDayid()) != 7	&&
								Integer.parseInt(weakdays.get(1).getDayid()) != 7&&
								Integer.parseInt(weakdays.get(2).getDayid())!= 7	&&
								Integer.parseInt(weakdays.get(3).getDayid()) != 7){
							if (!day_color[1].equals("GREY")) {

								if (position % 7 == 6) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
					}

				} catch (NumberFormatException e1) {
					e1.printStackTrace();
				}
				try {
					// Six entries: same rule; with seven or more entries no block matches and no
					// column is greyed.
					if (weakdays.size() == 6) {
						if (Integer.parseInt(weakdays.get(5).getDayid()) != 1&&
								Integer.parseInt(weakdays.get(4).getDayid()) != 1&&
								Integer.parseInt(weakdays.get(0).getDayid()) != 1&&
								Integer.parseInt(weakdays.get(1).getDayid()) != 1&&
								Integer.parseInt(weakdays.get(2).getDayid()) != 1&&
								Integer.parseInt(weakdays.get(3).getDayid()) != 1) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 0) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
						if (Integer.parseInt(weakdays.get(5).getDayid()) != 2&&
								Integer.parseInt(weakdays.get(4).getDayid()) != 2&&
								Integer.parseInt(weakdays.get(0).getDayid()) != 2&&
								Integer.parseInt(weakdays.get(1).getDayid()) != 2&&
								Integer.parseInt(weakdays.get(2).getDayid()) != 2&&
								Integer.parseInt(weakdays.get(3).getDayid()) != 2) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 1) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
						if (Integer.parseInt(weakdays.get(5).getDayid()) != 3&&
								Integer.parseInt(weakdays.get(4).getDayid()) != 3&&
								Integer.parseInt(weakdays.get(0).getDayid()) != 3&&
								Integer.parseInt(weakdays.get(1).getDayid()) != 3	&&
								Integer.parseInt(weakdays.get(2).getDayid()) != 3&&
								Integer.parseInt(weakdays.get(3).getDayid()) != 3) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 2) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
						if (Integer.parseInt(weakdays.get(5).getDayid()) != 4&&
								Integer.parseInt(weakdays.get(4).getDayid()) != 4&&
								Integer.parseInt(weakdays.get(0).getDayid()) != 4&&
								Integer.parseInt(weakdays.get(1).getDayid()) != 4&&
								Integer.parseInt(weakdays.get(2).getDayid()) != 4&&
								Integer.parseInt(weakdays.get(3).getDayid()) != 4) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 3) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
						if (Integer.parseInt(weakdays.get(5).getDayid()) != 5&&
								Integer.parseInt(weakdays.get(4).getDayid()) != 5&&
								Integer.parseInt(weakdays.get(0).getDayid()) != 5&&
								Integer.parseInt(weakdays.get(1).getDayid()) != 5&&
								Integer.parseInt(weakdays.get(2).getDayid()) != 5&&
								Integer.parseInt(weakdays.get(3).getDayid()) != 5) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 4) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}

						if (Integer.parseInt(weakdays.get(5).getDayid()) != 6&&
								Integer.parseInt(weakdays.get(4).getDayid()) != 6&&
								Integer.parseInt(weakdays.get(0).getDayid()) != 6&&
								Integer.parseInt(weakdays.get(1).getDayid()) != 6&&
								Integer.parseInt(weakdays.get(2).getDayid()) != 6&&
								Integer.parseInt(weakdays.get(3).getDayid()) != 6) {
							if (!day_color[1].equals("GREY")) {
								if (position % 7 == 5) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}

						if (Integer.parseInt(weakdays.get(5).getDayid()) != 7
								&&Integer.parseInt(weakdays.get(4).getDayid()) != 7
								&&Integer.parseInt(weakdays.get(0).getDayid()) != 7
								&&Integer.parseInt(weakdays.get(1).getDayid()) != 7
								&&Integer.parseInt(weakdays.get(2).getDayid()) != 7
								&&Integer.parseInt(weakdays.get(3).getDayid()) != 7 ){
							if (!day_color[1].equals("GREY")) {

								if (position % 7 == 6) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}
							}
						}
					}

				} catch (NumberFormatException e1) {
					e1.printStackTrace();
				}
			}
			
			
			// Holidays on calendar
			for (int i = 0; i < tempallcaldata.size(); i++) {
				// Holiday entries (holiday true, event false) mark a cell when characters 4 and 5
				// of created-on equal the padded day and its month and year match currentmontyear.
				// This background replaces any weekday shading set above.
				if (tempallcaldata.get(i).getIsHoliday()
						.equalsIgnoreCase("true")
						&& tempallcaldata.get(i).getIsEvent()
								.equalsIgnoreCase("false")) {
					String month = tempallcaldata.get(i).getCreatedon()
							.substring(0, 3);
					String date1 = tempallcaldata.get(i).getCreatedon()
							.substring(4, 6);
					String year = tempallcaldata
							.get(i)
							.getCreatedon()
							.substring(
									tempallcaldata.get(i).getCreatedon()
											.length() - 4);
					// Pads a single digit so that "5" becomes "05" to match the two-character day
					// in created-on; the static field keeps the padded value for the loops that
					// follow.
					if (theday.length() == 1) {
						theday = "0" + theday;
					}
					if (theday.equalsIgnoreCase(date1)) {
						if (year.equalsIgnoreCase(currentmontyear.substring(
								currentmontyear.length() - 4))) {
							if (month.equalsIgnoreCase(currentmontyear
									.substring(0, 3))) {
								// Leading and trailing GREY cells are never marked, even if their
								// day number matches.
								if (!day_color[1].equals("GREY")) {
									mholder.gridcell.setBackgroundResource(R.drawable.border_gray);
									mholder.gridcell.setTextColor(Color
											.parseColor("#acacac"));
								}

							}
						}
					}

				}
			}
			
			// Events on calendar
			for (int i = 0; i < tempallcaldata.size(); i++) {
				// Event entries compare the padded day with created-on characters from index 4 up
				// to length - 6; month and year are not compared here, since tempallcaldata
				// already holds only the shown month.
				if (tempallcaldata.get(i).getIsEvent()
						.equalsIgnoreCase("true")
						&& tempallcaldata.get(i).getIsHoliday()
								.equalsIgnoreCase("false")) {
					String month = (String) tempallcaldata.get(i).getCreatedon()
							.subSequence(4, tempallcaldata.get(i).getCreatedon().length() - 6);
					if (theday.length() == 1) {
						theday = "0" + theday;
					}
					if (theday.equalsIgnoreCase(month)) {
							if (!day_color[1].equals("GREY")) {
								// Background for an event that is not followed; the next loop may
								// replace it when the event is followed.
								mholder.gridcell.setBackgroundResource(R.drawable.rounded_unfollow);
								mholder.gridcell.setTextColor(Color
										.parseColor("#0a2b65"));
							
						}
					}
					
					
				}
			}
			
			
			// Highlight the day of a followed event
			for (int i = 0; i < tempallcaldata.size(); i++) {
				if (tempallcaldata.get(i).getIsEvent()
						.equalsIgnoreCase("true")
						&& tempallcaldata.get(i).getIsHoliday()
								.equalsIgnoreCase("false")) {
					String month = (String) tempallcaldata.get(i).getCreatedon()
							.subSequence(4, tempallcaldata.get(i).getCreatedon().length() - 6);
					if (theday.length() == 1) {
						theday = "0" + theday;
					}
					if (theday.equalsIgnoreCase(month)) {
						if (!day_color[1].equals("GREY")) {
							// A followed event, with a null flag counted as followed, gets the
							// filled background. Returning at once makes the first matching
							// followed event decide the cell.
							if (tempallcaldata.get(i).getOnclicked() == null
									|| tempallcaldata.get(i).getOnclicked().equalsIgnoreCase("true")) {
								mholder.gridcell.setBackgroundResource(R.drawable.rounded);
								mholder.gridcell.setTextColor(Color
										.parseColor("#0a2b65"));
								return row;
							}
						}
					}
				}
			}
			return row;
		}

		public int getCurrentDayOfMonth() {
			return currentDayOfMonth;
		}

		private void setCurrentDayOfMonth(int currentDayOfMonth) {
			this.currentDayOfMonth = currentDayOfMonth;
		}

		public void setCurrentWeekDay(int currentWeekDay) {
			this.currentWeekDay = currentWeekDay;
		}

		public int getCurrentWeekDay() {
			return currentWeekDay;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
	}

	/**
	 * List adapter for the shown month's entries: event rows carry a follow toggle that updates
	 * the database and the device calendar, and holiday rows only show the name.
	 */
	public class Calendar_Adapter extends BaseAdapter {
		long startMillis;
		/**
		 * Receives the caller's list itself, so the in-place sort below also reorders
		 * tempallcaldata that the grid reads.
		 */
		private ArrayList<AllCalenderData> allcaldata = new ArrayList<AllCalenderData>();
		private LayoutInflater inflater;
		private Context mcontext;

		public Calendar_Adapter(Context context, ArrayList<AllCalenderData> allcaldata) {
			super();
			this.mcontext = context;
			this.allcaldata = allcaldata;
			inflater = (LayoutInflater) mcontext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// A null list counts as empty.
			return allcaldata != null ? allcaldata.size() : 0;
		}

		class Rowholder {
			private TextView day, weak, header, detail,line;
			private TextView textimage;
			private ImageView followimg;
			private LinearLayout date_ll,followlayout;
		}

		@Override
		public Object getItem(int arg0) {
			return allcaldata.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		
		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			View view = null;
			try {
				if (position < allcaldata.size()) {
					// A new holder and a new row are made on every call; convertView is not
					// reused.
					final Rowholder mholder = new Rowholder();
					view = inflater.inflate(R.layout.calendar_adapter, null);
					
					// Initalisation
					mholder.day = (TextView) view.findViewById(R.id.day_txt);
					mholder.line = (TextView) view.findViewById(R.id.line);
					mholder.weak = (TextView) view.findViewById(R.id.weak_txt);
					mholder.header = (TextView) view.findViewById(R.id.heading);
					mholder.detail = (TextView) view.findViewById(R.id.deatil);
					mholder.textimage = (TextView) view.findViewById(R.id.tvfollow);
					mholder.date_ll = (LinearLayout) view.findViewById(R.id.date_ll);
					mholder.followimg = (ImageView) view.findViewById(R.id.ivfollow);
					mholder.followlayout = (LinearLayout) view.findViewById(R.id.followlayout);
					
					// custom Fonts
					Typeface myTypeface = Typeface.createFromAsset(getActivity()
							.getAssets(), fontPath);
					Typeface myTypeface2 = Typeface.createFromAsset(getActivity()
							.getAssets(), fontPath1);
					
					// Sorts the whole list by the created-on string, ignoring case, on every row
					// request. Within one month the prefix is the same, so the two day digits
					// order the rows, for example day 05 before day 12.
					Collections.sort(allcaldata, new Comparator<AllCalenderData>() {
				        public int compare(AllCalenderData object1, AllCalenderData object2) {
				        	return object1.getCreatedon().compareToIgnoreCase(object2.getCreatedon()); 
				        }
				    });  
					
					// Data Shown in the bottom
					if (allcaldata.get(position).getIsEvent()
							.equalsIgnoreCase("true")
							&& allcaldata.get(position).getIsHoliday()
									.equalsIgnoreCase("false")) {
						// Characters 4 and 5 of created-on hold the two-digit day.
						mholder.day.setText(allcaldata.get(position)
								.getCreatedon().substring(4, 6));
						mholder.header.setText(allcaldata.get(position)
								.getTitle());
						mholder.detail.setText(allcaldata.get(position)
								.getDescription());
						mholder.header.setTypeface(myTypeface);
						// Weekday abbreviation from the deprecated Date(String) parse of
						// created-on, hence the deprecation suppression.
						SimpleDateFormat formatter = new SimpleDateFormat("EEE");
						String dateString = formatter.format(new Date(allcaldata
								.get(position).getCreatedon()));
						mholder.weak.setText(dateString);
						// A null flag counts as followed. Every time a row is drawn its current
						// state is written back to the database by event id.
						if (allcaldata.get(position).getOnclicked()==null
								||allcaldata.get(position).getOnclicked().equalsIgnoreCase("true")) {
							database.updateCalendar(allcaldata.get(position).getNewseventid(), true);
							mholder.textimage.setText("Followed");
							mholder.followimg.setBackgroundResource(R.drawable.follow);
						} else {
							mholder.textimage.setText("Follow");
							database.updateCalendar(allcaldata.get(position).getNewseventid(), false);
							mholder.followimg
									.setBackgroundResource(R.drawable.unfollow);

						}
						// Each click toggles the event between followed and not followed, updating
						// the database, this row, the in-memory flag and the device calendar.
						mholder.followlayout.setOnClickListener(
								new OnClickListener() {
									
									@Override
									public void onClick(View arg0) {
										if (allcaldata.get(position)
												.getIsEvent()
												.equalsIgnoreCase("true")) {
											if (allcaldata.get(position)
													.getOnclicked() == null
													|| allcaldata.get(position)
													.getOnclicked()
													.equalsIgnoreCase("true")) {
												// Unfollow: stores false and marks the entry false
												// so later redraws show it unfollowed.
												database.updateCalendar(allcaldata.get(position).getNewseventid(), false);
												mholder.textimage.setText("Follow");
												mholder.followimg
														.setBackgroundResource(R.drawable.unfollow);
												allcaldata.get(position)
														.setOnclicked("false");
												Uri uri = Uri
														.parse("content://com.android.calendar/events");
												// Removes device-calendar events in calendar 1 whose
												// title and description equal this entry's trimmed
												// values; single quotes are doubled so they stay
												// inside the SQL string literals.
												getActivity()
														.getContentResolver()
														.delete(uri,
																"calendar_id ='1' and title ='"
																		+ allcaldata
																				.get(position)
																				.getTitle()
																				.replace(
																						"'",
																						"''")
																				.trim()
																		+ "'and description='"
																		+ allcaldata
																				.get(position)
																				.getDescription()
																				.replace(
																						"'",
																						"''")
																				.trim()
																		+ "'",
																null);
												Toast.makeText(
														mcontext,
														"Reminder has been removed",
														Toast.LENGTH_SHORT)
														.show();
											} else {
												// Follow: stores true, marks the entry, and adds a
												// reminder event built from the entry's calendar
												// date.
												database.updateCalendar(allcaldata.get(position).getNewseventid(), true);
												mholder.textimage.setText("Followed");
												mholder.followimg
														.setBackgroundResource(R.drawable.follow);
												allcaldata.get(position).setOnclicked("true");
												String date = allcaldata
														.get(position)
														.getCalenderdate();
												// The date is split on '-' in day-month-year order;
												// parsing the day as an int drops a leading zero,
												// for example "05-03-yyyy" becomes "5-03-yyyy",
												// which the dd-MM-yyyy pattern still reads.
												String[] nCom = date
														.split("-");
												date =Integer.parseInt(nCom[0])
														+ "-" + nCom[1] + "-"
														+ nCom[2];
												Date date1 = null;
												SimpleDateFormat df = new SimpleDateFormat(
														"dd-MM-yyyy HH:mm:ss");
												try {

													try {
														date1 = df
																.parse(date
																		+ " 00:00:00");
													} catch (ParseException e) {
														e.printStackTrace();
													}
													// Event start is midnight of that date plus one day,
													// 86,400,000 ms.
													startMillis = date1
															.getTime() + 86400000L;
												} catch (android.net.ParseException e) {
													e.printStackTrace();
												}
												// Calendar id 1 with status 1, a reminder and no
												// attendees; the returned event id is not kept here.
												Add_Evete_To_Calender(mcontext,
														allcaldata
																.get(position)
																.getTitle()
																.trim(),
														allcaldata
																.get(position)
																.getDescription()
																.trim(), 1,
														startMillis, true,
														false, "Yearly");
												Toast.makeText(mcontext,
														"Reminder has been set",
														Toast.LENGTH_SHORT)
														.show();
											}
										}
										// Redraws the grid so the day cell switches between the
										// followed and unfollowed backgrounds.
										adapter.notifyDataSetChanged();
									}
								});
					} else {
						// Holiday Shown in the Bottom List
						mholder.followlayout.setVisibility(View.GONE);
						// Holiday rows hide the follow controls and divider and show the holiday
						// name with "Holiday" as detail text.
						mholder.line.setVisibility(View.GONE);
						mholder.day.setText(allcaldata.get(position)
								.getCreatedon().substring(4, 6));
						mholder.day.setTextColor(Color.parseColor("#000000"));
						mholder.header.setText(allcaldata.get(position)
								.getHolidayname());
						mholder.detail.setText("Holiday");
						mholder.header.setTypeface(myTypeface);
						SimpleDateFormat formatter = new SimpleDateFormat("EEE");
						String dateString = formatter.format(new Date(allcaldata
								.get(position).getCreatedon()));
						mholder.weak.setText(dateString);
						mholder.weak.setTextColor(Color.parseColor("#000000"));
						mholder.date_ll.setBackgroundColor(Color.parseColor("#ffffff")); 
						// The border resource replaces the white colour set on the line above.
						mholder.date_ll.setBackgroundResource(R.drawable.login_border);
					}
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
			return view;
		}

		/** Method to add the event to the device calendar **/
		public long Add_Evete_To_Calender(Context context, String title,
				String desc, int status, long startMillis, boolean needReminder,
				boolean needMailService, String repeat) {
			/*** Inserting an event in calendar. ***/
			ContentValues event = new ContentValues();
			// Writes into device calendar 1 through the calendar content provider; the caller
			// needs calendar write permission.
			event.put(CalendarContract.Events.CALENDAR_ID, 1);
			event.put(CalendarContract.Events.TITLE, title);
			event.put(CalendarContract.Events.DESCRIPTION, desc);
			event.put(CalendarContract.Events.EVENT_LOCATION, "");
			event.put(CalendarContract.Events.DTSTART, startMillis);
			// End is 300,000 ms after start, five minutes, and the event is also flagged all-day.
			event.put(CalendarContract.Events.DTEND, startMillis + 300000);
			event.put(CalendarContract.Events.ALL_DAY, 1);
			event.put(CalendarContract.Events.STATUS, status);
			event.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC/GMT +5:30");
			event.put(CalendarContract.Events.HAS_ALARM, 1);
			Uri eventsUri = Uri.parse("content://com.android.calendar/events");
			Uri url = context.getApplicationContext().getContentResolver()
					.insert(eventsUri, event);
			// The new event's id is the last path segment of the returned URI; the reminder and
			// attendee rows refer to it.
			long eventidcl = Long.parseLong(url.getLastPathSegment());
			/***** Event: Reminder(with alert) Adding reminder to event *****/

			if (needReminder) {
				String reminuriString = "content://com.android.calendar/reminders";

				ContentValues values2 = new ContentValues();
				values2.put(CalendarContract.Reminders.EVENT_ID, eventidcl);
				System.out.println("====eventidcl==" + eventidcl);
				// Units are minutes.
				values2.put(CalendarContract.Reminders.MINUTES, 420);
				values2.put(CalendarContract.Reminders.METHOD,
						CalendarContract.Reminders.METHOD_ALERT);
				
				context.getApplicationContext().getContentResolver()
						.insert(Uri.parse(reminuriString), values2);
			}

			/**** Event: Attendees(without alert) to see at calendar event. ****/

			if (needMailService) {
				// Adds an attendee row with no relationship, type or status; this runs only when
				// needMailService is true, and the call in this adapter passes false.
				String attendeuriString = "content://com.android.calendar/attendees";
				ContentValues values3 = new ContentValues();
				values3.put(CalendarContract.Attendees.EVENT_ID, eventidcl);
				values3.put(CalendarContract.Attendees.ATTENDEE_RELATIONSHIP,
						CalendarContract.Attendees.RELATIONSHIP_NONE);
				values3.put(CalendarContract.Attendees.ATTENDEE_TYPE,
						CalendarContract.Attendees.TYPE_NONE);
				values3.put(CalendarContract.Attendees.ATTENDEE_STATUS,
						CalendarContract.Attendees.ATTENDEE_STATUS_NONE);
				context.getApplicationContext().getContentResolver()
						.insert(Uri.parse(attendeuriString), values3);
			}
			return eventidcl;
		}

	}

	class LoadList extends AsyncTask<String, Void, Void> {
		/**
		 * list holds entries parsed from the response, list1 the weekday entries, and monthlist
		 * the shown month's entries built off the UI thread.
		 */
		private ArrayList<AllCalenderData> list = new ArrayList<AllCalenderData>();
		private ArrayList<Allweakdays> list1 = new ArrayList<Allweakdays>();
		private ArrayList<AllCalenderData> monthlist = new ArrayList<AllCalenderData>();

		@Override
		protected void onPreExecute() {
			// Dialog is shown on the UI thread before the load and dismissed in onPostExecute.
			dialog = ProgressDialog.show(CalendarView.this.getActivity(), "",
					"Loading...");
		}
		
		@Override
		protected Void doInBackground(String... params) {
			// Month entries are collected here and published on the UI thread
			ArrayList<AllCalenderData> tempallcaldata = monthlist;
			// Nothing loads when the child list is empty; the request uses the first child's
			// branch, user and current session and asks for events only.
			if (Webservices.childInfoList.size() != 0) {
				try {

					String response = webservice.callWebserviceCalender(null,
							Webservices.CALENDER + "?branchid="
									+ Webservices.childInfoList.get(0)
											.getBranchid()
									+ "&userid="
									+ Webservices.childInfoList.get(0)
											.getUserid()
									+ "&sessionid="
									+ Webservices.childInfoList.get(0)
											.getCurrentsession() + "&onlyevents="+1);
					// Both lists come from the same response; the raw response is then saved so a
					// later offline start can parse it again.
					list = webservice.ParseCalender(response);
					list1 = webservice.ParseCalenderweek(response);
					// writing the data to a local file on the External
					// Directory
					Webservices.generateNoteOnSD("calendar", response);
				} catch (Exception e) {
					// Any failure leaves list empty, which sends the code to the database fallback
					// below.
					e.printStackTrace();
				}
				if (list.size() != 0) {
					// The freshly parsed entries replace everything from earlier loads.
					allcaldata = list;
					tempallcaldata.clear();
					if (Webservices.childInfoList.size() > 1) {
						// The database is keyed by the second child's student id; with fewer than
						// two children, calendardata keeps its earlier contents.
						calendardata = database.getCalendar(Webservices.childInfoList.get(1).getStudentid());
					}
					// Old rows are deleted only after their followed flags were read into
					// calendardata. Each new event then takes the flag of the old event whose id
					// parses to the same integer.
					database.deleteRowCalendar();
					for (int y = 0; y < calendardata.size(); y++) {
						if (calendardata.get(y).getIsEvent()
								.equalsIgnoreCase("true")
								&& calendardata.get(y).getIsHoliday()
										.equalsIgnoreCase("false")) {
							for (int z = 0; z < allcaldata.size(); z++) {
								if (allcaldata.get(z).getIsEvent()
										.equalsIgnoreCase("true")
										&& allcaldata.get(z).getIsHoliday()
												.equalsIgnoreCase("false")) {
									if (Integer
											.parseInt(calendardata.get(y)
													.getNewseventid()) == Integer
											.parseInt(allcaldata.get(z)
													.getNewseventid())) {
										if (calendardata.get(y).getOnclicked()
												.equalsIgnoreCase("true")) {
											allcaldata.get(z).setOnclicked(
													"true");
										} else {
											allcaldata.get(z).setOnclicked(
													"false");
										}
									}
								}
							}

						}
					}
					
					// Insert to the database
					if (Webservices.childInfoList.size() > 1) {
					// The merged list, with its carried-over flags, becomes the new stored set for
					// that student.
					database.insertCalendar(allcaldata,
							Webservices.childInfoList.get(1).getStudentid());
					}
					// Events Shown bottom
					for (int i = 0; i < allcaldata.size(); i++) {
						if (allcaldata.get(i).getIsEvent()
								.equalsIgnoreCase("true")
								&& allcaldata.get(i).getIsHoliday()
										.equalsIgnoreCase("false")) {
							String month = allcaldata.get(i).getCreatedon()
									.substring(0, 3);
							String yearadlater = allcaldata
									.get(i)
									.getCreatedon()
									.substring(
											allcaldata.get(i).getCreatedon()
													.length() - 4);
							if (yearadlater.equalsIgnoreCase(currentmontyear
									.substring(currentmontyear.length() - 4))
									&& month.equalsIgnoreCase(currentmontyear
											.substring(0, 3))) {

								tempallcaldata.add(allcaldata.get(i));
							}

						} else {
							String month = allcaldata.get(i).getCreatedon()
									.substring(0, 3);
							String yearadlater = allcaldata
									.get(i)
									.getCreatedon()
									.substring(
											allcaldata.get(i).getCreatedon()
													.length() - 4);
							if (yearadlater.equalsIgnoreCase(currentmontyear
									.substring(currentmontyear.length() - 4))
									&& month.equalsIgnoreCase(currentmontyear
											.substring(0, 3))) {

								tempallcaldata.add(allcaldata.get(i));
							}

						}
					}
					
				} else {
					// Loading from Database
					if (Webservices.childInfoList.size() > 1) {
						// Database fallback when the response parsed to nothing; with fewer than
						// two children, allcaldata keeps what it already held.
						allcaldata = database.getCalendar(Webservices.childInfoList
								.get(1).getStudentid());
					}
					for (int i = 0; i < allcaldata.size(); i++) {
						if (allcaldata.get(i).getIsEvent()
								.equalsIgnoreCase("true")
								&& allcaldata.get(i).getIsHoliday()
										.equalsIgnoreCase("false")) {
							String month = allcaldata.get(i).getCreatedon()
									.substring(0, 3);
							String yearadlater = allcaldata
									.get(i)
									.getCreatedon()
									.substring(
											allcaldata.get(i).getCreatedon()
													.length() - 4);
							if (yearadlater.equalsIgnoreCase(currentmontyear
									.substring(currentmontyear.length() - 4))
									&& month.equalsIgnoreCase(currentmontyear
											.substring(0, 3))) {

								tempallcaldata.add(allcaldata.get(i));
							}

						} else {
							String month = allcaldata.get(i).getCreatedon()
									.substring(0, 3);
							String yearadlater = allcaldata
									.get(i)
									.getCreatedon()
									.substring(
											allcaldata.get(i).getCreatedon()
													.length() - 4);
							if (yearadlater.equalsIgnoreCase(currentmontyear
									.substring(currentmontyear.length() - 4))
									&& month.equalsIgnoreCase(currentmontyear
											.substring(0, 3))) {

								tempallcaldata.add(allcaldata.get(i));
							}

						}
					}
				}
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog field is shared with OfflineLoadList; only the last one shown is
			// dismissed here.
			if (null != dialog) {
				dialog.dismiss();
			}
			// The weekday shading list is replaced only when the response produced entries, so an
			// empty parse keeps the previous shading.
			if (list1.size() != 0) {
				weakdays = list1;
			}
			// The month's entries are published into the field here on the UI thread, which the
			// grid and list read from.
			tempallcaldata.clear();
			tempallcaldata.addAll(monthlist);
			if (allcaldata.size() != 0) {
				// A list is built only when some calendar data exists, and attached only when the
				// shown month has entries; the height rule matches setGridCellAdapterToDate.
				lv = new PullToRefreshListView(getActivity());
				String resolution = getScreenResolution(getActivity());
				if (resolution.equalsIgnoreCase("{480,800}")) {
					lv.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, tempallcaldata.size() * 140));
				} else if (resolution.equalsIgnoreCase("{540,888}")) {
					lv.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, tempallcaldata.size() * 150));

				} else if (resolution.equalsIgnoreCase("{1080,1920}")) {
					lv.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, tempallcaldata.size() * 350));
				}
				else if (resolution.equalsIgnoreCase("{600,976}")) {
					lv.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, tempallcaldata.size() * 200));
				}

				else {
					lv.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, tempallcaldata.size() * 250));
				}
				if (tempallcaldata.size() != 0) {
					relativell.addView(lv);
					adapter2 = new Calendar_Adapter(getActivity(), tempallcaldata);
					lv.setAdapter(adapter2);

				}
			}
			// Redraws the grid so cells pick up the new holidays, events and weekday shading.
			adapter.notifyDataSetChanged();
		}
	}


// Class to Load the data offline 


class OfflineLoadList extends AsyncTask<String, Void, Void> {
	/**
	 * Offline loader: same parse, merge and filter steps as LoadList, but the response is read
	 * from the saved file instead of the web service.
	 */
	private ArrayList<AllCalenderData> list = new ArrayList<AllCalenderData>();
	private ArrayList<AllCalenderData> monthlist = new ArrayList<AllCalenderData>();
	private ArrayList<Allweakdays> list1 = new ArrayList<Allweakdays>();

	@Override
	protected void onPreExecute() {
		// The same shared dialog field as LoadList is used, so the two loaders share one handle.
		dialog = ProgressDialog.show(CalendarView.this.getActivity(), "",
				"Loading...");
	}
	
	@Override
	protected Void doInBackground(String... params) {
		// Month entries are collected here and published on the UI thread
		ArrayList<AllCalenderData> tempallcaldata = monthlist;
		String response = "";
		try {
			// The whole file is memory-mapped and decoded with the platform default charset into
			// one string.
			File yourFile = new File(Environment.getExternalStorageDirectory(),
					"SCHOOLSHARE_DB/calendar");
			FileInputStream stream = new FileInputStream(yourFile);
			try {
				FileChannel fc = stream.getChannel();
				MappedByteBuffer bb = fc.map(
						FileChannel.MapMode.READ_ONLY, 0, fc.size());
				response = Charset.defaultCharset().decode(bb).toString();
			} finally {
				stream.close();
			}
		} catch (Exception e) {
			// On a read failure no parsing happens, so the lists stay empty and onPostExecute only
			// dismisses the dialog and redraws the grid.
			e.printStackTrace();
			return null;
		}
		list = webservice.ParseCalender(response);
		list1 = webservice.ParseCalenderweek(response);
		// The response just read is saved again under the same name.
		Webservices.generateNoteOnSD("calendar", response);
		if (list.size() != 0) {
			allcaldata = list;
			tempallcaldata.clear();
			// Same flag carry-over as the online loader: read old rows, delete them, copy flags by
			// event id, then insert.
			if (Webservices.childInfoList.size() > 1) {
				calendardata = database.getCalendar(Webservices.childInfoList
						.get(1).getStudentid());
			}
			database.deleteRowCalendar();
			for (int y = 0; y < calendardata.size(); y++) {
				if (calendardata.get(y).getIsEvent()
						.equalsIgnoreCase("true")
						&& calendardata.get(y).getIsHoliday()
								.equalsIgnoreCase("false")) {
					for (int z = 0; z < allcaldata.size(); z++) {
						if (allcaldata.get(z).getIsEvent()
								.equalsIgnoreCase("true")
								&& allcaldata.get(z).getIsHoliday()
										.equalsIgnoreCase("false")) {
							if (Integer.parseInt(calendardata.get(y)
									.getNewseventid()) == Integer
									.parseInt(allcaldata.get(z)
											.getNewseventid())) {
								if (calendardata.get(y).getOnclicked()
										.equalsIgnoreCase("true")) {
									allcaldata.get(z).setOnclicked(
											"true");
								} else {
									allcaldata.get(z).setOnclicked(
											"false");
								}
							}
						}
					}

				}
			}
			if (Webservices.childInfoList.size() > 1) {
				// Stored under the second child's student id, as in LoadList.
				database.insertCalendar(allcaldata,
						Webservices.childInfoList.get(1).getStudentid());
			}
			// Events on bottom
			for (int i = 0; i < allcaldata.size(); i++) {
				if (allcaldata.get(i).getIsEvent()
						.equalsIgnoreCase("true")
						&& allcaldata.get(i).getIsHoliday()
								.equalsIgnoreCase("false")) {
					String month = allcaldata.get(i).getCreatedon()
							.substring(0, 3);
					String yearadlater = allcaldata
							.get(i)
							.getCreatedon()
							.substring(
									allcaldata.get(i).getCreatedon()
											.length() - 4);
					if (yearadlater.equalsIgnoreCase(currentmontyear
							.substring(currentmontyear.length() - 4))
							&& month.equalsIgnoreCase(currentmontyear
									.substring(0, 3))) {

						tempallcaldata.add(allcaldata.get(i));
					}

				} else {
					String month = allcaldata.get(i).getCreatedon()
							.substring(0, 3);
					String yearadlater = allcaldata
							.get(i)
							.getCreatedon()
							.substring(
									allcaldata.get(i).getCreatedon()
											.length() - 4);
					if (yearadlater.equalsIgnoreCase(currentmontyear
							.substring(currentmontyear.length() - 4))
							&& month.equalsIgnoreCase(currentmontyear
									.substring(0, 3))) {

						tempallcaldata.add(allcaldata.get(i));
					}

				}
			}
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (null != dialog) {
			dialog.dismiss();
		}
		if (list1.size() != 0) {
			weakdays = list1;
		}
		// Unlike LoadList, the month entries are published and the list built only when the file
		// parsed to at least one entry.
		if (list.size() != 0) {
			tempallcaldata.clear();
			tempallcaldata.addAll(monthlist);
			lv = new PullToRefreshListView(getActivity());
			String resolution = getScreenResolution(getActivity());
			if (resolution.equalsIgnoreCase("{480,800}")) {
				lv.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, tempallcaldata.size() * 140));
			} else if (resolution.equalsIgnoreCase("{540,888}")) {
				lv.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, tempallcaldata.size() * 150));

			} else if (resolution.equalsIgnoreCase("{1080,1920}")) {
				lv.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, tempallcaldata.size() * 350));
			}
			else if (resolution.equalsIgnoreCase("{600,976}")) {
				lv.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, tempallcaldata.size() * 200));
			}

			else {
				lv.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, tempallcaldata.size() * 250));
			}
			if (tempallcaldata.size() != 0) {
				relativell.addView(lv);
				adapter2 = new Calendar_Adapter(getActivity(), tempallcaldata);
				lv.setAdapter(adapter2);

			}
		}
	// Redraws the grid for the new markers and shading even when nothing was loaded.
	adapter.notifyDataSetChanged();
	}
}

	// Screen resolution used for the height of the event list
	private static String getScreenResolution(Context context) {
		// Returns the display size in pixels as "{width,height}", for example "{1080,1920}";
		// callers compare it only for exact matches.
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		String ttr = "{" + width + "," + height + "}";
		return ttr;
	}

	@Override
	public void onClick(View view) {
		// Arrow layouts are matched by identity; any other view does nothing.
		if (view == prevMonthlayout) {
			System.out.println("====month===" + month);
			System.out.println("====year===" + year);
			// From January the display wraps to December of the previous year; otherwise the month
			// goes back by one.
			if (month <= 1) {
				month = 12;
				year--;
			} else {
				month--;
			}
			// Rebuilds the grid, title, month filter and list for the new month.
			setGridCellAdapterToDate(month, year);
		}
		if (view == nextMonthlayout) {
			System.out.println("====month1===" + month);
			System.out.println("====year1===" + year);
			// From December the display wraps to January of the next year; otherwise the month
			// goes forward by one.
			if (month > 11) {
				month = 1;
				year++;
			} else {
				month++;
			}
			setGridCellAdapterToDate(month, year);
		}
	}
}
