/*
 * Lists leave-management search results, one row for each list item, showing the display name,
 * class and roll number in Roboto and the user's photo. Tapping a row starts Reward_first and
 * passes the item's userid as the "userid" extra.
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

import com.valdanix.downloadimages.ImageLoader;
import com.valdanix.schoolsapp.Leave_mngt_search_utills;
import com.valdanix.schoolsapp.Reward_first;
import com.schoolshare.pps_nabha.R;

import java.util.ArrayList;

public class Leave_mngt_search_adapter extends BaseAdapter{
    /**
     * The constructor replaces this initial empty list with the caller's list, held by reference,
     * so getCount follows the caller's changes.
     */
    ArrayList<Leave_mngt_search_utills> list = new ArrayList<Leave_mngt_search_utills>();
    Context context;
    LayoutInflater inflater;
    private ImageLoader imageLoader;

    public Leave_mngt_search_adapter(Context context, ArrayList<Leave_mngt_search_utills> list) {
        this.context = context;
        this.list = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class Holder {
        ImageView profile_image;
        TextView student_name, class_name, roll_no;
        LinearLayout ll_row;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Every call inflates a fresh row and loads both typefaces from assets again; convertView
        // is never reused.
        View view = inflater.inflate(R.layout.leave_mngt_search_adapter, null);
        Holder holder = new Holder();
        holder.class_name = (TextView) view.findViewById(R.id.class_name);
        holder.student_name = (TextView) view.findViewById(R.id.student_name);
        holder.roll_no = (TextView) view.findViewById(R.id.roll_no);
        holder.ll_row = (LinearLayout) view.findViewById(R.id.ll_row);
        holder.profile_image = (ImageView) view.findViewById(R.id.user_image);
        final Typeface tf = Typeface.createFromAsset(context.getAssets(),
                "fonts/Roboto-Regular.ttf");
        Typeface tf2 = Typeface.createFromAsset(context.getAssets(),
                "fonts/verdanai.ttf");
        holder.student_name.setText(list.get(position).getDisplayname());
        holder.student_name.setTypeface(tf);
        // When the roll number is empty or is the literal text "null", the row shows just the
        // label "Roll No. " with no number.
        if (list.get(position).getRollno().equalsIgnoreCase(null) || list.get(position).getRollno().equalsIgnoreCase("") || list.get(position).getRollno().equalsIgnoreCase("null")) {
            holder.roll_no.setText("Roll No. ");
        } else {
            holder.roll_no.setText("Roll No. " + list.get(position).getRollno());
        }
        // The class name is shown as stored after the "Class. " label, with no check for empty
        // values.
        holder.class_name.setText("Class. " + list.get(position).getClassname());
        holder.roll_no.setTypeface(tf);


        if (list.get(position).getImageurl() != null && !list.get(position).getImageurl().equalsIgnoreCase("")) {

            imageLoader.DisplayImage(list.get(position).getImageurl(), holder.profile_image);
        } else {
            imageLoader.DisplayImage("drawable://2131231386", holder.profile_image);
        }
        holder.ll_row.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The activity is started through startActivity on the stored context with no task
                // flags, so that context is expected to be an Activity.
                Intent intent = new Intent(context,
                        Reward_first.class);
                intent.putExtra("userid", list.get(position).getUserid());
                context.startActivity(intent);
            }
        });
        return view;
    }
}
