/*
 * Lists class sections that can be searched; tapping one moves on to that section's students. Each
 * row shows a class name. A click starts Notification_class_student and passes the section ID
 * under the extra key classsetion. filter narrows the visible list by class name, rebuilding it
 * from a copy made at construction.
 */
package com.valdanix.schoolAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdanix.schoolsapp.Notification_class_sectionutills;
import com.valdanix.schoolsapp.Notification_class_student;
import com.schoolshare.pps_nabha.R;

import java.util.ArrayList;
import java.util.Locale;

public class Notification_class_section_adapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	ArrayList<Notification_class_sectionutills> sectionutills = new ArrayList<Notification_class_sectionutills>();
	ArrayList<Notification_class_sectionutills> arraylist = new ArrayList<Notification_class_sectionutills>();
	

	public Notification_class_section_adapter(Context context,
			ArrayList<Notification_class_sectionutills> menu_utills) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Shares the caller's list, so filter's clear and refill change the caller's list as well.
		this.sectionutills = menu_utills;
		this.arraylist = new ArrayList<Notification_class_sectionutills>();
		// Takes a copy of the full list before any filtering. Filtering without this copy would
		// lose the removed entries for good.
		this.arraylist.addAll(sectionutills);
	}

	@Override
	public int getCount() {
		return sectionutills.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final View itemView;
		String font = "fonts/Roboto-Regular.ttf";
		String font1 = "fonts/verdanai.ttf";
		Typeface.createFromAsset(context.getAssets(), font);
		Typeface.createFromAsset(context.getAssets(), font1);
		itemView = inflater.inflate(R.layout.notification_class_section_adapter, null);
		Holder holder=new Holder();
		holder.class_section=(TextView)itemView.findViewById(R.id.class_section);
		holder.ll_row=(LinearLayout)itemView.findViewById(R.id.ll_row);
		holder.trans_ll_row=(LinearLayout)itemView.findViewById(R.id.trans_ll_row);
		holder.check_layout=(LinearLayout)itemView.findViewById(R.id.check_layout); 
		holder.class_section.setText(sectionutills.get(position).getClassname());
		
		
		 // The listener captures this row's position, so the section it sends is read from the
		 // list when the click happens.
		 holder.ll_row.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent data=new Intent(context,Notification_class_student.class);
				// The receiving screen must read the ID under this exact key, spelled classsetion.
				data.putExtra("classsetion", sectionutills.get(position).getClasssectionid());
				context.startActivity(data);
			}
		});
		
		return itemView;
	}
	
	 // Filter the list by class name
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        sectionutills.clear();
        // An empty string brings back every section. Otherwise a section stays when its lowercased
        // name contains the lowercased text.
        if (charText.length() == 0) {
        	sectionutills.addAll(arraylist);
        } 
        else
        {
            for (Notification_class_sectionutills wp : arraylist)
            {
                if (wp.getClassname().toLowerCase(Locale.getDefault()).contains(charText))
                {
                	sectionutills.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

	/**
	 * Holds the views looked up for one row. It is rebuilt on every getView call; check_layout and
	 * trans_ll_row are looked up but not set here.
	 */
	class Holder {
		LinearLayout ll_row,check_layout,trans_ll_row;
		TextView class_section;
		
	}

}
