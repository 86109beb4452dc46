/*
 * Builds the rows of a notification list from AllNotificationData entries. Entries flagged as
 * sections become date header rows; the rest become item rows showing title, action text, sender
 * role, author and time. Unreplied entries are drawn in bold, and the sender's role decides
 * whether the principal or the teacher badge appears. Tapping an item row either closes the drawer
 * shared through Leave_Management's static fields or starts NotificationDetail for a result, with
 * the entry's fields as extras. The constructor's context must be an Activity, because it is cast
 * to one so it can start that screen.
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

import com.valdanix.schoolsapp.AllNotificationData;
import com.valdanix.schoolsapp.Leave_Management;
import com.valdanix.schoolsapp.NotificationDetail;
import com.schoolshare.pps_nabha.R;

import java.util.ArrayList;

public class Notification_Adapter extends BaseAdapter {

    private ArrayList<AllNotificationData> mAllnotificationdata;
    private Context mContext;
    private LayoutInflater mInflater;

    String month[] = {"Jan", "Feb", "Mar", "Apr",
        "May",  "Jun","Jul","Aug","Sep","Oct","actionsv","Dec"};

    /**
     * actions holds the action text of the most recently tapped row.
     */
    String id,actions;

    private Activity activity;


    public Notification_Adapter(Context context, ArrayList<AllNotificationData> data) {
        this.mAllnotificationdata = data;
        mContext = context;

        // A context that is not an Activity makes this cast throw ClassCastException.
        activity = (Activity) context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Section header entries count as rows alongside notifications.
     */
    public int getCount() {
        return this.mAllnotificationdata.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }
    class RowHolder {
        TextView heading,teacher_principal,principal,teachername,time,action,divider_txt;
        ImageView arrow;
        LinearLayout ll,ll_teacher,ll_principal;

    }


    public View getView(final int position, View view, ViewGroup parent) {
        RowHolder holder=null;
        View rowView;

        Typeface font_principal = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-MediumItalic.ttf");

        Typeface font_regular=Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Italic.ttf");

              // A section entry becomes a single date label, and any other entry becomes a
              // notification row.
              if (this.mAllnotificationdata.get(position).isSection()) {

            rowView = this.mInflater.inflate(R.layout.section_row, null);
            // The date needs three hyphen-separated parts with a numeric first part; for a value
            // such as "05-Mar-2017" the label reads "5 Mar, 2017", day first.
            String[] date = mAllnotificationdata.get(position).getCreatedon().split("-");

            TextView textv = (TextView) rowView.findViewById(R.id.app_txt);
            textv.setText(Integer.parseInt(date[0]) + " " +
                    date[1] + ", " +
                    date[2]);
            textv.setTypeface(font_regular);

        } else {

            holder = new RowHolder();

            // Every item row is freshly inflated; the recycled view argument is not used.
            rowView = this.mInflater.inflate(R.layout.notification_adapter, null);
            holder.heading = (TextView) rowView.findViewById(R.id.heading);
            holder.action = (TextView) rowView.findViewById(R.id.permission);
            holder.teachername = (TextView) rowView.findViewById(R.id.teachername);
            holder.time = (TextView) rowView.findViewById(R.id.time);
            holder.principal = (TextView) rowView.findViewById(R.id.principal);
            holder.arrow = (ImageView) rowView.findViewById(R.id.arrow);
            holder.ll = (LinearLayout) rowView.findViewById(R.id.ll_row);
            holder.ll_principal = (LinearLayout) rowView.findViewById(R.id.ll_principal);
            holder.ll_teacher = (LinearLayout) rowView.findViewById(R.id.ll_teacher);

            holder.teacher_principal = (TextView) rowView.findViewById(R.id.teacher_principal);
            holder.divider_txt = (TextView) rowView.findViewById(R.id.divider_txt);


            // Both badges start hidden, so the role check below makes exactly one of them visible.
            holder.ll_principal.setVisibility(View.GONE);
            holder.ll_teacher.setVisibility(View.GONE);


            // Hide the divider when the next row is a date section header
            if (this.mAllnotificationdata.size() != (position + 1) && this.mAllnotificationdata.size() > 2) {
                // The outer check keeps position + 1 in range and skips the lookup for lists of
                // two or fewer entries.
                if (this.mAllnotificationdata.get(position + 1).isSection())

                    holder.divider_txt.setVisibility(View.GONE);
            }
            if (this.mAllnotificationdata.size() == (position)) {
                holder.divider_txt.setVisibility(View.GONE);
            }

            holder.heading.setText(mAllnotificationdata.get(position).getTitle());
            holder.action.setText(mAllnotificationdata.get(position).getActiondescription());

            // An alias of "principal" in any case shows the principal badge with the alias as its
            // text; any other alias shows the teacher badge with hyphens turned into spaces, so
            // "class-teacher" becomes "class teacher".
            if (mAllnotificationdata.get(position).getSenderrolealias().equalsIgnoreCase("principal")) {
                holder.ll_principal.setVisibility(View.VISIBLE);

                holder.principal.setText(mAllnotificationdata.get(position).getSenderrolealias());
                holder.principal.setTypeface(font_principal);
            } else {

                holder.ll_teacher.setVisibility(View.VISIBLE);
                holder.teacher_principal.setText(mAllnotificationdata.get(position).getSenderrolealias().replace("-", " "));
                holder.teacher_principal.setTypeface(font_principal);
            }

            // DEFAULT styles replied rows and DEFAULT_BOLD styles unreplied ones.
            Typeface medium = Typeface.DEFAULT;
            Typeface font = Typeface.DEFAULT_BOLD;


            holder.teachername.setText("By " + mAllnotificationdata.get(position).getCreatedby());
            holder.time.setText("| " + mAllnotificationdata.get(position).getCreatedonwithtime());

            // Unreplied notifications are shown in bold
            if (mAllnotificationdata.get(position).getIsreplied().equalsIgnoreCase("false")) {
                holder.heading.setTypeface(font);
                holder.action.setTypeface(font);
                holder.teachername.setTypeface(font);
                holder.time.setTypeface(font);
            } else {
                // Any value other than "false" counts as replied; the action text then turns
                // italic, since a null family with ITALIC picks the default family.
                holder.heading.setTypeface(medium);
                holder.action.setTypeface(null, Typeface.ITALIC);
                holder.teachername.setTypeface(medium);
                holder.time.setTypeface(medium);
            }
            // The final position ties each handler to the entry it was bound with.
            holder.ll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // An open drawer is closed by the first tap instead of opening the item
                    if (!Leave_Management.drawerHidden) {
                        // This tap only closes the drawer; the notification opens on a later tap
                        // once the flag is true.
                        Leave_Management.drawerHidden = true;

                        Leave_Management.drawer_ll.setVisibility(View.GONE);

                    } else if (Leave_Management.drawerHidden) {


                        for (int i = 0; i < mAllnotificationdata.size(); i++) {

                            if (i == position) {
                            }
                        }

                        Intent intent = new Intent(mContext, NotificationDetail.class);

                        intent.putExtra("premissionreply", mAllnotificationdata.get(position).getPremissionreply());
                        intent.putExtra("Notificationid", mAllnotificationdata.get(position).getNotificationid());
                        intent.putExtra("NotificationHeading", mAllnotificationdata.get(position).getTitle());

                        // Stored in the field, so this tap's action text stays readable after the
                        // handler returns.
                        actions = mAllnotificationdata.get(position).getActiondescription();
                        intent.putExtra("Action", actions);
                        String datetime = mAllnotificationdata.get(position).getCreatedonwithtime();
                        String date = mAllnotificationdata.get(position).getCreatedon();

                        String imageurl = mAllnotificationdata.get(position).getSenderimageurl();
                        String date_time = mAllnotificationdata.get(position).getCreateddate();

                        // getCreateddate is split on "T", so "2017-03-05T10:20:00" gives
                        // ["2017-03-05", "10:20:00"] and the whole array travels as the
                        // createddate extra; a value without "T" yields a one-element array.
                        String[] split = date_time.split("T");

                        intent.putExtra("ImageUrl", imageurl);
                        intent.putExtra("createddate",split);
                        intent.putExtra("createdon", date);
                        intent.putExtra("createdonwithtime", datetime);
                        intent.putExtra("createdBy", mAllnotificationdata.get(position).getCreatedby());
                        intent.putExtra("createdByalias", mAllnotificationdata.get(position).getSenderrolealias());
                        intent.putExtra("isreplied", mAllnotificationdata.get(position).getIsreplied());
                        intent.putExtra("isallowreply", mAllnotificationdata.get(position).getIsallowreply());
                        intent.putExtra("isbolread", mAllnotificationdata.get(position).isRead());
                        // The hosting Activity's onActivityResult receives request code 200 when
                        // NotificationDetail returns.
                        activity.startActivityForResult(intent, 200);

                    }

                }

            });
        }
        return rowView;
    }

}
