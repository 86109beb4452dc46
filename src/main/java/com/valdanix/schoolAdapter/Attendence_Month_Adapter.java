/*
 * Renders a month of attendance as one row per day from a list of CommentUtils, each row showing
 * the day of month, the short weekday name, a heading and a detail line. Attendance days get a
 * status word and a status-specific color on the heading and the date strip, plus the day's
 * comment. Other days are drawn as holidays, with the holiday name and fixed text colors on a
 * bordered strip. Every getView call first sorts the shared list by its date string, so position
 * refers to the sorted order.
 */
package com.valdanix.schoolAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdanix.schoolsapp.CommentUtils;
import com.schoolshare.pps_nabha.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class Attendence_Month_Adapter extends BaseAdapter {

	private Context _context;
	private LayoutInflater inflater;
	/**
	 * Kept by reference, so the sort in getView reorders the caller's list as well.
	 */
	ArrayList<CommentUtils> allcommentutils=new ArrayList<CommentUtils>();
	public Attendence_Month_Adapter(Context c,ArrayList<CommentUtils> allcommentutils) {
		this._context = c;
		this.allcommentutils = allcommentutils;
		
		inflater = (LayoutInflater) _context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return allcommentutils.size();
	}

	@Override
	public  View getView(final int position, View convertView, ViewGroup parent) {
		Rowholder holder=new Rowholder();
		// The row is inflated fresh every time; the holder set as its tag is not read back.
		convertView = inflater.inflate(R.layout.comment_detail,null);
		holder.day = (TextView)convertView.findViewById(R.id.day_txt);
		holder.weak = (TextView)convertView.findViewById(R.id.weak_txt);
		holder.header = (TextView)convertView.findViewById(R.id.heading);
		holder.detail = (TextView)convertView.findViewById(R.id.deatil);
		holder.llayout = (LinearLayout)convertView.findViewById(R.id.date_ll);
		convertView.setTag(holder);
		// The sort runs on every row request, before the row's entry is fetched. Order is by text,
		// ignoring case, not by calendar value: with the day first, "02-..." comes before
		// "10-...".
		Collections.sort(allcommentutils,new Comparator<CommentUtils>() {

			  @Override
			  public int compare(CommentUtils c1, CommentUtils c2) {
					   return (c1.getAttendancedate().compareToIgnoreCase(c2.getAttendancedate()));
			  }

			 });
		// Only the text "true", in any letter case, counts as an attendance day; anything else,
		// including "false", takes the holiday branch.
		if(allcommentutils.get(position).getIsattendence().equalsIgnoreCase("true")){
			// The part before the first "-" is shown as the day number, so a date starting "05-"
			// shows "05".
			String[] date_convt=allcommentutils.get(position).getAttendancedate().split("-");
			holder.day.setText(date_convt[0]);
			// The font file is read from assets again for every attendance row.
			Typeface tf = Typeface.createFromAsset(_context.getAssets(), "fonts/verdana.ttf");
			holder.day.setTypeface(tf);
			holder.weak.setTypeface(tf);
			holder.header.setTypeface(tf);
			holder.detail.setTypeface(tf);
			// Status codes P, A, L, B, O and T, in either case, each map to a word and a color;
			// any other code leaves the heading and strip as inflated.
			String st=allcommentutils.get(position).getAttendancestatus();
			if(st.equalsIgnoreCase("P")){
				holder.header.setText("Present");
				holder.header.setTextColor(Color.parseColor("#74a81f"));
				holder.llayout.setBackgroundColor(Color.parseColor("#74a81f"));
			}
			else if(st.equalsIgnoreCase("A")){
				holder.header.setText("Absent");
				holder.header.setTextColor(Color.parseColor("#b33213"));
				holder.llayout.setBackgroundColor(Color.parseColor("#b33213"));

			}
			else if(st.equalsIgnoreCase("L")){
				holder.header.setText("Leave");
				holder.header.setTextColor(Color.parseColor("#00aeff"));
				holder.llayout.setBackgroundColor(Color.parseColor("#00aeff"));

			}
			else if(st.equalsIgnoreCase("B")){
				holder.header.setText("Bunk");
				holder.header.setTextColor(Color.parseColor("#ff9d02"));
				holder.llayout.setBackgroundColor(Color.parseColor("#ff9d02"));

			}
			else if(st.equalsIgnoreCase("O")){
				holder.header.setText("On Task");
				holder.header.setTextColor(Color.parseColor("#ba7be4"));
				holder.llayout.setBackgroundColor(Color.parseColor("#ba7be4"));

			}
			else if(st.equalsIgnoreCase("T")){
				holder.header.setText("Late");
				holder.header.setTextColor(Color.parseColor("#1ad5b6"));
				holder.llayout.setBackgroundColor(Color.parseColor("#1ad5b6"));

			}
			SimpleDateFormat sdf = new SimpleDateFormat("EEE");
			// The date text is parsed by the legacy Date(String) constructor and formatted with
			// pattern EEE as a short weekday name in the default locale.
			String day = sdf.format(new Date(allcommentutils.get(position).getAttendancedate()));
			holder.weak.setText(day);
			holder.detail.setText(allcommentutils.get(position).getComment());

			
		}
		else{
			holder.header.setText(allcommentutils.get(position).getHolidayname());
			holder.header.setTextColor(Color.parseColor("#323232"));
			holder.detail.setText("Holiday");
			holder.detail.setTextColor(Color.parseColor("#808080"));
			String[] date_convt=allcommentutils.get(position).getAttendancedate().split("-");
			holder.day.setText(date_convt[0]);
			holder.day.setTextColor(Color.parseColor("#000000"));
			SimpleDateFormat sdf = new SimpleDateFormat("EEE");
			String day = sdf.format(new Date(allcommentutils.get(position).getAttendancedate()));
			holder.weak.setText(day);
			holder.weak.setTextColor(Color.parseColor("#000000"));
			// Setting the drawable after the color replaces the plain background with the border
			// drawable.
			holder.llayout.setBackgroundColor(Color.parseColor("#ffffff"));
			holder.llayout.setBackgroundResource(R.drawable.login_border);

		}
		return convertView;
	}
	 class Rowholder{
		  private TextView day,weak,header,detail;
		 LinearLayout llayout;
	 }

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

}
