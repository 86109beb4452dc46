/*
 * Shows a list of users with each one's response status: the name, a status word and an avatar.
 * getView inflates a new row for each position. It colors the status text by its value and passes
 * the image URL to a shared ImageLoader. When there is no URL, the loader gets a fixed string
 * instead.
 */
package com.valdanix.schoolAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdanix.downloadimages.ImageLoader;
import com.valdanix.schoolsapp.Notification_all_utills;
import com.schoolshare.pps_nabha.R;

import java.util.ArrayList;

public class Notification_all_users_adapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	ArrayList<Notification_all_utills> seenutills = new ArrayList<Notification_all_utills>();
	private ImageLoader imageLoader;
	
	public Notification_all_users_adapter(Context context,
			ArrayList<Notification_all_utills> crop_menu_utills) {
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
		itemView = inflater.inflate(R.layout.notification_all_users_adapter, null);
		Holder holder=new Holder();
		holder.student_name=(TextView)itemView.findViewById(R.id.student_name);
		holder.status=(TextView)itemView.findViewById(R.id.status);
		holder.ll_row=(LinearLayout)itemView.findViewById(R.id.ll_row);
		holder.profile_image=(ImageView) itemView.findViewById(R.id.user_image);
		holder.student_name.setText(seenutills.get(position).getResponseby());
		
		
         holder.status.setText(seenutills.get(position).getStatus());
		
		// The compare ignores case. seen and unseen each get their own color, and any other status
		// keeps the layout's text color.
		if(seenutills.get(position).getStatus().equalsIgnoreCase("seen")){
			holder.status.setTextColor(Color.parseColor("#ff8501"));
		}else if(seenutills.get(position).getStatus().equalsIgnoreCase("unseen")){
			holder.status.setTextColor(Color.parseColor("#113b85"));	
		}
		

		if(seenutills.get(position).getImageurl()!=null && !seenutills.get(position).getImageurl().equalsIgnoreCase("")){
			imageLoader.DisplayImage(seenutills.get(position).getImageurl(), holder.profile_image);
	     }else{
	 		imageLoader.DisplayImage("drawable://2131231386", holder.profile_image);
	     }
		
		
		return itemView;
	}
	

	/**
	 * Holds the views looked up for one row. It is built anew on every getView call and is not
	 * stored on the row.
	 */
	class Holder {
		LinearLayout ll_row;
		TextView student_name,status;
		ImageView profile_image;
		
	}
}
