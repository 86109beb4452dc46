/*
 * Binds a list of circular records to list rows, mixing date header rows with circular rows in one
 * list. getView picks the layout by isSection(). Header rows show a reformatted date. Circular
 * rows fill in title, number, year, sender and author when tag is "p", and always get a click
 * handler. The handler reads the static drawer flag on Leave_Management and either hides that
 * drawer or starts CircularDetail with the row's fields as extras. The fields no and year are
 * shared by all rows and are rewritten both while binding and on click.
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

import com.valdanix.schoolsapp.AllCircularData;
import com.valdanix.schoolsapp.CircularDetail;
import com.valdanix.schoolsapp.Leave_Management;
import com.schoolshare.pps_nabha.R;

import java.util.ArrayList;

public class Circular_Adapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private ArrayList<AllCircularData> mAllcirculardata;
	private String tag;
	/**
	 * Shared across every row: getView and each click handler overwrite them, so their values
	 * belong to whichever row wrote last.
	 */
	String no,year;
	ArrayList<String> permi = new ArrayList<String>();

	String[] month = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug",
			"Sep", "Oct", "Nov", "Dec" };

	public Circular_Adapter(Context context,
			ArrayList<AllCircularData> mAllcirculardata, String tag,
			ArrayList<String> permi1) {

		this.mAllcirculardata = mAllcirculardata;
		mContext = context;
		this.tag = tag;
		permi = permi1;

		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * The count includes header rows, since headers and circulars share one list.
	 */
	public int getCount() {
		return mAllcirculardata.size();
	}

	/**
	 * getItem and getItemId return fixed values; getView reads rows straight from mAllcirculardata
	 * by position instead.
	 */
	public Object getItem(int item) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Groups one row's views for a single binding; a new holder is made per call and is not
	 * attached to the view with setTag.
	 */
	class RowHolder {
		TextView heading, circularno, year, teachername, principal,
				teacher_principal, divider_txt;
		ImageView arrow;
		LinearLayout ll, ll_principal, ll_teacher;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Both typefaces are loaded from assets on every getView call; face styles header dates
		// and face1 the sender role text.
		Typeface face1 = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/Roboto-MediumItalic.ttf");
		Typeface face = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/Roboto-Italic.ttf");
		RowHolder holder = null;
		// In both branches convertView is replaced by a fresh inflation, so a recycled view passed
		// in is never reused.
		if (mAllcirculardata.get(position).isSection()) {

			convertView = mInflater.inflate(R.layout.section_row, null);

			// The created-on string must split into at least three hyphen-separated parts with a
			// numeric first part: a first part "05" shows as 5, followed by the second part and,
			// after a comma, the third. A non-numeric first part throws NumberFormatException.
			String section[] = mAllcirculardata.get(position).getCreatedon()
					.split("-");

			TextView textview = (TextView) convertView
					.findViewById(R.id.app_txt);
			textview.setText((Integer.parseInt(section[0])) + " " + section[1]
					+ ", " + section[2]);
			textview.setTypeface(face);

		} else {

			holder = new RowHolder();

			convertView = mInflater.inflate(R.layout.circullar_adapter, null);

			holder.heading = (TextView) convertView.findViewById(R.id.heading);
			holder.circularno = (TextView) convertView
					.findViewById(R.id.circularno);
			holder.teachername = (TextView) convertView
					.findViewById(R.id.teachername);

			holder.year = (TextView) convertView.findViewById(R.id.year);

			holder.principal = (TextView) convertView
					.findViewById(R.id.principal);
			holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);

			holder.ll = (LinearLayout) convertView.findViewById(R.id.ll_row);
			holder.ll_principal = (LinearLayout) convertView
					.findViewById(R.id.ll_principal);
			holder.ll_teacher = (LinearLayout) convertView
					.findViewById(R.id.ll_teacher);
			holder.teacher_principal = (TextView) convertView
					.findViewById(R.id.teacher_principal);
			holder.divider_txt = (TextView) convertView
					.findViewById(R.id.divider_txt);

			// Hides the divider when the next row is a date header. The lookup runs only when this
			// is not the last row and the list has more than two rows, so position + 1 stays in
			// range. Example: with size 5, position 2 and a header at 3, the divider is hidden.
			if (mAllcirculardata.size() != (position + 1)
					&& mAllcirculardata.size() > 2) {

				if (mAllcirculardata.get(position + 1).isSection()) {

					holder.divider_txt.setVisibility(View.GONE);

				}
			}
			// The last row never shows a divider.
			if (mAllcirculardata.size() == position + 1) {

				holder.divider_txt.setVisibility(View.GONE);

			}

			// Text fields are filled only for tag "p"; for any other tag the row keeps the
			// layout's default text but still gets the click handler.
			if (tag.equalsIgnoreCase("p")) {

				// no takes the first two characters and year the last four of the circular number,
				// so "12/ADM/2021" gives "12" and "2021". A number shorter than four characters
				// throws StringIndexOutOfBoundsException. When the number is null, both fields
				// keep the last bound row's values.
				if (mAllcirculardata.get(position).getCircularNo() != null) {
					no = mAllcirculardata.get(position).getCircularNo()
							.substring(0, 2);
					
					year = mAllcirculardata.get(position).getCircularNo().substring(mAllcirculardata.get(position)
							.getCircularNo().length()-4,mAllcirculardata.get(position)
							.getCircularNo().length());
				}
				
				
				// equalsIgnoreCase(null) is always false, so only the empty-string test decides. A
				// null title throws NullPointerException, and an empty one leaves the layout's
				// heading text.
				if ((!mAllcirculardata.get(position).getCircularTitle()
						.equalsIgnoreCase(null) && !mAllcirculardata.get(
						position).getCircularTitle().equalsIgnoreCase(""))) {

					holder.heading.setText(mAllcirculardata.get(position)
							.getCircularTitle());
				}
				holder.circularno.setText("Circular No. " + no);
				holder.year.setText(year);

				if ((!mAllcirculardata.get(position).getSenderrolealias()
						.equalsIgnoreCase(null) && !mAllcirculardata.get(
						position).getSenderrolealias().equalsIgnoreCase(""))) {
					
					// A "principal" alias shows the principal block with the alias as is. Any
					// other alias shows the teacher block with hyphens turned into spaces, so
					// "class-teacher" becomes "class teacher".
					if(mAllcirculardata.get(position).getSenderrolealias().equalsIgnoreCase("principal")){
					holder.ll_principal.setVisibility(View.VISIBLE);
					
					holder.principal.setText(mAllcirculardata.get(position).getSenderrolealias());
					holder.principal.setTypeface(face1);
					}
					else{
						holder.ll_teacher.setVisibility(View.VISIBLE);
						holder.teacher_principal.setText(mAllcirculardata.get(position).getSenderrolealias().replace("-", " "));
						holder.teacher_principal.setTypeface(face1);
						
					}
					
				}
				
				if ((!mAllcirculardata.get(position).getCreatedby()
						.equalsIgnoreCase(null) && !mAllcirculardata.get(
						position).getCreatedby().equalsIgnoreCase(""))) {
					// The author line gets a "By " prefix and is skipped when the name is empty.
					holder.teachername.setText("By "+ mAllcirculardata.get(position).getCreatedby());
				}
			}

			holder.ll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// While Leave_Management.drawerHidden is false, a tap only sets the flag and hides the
					// shared drawer. The detail screen opens only on a tap made while the flag is
					// true.
					if (Leave_Management.drawerHidden == false) {
						Leave_Management.drawerHidden = true;
						Leave_Management.drawer_ll.setVisibility(View.GONE);
					} else if (Leave_Management.drawerHidden == true) {

						for (int i = 0; i < mAllcirculardata.size(); i++) {

						}

						// Extras are read from the tapped row at click time and passed under fixed
						// string keys.
						Intent n = new Intent(mContext, CircularDetail.class);
						n.putExtra("Circularid", mAllcirculardata.get(position)
								.getCircularId());
						n.putExtra("CircularHeading", mAllcirculardata
								.get(position).getCircularTitle());
						
						// no and year are recomputed here without a null check, so the extras
						// match this row rather than the last one bound. This overwrites the
						// shared fields again.
						no = mAllcirculardata.get(position).getCircularNo()
								.substring(0, 2);
						
						year = mAllcirculardata.get(position).getCircularNo().substring(mAllcirculardata.get(position)
								.getCircularNo().length()-4,mAllcirculardata.get(position)
								.getCircularNo().length());
						n.putExtra("CircularNumber", no);
						n.putExtra("Circularyear", year);
						String time = mAllcirculardata.get(position)
								.getCreatedonwithtime();
						n.putExtra("Circulateddate", mAllcirculardata
								.get(position).getCreatedon());
						n.putExtra("CircularTime", time);
						n.putExtra("createdBy", mAllcirculardata.get(position)
								.getCreatedby());
						n.putExtra("createdByalias", mAllcirculardata
								.get(position).getSenderrolealias());
						n.putExtra("CircularMessage", mAllcirculardata
								.get(position).getCircularMessage());
						n.putExtra("FileName", mAllcirculardata.get(position)
								.getFileName());
						mContext.startActivity(n);

					}
				}
			});

		}

		return convertView;
	}

}
