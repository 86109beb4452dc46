/*
 * Lists the students of a class; the list can be searched and its rows selected. Each row shows a
 * student name, a roll number and an avatar, with an overlay when the student is selected. A tap
 * flips the student's isSelect string and adds or removes the student ID in the shared
 * notification database. filter narrows the visible list by student name, drawing on a copy taken
 * in the constructor.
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
import com.valdanix.schoolsapp.Notification_class_studentsutills;
import com.schoolshare.pps_nabha.R;

import java.util.ArrayList;
import java.util.Locale;

public class Notification_class_student_adapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	ArrayList<Notification_class_studentsutills> studentsutills = new ArrayList<Notification_class_studentsutills>();
	ArrayList<Notification_class_studentsutills> arraylist = new ArrayList<Notification_class_studentsutills>();
	private ImageLoader imageLoader;
	private Create_notification_database database;
	
	public Notification_class_student_adapter(Context context,
			ArrayList<Notification_class_studentsutills> utills) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Shares the caller's list, so filter's clear and refill change that list.
		this.studentsutills = utills;
		imageLoader=new	ImageLoader(context);
		database=Create_notification_database.getSingalton(context);
		arraylist = new ArrayList<Notification_class_studentsutills>();
		// Snapshot of every student before any filtering; filter rebuilds the visible list from
		// it.
		arraylist.addAll(studentsutills);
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
		itemView = inflater.inflate(R.layout.notification_class_student_adapter, null);
		Holder holder=new Holder();
		holder.student_name=(TextView)itemView.findViewById(R.id.student_name);
		holder.roll_no=(TextView)itemView.findViewById(R.id.roll_no);
		holder.ll_row=(LinearLayout)itemView.findViewById(R.id.ll_row);
		holder.trans_ll_row=(LinearLayout)itemView.findViewById(R.id.trans_ll_row);
		holder.profile_image=(ImageView) itemView.findViewById(R.id.user_image);
		holder.student_name.setText(studentsutills.get(position).getStudentName());
		holder.student_name.setTypeface(face);
		// A roll number that is null, empty or the literal text "null" (ignoring case) shows just
		// the "Roll No. " label. Any other value is added after the label, so "12" shows "Roll No.
		// 12".
		if(studentsutills.get(position).getRollNoNew()==null|| studentsutills.get(position).getRollNoNew().equalsIgnoreCase("") || studentsutills.get(position).getRollNoNew().equalsIgnoreCase("null")){
			holder.roll_no.setText("Roll No. "+"");
		}
		else{
			holder.roll_no.setText("Roll No. "+studentsutills.get(position).getRollNoNew());
		}
		holder.roll_no.setTypeface(face);
		
		if(studentsutills.get(position).getImageUrl()!=null && !studentsutills.get(position).getImageUrl().equalsIgnoreCase("")){
			imageLoader.DisplayImage(studentsutills.get(position).getImageUrl(), holder.profile_image);
	     }else{
	 		imageLoader.DisplayImage("drawable://2131231386", holder.profile_image );
	     }
		// Only isSelect equal to "true", ignoring case, shows the overlay; any other value hides
		// it.
		if(studentsutills.get(position).getIsSelect().equalsIgnoreCase("true")){
			holder.trans_ll_row.setVisibility(View.VISIBLE);
		}else{
			holder.trans_ll_row.setVisibility(View.GONE);
		}

		
		holder.ll_row.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Keeps the item flag and the database in step by student ID, then
				// notifyDataSetChanged redraws the rows. The snapshot holds the same item objects,
				// so a selection made while filtered stays after the filter is cleared.
				if(studentsutills.get(position).getIsSelect().equalsIgnoreCase("true")){
					studentsutills.get(position).setIsSelect("false");
					database.deleteUserID(studentsutills.get(position).getStudentId());
					notifyDataSetChanged();
				}else{
					studentsutills.get(position).setIsSelect("true");
					database.addUserID(studentsutills.get(position).getStudentId());
					notifyDataSetChanged();
				}
			}
		});
		
		return itemView;
	}
	
	
	 // Filter the list by student name
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        studentsutills.clear();
        // An empty string restores all students. Otherwise a match is a substring of the name,
        // ignoring case in the default locale.
        if (charText.length() == 0) {
        	studentsutills.addAll(arraylist);
        } 
        else
        {
            for (Notification_class_studentsutills wp : arraylist)
            {
                if (wp.getStudentName().toLowerCase(Locale.getDefault()).contains(charText))
                {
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
