/*
 * Turns a list of replies to a notification into list rows. Each row shows the person who replied,
 * the reply message, an avatar and a "time ago" label. getView inflates a new row on every call.
 * It works out the label by parsing the reply's timestamp and the current time with the same
 * dd-MM-yyyy HH:mm:ss pattern. Avatars load through one shared ImageLoader, or come from a bundled
 * placeholder when the reply has no image URL.
 */
package com.valdanix.schoolAdapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdanix.downloadimages.ImageLoader;
import com.valdanix.downloadimages.Utils;
import com.valdanix.schoolsapp.Repliedblocksutills;
import com.schoolshare.pps_nabha.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Notification_admin_multiple_reply_adapter extends BaseAdapter {
	Context con;
	ArrayList<Repliedblocksutills> repliedblocks_first=new ArrayList<Repliedblocksutills>();
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	/**
	 * Keeps the caller's list by reference, so changes the caller makes to it show up after
	 * notifyDataSetChanged. One loader is built here and used for every row.
	 */
	public Notification_admin_multiple_reply_adapter(Context c,ArrayList<Repliedblocksutills> repliedblocks_first) {
		this.con = c;
		inflater = (LayoutInflater) con
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.repliedblocks_first = repliedblocks_first;
		imageLoader=new	ImageLoader(con);
	}

	

	@Override
	public int getCount() {
		return repliedblocks_first.size();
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
	public View getView(final int position, View contentView, ViewGroup arg2) {
		
		// The current time is formatted and then parsed back through this pattern, so both dates
		// are cut to whole seconds. A getRepliedOn value that is null or in another pattern throws
		// inside the try block. The catch then leaves the time view with its layout text.
		SimpleDateFormat  sdf=new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		
		Notification_admin_multiple_reply_adapter.RowHolder holder = new Notification_admin_multiple_reply_adapter.RowHolder();
		View rowView;
		rowView = inflater.inflate(R.layout.reply_list_notifiation_adapter, null);
		holder.time=(TextView)rowView.findViewById(R.id.time);
		holder.comment=(TextView)rowView.findViewById(R.id.comment);
		holder.name=(TextView)rowView.findViewById(R.id.name);
		holder.profile_image=(ImageView) rowView.findViewById(R.id.profile_image);
		Calendar c = Calendar.getInstance();
		String cdate=sdf.format(c.getTime());
		String post_date=repliedblocks_first.get(position).getRepliedOn();
				 try {
				Date date1 = sdf.parse(cdate);
				Date date2 = sdf.parse(post_date);
				
				// diff is the reply time minus now, so a past reply gives a negative value. Each
				// unit computed below keeps that sign until the sign is dropped.
				long diff = date2.getTime() - date1.getTime();
				long seconds;
				long minutes;
				long hours;
				long days;
				// Example: a reply 1 day 1 h 1 min 1 s old gives diff = -90,061,000 ms. The steps
				// below give days -1, then hours -1, minutes -1 and seconds -1. Once the signs are
				// dropped, the row reads Yesterday.
				days = (int) (diff / (1000 * 60 * 60 * 24));
				
				
				diff -= (days * (1000 * 60 * 60 * 24));
				hours =  (int) (diff / (1000*60*60));
				diff -= (hours * (1000*60*60));
				minutes =  (int) diff / (1000*60);
				diff -= (minutes * (1000*60));
				seconds =  (int) (diff) / 1000;
				// drop the sign of negative values so we get how long ago the post was
				if (seconds < 0) {
					seconds = -seconds;
				}
				if (minutes < 0) {
					minutes = -minutes;
				}
				if (hours < 0) {
					hours = -hours;
				}
				if (days < 0) {
					days = -days;
				}
				
				if(days==0 && hours==0 && minutes==0 && seconds==0){
		        holder.time.setText("few Sec ago");	
				}
				else if(days==0 && hours==0 && minutes==0){
					// This branch is reached only when seconds is non-zero. So 1 to 20 seconds
					// shows few Sec ago, and 21 to 59 seconds shows the count.
					if(seconds<=20 && seconds>0){
						holder.time.setText("few Sec ago");
					}else{
						holder.time.setText(seconds+"  Sec ago");
					}
					
				}
				else if(days==0 && hours==0) {
					if(minutes<=1){
					 holder.time.setText(minutes+"  min ago");
					}else{
						holder.time.setText(minutes+"  mins ago");
					}
				}else  if(days==0) {
					if(hours<=1){
					holder.time.setText(hours+"  hour ago");
					}else{
						holder.time.setText(hours+"  hours ago");
					}
				}
				else if(days==1){
					holder.time.setText("Yesterday");
				} else if(days==2){
					holder.time.setText(days+"  days ago");
				}
				else if(days==3){
					holder.time.setText(days+"  days ago");
				}
				
				else if(days==4){
					holder.time.setText(days+" days ago");
				}
				else if(days==5){
					holder.time.setText(days+" days ago");
				}
				else if(days==6){
					holder.time.setText(days+" days ago");
				}
				else if(days==7){
					holder.time.setText("1  week ago");
				}
				else if(days==14){
					holder.time.setText("2  weeks ago");
				}
				else if(days==21){
					holder.time.setText("3  weeks ago");
				}
				else if(days==28){
					holder.time.setText("4  weeks ago");
				}
				
				else if(days>=30){
					long months=days/30;
					if(months<=1){
						holder.time.setText(months+"  month ago");
						
					}else{
						holder.time.setText(months+"  months ago");
					}
					
				}
				else{
					holder.time.setText(days+"  days ago");
				}
				
				// Runs after the chain and overwrites its text. For example, 400 days first gets
				// "13 months ago", then "1 year ago" (400 / 365 = 1).
				if(days>=365){
					days=days/365;
					if(days<=1){
						holder.time.setText(days+"  year ago");
					}else{
						holder.time.setText(days+"  years ago");
					}
				}
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		holder.name.setText(repliedblocks_first.get(position).getNameRepliedBy());
		holder.comment.setText(repliedblocks_first.get(position).getRepliedMessage());
		if(repliedblocks_first.get(position).getImageRepliedBy()!=null && !repliedblocks_first.get(position).getImageRepliedBy().equalsIgnoreCase("")){
			imageLoader.DisplayImage(repliedblocks_first.get(position).getImageRepliedBy(), holder.profile_image);
	     }else{
	      // Used when the URL is null or empty; the placeholder is decoded from resources rather
	      // than loaded through the ImageLoader.
	      holder.profile_image.setImageBitmap(Utils.decodeRawResource(con.getResources(), R.drawable.userplaceholder));
	     }
		
		return rowView;
	}
	
	
	class RowHolder {
		TextView time,comment,name;
		ImageView profile_image;
	}

}
