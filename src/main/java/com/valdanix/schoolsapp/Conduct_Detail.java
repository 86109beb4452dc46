/*
 * Shows one conduct record from Intent extras and, when online, reports to the web service that
 * the current user has seen it. The date, heading, description, author, time and seriousness flag
 * all come from extras. The seen report runs on a separate thread so the network call stays off
 * onCreate, and its reply is kept in resp.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdanix.webservices.Webservices;
import com.schoolshare.pps_nabha.R;
import com.splunk.mint.Mint;

import org.apache.commons.httpclient.NameValuePair;

public class Conduct_Detail extends Activity {
	TextView tvdate, tvmsg, heading, tvteachername, tvtime;
	String resp = "";
	String userid, conductid ;
	LinearLayout ll_serious;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
		setContentView(R.layout.conduct_detail);
		inview();
		Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-MediumItalic.ttf");
		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Italic.ttf");
		Typeface font2 = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Regular.ttf");

		// The date needs at least three dash-separated parts with a numeric first part; for
		// example "05-Mar-2020" becomes " 5 Mar, 2020 ", since parseInt drops the leading zero.
		String date = getIntent().getStringExtra("Conductddate");
		String[] splitdate = date.split("-");
		tvdate.setText(" "+Integer.parseInt(splitdate[0])+" "+splitdate[1]+", "+splitdate[2]+" ");
		heading.setText(getIntent().getStringExtra("Conductheading"));
		tvmsg.setText(getIntent().getStringExtra("Conductdesc"));
		tvteachername.setText("By " + getIntent().getStringExtra("createdBy")
				+ " | ");
		tvtime.setText(" | " + getIntent().getStringExtra("ConductTime"));
		String isSerious = getIntent().getStringExtra("isserious");
		// Any value other than "true", in any letter case, hides the serious-offence marker.
		if(isSerious.equalsIgnoreCase("true")){
			ll_serious.setVisibility(View.VISIBLE);
		}else{
			ll_serious.setVisibility(View.GONE);
		}

		final Webservices webservices = new Webservices();

			tvmsg.setTypeface(font2);
			tvdate.setTypeface(font);
			heading.setTypeface(font2);
		
		try {
			// Both a connection and at least one child entry are required; the user id comes from
			// the first child.
			if (Webservices.isInternetConnected(Conduct_Detail.this) 
					&& Webservices.childInfoList.size() != 0){
				userid = Webservices.childInfoList.get(0).getUserid();
				conductid = getIntent().getStringExtra("Conductid");

				// Runs the seen call away from the UI thread.
				Thread t = new Thread() {
					public void run() {
						// User Webservice

						NameValuePair[] params = {
								new NameValuePair("userid", userid),
								new NameValuePair("conductid", conductid) };
						resp = webservices.callWebserviceforseen_conduct(params,
								Webservices.SEEN_CONDUCT_COUNT);
					}
				};
				t.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
				

	}

	/**
	 * Must run after setContentView, because findViewById searches the layout set there.
	 */
	private void inview() {
		tvteachername = (TextView) findViewById(R.id.teachername);
		tvtime = (TextView) findViewById(R.id.time);
		heading = (TextView) findViewById(R.id.heading);
		tvmsg = (TextView) findViewById(R.id.circular_detail);
		tvdate = (TextView) findViewById(R.id.date);
		ll_serious = (LinearLayout) findViewById(R.id.isseriouson);

	}

}
