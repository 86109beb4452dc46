/*
 * Activity that shows one blackboard entry from the intent extras set by Blackboard_adapter:
 * heading, author, date, an optional image, an HTML description in a WebView, and an optional PDF
 * link. Tapping the image opens Full_screen_image_blackboard with the entry's list of image
 * addresses. MyChromeClient lets video in the description go full screen by moving the player view
 * into mTargetView and hiding mContentView. mCustomView records that state, and back presses, key
 * events and onStop check it to bring back the normal layout.
 */
package com.valdanix.blackboard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdanix.downloadimages.ImageLoader;
import com.schoolshare.pps_nabha.R;
import com.splunk.mint.Mint;

public class Blackboard_detail extends Activity {
	private TextView heading;
	private TextView date;
	private TextView teacher;
	WebView detail;
	Bitmap bitmap10;
	ImageView imageview;
	private TextView downloadpdf;
	private LinearLayout ll_downloadpdf;
	ImageView downloadpdfimage;
	private ImageLoader imageLoader;
	private MyChromeClient mClient;
	private FrameLayout mTargetView;
	private FrameLayout mContentView;
	private View mCustomView;
	RelativeLayout main_imageview;
	private WebChromeClient.CustomViewCallback mCustomViewCallback;
	String mimeType = "text/html";
	String encoding = "utf-8";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
		setContentView(R.layout.blackboard_detail);
		Typeface fontItalic = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Italic.ttf");
		Typeface fontRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
		imageLoader = new ImageLoader(this);
		heading = (TextView) findViewById(R.id.heading);
		teacher = (TextView) findViewById(R.id.teacher);
		downloadpdf = (TextView) findViewById(R.id.downloadpdfid);
		downloadpdfimage = (ImageView) findViewById(R.id.downloadpdfimage);
		ll_downloadpdf = (LinearLayout) findViewById(R.id.ll_downloadpdf);
		date = (TextView) findViewById(R.id.date);
		detail = (WebView) findViewById(R.id.detail);
		main_imageview = (RelativeLayout) findViewById(R.id.main_imageview);
		mClient = new MyChromeClient();
		detail.setWebChromeClient(mClient);

		mContentView = (FrameLayout) findViewById(R.id.main_content);
		mTargetView = (FrameLayout) findViewById(R.id.target_view);

		// JavaScript and saved form data are enabled for the description's HTML in the WebView.
		detail.getSettings().setJavaScriptEnabled(true);
		detail.getSettings().setSaveFormData(true);

		imageview = (ImageView) findViewById(R.id.imageview);

		heading.setText(getIntent().getStringExtra("BlackboardHeading"));
		teacher.setText("By " + getIntent().getStringExtra("createdBy") + " | ");
		// createdon must have three dash-separated parts with a numeric first part, as in the
		// list's section rows; otherwise parseInt or the array index throws during onCreate.
		String[] split = getIntent().getStringExtra("createdon").split("-");

		date.setText( Integer.parseInt(split[0])+" "+split[1] + ", "+  split[2]);

		// The literal text "null" is treated the same as a missing or empty image address.
		if (getIntent().getStringExtra("imageurl") != null && !getIntent().getStringExtra("imageurl").isEmpty()
				&& !getIntent().getStringExtra("imageurl").equals("null")) {
			main_imageview.setVisibility(View.VISIBLE);
			imageview.setVisibility(View.VISIBLE);
			imageLoader.DisplayImage(getIntent().getStringExtra("imageurl"), imageview);
		}

		if (getIntent().getStringExtra("description") != null
				&& !getIntent().getStringExtra("description").equalsIgnoreCase("")) {
			// loadData renders the description as HTML using the mimeType and encoding fields.
			detail.loadData(getIntent().getStringExtra("description"), mimeType, encoding);
		}
		if (getIntent().getStringExtra("FileName") != null && !getIntent().getStringExtra("FileName").equalsIgnoreCase("")) {
			ll_downloadpdf.setVisibility(View.VISIBLE);
			downloadpdfimage.setVisibility(View.VISIBLE);

			// The file name is used as the link target as it stands; the LinkMovementMethod set
			// below makes the link open on tap.
			downloadpdf.setText(Html.fromHtml("<a href='" + getIntent().getStringExtra("FileName") + "'>Download PDF</a>"));
		}

		downloadpdf.setMovementMethod(LinkMovementMethod.getInstance());

		date.setTypeface(fontItalic);
		heading.setTypeface(fontRegular);

		imageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Blackboard_detail.this, Full_screen_image_blackboard.class);
				// Passes on the image list that Blackboard_adapter put as a String list, read here
				// as CharSequence for the viewer.
				intent.putCharSequenceArrayListExtra("imagesurl", getIntent().getCharSequenceArrayListExtra("imagesurl"));
				startActivity(intent);

			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (mCustomView != null) {
			mClient.onHideCustomView();
		} else {
			finish();
		}
	}

	public boolean inCustomView() {
		return (mCustomView != null);
	}

	public void hideCustomView() {
		mClient.onHideCustomView();
	}

	/**
	 * Swaps a full-screen view in and out for content playing in the description WebView.
	 */
	class MyChromeClient extends WebChromeClient {

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// The callback is kept so onHideCustomView can tell the WebView that the full-screen
			// view has closed.
			mCustomViewCallback = callback;
			mTargetView.addView(view);
			mCustomView = view;
			mContentView.setVisibility(View.GONE);
			mTargetView.setVisibility(View.VISIBLE);
			// The content view is hidden before the target is brought forward, so only the
			// full-screen view remains visible.
			mTargetView.bringToFront();

		}

		@Override
		public void onHideCustomView() {
			// Returns early when no custom view is shown, so repeated calls do nothing.
			if (mCustomView == null)
				return;
			mCustomView.setVisibility(View.GONE);
			mTargetView.removeView(mCustomView);
			mCustomView = null;
			mTargetView.setVisibility(View.GONE);
			// mCustomView is cleared before the WebView is notified, so inCustomView already
			// reports false when the callback runs.
			mCustomViewCallback.onCustomViewHidden();
			mContentView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the WebView's extra processing together with the activity; onResume restarts it.
		detail.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		detail.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the activity closes any full-screen video, so the normal layout shows on return.
		if (inCustomView()) {
			hideCustomView();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back first closes a full-screen video, then steps back through WebView history; only
		// when neither applies does the default key handling run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (inCustomView()) {
				hideCustomView();
				return true;
			}

			if ((mCustomView == null) && detail.canGoBack()) {
				detail.goBack();
				return true;
			}

		}

		return super.onKeyDown(keyCode, event);
	}
}
