/*
 * Builds one row per conversation thread for an admin notification list. Each row shows the first
 * reply's author, message, picture and a relative time label, plus a summary strip with the reply
 * count and the last replier when the thread has more than one reply. Each thread is an entry of
 * the list given to the constructor, and its replies are read by casting to Repliedblocksutills.
 * Tapping a row opens the multi-reply screen, passing the row position and the conversation lock
 * flag as extras. Pictures load through one ImageLoader built per adapter.
 */
package com.valdanix.schoolAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdanix.downloadimages.ImageLoader;
import com.valdanix.downloadimages.Utils;
import com.valdanix.schoolsapp.Notification_admin_multiple_reply;
import com.valdanix.schoolsapp.Repliedblocksutills;
import com.valdanix.schoolsapp.Repliedblockutills_first;
import com.schoolshare.pps_nabha.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Admin_Notification_reply_adapter extends BaseAdapter{
	Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	/**
	 * Passed unchanged to the detail screen on every row tap; this adapter does not read it.
	 */
	private String isconversationlocked ;
	ArrayList<Repliedblockutills_first> repliedblocks_first=new ArrayList<Repliedblockutills_first>();

	public Admin_Notification_reply_adapter(Context c,ArrayList<Repliedblockutills_first> repliedblocks_first,String isconversationlocked) {

		this.context=c;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.repliedblocks_first = repliedblocks_first;
		// One loader for the whole adapter, shared by the main and small profile images of all
		// rows.
		imageLoader=new ImageLoader(context);
		this.isconversationlocked = isconversationlocked;
		
	}
	@Override
	public int getCount() {
		return repliedblocks_first.size();
	}

	@Override
	public  View getView(final int position, View convertView, ViewGroup parent) {
		long time_dIFF;
		// The current time and the reply time both go through this same pattern, so repliedOn must
		// be text in dd-MM-yyyy HH:mm:ss form; if it is not, parse throws and the time label stays
		// as the layout set it.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		RowHolder holder = new RowHolder();
		// A fresh row and holder are made on every call and convertView is not reused, so nothing
		// set for another row, such as a visible reply strip, carries over.
		convertView = inflater.inflate(R.layout.admin_notification_reply_adapter,null);
		holder.time = (TextView) convertView.findViewById(R.id.time);
		holder.comment = (TextView) convertView.findViewById(R.id.comment);
		holder.name = (TextView) convertView.findViewById(R.id.name);
		holder.profile_image = (ImageView) convertView.findViewById(R.id.profile_image);
		holder.profile_image_small = (ImageView) convertView.findViewById(R.id.profile_image_small);
		holder.reply_no = (TextView) convertView.findViewById(R.id.reply_no);
		holder.reply_name = (TextView) convertView.findViewById(R.id.reply_name);
		holder.reply_ll = (LinearLayout) convertView.findViewById(R.id.reply_ll);
		holder.full_ll = (LinearLayout) convertView.findViewById(R.id.full_ll);
		String newstamp = sdf.format(Calendar.getInstance().getTime());
		// Time of the first reply in the thread; the label measures from this reply, not from the
		// latest one.
		String repliedon = ((Repliedblocksutills) repliedblocks_first.get(position).getRepliedblocks().get(0)).getRepliedOn();
		try {
			// elapsed time since the first reply, shown as a relative label
			Date d1 = sdf.parse(newstamp);
			Date d2 = sdf.parse(repliedon);
			// Reply time minus now, so a past reply gives a negative value; each part below is
			// truncated toward zero and then made positive. Example: a reply 90 minutes ago gives
			// -5,400,000 ms, so seconds are 0, minutes are -90 % 60 = -30 and become 30, hours are
			// -1 and become 1, days are 0, and the label reads "1  hour ago".
			time_dIFF = d2.getTime() - d1.getTime();
			long diffSeconds = time_dIFF / 1000 % 60;
			long diffMinutes = time_dIFF / (60 * 1000) % 60;
			long diffHours = time_dIFF / (60 * 60 * 1000) % 24;
			long diffDays = time_dIFF / (24 * 60 * 60 * 1000);
			// Saved before diffDays is divided into months, for the year check at the end.
			long totalDays = Math.abs(diffDays);
			
			 if(diffSeconds<0){
		          diffSeconds=-diffSeconds;
		         }
		        
		         if(diffMinutes<0){
		          diffMinutes=-diffMinutes;
		         }

		         if(diffHours<0){
		          diffHours=-diffHours;
		         }

		         if(diffDays<0){
		          diffDays=-diffDays;
		         }

			 // Checked from the smallest unit up: an exact zero and a gap of 1 to 5 seconds both
			 // read "few Sec ago".
			 if(diffDays==0 && diffHours==0 && diffMinutes==0 && diffSeconds==0){
		          holder.time.setText("few Sec ago");
		         }
		         else if(diffDays==0 && diffHours==0 && diffMinutes==0){
		          if(diffSeconds<=5 && diffSeconds>0){
		           holder.time.setText("few Sec ago");
		          }
		          else{
		           holder.time.setText(diffSeconds+"  Sec ago");
		          }
		         }
		         else if(diffDays==0 && diffHours==0){
		          if(diffMinutes<=1){
		           holder.time.setText(diffMinutes+"  min ago");
		          }
		          else{
		           holder.time.setText(diffMinutes+"  mins ago");
		          }
		         }
		         else if(diffDays==0){
		        	if(diffHours<=1){
		        	holder.time.setText(diffHours+"  hour ago");
		        	}
		        	else
			        	holder.time.setText(diffHours+"  hours ago");
			         }
		         else if(diffDays==1){
		        	 holder.time.setText("Yesterday");
		         }
		         else if(diffDays==2){
		        	 holder.time.setText(diffDays+"  days ago");
		         }
		         else if(diffDays==3){
		        	 holder.time.setText(diffDays+"  days ago");
		         }
		         else if(diffDays==4){
		        	 holder.time.setText(diffDays+" days ago");
		         }
		         else if(diffDays==5){
		        	 holder.time.setText(diffDays+" days ago");
		         }
		         else if(diffDays==6){
		        	 
		          holder.time.setText(diffDays+" days ago");
		          }
		         else if(diffDays==7){
		        	 
		          holder.time.setText("1  week ago");
		          }
		          
		          else if(diffDays==14){
		           holder.time.setText("2  weeks ago");
		          }

		          else if(diffDays==21){
		           holder.time.setText("3  weeks ago");
		          }
		          
		          else if(diffDays==28){
		        	  holder.time.setText("4  weeks ago");
		          }
		          
		          else if(diffDays>=30){
		        	  diffDays=diffDays/30;
		        	  if(diffDays<=1){
				          holder.time.setText(diffDays+"  month ago");
				          }
				          else{

				           holder.time.setText(diffDays+"  months ago");
				          }
		          }
		          else{
		          holder.time.setText(diffDays+"  days ago");
		          }
		          // Runs after the chain and overrides its label: 400 days first sets "13  months
		          // ago", then this replaces it with "1  year ago".
		          if(totalDays>=365){
		        	  diffDays=totalDays/365;
			          if(diffDays<=1){
					   holder.time.setText(diffDays+"  year ago");
					  }
					  else{

					   holder.time.setText(diffDays+"  years ago");
					  }
			         }
		}catch (Exception e) {
			e.printStackTrace();
		}
		 // Author, message and picture come from the first reply; the summary strip below uses the
		 // last one.
		 if(repliedblocks_first.get(position).getRepliedblocks().size()!=0){
		holder.name.setText(((Repliedblocksutills) repliedblocks_first.get(position).getRepliedblocks().get(0)).getNameRepliedBy());
		holder.comment.setText(((Repliedblocksutills) repliedblocks_first.get(position).getRepliedblocks().get(0)).getRepliedMessage());
		// A null or empty image URL falls back to the bundled placeholder instead of calling the
		// loader.
		if (((Repliedblocksutills) repliedblocks_first.get(position).getRepliedblocks().get(0)).getImageRepliedBy() == null
				|| ((Repliedblocksutills) repliedblocks_first.get(position).getRepliedblocks().get(0)).getImageRepliedBy()
						.equalsIgnoreCase("")) {
			holder.profile_image.setImageBitmap(Utils.decodeRawResource(context.getResources(), R.drawable.userplaceholder));
		} else {
			imageLoader.DisplayImage(((Repliedblocksutills) repliedblocks_first.get(position).getRepliedblocks().get(0)).getImageRepliedBy(),holder.profile_image);
		}
		// With a single reply the strip stays as the layout inflated it; with two or more it shows
		// the count, so 3 gives "3 Replies".
		if (repliedblocks_first.get(position).getRepliedblocks().size() > 1) {
			holder.reply_ll.setVisibility(View.VISIBLE);
			holder.reply_no.setText(String.valueOf(repliedblocks_first.get(position).getRepliedblocks().size())+ " Replies");
			if (((Repliedblocksutills) repliedblocks_first.get(position).getRepliedblocks().get((repliedblocks_first.get(position).getRepliedblocks().size())-1)).getImageRepliedBy() == null|| ((Repliedblocksutills) repliedblocks_first.get(position).getRepliedblocks().get((repliedblocks_first.get(position).getRepliedblocks().size())-1)).getImageRepliedBy().equalsIgnoreCase("")) {
				holder.profile_image_small.setImageBitmap(Utils.decodeRawResource(context.getResources(), R.drawable.userplaceholder));
			} else {
				imageLoader.DisplayImage(((Repliedblocksutills) repliedblocks_first.get(position).getRepliedblocks().get((repliedblocks_first.get(position).getRepliedblocks().size())-1)).getImageRepliedBy(),holder.profile_image_small);
			}
			holder.reply_name.setText(((Repliedblocksutills) repliedblocks_first.get(position).getRepliedblocks().get((repliedblocks_first.get(position).getRepliedblocks().size())-1)).getNameRepliedBy());
		}
		holder.full_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, Notification_admin_multiple_reply.class);
				// The extra named "size" carries the row position, not a count.
				intent.putExtra("size", position);
				intent.putExtra("isconversationlocked", isconversationlocked);
				context.startActivity(intent);
			}
		});
			 }
		return convertView;
	}
	class RowHolder {
		TextView time,comment,name,reply_no,reply_name;
		ImageView profile_image,profile_image_small;
		LinearLayout reply_ll,full_ll;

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
