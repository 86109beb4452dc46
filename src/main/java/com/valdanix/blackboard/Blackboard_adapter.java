/*
 * List adapter for blackboard entries that mixes two row kinds: section rows that show a date, and
 * entry rows that show title, author and an icon for attached media. Each call inflates a fresh
 * row instead of reusing the recycled view. Tapping an entry row while the Leave_Management drawer
 * is open only closes the drawer. A tap with the drawer already hidden opens Blackboard_detail,
 * with the entry's fields copied into the intent extras.
 */
package com.valdanix.blackboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdanix.schoolsapp.Leave_Management;
import com.schoolshare.pps_nabha.R;

import java.util.ArrayList;

public class Blackboard_adapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<Blackboardutills> blackboardutills = new ArrayList<Blackboardutills>();
	String month[] = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };	
	ArrayList<String> permi  = new ArrayList<String>();

	public Blackboard_adapter(Context c, ArrayList<Blackboardutills> blackboardutills,ArrayList<String> permi) {
		mContext = c;
		this.blackboardutills = blackboardutills;
		this.permi = permi;
		
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return blackboardutills.size();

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
	public View getView(final int position, View view, ViewGroup parent) {
		
		Typeface fontItalic = Typeface.createFromAsset(mContext.getAssets(),  
                "fonts/Roboto-Italic.ttf");
		if(blackboardutills.get(position).isSection()){
			view = mInflater.inflate(R.layout.section_row, null);
			
			// The date must have three dash-separated parts with a numeric first part; parseInt
			// drops a leading zero, so a first part of "07" shows as "7", and a non-numeric part
			// throws NumberFormatException.
			String[] split = blackboardutills.get(position).getCreatedon().split("-");
			
			TextView app_txt = (TextView) view.findViewById(R.id.app_txt);

			app_txt.setText(Integer.parseInt(split[0])+" "+split[1] + ", " +  split[2]);
			app_txt.setTypeface(fontItalic);
			
		} else {
		 RowHolder holder = new RowHolder();
		view = mInflater.inflate(R.layout.blackboard_adapter, null, false);
		holder.divider_txt = (TextView) view.findViewById(R.id.divider_txt);
		holder.heading = (TextView) view.findViewById(R.id.heading);
		holder.teachername = (TextView) view.findViewById(R.id.teacher);
		holder.ll_row = (LinearLayout) view.findViewById(R.id.ll_row);
		holder.imaView = (ImageView) view.findViewById(R.id.imageview);
		view.setTag(holder);
		
		// The divider is hidden when the next row is a section or this is the last row; the
		// next-row check runs only for lists of more than two items, so in a two-item list only
		// the last row loses its divider.
		if(blackboardutills.size()!=position+1  && blackboardutills.size()>2 &&  blackboardutills.get(position + 1).isSection()){
			holder.divider_txt.setVisibility(View.GONE);
		}else if(blackboardutills.size() == position + 1 )
		{
			holder.divider_txt.setVisibility(View.GONE);
		}

		// Only a non-empty title is written, and the heading otherwise keeps its layout text;
		// equalsIgnoreCase(null) is always false, so getTitle must not return null here.
		if (!(blackboardutills.get(position).getTitle().equalsIgnoreCase(null)) && !(blackboardutills.get(position).getTitle().equalsIgnoreCase(""))) {
		
			holder.heading.setText(blackboardutills.get(position).getTitle());
		}


	
		// The author line follows the same rule: written as "By <name>" only when the name is
		// non-empty.
		if (!(blackboardutills.get(position).getCreatedbyname().equalsIgnoreCase(null)) && !(blackboardutills.get(position).getCreatedbyname().equalsIgnoreCase(""))) {
			
			
			holder.teachername.setText("By " + blackboardutills.get(position).getCreatedbyname());
		
		}
		
		// A video entry with a non-empty image address gets the video icon, and any other entry
		// with one gets the image icon; with no address the icon keeps its layout visibility.
		if (blackboardutills.get(position).getIsvideo().equalsIgnoreCase("true")) {

			if (!blackboardutills.get(position).getImageurl().equalsIgnoreCase("")) {
				holder.imaView.setVisibility(View.VISIBLE);
				holder.imaView.setImageResource(R.drawable.blackboard_video);
			}
		} else {
			if (!blackboardutills.get(position).getImageurl().equalsIgnoreCase("")) {
				holder.imaView.setVisibility(View.VISIBLE);
				holder.imaView.setImageResource(R.drawable.blackboard_image);
			}
		}
		holder.ll_row.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// drawerHidden is a static flag; a tap while the drawer shows only hides it and
				// sets the flag, so that tap does not open the entry.
				if (!Leave_Management.drawerHidden) {

					Leave_Management.drawerHidden = true;
					Leave_Management.drawer_ll.setVisibility(View.GONE);
				} else if (Leave_Management.drawerHidden) {
					for (int i = 0; i < blackboardutills.size(); i++) {

					}
					Intent i = new Intent(mContext, Blackboard_detail.class);
					i.putExtra("BlackboardHeading", blackboardutills.get(position).getTitle());
					i.putExtra("createdon", blackboardutills.get(position).getCreatedon());
					i.putExtra("createdBy", blackboardutills.get(position).getCreatedbyname());
					i.putExtra("description", blackboardutills.get(position).getDescription());
					i.putExtra("imageurl", blackboardutills.get(position).getImageurl());
					i.putExtra("videoembededcode", blackboardutills.get(position).getVideoembededcode());
					i.putExtra("isvideo", blackboardutills.get(position).getIsvideo());
					i.putExtra("FileName", blackboardutills.get(position).getFileName());
					// Stored as a String list; Blackboard_detail reads it back as a CharSequence
					// list for the full-screen viewer.
					i.putStringArrayListExtra("imagesurl", blackboardutills.get(position).getImagesurl());
					mContext.startActivity(i);

				}

			}
		});
	}
		
		return view;

	
	}

	/**
	 * Child views of an entry row, looked up once per inflated row.
	 */
	class RowHolder {
		TextView divider_txt;
		TextView heading;
		TextView teachername;
		LinearLayout ll_row;
		ImageView imaView;
	}
	
}
