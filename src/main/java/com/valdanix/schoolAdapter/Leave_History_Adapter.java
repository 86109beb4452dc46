/*
 * Renders a leave list whose Allutils items are either section headers, drawn as a date title, or
 * leave rows showing dates, a name or leave type, and a colored status. The caller's tag picks one
 * of two row styles. With "p", a row shows the applied-on date in a colored badge plus the leave
 * type; with any other tag, it shows the student's photo and name. Tapping a row first closes the
 * Leave_Management drawer if it is open. Otherwise, when no item is selected, the tap opens a
 * details screen with the row's fields passed as extras. Dates arrive as strings with a "T" time
 * part, which is cut off before formatting.
 */
package com.valdanix.schoolAdapter;

import android.annotation.SuppressLint;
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
import com.valdanix.schoolsapp.StudentIndividualHistory;
import com.schoolshare.pps_nabha.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

@SuppressLint("SimpleDateFormat")
public class Leave_History_Adapter extends BaseAdapter
{
	private ArrayList<Allutils> mentflag;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;
	private Context mContext;
	private String tag,section_history;
	/**
	 * The click handler looks for the exact entry "Approve,Reject" in this list.
	 */
	ArrayList<String>permi=new ArrayList<String>();
	/**
	 * Three-letter month names indexed 0..11, used for the date badge.
	 */
	String month[]={"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
	public Leave_History_Adapter(Context context,ArrayList<Allutils> mgetentflag,String tag,ArrayList<String>permi) 
	{
		mInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mentflag=mgetentflag;
		this.tag=tag;
		this.permi=permi;
		imageLoader = new ImageLoader(context);
		mContext=context;	
	}

	
	@Override
	public int getCount() 
	{
		
		return mentflag.size();
	}

	@Override
	public Object getItem(int item) 
	{
		// Items are not exposed through these overrides: getItem is always null and every id is 0.
		return null;
	}

	@Override
	public long getItemId(int arg0) 
	{
		return 0;
	}
	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) 
	{
		// convertView is ignored, so a fresh row is inflated on every call and the RowHolder lives
		// only for this call.
		View vi = null;
		if(!mentflag.get(position).isSection())
		{
			 RowHolder holder=new RowHolder();
	    	
    		vi = mInflater.inflate(R.layout.tab_leavehistory_row, null);
    		holder.imageView = (ImageView) vi.findViewById(R.id.user_img);
    		holder.ll=(LinearLayout)vi.findViewById(R.id.ll_row);
    		holder.trans_ll=(LinearLayout)vi.findViewById(R.id.trans_ll_row);
    		holder.name=(TextView)vi.findViewById(R.id.user_name);
    		holder.leavedate=(TextView)vi.findViewById(R.id.date);
    		holder.next=(LinearLayout)vi.findViewById(R.id.arrowclick);
    		holder.request=(TextView)vi.findViewById(R.id.resion);
    		holder.date_ll=(LinearLayout)vi.findViewById(R.id.date_ll);
    		holder.day_txt=(TextView)vi.findViewById(R.id.day_txt);
    		holder.month_txt=(TextView)vi.findViewById(R.id.month_txt);
    		holder.year_txt=(TextView)vi.findViewById(R.id.year_txt);
    		if(tag.equalsIgnoreCase("p"))
    		{
    			// Keeps the text before the first "T", which must be yyyy-MM-dd for DateFormate to
    			// parse it.
    			String FromDate = (mentflag.get(position).getFromdatedb().split("T")[0]);
				String ToDate = (mentflag.get(position).getTodatedb().split("T")[0]);
				// The gap between the two dates is padded with spaces chosen by the exact screen
				// size in pixels. Sizes not listed get the widest gap, and 540x888 also shrinks
				// the text to 11.
				String resolution=getScreenResolution(mContext);
				if(resolution.equalsIgnoreCase("{480,800}"))
				{
					holder.leavedate.setText(DateFormate(FromDate)+"         "+DateFormate(ToDate));
				}
				else if(resolution.equalsIgnoreCase("{540,888}"))
				{
					holder.leavedate.setTextSize(11);
					holder.leavedate.setText(" "+DateFormate(FromDate)+"               "+DateFormate(ToDate));
				}
				else if(resolution.equalsIgnoreCase("{1080,1920}"))
				{
					holder.leavedate.setText(DateFormate(FromDate)+"     "+DateFormate(ToDate));
				}
				else if(resolution.equalsIgnoreCase("{600,976}"))
				{
					holder.leavedate.setText(DateFormate(FromDate)+"             "+DateFormate(ToDate));
				}
				else
				{
					holder.leavedate.setText(DateFormate(FromDate)+"                    "+DateFormate(ToDate));
				}
    			
    			// The student name and its blue color are overwritten just below by the leave type
    			// in grey, and "Medical" gets " Leave" appended.
    			holder.name.setText(mentflag.get(position).getStudentname());
    			holder.name.setTextColor(Color.parseColor("#3e5893"));
    			if(mentflag.get(position).getLeavetype().equalsIgnoreCase("Medical"))
    				holder.name.setText(mentflag.get(position).getLeavetype()+" Leave");
    			else
    				holder.name.setText(mentflag.get(position).getLeavetype());
    			
    			holder.name.setTextColor(Color.parseColor("#808080"));
    			
    			// Expects yyyy-MM-dd, so date[0], date[1] and date[2] are year, month and day. A
    			// month part of "03" gives index 2, "Mar", shown as "MAR".
    			String[] date=mentflag.get(position).getAppliedondb().split("T")[0].split("-");
    			holder.imageView.setVisibility(View.GONE);
    			holder.date_ll.setVisibility(View.VISIBLE);
    			
    			
    			holder.day_txt.setText(date[2]);
    			// month in the date is 1-based, the array is 0-based
    			holder.month_txt.setText(month[Integer.parseInt(date[1]) - 1].toUpperCase());
    			holder.year_txt.setText(date[0]);
    			
    		}
    		else
    		{
    			// Rows for any other tag use the same date layout with slightly different padding,
    			// and show the student photo instead of the badge.
    			String FromDate = (mentflag.get(position).getFromdatedb().split("T")[0]);
				String ToDate = (mentflag.get(position).getTodatedb().split("T")[0]);
				String resolution=getScreenResolution(mContext);
				if(resolution.equalsIgnoreCase("{480,800}"))
				{
					holder.leavedate.setText(DateFormate(FromDate)+"         "+DateFormate(ToDate));
				}
				else if(resolution.equalsIgnoreCase("{540,888}"))
				{
					holder.leavedate.setTextSize(11);
					holder.leavedate.setText(" "+DateFormate(FromDate)+"              "+DateFormate(ToDate));
				}
				else if(resolution.equalsIgnoreCase("{1080,1920}"))
				{
					holder.leavedate.setText(DateFormate(FromDate)+"     "+DateFormate(ToDate));
				}
				else if(resolution.equalsIgnoreCase("{600,976}"))
				{
					holder.leavedate.setText(DateFormate(FromDate)+"            "+DateFormate(ToDate));
				}
				else
				{
					holder.leavedate.setText(DateFormate(FromDate)+"                 "+DateFormate(ToDate));
				}
    			
    			
    			holder.name.setText(mentflag.get(position).getStudentname());
    			holder.name.setTextColor(Color.parseColor("#3e5893"));
    			holder.date_ll.setVisibility(View.GONE);
    			holder.imageView.setVisibility(View.VISIBLE);
    			// A null or empty image URL falls back to the bundled placeholder bitmap.
    			if(mentflag.get(position).getImageurl()!=null&&!mentflag.get(position).getImageurl().equalsIgnoreCase(""))
    			imageLoader.DisplayImage(mentflag.get(position).getImageurl(), holder.imageView);
    			else 
    			{
    				holder.imageView.setImageBitmap(Utils.decodeRawResource(mContext.getResources(), R.drawable.userplaceholder));
    			}
    			
    		}
    		// Status letters P, A and R map to Pending, Approved and Denied, each with its own
    		// color. Any other status keeps the layout's default text and colors. The yellow P
    		// badge gets black text, while A and R get white.
    		if(mentflag.get(position).getLeavestatus().equalsIgnoreCase("P"))
    		{
    			holder.request.setText("Pending");
    			holder.request.setTextColor(Color.parseColor("#000000"));
    			holder.date_ll.setBackgroundColor(Color.parseColor("#f3d02c"));
    			
    			holder.day_txt.setTextColor(Color.BLACK);
    			holder.month_txt.setTextColor(Color.BLACK);
    			holder.year_txt.setTextColor(Color.BLACK);
    		}
    		else if(mentflag.get(position).getLeavestatus().equalsIgnoreCase("A"))
    		{
    			holder.request.setText("Approved");
    			holder.request.setTextColor(Color.parseColor("#74a91f"));
    			holder.date_ll.setBackgroundColor(Color.parseColor("#74a91f"));
    			
    			holder.day_txt.setTextColor(Color.WHITE);
    			holder.month_txt.setTextColor(Color.WHITE);
    			holder.year_txt.setTextColor(Color.WHITE);
    		}
    		else if(mentflag.get(position).getLeavestatus().equalsIgnoreCase("R"))
    		{
    			holder.request.setText("Denied");
    			holder.request.setTextColor(Color.parseColor("#b33213"));
    			holder.date_ll.setBackgroundColor(Color.parseColor("#b33213"));
    			
    			holder.day_txt.setTextColor(Color.WHITE);
    			holder.month_txt.setTextColor(Color.WHITE);
    			holder.year_txt.setTextColor(Color.WHITE);
    		}
    		holder.ll.setOnClickListener(new View.OnClickListener() {

    			@Override
    			public void onClick(View v)
    			{
    				// While the drawer is shown, a tap only hides it, so details open only on a
    				// later tap.
    				if(!Leave_Management.drawerHidden)
    				{
    					Leave_Management.drawerHidden=true;
    					Leave_Management.drawer_ll.setVisibility(View.GONE);
    				}
    				else if(Leave_Management.drawerHidden)
    				{
    					// A selected item anywhere in the list blocks navigation, so row taps do
    					// nothing while a selection exists.
    					boolean flag=true;
    					for(int i=0;i<mentflag.size();i++)
    					{
    						if(mentflag.get(i).isSelect())
    						{
    							flag=false;
    							break;
    						}
    					}
    					if(flag)
    					{
    						Intent i=null;
							
							// "p" rows open LeaveDetails, and all others open
							// StudentIndividualHistory.
							if(tag.equalsIgnoreCase("p"))
								i=new Intent(mContext,LeaveDetails.class);
							else
								i=new Intent(mContext,StudentIndividualHistory.class);
							// Without the "Approve,Reject" entry, a pending status is sent as "G"
							// instead of "P"; other statuses pass through unchanged.
							if(permi.contains("Approve,Reject"))
    							i.putExtra("leaveststus", mentflag.get(position).getLeavestatus());
    						else
    						{
    							if(mentflag.get(position).getLeavestatus().equalsIgnoreCase("P"))
    								i.putExtra("leaveststus", "G");
    							else
    								i.putExtra("leaveststus", mentflag.get(position).getLeavestatus());
    						}
							i.putExtra("Image", mentflag.get(position).getImageurl());
							i.putExtra("todate", mentflag.get(position).getTodatedb());
							i.putExtra("fromdate", mentflag.get(position).getFromdatedb());
							i.putExtra("rolename", mentflag.get(position).getRolename());
							i.putExtra("classsection", mentflag.get(position).getClasssectionid());
							i.putExtra("classname", mentflag.get(position).getClassname());
							i.putExtra("studentid", mentflag.get(position).getStudentid());
							i.putExtra("rollno", mentflag.get(position).getRollnumber());
							i.putExtra("leavetype", mentflag.get(position).getLeavetype());
							i.putExtra("leavereason", mentflag.get(position).getLeavereason());
							i.putExtra("leaveid", mentflag.get(position).getLeaveid());
							i.putExtra("studentname", mentflag.get(position).getStudentname());
							i.putExtra("rollname", mentflag.get(position).getRolename());
							i.putExtra("applicationdb", mentflag.get(position).getAppliedondb());
							// NEW_TASK lets startActivity work when mContext is not an Activity
							// context.
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    						mContext.startActivity(i);
							
    					}
    				}
    			}
    		});
    		
    	}
    	else
    	{
    		// Header rows use section_row and show the applied-on date through DateFormate,
    		// upper-cased, so a March date reads like "MAR dd, yyyy".
    		section_history=mentflag.get(position).getAppliedondb().split("T")[0];
    		vi = mInflater.inflate(R.layout.section_row, null);
    		TextView text=(TextView)vi.findViewById(R.id.app_txt);
    		String date_history=DateFormate(mentflag.get(position).getAppliedondb().split("T")[0]);
    			text.setText(date_history.toUpperCase());
    	}
    	
    	return vi;
    }
	class RowHolder
	{
		 ImageView imageView;
		 TextView name,leavedate,request;
		 LinearLayout ll,trans_ll,next;
		 LinearLayout date_ll;
		 TextView day_txt,month_txt,year_txt;
	}
	  /**
	   * Converts yyyy-MM-dd to "MMM dd, yyyy", so month 03, day 05 becomes "Mar 05, yyyy", with
	   * the month name taken from the default locale. Unparsable input is logged and null is
	   * returned, which the row date text would show as "null".
	   */
	  public String DateFormate(String inputdate) 
	  {
		  SimpleDateFormat dateFormatfrom = new SimpleDateFormat("yyyy-MM-dd");
		  SimpleDateFormat dateFormatto = new SimpleDateFormat("MMM dd, yyyy");
		  String finaldate = null;
		  try {
			finaldate = dateFormatto.format(dateFormatfrom.parse(inputdate)) + "";
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return finaldate;
	} 
	  
	  
	  /**
	   * Returns the display size in pixels as "{width,height}", for example "{1080,1920}", which
	   * is the key getView uses to choose the date padding.
	   */
	  private static String getScreenResolution(Context context)
	  {
			//Find screen size
	    	WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	    	Display display = windowManager.getDefaultDisplay();
	    	DisplayMetrics outMetrics = new DisplayMetrics();
	    	display.getMetrics(outMetrics);

	        return "{"+outMetrics.widthPixels+","+outMetrics.heightPixels+"}";
		}
}
