/*
 * Shows the reward popup for the current user and marks it as seen. On create, a background thread
 * fetches the popup for the first child's user and session, parses it into popups and signals
 * handler, which fills the texts from the first entry. That handler then starts two more threads.
 * One loads the full-resolution icon through getBitmap and signals handler2 to show it or a
 * default drawable; the other posts the student reward id to the seen endpoint. The bitmap and
 * popups fields are shared between these threads and the main thread.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdanix.downloadimages.FileCache;
import com.valdanix.downloadimages.ImageLoader;
import com.valdanix.downloadimages.Utils;
import com.valdanix.webservices.Webservices;
import com.schoolshare.pps_nabha.R;
import com.splunk.mint.Mint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.commons.httpclient.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Reward_popup extends Activity {
	ImageLoader imageLoader;
	TextView reward_name, teacher_name, designation, time;
	ImageView reward_image;
	Button cross;
	/**
	 * Replaced wholesale by the background fetch before handler runs; only the first entry is ever
	 * shown.
	 */
	ArrayList<Reward_popuputils> popups = new ArrayList<Reward_popuputils>();
	private Handler handler, handler2;
	private Webservices webservices;
	Bitmap bitmap;
	/**
	 * Indexed by the month number minus one, so only months 1 to 12 map to a name.
	 */
	private final String[] months = { "January", "February", "March", "April",
			"May", "June", "July", "August", "September", "October",
			"November", "December" };
	String url;
	LinearLayout ll_cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
		setContentView(R.layout.reward_popup);
		reward_name = (TextView) findViewById(R.id.reward_name);
		teacher_name = (TextView) findViewById(R.id.teacher_name);
		designation = (TextView) findViewById(R.id.designation);
		time = (TextView) findViewById(R.id.time);
		reward_image = (ImageView) findViewById(R.id.image_popup);
		cross = (Button) findViewById(R.id.cancel);
		webservices = new Webservices();
		imageLoader = new ImageLoader(Reward_popup.this);
		// Finishes on the first touch event it receives, usually the press down, without waiting
		// for a full click.
		cross.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				finish();
				return false;
			}
		});

		// Runs on the main thread after getBitmap returns, so the image view is only touched
		// there. A null bitmap means both the cache lookup and the download failed.
		handler2 = new Handler() {
			public void handleMessage(Message m) {
				if (bitmap != null) {
					reward_image.setImageBitmap(bitmap);
				} else {
					reward_image.setImageResource(R.drawable.reward_default);
				}
			}

		};

		handler = new Handler() {

			public void handleMessage(Message m) {

				reward_name.setText(popups.get(0).getRewardTitle());
				teacher_name.setText(popups.get(0).getAssignedBy());
				designation.setText(popups.get(0).getAssignedByRoleName());
				String lastchar = ".";
				// Finds the last dot so the suffix can go before the extension. An icon path
				// ending in "star.png" gives str ".png", and the replace plus concat turns it into
				// "star_fullres_m.png".
				int pos = popups.get(0).getRewardIconPath()
						.lastIndexOf(lastchar);
				String str = popups.get(0).getRewardIconPath()
						.substring(pos);
				// full resolution variant of the icon: name_fullres_m.ext
				String url = popups.get(0).getRewardIconPath()
						.replace(str, "_fullres_m").concat(str);
				if (!url.equalsIgnoreCase("")) {
					Thread thread10 = new Thread() {
						public void run() {
							bitmap = getBitmap(url);

							handler2.sendEmptyMessage(0);
						}
					};
					thread10.start();

				}

				// AssignedOn is split on dashes into day, month and year. For example, parts "7"
				// and "3" followed by a year give "7 March, " and then the year.
				String[] separated = popups.get(0).getAssignedOn().split("-");
				String date = separated[0];
				int month = Integer.parseInt(separated[1]);
				String year = separated[2];
				time.setText(date + " " + months[month - 1] + ", " + year);
				try {
					// mark the reward popup as seen
					Thread thread10 = new Thread() {
						public void run() {
							// Marks the popup as seen in the background. The parsed status only
							// changes the local resp, and nothing is shown to the user.
							if (Webservices
									.isInternetConnected(Reward_popup.this)) {
								try {
									if (Webservices.childInfoList.size() != 0) {

										NameValuePair[] nameValuePair = {
												new NameValuePair("userid",
														Webservices.childInfoList
																.get(0)
																.getUserid()),
												new NameValuePair(
														"studentrewardid",
														popups.get(0)
																.getStudentRewardId()) };
										String resp = webservices
												.callWebserviceforrewardpopup_seen(
														nameValuePair,
														Webservices.REWARD_POPUP_SEEN);
										try {
											JSONObject jobjroot = new JSONObject(
													resp);

											JSONObject jobjstatus = jobjroot
													.getJSONObject("status");
											if (jobjstatus.getString("success")
													.equalsIgnoreCase("false")) {

												resp = jobjstatus
														.getString("errormsg");
											} else {
												resp = jobjstatus
														.getString("success");
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					};
					thread10.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// Starts the chain; nothing is displayed unless there is a connection and at least one
		// child entry.
		Thread thread10 = new Thread() {
			public void run() {
				try {
					if (Webservices.isInternetConnected(Reward_popup.this)) {
						if (Webservices.childInfoList.size() != 0) {

							String resp = webservices
									.callWebservicereward_popup(
											null,
											Webservices.REWARD_POPUP
													+ "userid="
													+ Webservices.childInfoList
															.get(0).getUserid()
													+ "&sessionid="
													+ Webservices.childInfoList
															.get(0)
															.getCurrentsession());

							popups = webservices.Parsereward_popup(resp);
							handler.sendEmptyMessage(0);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
		thread10.start();
	}

	/**
	 * Looks in the file cache first, keyed by URL, and downloads only on a miss. The stream is
	 * written into the same cache file before decoding, so later calls for that URL find it in the
	 * cache.
	 */
	private Bitmap getBitmap(String url) {
		File f = null;
		Bitmap b = null;
		FileCache fileCache = new FileCache(Reward_popup.this);
		if (url != null) {
			f = fileCache.getFile(url);
			// Is the bitmap in our cache?
			b = decodeFile(f);
		}
		if (b != null)
			return b;

		// Nope, have to download it
		try {
			URL imageUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) imageUrl
					.openConnection();
			// Both connecting and reading give up after 30 seconds; the error lands in the catch
			// below and the method returns null.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setInstanceFollowRedirects(true);
			try {
				Utils.CopyStreamToFile(conn.getInputStream(), f);
			} finally {
				conn.disconnect();
			}
			b = decodeFile(f);
			return b;
		} catch (Throwable ex) {
			ex.printStackTrace();
			// Catching Throwable also covers an OutOfMemoryError from decoding, in which case the
			// image loader's cache is cleared to free memory.
			if (ex instanceof OutOfMemoryError)
				imageLoader.clearCache();
			return null;
		}
	}

	/**
	 * Decodes in two passes: the first reads only the image size, the second decodes at a
	 * power-of-two sample size. A missing file returns null without logging.
	 */
	private Bitmap decodeFile(File f) {
		try {
			// decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream stream1 = new FileInputStream(f);
			BitmapFactory.decodeStream(stream1, null, o);
			stream1.close();

			final int REQUIRED_SIZE = 85;
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			// Halves both sides while both halves stay at least 85. For example, 400 by 300
			// becomes 200 by 150 with scale 2, then stops because 75 is below 85, so the image
			// decodes at about 200 by 150.
			while (true) {
				if (width_tmp / 2 < REQUIRED_SIZE
						|| height_tmp / 2 < REQUIRED_SIZE)
					break;
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			FileInputStream stream2 = new FileInputStream(f);
			Bitmap bitmap = BitmapFactory.decodeStream(stream2, null, o2);
			stream2.close();
			return bitmap;
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

}
