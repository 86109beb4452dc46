/*
 * Collects a notification's title, message, type, importance and reply flag, checks them, and
 * sends them to the server with a Volley PUT to Webservices.CREATE_NOTIFICTION. Recipients come
 * from four radio buttons that a shared listener keeps mutually exclusive. The teachers, school
 * and parents choices send only three "1"/"0" audience flags through Apply_Leave_PUT_Methode1. The
 * users choice reads user IDs from Create_notification_database and sends them as a
 * "selectedusers" array through Apply_Leave_PUT_Methode. Either response listener resets the form;
 * only the users path also clears the local table.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valdanix.schooldatabase.Create_notification_database;
import com.valdanix.webservices.Webservices;
import com.schoolshare.pps_nabha.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Create_notificaion extends Activity {

	private EditText edit_title,notification_comment;
	private ToggleButton toglebutton;

	private RadioButton mark_radiobutton;

	private CheckBox check_general,check_permission;
	TextView general_text,permission_text;
	private Button submitt_button;
	/**
	 * Track mark_radiobutton (check) and toglebutton (check1) by hand; they start false to match
	 * the unchecked widgets, and each click listener flips its flag and sets the widget to match.
	 */
	boolean check=false;
	boolean check1=false;
	private ImageView back_white;
	private RadioButton radiobutton_school,radiobutton_parents,radiobutton_teachers,radiobutton_users;
	/**
	 * Written by the response listeners with the "errormsg" and "success" strings from the
	 * server's status object.
	 */
	String ErrorMSG,SucessMSG;
	String message;
	String title;
	/**
	 * isimportant, isallowreply and the three audience fields hold "1" or "0"; notificationtype
	 * holds "G", "P" or "".
	 */
	String isimportant;
	String notificationtype;
	String isallowreply;
	String loginuserid,isentireschool,isallparents,isallteachers;
	private Create_notification_database database;
	/**
	 * Replaced with database.getAllUserID() on each submit in the users mode;
	 * Apply_Leave_PUT_Methode then removes duplicates from it in place.
	 */
	public ArrayList<String>arrayList=new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_notification);
		// One shared database instance, read on submit and cleared after a users-mode response.
		database=Create_notification_database.getSingalton(this);
		edit_title=(EditText)findViewById(R.id.edit_title);
		notification_comment=(EditText)findViewById(R.id.notification_comment);
		check_general=(CheckBox)findViewById(R.id.check_general);
		check_permission=(CheckBox)findViewById(R.id.check_permission);
		submitt_button=(Button)findViewById(R.id.submitt_button);
		back_white=(ImageView)findViewById(R.id.back_button);
		radiobutton_school=(RadioButton)findViewById(R.id.radiobutton_school);
		radiobutton_parents=(RadioButton)findViewById(R.id.radiobutton_parents);
		radiobutton_teachers=(RadioButton)findViewById(R.id.radiobutton_teachers);
		radiobutton_users=(RadioButton)findViewById(R.id.radiobutton_users);
		mark_radiobutton=(RadioButton)findViewById(R.id.mark_radiobutton);
		toglebutton=(ToggleButton)findViewById(R.id.toglebutton);
		permission_text=(TextView)findViewById(R.id.permision_text);
		general_text=(TextView)findViewById(R.id.general_text);
		
		// The screen starts with no recipient chosen, so submitting at once gives the "Please
		// select user" toast.
		radiobutton_users.setChecked(false);
		radiobutton_teachers.setChecked(false);
		radiobutton_school.setChecked(false);
		radiobutton_parents.setChecked(false);
		//adding the radious conner at the button
		GradientDrawable gradientDrawable = new GradientDrawable();
		// Rounded background drawn in code, replacing the button's own background.
		gradientDrawable.setColor(Color.parseColor("#cf9f0d"));
		gradientDrawable.setCornerRadius(10);
		submitt_button.setBackgroundDrawable(gradientDrawable);

		back_white.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		// Makes the four recipient buttons act as one group. When one turns on, the others are
		// turned off. Those setChecked(false) calls fire this listener again with isChecked false,
		// which the if ignores. setChecked(true) on the button that is already on does not fire
		// again, because CompoundButton only notifies when the state changes.
		CompoundButton.OnCheckedChangeListener radioListener=new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					switch(buttonView.getId()){

					case R.id.radiobutton_parents:
						radiobutton_users.setChecked(false);
						radiobutton_teachers.setChecked(false);
						radiobutton_school.setChecked(false);
						radiobutton_parents.setChecked(true);
						break;

					case R.id.radiobutton_school:
						radiobutton_users.setChecked(false);
						radiobutton_teachers.setChecked(false);
						radiobutton_school.setChecked(true);
						radiobutton_parents.setChecked(false);
						break;

					case R.id.radiobutton_teachers:
						radiobutton_users.setChecked(false);
						radiobutton_teachers.setChecked(true);
						radiobutton_school.setChecked(false);
						radiobutton_parents.setChecked(false);
						break;

					case R.id.radiobutton_users:
						radiobutton_users.setChecked(true);
						radiobutton_teachers.setChecked(false);
						radiobutton_school.setChecked(false);
						radiobutton_parents.setChecked(false);
						break;


					}
				}
			}
		};

		radiobutton_users.setOnCheckedChangeListener(radioListener);
		radiobutton_teachers.setOnCheckedChangeListener(radioListener);
		radiobutton_school.setOnCheckedChangeListener(radioListener);
		radiobutton_parents.setOnCheckedChangeListener(radioListener);


		// Keeps at most one of the two type checkboxes ticked, in the same way as the radio
		// listener. Unticking the ticked box leaves both clear, so notificationtype stays "" and
		// submit shows the "Notification type" toast.
		CompoundButton.OnCheckedChangeListener checkListener=new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked){
					switch(buttonView.getId()){
					case R.id.check_general:
						check_general.setChecked(true);
						check_permission.setChecked(false);
						break;

					case R.id.check_permission:
						check_permission.setChecked(true);
						check_general.setChecked(false);
						break;
					}
				}

			}
		};
		check_general.setOnCheckedChangeListener(checkListener);
		check_permission.setOnCheckedChangeListener(checkListener);
		// ToggleButton already flips itself before onClick runs, so this sets it from check1. It
		// ends up on after odd clicks and off after even clicks.
		toglebutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!check1){
					toglebutton.setChecked(true);
					check1=true;
				}
				else{
					toglebutton.setChecked(false);
					check1=false;
				}

			}
		});
		// A RadioButton stays checked when clicked again, so the check flag is what lets a second
		// click turn the importance mark off.
		mark_radiobutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!check){
					mark_radiobutton.setChecked(true);
					check=true;
				}
				else{
					mark_radiobutton.setChecked(false);
					check=false;
				}

			}
		});

		// Runs after the recipient listener, so the button is already checked; each click on the
		// users option opens Notification_Role_alias, even if it was already selected.
		radiobutton_users.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(radiobutton_users.isChecked()){
					Intent intent=new Intent(Create_notificaion.this,Notification_Role_alias.class);
					startActivity(intent);
				}

			}
		});
		submitt_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				// Reads every input fresh on each submit, so nothing is kept from an earlier
				// attempt.
				title=edit_title.getText().toString();
				message=notification_comment.getText().toString();
				if(mark_radiobutton.isChecked()){
					isimportant="1";
				}else{
					isimportant="0";
				}
				if(toglebutton.isChecked()){
					isallowreply="1";
				}else{
					isallowreply="0";
				}

				// Starts empty on each submit. The checkbox listener allows at most one box, so at
				// most one of the two assignments below applies.
				notificationtype="";
				if(check_general.isChecked()){
					notificationtype="G";
				}
				if(check_permission.isChecked()){
					notificationtype="P";
				}

				try
				{
					if(Webservices.isInternetConnected(Create_notificaion.this))
					{
						// If childInfoList is empty, the submit returns without a request or a
						// toast.
						if(Webservices.childInfoList.size()!=0)
						{
							// The sender's ID is taken from the first entry of childInfoList.
							loginuserid=Webservices.childInfoList.get(0).getUserid();
							// Checks run in order: title, message, type, recipient. Only the first
							// failure shows a toast, and an empty string counts as missing.
							if(title!=null && !title.equalsIgnoreCase("")){
								if(message!=null && !message.equalsIgnoreCase("")){
									if(notificationtype!=null && !notificationtype.equalsIgnoreCase(""))
									{
										// Each audience sets exactly one flag to "1". For example,
										// teachers sends isentireschool "0", isallparents "0",
										// isallteachers "1".
										if(radiobutton_teachers.isChecked())
										{
											isentireschool="0";
											isallparents="0";
											isallteachers="1";
											try {
												Apply_Leave_PUT_Methode1(loginuserid, title, message, notificationtype, isentireschool, isallparents, isallteachers,isallowreply,isimportant);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}else if(radiobutton_school.isChecked()){
											isentireschool="1";
											isallparents="0";
											isallteachers="0";
											try {
												Apply_Leave_PUT_Methode1(loginuserid, title, message, notificationtype, isentireschool, isallparents, isallteachers,isallowreply,isimportant);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}else if(radiobutton_parents.isChecked()){
											isentireschool="0";
											isallparents="1";
											isallteachers="0";
											try {
												Apply_Leave_PUT_Methode1(loginuserid, title, message, notificationtype, isentireschool, isallparents, isallteachers,isallowreply,isimportant);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}else if(radiobutton_users.isChecked()){
											// In users mode all three flags are "0" and the
											// recipients come only from the IDs stored in the
											// local table. An empty table stops the request with a
											// toast.
											arrayList=database.getAllUserID();
											isentireschool="0";
											isallparents="0";
											isallteachers="0";
											if(arrayList.size()!=0){
												try {
													Apply_Leave_PUT_Methode(loginuserid,title,message,notificationtype,isentireschool,isallparents,isallteachers,arrayList,isallowreply,isimportant);
												} catch (Exception e) {
													e.printStackTrace();
												}
											}else{
												Toast.makeText(Create_notificaion.this, "Please select atleast one user to send the notification.",Toast.LENGTH_LONG).show();
											}

										}
										else{
											Toast.makeText(Create_notificaion.this, "Please select user to send notification.",Toast.LENGTH_LONG).show();
										}

									}else{
										Toast.makeText(Create_notificaion.this, "Notification type field is required.",Toast.LENGTH_LONG).show();
									}
								}else{
									Toast.makeText(Create_notificaion.this, "Message field is required.",Toast.LENGTH_LONG).show();
								}
							}else{
								Toast.makeText(Create_notificaion.this, "Title field is required.",Toast.LENGTH_LONG).show();
							}
						}
					}
					else
					{
						Toast.makeText(Create_notificaion.this, "Please check internet connection.",Toast.LENGTH_LONG).show();
					}
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
		});

	}
	/**
	 * Sends a users-mode notification. It first removes duplicate IDs through a HashSet, and this
	 * changes the caller's list. For example, ["5","7","5"] becomes two entries, in HashSet order
	 * rather than input order. The IDs go into a JSONArray under "selectedusers" next to the same
	 * fields that Apply_Leave_PUT_Methode1 sends.
	 */
	private void Apply_Leave_PUT_Methode(String loginuserid2, String title2,String message2, String notificationtype2, String isentireschool2, String isallparents2, String isallteachers2,ArrayList<String> arrayList,String isallowreply2,String  isimportant2) 
	{
		//========set to avoid duplicate values=======
		HashSet<String>hs=new HashSet<String>();
		hs.addAll(arrayList);
		arrayList.clear();
		arrayList.addAll(hs);
		JSONArray jsonArray=new JSONArray();
		for(int i=0;i<arrayList.size();i++){
			jsonArray.put(arrayList.get(i));
		}
		// json object
		JSONObject json = new JSONObject();
		try {
			json.put("loginuserid", loginuserid2);
			json.put("title", title2);
			json.put("message", message2);
			json.put("notificationtype",notificationtype2);
			json.put("isentireschool", isentireschool2);
			json.put("isallparents",isallparents2);
			json.put("isallteachers", isallteachers2);
			json.put("selectedusers", jsonArray);
			json.put("isallowreply", isallowreply2);
			json.put("isimportant", isimportant2);
		} catch (JSONException e) {
		}

		// The dialog is shown before the request is queued. The success listener closes it after
		// its try/catch, and the error listener closes it directly.
		final ProgressDialog pDialog = new ProgressDialog(this);
		pDialog.setMessage("submitting...");
		pDialog.show();


		// The json object goes to the JsonObjectRequest constructor, and getBody below also
		// serializes it, so the PUT body is this payload in both cases.
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.PUT,Webservices.CREATE_NOTIFICTION,json, new com.android.volley.Response.Listener<JSONObject>(){
			private String successMSG;

			private String errorMSG;

			@Override
			public void onResponse(JSONObject response) {
				Log.d("Response", response.toString());
				try {
					// The response is re-parsed from its string form. If "status", "success" or
					// "errormsg" is missing, getJSONObject or getString throws, which skips the
					// form reset, but the dialog is still closed.
					JSONObject j=new JSONObject(response.toString()).getJSONObject("status");
					this.successMSG=j.getString("success");
					this.errorMSG=j.getString("errormsg");
					ErrorMSG=errorMSG;
					SucessMSG=successMSG;
					// "success" is compared as the string "true". Both branches clear the form,
					// but only success shows a toast, so a refused request only shows up as an
					// emptied form.
					if("true".equals(successMSG))
					{
						Toast.makeText(Create_notificaion.this, "Notification sent sucessfully.",Toast.LENGTH_LONG).show();
						// The local ID table is emptied on both results, so a later users-mode
						// submit needs the users picked again.
						database.deleteCreate_notificationTable();
						edit_title.setText("");
						notification_comment.setText("");
						radiobutton_users.setChecked(false);
						radiobutton_teachers.setChecked(false);
						radiobutton_school.setChecked(false);
						radiobutton_parents.setChecked(false);
						check_general.setChecked(false);
						check_permission.setChecked(false);
						mark_radiobutton.setChecked(false);
						toglebutton.setChecked(false);

					}
					else
					{
						database.deleteCreate_notificationTable();
						edit_title.setText("");
						notification_comment.setText("");
						radiobutton_users.setChecked(false);
						radiobutton_teachers.setChecked(false);
						radiobutton_school.setChecked(false);
						radiobutton_parents.setChecked(false);
						check_general.setChecked(false);
						check_permission.setChecked(false);
						mark_radiobutton.setChecked(false);
						toglebutton.setChecked(false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				pDialog.dismiss();
			}
		}, new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network or HTTP failure logs the message, closes the dialog and shows the
				// errorconnection string, but keeps the form and the local ID table as they are.
				VolleyLog.d("Error",
						"Error: " + error.getMessage());
				// hide the progress dialog
				pDialog.dismiss();
				Toast.makeText(Create_notificaion.this, R.string.errorconnection, Toast.LENGTH_LONG).show();

			}
		}) {
			/**
			 * Passing some request headers
			 * */
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// Sets the Content-Type header to JSON in UTF-8 for the body built in getBody.
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Content-Type", "application/json; charset=utf-8");
				return headers;
			}

			@Override
			public byte[] getBody() {
				try {
					Log.i("json", json.toString());

					// Sends the payload as UTF-8 bytes. Java always supports UTF-8, so the catch
					// branch that returns null is not reached in practice.
					return json.toString().getBytes("UTF-8");
				} catch (UnsupportedEncodingException uee) {
					uee.printStackTrace();
					return null;
				}
			}
		};
		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(jsObjRequest,"json_obj_req");
	}

	/**
	 * Sends a notification to a whole audience: school, parents or teachers. The payload is the
	 * same as Apply_Leave_PUT_Methode's but without "selectedusers". This path leaves the local
	 * user table unchanged.
	 */
	private void Apply_Leave_PUT_Methode1(String loginuserid2, String title2,String message2, String notificationtype2, String isentireschool2, String isallparents2, String isallteachers2,String isallowreply2,String isimportant2) {
		JSONObject json = new JSONObject();
		try {
			json.put("loginuserid", loginuserid2);
			json.put("title", title2);
			json.put("message", message2);
			json.put("notificationtype",notificationtype2);
			json.put("isentireschool", isentireschool2);
			json.put("isallparents",isallparents2);
			json.put("isallteachers", isallteachers2);
			json.put("isallowreply", isallowreply2);
			json.put("isimportant", isimportant2);
		} catch (JSONException e) {
		}

		// Same dialog handling as the users path: shown before queuing and closed by whichever
		// listener runs.
		final ProgressDialog pDialog = new ProgressDialog(this);
		pDialog.setMessage("submitting...");
		pDialog.show();


		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.PUT,Webservices.CREATE_NOTIFICTION,json, new com.android.volley.Response.Listener<JSONObject>(){
			private String successMSG;

			private String errorMSG;

			@Override
			public void onResponse(JSONObject response) {
				Log.d("Response", response.toString());
				try {
					// Reads "success" and "errormsg" from the "status" object. A missing key jumps
					// to the catch, and the form keeps its values.
					JSONObject j=new JSONObject(response.toString()).getJSONObject("status");
					this.successMSG=j.getString("success");
					this.errorMSG=j.getString("errormsg");
					ErrorMSG=errorMSG;
					SucessMSG=successMSG;
					// Success shows a toast; either result clears the title, message, recipient,
					// type, importance and reply controls.
					if("true".equals(successMSG))
					{
						Toast.makeText(Create_notificaion.this, "Notification sent sucessfully.",Toast.LENGTH_LONG).show();
						edit_title.setText("");
						notification_comment.setText("");
						radiobutton_users.setChecked(false);
						radiobutton_teachers.setChecked(false);
						radiobutton_school.setChecked(false);
						radiobutton_parents.setChecked(false);
						check_general.setChecked(false);
						check_permission.setChecked(false);
						mark_radiobutton.setChecked(false);
						toglebutton.setChecked(false);

					}
					else
					{
						edit_title.setText("");
						notification_comment.setText("");
						radiobutton_users.setChecked(false);
						radiobutton_teachers.setChecked(false);
						radiobutton_school.setChecked(false);
						radiobutton_parents.setChecked(false);
						check_general.setChecked(false);
						check_permission.setChecked(false);
						mark_radiobutton.setChecked(false);
						toglebutton.setChecked(false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				pDialog.dismiss();
			}
		}, new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Same failure handling as the users path: log, close the dialog, toast, and keep
				// the inputs for a retry.
				VolleyLog.d("Error",
						"Error: " + error.getMessage());
				// hide the progress dialog
				pDialog.dismiss();
				Toast.makeText(Create_notificaion.this, R.string.errorconnection, Toast.LENGTH_LONG).show();

			}
		}) {
			/**
			 * Passing some request headers
			 * */
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// Declares the body as UTF-8 JSON, matching the bytes getBody returns.
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Content-Type", "application/json; charset=utf-8");
				return headers;
			}

			@Override
			public byte[] getBody() {
				try {
					Log.i("json", json.toString());

					// The body is the payload's UTF-8 bytes; the null return in the catch is not
					// reached, since UTF-8 is always available.
					return json.toString().getBytes("UTF-8");
				} catch (UnsupportedEncodingException uee) {
					uee.printStackTrace();
					return null;
				}
			}
		};
		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(jsObjRequest,"json_obj_req");

	}

}
