/*
 * Shows a form that posts either a news item or an event to a web service and then uploads any
 * images picked in a gallery screen. The submit click checks the fields and builds name-value
 * parameters. A background thread sends them and parses the reply into create_util, then signals
 * the UI-thread handler. The handler either starts UploadFileToServer for the paths returned in
 * all_path or closes the screen. The date pickers store event dates in "MMM dd, yyyy" form in
 * eventfrom and eventto, while the text fields show "dd-MM-yyyy".
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdanix.webservices.Webservices;
import com.schoolshare.pps_nabha.R;
import com.splunk.mint.Mint;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.apache.commons.httpclient.NameValuePair;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * All state lives in activity fields, shared between the click listeners, the worker thread, the
 * handler and the upload task, so any new step must read these fields only after the step that
 * fills them.
 */
public class Create_news extends Activity{
    private EditText edit_title;
    private EditText from_date;
    private EditText to_date;
    private EditText edit_news_comment;
    private EditText edit_event_comment;
    private CheckBox check_news;
    private CheckBox check_event;
    private LinearLayout layout_event;
    private LinearLayout layout_news;
    /**
     * Both date listeners write this one calendar, and the to-date picker opens on it, so the
     * to-date picker starts at whichever date was picked last, or today if none was.
     */
    private Calendar newdate;
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat dateFormatto;
    /**
     * These stay empty until a date is picked, and the event branch of submit refuses to send
     * while either is empty.
     */
    private String eventfrom = "";
    private String eventto = "";
    private String fromdate;
    private String todate;
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;
    private LinearLayout layout_back;
    private LinearLayout choose_file;
    private String category;
    private String description;
    private String userid;
    private String branchid;
    Webservices webservices;
    Bitmap yourSelectedImage;
    private String resp = "";
    private String title;
    private Handler handler, handler2;
    private ProgressDialog dialog;
    private Button submitt;
    private ImageView imageview;
    String ba1;
    private String uploadurl = "";
    /**
     * The worker thread replaces this whole list with the parsed reply, and the handler and upload
     * task read only element 0 for the success flag, upload URL and news/event id.
     */
    private ArrayList<Create_news_utils> create_util = new ArrayList<Create_news_utils>();
    private TextView no_file;
    /**
     * Set to the multipart size of the current file just before each request, so the progress
     * listener divides by the size of the file being sent.
     */
    long totalSize = 0;
    String filePath;
    /**
     * Stays null until the gallery returns RESULT_OK, and a null value makes the handler finish
     * without uploading anything.
     */
    String[] all_path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mint.initAndStartSession(Create_news.this, "YOUR_MINT_API_KEY");
        setContentView(R.layout.create_news);
        edit_title = (EditText) findViewById(R.id.edit_title);
        from_date = (EditText) findViewById(R.id.from_date_edit);
        to_date = (EditText) findViewById(R.id.to_date_edit);
        edit_news_comment = (EditText) findViewById(R.id.edit_news_comment);
        edit_event_comment = (EditText) findViewById(R.id.edit_event_comment);
        submitt = (Button) findViewById(R.id.submite_button);
        check_event = (CheckBox) findViewById(R.id.check_event);
        check_news = (CheckBox) findViewById(R.id.check_news);
        layout_event = (LinearLayout) findViewById(R.id.layout_event);
        layout_news = (LinearLayout) findViewById(R.id.layout_news);
        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        choose_file = (LinearLayout) findViewById(R.id.choose_file);
        imageview = (ImageView) findViewById(R.id.imageview);
        no_file = (TextView) findViewById(R.id.no_file);

        // dateFormat fills the visible fields; dateFormatto builds the strings sent to the server
        // and is also parsed back for the range check at submit, so both uses must keep the same
        // pattern.
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        dateFormatto = new SimpleDateFormat("MMM dd, yyyy");
        newdate = Calendar.getInstance();
        webservices = new Webservices();

        // Gives the submit button a solid colour with rounded corners.
        GradientDrawable g = new GradientDrawable();
        g.setColor(Color.parseColor("#cf9f0d"));
        g.setCornerRadius(10);
        submitt.setBackgroundDrawable(g);

