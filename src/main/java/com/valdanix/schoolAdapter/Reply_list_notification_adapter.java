/*
 * Fills a list with the replies of the first element of the supplied list, one row per reply,
 * showing who replied, the message, a profile picture and how long ago the reply was posted.
 * getView builds each row and turns the reply's "dd-MM-yyyy HH:mm:ss" timestamp into a relative
 * label by splitting the gap to the current time into days, hours, minutes and seconds. Any
 * picture URL goes to ImageLoader, and a bundled placeholder is used otherwise.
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
import com.valdanix.schoolsapp.Repliedblockutills_first;
import com.schoolshare.pps_nabha.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Reply_list_notification_adapter extends BaseAdapter{
	private LayoutInflater inflater;	
	Context context;
	private ImageLoader imageLoader ;
	/**
	 * Only the element at index 0 is ever read, and its getRepliedblocks() list is what the rows
	 * show, so this list needs at least one element before getCount or getView runs.
	 */
	ArrayList<Repliedblockutills_first> repliedblocks_first=new  ArrayList<Repliedblockutills_first>();
	public Reply_list_notification_adapter(Context context, ArrayList<Repliedblockutills_first> repliedblocks_first)
	{  
		this.context=context;
		
		inflater=(LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.repliedblocks_first = repliedblocks_first;
		// One loader is made per adapter and shared by every row it builds.
		imageLoader=new ImageLoader(this.context);

	}

	@Override
	public int getCount() 
	{
		// Counts the replies of the first element only, so any further elements of the outer list
		// never appear.
		return repliedblocks_first.get(0).getRepliedblocks().size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId carry no data, because rows are built straight from the reply list
		// by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}  

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		 RowHolder holder=new RowHolder();
		 View row; 
		 // A new row is inflated on every call and convertView is never used, so the holder only
		 // groups this call's view lookups.
		 row=inflater.inflate(R.layout.reply_list_notifiation_adapter, null) ;
		 holder.time=(TextView)row.findViewById(R.id.time);
		 holder.comment=(TextView)row.findViewById(R.id.comment); 
		 holder.name=(TextView)row.findViewById(R.id.name);
		 holder.profile_image=(ImageView)row.findViewById(R.id.profile_image);
		 // The current time is formatted and parsed back with the same pattern, so both sides lose
		 // milliseconds and are compared at whole-second precision.
		 String currentdate=simpleDateFormat.format(Calendar.getInstance().getTime());
		 String thatdate=(repliedblocks_first.get(0).getRepliedblocks().get(position).getRepliedOn());
			Date p,q;
			try {
				 p=simpleDateFormat.parse(currentdate);
				q=simpleDateFormat.parse(thatdate);
		        // For a past reply diff is negative, and each unit is taken by truncating division
		        // and then subtracted, so every part keeps that sign until the absolute values
		        // below. Example: a reply 2 days 3 hours old gives diffDays -2, then diffHours -3,
		        // with minutes and seconds 0; these become 2 and 3 and produce "2  days ago".
		        long diff = q.getTime() - p.getTime();
		     long diffDays = (int) (diff / (1000 * 60 * 60 * 24));
		       diff=diff-(1000*60*60*24*diffDays);
		      
		        long diffHours = (int) (diff / (1000 * 60 * 60));
		        diff=diff-(1000*60*60*diffHours);
		        
		        long diffMinutes =(int) diff/(1000 * 60);
		        diff=diff- (1000*60*diffMinutes);
		      
		      
		        long diffSeconds = (int)diff/1000;
		        
		        if(diffSeconds<0)
		        	diffSeconds=-diffSeconds;
		        if(diffMinutes<0)
		        	diffMinutes=-diffMinutes;
		        if(diffHours<0)
		        	diffHours=-diffHours;
		        if(diffDays<0)
		        	diffDays=-diffDays;
		        
		        
		        // The checks run from the smallest unit upward, so the label comes from the
		        // largest non-zero unit.
		        if(diffDays==0 && diffHours==0  && diffMinutes==0  && diffSeconds==0)
		        	holder.time.setText("few Sec ago");
				
		        else if(diffDays==0 && diffHours==0 && diffMinutes==0)
				{
					// Zero cannot reach this point because the branch above catches it. From 1 to
					// 20 seconds the label reads "few Sec ago", and from 21 to 59 the count is
					// shown.
					if(diffSeconds<=20 && diffSeconds > 0)
						holder.time.setText("few Sec ago");
					else
						holder.time.setText(diffSeconds +"  Sec ago");
				}
				else if(diffDays==0 && diffHours==0)
				{
					if(diffMinutes<=1)
						holder.time.setText(diffMinutes +"  min ago");
					else
						holder.time.setText(diffMinutes+"  mins ago");
				} 
				else if(diffDays==0)
				{
					if(diffHours<=1)
						holder.time.setText(diffHours+"  hour ago");
					else
						holder.time.setText(diffHours+"  hours ago");
				}
				else if(diffDays==1)
					holder.time.setText("Yesterday");
				else if(diffDays==2)
					holder.time.setText(diffDays + "  days ago");
				else if(diffDays==3)
					holder.time.setText(diffDays + "  days ago");
				else if(diffDays==4)
					holder.time.setText(diffDays + " days ago");
				else if(diffDays==5)
					holder.time.setText(diffDays + " days ago");
				else if(diffDays==6)
					holder.time.setText(diffDays + " days ago");
				else if(diffDays==7)
					holder.time.setText("1  week ago");
				else if(diffDays==14)
					holder.time.setText("2  weeks ago");
				else if(diffDays==21)
					holder.time.setText("3  weeks ago");
				else if(diffDays==28)
					holder.time.setText("4  weeks ago");
				else if(diffDays>=30 )
				{
				// Months are whole 30-day blocks by integer division. For example, 45 days gives 1
				// "month ago" and 65 days gives 2 "months ago".
				if(diffDays/30<=1)
					holder.time.setText(diffDays/30+"  month ago");
				else 
					holder.time.setText(diffDays/30 +"  months ago");
				}
				else
					holder.time.setText(diffDays + "  days ago");
				
					// This runs after the chain and overwrites the month label. For example, 400
					// days gives 400 / 365 = 1, shown as "1  year ago".
					if(diffDays>=365){
			            long diffYear = (int)(diffDays / 365);
			          
							if(diffYear<=1)
								holder.time.setText(diffYear +"  year ago");
							else 
								holder.time.setText(diffYear+"  years ago");
			           
			             }
			} catch (Exception e) {
				// A timestamp that does not match the pattern lands here and leaves the time label
				// as the layout set it. The name, comment and picture are still filled below.
				e.printStackTrace();
			}
		 
		 holder.name.setText(repliedblocks_first.get(0).getRepliedblocks().get(position).getNameRepliedBy());
		 holder.comment.setText(repliedblocks_first.get(0).getRepliedblocks().get(position).getRepliedMessage());
		 // A non-null, non-empty picture URL goes to the loader; a null or empty one shows the
		 // placeholder drawable instead.
		 if(repliedblocks_first.get(0).getRepliedblocks().get(position).getImageRepliedBy()!=null &&
				 	!repliedblocks_first.get(0).getRepliedblocks().get(position).getImageRepliedBy().equalsIgnoreCase(""))
			 	imageLoader.DisplayImage(repliedblocks_first.get(0).getRepliedblocks().get(position).getImageRepliedBy(), holder.profile_image);
			 else
			 {
				 holder.profile_image.setImageBitmap(Utils.decodeRawResource(context.getResources(), R.drawable.userplaceholder));
			 }
			 
		return row;
	}
	class RowHolder
	{
		TextView name,time,comment;
		ImageView profile_image;
		}
	
	
}
