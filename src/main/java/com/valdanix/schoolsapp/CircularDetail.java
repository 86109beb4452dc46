/*
 * Displays one circular entirely from intent extras: heading, number, author, year, message, a
 * formatted date, and either a principal or a teacher block chosen by createdByalias. When a
 * FileName extra is present, it shows a clickable "Download PDF" link. When online with a known
 * user, it then reports on a worker thread that this user has seen the circular. The screen does
 * not wait for that reply.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdanix.webservices.Webservices;
import com.schoolshare.pps_nabha.R;
import com.splunk.mint.Mint;

import org.apache.commons.httpclient.NameValuePair;

public class CircularDetail extends Activity {

	TextView tvheading, tvcircularno, tvteachername, tvdate, tvyear, tvprincipal, tvmsg, teacher_principal,downloadpdf;
	TextView title;
	LinearLayout ll_principal, ll_teacher,ll_downloadpdf;
	String userid, circularid;
	private String resp = "";
	ImageView downloadpdfimage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
		setContentView(R.layout.received_circular);
		inview();
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-MediumItalic.ttf");
		Typeface tf1 = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Italic.ttf");
		Typeface tf2 = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Regular.ttf");
		String date = getIntent().getStringExtra("Circulateddate");
		// The date extra must be present and split into at least three dash-separated parts. The
		// first part goes through parseInt, so "07" is shown as 7, and the text reads "7 <second
		// part>, <third part>".
		String[] splittedarray = date.split("-");
		tvdate.setText(Integer.parseInt(splittedarray[0]) + " "
				+ splittedarray[1] + ", " + splittedarray[2]);
		tvheading.setText(getIntent().getStringExtra("CircularHeading"));
		tvcircularno.setText("Circular No. "
				+ getIntent().getStringExtra("CircularNumber"));
		tvteachername.setText("By "
				+ getIntent().getStringExtra("createdBy") + " |");
		tvyear.setText(getIntent().getStringExtra("Circularyear"));
		tvyear.setTypeface(tf1);
		// createdByalias must be present. "principal" in any case selects the principal block. Any
		// other value selects the teacher block with dashes turned into spaces, so "class-teacher"
		// shows as "class teacher".
		if (getIntent().getStringExtra("createdByalias").equalsIgnoreCase(
				"principal")) {
			ll_principal.setVisibility(View.VISIBLE);
			tvprincipal.setText(getIntent().getStringExtra("createdByalias"));
			tvprincipal.setTypeface(tf);
		} else {
			ll_teacher.setVisibility(View.VISIBLE);
			teacher_principal.setText(getIntent().getStringExtra("createdByalias").replace("-", " "));
			teacher_principal.setTypeface(tf);
		}
		// The link appears only for a non-null, non-empty FileName. Html.fromHtml turns the anchor
		// into a URL span, and LinkMovementMethod on the next line makes it respond to taps.
		if (getIntent().getStringExtra("FileName") != null && !getIntent().getStringExtra("FileName").equalsIgnoreCase("")) {
			ll_downloadpdf.setVisibility(View.VISIBLE);
			downloadpdfimage.setVisibility(View.VISIBLE);
			downloadpdf.setText(Html.fromHtml("<a href='" + getIntent().getStringExtra("FileName") + "'>Download PDF</a>"));
		}
		downloadpdf.setMovementMethod(LinkMovementMethod.getInstance());
		final Webservices webservices = new Webservices();
		tvmsg.setText(getIntent().getStringExtra("CircularMessage"));
		tvmsg.setTypeface(tf2);
		tvdate.setTypeface(tf1);
		title.setTypeface(tf2);
		try {
			// The seen report needs both a connection and a child record. Otherwise it is skipped
			// silently. Its reply goes into resp, and nothing on this screen waits for it.
			if (Webservices.isInternetConnected(CircularDetail.this)) {
				if (Webservices.childInfoList.size() != 0) {
					userid = Webservices.childInfoList.get(0).getUserid();
					circularid = getIntent().getStringExtra("Circularid");
					// Mark the circular as seen on the server
					new Thread() {
						public void run() {
							final NameValuePair[] datapost3 = {
									new NameValuePair("userid", userid),
									new NameValuePair("circularid", circularid)};
							final String url3 = Webservices.SEEN_CIRCULAR_COUNT;
							resp = webservices.callWebserviceforseen_circular(
									datapost3, url3);
						}
					}.start();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Must run after setContentView and before any view is used, since every field here is looked
	 * up in the inflated layout.
	 */
	private void inview() {
		title = (TextView) findViewById(R.id.title);
		tvheading = (TextView) findViewById(R.id.heading);
		tvcircularno = (TextView) findViewById(R.id.circularno);
		tvteachername = (TextView) findViewById(R.id.teachername);
		tvyear = (TextView) findViewById(R.id.year);
		tvprincipal = (TextView) findViewById(R.id.principal);
		tvmsg = (TextView) findViewById(R.id.circular_detail);
		tvdate = (TextView) findViewById(R.id.date);
		teacher_principal = (TextView) findViewById(R.id.teacher_principal);
		ll_principal = (LinearLayout) findViewById(R.id.ll_principal);
		ll_teacher = (LinearLayout) findViewById(R.id.ll_teacher);
		downloadpdf = (TextView)findViewById(R.id.downloadpdfid);
		downloadpdfimage = (ImageView)findViewById(R.id.downloadpdfimage);
		ll_downloadpdf = (LinearLayout)findViewById(R.id.ll_downloadpdf);
	}

}
