/*
 * Feeds a ListView of leave applications from a shared list of Allutils records, and getView
 * builds every row by inflating the leave history row layout anew. The tag string picks one of two
 * row styles. For "p", a row shows a coloured day, month and year badge of the application date
 * together with the leave type. Otherwise it shows the student's name and a photo loaded through
 * ImageLoader. Both styles show the from and to dates, reformatted by DateFormate and spaced
 * according to the screen size that getScreenResolution reports, and tapping a row either closes
 * the Leave_Management drawer or opens a detail screen with the row's fields as intent extras.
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
public class Leave_Parent_History_Adapter extends BaseAdapter
{
	private LayoutInflater mInflater;
	private ArrayList<Allutils> mAllutils;
	private ImageLoader imageLoader;
	private Context mContext;
	private String tag;
	private String section_history;
	 /**
	  * Short month names, indexed by month number minus one. getView turns the month part of the
	  * applied date into an index here and upper-cases the result, so month 04 gives index 3 and
	  * the badge text APR.
	  */
	 String[] month = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
	 /**
	  * Permission strings from the caller. The click handler only checks whether one entry equals
	  * exactly Approve,Reject.
	  */
	 ArrayList<String> permi=new ArrayList<String>();
	 /**
	  * Student id from the caller. It is sent unchanged with every row's detail intent rather than
	  * being read from the row.
	  */
	 private String Studentid="";
	/**
	 * Keeps references to the caller's list and permission list, so later changes to them appear
	 * on the next getCount or getView call. The ImageLoader is created once here and shared by all
	 * rows.
	 */
	public Leave_Parent_History_Adapter(Context context,ArrayList<Allutils> add,String tag,ArrayList<String> permi,String Studentid)
	{
		mInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mAllutils=add;
		this.tag=tag;
		this.permi=permi;
		imageLoader=new ImageLoader(context);
		mContext=context;
		this.Studentid=Studentid;
	}
	
	@Override
	public int getCount() 
	{
		// The row count follows the shared list's current size, and getView reads the same list by
		// position.
		return mAllutils.size();
	}

	@Override
	public Object getItem(int arg0) 
	{
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	@SuppressLint({ "SimpleDateFormat", "ResourceType" })
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		final RowHolder holder;
		{
			holder=new RowHolder();
			// A new row is inflated on every call and the passed convertView is not reused. The
			// holder is filled from this fresh row and stored as its tag.
			rowview=mInflater.inflate(R.layout.tab_leavehistory_row, null);
			
			holder.imageView=(ImageView) rowview.findViewById(R.id.user_img);
			holder.ll=(LinearLayout) rowview.findViewById(R.id.ll_row);
			holder.trans_ll=(LinearLayout) rowview.findViewById(R.id.trans_ll_row);
			holder.name=(TextView) rowview.findViewById(R.id.user_name);
			holder.leavedate=(TextView) rowview.findViewById(R.id.date);
			holder.next=(LinearLayout) rowview.findViewById(R.id.arrowclick);
			holder.request=(TextView) rowview.findViewById(R.id.resion);
			holder.date_ll=(LinearLayout) rowview.findViewById(R.id.date_ll);
			holder.day_txt=(TextView) rowview.findViewById(R.id.day_txt);
			holder.month_txt=(TextView) rowview.findViewById(R.id.month_txt);
			holder.year_txt=(TextView) rowview.findViewById(R.id.year_txt);

			rowview.setTag(holder);
			
			// The spacing between the from and to dates is tuned per screen resolution
			if (tag.equalsIgnoreCase("p")) 
			{
                // Stored dates hold a date, a T, then a time. Splitting on T keeps only the
                // yyyy-MM-dd part that DateFormate expects.
                String fromdate = mAllutils.get(position).getFromdatedb().toString().split("T")[0];
                String todate = mAllutils.get(position).getTodatedb().toString().split("T")[0];
			    
			    // The resolution string is compared with exact pixel sizes. Only the 480 and 540
			    // wide screens also shrink the text, and any size not listed falls to the last
			    // branch and its wider gap.
			    String str=getScreenResolution(mContext);
			    if (str.equalsIgnoreCase("{480,800}")) 
 				{  
			    	holder.leavedate.setTextSize(10);
			    	holder.leavedate.setText(DateFormate(fromdate) +"        " + DateFormate(todate));
 				}
 				else if (str.equalsIgnoreCase("{540,888}")) 
 				{
 					holder.leavedate.setTextSize(11);
			    	holder.leavedate.setText(" " +DateFormate(fromdate) +"           " + DateFormate(todate));
 				}
 				else if (str.equalsIgnoreCase("{1080,1920}")) 
 				{
 					holder.leavedate.setText(DateFormate(fromdate) +"         " + DateFormate(todate));
				} 
			    else if(str.equalsIgnoreCase("{1200,1920}"))                        
			    {
			    	holder.leavedate.setText(DateFormate(fromdate) +"         " + DateFormate(todate));
			    }
			    else if(str.equalsIgnoreCase("{600,976}"))                        
			    {
			    	holder.leavedate.setText(DateFormate(fromdate)+"             " + DateFormate(todate));
			    }
			    else
			    {
			    	holder.leavedate.setText(DateFormate(fromdate)+"             " + DateFormate(todate));
			    }
                
			    holder.name.setText(mAllutils.get(position).getStudentname());
                holder.name.setTextColor(Color.parseColor("#3e5893"));
				holder.name.setText(mAllutils.get(position).getLeavetype()+" Leave");
				holder.name.setTextColor(Color.parseColor("#808080"));
				// The applied-on date splits into year, month and day parts in that order: dt[2]
				// is the day, dt[1] is the month number used to index the month array, and dt[0]
				// is the year.
				String date = mAllutils.get(position).getAppliedondb().toString().split("T")[0];
				String[] dt = date.split("-");
				// In this style the photo is hidden and the date badge is shown. The other branch
				// does the reverse, so each row shows one of the two.
				holder.imageView.setVisibility(View.GONE);
				holder.date_ll.setVisibility(View.VISIBLE);
				holder.day_txt.setText(dt[2].toString());
				holder.month_txt.setText(month[Integer.parseInt(dt[1].toString())-1].toUpperCase());
				holder.year_txt.setText(dt[0].toString());
				
			}
			else
			{
				String fromdate = mAllutils.get(position).getFromdatedb().toString().split("T")[0];
                String todate = mAllutils.get(position).getTodatedb().toString().split("T")[0];
                String str=getScreenResolution(mContext);
 				if(str.equalsIgnoreCase("{480,800}"))
				{
				    holder.leavedate.setTextSize(10);
				    holder.leavedate.setText(DateFormate(fromdate) + "        " + DateFormate(todate));
				}
 				else if(str.equalsIgnoreCase("{540,888}"))
				{
				    holder.leavedate.setTextSize(11);
				    holder.leavedate.setText(" " + DateFormate(fromdate) + "           " + DateFormate(todate));
				}
 				
 				
				else if(str.equalsIgnoreCase("{1080,1920}"))
				{
				    holder.leavedate.setText(DateFormate(fromdate) + "     " + DateFormate(todate));
				}
				else
				{
				    holder.leavedate.setText(DateFormate(fromdate) + "                    " + DateFormate(todate));
				}
                
				holder.name.setText(mAllutils.get(position).getStudentname());
                holder.name.setTextColor(Color.parseColor("#3e5893"));
            	holder.date_ll.setVisibility(View.GONE);
            	holder.imageView.setVisibility(View.VISIBLE);
            	
            	// An image URL that is null or empty shows the bundled placeholder instead of
            	// starting a download.
            	if (mAllutils.get(position).getImageurl()!=null && !mAllutils.get(position).getImageurl().equalsIgnoreCase(""))
    			{
    				imageLoader.DisplayImage(mAllutils.get(position).getImageurl(), holder.imageView);
    			}
    			else
    			{
    	   			holder.imageView.setImageBitmap(Utils.decodeRawResource(mContext.getResources(), R.drawable.userplaceholder));
    			}
			}
			
			// Status letters P, A and R map to Pending, Approved and Denied, each with its own
			// label colour and badge background. Any other letter leaves the layout's default text
			// and colours in place.
			if (mAllutils.get(position).getLeavestatus().equalsIgnoreCase("P")) 
			{
				 holder.request.setText("Pending");
			     holder.request.setTextColor(Color.parseColor("#000000"));
			     holder.date_ll.setBackgroundColor(Color.parseColor("#f3d02c"));
			     holder.day_txt.setTextColor(Color.BLACK);
	   			 holder.month_txt.setTextColor(Color.BLACK);
	   			 holder.year_txt.setTextColor(Color.BLACK);
			}
			else if (mAllutils.get(position).getLeavestatus().equalsIgnoreCase("A")) 
			{
				holder.request.setText("Approved");
				holder.request.setTextColor(Color.parseColor("#74a91f"));
				holder.date_ll.setBackgroundColor(Color.parseColor("#74a91f"));
				 holder.day_txt.setTextColor(Color.WHITE);
	   			 holder.month_txt.setTextColor(Color.WHITE);
	   			 holder.year_txt.setTextColor(Color.WHITE);
			}
			else if (mAllutils.get(position).getLeavestatus().equalsIgnoreCase("R")) 
			{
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
					// While the drawer is open, the first tap only closes it; a later tap can open
					// the details.
					if (Leave_Management.drawerHidden==false) 
					{
						Leave_Management.drawerHidden=true;
						Leave_Management.drawer_ll.setVisibility(View.GONE);
					}
					else if(Leave_Management.drawerHidden==true)
					{
						boolean isSelect=true;
						// Navigation is blocked while any row in the list is marked selected. The
						// loop stops at the first selected row it finds.
						for(int i=0;i<mAllutils.size();i++)
						{
							if (mAllutils.get(i).isSelect()) 
							{
								isSelect=false;
								break;
							}	
						}
						
						if (isSelect) 
						{
							Intent a = null;
							// Rows in the "p" style open LeaveDetails and all other rows open
							// StudentIndividualHistory. Both receive the same set of extras.
							if(tag.equalsIgnoreCase("p"))
							{
								a = new Intent(mContext,LeaveDetails.class);
								
							}
							else
							{
								a = new Intent(mContext,StudentIndividualHistory.class);
							}
							
							// Without the Approve,Reject permission, a pending leave is sent as
							// status G instead of P, while approved and denied statuses pass
							// through unchanged. The detail screen receives the status under the
							// key leaveststus.
							if (permi.contains("Approve,Reject")) 
							{
								a.putExtra("leaveststus", mAllutils.get(position).getLeavestatus());
							}
							else
							{
								if (mAllutils.get(position).getLeavestatus().equalsIgnoreCase("P")) 
								{
									a.putExtra("leaveststus", "G");
								}	
								else
								{
									a.putExtra("leaveststus", mAllutils.get(position).getLeavestatus());
								}
							}
							
							// The raw stored dates, time part included, are passed here rather
							// than the formatted text. The rolename and rollname keys both carry
							// the role name.
							a.putExtra("Image",mAllutils.get(position).getImageurl());
							a.putExtra("todate",mAllutils.get(position).getTodatedb());
							a.putExtra("fromdate",mAllutils.get(position).getFromdatedb());
							a.putExtra("rolename",mAllutils.get(position).getRolename());
							a.putExtra("classsection",mAllutils.get(position).getClasssectionid());
							a.putExtra("classname",mAllutils.get(position).getClassname());
							a.putExtra("studentid",Studentid);
							a.putExtra("rollno",mAllutils.get(position).getRollnumber());
							a.putExtra("leavetype",mAllutils.get(position).getLeavetype());
							a.putExtra("leavereason",mAllutils.get(position).getLeavereason());
							a.putExtra("leaveid",mAllutils.get(position).getLeaveid());
							a.putExtra("studentname",mAllutils.get(position).getStudentname());
							a.putExtra("rollname", mAllutils.get(position).getRolename());
							a.putExtra("applicationdb",mAllutils.get(position).getAppliedondb());
		     				a.putExtra("Approvedrejectbyid",mAllutils.get(position).getApprovedrejectbyid());
							a.putExtra("Approvedrejectedby",mAllutils.get(position).getApprovedrejectedby());
							a.putExtra("rolealias",mAllutils.get(position).getSenderrolealias());
							mContext.startActivity(a);
						}
					}
				}
			});
		}
		// Returns the row held in the rowview field, which getView assigns at the start of each
		// call.
		return rowview;
	}
	
	/**
	 * Holds the row's child views, looked up once after inflation and attached to the row with
	 * setTag.
	 */
	class RowHolder
	{
		ImageView imageView;
		TextView name,leavedate,request,day_txt,month_txt,year_txt;
		LinearLayout next,ll,trans_ll,date_ll;
	}
	View rowview;
	
	/**
	 * Parses a yyyy-MM-dd string and reformats it with a short month name from the default locale,
	 * so in an English locale month 04 day 07 comes out as Apr 07 followed by a comma and the
	 * year. Two new formatters are built on each call. If parsing fails, the stack trace is
	 * printed and null is returned, which the callers' string concatenation shows as the text
	 * null.
	 */
	public String DateFormate(String date)
	{
		SimpleDateFormat dateFormate=new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdf2=new SimpleDateFormat("MMM dd, yyyy");
		String str=null;
		try
		{
			str="" + sdf2.format(dateFormate.parse(date));
		}
		catch (ParseException e) 
		{
			e.printStackTrace();
		}
		
		return str;
	}
	/**
	 * Reads the default display's pixel metrics and builds a string of the form {width,height},
	 * for example {1080,1920}, which getView compares against its known sizes.
	 */
	private static String getScreenResolution(Context context)
    {
      String resolution= "";
      WindowManager wm=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
      Display display=wm.getDefaultDisplay();
      DisplayMetrics metrics = new DisplayMetrics();
      display.getMetrics(metrics);
      resolution="{"+metrics.widthPixels+","+metrics.heightPixels+"}";
      return resolution;
    }
}
