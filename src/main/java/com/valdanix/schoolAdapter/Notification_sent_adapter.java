/*
 * Shows sent notifications as one flat list that mixes date header rows with notification rows.
 * Each entry's isSection flag picks the layout. Header rows show the createdon date. Other rows
 * show the title, the type, the creator and the time. A tap on a notification row reads and sets
 * the shared drawer state in Leave_Management. Once the drawer is hidden, the tap opens the detail
 * screen with the entry's fields as extras.
 */
package com.valdanix.schoolAdapter;

import android.app.Activity;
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

import com.valdanix.schoolsapp.All_sent_notification_utills;
import com.valdanix.schoolsapp.Leave_Management;
import com.valdanix.schoolsapp.Notification_sent_detail;
import com.schoolshare.pps_nabha.R;

import java.util.ArrayList;

public class Notification_sent_adapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    Activity activity;
    private ArrayList<All_sent_notification_utills> mAllnotificationdata;

    public Notification_sent_adapter(Context context, ArrayList<All_sent_notification_utills> notificationdata) {
        mAllnotificationdata = notificationdata;
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The context must be an Activity, or this cast throws in the constructor.
        activity = (Activity) context;
    }

    @Override
    public int getCount() {
        return mAllnotificationdata.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RowHolder holder = null;
        Typeface.createFromAsset(mContext.getAssets(),
                "fonts/Roboto-MediumItalic.ttf");
        Typeface tf2 = Typeface.createFromAsset(mContext.getAssets(),
                "fonts/Roboto-Italic.ttf");
        // Each call inflates a layout chosen by this entry's flag and ignores convertView. A
        // recycled view of the other row kind is therefore never filled in.
        if (mAllnotificationdata.get(position).isSection()) {
            holder = new RowHolder();
            convertView = mInflater.inflate(R.layout.section_row, null);
            // createdon must split on "-" into at least three parts with a numeric first part, or
            // the array index or parseInt throws. parseInt drops a leading zero: the parts "07",
            // "X", "Y" show as "7 X, Y".
            String[] createdDate = mAllnotificationdata.get(position)
                    .getCreatedon().split("-");
            TextView app_txt = (TextView) convertView
                    .findViewById(R.id.app_txt);
            app_txt.setText(Integer.parseInt(createdDate[0]) + " "
                    + createdDate[1] + ", " + createdDate[2]);
            app_txt.setTypeface(tf2);
        } else {
            holder = new RowHolder();
            convertView = mInflater.inflate(R.layout.sent_notification_adapter, null);
            holder.heading = (TextView) convertView.findViewById(R.id.heading);
            holder.action = (TextView) convertView.findViewById(R.id.permission);
            holder.teachername = (TextView) convertView.findViewById(R.id.teachername);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.principal = (TextView) convertView.findViewById(R.id.principal);
            holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
            holder.ll = (LinearLayout) convertView.findViewById(R.id.ll_row);
            holder.ll_principal = (LinearLayout) convertView.findViewById(R.id.ll_principal);
            holder.ll_teacher = (LinearLayout) convertView.findViewById(R.id.ll_teacher);
            holder.teacher_principal = (TextView) convertView.findViewById(R.id.teacher_principal);
            holder.divider_txt = (TextView) convertView.findViewById(R.id.divider_txt);

            // Hide the divider when the next row starts a new date section
            if (mAllnotificationdata.size() != position + 1) {
                // The size > 2 check means that with two or fewer entries a notification row keeps
                // its divider even before a header. For example, size 2 with a header at position
                // 1 leaves position 0's divider shown.
                if (mAllnotificationdata.size() > 2
                        && mAllnotificationdata.get(position + 1).isSection()) {
                    holder.divider_txt.setVisibility(View.GONE);
                }
            }

            // The last row never shows a divider.
            if (mAllnotificationdata.size() == position + 1) {
                holder.divider_txt.setVisibility(View.GONE);
            }

            holder.heading.setText(mAllnotificationdata.get(position).getTitle());
            holder.action.setText(mAllnotificationdata.get(position).getNotificationtype());
            // The raw type text set above is replaced at once. Only "P", in any case, shows
            // Permission; anything else shows General. A null type throws.
            holder.action.setTypeface(null, Typeface.ITALIC);

            if(mAllnotificationdata.get(position).getNotificationtype().equalsIgnoreCase("P")){
                holder.action.setText("Permission");
            }else{
                holder.action.setText("General");
            }

            holder.teachername.setText("By " + mAllnotificationdata.get(position).getCreatedby());
            // Only the first two parts split on ":" are shown: "10:45:30" gives "| 10:45". A value
            // with no ":" throws on time[1].
            String[] time = mAllnotificationdata.get(position).getCreatedonwithtime().split(":");
            holder.time.setText("| " + time[0] + ":" + time[1]);
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Leave_Management.drawerHidden and drawer_ll are static and shared. While temp is
                    // false, a tap only hides the drawer and sets temp. The detail screen opens
                    // only on later taps, and drawer_ll must be non-null by then.
                    if (Leave_Management.drawerHidden == false) {
                        Leave_Management.drawerHidden = true;
                        Leave_Management.drawer_ll.setVisibility(View.GONE);
                    } else if (Leave_Management.drawerHidden == true) {
                        for (int i = 0; i < mAllnotificationdata.size(); i++) {
                        }


                        // The detail screen receives the tapped entry's id, title, type, both
                        // creation fields and creator. position is final, so the listener reads
                        // whatever entry sits at this index when tapped.
                        Intent intent = new Intent(mContext, Notification_sent_detail.class);

                        intent.putExtra("Notificationid", mAllnotificationdata.get(position).getNotificationid());
                        intent.putExtra("NotificationHeading", mAllnotificationdata.get(position).getTitle());
                        intent.putExtra("Notificationtype", mAllnotificationdata.get(position).getNotificationtype());
                        String allDay = mAllnotificationdata.get(position)
                                .getCreatedonwithtime();
                        intent.putExtra("createdon", mAllnotificationdata
                                .get(position).getCreatedon());
                        intent.putExtra("createdonwithtime", allDay);
                        intent.putExtra("createdBy", mAllnotificationdata.get(position).getCreatedby());
                        mContext.startActivity(intent);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Only notification rows fill these fields; header rows get an empty holder.
     */
    class RowHolder {
        TextView heading, action, teachername, time, principal, teacher_principal;
        ImageView arrow;
        LinearLayout ll,ll_principal,ll_teacher;
        TextView divider_txt;
    }

    @Override
    public long getItemId(int i) {
        // Rows are read straight from the list, so ids are not used and every position gives 0.
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }


}
