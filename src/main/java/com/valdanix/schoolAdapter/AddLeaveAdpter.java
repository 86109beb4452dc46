/*
 * Shows a list of leave types as rows of text, one row per entry of the list given to the
 * constructor, each row showing that entry's description. Rows are recycled: a new row is inflated
 * only when the list passes no old one, and its text view is kept in a holder tag for reuse.
 */
package com.valdanix.schoolAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdanix.schoolsapp.LeaveTypeUtils;
import com.schoolshare.pps_nabha.R;

import java.util.ArrayList;

/************************************************************************************
 * AddLeaveAdpter
 * use for the get the list of Leave Information 
 * 
 ************************************************************************************/

public class AddLeaveAdpter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Held by reference, not copied; getCount and getView read it directly.
	 */
	private ArrayList<LeaveTypeUtils> arrayList;

	public AddLeaveAdpter(Context context,
			ArrayList<LeaveTypeUtils> arrayList) {
		this.arrayList = arrayList;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {

		return arrayList.size();
	}

	@Override
	public Object getItem(int arg0) {

		return null;
	}

	@Override
	public long getItemId(int arg0) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MyHolder holder;
		if (convertView == null) {
			holder = new MyHolder();
			convertView = mInflater.inflate(R.layout.addleave_row, null);
			holder.text = (TextView) convertView
					.findViewById(R.id.leave_type_txt);
			convertView.setTag(holder);

		} else {
			// A recycled row already carries the holder set above, so findViewById is not run
			// again.
			holder = (MyHolder) convertView.getTag();
		}
		
		// Each call overwrites the text, so a reused row never keeps the description of the entry
		// it showed before.
		holder.text.setText(arrayList.get(position).getDescription());
		
		return convertView;
	}

	public class MyHolder {

		TextView text;
	}

}
