/*
 * Builds one timetable header view from a list of day records, with one column per day headed by
 * the first letter of that day's name. The constructor stores the day list and the period list it
 * is given and gets a LayoutInflater from the context. getView inflates the days layout, looks up
 * every column view into a new RowHolder1, and then switches columns to visible according to how
 * many day records the list holds. Because getCount reports 1, the host view asks for a single
 * item, and each getView call replaces the holder kept in mholder. Visibility_gone works through
 * that kept holder, so getView must have run at least once before it is called.
 */
package com.valdanix.schoolsapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.schoolshare.pps_nabha.R;

import java.util.ArrayList;

/**
 * Extends BaseAdapter, so the hosting AdapterView drives it through getCount and getView; getItem
 * and getItemId return fixed values and carry no data.
 */
class Routine_days extends BaseAdapter
{
	/**
	 * Obtained once in the constructor and reused for every inflation in getView.
	 */
	private LayoutInflater inflater;
	private Context mcontext;
	/**
	 * Holds the views of the most recent getView call and stays null until the first call;
	 * Visibility_gone reads it without a null check.
	 */
	private RowHolder1 mholder;
	/**
	 * The initial empty list is replaced in the constructor by the caller's own ArrayList, not a
	 * copy, so entries the caller adds or removes show up on the next getView. Each entry needs a
	 * non-null day id and a day name of at least one character.
	 */
	ArrayList< Time_tableutills>mtime_tablelist=new ArrayList< Time_tableutills>();;
	/**
	 * Replaced in the constructor by the caller's list, which is shared rather than copied, like
	 * the day list.
	 */
	ArrayList< Period>mperiod=new ArrayList< Period>();;
	
