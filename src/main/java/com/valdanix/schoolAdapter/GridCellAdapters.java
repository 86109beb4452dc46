/*
 * Builds the day grid of one month for an attendance calendar and renders each cell. The
 * constructor fills a list of day entries through printMonth, each encoded as
 * day-TAG-MonthName-year. The tag is GREY for padding days of neighbouring months, RED for the
 * current-month day whose number equals today's day of month, and BLUE otherwise. getView decodes
 * an entry and styles the cell in order: text colour and today marker, greying of weekdays missing
 * from the shared weakdays list, greying of holidays from Attendance.commentUtils, then a status
 * background from the records in the AllAttendanceutils object. A later step can overwrite an
 * earlier step's background, and tapping any cell opens SecondUIAttendance for the shown month.
 */
package com.valdanix.schoolAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valdanix.schoolsapp.AllAttendanceutils;
import com.valdanix.schoolsapp.Attendance;
import com.valdanix.schoolsapp.Attendence_weekdays;
import com.valdanix.schoolsapp.SecondUIAttendance;
import com.schoolshare.pps_nabha.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class GridCellAdapters extends BaseAdapter {


	/**
	 * Shared by every instance because it is static, and each constructor call replaces it with
	 * the list it is given. Each entry's day id is parsed as an int from 1 to 7 and matched to
	 * grid column id minus 1, where column 0 is Sunday.
	 */
	public static ArrayList<Attendence_weekdays> weakdays = new ArrayList<>();
	private static final String dateTemplate = "MMMM yyyy";
	private static final String dateTemplate1 = "MMM yyyy";

	private Context _context;
	/**
	 * Encoded day entries in grid order, seven per row starting on Sunday. printMonth builds it
	 * once, and getCount, getItem and getView read it.
	 */
	private final List<String> list;
	/**
	 * Added when counting back from the previous month's length, so that the first padding cell is
	 * that month's (length - padding + 1)th day.
	 */
	private static final int DAY_OFFSET = 1;
	/**
	 * English month names indexed 0 to 11. getView also takes their first three letters as the
	 * short month name it compares with dates.
	 */
	private final String[] months = { "January", "February", "March",
			"April", "May", "June", "July", "August", "September",
			"October", "November", "December" };
	/**
	 * Non-leap month lengths indexed 0 to 11; printMonth adds the leap day itself.
	 */
	private final int[] daysOfMonth = { 31, 28, 31, 30, 31, 30, 31, 31, 30,
			31, 30, 31 };
	/**
	 * Length of the shown month as computed by printMonth, including the leap day for a leap-year
	 * February.
	 */
	private int daysInMonth;
	/**
	 * Today's day of month, captured when the adapter is built. printMonth tags the current-month
	 * cell with this number RED.
	 */
	private int currentDayOfMonth;
	/**
	 * Today's Calendar.DAY_OF_WEEK value, where Sunday is 1. printMonth uses a local variable of
	 * the same name instead of this field.
	 */
	private int currentWeekDay;
	/**
	 * Day number of the cell getView rendered most recently. It is static, so all instances share
	 * it, and getView may prefix a zero to it while matching dates.
	 */
	public static String theday;
	private Calendar _calendar;
	/**
	 * Replaced in the constructor by the caller's object, which supplies the attendance records
	 * and the year passed on click.
	 */
	AllAttendanceutils mAttendanceutils=new AllAttendanceutils();
	ArrayList<AllAttendanceutils> allattendanceutil=new ArrayList<AllAttendanceutils>();
	/**
	 * Filled only by findNumberOfEventsPerMonth, so it is always empty.
	 */
	private final HashMap<String, Integer> eventsPerMonthMap;
	/**
	 * Static copy of the most recently rendered entry, split on '-' into day, tag, month name and
	 * year.
	 */
	public static String[] day_color;
	private String currentmontyear;
	private String date_month_year;

	/**
	 * month runs from 1 to 12. The month field and today's day of month must both be set before
	 * printMonth runs, because printMonth reads the day for the RED tag and getView later reads
	 * the month.
	 */
	public GridCellAdapters(Context context, int textViewResourceId,
							int month, int year, AllAttendanceutils mAttendanceutils,ArrayList<Attendence_weekdays> weakdays1) {
		super();
		this._context = context;
		this.list = new ArrayList<String>();
		this.mAttendanceutils=mAttendanceutils;
		Calendar calendar = Calendar.getInstance();
		// Overwrites the static list, which also changes working-day greying for any other
		// instance of this adapter.
		weakdays=weakdays1;
		this.month = month;

		// Must come before printMonth, which compares each day number with this value.
		setCurrentDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
		setCurrentWeekDay(calendar.get(Calendar.DAY_OF_WEEK));
		
		printMonth(month, year);

		eventsPerMonthMap = findNumberOfEventsPerMonth(year, month);
	}

	/**
	 * The index is 0-based, with 0 as January; a value outside 0 to 11 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String getMonthAsString(int i) {
		return months[i];
	}

	/**
	 * The index is 0-based. February gives 28, so callers add the leap day themselves.
	 */
	private int getNumberOfDaysOfMonth(int i) {
		return daysOfMonth[i];
	}

	/**
	 * Returns the encoded entry, for example "5-BLUE-March-2024".
	 */
	public String getItem(int position) {
		return list.get(position);
	}

	/**
	 * One cell per entry, so after printMonth the count is always a multiple of seven.
	 */
	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Fills the grid list with the days of the given month, padded with
	 * greyed days of the previous and next month.
	 * 
	 * @param month month number, 1 to 12
	 * @param year
	 */
	private void printMonth(int month, int year) {
		int trailingSpaces = 0;
		int daysInPrevMonth = 0;
		int prevMonth = 0;
		int prevYear = 0;
		int nextMonth = 0;
		int nextYear = 0;
		// 0-based index used with months and daysOfMonth; GregorianCalendar also takes a 0-based
		// month.
		int currentMonth = month - 1;
		// daysOfMonth holds non-leap lengths; the leap day is added below when February is the
		// shown month or the previous month.
		daysInMonth = getNumberOfDaysOfMonth(currentMonth);
		GregorianCalendar cal = new GregorianCalendar(year, currentMonth, 1);

		// December: November of the same year comes before it, and January of the next year comes
		// after it.
		if (currentMonth == 11) {
			prevMonth = currentMonth - 1;
			daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
			nextMonth = 0;
			prevYear = year;
			nextYear = year + 1;
		} else if (currentMonth == 0) {
			prevMonth = 11;
			prevYear = year - 1;
			nextYear = year;
			daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
			nextMonth = 1;
		} else {
			// Months 1 to 10 (0-based) keep the same year on both sides.
			prevMonth = currentMonth - 1;
			daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
			// The previous month is February only when the shown month is March, so the leap day
			// is added only in that case, checked against the shown year.
			if (prevMonth == 1 && cal.isLeapYear(year))
				++daysInPrevMonth;
			nextMonth = currentMonth + 1;
			nextYear = year;
			prevYear = year;
		}

		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting 1 gives the 0-based
		// column of the 1st. It is also the number of padding cells before the 1st. For March
		// 2024, the 1st falls on a Friday (6), which gives 5 padding cells.
		int currentWeekDay = cal.get(Calendar.DAY_OF_WEEK) - 1;
		trailingSpaces = currentWeekDay;

		if (cal.isLeapYear(cal.get(Calendar.YEAR)) && month == 2)
			++daysInMonth;

		// Trailing Month days
		for (int i = 0; i < trailingSpaces; i++) {
			// Counts up to the previous month's last day. For March 2024, February has 29 days and
			// there are 5 padding cells, so the cells run from 29 - 5 + 1 = 25 up to 29, starting
			// with "25-GREY-February-2024".
			list.add(String.valueOf((daysInPrevMonth
					- trailingSpaces + DAY_OFFSET)
					+ i)
					+ "-GREY-" + getMonthAsString(prevMonth) + "-" + prevYear);
		}

		// Current Month Days
		for (int i = 1; i <= daysInMonth; i++) {
			// Only the day number is compared here, so any shown month that has that many days
			// gets a RED cell on today's number. getView then also requires the month and year to
			// match the clock before it draws the marker.
			if (i == getCurrentDayOfMonth()) {
				list.add(String.valueOf(i) + "-RED-" + getMonthAsString(currentMonth)
						+ "-" + year);
			} else {
				list.add(String.valueOf(i) + "-BLUE-" + getMonthAsString(currentMonth)
						+ "-" + year);
			}
		}

		// Leading Month days, until the grid fills complete weeks
		for (int i = 0; i < list.size() % 7; i++) {
			// The loop condition is checked again after each add while the list grows. Both i and
			// size % 7 rise by one per pass, so the loop runs until size % 7 wraps to 0. With 36
			// entries it adds 6 cells (next-month days 1 to 6) and reaches 42; with a multiple of
			// seven it adds none.
			list.add(String.valueOf(i + 1) + "-GREY-" + getMonthAsString(nextMonth)
					+ "-" + nextYear);
		}
	}

	/**
	 * Returns an empty map; no events are loaded per month.
	 * 
	 * @param year
	 * @param month
	 * @return
	 */
	private HashMap<String, Integer> findNumberOfEventsPerMonth(int year,
																int month) {
		// Always returns an empty map; year and month are not read.
		HashMap<String, Integer> map = new HashMap<String, Integer>();

		return map;
	}

	/**
	 * The position doubles as the id, since entries have no other key.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The 1-based shown month, set by the constructor. getView and the click handler index months
	 * with month - 1, so the value must be between 1 and 12.
	 */
	int month;
	/**
	 * Each call inflates a new view instead of reusing convertView. The later styling steps
	 * override earlier backgrounds. The static theday and day_color are overwritten for this cell,
	 * so they hold whichever cell was rendered last.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MyHolder mHolder ;
		LayoutInflater inflater = (LayoutInflater) _context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mHolder = new MyHolder() ;
		convertView = inflater.inflate(R.layout.calendar_day_gridcellss, parent,
				false);
		mHolder.gridcell = (Button) convertView
				.findViewById(R.id.calendar_day_gridcell);
		mHolder.num_events_per_day = (TextView) convertView
				.findViewById(R.id.num_events_per_day);

		// Entries are day-TAG-MonthName-year, so index 0 is the day number, 1 the tag, 2 the month
		// name and 3 the year. Month names contain no '-', so the split always yields these four
		// parts.
		day_color = list.get(position).split("-");
		theday = day_color[0];
		String cellMonth = day_color[2];
		String cellYear = day_color[3];
		mHolder.gridcell.setText(theday);

		Calendar calednder=Calendar.getInstance();
		int current_data=calednder.get(Calendar.YEAR);
		mHolder.gridcell.setText(theday);
		//date format set in perticular format 
		Date myDate = new Date();
		// s becomes today's month and year in the "MMM yyyy" form, such as "Mar 2024" in an
		// English locale.
		long now = System.currentTimeMillis();
		myDate = new Date(now);
		SimpleDateFormat sdf = new SimpleDateFormat(dateTemplate1);
		String s = sdf.format(myDate);
		// Short English name of the shown month, for example "Mar" for month 3. It ignores the
		// cell's own month, so padding cells also get the shown month's name.
		String shortMonth=months[month-1].substring(0, 3);
		String CURRENTMONTH_YEAR=shortMonth+" "+cellYear;

		// The red marker needs both the RED tag and a match between the shown month and the
		// clock's "MMM yyyy" text. CURRENTMONTH_YEAR pairs the shown month with the cell's year.
		// SimpleDateFormat uses the default locale, so a match also needs that locale's short
		// month names to equal the first three letters of the English names.
		if (day_color[1].equals("RED") && CURRENTMONTH_YEAR.equalsIgnoreCase(s)) {
			// Today's cell gets the red marker behind num_events_per_day, while the day number
			// keeps the normal dark text.
			mHolder.gridcell.setTextColor(Color.parseColor("#0a2b65"));
			mHolder.num_events_per_day.setBackgroundColor(Color.RED);
		} else if (day_color[1].equals("GREY")) {
			// Padding days of neighbouring months are drawn in light grey. Every later colouring
			// step skips GREY cells.
			mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
		} else {
			mHolder.gridcell.setTextColor(Color.parseColor("#0a2b65"));
		}

		if(day_color[1].equals("BLUE")){
			mHolder.gridcell.setTextColor(Color.parseColor("#0a2b65"));
		}

		/****************************************working days******************************/

		if (weakdays.size()>0){

			// Greying runs only for 1 to 6 entries; an empty list, or one with seven or more,
			// leaves every day unchanged. A non-numeric day id raises NumberFormatException, which
			// ends this block early but keeps any greying already applied.
			try {
				// Each size branch checks day ids 1 to 7 in turn. When no entry has that id,
				// non-padding cells in column id - 1 get the grey border and grey text. For
				// example, a single entry with id 2 greys columns 0 and 2 to 6, so only the Monday
				// column stays normal.
				if (weakdays.size()==1){

					if (Integer.parseInt(weakdays.get(0).getDayid())!=1){

						if(!day_color[1].equals("GREY")){

							// Rows hold seven cells and the list starts at column 0, so position %
							// 7 is the column; for example, position 9 is column 2.
							if(position%7==0){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}



					if (Integer.parseInt(weakdays.get(0).getDayid())!=2 ){

						if(!day_color[1].equals("GREY")){

							if(position%7==1){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}

					if (Integer.parseInt(weakdays.get(0).getDayid())!=3  ){
						if(!day_color[1].equals("GREY")){

							if(position%7==2){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}

					if (Integer.parseInt(weakdays.get(0).getDayid())!=4 ){
						if(!day_color[1].equals("GREY")){

							if(position%7==3){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}

					if (Integer.parseInt(weakdays.get(0).getDayid())!=5 ){
						if(!day_color[1].equals("GREY")){

							if(position%7==4){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}

					if (Integer.parseInt(weakdays.get(0).getDayid())!=6  ){
						if(!day_color[1].equals("GREY")){

							if(position%7==5){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}

					if (Integer.parseInt(weakdays.get(0).getDayid())!=7  ){
						if(!day_color[1].equals("GREY")){

							if(position%7==6){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}


				}


				// The same rule with two entries: a column stays normal if either id matches it.
				// With ids 2 and 3, columns 0 and 3 to 6 are greyed.
				if (weakdays.size()==2){

					if (Integer.parseInt(weakdays.get(1).getDayid())!=1 && Integer.parseInt(weakdays.get(0).getDayid())!=1  ){
						if(!day_color[1].equals("GREY")){

							if(position%7==0){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}


					if (Integer.parseInt(weakdays.get(1).getDayid())!=2 && Integer.parseInt(weakdays.get(0).getDayid())!=2 ){
						if(!day_color[1].equals("GREY")){


							if(position%7==1){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}

						}
					}



					if (Integer.parseInt(weakdays.get(1).getDayid())!=3 && Integer.parseInt(weakdays.get(0).getDayid())!=3  ){
						if(!day_color[1].equals("GREY")){


							if(position%7==2){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}

					if (Integer.parseInt(weakdays.get(1).getDayid())!=4 && Integer.parseInt(weakdays.get(0).getDayid())!=4 ){

						if(!day_color[1].equals("GREY")){


							if(position%7==3){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}

					if (Integer.parseInt(weakdays.get(1).getDayid())!=5 && Integer.parseInt(weakdays.get(0).getDayid())!=5 ){
						if(!day_color[1].equals("GREY")){


							if(position%7==4){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}


					if (Integer.parseInt(weakdays.get(1).getDayid())!=6 && Integer.parseInt(weakdays.get(0).getDayid())!=6 ){
						if(!day_color[1].equals("GREY")){

							if(position%7==5){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}

					if (Integer.parseInt(weakdays.get(1).getDayid())!=7 && Integer.parseInt(weakdays.get(0).getDayid())!=7 ){
						if(!day_color[1].equals("GREY")){

							if(position%7==6){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}

				}

				// Three entries: ids 2, 3 and 4 leave columns 1 to 3 normal and grey columns 0 and
				// 4 to 6.
				if (weakdays.size()==3){

					if (Integer.parseInt(weakdays.get(2).getDayid())!=1 && Integer.parseInt(weakdays.get(0).getDayid())!=1&& Integer.parseInt(weakdays.get(1).getDayid())!=1 ){
						if(!day_color[1].equals("GREY")){

							if(position%7==0){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}

					if (Integer.parseInt(weakdays.get(2).getDayid())!=2 && Integer.parseInt(weakdays.get(0).getDayid())!=2&&Integer.parseInt(weakdays.get(1).getDayid())!=2 ){
						if(!day_color[1].equals("GREY")){

							if(position%7==1){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}

					if (Integer.parseInt(weakdays.get(2).getDayid())!=3 && Integer.parseInt(weakdays.get(0).getDayid())!=3 &&Integer.parseInt(weakdays.get(1).getDayid())!=3 ){
						if(!day_color[1].equals("GREY")){

							if(position%7==2){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}


					if (Integer.parseInt(weakdays.get(2).getDayid())!=4 && Integer.parseInt(weakdays.get(0).getDayid())!=4&&Integer.parseInt(weakdays.get(1).getDayid())!=4  ){
						if(!day_color[1].equals("GREY")){

							if(position%7==3){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}


					if (Integer.parseInt(weakdays.get(2).getDayid())!=5 && Integer.parseInt(weakdays.get(0).getDayid())!=5 &&Integer.parseInt(weakdays.get(1).getDayid())!=5){
						if(!day_color[1].equals("GREY")){

							if(position%7==4){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}



					if (Integer.parseInt(weakdays.get(2).getDayid())!=6 && Integer.parseInt(weakdays.get(0).getDayid())!=6 && Integer.parseInt(weakdays.get(1).getDayid())!=6 ){
						if(!day_color[1].equals("GREY")){

							if(position%7==5){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}

					if (Integer.parseInt(weakdays.get(2).getDayid())!=7 && Integer.parseInt(weakdays.get(0).getDayid())!=7&& Integer.parseInt(weakdays.get(1).getDayid())!=7  ){
						if(!day_color[1].equals("GREY")){

							if(position%7==6){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}



				}



				// Four entries. The && chain parses entries only up to the first one whose id
				// matches the day being checked.
				if (weakdays.size()==4){

					if (Integer.parseInt(weakdays.get(0).getDayid())!=1 && Integer.parseInt(weakdays.get(1).getDayid())!=1&& Integer.parseInt(weakdays.get(2).getDayid())!=1&&Integer.parseInt(weakdays.get(3).getDayid())!=1){
						if(!day_color[1].equals("GREY")){

							if(position%7==0){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}

					if (Integer.parseInt(weakdays.get(0).getDayid())!=2 && Integer.parseInt(weakdays.get(1).getDayid())!=2 && Integer.parseInt(weakdays.get(2).getDayid())!=2 &&Integer.parseInt(weakdays.get(3).getDayid())!=2 ){
						if(!day_color[1].equals("GREY")){

							if(position%7==1){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}

					if (Integer.parseInt(weakdays.get(0).getDayid())!=3 && Integer.parseInt(weakdays.get(1).getDayid())!=3 &&Integer.parseInt(weakdays.get(2).getDayid())!=3&&Integer.parseInt(weakdays.get(3).getDayid())!=3 ){
						if(!day_color[1].equals("GREY")){

							if(position%7==2){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}


					if (Integer.parseInt(weakdays.get(0).getDayid())!=4 && Integer.parseInt(weakdays.get(1).getDayid())!=4&&Integer.parseInt(weakdays.get(2).getDayid())!=4&&Integer.parseInt(weakdays.get(3).getDayid())!=4  ){
						if(!day_color[1].equals("GREY")){

							if(position%7==3){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}


					if (Integer.parseInt(weakdays.get(0).getDayid())!=5 && Integer.parseInt(weakdays.get(1).getDayid())!=5 &&Integer.parseInt(weakdays.get(2).getDayid())!=5&&Integer.parseInt(weakdays.get(3).getDayid())!=5){
						if(!day_color[1].equals("GREY")){

							if(position%7==4){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}



					if (Integer.parseInt(weakdays.get(0).getDayid())!=6 && Integer.parseInt(weakdays.get(1).getDayid())!=6 && Integer.parseInt(weakdays.get(2).getDayid())!=6&&Integer.parseInt(weakdays.get(3).getDayid())!=6 ){
						if(!day_color[1].equals("GREY")){

							if(position%7==5){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}

					if (Integer.parseInt(weakdays.get(0).getDayid())!=7 && Integer.parseInt(weakdays.get(1).getDayid())!=7&& Integer.parseInt(weakdays.get(2).getDayid())!=7  &&Integer.parseInt(weakdays.get(3).getDayid())!=7 ){
						if(!day_color[1].equals("GREY")){

							if(position%7==6){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}


				}


				// Five entries: ids 2 to 6 grey only columns 0 and 6, the Sunday and Saturday
				// columns.
				if (weakdays.size()==5){

					if (Integer.parseInt(weakdays.get(4).getDayid())!=1 && Integer.parseInt(weakdays.get(0).getDayid())!=1&&Integer.parseInt(weakdays.get(1).getDayid())!=1&&Integer.parseInt(weakdays.get(2).getDayid())!=1&&Integer.parseInt(weakdays.get(3).getDayid())!=1){
						if(!day_color[1].equals("GREY")){

							if(position%7==0){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}

					if (Integer.parseInt(weakdays.get(4).getDayid())!=2 && Integer.parseInt(weakdays.get(0).getDayid())!=2 &&Integer.parseInt(weakdays.get(1).getDayid())!=2&&Integer.parseInt(weakdays.get(2).getDayid())!=2&&Integer.parseInt(weakdays.get(3).getDayid())!=2 ){
						if(!day_color[1].equals("GREY")){

							if(position%7==1){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}

					if (Integer.parseInt(weakdays.get(4).getDayid())!=3 && Integer.parseInt(weakdays.get(0).getDayid())!=3 && Integer.parseInt(weakdays.get(1).getDayid())!=3&&Integer.parseInt(weakdays.get(2).getDayid())!=3 && Integer.parseInt(weakdays.get(3).getDayid())!=3){
						if(!day_color[1].equals("GREY")){

							if(position%7==2){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}



					if (Integer.parseInt(weakdays.get(4).getDayid())!=4 && Integer.parseInt(weakdays.get(0).getDayid())!=4&&Integer.parseInt(weakdays.get(1).getDayid())!=4&&Integer.parseInt(weakdays.get(2).getDayid())!=4&&Integer.parseInt(weakdays.get(3).getDayid())!=4 ){
						if(!day_color[1].equals("GREY")){

							if(position%7==3){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}



					if (Integer.parseInt(weakdays.get(4).getDayid())!=5 && Integer.parseInt(weakdays.get(0).getDayid())!=5&&Integer.parseInt(weakdays.get(1).getDayid())!=5&&Integer.parseInt(weakdays.get(2).getDayid())!=5&&Integer.parseInt(weakdays.get(3).getDayid())!=5 ){
						if(!day_color[1].equals("GREY")){

							if(position%7==4){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}



					if (Integer.parseInt(weakdays.get(4).getDayid())!=6 && Integer.parseInt(weakdays.get(0).getDayid())!=6&&Integer.parseInt(weakdays.get(1).getDayid())!=6&&Integer.parseInt(weakdays.get(2).getDayid())!=6&&Integer.parseInt(weakdays.get(3).getDayid())!=6 ){
						if(!day_color[1].equals("GREY")){

							if(position%7==5){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}

					if (Integer.parseInt(weakdays.get(4).getDayid())!=7 && Integer.parseInt(weakdays.get(0).getDayid())!=7 && Integer.parseInt(weakdays.get(1).getDayid())!=7&& Integer.parseInt(weakdays.get(2).getDayid())!=7&&Integer.parseInt(weakdays.get(3).getDayid())!=7){
						if(!day_color[1].equals("GREY")){

							if(position%7==6){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}
				}

				// Six entries: if the six ids are distinct values from 1 to 7, exactly one column
				// is greyed.
				if (weakdays.size()==6){

					if (Integer.parseInt(weakdays.get(5).getDayid())!=1 && Integer.parseInt(weakdays.get(4).getDayid())!=1&&Integer.parseInt(weakdays.get(0).getDayid())!=1 && Integer.parseInt(weakdays.get(1).getDayid())!=1&&Integer.parseInt(weakdays.get(2).getDayid())!=1&&Integer.parseInt(weakdays.get(3).getDayid())!=1){
						if(!day_color[1].equals("GREY")){

							if(position%7==0){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}

					if (Integer.parseInt(weakdays.get(5).getDayid())!=2 && Integer.parseInt(weakdays.get(4).getDayid())!=2 && Integer.parseInt(weakdays.get(0).getDayid())!=2&&Integer.parseInt(weakdays.get(1).getDayid())!=2&&Integer.parseInt(weakdays.get(2).getDayid())!=2&&Integer.parseInt(weakdays.get(3).getDayid())!=2 ){
						if(!day_color[1].equals("GREY")){

							if(position%7==1){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}

					if (Integer.parseInt(weakdays.get(5).getDayid())!=3 && Integer.parseInt(weakdays.get(4).getDayid())!=3 && Integer.parseInt(weakdays.get(0).getDayid())!=3&& Integer.parseInt(weakdays.get(1).getDayid())!=3&&Integer.parseInt(weakdays.get(2).getDayid())!=3&&Integer.parseInt(weakdays.get(3).getDayid())!=3){
						if(!day_color[1].equals("GREY")){

							if(position%7==2){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}



					if (Integer.parseInt(weakdays.get(5).getDayid())!=4 && Integer.parseInt(weakdays.get(4).getDayid())!=4&&Integer.parseInt(weakdays.get(0).getDayid())!=4&&Integer.parseInt(weakdays.get(1).getDayid())!=4&&Integer.parseInt(weakdays.get(2).getDayid())!=4&&Integer.parseInt(weakdays.get(3).getDayid())!=4 ){
						if(!day_color[1].equals("GREY")){

							if(position%7==3){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}



					if (Integer.parseInt(weakdays.get(5).getDayid())!=5 && Integer.parseInt(weakdays.get(4).getDayid())!=5&&Integer.parseInt(weakdays.get(0).getDayid())!=5&&Integer.parseInt(weakdays.get(1).getDayid())!=5&&Integer.parseInt(weakdays.get(2).getDayid())!=5&&Integer.parseInt(weakdays.get(3).getDayid())!=5){
						if(!day_color[1].equals("GREY")){

							if(position%7==4){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}



					if (Integer.parseInt(weakdays.get(5).getDayid())!=6 && Integer.parseInt(weakdays.get(4).getDayid())!=6&&Integer.parseInt(weakdays.get(0).getDayid())!=6&&Integer.parseInt(weakdays.get(1).getDayid())!=6&&Integer.parseInt(weakdays.get(2).getDayid())!=6&&Integer.parseInt(weakdays.get(3).getDayid())!=6 ){
						if(!day_color[1].equals("GREY")){

							if(position%7==5){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}

					if (Integer.parseInt(weakdays.get(5).getDayid())!=7 && Integer.parseInt(weakdays.get(4).getDayid())!=7 && Integer.parseInt(weakdays.get(0).getDayid())!=7&& Integer.parseInt(weakdays.get(1).getDayid())!=7&&Integer.parseInt(weakdays.get(2).getDayid())!=7&&Integer.parseInt(weakdays.get(3).getDayid())!=7){
						if(!day_color[1].equals("GREY")){

							if(position%7==6){
								mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
								mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
							}
						}
					}
				}




			} catch (NumberFormatException e) {
				// The stack trace is the only report, and rendering continues with the holiday and
				// attendance steps.
				e.printStackTrace();
			}


		}


		/************************************      holiday***************************************************/

		_calendar = Calendar.getInstance(Locale.getDefault());
		// Attendance.commentUtils is a static list held elsewhere and read afresh for every cell,
		// so holiday greying reflects its content at render time.
		for(int i=0;i<Attendance.commentUtils.size();i++){

			// Only entries flagged as a holiday without attendance count. Both flags are compared
			// as text, ignoring case.
			if(Attendance.commentUtils.get(i).getIsholiday().equalsIgnoreCase("true")&&Attendance.commentUtils.get(i).getIsattendence().equalsIgnoreCase("false")){

				// attendance date as day-shortMonth-year
				String dat=Attendance.commentUtils.get(i).getAttendancedate();
				// splits holds the day, short month and year, for example "05", "Mar" and "2024".
				// A zero-padded day only matches if theday is padded below.
				String[] splits=dat.split("-");
				shortMonth=months[month-1].substring(0, 3);
				// Pads the static theday, so "5" becomes "05". After the first pad its length is
				// 2, so later iterations leave it alone.
				if (theday.length()==1){
					theday="0"+theday;

				}
				int searial_date;
				// The holiday's year is matched against the year of the shown cell.
				searial_date=Integer.parseInt(cellYear);

				// Day, short month and year must all match, with the day and month compared
				// ignoring case.
				if(theday.equalsIgnoreCase(splits[0])&&splits[1].equalsIgnoreCase(shortMonth)&&searial_date==Integer.parseInt(splits[2])){

					// Padding cells carry a neighbouring month's day number but are compared
					// against the shown month, so this check keeps them unmarked.
					if(!day_color[1].equals("GREY")){
						mHolder.gridcell.setBackgroundResource(R.drawable.border_gray);
						mHolder.gridcell.setTextColor(Color.parseColor("#acacac"));
					}
				}

			}
		}



		// Every cell, padding included, opens the same month view; the tapped day is not passed
		// on.
		mHolder.gridcell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent intent=new Intent(_context,SecondUIAttendance.class);
				// Passes the full month name, the year from the shared attendance object rather
				// than the cell's year, and the 1-based month number as a string.
				intent.putExtra("MonthName",months[month-1]);
				intent.putExtra("yearss",mAttendanceutils.getYear());
				intent.putExtra("mon",String.valueOf(month));
				// startActivity requires this flag when _context is not an Activity, such as an
				// application context.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				_context.startActivity(intent);
			}
		});

		// Records are scanned in list order, and each match sets the background again. When two
		// records fall on the same day, the later record's status wins.
		for(int i=0;i<mAttendanceutils.getAllDatas().size();i++){

			if(mAttendanceutils.getAllDatas().get(i)!=null){

				// Pads theday to two digits when the holiday loop has not already done so; an
				// empty day would become "0".
				if (theday.length()<=1){
					theday="0"+theday;
				}
				// Keeps the date before 'T', so "2024-03-05T00:00:00" gives "2024-03-05", and
				// movies becomes the month part "03".
				String alldata=mAttendanceutils.getAllDatas().get(i).getAttendancedatedb().split("T")[0];
				String movies=alldata.split("-")[1];
				// Matches the day text against theday and the parsed month against the shown
				// month. The year is not compared, so a record from another year with the same
				// month and day also matches.
				if(mAttendanceutils.getAllDatas().get(i).getAttendancedatedb().split("T")[0].split("-")[2].equalsIgnoreCase(theday)&& Integer.parseInt(movies)==month){

					String attendance_status=mAttendanceutils.getAllDatas().get(i).getAttendancestatus();
					// Status letters are compared ignoring case. A letter other than P, A, L, O, B
					// or T leaves the cell as it is.
					if(attendance_status.equalsIgnoreCase("P")){
						if(!day_color[1].equals("GREY")){
							mHolder.gridcell.setBackgroundResource(R.drawable.p_rounded);

						}

					}else if(attendance_status.equalsIgnoreCase("A")){


						if(!day_color[1].equals("GREY")){

							mHolder.gridcell.setBackgroundResource(R.drawable.a_rounded);
							// Only the absent status also switches the text to white. Other
							// statuses keep the colour set earlier, such as grey on a non-working
							// day.
							mHolder.gridcell.setTextColor(Color.WHITE);

						}

					}else if(attendance_status.equalsIgnoreCase("L")){

						if(!day_color[1].equals("GREY")){
							mHolder.gridcell.setBackgroundResource(R.drawable.l_rounded);

						}
					}else if(attendance_status.equalsIgnoreCase("O")){

						if(!day_color[1].equals("GREY")){
							mHolder.gridcell.setBackgroundResource(R.drawable.ontask_rounded);

						}

					}else if(attendance_status.equalsIgnoreCase("B")){
						if(!day_color[1].equals("GREY")){
							mHolder.gridcell.setBackgroundResource(R.drawable.bunk_rounded);
						}

					}else if(attendance_status.equalsIgnoreCase("T")){
						if(!day_color[1].equals("GREY")){
							mHolder.gridcell.setBackgroundResource(R.drawable.late_rounded);
						}

					}
				}

			}

		}
		// Returns the newly inflated view, which replaced the convertView passed in at the start.
		return convertView;
	}

	/**
	 * Read by printMonth while it builds the list.
	 */
	public int getCurrentDayOfMonth() {
		return currentDayOfMonth;
	}

	/**
	 * Private, so the day used for the RED tag is fixed once the constructor has called
	 * printMonth.
	 */
	private void setCurrentDayOfMonth(int currentDayOfMonth) {
		this.currentDayOfMonth = currentDayOfMonth;
	}

	public void setCurrentWeekDay(int currentWeekDay) {
		this.currentWeekDay = currentWeekDay;
	}

	public int getCurrentWeekDay() {
		return currentWeekDay;
	}

	/**
	 * Holds the two views of one inflated cell for the duration of a single getView call.
	 */
	class MyHolder {
		Button gridcell;
		TextView num_events_per_day;
		

	}
}
