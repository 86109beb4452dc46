/*
 * Binds conduct records to list rows, mixing date header rows with entries in one list. getView
 * chooses the layout by isSection(). Headers show a reformatted date. Entries, when tag is "p",
 * show heading, author, time and an alert icon for serious offences. Tapping an entry either hides
 * the drawer tracked by static fields on Leave_Management or, once that flag is true, starts
 * Conduct_Detail with the entry's fields as extras.
 */
package com.valdanix.schoolAdapter;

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

import com.valdanix.schoolsapp.Conduct_Detail;
import com.valdanix.schoolsapp.Conductutils;
import com.valdanix.schoolsapp.Leave_Management;
import com.schoolshare.pps_nabha.R;

import java.util.ArrayList;

public class Conduct_Adapter extends BaseAdapter {


	private LayoutInflater mInflater;
	private Context mContext;
	private ArrayList<Conductutils> mAllconductdata;
	private String tag;
	String no, year;
	ArrayList<String> permi = new ArrayList<String>();

	String[] month = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug",
			"Sep", "Oct", "Nov", "Dec" };

	public Conduct_Adapter(Context context,
			ArrayList<Conductutils> mAllconductdata, String tag,
			ArrayList<String> permi1) {

		this.mAllconductdata = mAllconductdata;
		mContext = context;
		this.tag = tag;
		this.permi = permi1;
		
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * The count covers header rows and entries together, since they share one list.
	 */
	public int getCount() {
		return mAllconductdata.size();
	}

	public Object getItem(int item) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	class RowHolder {
		TextView heading, year,principal, teacher_principal, divider_txt;
		ImageView arrow,icons;
		LinearLayout ll, ll_principal, ll_teacher;
		TextView time;
		TextView teachername;
		TextView desc;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Typefaces are loaded from assets on each call; face styles the header date.
		Typeface face1 = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/Roboto-MediumItalic.ttf");
		Typeface face = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/Roboto-Italic.ttf");
		RowHolder holder = null;
		// Both branches inflate a new view, so a recycled convertView is never reused.
		if (mAllconductdata.get(position).isSection()) {

			convertView = mInflater.inflate(R.layout.section_row, null);

			// Needs at least three hyphen-separated parts with a numeric first part: a first part
			// "07" shows as 7, followed by the second part and, after a comma, the third.
			String section[] = mAllconductdata.get(position).getCreatedon()
					.split("-");

			TextView textview = (TextView) convertView
					.findViewById(R.id.app_txt);
			textview.setText((Integer.parseInt(section[0])) + " " + section[1]
					+ ", " + section[2]);
			textview.setTypeface(face);

		} else {

			holder = new RowHolder();

			convertView = mInflater.inflate(R.layout.conduct_adapter, null);

			holder.teachername = (TextView) convertView
					.findViewById(R.id.teachername);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.icons = (ImageView) convertView.findViewById(R.id.alerticon);
			holder.heading = (TextView) convertView.findViewById(R.id.heading);
			holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);

			holder.ll = (LinearLayout) convertView.findViewById(R.id.ll_row);
			holder.divider_txt = (TextView) convertView
					.findViewById(R.id.divider_txt);

			// Same divider rule as the circular list: hidden before a header row, checked only
			// when this is not the last row and the list has more than two rows, and hidden on the
			// last row.
			if (mAllconductdata.size() != (position + 1)
					&& mAllconductdata.size() > 2) {

				if (mAllconductdata.get(position + 1).isSection()) {

					holder.divider_txt.setVisibility(View.GONE);

				}
			}
			if (mAllconductdata.size() == position + 1) {

				holder.divider_txt.setVisibility(View.GONE);

			}

			// Only tag "p" fills the row; other tags leave the layout defaults but keep the click
			// handler.
			if (tag.equalsIgnoreCase("p")) {

				

				holder.heading.setText(mAllconductdata.get(position)
						.getConductheading());

				
				  holder.teachername.setText("By " + mAllconductdata.get(position)
				  .getCreatedby());
				 

				  holder.time.setText(" | " + mAllconductdata.get(position).getCreatedonwithtime());
				  
				 
				  
				 // The alert icon shows only when the flag string equals "true" ignoring case; any
				 // other string hides it, and null throws NullPointerException.
				 if((mAllconductdata.get(position).getIsseriousoffence().equalsIgnoreCase("true"))){
				 holder.icons.setVisibility(View.VISIBLE); }else{
				  holder.icons.setVisibility(View.GONE); }

			}

			holder.ll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The first tap only sets Leave_Management.drawerHidden and hides the shared drawer.
					// Conduct_Detail opens once the flag is true.
					if (Leave_Management.drawerHidden == false) {
						Leave_Management.drawerHidden = true;
						Leave_Management.drawer_ll.setVisibility(View.GONE);
					} else if (Leave_Management.drawerHidden == true) {

						for (int i = 0; i < mAllconductdata.size(); i++) {

						}

						// Extras come from the tapped row at click time, including the raw
						// isseriousoffence string rather than a boolean.
						Intent n = new Intent(mContext, Conduct_Detail.class);
						n.putExtra("Conductid",
								mAllconductdata.get(position).getConductid());
						n.putExtra("Conductdesc",
								mAllconductdata.get(position).getConductnotes());
						n.putExtra("Conductheading", mAllconductdata
								.get(position).getConductheading());

						
						String time = mAllconductdata.get(position)
								.getCreatedonwithtime();
						n.putExtra("Conductddate", mAllconductdata
								.get(position).getCreatedon());
						n.putExtra("ConductTime", time);
						n.putExtra("createdBy", mAllconductdata.get(position)
								.getCreatedby());
						n.putExtra("isserious", mAllconductdata.get(position)
								.getIsseriousoffence());
						mContext.startActivity(n);

					}
				}
			});

		}

		return convertView;
	}

}