	/**
	 * Neither list is checked for null; if the day list is null, getView throws
	 * NullPointerException at its size() call.
	 */
	public Routine_days(Context context,  ArrayList< Time_tableutills>Time_tablelist,  ArrayList< Period>period)
	{
		mtime_tablelist=Time_tablelist;
		mperiod=period;
		mcontext=context;
		// getSystemService returns Object, hence the cast; LAYOUT_INFLATER_SERVICE yields the
		// inflater used to build the days layout.
		inflater=( LayoutInflater )context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
	}
	@Override
	public int getCount() 
	{
		// One item, so the whole day header is built by a single getView call for position 0;
		// getView never reads its position argument.
		return 1;
	}
	@Override
	public Object getItem(int position) 
	{
		// No per-item object exists, so callers of getItem receive null.
		return null;
	}
	@Override
	public long getItemId(int position)
	{
		// A fixed id of 0 fits the single item that getCount reports.
		return 0;
	}
	
	
	/**
	 * Silences the lint warning about inflating with a null parent, which this method does when it
	 * inflates the days layout.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{		
		// A new holder is made on every call, and the adapter keeps the latest one.
		final RowHolder1 holder=new RowHolder1();
		// Stored so Visibility_gone can reach this inflation's views; a later getView overwrites
		// it, and views from earlier calls can then be reached only through their own view tree.
		mholder=holder;

				// A new layout is inflated on every call and the convertView passed in is ignored,
				// so no view is recycled. With a null root, the layout's root LayoutParams are not
				// resolved against parent.
				convertView=inflater.inflate(R.layout.days, null);
				// sub10 to sub17 hold the column heading letters; getView writes only sub11 to
				// sub17, one per day record, so sub10 keeps whatever text the layout gives it.
				holder.sub10 =(TextView)convertView.findViewById(R.id.sub10);
				holder.sub11 =(TextView)convertView.findViewById(R.id.sub11);
				holder.sub12 =(TextView)convertView.findViewById(R.id.sub12);
				holder.sub13 =(TextView)convertView.findViewById(R.id.sub13);
				holder.sub14 =(TextView)convertView.findViewById(R.id.sub14);
				holder.sub15 =(TextView)convertView.findViewById(R.id.sub15);
				holder.sub16 =(TextView)convertView.findViewById(R.id.sub16);
				holder.sub17 =(TextView)convertView.findViewById(R.id.sub17);

				// tv1 to tv7 follow the same per-record order: tv1 belongs to the first record and
				// tv7 to the seventh.
				holder.tv1=(TextView)convertView.findViewById(R.id.tv1);
				holder.tv2=(TextView)convertView.findViewById(R.id.tv2);
				holder.tv3=(TextView)convertView.findViewById(R.id.tv3);
				holder.tv4=(TextView)convertView.findViewById(R.id.tv4);
				holder.tv5=(TextView)convertView.findViewById(R.id.tv5);
				holder.tv6=(TextView)convertView.findViewById(R.id.tv6);
				holder.tv7=(TextView)convertView.findViewById(R.id.tv7);



				// ll1 to ll8 pair with llr1 to llr8 by number; the record at list index i shows
				// ll(i+2) and llr(i+2), so getView never switches on ll1 or llr1 and they keep
				// their layout visibility.
				holder.ll1=(LinearLayout)convertView.findViewById(R.id.ll1);
				holder.ll2=(LinearLayout)convertView.findViewById(R.id.ll2);
				holder.ll3=(LinearLayout)convertView.findViewById(R.id.ll3);
				holder.ll4=(LinearLayout)convertView.findViewById(R.id.ll4);
				holder.ll5=(LinearLayout)convertView.findViewById(R.id.ll5);
				holder.ll6=(LinearLayout)convertView.findViewById(R.id.ll6);
				holder.ll7=(LinearLayout)convertView.findViewById(R.id.ll7);
				holder.ll8=(LinearLayout)convertView.findViewById(R.id.ll8);

				holder.llr1=(LinearLayout)convertView.findViewById(R.id.llr1);
				holder.llr2=(LinearLayout)convertView.findViewById(R.id.llr2);
				holder.llr3=(LinearLayout)convertView.findViewById(R.id.llr3);
				holder.llr4=(LinearLayout)convertView.findViewById(R.id.llr4);
				holder.llr5=(LinearLayout)convertView.findViewById(R.id.llr5);
				holder.llr6=(LinearLayout)convertView.findViewById(R.id.llr6);
				holder.llr7=(LinearLayout)convertView.findViewById(R.id.llr7);
				holder.llr8=(LinearLayout)convertView.findViewById(R.id.llr8);


				// tv1 is shown for every list size, including an empty list; each branch that
				// handles the first record sets it again.
				holder.tv1.setVisibility(View.VISIBLE);
				// one column per timetable day, headed by the first letter of the day's name
				int size=mtime_tablelist.size();
				// At most one of the size branches runs. A list of 0 records, or of more than 7,
				// matches none of them, so no heading letter is written and no column is switched
				// on; the layout comes back as inflated, apart from tv1 being visible.
				if(size==1){
					// The day id must equal one of "1" to "7" for the column to be shown;
					// equalsIgnoreCase behaves like equals on digit strings. Any other id leaves
					// this column as the layout defines it, and a null id throws
					// NullPointerException.
					if(mtime_tablelist.get(0).getDayid().equalsIgnoreCase("1")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("2")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("3")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("4")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("5")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("6")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("7")){
					holder.ll2.setVisibility(View.VISIBLE);
					// substring(0, 1) keeps only the first character, so a record named "Monday"
					// heads its column with "M"; an empty name throws
					// StringIndexOutOfBoundsException.
					holder.sub11.setText(mtime_tablelist.get(0).getDayname().substring(0, 1));
					holder.tv1.setVisibility(View.VISIBLE);
					holder.llr2.setVisibility(View.VISIBLE);
				}
				}
				// For two records, columns 2 and 3 are filled from records 0 and 1. Each larger
				// size branch repeats the checks of the smaller ones and adds one more column.
				if(size==2){
					if(mtime_tablelist.get(0).getDayid().equalsIgnoreCase("1")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("2")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("3")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("4")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("5")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("6")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("7")){
						holder.ll2.setVisibility(View.VISIBLE);
						holder.sub11.setText(mtime_tablelist.get(0).getDayname().substring(0, 1));
						holder.tv1.setVisibility(View.VISIBLE);
						holder.llr2.setVisibility(View.VISIBLE);
					}
					// Columns follow list position, not the day id: a second record with day id
					// "6" still goes to ll3, sub12, tv2 and llr3.
					if(mtime_tablelist.get(1).getDayid().equalsIgnoreCase("1")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("2")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("3")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("4")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("5")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("6")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("7")){
						holder.ll3.setVisibility(View.VISIBLE);
						holder.sub12.setText(mtime_tablelist.get(1).getDayname().substring(0, 1));
						holder.tv2.setVisibility(View.VISIBLE);
						holder.llr3.setVisibility(View.VISIBLE);
					}
				}
				// With three days, entries 0 to 2 fill the first three columns.
				if(size==3){
					if(mtime_tablelist.get(0).getDayid().equalsIgnoreCase("1")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("2")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("3")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("4")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("5")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("6")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("7")){
						holder.ll2.setVisibility(View.VISIBLE);
						holder.sub11.setText(mtime_tablelist.get(0).getDayname().substring(0, 1));
						holder.tv1.setVisibility(View.VISIBLE);
						holder.llr2.setVisibility(View.VISIBLE);
					}
				
					if(mtime_tablelist.get(1).getDayid().equalsIgnoreCase("1")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("2")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("3")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("4")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("5")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("6")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("7")){
						holder.ll3.setVisibility(View.VISIBLE);
						holder.sub12.setText(mtime_tablelist.get(1).getDayname().substring(0, 1));
						holder.tv2.setVisibility(View.VISIBLE);
						holder.llr3.setVisibility(View.VISIBLE);
					}
					// Worked case: three records with ids "2", "9" and "4" show ll2 and ll4 with
					// letters in sub11 and sub13, while ll3, llr3 and tv2 stay as the layout set
					// them, because "9" fails the id check.
					if(mtime_tablelist.get(2).getDayid().equalsIgnoreCase("1")||mtime_tablelist.get(2).getDayid().equalsIgnoreCase("2")||mtime_tablelist.get(2).getDayid().equalsIgnoreCase("3")||mtime_tablelist.get(2).getDayid().equalsIgnoreCase("4")||mtime_tablelist.get(2).getDayid().equalsIgnoreCase("5")||mtime_tablelist.get(2).getDayid().equalsIgnoreCase("6")||mtime_tablelist.get(2).getDayid().equalsIgnoreCase("7")){
						holder.ll4.setVisibility(View.VISIBLE);
						holder.sub13.setText(mtime_tablelist.get(2).getDayname().substring(0, 1));
						holder.tv3.setVisibility(View.VISIBLE);
						holder.llr4.setVisibility(View.VISIBLE);
					}
				}
				// Four records add a fourth column, where record 3 uses ll5, sub14, tv4 and llr5.
				if(size==4){
					if(mtime_tablelist.get(0).getDayid().equalsIgnoreCase("1")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("2")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("3")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("4")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("5")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("6")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("7")){
						holder.ll2.setVisibility(View.VISIBLE);
						holder.sub11.setText(mtime_tablelist.get(0).getDayname().substring(0, 1));
						holder.tv1.setVisibility(View.VISIBLE);
						holder.llr2.setVisibility(View.VISIBLE);
					}
				
					if(mtime_tablelist.get(1).getDayid().equalsIgnoreCase("1")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("2")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("3")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("4")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("5")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("6")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("7")){
						holder.ll3.setVisibility(View.VISIBLE);
						holder.sub12.setText(mtime_tablelist.get(1).getDayname().substring(0, 1));
						holder.tv2.setVisibility(View.VISIBLE);
						holder.llr3.setVisibility(View.VISIBLE);
					}
					if(mtime_tablelist.get(2).getDayid().equalsIgnoreCase("1")||mtime_tablelist.get(2).getDayid().equalsIgnoreCase("2")||mtime_tablelist.get(2).getDayid().equalsIgnoreCase("3")||mtime_tablelist.get(2).getDayid().equalsIgnoreCase("4")||mtime_tablelist.get(2).getDayid().equalsIgnoreCase("5")||mtime_tablelist.get(2).getDayid().equalsIgnoreCase("6")||mtime_tablelist.get(2).getDayid().equalsIgnoreCase("7")){
						holder.ll4.setVisibility(View.VISIBLE);
						holder.sub13.setText(mtime_tablelist.get(2).getDayname().substring(0, 1));
						holder.tv3.setVisibility(View.VISIBLE);
						holder.llr4.setVisibility(View.VISIBLE);
					}
					if(mtime_tablelist.get(3).getDayid().equalsIgnoreCase("1")||mtime_tablelist.get(3).getDayid().equalsIgnoreCase("2")||mtime_tablelist.get(3).getDayid().equalsIgnoreCase("3")||mtime_tablelist.get(3).getDayid().equalsIgnoreCase("4")||mtime_tablelist.get(3).getDayid().equalsIgnoreCase("5")||mtime_tablelist.get(3).getDayid().equalsIgnoreCase("6")||mtime_tablelist.get(3).getDayid().equalsIgnoreCase("7")){
						holder.ll5.setVisibility(View.VISIBLE);
						holder.sub14.setText(mtime_tablelist.get(3).getDayname().substring(0, 1));
						holder.tv4.setVisibility(View.VISIBLE);
						holder.llr5.setVisibility(View.VISIBLE);
						
					}
				}
				// Five records reach a fifth column, where record 4 uses ll6, sub15, tv5 and llr6.
				if(size==5){
					if(mtime_tablelist.get(0).getDayid().equalsIgnoreCase("1")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("2")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("3")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("4")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("5")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("6")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("7")){
						holder.ll2.setVisibility(View.VISIBLE);
						holder.sub11.setText(mtime_tablelist.get(0).getDayname().substring(0, 1));
						holder.tv1.setVisibility(View.VISIBLE);
						holder.llr2.setVisibility(View.VISIBLE);
					}
				
					if(mtime_tablelist.get(1).getDayid().equalsIgnoreCase("1")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("2")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("3")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("4")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("5")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("6")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("7")){
						holder.ll3.setVisibility(View.VISIBLE);
						holder.sub12.setText(mtime_tablelist.get(1).getDayname().substring(0, 1));
						holder.tv2.setVisibility(View.VISIBLE);
						holder.llr3.setVisibility(View.VISIBLE);
					}
					if(mtime_tablelist.get(2).getDayid().equalsIgnoreCase("1")||mtime_tablelist.get(2).getDayid().equalsIgnoreCase("2")||mtime_tablelist.get(2).getDayid().equalsIgnoreCase("3")||mtime_tablelist.get(2).getDayid().equalsIgnoreCase("4")||mtime_tablelist.get(2).getDayid().equalsIgnoreCase("5")||mtime_tablelist.get(2).getDayid().equalsIgnoreCase("6")||mtime_tablelist.get(2).getDayid().equalsIgnoreCase("7")){
						holder.ll4.setVisibility(View.VISIBLE);
						holder.sub13.setText(mtime_tablelist.get(2).getDayname().substring(0, 1));
						holder.tv3.setVisibility(View.VISIBLE);
						holder.llr4.setVisibility(View.VISIBLE);
					}
					if(mtime_tablelist.get(3).getDayid().equalsIgnoreCase("1")||mtime_tablelist.get(3).getDayid().equalsIgnoreCase("2")||mtime_tablelist.get(3).getDayid().equalsIgnoreCase("3")||mtime_tablelist.get(3).getDayid().equalsIgnoreCase("4")||mtime_tablelist.get(3).getDayid().equalsIgnoreCase("5")||mtime_tablelist.get(3).getDayid().equalsIgnoreCase("6")||mtime_tablelist.get(3).getDayid().equalsIgnoreCase("7")){
						holder.ll5.setVisibility(View.VISIBLE);
						holder.sub14.setText(mtime_tablelist.get(3).getDayname().substring(0, 1));
						holder.tv4.setVisibility(View.VISIBLE);
						holder.llr5.setVisibility(View.VISIBLE);
					}
					if(mtime_tablelist.get(4).getDayid().equalsIgnoreCase("1")||mtime_tablelist.get(4).getDayid().equalsIgnoreCase("2")||mtime_tablelist.get(4).getDayid().equalsIgnoreCase("3")||mtime_tablelist.get(4).getDayid().equalsIgnoreCase("4")||mtime_tablelist.get(4).getDayid().equalsIgnoreCase("5")||mtime_tablelist.get(4).getDayid().equalsIgnoreCase("6")||mtime_tablelist.get(4).getDayid().equalsIgnoreCase("7")){
						holder.ll6.setVisibility(View.VISIBLE);
						holder.sub15.setText(mtime_tablelist.get(4).getDayname().substring(0, 1));	
						holder.tv5.setVisibility(View.VISIBLE);
						holder.llr6.setVisibility(View.VISIBLE);
						
					}	
				}

				// Six records add record 5 on ll7, sub16, tv6 and llr7.
				if(size==6){
					if(mtime_tablelist.get(0).getDayid().equalsIgnoreCase("1")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("2")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("3")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("4")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("5")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("6")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("7")){
						holder.ll2.setVisibility(View.VISIBLE);
						holder.sub11.setText(mtime_tablelist.get(0).getDayname().substring(0, 1));
						holder.tv1.setVisibility(View.VISIBLE);
						holder.llr2.setVisibility(View.VISIBLE);
					}
				
					if(mtime_tablelist.get(1).getDayid().equalsIgnoreCase("1")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("2")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("3")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("4")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("5")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("6")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("7")){
						holder.ll3.setVisibility(View.VISIBLE);
						holder.sub12.setText(mtime_tablelist.get(1).getDayname().substring(0, 1));
						holder.tv2.setVisibility(View.VISIBLE);
						holder.llr3.setVisibility(View.VISIBLE);
					}
					if(mtime_tablelist.get(2).getDayid().equalsIgnoreCase("1")||mtime_tablelist.get(2).getDayid().equalsIgnoreCase("2")||mtime_tablelist.get(2).getDayid().equalsIgnoreCase("3")||mtime_tablelist.get(2).getDayid().equalsIgnoreCase("4")||mtime_tablelist.get(2).getDayid().equalsIgnoreCase("5")||mtime_tablelist.get(2).getDayid().equalsIgnoreCase("6")||mtime_tablelist.get(2).getDayid().equalsIgnoreCase("7")){
						holder.ll4.setVisibility(View.VISIBLE);
						holder.sub13.setText(mtime_tablelist.get(2).getDayname().substring(0, 1));
						holder.tv3.setVisibility(View.VISIBLE);
						holder.llr4.setVisibility(View.VISIBLE);
					}
					if(mtime_tablelist.get(3).getDayid().equalsIgnoreCase("1")||mtime_tablelist.get(3).getDayid().equalsIgnoreCase("2")||mtime_tablelist.get(3).getDayid().equalsIgnoreCase("3")||mtime_tablelist.get(3).getDayid().equalsIgnoreCase("4")||mtime_tablelist.get(3).getDayid().equalsIgnoreCase("5")||mtime_tablelist.get(3).getDayid().equalsIgnoreCase("6")||mtime_tablelist.get(3).getDayid().equalsIgnoreCase("7")){
						holder.ll5.setVisibility(View.VISIBLE);
						holder.sub14.setText(mtime_tablelist.get(3).getDayname().substring(0, 1));
						holder.tv4.setVisibility(View.VISIBLE);
						holder.llr5.setVisibility(View.VISIBLE);
					}
					if(mtime_tablelist.get(4).getDayid().equalsIgnoreCase("1")||mtime_tablelist.get(4).getDayid().equalsIgnoreCase("2")||mtime_tablelist.get(4).getDayid().equalsIgnoreCase("3")||mtime_tablelist.get(4).getDayid().equalsIgnoreCase("4")||mtime_tablelist.get(4).getDayid().equalsIgnoreCase("5")||mtime_tablelist.get(4).getDayid().equalsIgnoreCase("6")||mtime_tablelist.get(4).getDayid().equalsIgnoreCase("7")){
						holder.ll6.setVisibility(View.VISIBLE);
						holder.sub15.setText(mtime_tablelist.get(4).getDayname().substring(0, 1));	
						holder.tv5.setVisibility(View.VISIBLE);
						holder.llr6.setVisibility(View.VISIBLE);
					}
					if(mtime_tablelist.get(5).getDayid().equalsIgnoreCase("1")||mtime_tablelist.get(5).getDayid().equalsIgnoreCase("2")||mtime_tablelist.get(5).getDayid().equalsIgnoreCase("3")||mtime_tablelist.get(5).getDayid().equalsIgnoreCase("4")||mtime_tablelist.get(5).getDayid().equalsIgnoreCase("5")||mtime_tablelist.get(5).getDayid().equalsIgnoreCase("6")||mtime_tablelist.get(5).getDayid().equalsIgnoreCase("7")){
						holder.ll7.setVisibility(View.VISIBLE);
						holder.sub16.setText(mtime_tablelist.get(5).getDayname().substring(0, 1));
						holder.tv6.setVisibility(View.VISIBLE);
						holder.llr7.setVisibility(View.VISIBLE);
						
					}	
				}
				// Seven records fill every column from ll2 to ll8; this is the largest size any
				// branch handles, so an eighth record would push the size to 8 and no column would
				// be switched on.
				if(size==7){
					if(mtime_tablelist.get(0).getDayid().equalsIgnoreCase("1")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("2")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("3")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("4")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("5")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("6")||mtime_tablelist.get(0).getDayid().equalsIgnoreCase("7")){
						holder.ll2.setVisibility(View.VISIBLE);
						holder.sub11.setText(mtime_tablelist.get(0).getDayname().substring(0, 1));
						holder.tv1.setVisibility(View.VISIBLE);
						holder.llr2.setVisibility(View.VISIBLE);
					}
					if(mtime_tablelist.get(1).getDayid().equalsIgnoreCase("1")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("2")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("3")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("4")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("5")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("6")||mtime_tablelist.get(1).getDayid().equalsIgnoreCase("7")){
						holder.ll3.setVisibility(View.VISIBLE);
						holder.sub12.setText(mtime_tablelist.get(1).getDayname().substring(0, 1));
						holder.tv2.setVisibility(View.VISIBLE);
						holder.llr3.setVisibility(View.VISIBLE);
					}
					if(mtime_tablelist.get(2).getDayid().equalsIgnoreCase("1")||mtime_tablelist.get(2).getDayid().equalsIgnoreCase("2")||mtime_tablelist.get(2).getDayid().equalsIgnoreCase("3")||mtime_tablelist.get(2).getDayid().equalsIgnoreCase("4")||mtime_tablelist.get(2).getDayid().equalsIgnoreCase("5")||mtime_tablelist.get(2).getDayid().equalsIgnoreCase("6")||mtime_tablelist.get(2).getDayid().equalsIgnoreCase("7")){
						holder.ll4.setVisibility(View.VISIBLE);
						holder.sub13.setText(mtime_tablelist.get(2).getDayname().substring(0, 1));
						holder.tv3.setVisibility(View.VISIBLE);
						holder.llr4.setVisibility(View.VISIBLE);
					}
					if(mtime_tablelist.get(3).getDayid().equalsIgnoreCase("1")||mtime_tablelist.get(3).getDayid().equalsIgnoreCase("2")||mtime_tablelist.get(3).getDayid().equalsIgnoreCase("3")||mtime_tablelist.get(3).getDayid().equalsIgnoreCase("4")||mtime_tablelist.get(3).getDayid().equalsIgnoreCase("5")||mtime_tablelist.get(3).getDayid().equalsIgnoreCase("6")||mtime_tablelist.get(3).getDayid().equalsIgnoreCase("7")){
						holder.ll5.setVisibility(View.VISIBLE);
						holder.sub14.setText(mtime_tablelist.get(3).getDayname().substring(0, 1));
						holder.tv4.setVisibility(View.VISIBLE);
						holder.llr5.setVisibility(View.VISIBLE);
					}
					if(mtime_tablelist.get(4).getDayid().equalsIgnoreCase("1")||mtime_tablelist.get(4).getDayid().equalsIgnoreCase("2")||mtime_tablelist.get(4).getDayid().equalsIgnoreCase("3")||mtime_tablelist.get(4).getDayid().equalsIgnoreCase("4")||mtime_tablelist.get(4).getDayid().equalsIgnoreCase("5")||mtime_tablelist.get(4).getDayid().equalsIgnoreCase("6")||mtime_tablelist.get(4).getDayid().equalsIgnoreCase("7")){
						holder.ll6.setVisibility(View.VISIBLE);
						holder.sub15.setText(mtime_tablelist.get(4).getDayname().substring(0, 1));	
						holder.tv5.setVisibility(View.VISIBLE);
						holder.llr6.setVisibility(View.VISIBLE);
					}
					if(mtime_tablelist.get(5).getDayid().equalsIgnoreCase("1")||mtime_tablelist.get(5).getDayid().equalsIgnoreCase("2")||mtime_tablelist.get(5).getDayid().equalsIgnoreCase("3")||mtime_tablelist.get(5).getDayid().equalsIgnoreCase("4")||mtime_tablelist.get(5).getDayid().equalsIgnoreCase("5")||mtime_tablelist.get(5).getDayid().equalsIgnoreCase("6")||mtime_tablelist.get(5).getDayid().equalsIgnoreCase("7")){
						holder.ll7.setVisibility(View.VISIBLE);
						holder.sub16.setText(mtime_tablelist.get(5).getDayname().substring(0, 1));
						holder.tv6.setVisibility(View.VISIBLE);
						holder.llr7.setVisibility(View.VISIBLE);
						
					}
					// Record 6 is the last one laid out and uses the highest-numbered views this
					// method touches: ll8, sub17, tv7 and llr8.
					if(mtime_tablelist.get(6).getDayid().equalsIgnoreCase("1")||mtime_tablelist.get(6).getDayid().equalsIgnoreCase("2")||mtime_tablelist.get(6).getDayid().equalsIgnoreCase("3")||mtime_tablelist.get(6).getDayid().equalsIgnoreCase("4")||mtime_tablelist.get(6).getDayid().equalsIgnoreCase("5")||mtime_tablelist.get(6).getDayid().equalsIgnoreCase("6")||mtime_tablelist.get(6).getDayid().equalsIgnoreCase("7")){
						holder.ll8.setVisibility(View.VISIBLE);
						holder.sub17.setText(mtime_tablelist.get(6).getDayname().substring(0, 1));
						holder.tv7.setVisibility(View.VISIBLE);
						holder.llr8.setVisibility(View.VISIBLE);
					}
				}


			
		// Returns the newly inflated layout. Views this method did not switch on keep the
		// visibility set in the layout file, since getView sets VISIBLE but never GONE.
		return convertView;
	}
	/**
	 * Holds references to one inflation's views; being static, it keeps no reference to the
	 * adapter.
	 */
	static class RowHolder1 
	{
		/**
		 * Each holder points at the views from the getView call that made it.
		 */
		LinearLayout ll1,ll2,ll3,ll4,ll5,ll6,ll7,ll8,llr1,llr2,llr3,llr4,llr5,llr6,llr7,llr8;
		/**
		 * getView never assigns tv8 or thinline, so these two fields stay null on every holder.
		 */
		TextView sub10,sub11,sub12,sub13,sub14,sub15,sub16,sub17,tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,thinline;
		
	}
	/**
	 * Hides the day columns of the grid that getView most recently inflated, because it works
	 * through the holder the adapter keeps. Calling it before any getView throws NullPointerException,
	 * since no holder is kept yet. sub10 to sub17, tv8 and thinline are not touched.
	 */
	private void Visibility_gone()
	{
		// GONE takes the views out of the layout, so they use no space, unlike INVISIBLE, which
		// would leave blank columns behind.
		mholder.ll1.setVisibility(View.GONE);
		mholder.ll2.setVisibility(View.GONE);
		mholder.ll3.setVisibility(View.GONE);
		mholder.ll4.setVisibility(View.GONE);
		mholder.ll5.setVisibility(View.GONE);
		mholder.ll6.setVisibility(View.GONE);
		mholder.ll7.setVisibility(View.GONE);
		mholder.ll8.setVisibility(View.GONE);
		
		// The llr views are hidden with the same numbers as the ll views, so each pair stays in
		// the same state, as getView also shows them together.
		mholder.llr1.setVisibility(View.GONE);
		mholder.llr2.setVisibility(View.GONE);
		mholder.llr3.setVisibility(View.GONE);
		mholder.llr4.setVisibility(View.GONE);
		mholder.llr5.setVisibility(View.GONE);
		mholder.llr6.setVisibility(View.GONE);
		mholder.llr7.setVisibility(View.GONE);
		mholder.llr8.setVisibility(View.GONE);
		
		
		// The text in the heading letters stays set; only the surrounding views are hidden. A
		// later getView does not reveal these views again, because it inflates a new layout.
		mholder.tv1.setVisibility(View.GONE);
		mholder.tv2.setVisibility(View.GONE);
		mholder.tv3.setVisibility(View.GONE);
		mholder.tv4.setVisibility(View.GONE);
		mholder.tv5.setVisibility(View.GONE);
		mholder.tv6.setVisibility(View.GONE);
		mholder.tv7.setVisibility(View.GONE);
	}
}
