/*
 * Lists users by name with an avatar and no status field. Each getView inflates the row layout and
 * sets the name from getResponseby. It loads the avatar through a shared ImageLoader, or passes a
 * fixed string when the URL is missing.
 */
package com.valdanix.schoolAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdanix.downloadimages.ImageLoader;
import com.valdanix.schoolsapp.PermissionNoUsersutills;
import com.schoolshare.pps_nabha.R;

import java.util.ArrayList;

public class Notification_no_adapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	ArrayList<PermissionNoUsersutills> seenutills = new ArrayList<PermissionNoUsersutills>();
	private ImageLoader imageLoader;
	
	public Notification_no_adapter(Context context,
			ArrayList<PermissionNoUsersutills> crop_menu_utills) {
		this.context = context;
		// Keeps the caller's list by reference; no copy is made.
		this.seenutills = crop_menu_utills;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader=new	ImageLoader(context);
	}

	@Override
	public int getCount() {
		return seenutills.size();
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
		// Uses the notification_seen_adapter row layout.
		itemView = inflater.inflate(R.layout.notification_seen_adapter, null);
		Holder holder=new Holder();
		holder.student_name=(TextView)itemView.findViewById(R.id.student_name);
		holder.ll_row=(LinearLayout)itemView.findViewById(R.id.ll_row);
		holder.profile_image=(ImageView) itemView.findViewById(R.id.user_image);
		holder.student_name.setText(seenutills.get(position).getResponseby());

		if(seenutills.get(position).getImageurl()!=null && !seenutills.get(position).getImageurl().equalsIgnoreCase("")){
			imageLoader.DisplayImage(seenutills.get(position).getImageurl(), holder.profile_image);
	     }else{
	 		imageLoader.DisplayImage("drawable://2131231386", holder.profile_image);
	     }

		return itemView;
	}

	/**
	 * Holds the views looked up for one row. It is rebuilt on every call and is not stored on the
	 * row.
	 */
	class Holder {
		LinearLayout ll_row;
		TextView student_name;
		ImageView profile_image;
		
	}
}
