/*
 * Builds the rows of a leave request list that mixes date section headers with request rows,
 * choosing the layout for each item by its isSection flag. A request row shows the student name, a
 * from/to date line, a status label and the leave type, and loads a photo through ImageLoader or
 * falls back to a bundled placeholder. Tapping a row's ll area toggles the item's select flag and
 * redraws the list, which shows or hides that row's trans_ll overlay. Taps on aerow or resion work
 * with the static drawer state in Leave_Management and open LeaveDetails with request code 200
 * only when the drawer is hidden and no item is selected.
 */
package com.valdanix.schoolAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdanix.downloadimages.ImageLoader;
import com.valdanix.downloadimages.Utils;
import com.valdanix.schoolsapp.Allutils;
import com.valdanix.schoolsapp.LeaveDetails;
import com.valdanix.schoolsapp.Leave_Management;
import com.schoolshare.pps_nabha.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class Leave_Request_Adapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference, so select flags toggled here are written into the caller's items, and
     * getCount always reports the list's current size.
     */
    private ArrayList<Allutils> mAllutils;
    String resolution;
    private ImageLoader imageLoader;
    private String section_string;

    String[] month={"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};


    /**
     * The click handlers cast this context to Activity to call startActivityForResult, so an
     * Activity must be passed here.
     */
    public Leave_Request_Adapter(Context context, ArrayList<Allutils> mAllutils) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mAllutils = mAllutils;
        imageLoader = new ImageLoader(context);
        this.mContext = context;

    }

    @Override
    public int getCount() {
        return mAllutils.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A new holder is made on each getView call and is never attached to the view, so it only
     * groups the view lookups for that one call.
     */
    class RowHolder {
        ImageView imageView;
        TextView name, request, resion, date;
        LinearLayout trans_ll, ll, aerow;
        CheckBox box;
    }

    /**
     * A new view is inflated on every call and convertView is ignored, so each row's look comes
     * entirely from its item and its select flag.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View mView = null;
        if (!mAllutils.get(position).isSection()) {
            RowHolder holder = new RowHolder();
            mView = mInflater.inflate(R.layout.tab_leavereq_row, null);
            holder.imageView = (ImageView) mView.findViewById(R.id.user_img);
            holder.aerow = (LinearLayout) mView.findViewById(R.id.aerow);
            holder.name = (TextView) mView.findViewById(R.id.u_name);


            holder.request = (TextView) mView.findViewById(R.id.request);
            holder.resion = (TextView) mView.findViewById(R.id.resion);
            holder.date = (TextView) mView.findViewById(R.id.date);
            holder.ll = (LinearLayout) mView.findViewById(R.id.ll_row);
            holder.trans_ll = (LinearLayout) mView.findViewById(R.id.trans_ll_row);
            holder.name.setText(mAllutils.get(position).getStudentname());
            // Splitting on "T" keeps the text before the first T, the yyyy-MM-dd part that
            // DateFormate parses; a value with no T is kept whole.
            String[] from = mAllutils.get(position).getFromdatedb().split("T");

            final String from_date = from[0];
            String[] to = mAllutils.get(position).getTodatedb().split("T");

            final String to_date = to[0];
            // The screen size is matched as exact "{width,height}" text, and each listed size gets
            // its own run of spaces between the two dates. Any size not listed, including a listed
            // device turned to landscape where width and height swap, gets the widest gap.
            String resolution = getScreenResolution(mContext);
            if (resolution.equalsIgnoreCase("{480,800}")) {
                holder.date.setText(DateFormate(from_date) + "              " + DateFormate(to_date));
            } else if (resolution.equalsIgnoreCase("{540,888}")) {
                String vfrom = "     " + from_date;
                String vto = "     " + to_date;
                holder.date.setText(DateFormate(vfrom) + "              " + DateFormate(vto));
            } else if (resolution.equalsIgnoreCase("{1080,1920}")) {
                // Only the 1080x1920 case also shrinks the date text, to 10 scaled pixels.
                holder.date.setTextSize(10);
                holder.date.setText(DateFormate(from_date) + "         " + DateFormate(to_date));
            } else if (resolution.equalsIgnoreCase("{600,976}")) {
                holder.date.setText(DateFormate(from_date) + "             " + DateFormate(to_date));
            } else {
                holder.date.setText(DateFormate(from_date) + "                   " + DateFormate(to_date));
            }

            // Status codes are matched ignoring case: P shows Pending on a yellow background, A
            // shows Approved and R shows Rejected. Any other code leaves the label text as the
            // layout set it.
            if (mAllutils.get(position).getLeavestatus().equalsIgnoreCase("P")) {
                holder.request.setText("Pending");
                holder.request.setBackgroundColor(Color.parseColor("#f3d02c"));
            } else if (mAllutils.get(position).getLeavestatus().equalsIgnoreCase("A")) {
                holder.request.setText("Approved");
            } else if (mAllutils.get(position).getLeavestatus().equalsIgnoreCase("R")) {
                holder.request.setText("Rejected");
            }
            holder.resion.setText(mAllutils.get(position).getLeavetype());


            // A null or empty image url uses the placeholder drawable, decoded directly instead of
            // going through ImageLoader.
            if (mAllutils.get(position).getImageurl() != null && !mAllutils.get(position).getImageurl().equalsIgnoreCase("")) {

                imageLoader.DisplayImage(mAllutils.get(position).getImageurl(), holder.imageView);
            } else {
                holder.imageView
                        .setImageBitmap(Utils.decodeRawResource(mContext.getResources(), R.drawable.userplaceholder));
            }
            // While Leave_Management.drawerHidden is false, a tap only sets it and hides drawer_ll. The
            // details screen opens on a later tap, and only when no row is selected.
            holder.aerow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {

                    if (!Leave_Management.drawerHidden) {

                        Leave_Management.drawerHidden = true;
                        Leave_Management.drawer_ll.setVisibility(View.GONE);

                    } else if (Leave_Management.drawerHidden) {
                        // isButtonTrue stays true only when no item in the whole list is selected,
                        // so one selected row anywhere stops every row from opening details.
                        boolean isButtonTrue = true;
                        for (int i = 0; i < mAllutils.size(); i++) {
                            if (mAllutils.get(i).isSelect()) {

                                isButtonTrue = false;
                                break;
                            }
                        }
                        if (isButtonTrue) {
                            // The extras carry the raw database date strings with their time part,
                            // not the formatted text shown in the row. The receiver has to ask for
                            // these exact key spellings, for example "leaveststus" and
                            // "applicationdb".
                            Intent intent = new Intent(mContext, LeaveDetails.class);
                            intent.putExtra("Image", mAllutils.get(position).getImageurl());
                            intent.putExtra("todate", mAllutils.get(position).getTodatedb());
                            intent.putExtra("fromdate", mAllutils.get(position).getFromdatedb());
                            intent.putExtra("rolename", mAllutils.get(position).getRolename());
                            intent.putExtra("classsection", mAllutils.get(position).getClasssectionid());
                            intent.putExtra("classname", mAllutils.get(position).getClassname());
                            intent.putExtra("studentid", mAllutils.get(position).getStudentid());
                            intent.putExtra("rollno", mAllutils.get(position).getRollnumber());
                            intent.putExtra("leaveststus", mAllutils.get(position).getLeavestatus());
                            intent.putExtra("leavetype", mAllutils.get(position).getLeavetype());
                            intent.putExtra("leavereason", mAllutils.get(position).getLeavereason());
                            intent.putExtra("leaveid", mAllutils.get(position).getLeaveid());
                            intent.putExtra("studentname", mAllutils.get(position).getStudentname());
                            intent.putExtra("applicationdb", mAllutils.get(position).getAppliedondb());


                            ((Activity) mContext).startActivityForResult(intent, 200);


                        }
                    }
                }
            });

            // This handler repeats the aerow logic, so a tap on the leave type text acts the same
            // as a tap on the arrow area.
            holder.resion.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!Leave_Management.drawerHidden) {

                        Leave_Management.drawerHidden = true;
                        Leave_Management.drawer_ll.setVisibility(View.GONE);

                    } else if (Leave_Management.drawerHidden) {
                        boolean isButtonTrue = true;
                        for (int i = 0; i < mAllutils.size(); i++) {
                            if (mAllutils.get(i).isSelect()) {

                                isButtonTrue = false;
                                break;
                            }
                        }
                        if (isButtonTrue) {
                            Intent intent = new Intent(mContext, LeaveDetails.class);
                            intent.putExtra("Image", mAllutils.get(position).getImageurl());
                            intent.putExtra("todate", mAllutils.get(position).getTodatedb());
                            intent.putExtra("fromdate", mAllutils.get(position).getFromdatedb());
                            intent.putExtra("rolename", mAllutils.get(position).getRolename());
                            intent.putExtra("classsection", mAllutils.get(position).getClasssectionid());
                            intent.putExtra("classname", mAllutils.get(position).getClassname());
                            intent.putExtra("studentid", mAllutils.get(position).getStudentid());
                            intent.putExtra("rollno", mAllutils.get(position).getRollnumber());
                            intent.putExtra("leaveststus", mAllutils.get(position).getLeavestatus());
                            intent.putExtra("leavetype", mAllutils.get(position).getLeavetype());
                            intent.putExtra("leavereason", mAllutils.get(position).getLeavereason());
                            intent.putExtra("leaveid", mAllutils.get(position).getLeaveid());
                            intent.putExtra("studentname", mAllutils.get(position).getStudentname());
                            intent.putExtra("applicationdb", mAllutils.get(position).getAppliedondb());

                            ((Activity) mContext).startActivityForResult(intent, 200);


                        }
                    }
                }
            });


            // The overlay follows the item's select flag each time the row is drawn, which is how
            // a selection becomes visible after notifyDataSetChanged.
            if (mAllutils.get(position).isSelect()) {
                holder.trans_ll.setVisibility(View.VISIBLE);


            } else {
                holder.trans_ll.setVisibility(View.GONE);

            }
            // Both branches call notifyDataSetChanged, so every row is rebuilt and the overlays
            // and the no-selection check in the detail handlers see the new flag.
            holder.ll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (mAllutils.get(position).isSelect()) {
                        mAllutils.get(position).setSelect(false);
                        notifyDataSetChanged();
                    } else {
                        mAllutils.get(position).setSelect(true);
                        notifyDataSetChanged();
                    }
                }
            });
        } else {
            // A header row shows the date part of its applied-on timestamp, formatted by
            // DateFormate and upper-cased, so a short month name such as Mar appears as MAR.
            String[] from = mAllutils.get(position).getAppliedondb().split("T");

            section_string = from[0];

            mView = mInflater.inflate(R.layout.section_row, null);
            TextView send_text = (TextView) mView.findViewById(R.id.app_txt);

            String[] ondatesplit = mAllutils.get(position).getAppliedondb().split("T");

            String subs = ondatesplit[0];
            String[] split = subs.split("-");

            send_text.setText(DateFormate(section_string).toUpperCase());

        }

        return mView;
    }

    /**
     * Parses yyyy-MM-dd and reformats it as "MMM dd, yyyy" using the default locale, so month 03
     * comes out as Mar on an English locale. The parse reads from the start of the text and
     * ignores anything after the date. On a ParseException it prints the trace and returns null,
     * which the date line then shows as the text null.
     */
    public String DateFormate(String inputdate) {


        SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputDateFormat = new SimpleDateFormat("MMM dd, yyyy");

        String formattedDate = null;
        try {
            formattedDate = outputDateFormat.format(inputDateFormat
                    .parse(inputdate))
                    + "";
        } catch (ParseException e) {
            e.printStackTrace();

        }

        return formattedDate;
    }

    /**
     * Reads the default display's current pixel metrics. For example, a screen 480 pixels wide and
     * 800 tall gives "{480,800}", the form compared in getView.
     */
    private static String getScreenResolution(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return "{" + metrics.widthPixels + "," + metrics.heightPixels + "}";
    }


}
