/*
 * Shows leave applications as list rows, each with the leave type, the from and to dates, the
 * status word, and either the applied-on date or the applicant's picture. getView reads each
 * Allutils entry by position and pads the date range with a spacing chosen by the exact screen
 * pixel size. It also colours the row by status letter. Tapping a row reads and writes static
 * drawer state on Leave_Management, and once the drawer is hidden and no entry is selected it
 * opens LeaveDetails with the entry's fields as Intent extras.
 */
package com.valdanix.schoolAdapter;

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

public class Student_IndividualHistory_Adapter extends BaseAdapter{

private LayoutInflater mInflater;
private ArrayList<Allutils> mAllutils;
private ImageLoader imageLoader ;
private Context mContext;
private String tag;
/**
 * Short month names indexed 0 to 11, looked up with the numeric month minus one.
 */
String[] month={"Jan","Feb","Mar","Apr","May","Jun","Jul",
"Aug","Sep","Oct","Nov","Dec"};

/**
 * _tag picks the row variant in getView: "p", ignoring case, shows the applied-on date block, and
 * any other value shows the picture.
 */
public Student_IndividualHistory_Adapter(Context context, ArrayList<Allutils> alluti, String _tag)
{  
	mInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	mAllutils=alluti;
	tag=_tag;
	imageLoader=new ImageLoader(context);
	mContext = context;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		 final RowHolder holder=new RowHolder();
		 View row;
		 // A new row is inflated on every call and convertView is not reused, though the holder is
		 // still stored as the row's tag.
		 row=mInflater.inflate(R.layout.tab_leavehistory_row, null);
		 holder.imageView =(ImageView)row.findViewById(R.id.user_img);
		 holder.ll=(LinearLayout)row.findViewById(R.id.ll_row);
		 holder.trans_ll=(LinearLayout)row.findViewById(R.id.trans_ll_row);
		 holder.name=(TextView)row.findViewById(R.id.user_name); 
		 holder.leavedate=(TextView)row.findViewById(R.id.date);
		 holder.next=(LinearLayout)row.findViewById(R.id.arrowclick); 
		 holder.request=(TextView)row.findViewById(R.id.resion); 
		 holder.date_ll=(LinearLayout)row.findViewById(R.id.date_ll);
		 holder.day_txt = (TextView)row.findViewById(R.id.day_txt);
		 holder.month_txt = (TextView)row.findViewById(R.id.month_txt);
		 holder.year_txt = (TextView)row.findViewById(R.id.year_txt);
		 row.setTag(holder);
		 // Keeps only the text before the first "T", which is the date part that DateFormate
		 // parses as yyyy-MM-dd.
		 String _fromdate = mAllutils.get(position).getFromdatedb().split("T")[0];
		 String _todate = mAllutils.get(position).getTodatedb().split("T")[0];
		 
		// Exact "{width,height}" strings choose how many spaces separate the two formatted dates,
		// and any size not listed gets the widest gap.
		String resolution = getScreenResolution(mContext);
		if (resolution.equalsIgnoreCase("{480,800}")) {
			holder.leavedate.setText(DateFormate(_fromdate) + "         "
					+ DateFormate(_todate));
		} else if (resolution.equalsIgnoreCase("{540,888}")) {
			// Only at 540x888 is the date text also shrunk, to size 11.
			holder.leavedate.setTextSize(11);
			holder.leavedate
					.setText(" " + DateFormate(_fromdate) + "              "
							+ DateFormate(_todate));
		} else if (resolution.equalsIgnoreCase("{1080,1920}")) {
			holder.leavedate.setText(DateFormate(_fromdate) + "     "
					+ DateFormate(_todate));
		} else if (resolution.equalsIgnoreCase("{600,976}")) {
			holder.leavedate.setText(DateFormate(_fromdate) + "             "
					+ DateFormate(_todate));
		} else {

			holder.leavedate.setText(DateFormate(_fromdate) + "                  "
					+ DateFormate(_todate));

        }
		
		holder.name.setText(mAllutils.get(position).getLeavetype() +" Leave");
		holder.name.setTextColor(Color.parseColor("#808080"));
		//----------code for date format and set date-----------------------//
		if(tag.equalsIgnoreCase("p")){ 
			// Splits the applied-on date into year, month and day. A month part of "03" becomes
			// index 2 and shows "Mar", while the day and year strings are shown unchanged.
			String date[] = mAllutils.get(position).getAppliedondb().split("T")[0].split("-");
			holder.imageView.setVisibility(View.GONE);
			holder.date_ll.setVisibility(View.VISIBLE);
			holder.day_txt.setText(date[2]);
			holder.month_txt.setText(month[Integer.parseInt(date[1])-1]);
			holder.year_txt.setText(date[0]);
			
			
		}else{
			holder.date_ll.setVisibility(View.GONE);
			holder.imageView.setVisibility(View.VISIBLE);
			// A non-null, non-empty picture URL goes to the loader; otherwise the placeholder
			// drawable is decoded and shown.
			if((mAllutils.get(position).getImageurl() !=null) && !mAllutils.get(position).getImageurl().equalsIgnoreCase("") )
			 imageLoader.DisplayImage(mAllutils.get(position).getImageurl(), holder.imageView);
			else {
				holder.imageView.setImageBitmap(Utils.decodeRawResource(mContext.getResources(), R.drawable.userplaceholder));
			}
		}
		
		// Status letters are matched case-insensitively, and P, A and R each set the label, its
		// colour and the date block's colours. Any other value leaves the layout's defaults. The
		// date block is coloured even when the picture variant has hidden it.
		if(mAllutils.get(position).getLeavestatus().equalsIgnoreCase("P")){
			holder.request.setText("Pending");
			holder.request.setTextColor(Color.parseColor("#000000"));
			holder.date_ll.setBackgroundColor(Color.parseColor("#f3d02c"));
			holder.day_txt.setTextColor(Color.BLACK);
			holder.month_txt.setTextColor(Color.BLACK);
			holder.year_txt.setTextColor(Color.BLACK);
		}else if(mAllutils.get(position).getLeavestatus().equalsIgnoreCase("A")){
			holder.request.setText("Approved");
			holder.request.setTextColor(Color.parseColor("#74a91f"));
			holder.date_ll.setBackgroundColor(Color.parseColor("#74a91f"));
			holder.day_txt.setTextColor(Color.WHITE);
			holder.month_txt.setTextColor(Color.WHITE);
			holder.year_txt.setTextColor(Color.WHITE);
		}else if(mAllutils.get(position).getLeavestatus().equalsIgnoreCase("R")){
			holder.request.setText("Denied");
			holder.request.setTextColor(Color.parseColor("#b33213"));
			holder.date_ll.setBackgroundColor(Color.parseColor("#b33213"));
			holder.day_txt.setTextColor(Color.WHITE);
			holder.month_txt.setTextColor(Color.WHITE);
			holder.year_txt.setTextColor(Color.WHITE);
		}
		holder.ll.setOnClickListener(new View.OnClickListener() 
		{  
			@Override
			public void onClick(View v) 
			{
				// While Leave_Management.drawerHidden is false, a tap only sets it and hides the drawer,
				// so details open on a later tap. These are static fields shared across the
				// screen.
				if(!Leave_Management.drawerHidden)
				{
      	  		Leave_Management.drawerHidden=true;
      	  		Leave_Management.drawer_ll.setVisibility(View.GONE);
				}
      	  		else if(Leave_Management.drawerHidden)
      	  		{
      	  			// open the details only when no row is selected
      	  			boolean select=true;
      	  			// A single entry flagged by isSelect() anywhere in the list blocks opening the
      	  			// details from every row.
      	  			for(int i=0;i<mAllutils.size();i++)
      	  			{
      	  				if(mAllutils.get(i).isSelect())
      	  				{
      	  					select=false;
      	  					break;
      	  				}
      	  			}
	  		
				if(select)
				{
				// The fields are read from mAllutils at tap time, using the position captured when
				// the row was built. LeaveDetails receives them under these extra keys.
				Intent intent=new Intent(mContext,LeaveDetails.class); 
				intent.putExtra("Image", mAllutils.get(position).getImageurl());
				intent.putExtra("todate", mAllutils.get(position).getTodatedb());
				intent.putExtra("fromdate", mAllutils.get(position).getFromdatedb());
				intent.putExtra("rolename", mAllutils.get(position).getRolename());
				intent.putExtra("classsection",mAllutils.get(position).getClasssectionid());
				intent.putExtra("classname", mAllutils.get(position).getClassname());
				intent.putExtra("studentid", mAllutils.get(position).getStudentid());
				intent.putExtra("rollno", mAllutils.get(position).getRollnumber());
				intent.putExtra("leaveststus", mAllutils.get(position).getLeavestatus());
				intent.putExtra("leavetype", mAllutils.get(position).getLeavetype());
				intent.putExtra("leavereason", mAllutils.get(position).getLeavereason());
				intent.putExtra("leaveid", mAllutils.get(position).getLeaveid());
				intent.putExtra("studentname", mAllutils.get(position).getStudentname());
				intent.putExtra("rollname",mAllutils.get(position).getRolename());
				intent.putExtra("applicationdb",mAllutils.get(position).getAppliedondb());
				mContext.startActivity(intent);
				}
			}
			}
		});
		return row;
	}
	class RowHolder
	{
		TextView name,leavedate,request;
		LinearLayout next,ll,date_ll,trans_ll;
		ImageView imageView;
		TextView day_txt, month_txt, year_txt;
	}
	/**
	 * Converts a yyyy-MM-dd string to "MMM dd , yyyy", with the month abbreviation taken from the
	 * default locale; for example, month 03 and day 05 become "Mar 05 , " followed by the year. On
	 * a ParseException it returns null, which the concatenation in getView prints as the text
	 * "null".
	 */
	public String DateFormate(String d)
	{
		SimpleDateFormat dfSource = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dfTarget = new SimpleDateFormat("MMM dd , yyyy");

          String date=null;
		try {
			 date = "" + dfTarget.format(dfSource.parse(d));
		} catch (ParseException e) {
			e.printStackTrace();
		}

        return date;
	}
	
	  /**
	   * Reads the default display's metrics and returns width and height in pixels as
	   * "{width,height}", the form that the checks in getView compare against.
	   */
	  private static String getScreenResolution(Context context) {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

			Display display = wm.getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			int width = 0;
			int height = 0;
			display.getMetrics(metrics);
			width = metrics.widthPixels;
			height = metrics.heightPixels;

			return "{" + width + "," + height + "}";
		}  
}
