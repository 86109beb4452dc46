/*
 * Builds the rows of a module menu from a list of LoginUtil entries, one row per entry. Each row
 * shows the module name and an icon picked by comparing that name, ignoring case, against a fixed
 * set of labels. A new row view is inflated on every getView call.
 */
package com.valdanix.schoolAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdanix.school.LoginUtil;
import com.schoolshare.pps_nabha.R;

import java.util.ArrayList;

public class Dashboardadapter extends BaseAdapter {

	ArrayList<LoginUtil> arrayList;
	Context context;
	/**
	 * Instance field, so each adapter keeps its own inflater.
	 */
	private LayoutInflater inflater = null;

	/**
	 * Keeps the caller's list as given; getCount and getView read it by position.
	 */
	public Dashboardadapter(Context context, ArrayList<LoginUtil> arrayList1) {

		arrayList = arrayList1;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId both return the position, so callers get the index, not the
		// LoginUtil entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class Holder {

		ImageView img;
		TextView tv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh holder and view are made on each call; the holder only groups the two view
		// lookups.
		Holder holder = new Holder();
		View rowview;
		rowview = inflater.inflate(R.layout.dynamic_dashboard, null);

		holder.tv = (TextView) rowview.findViewById(R.id.dynamictextview);
		holder.img = (ImageView) rowview.findViewById(R.id.dynamicimageview);

		// getModule() feeds both the label and the icon choice; a null module name throws
		// NullPointerException at the first comparison.
		holder.tv.setText(arrayList.get(position).getModule());

		// Labels must match apart from case, including spaces and the ampersand in "News &
		// Events"; an unmatched name keeps whatever image the layout defines.
		if (arrayList.get(position).getModule().equalsIgnoreCase("Dashboard"))
		{
			holder.img.setImageResource(R.drawable.dashboard);
		}

		else if (arrayList.get(position).getModule()
				.equalsIgnoreCase("Attendance"))
		{
			holder.img.setImageResource(R.drawable.attendance123);
		}

		else if (arrayList.get(position).getModule()
				.equalsIgnoreCase("Leave Management"))
		{
			holder.img.setImageResource(R.drawable.leave123);
		}

		else if (arrayList.get(position).getModule()
				.equalsIgnoreCase("Notification"))
		{
			holder.img.setImageResource(R.drawable.notification123);
		}

		else if (arrayList.get(position).getModule()
				.equalsIgnoreCase("Examination"))
		{
			holder.img.setImageResource(R.drawable.examination123);
		}

		else if (arrayList.get(position).getModule()
				.equalsIgnoreCase("Time Table"))
		{
			holder.img.setImageResource(R.drawable.time123);
		}

		else if (arrayList.get(position).getModule()
				.equalsIgnoreCase("News & Events"))
		{
			holder.img.setImageResource(R.drawable.news123);
		}

		else if (arrayList.get(position).getModule()
				.equalsIgnoreCase("Circular"))
		{
			holder.img.setImageResource(R.drawable.circular123);
		}

		else if (arrayList.get(position).getModule()
				.equalsIgnoreCase("Conduct"))
		{
			holder.img.setImageResource(R.drawable.conduct123);
		}

		 else if
		 (arrayList.get(position).getModule().equalsIgnoreCase("Calendar"))
		 { holder.img.setImageResource(R.drawable.calendar256); }
		 

		else if (arrayList.get(position).getModule()
				.equalsIgnoreCase("Analytic"))
		{
			holder.img.setImageResource(R.drawable.analytic123);
		}

		else if (arrayList.get(position).getModule()
				.equalsIgnoreCase("Logout"))
		{
			holder.img.setImageResource(R.drawable.logout);
		}

		else if (arrayList.get(position).getModule()
				.equalsIgnoreCase("Blackboard"))
		{
			holder.img.setImageResource(R.drawable.blackboard);
		}

		else if (arrayList.get(position).getModule()
				.equalsIgnoreCase("Pay Fees"))
		{
			holder.img.setImageResource(R.drawable.payfees);
		} 

		// Returns the view just inflated; the incoming convertView is ignored.
		return rowview;
	}
}
