/*
 * Lets a user change their password on one screen with old, new and confirm fields. Reset clears
 * the fields. Submit checks the new password's length and that it matches the confirmation, then
 * sends userid, old and new password to the server on a worker thread. The worker stores the reply
 * in resp and posts an empty message, and the Handler on the main thread then dismisses the
 * progress dialog. If the reply is anything other than "false", the Handler shows success and
 * closes the screen.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valdanix.webservices.Webservices;
import com.schoolshare.pps_nabha.R;
import com.splunk.mint.Mint;

import org.apache.commons.httpclient.NameValuePair;

public class Change_password extends Activity {


    String confimpass;
    private ProgressDialog dialog;
    private EditText old_pass, new_pass, confirm_pass;
    private Button reset, submitt;
    /**
     * new1 receives the length of the new password during submit.
     */
    int new1 = 0, new2 = 0;
    String userid, oldpass, newpass;
    Handler handler;
    /**
     * Written by the worker thread and read by the handler. Any value other than "false" (any
     * case) counts as success, including the starting empty string.
     */
    private String resp = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
        setContentView(R.layout.change_password);
        old_pass = (EditText) findViewById(R.id.old_pass);
        new_pass = (EditText) findViewById(R.id.new_pass);
        confirm_pass = (EditText) findViewById(R.id.confirm_pass);
        reset = (Button) findViewById(R.id.reset);
        submitt = (Button) findViewById(R.id.submit);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor("#f89c2c"));
        gd.setCornerRadius(10);
        reset.setBackgroundDrawable(gd);

        GradientDrawable gd1 = new GradientDrawable();
        gd1.setColor(Color.parseColor("#23709e"));
        gd1.setCornerRadius(10);
        submitt.setBackgroundDrawable(gd1);

        final Webservices webservices = new Webservices();
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        old_pass.setTypeface(tf);
        new_pass.setTypeface(tf);
        confirm_pass.setTypeface(tf);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            // Reset function
            public void onClick(View v) {
                old_pass.setText("");
                new_pass.setText("");
                confirm_pass.setText("");
                // Makes sure the old-password field can be edited again after a reset.
                old_pass.setEnabled(true);
            }
        });
        submitt.setOnClickListener(new View.OnClickListener() {
            // Submit function
            @Override
            public void onClick(View v) {
                // The user id comes from the first child record. If that list is empty, userid
                // keeps any earlier value, and the check further down skips sending.
                if (Webservices.childInfoList.size() != 0)
                    userid = Webservices.childInfoList.get(0).getUserid();
                oldpass = old_pass.getText().toString();
                newpass = new_pass.getText().toString();
                confimpass = confirm_pass.getText().toString();

                new1 = newpass.length();
                // The length is checked before the match, so a five-character mismatched entry
                // gets the length message. Exactly six characters is accepted.
                if (new1 >= 6) {
                    if (newpass.equals(confimpass)) {
                        try {
                            // With no connection, or with an empty child list, the click does
                            // nothing and shows no message.
                            if (Webservices.isInternetConnected(Change_password.this)) {
                                if (Webservices.childInfoList.size() != 0) {
                                    dialog = ProgressDialog.show(Change_password.this, "", "Submitting...");
                                    // The network call runs off the main thread. The field values
                                    // were already copied into oldpass and newpass, so the worker
                                    // does not touch the views.
                                    new Thread() {
                                        public void run() {
                                            final NameValuePair[] datapost3 = {new NameValuePair("userid", userid), new NameValuePair("oldpwd", oldpass),
                                                    new NameValuePair("newpwd", newpass)};
                                            final String url3 = Webservices.CHANGE_PASSWORD;
                                            resp = webservices.callWebserviceforchange_password(datapost3, url3);
                                            // The message carries no data. It only wakes the
                                            // handler, which reads resp and is assigned in
                                            // onCreate before any click can happen.
                                            handler.sendEmptyMessage(0);
                                        }
                                    }.start();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(Change_password.this, "Password doesn't match.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(Change_password.this, "Please enter atleast 6 characters.", Toast.LENGTH_LONG).show();
                }

            }
        });

        // Handler for response from the message
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Closes the "Submitting..." dialog before the result is shown. On "false" the
                // screen stays open so the user can retry.
                if (dialog != null)
                    dialog.dismiss();
                if (!resp.equalsIgnoreCase("false")) {
                    Toast.makeText(Change_password.this, "Password changed sucessfully.", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(Change_password.this, "Old password is not correct.", Toast.LENGTH_LONG).show();
                }
            }
        };

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() is called after the default back handling, so the activity closes either way.
        finish();
    }

}