        // News starts selected so that the news layout and submit's check_news.isChecked() test
        // agree before the user touches either box.
        check_news.setChecked(true);
        layout_news.setVisibility(View.VISIBLE);

        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Create_news.this.finish();
            }
        });

        choose_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 200 has to match the check in onActivityResult, or the chosen paths
                // are dropped.
                Intent intent = new Intent(Create_news.this, CustomGalleryActivity.class);
                startActivityForResult(intent, 200);
            }
        });

        from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dialogs are rebuilt on each click so the to-date picker reads newdate at
                // click time rather than at startup.
                setDateTimeField();
                fromDatePickerDialog.show();
            }
        });

        to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDateTimeField();
                toDatePickerDialog.show();
            }
        });

        // The two check boxes act as a radio group switching between news and event input
        final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            // Only a box becoming checked does anything: its setChecked(false) on the other box
            // fires this listener again with select false and is ignored. Unchecking the selected
            // box by hand leaves both unchecked, and submit then takes the event branch because it
            // tests only check_news.
            public void onCheckedChanged(CompoundButton is, boolean select) {
                if (select) {
                    switch (is.getId()) {
                        case R.id.check_event:
                            check_event.setChecked(true);
                            check_news.setChecked(false);
                            layout_event.setVisibility(View.VISIBLE);
                            layout_news.setVisibility(View.GONE);
                            break;
                        case R.id.check_news:
                            check_news.setChecked(true);
                            check_event.setChecked(false);
                            layout_event.setVisibility(View.GONE);
                            layout_news.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        };

        check_event.setOnCheckedChangeListener(checkedChangeListener);
        check_news.setOnCheckedChangeListener(checkedChangeListener);

        // Built on the main thread in onCreate, so handleMessage runs on the UI thread and can
        // touch the dialog and start the AsyncTask. The post counts as successful when the list is
        // non-empty and its first success value is anything but "false", ignoring case.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (create_util.size() != 0 && !create_util.get(0).getSuccess().equalsIgnoreCase("false")) {
                    if (all_path != null) {
                        // The progress dialog stays open here; UploadFileToServer dismisses it
                        // once all files are sent.
                        new UploadFileToServer().execute();
                    } else {
                        if (dialog != null)
                            dialog.dismiss();
                        Create_news.this.finish();
                    }
                } else {
                    if (dialog != null)
                        dialog.dismiss();
                    Toast.makeText(Create_news.this, R.string.errorconnection, Toast.LENGTH_LONG).show();
                }
            }
        };

        submitt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title = edit_title.getText().toString();

                // An empty or blank title stops the submit before the progress dialog opens, so
                // this is the one failure path with no dialog to dismiss.
                if (!title.trim().equalsIgnoreCase("")) {
                    dialog = ProgressDialog.show(Create_news.this, "", "Submitting...");
                    if (check_news.isChecked()) {
                        // "N" marks news and "E" marks events in the request; the category test
                        // below is always true because the code sets the value just before it.
                        category = "N";

                        description = edit_news_comment.getText().toString();

                        // The first childInfoList entry supplies the user and branch ids, so
                        // posting needs that static list to be filled beforehand.
                        if (Webservices.childInfoList.size() != 0 && !title.trim().equalsIgnoreCase("") && !category.equalsIgnoreCase("") && !description.trim().equalsIgnoreCase("")) {
                            userid = Webservices.childInfoList.get(0).getUserid();
                            branchid = Webservices.childInfoList.get(0).getBranchid();
                            if (Webservices.isInternetConnected(Create_news.this)) {
                                try {
                                    // The network call runs off the UI thread. Its results go into
                                    // resp and create_util, and the empty message then hands
                                    // control back to the handler.
                                    Thread t = new Thread() {
                                        public void run() {
                                            // A news post sends five fields: user, branch, title,
                                            // category and description.
                                            NameValuePair[] params = new NameValuePair[5];
                                            params[0] = new NameValuePair("userid", userid);
                                            params[1] = new NameValuePair("branchid", branchid);
                                            params[2] = new NameValuePair("title", title);
                                            params[3] = new NameValuePair("category", category);
                                            params[4] = new NameValuePair("description", description);

                                            resp = webservices.callWebserviceforcreatenews_event(params, Webservices.CREATE_NEWS_EVENTS);
                                            create_util = webservices.Parsecreate_news_event(resp);
                                            handler.sendEmptyMessage(0);
                                        }
                                    };
                                    t.start();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (dialog != null)
                                    dialog.dismiss();
                                Toast.makeText(Create_news.this, "Please check internet connection.", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            if (dialog != null)
                                dialog.dismiss();
                            Toast.makeText(Create_news.this, "Please provide all informations", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        category = "E";
                        description = edit_event_comment.getText().toString();

                        // Event posts also need both dates picked, on top of the checks used for
                        // news.
                        if (Webservices.childInfoList.size() != 0 && !title.trim().equalsIgnoreCase("") && !description.trim().equalsIgnoreCase("") && !category.equalsIgnoreCase("") && !eventfrom.equalsIgnoreCase("") && !eventto.equalsIgnoreCase("")) {
                            userid = Webservices.childInfoList.get(0).getUserid();
                            branchid = Webservices.childInfoList.get(0).getBranchid();
                            if (Webservices.isInternetConnected(Create_news.this)) {
                                // Compare as dates, the formatted strings do not sort chronologically
                                boolean validRange;
                                try {
                                    // The range check parses the stored strings back into dates. A
                                    // to-date equal to the from-date passes because before() is
                                    // strict, and a to-date one day earlier fails.
                                    validRange = !dateFormatto.parse(eventto).before(dateFormatto.parse(eventfrom));
                                } catch (ParseException e) {
                                    // A string that does not parse counts as an invalid range, so
                                    // the user sees the date message instead of a crash.
                                    validRange = false;
                                }
                                if (validRange) {
                                    try {
                                        Thread t = new Thread() {
                                            public void run() {
                                                // An event sends the five news fields plus eventfrom
                                                // and eventto in "MMM dd, yyyy" form.
                                                NameValuePair[] params = new NameValuePair[7];
                                                params[0] = new NameValuePair("userid", userid);
                                                params[1] = new NameValuePair("branchid", branchid);
                                                params[2] = new NameValuePair("title", title);
                                                params[3] = new NameValuePair("category", category);
                                                params[4] = new NameValuePair("description", description);
                                                params[5] = new NameValuePair("eventfrom", eventfrom);
                                                params[6] = new NameValuePair("eventto", eventto);

                                                resp = webservices.callWebserviceforcreatenews_event(params, Webservices.CREATE_NEWS_EVENTS);
                                                create_util = webservices.Parsecreate_news_event(resp);
                                                handler.sendEmptyMessage(0);
                                            }
                                        };
                                        t.start();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    if (dialog != null)
                                        dialog.dismiss();
                                    Toast.makeText(Create_news.this, "Please provide valid event date", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                if (dialog != null)
                                    dialog.dismiss();
                                Toast.makeText(Create_news.this, "Please check internet connection.", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            if (dialog != null)
                                dialog.dismiss();
                            Toast.makeText(Create_news.this, "Please provide all informations", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Toast.makeText(Create_news.this, "Please provide all informations", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 200 replaces all_path. A cancelled pick keeps the
        // earlier selection, or null if there was none.
        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                all_path = data.getStringArrayExtra("all_path");
            }
        }
    }

    protected void setDateTimeField() {
        // The from-date picker always opens on today's date.
        Calendar newCalendar = Calendar.getInstance();

        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Each pick stores the server-format string in eventfrom and writes the display
                // format into the field, and both come from the same calendar value.
                newdate.set(year, monthOfYear, dayOfMonth);
                eventfrom = dateFormatto.format(newdate.getTime());
                from_date.setText(dateFormat.format(newdate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        // The to-date picker opens on newdate, so after a from-date is chosen it starts on that
        // same day.
        toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                newdate.set(year, monthOfYear, dayOfMonth);
                eventto = dateFormatto.format(newdate.getTime());
                to_date.setText(dateFormat.format(newdate.getTime()));
            }

        }, newdate.get(Calendar.YEAR), newdate.get(Calendar.MONTH), newdate.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Uploads each selected file in its own multipart POST to the URL returned by the create call,
     * then closes the screen.
     */
    private class UploadFileToServer extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            String responseString = null;
            // Files are sent one after another, each with a fresh client and a fresh POST to the
            // same upload URL.
            for (int i = 0; i < all_path.length; i++) {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(create_util.get(0).getUploadurl());
                try {
                    AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                            new AndroidMultiPartEntity.ProgressListener() {

                                @Override
                                public void transferred(long num) {
                                    // Progress is bytes sent over totalSize times 100; for example
                                    // 512 of 2048 bytes gives 25. The published value is
                                    // discarded, because onProgressUpdate is empty.
                                    float percentage = ((float) num / totalSize) * 100;
                                    publishProgress((int) percentage);
                                }

                                public void onProgress(int progress) {
                                }

                            });
                    File sourceFile = new File(all_path[i]);
                    FileBody fileBody = new FileBody(sourceFile);
                    // The server-side name is the news/event id, an underscore, the file's 1-based
                    // position and ".jpg"; for example id 42 and the third path give "42_3.jpg",
                    // whatever the local file is called.
                    final String mUploadFileName = create_util.get(0).getNewseventid() + "_" + (i + 1) + ".jpg";
                    // Send the file under a name built from the news/event id
                    FormBodyPart formBodyPart = new FormBodyPart("fileupload", fileBody) {
                        @Override
                        protected void generateContentDisp(ContentBody b) {
                            String opo = "; filename=\"" + mUploadFileName + "\"";
                            addField("Content-Disposition", "form-data; name=\""
                                    + "fileupload" + "\"" + opo);
                        }
                    };
                    // Each request carries an "action" field of "create" next to the file part.
                    entity.addPart("action", new StringBody("create"));
                    entity.addPart(formBodyPart);
                    // The length is read after both parts are added, so totalSize covers the whole
                    // request body the progress listener is measured against.
                    totalSize = entity.getContentLength();
                    httpPost.setEntity(entity);
                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity r_entity = response.getEntity();
                    int statusCode = response.getStatusLine().getStatusCode();
                    // A non-200 status returns at once and skips the remaining files; a protocol
                    // or I/O exception instead records its text and the loop moves on to the next
                    // file.
                    if (statusCode == 200) {
                        // Server response
                        responseString = EntityUtils.toString(r_entity);
                    } else {
                        return "Error occurred! Http Status Code: "
                                + statusCode;
                    }
                } catch (ClientProtocolException e) {
                    responseString = e.toString();
                } catch (IOException e) {
                    responseString = e.toString();
                }
            }
            // Only the last file's outcome is returned, and with an empty path array the result is
            // null.
            return responseString;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog != null)
                dialog.dismiss();
            Create_news.this.finish();
        }
    }
}
