/*
 * Shows the comments of the first news or event item in the given list as rows with author name,
 * comment text, a relative time and a profile image. getCount and getView both index
 * newseventsdata.get(0).getCommentdata(), so the list must hold at least one item, and later items
 * are not shown. Each row is inflated fresh. The relative time comes from the gap between the
 * current clock and the comment's timestamp. The image is loaded through ImageLoader or replaced
 * by a placeholder.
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
import com.valdanix.schoolsapp.AllCommentsUtil;
import com.valdanix.schoolsapp.NewsEventsUtils;
import com.schoolshare.pps_nabha.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Comments_Adapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	private ArrayList<NewsEventsUtils> newseventsdata;
	private ImageLoader imageLoader;

	public Comments_Adapter(Context context,
			ArrayList<NewsEventsUtils> arraylist) {

		this.context = context;
		this.newseventsdata = arraylist;
		
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // One ImageLoader per adapter serves every row's profile image.
	    imageLoader = new ImageLoader(context);
	}

	public Object getItem(int item) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		// An empty newseventsdata list throws IndexOutOfBoundsException here.
		return newseventsdata.get(0).getCommentdata().size();
	}

	class RowHolder {
		TextView name, time, comment;
		ImageView profile_image;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		       RowHolder holder = null;
		
		       // The current time and the comment's timestamp both go through this one pattern, so
		       // the comment time must match dd-MM-yyyy HH:mm:ss or parsing fails.
		       SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
			
			holder = new RowHolder();

			convertView = inflater.inflate(R.layout.comment_adapter, null);

			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.comment = (TextView) convertView.findViewById(R.id.comment);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.profile_image = (ImageView) convertView.findViewById(R.id.profile_image);

			holder.name.setText(((AllCommentsUtil) newseventsdata.get(0).getCommentdata().get(position)).getCommentedbyname());
			holder.comment.setText(((AllCommentsUtil) newseventsdata.get(0).getCommentdata().get(position)).getCommenttext());
			
			
			// The current time is formatted and parsed back, so it has the same whole-second
			// precision as the comment time.
			String formattedDate = simpleDateFormat.format(Calendar.getInstance().getTime());
	        String likedate =  ((AllCommentsUtil) newseventsdata.get(0).getCommentdata().get(position)).getCommentedon();
			
	     	
					try {
						Date d1 = simpleDateFormat.parse(formattedDate);
						Date d2 = simpleDateFormat.parse(likedate);

						// Get msec from each, and subtract.
						long diff = d2.getTime() - d1.getTime();
						// Each part is truncated toward zero, so for a past comment every part is
						// negative or zero and is made positive below. Example: 90 minutes ago
						// gives diff -5,400,000, seconds 0, minutes -30, hours -1 and days 0, so
						// the row reads "1  hour ago".
						long diffSeconds = diff / 1000 % 60;
						long diffMinutes = diff / (60 * 1000) % 60;
						long diffHours = diff / (60 * 60 * 1000) % 24;
						long diffDays = diff / (24 * 60 * 60 * 1000);
						
						
						
						if(diffSeconds<0){
					    	
				    		diffSeconds= -diffSeconds;
				    
				    	}
				    	if (diffMinutes<0){
				    		diffMinutes= -diffMinutes;
				    		
				    	}
				    	if(diffHours<0){
				    		
				    		diffHours=-diffHours;
				    	
				    	}
				    	if(diffDays<0){
				    		
				    		diffDays= -diffDays;
				    	}

				    	// diffDays is turned into months below, keep the day count for the year check
				    	long totalDays = diffDays;
				    	
						
					    	// Branches test from the largest zero unit down. Only day counts 0 to
					    	// 7, 14, 21 and 28 get their own wording; other counts under 30, such
					    	// as 10, fall to the final "days ago" branch.
					    	if((diffDays==0) && (diffHours==0) && (diffMinutes==0) && (diffSeconds==0)) {
					    		holder.time.setText("now");
					    	}
					    	else if((diffDays==0) && (diffHours==0) && (diffMinutes==0)){
								// 1 to 20 seconds reads "few Sec ago"; 21 to 59 shows the count.
								if((diffSeconds<= 20) && (diffSeconds>0))	{
								holder.time.setText("few Sec ago");
								}else{
									
									holder.time.setText(diffSeconds +"  Sec ago");
								}
							}else if((diffDays==0) && (diffHours==0)){
								if(diffMinutes<=1){
								holder.time.setText(diffMinutes+ "  min ago");
								}else{
									holder.time.setText(diffMinutes+ "  mins ago");
								}
							}else if(diffDays==0){
								if(diffHours<=1){
								holder.time.setText(diffHours +  "  hour ago");
								}else{
									holder.time.setText(diffHours +  "  hours ago");
								}
							}else if(diffDays==1){
								holder.time.setText("Yesterday");
							}else if(diffDays==2){
								holder.time.setText(diffDays +"  days ago");
							}else if(diffDays==3){
								holder.time.setText(diffDays +"  days ago");
							}else if(diffDays==4){
								holder.time.setText(diffDays +" days ago");
							}else if(diffDays==5){
								holder.time.setText(diffDays +" days ago");
							}else if(diffDays==6){
								holder.time.setText( diffDays +" days ago");
							}else if(diffDays==7){
								holder.time.setText("1  week ago");
							}else if(diffDays==14){
								holder.time.setText("2  weeks ago");
							}else if(diffDays==21){
								holder.time.setText("3  weeks ago");
							}else if(diffDays==28){
								holder.time.setText("4  weeks ago");
							}else if(diffDays>=30){
								// Months are whole 30-day blocks: 45 days gives 1 month and 75
								// gives 2.
								diffDays=diffDays/30;
								if(diffDays<=1){
								holder.time.setText(diffDays +"  month ago");
								}else{
									holder.time.setText(diffDays +"  months ago");
								}
							}else{
								holder.time.setText(diffDays +"  days ago");
							}
					    	// At 365 days or more the year text replaces the month text set above:
					    	// 400 days first writes "13  months ago", then "1  year ago".
					    	if(totalDays>=365){
					    		long diffYears = totalDays/365;
					    		if(diffYears<=1){
									holder.time.setText(diffYears +"  year ago");
									}else{
										holder.time.setText(diffYears +"  years ago");
									}
					    	}
					} catch (Exception e) {
						// On a parse failure the stack trace is printed and the time view keeps
						// the layout's text.
						e.printStackTrace();
					}
					
					// A null or empty image URL shows the bundled placeholder instead of calling
					// ImageLoader.
					if((((AllCommentsUtil) newseventsdata.get(0).getCommentdata().get(position)).getUserimageurl()!=null) && (!((AllCommentsUtil) newseventsdata.get(0).getCommentdata().get(position)).getUserimageurl().equalsIgnoreCase(""))){
					
						
						
						imageLoader.DisplayImage(((AllCommentsUtil) newseventsdata.get(0)
								.getCommentdata().get(position)).getUserimageurl(),
								holder.profile_image);
						
					}else{
					
						holder.profile_image.setImageBitmap(Utils.decodeRawResource(context.getResources(), R.drawable.userplaceholder));
						
					}
					
					

		return convertView;
	}

}
