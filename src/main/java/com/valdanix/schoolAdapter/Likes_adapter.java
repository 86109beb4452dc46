/*
 * Shows who liked a news or events item, taking its rows from the like list of the first element
 * of newseventsdata. Each row gets the liker's name, a relative "ago" time and a photo. The time
 * is found by parsing the like's timestamp as dd-MM-yyyy HH:mm:ss and comparing it with the
 * current time cut to whole seconds. The text then uses the largest non-zero unit, from seconds up
 * to years.
 */
package com.valdanix.schoolAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdanix.downloadimages.ImageLoader;
import com.valdanix.downloadimages.Utils;
import com.valdanix.schoolsapp.NewsEventsUtils;
import com.schoolshare.pps_nabha.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Likes_adapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	/**
	 * Only element 0 is ever read, so getCount fails with an index error if this list is empty.
	 */
	private ArrayList<NewsEventsUtils> newseventsdata;
	private ImageLoader imageLoader;
	private Handler handler;
	Bitmap bitmap;


	public Likes_adapter(Context applicationContext,

						 ArrayList<NewsEventsUtils> newseventsdata) {
		this.context = applicationContext;
		this.newseventsdata = newseventsdata;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return newseventsdata.get(0).getLikedata().size();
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
		ImageView profile_image;
		TextView time, name;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The same format is used to write out the current time and to parse the like time, so
		// both are compared at whole-second precision.
		SimpleDateFormat mDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

		RowHolder holder = new RowHolder();
		View rowview = inflater.inflate(R.layout.like_adapter, null);
		holder.time = (TextView) rowview.findViewById(R.id.time);
		holder.name = (TextView) rowview.findViewById(R.id.name);
		holder.profile_image = (ImageView) rowview
				.findViewById(R.id.profile_image);
		holder.name.setText(newseventsdata.get(0).getLikedata().get(position)
				.getLikedbyname());
		Calendar c = Calendar.getInstance();
		// Formatting the current time and parsing it back drops the milliseconds, so a like made
		// in the same second as now gives a difference of 0.
		String currentDateandTime1 = mDateFormat.format(c
				.getTime());
		String datee=newseventsdata.get(0).getLikedata().get(position).getLikedon();

		Date d1;
		try {
			d1 = mDateFormat.parse(currentDateandTime1);
			final Date d2 = mDateFormat.parse(datee);

			// Get msec from each, and subtract.
			long diff = d2.getTime() - d1.getTime();
			// Each part is the remainder within its unit. For example, a difference of 90061000 ms
			// gives 1 day, 1 hour, 1 minute and 1 second.
			long diffSeconds = diff / 1000 % 60;
			long diffMinutes = diff / (60 * 1000) % 60;
			long diffHours = diff / (60 * 60 * 1000) % 24;
			long diffDays = diff / (24 * 60 * 60 * 1000);
			// For a past like the difference is negative, and Java's remainder keeps that sign, so
			// each part is made positive before the text is chosen.
			if (diffSeconds < 0) {
				diffSeconds = -diffSeconds;
			}
			if (diffMinutes < 0) {
				diffMinutes = -diffMinutes;
			}
			if (diffHours < 0) {
				diffHours = -diffHours;
			}
			if (diffDays < 0) {
				diffDays = -diffDays;
			}
			// day count before it is turned into months below
			long totalDays = diffDays;
			if (diffDays == 0 && diffHours == 0 && diffMinutes == 0 && diffSeconds == 0) {
				holder.time.setText("now");
			} else {
				if (diffDays == 0 && diffHours == 0 && diffMinutes == 0) {
					// Within the first minute, 1 to 20 seconds show "few Sec ago" and 21 to 59
					// show the count.
					if (diffSeconds <= 20 && diffSeconds > 0) {
						holder.time.setText("few Sec ago");
					} else {
						holder.time.setText(diffSeconds + "  Sec ago");
					}
				} else {
					if (diffDays == 0 && diffHours == 0) {
						// Minutes are at least 1 here because the all-zero-minute case was handled
						// above, so 1 gets the singular form.
						if (diffMinutes <= 1) {
							holder.time.setText(diffMinutes + "  min ago");
						} else {
							holder.time.setText(diffMinutes + "  mins ago");
						}
					} else {
						if (diffDays == 0) {
							if (diffHours <= 1) {
								holder.time.setText(diffHours + "  hour ago");
							} else {
								holder.time.setText(diffHours + "  hours ago");
							}
						} else {
							// Whole days map to Yesterday for 1 day, to weeks for exactly 7, 14,
							// 21 or 28 days, and to a day count for the other values under 30.
							// From 30 days on, the count is divided by 30 into months, so 75 days
							// shows "2  months ago".
							if (diffDays == 1) {
								holder.time.setText("Yesterday");
							} else if (diffDays == 2) {
								holder.time.setText(diffDays + "  days ago");
							} else if (diffDays == 3) {
								holder.time.setText(diffDays + "  days ago");
							} else if (diffDays == 4) {
								holder.time.setText(diffDays + " days ago");
							} else if (diffDays == 5) {
								holder.time.setText(diffDays + " days ago");
							} else if (diffDays == 6) {
								holder.time.setText(diffDays + " days ago");
							} else if (diffDays == 7) {
								holder.time.setText("1  week ago");
							} else if (diffDays == 14) {
								holder.time.setText("2  weeks ago");
							} else if (diffDays == 21) {
								holder.time.setText("3  weeks ago");
							} else if (diffDays == 28) {
								holder.time.setText("4  weeks ago");
							} else {
								if (diffDays < 30) {
									holder.time.setText(diffDays + "  days ago");
								} else {
									diffDays = diffDays / 30;
									if (diffDays <= 1) {
										holder.time.setText(diffDays + "  month ago");
									} else {
										holder.time.setText(diffDays + "  months ago");
									}
								}
							}
						}
					}
				}
			}
			// This check runs after the chain and overwrites its text using the day count saved
			// before the month division. So 400 days shows "1  year ago", not 13 months.
			if (totalDays >= 365) {
				diffDays = totalDays / 365;
				if (diffDays <= 1) {
					holder.time.setText(diffDays + "  year ago");
				} else {
					holder.time.setText(diffDays + "  years ago");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// A null or empty user image url uses the placeholder drawable, decoded directly instead
		// of going through ImageLoader.
		if (newseventsdata.get(0).getLikedata().get(position).getUserimageurl() != null && !newseventsdata.get(0).getLikedata().get(position).getUserimageurl().equalsIgnoreCase("")) {

			imageLoader.DisplayImage(newseventsdata.get(0).getLikedata().get(position).getUserimageurl(), holder.profile_image);
		} else {
			holder.profile_image.setImageBitmap(Utils.decodeRawResource(context.getResources(), R.drawable.userplaceholder));
		}
		return rowview;
	}
}
