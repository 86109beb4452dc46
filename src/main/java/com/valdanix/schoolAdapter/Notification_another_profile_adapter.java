/*
 * Shows a list of user profiles that can be searched and selected, and keeps the selection in the
 * notification database. Each row shows a display name in the Roboto asset font and an avatar. A
 * selected row also shows an overlay. Tapping a row flips the item's isSelect string and adds or
 * removes the user's ID in the database. filter rebuilds the visible list from a snapshot taken in
 * the constructor.
 */
package com.valdanix.schoolAdapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdanix.downloadimages.ImageLoader;
import com.valdanix.schooldatabase.Create_notification_database;
import com.valdanix.schoolsapp.Notification_another_profile_utills;
import com.schoolshare.pps_nabha.R;

import java.util.ArrayList;
import java.util.Locale;

public class Notification_another_profile_adapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	ArrayList<Notification_another_profile_utills> studentsutills = new ArrayList<Notification_another_profile_utills>();
	/**
	 * Snapshot of every entry as it was at construction; filter always rebuilds from here.
	 */
	ArrayList<Notification_another_profile_utills> arraylist = new ArrayList<Notification_another_profile_utills>();
	private ImageLoader imageLoader;
	private Create_notification_database database;
	
	public Notification_another_profile_adapter(Context context,
			ArrayList<Notification_another_profile_utills> utills) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Shares the caller's list, so filter's clear and refill change that same list.
		this.studentsutills = utills;
		imageLoader=new	ImageLoader(context);
		database=Create_notification_database.getSingalton(context);
		this.arraylist = new ArrayList<Notification_another_profile_utills>();
		this.arraylist.addAll(studentsutills);
	}

	@Override
	public int getCount() {
		return studentsutills.size();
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
		Typeface face = Typeface.createFromAsset(context.getAssets(), font);
		Typeface.createFromAsset(context.getAssets(), font1);
		itemView = inflater.inflate(R.layout.notification_another_profile_adapter, null);
		Holder holder=new Holder();
		holder.student_name=(TextView)itemView.findViewById(R.id.student_name);
		holder.roll_no=(TextView)itemView.findViewById(R.id.roll_no);
		holder.ll_row=(LinearLayout)itemView.findViewById(R.id.ll_row);
		holder.trans_ll_row=(LinearLayout)itemView.findViewById(R.id.trans_ll_row);
		holder.profile_image=(ImageView) itemView.findViewById(R.id.user_image);
		holder.student_name.setText(studentsutills.get(position).getDisplayUserName());
		holder.student_name.setTypeface(face);
		if(studentsutills.get(position).getImageurl()!=null && !studentsutills.get(position).getImageurl().equalsIgnoreCase("")){
			imageLoader.DisplayImage(studentsutills.get(position).getImageurl(), holder.profile_image);
	     }else{
	 		imageLoader.DisplayImage("drawable://2131231386", holder.profile_image);
	     }
		
		// isSelect is a string flag. Only a value equal to "true", ignoring case, shows the
		// trans_ll_row overlay.
		if(studentsutills.get(position).getIsSelect().equalsIgnoreCase("true")){
			holder.trans_ll_row.setVisibility(View.VISIBLE);
		}else{
			holder.trans_ll_row.setVisibility(View.GONE); 
		}

		
		holder.ll_row.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// After the flag and the database entry change, notifyDataSetChanged redraws the
				// rows so the overlay matches. The snapshot holds the same item objects, so a
				// selection made while the list is filtered is still there after the filter is
				// cleared.
				if(studentsutills.get(position).getIsSelect().equalsIgnoreCase("true")){
					studentsutills.get(position).setIsSelect("false");
					database.deleteUserID(studentsutills.get(position).getUserId());
					notifyDataSetChanged();
				}else{
					studentsutills.get(position).setIsSelect("true");
				    database.addUserID(studentsutills.get(position).getUserId());
					notifyDataSetChanged();
				}
				
			}
		});
		 
		
		return itemView;
	}
	
	/**
	 * Matches on substrings of the display name, ignoring case in the default locale. An empty
	 * string restores the full snapshot, and text that matches nothing leaves the list empty.
	 */
	public void filter(String charText) {
	      charText = charText.toLowerCase(Locale.getDefault());
	      studentsutills.clear();
	      if (charText.length() == 0) {
	      	studentsutills.addAll(arraylist);
	      } else {
	      	for (Notification_another_profile_utills wp : arraylist) {
	      		if (wp.getDisplayUserName().toLowerCase(Locale.getDefault()).contains(charText)) {
	      			studentsutills.add(wp);
	      		}
	          }
	      }
	      notifyDataSetChanged();
	  }
	

	class Holder {
		LinearLayout ll_row,check_layout,trans_ll_row;
		TextView student_name,roll_no;
		ImageView profile_image;
		
	}
}
