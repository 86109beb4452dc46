/*
 * Shows a student's profile and reward summary, lets a parent edit contact details and the profile
 * photo, and opens the reward list screen. onCreate binds the views, then background threads fetch
 * data through Webservices (or, with no connection, read the copy saved on external storage),
 * parse it into reward_data and send an empty message to a Handler so the views are filled on the
 * main thread. Only the first record of reward_data is displayed or used by the call and mail
 * buttons. For the Parent role, the pending-reward count is refetched into Leave_Management's
 * shared popups list and shown in its reward_counts view, both when the screen opens and on back.
 * Saving sends the edited text fields in one background post and, when a photo was captured or
 * picked, a multipart upload through UploadFileToServer, whose completion closes the progress
 * dialog.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.httpclient.NameValuePair;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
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
 * Activity state lives in fields shared by the UI thread, plain worker threads and the upload
 * task; a field set by a worker is read in the Handler that the worker messages afterwards.
 */
public class  Reward_first extends Activity {
	String emailid;
TextView name,tv_class,roll,house,rewards_no,father_name,mother_name;
EditText emergency_no,landline_no,adress,additional_info,blood_group,school_bus;
ImageView call_emergency_no,call_father,call_mother,call_landline_no,take_photo;
/**
 * Filled by parseWebserviceReward; every reader uses only index 0, and the click handlers expect
 * that entry to exist once data has loaded.
 */
ArrayList<All_Rewardsdata> reward_data=new ArrayList<All_Rewardsdata>();
ImageView profile_image,mail_father,mail_mother,edit_field_img,save_field_img;
TextView reward_popup;
LinearLayout reward_layout;
/**
 * Each Handler is created on the main thread, so workers send it an empty message and the view
 * updates in handleMessage run there.
 */
private Handler dataHandler,popupHandler,backPopupHandler,imageHandler;
Bitmap bitmap;
ImageLoader imageLoader;
Boolean ischeck=true;
String userid,usercontactno,currentaddress,emergencycontactno,medicalhistory,additionalinfo,School_bus;
String fathercontactno,mothercontactno,guardiancontactno,permanentaddress;
private Webservices webservice;
private ProgressDialog dialog,dialog1;
HttpPost httppost;
TextView allergies;
Button btn_take_photo,btn_take_gallery;
LinearLayout  layout_photo;
/**
 * Toggle for the photo-source panel: true means the next take_photo tap shows layout_photo, false
 * means it hides it.
 */
boolean temp = true;
 
 /**
  * Holds the text of the last detail-save response, set by the save thread.
  */
 private String resp ="";
 
 /**
  * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
  */
 final int ACTIVITY_SELECT_IMAGE = 1234;
 /**
  * Local path of the newly chosen photo; stays null until a capture or pick succeeds, and save
  * only starts an upload when it is non-null.
  */
 private String filePath = null;
 /**
  * Byte length of the multipart body, set just before the request runs so the upload progress
  * callback can turn bytes sent into a percentage.
  */
 long totalSize = 0;
 Bitmap photo;
	public static final String IMAGE_DIRECTORY_NAME = "";
	private static final int CAMERA_REQUEST = 1888;
	public static final int MEDIA_TYPE_IMAGE = 1;
	private Uri fileUri; // file url to store image/video
@Override
protected void onCreate(Bundle savedInstanceState)
{
	super.onCreate(savedInstanceState);
	// Restores the capture target written in onSaveInstanceState, so a camera result delivered to
	// a rebuilt screen can still read its path.
	if (savedInstanceState != null)
		fileUri = savedInstanceState.getParcelable("fileUri");
	Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
	setContentView(R.layout.reward_profile_ui_first);
	Typeface font = Typeface.createFromAsset(getAssets(),
					"fonts/Roboto-Regular.ttf");
			Typeface font1 = Typeface.createFromAsset(getAssets(),
					"fonts/MyriadPro-Regular.otf");
      btn_take_photo = (Button) findViewById(R.id.btn_take_photo);
		  btn_take_gallery = (Button) findViewById(R.id.btn_take_gallery);
		  layout_photo=(LinearLayout) findViewById(R.id.layout_photo);
			reward_layout=(LinearLayout) findViewById(R.id.reward_layout);
			name=(TextView) findViewById(R.id.name);
			tv_class=(TextView) findViewById(R.id.tv_class);
			roll=(TextView) findViewById(R.id.tv_rollno);
			house=(TextView) findViewById(R.id.tv_house);
			rewards_no=(TextView) findViewById(R.id.rewards_no);
			father_name=(TextView) findViewById(R.id.father_name);
			mother_name=(TextView) findViewById(R.id.mother_name);
			blood_group=(EditText) findViewById(R.id.blood_group);
			school_bus=(EditText) findViewById(R.id.school_bus);
			emergency_no=(EditText) findViewById(R.id.edit_emergency_no);
			landline_no=(EditText) findViewById(R.id.edit_landline_no);
			adress=(EditText) findViewById(R.id.edit_adress);
			additional_info=(EditText) findViewById(R.id.edit_additonal_info);
			call_emergency_no=(ImageView) findViewById(R.id.call_emergency_no);
			call_father=(ImageView) findViewById(R.id.call_father);
			call_mother=(ImageView) findViewById(R.id.call_mother);
			call_landline_no=(ImageView) findViewById(R.id.call_landline_no);
			profile_image=(ImageView) findViewById(R.id.profile_img);
			mail_father=(ImageView) findViewById(R.id.mail_father);
			edit_field_img=(ImageView) findViewById(R.id.edit_field_img);
			save_field_img=(ImageView) findViewById(R.id.save_field_img);
			reward_popup=(TextView) findViewById(R.id.reward_popup);
			
			take_photo=(ImageView) findViewById(R.id.take_photo);
			name.setTypeface(font);
			father_name.setTypeface(font1);
			emergency_no.setTypeface(font1);
			mother_name.setTypeface(font1);
			landline_no.setTypeface(font1);
			adress.setTypeface(font1);
			blood_group.setTypeface(font1);
			school_bus.setTypeface(font1);
			additional_info.setTypeface(font1);
			webservice=new Webservices();
		    imageLoader=new ImageLoader(this);
		    GradientDrawable gradientDrawable = new GradientDrawable();
  		    gradientDrawable.setColor(Color.parseColor("#168e7c"));
      	    gradientDrawable
      				.setCornerRadius(10.0f);
      	    reward_layout.setBackgroundDrawable(gradientDrawable);
      	  // Fields start read-only; only the edit icon, shown for the Parent role, enables them.
      	  isEditable(false);
			
			 // The role is taken from the first child-info entry; with an empty list the edit icon
			 // keeps its layout visibility.
			 if(webservice.childInfoList.size()!=0)
				{   
					if(webservice.childInfoList.get(0).getMainrolename().equals("Parent"))
						 {
						 edit_field_img.setVisibility(View.VISIBLE);
						 
						 }
					else
						{
						 edit_field_img.setVisibility(View.GONE);
						
						}
				}
			
			btn_take_photo.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		                Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		                // The target file is chosen before launching, since the camera writes the
		                // full image there; fileUri is read back in onActivityResult.
		                fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
		                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri); // set the image file name
		                startActivityForResult(intent,CAMERA_REQUEST);
		                   layout_photo.setVisibility(View.GONE);
		            }
		        });
		        
		        btn_take_gallery.setOnClickListener(new View.OnClickListener() { 
					
					@Override
					public void onClick(View v) {
						Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			    		 startActivityForResult(i, ACTIVITY_SELECT_IMAGE);
			    		    layout_photo.setVisibility(View.GONE);
					}
				});
			
			// Updates the pending-reward markers after the popup list has been refetched; a list
			// of 3 shows "3" in Leave_Management's reward_counts and a "*" here, while an empty
			// list hides both.
			popupHandler=new Handler(){

				@Override
				public void handleMessage(Message msg) {
					
					  if(Leave_Management.popups.size()!=(0))
		                 {
		              	   Leave_Management.reward_counts.setVisibility(View.VISIBLE);
		              	   Leave_Management.reward_counts.setText(String.valueOf(Leave_Management.popups.size()));// showing the reward pop up count
		                    reward_popup.setVisibility(View.VISIBLE);
		                   reward_popup.setText("*");
		                 }
		                 else
		                 { Leave_Management.reward_counts.setVisibility(View.GONE);
		               
		                    reward_popup.setVisibility(View.GONE);
		                 }
					  
				}
				
			};
/************************************Get Reward pop up data count*************************************/ 
			if(webservice.childInfoList.size()!=0)
				{
				 if(webservice.childInfoList.get(0).getMainrolename().equals("Parent"))
			            {	
			            	 Thread thread = new Thread() {
			     				@Override
			     				public void run() {
			     					try {
			     						if (webservice.isInternetConnected(Reward_first.this)) {
			     											
			     							if(webservice.childInfoList.size()!=0)
			     							{
			     						        // The query string carries the first child's user id
			     						        // and current session id.
			     						        String respnse1=     			webservice.callWebservicereward_popup (null, Webservices.REWARD_POPUP + "userid="+webservice.childInfoList.get(0).getUserid()+"&sessionid="+webservice.childInfoList.get(0).getCurrentsession());
			     					                Leave_Management.popups=webservice.Parsereward_popup(respnse1); 
			     							popupHandler.sendEmptyMessage(0);
			     						}
			     						}
			     					} catch (Exception e) {
			     						e.printStackTrace();
			     					}
			     				}

			     			};
			     			thread.start();
			            }
				}
	/***************************************************************************************************/			
			
			
			
			/*********************************send emails*****************************/
			
			mail_father.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View arg0) {
					Intent i = new Intent();
					// EXTRA_EMAIL takes an address array; the recipient is the loaded record's
					// email id.
					String[] temp = new String[]{reward_data.get(0).getEmailid(),""};
					i.setClassName("com.google.android.gm","com.google.android.gm.ComposeActivityGmail");
					
					i.putExtra(Intent.EXTRA_EMAIL,temp);
					
					// If the targeted compose screen is not installed the exception is swallowed
					// and the tap does nothing.
					try {
					    startActivity(i);
					} catch (android.content.ActivityNotFoundException ex) {
					}
					
				}
				
			});
			/*********************************end send emails*****************************/
			
		/*********************************Edit the Personal detail*****************************/	
			edit_field_img.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View arg0) {
					try
					{
						// Edit mode swaps the edit icon for the save icon and gives each field a
						// bordered background; the save click reverses this.
						isEditable(true);
						edit_field_img.setVisibility(View.GONE);
						save_field_img.setVisibility(View.VISIBLE);
						landline_no.setBackgroundResource(R.drawable.border_reward);
						adress.setBackgroundResource(R.drawable.border_reward);
						emergency_no.setBackgroundResource(R.drawable.border_reward);
						blood_group.setBackgroundResource(R.drawable.border_reward);
						school_bus.setBackgroundResource(R.drawable.border_reward);
						additional_info.setBackgroundResource(R.drawable.border_reward);
						take_photo.setVisibility(View.VISIBLE);
						// The listener is attached each time edit mode is entered; take_photo
						// stays hidden until then.
						take_photo.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {

								if (temp) {
									layout_photo.setVisibility(View.VISIBLE);
									temp = false;
								} else {
									layout_photo.setVisibility(View.GONE);

									temp = true;
								}
							}
						});
						
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}

				}
				
			});
		/*********************************End edit personal detail and save it *****************************/	
			
		/**************************************Code to call***********************************/	
		
			call_emergency_no.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View arg0) {
					try
					{
						// call() shows a toast instead of dialing when the number is empty; any
						// exception, such as reward_data still being empty before the load
						// finishes, is printed and the tap ignored.
						call(reward_data.get(0).getEmergencycontactno());
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
				}
				
			});
			

			call_father.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View arg0) {
					
					    try
						{
							call(reward_data.get(0).getFathercontactno());
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}
					
				}
				
			});
			call_mother.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View arg0) {
					
					    try
						{
							call(reward_data.get(0).getMothercontactno());
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}
					
				}
				
			});

	/* Code to call the landline no*/
			call_landline_no.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View arg0) {
					
					    try
						{
							call(reward_data.get(0).getUsercontactno());
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}
					
				}
				
			});

/************************************download images*****************************************************/
			  imageHandler=new Handler()
			     {

					@Override
					public void handleMessage(Message msg) {
												
						// bitmap is written by the download thread before this message is sent;
						// null from getBitmap means the download or decode failed, so the
						// placeholder is shown.
						if(bitmap!=null)
						   {
							profile_image.setImageBitmap(bitmap);
						    }
		                  else
		                  {
			             profile_image.setImageResource(R.drawable.userplaceholder);
			              }
						
					}
			    	 
			     }; 
		

 /************************************Get Reward Text data from Sdcard************************************/			

			if(!webservice.isInternetConnected(Reward_first.this))
	     	{ 
	     		// Offline path: the last response saved by generateNoteOnSD is reparsed so the
	     		// screen can show cached data; with no saved file nothing loads.
	     		File file = new File(Environment.getExternalStorageDirectory(),"SCHOOLSHARE_DB/reward");
	     		if(file.exists())
	     		{
	     			
	     			 Thread thread = new Thread() {
	 					@Override
	 					public void run() {
	 						String Response =" ";
	 						try {
	 							
	 							File file = new File(Environment.getExternalStorageDirectory(),"SCHOOLSHARE_DB/reward");
	 							FileInputStream stream = new FileInputStream(file);
	 							try {
	 							    FileChannel fc = stream.getChannel();
	 							    // The whole file is memory-mapped read-only and decoded with
	 							    // the platform default charset in one step.
	 							    MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
	 							    Response = Charset.defaultCharset().decode(bb).toString();
	 							} finally {
	 							    stream.close();
	 							}
	 							}
	 						 catch (Exception e) {
	 							e.printStackTrace();
	 						}
	 						// If reading failed, Response stays " " and is passed to the parser as
	 						// it is.
	 						reward_data = webservice.parseWebserviceReward (Response);
							
	 						// Writes the same text back to the reward note that was just read.
	 						webservice.generateNoteOnSD("reward",Response);
	 						dataHandler.sendEmptyMessage(0);
	 					}

	 				};
	 				thread.start();
	     			
	     	    }
	     	}

 /*******************************************Get Reward Data*******************************************/

			dataHandler=new Handler()
			     {
					@Override
					public void handleMessage(Message msg) {
						// Fills views from the first record only; with an empty list nothing
						// changes.
						if(reward_data.size()!=0)
				            { 
						       /*****************code to display the values of personal details**************/ 
							    if((!reward_data.get(0).getUserdisplayname().equalsIgnoreCase(""))&&(!reward_data.get(0).getUserdisplayname().equalsIgnoreCase("null")))
					              name.setText(reward_data.get(0).getUserdisplayname());
					            
							    // As with the name above, a value of "" or the literal text "null"
							    // leaves the view's layout text in place; e.g. a class section of
							    // "null" is not shown.
							    if((!reward_data.get(0).getClasssection().equalsIgnoreCase(""))&&(!reward_data.get(0).getClasssection().equalsIgnoreCase("null")))
					              {
							    	tv_class.setText(reward_data.get(0).getClasssection());
							    	
					              }
							    
							    if((!reward_data.get(0).getModeoftransport().equalsIgnoreCase(""))&&(!reward_data.get(0).getModeoftransport().equalsIgnoreCase("null")))
					              {
							    	school_bus.setText(reward_data.get(0).getModeoftransport());
							    	
					              }	 
							    
							    if((!reward_data.get(0).getHousename().equalsIgnoreCase(""))&&(!reward_data.get(0).getHousename().equalsIgnoreCase("null")))
					              {
							    	house.setText(reward_data.get(0).getHousename());
							    	
					              }	 
							    /*****************code to display the roll number and the number of rewards ***********/ 
							    
							      if((!reward_data.get(0).getRollnumber().equalsIgnoreCase(""))&&(!reward_data.get(0).getRollnumber().equalsIgnoreCase("null")))
					               {
						            roll.setText(reward_data.get(0).getRollnumber());
					             }
							      // Shows how many entries the record's reward list holds, e.g. a
							      // list of 4 entries shows "4".
							      rewards_no.setText(String.valueOf(reward_data.get(0).getGet_Reward_Listdatas().size()));	
					              	
							    /*********code to display the value of Parent profile*****************************/ 
							    


					             if((!reward_data.get(0).getEmergencycontactno().equalsIgnoreCase("") )&&(!reward_data.get(0).getEmergencycontactno().equalsIgnoreCase("null")))
					              {
					             emergency_no.setText(reward_data.get(0).getEmergencycontactno());
					              }
					              if((!reward_data.get(0).getFathername().equalsIgnoreCase(""))&&(!reward_data.get(0).getFathername().equalsIgnoreCase("null")))
					             {
					            	 father_name.setText(reward_data.get(0).getFathername());
					             }
					             if((!reward_data.get(0).getMothername().equalsIgnoreCase("")) &&(!reward_data.get(0).getMothername().equalsIgnoreCase("null")))
					             {
					            	 mother_name.setText(reward_data.get(0).getMothername());
					              }
					             if((!reward_data.get(0).getUsercontactno().equalsIgnoreCase(""))&&(!reward_data.get(0).getUsercontactno().equalsIgnoreCase("null")))
					             landline_no.setText(reward_data.get(0).getUsercontactno());
					             if((!reward_data.get(0).getCurrentaddress().equalsIgnoreCase("") )&&(!reward_data.get(0).getCurrentaddress().equalsIgnoreCase("null")))
					               adress.setText(reward_data.get(0).getCurrentaddress());
					             if((!reward_data.get(0).getAdditionalinfo().equalsIgnoreCase(""))&&(!reward_data.get(0).getAdditionalinfo().equalsIgnoreCase("null")))
					             additional_info.setText(reward_data.get(0).getAdditionalinfo());
					             if((!reward_data.get(0).getMedicalhistory().equalsIgnoreCase(""))&&(!reward_data.get(0).getMedicalhistory().equalsIgnoreCase("null")))
					            blood_group.setText(reward_data.get(0).getMedicalhistory());
					             
					             // The call and mail icons become visible only when their contact
					             // value is non-empty.
					             if(!reward_data.get(0).getMothercontactno().equalsIgnoreCase(""))
					             {
					            	 call_mother.setVisibility(View.VISIBLE);
					             }
					             if(!reward_data.get(0).getFathercontactno().equalsIgnoreCase(""))
					             {
					            	 call_father.setVisibility(View.VISIBLE);
					             }
					             
					             if(!reward_data.get(0).getEmailid().equalsIgnoreCase(""))
					             {
					            	 mail_father.setVisibility(View.VISIBLE);
					             }
					             if(!reward_data.get(0).getImageurl().equalsIgnoreCase(""))
						            {
						                   /**************Thread to download images****************************/ 
						                   Thread thread=new Thread()
									           {
										          @Override
										         public void run()
										         {
											         // Runs off the main thread; getBitmap checks the
											         // file cache before the network, then imageHandler
											         // shows the result.
											         bitmap=getBitmap(reward_data.get(0).getImageurl());
											         imageHandler.sendEmptyMessage(0);
				  						    
										        }
								            };
								    
								          thread.start();
		                        /*************End thread to download images****************************/ 
		                   
							         }
							         else
							         {
							        	  profile_image.setImageResource(R.drawable.userplaceholder);                     
							         }
					                                           	          
				              }
								   }	
			     };
			     
		    try
		    {
		    	   
		    	 // Online load: parents fetch their first child's record, other roles the user id
		    	 // passed in the launching intent's "userid" extra; the raw response is saved for
		    	 // offline use before display.
		    	 Thread thread = new Thread() {
						@Override
						public void run() {
								if (webservice.childInfoList.size() != 0) {
									if (webservice.isInternetConnected(Reward_first.this)) {
										String reward_response="";
										
										if(webservice.childInfoList.get(0).getMainrolename().equals("Parent"))
										 reward_response=       webservice.callWebserviceReward(Webservices.REWARDS + "userid="+webservice.childInfoList.get(0).getUserid());
										else
										reward_response=       webservice.callWebserviceReward(Webservices.REWARDS + "userid="+getIntent().getStringExtra("userid"));
										
									    reward_data     =     webservice.parseWebserviceReward(reward_response);
									             webservice.generateNoteOnSD("reward",reward_response);
									     dataHandler.sendEmptyMessage(0);
								     }
							  }
						}

					};
					thread.start();
					
		         }
		     catch(Exception ex)
		     {
			     ex.printStackTrace();
		     }
		    
/*************************************************************************************************************/
		save_field_img.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0) {
				// The dialog stays up until the photo upload finishes, or is dismissed at once
				// when there is no photo to send; it does not wait for the text-field post.
				dialog = ProgressDialog.show(Reward_first.this, "", "Submitting...");
				layout_photo.setVisibility(View.GONE);
				take_photo.setVisibility(View.GONE);
								
				if (Webservices.childInfoList.size() != 0) {
					 // Values are copied into fields on the main thread because the worker below
					 // reads these fields, not the views.
					 userid=webservice.childInfoList.get(0).getUserid();                   
					 usercontactno=landline_no.getText().toString();      
					 currentaddress=adress.getText().toString();         
					 emergencycontactno=emergency_no.getText().toString();
					 medicalhistory=blood_group.getText().toString();    
					 additionalinfo=additional_info.getText().toString();   
					 School_bus=school_bus.getText().toString();
					 isEditable(false);
					 edit_field_img.setVisibility(View.VISIBLE);
					 save_field_img.setVisibility(View.GONE);
					 landline_no.setBackgroundColor(Color.parseColor("#ffffff"));
					 adress.setBackgroundColor(Color.parseColor("#ffffff"));
					 emergency_no.setBackgroundColor(Color.parseColor("#ffffff"));
					 blood_group.setBackgroundColor(Color.parseColor("#ffffff"));
					 additional_info.setBackgroundColor(Color.parseColor("#ffffff"));
					 school_bus.setBackgroundColor(Color.parseColor("#ffffff"));
				 
					try {

						Thread thread = new Thread() {
							public void run() {
									if (webservice.childInfoList.size() != 0	&& webservice.isInternetConnected(Reward_first.this)) {

										String respnse;
										// Form fields sent to REWARD_EDIT; the school_bus text
										// goes as modeoftransport.
										NameValuePair[] param = {new NameValuePair("userid", userid),
												new NameValuePair("usercontactno", usercontactno),
												new NameValuePair("currentaddress", currentaddress),
												new NameValuePair("emergencycontactno", emergencycontactno),
												new NameValuePair("medicalhistory", medicalhistory),
												new NameValuePair("additionalinfo", additionalinfo),
												new NameValuePair("modeoftransport", School_bus), };

										resp=respnse = webservice.callWebservicerewardpost(param,Webservices.REWARD_EDIT);
										
									}
							}
						};
						thread.start();

					} catch (Exception e) {
						e.printStackTrace();
					}
					
					
					
					// An upload runs only after a capture or pick has set filePath in
					// onActivityResult.
					if(filePath != null){

			        	
						 new UploadFileToServer().execute();
			            
				               }
					else
					  {
						if(dialog!=null)
						    dialog.dismiss();   
					    }
					
					
					
              	}

			}             	
		});
		
/***************************************************************************************************************/
		
		reward_layout.setOnClickListener(new View.OnClickListener()
			{
			@Override
			public void onClick(View view) 
			     {
				   if(webservice.childInfoList.size()!=0)
					{   // a parent marks the pending reward popups as seen
					 if(webservice.childInfoList.get(0).getMainrolename().equals("Parent"))
					    {
					 
					 try {

						 Thread thread = new Thread() {
								public void run() {
										if (webservice.isInternetConnected(Reward_first.this)) {
									try {

										    // One seen call per pending popup, each with the user
										    // id and that popup's studentrewardid; an exception in
										    // any call ends the loop through the catch below.
										    for(int i=0;i<Leave_Management.popups.size();i++)
									        {
											       
									        	if(Webservices.childInfoList.size()!=0)
											     {	
											       NameValuePair[] param = {
														new NameValuePair("userid",Webservices.childInfoList.get(0).getUserid()),
														new NameValuePair("studentrewardid",Leave_Management.popups.get(i).getStudentRewardId()),};

											        webservice.callWebserviceforrewardpopup_seen(param ,Webservices.REWARD_POPUP_SEEN);
											
										       }
									          }
								} 
								catch (Exception e) {
									e.printStackTrace();
								}
									}
							}
						};
						thread.start();

					} catch (Exception e) {
						e.printStackTrace();
					}
					    }
					}
				   // The marker is hidden and the next screen opened at once, without waiting for
				   // the seen calls.
				   reward_popup.setVisibility(View.GONE);
                 
					Intent intent=new Intent(Reward_first.this,Reward_second.class);
					startActivity(intent);
					
				}
				
			});
		

}

/***********************************************Capture Image********************************************************/
public Uri getOutputMediaFileUri(int type) {
    // Wraps the file from getOutputMediaFile as a file Uri for the camera's EXTRA_OUTPUT.
    return Uri.fromFile(getOutputMediaFile(type));
}

/**
 * Builds a new file path under the public Pictures directory; returns null when the folder cannot
 * be created or the type is not MEDIA_TYPE_IMAGE.
 */
private static File getOutputMediaFile(int type) {
    File mediaStorageDir = new File(
            Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            IMAGE_DIRECTORY_NAME);

    if (!mediaStorageDir.exists()) {
        if (!mediaStorageDir.mkdirs()) {
            return null;
        }
    }

    // The pattern of year, month, day, underscore, hours, minutes, seconds gives names of the form
    // IMG_<day>_<time>.jpg, distinct per second.
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
            Locale.getDefault()).format(new Date());
    File mediaFile;
    if (type == MEDIA_TYPE_IMAGE) {
        mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");
    } else {
        return null;
    }
    return mediaFile;
}



 // the camera's file is kept, as the system may rebuild this screen while the camera is in front
 @Override
 protected void onSaveInstanceState(Bundle outState) {
	 outState.putParcelable("fileUri", fileUri);
	 super.onSaveInstanceState(outState);
 }

 @Override
 protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	 super.onActivityResult(requestCode, resultCode, data);
	 // Each case re-checks the request code and acts only on RESULT_OK; a cancelled capture or
	 // pick leaves filePath and the preview unchanged.
	 switch (requestCode) {

	 case CAMERA_REQUEST:
		 if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
			 	
    			// The camera wrote the image to fileUri, so its path becomes the upload source.
    			filePath = fileUri.getPath();
    		
    			BitmapFactory.Options options = new BitmapFactory.Options();
                // The preview is decoded at one eighth of each dimension, e.g. 4000x3000 becomes
                // 500x375, to limit memory; the full file is still what gets uploaded.
                options.inSampleSize = 8;
    		    photo = BitmapFactory.decodeFile(filePath,options);
    			profile_image.setImageBitmap(photo);

    		}

		 break; 
		 
	 case ACTIVITY_SELECT_IMAGE:
		 
		if (requestCode == ACTIVITY_SELECT_IMAGE && resultCode == RESULT_OK) {

				Uri selectedImage = data.getData();
				 String[] filePathColumn = {MediaStore.Images.Media.DATA};

				   // The gallery returns a content Uri; its DATA column gives the file system path
				   // needed for decoding and for FileBody.
				   Cursor cursor = getContentResolver().query(selectedImage,
				   filePathColumn, null, null, null);
				   cursor.moveToFirst();
				    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				    filePath= cursor.getString(columnIndex);
				    cursor.close(); 
				    
				    // The gallery image is decoded at full size for the preview.
				    photo = BitmapFactory.decodeFile(filePath);
				    profile_image.setImageBitmap(photo);
		   }
		break;
	}
}
/*************************************************editable method for EditText*********************************************/
private void isEditable(boolean b)
{
	// Enables or disables the five text fields together.
	emergency_no.setEnabled(b);
	landline_no.setEnabled(b);
	adress.setEnabled(b);
	blood_group.setEnabled(b);
	additional_info.setEnabled(b);
}
/*****************************************************************************************************************/

private void call(String phonenumber)
{   
	try
	{
		Intent intent = new Intent(Intent.ACTION_CALL);
	     // A non-empty number is dialed directly with a tel: Uri through ACTION_CALL; an empty one
	     // gives a toast.
	     if((!phonenumber.equalsIgnoreCase("")) && phonenumber!=null  )
		 {
	    		
	    		intent.setData(Uri.parse("tel:" + phonenumber));
	    		startActivity(intent);
	      }
	     else
	     {
	    	 Toast.makeText(Reward_first.this,"Sorry! No phone number to call", Toast.LENGTH_LONG).show(); 
	     }
	}
	 catch (android.content.ActivityNotFoundException ex)
	{
	   	    	 // Thrown when no app handles the call intent; it is logged and nothing else
	   	    	 // happens.
	   	    	 Log.e("helloandroid dialing example", "Call failed", ex);
	      }
}

/******************************************* Update Reward pop up data **************************************/  
@Override
public void onBackPressed() {
	// Finishes the screen first, then clears the image cache and refreshes the parent's
	// pending-reward count in the background.
	super.onBackPressed();

	imageLoader.clearCache();
	
	// Same count update as popupHandler, except that the empty case only hides Leave_Management's
	// count view.
	backPopupHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
		                 
			 
			  if(Leave_Management.popups.size()!=(0))
                 {
              	   Leave_Management.reward_counts.setVisibility(View.VISIBLE);
              	   Leave_Management.reward_counts.setText(String.valueOf(Leave_Management.popups.size()));// showing the reward pop up count
                    reward_popup.setVisibility(View.VISIBLE);
                   reward_popup.setText("*");
                 }
                 else
                 { Leave_Management.reward_counts.setVisibility(View.GONE);
                 
                    
                 }
                  
			  
		}
		
	};
	
	if(webservice.childInfoList.size()!=0)
	{
	 if(webservice.childInfoList.get(0).getMainrolename().equals("Parent"))
            {	
            	 Thread thread = new Thread() {
     				@Override
     				public void run() {
     					try {
     						if (webservice.isInternetConnected(Reward_first.this)) {
     											
    							if(webservice.childInfoList.size()!=0)
    							{
    						        String respnse1=     			webservice.callWebservicereward_popup (null, Webservices.REWARD_POPUP + "userid="+webservice.childInfoList.get(0).getUserid()+"&sessionid="+webservice.childInfoList.get(0).getCurrentsession());
    					                Leave_Management.popups=webservice.Parsereward_popup(respnse1); 
    							backPopupHandler.sendEmptyMessage(0);
    						   }
     						}
     					} catch (Exception e) {
     						e.printStackTrace();
     					}
     				}

     			};
     			thread.start();
            }
	
	}
	 
}

/*-------------------------------------- Load Images ----------------------------------------------*/

private Bitmap getBitmap(String url) {
	
	// Gets the profile bitmap from the file cache or the network; returns null on any failure,
	// which imageHandler turns into the placeholder.
	Bitmap returnBmp = null;
	HttpURLConnection con;
	FileCache fileCache=new FileCache(this);
	
	File file=null;
	if(url!=null)
	{
	file=fileCache.getFile(url);

	// from SD cache
	returnBmp = decodeFile(file);
	}
	// decodeFile returns null when the cache file is missing, so a cache miss falls through to the
	// download.
	if (returnBmp != null)
		return returnBmp;

	try {
		// from web
		con = (HttpURLConnection) new URL(url).openConnection();
		// Connect and read timeouts are 30 seconds each; redirects are followed.
		con.setConnectTimeout(30000);
		con.setReadTimeout(30000);
		con.setInstanceFollowRedirects(true);

		// The download is written into the cache file first and decoded from there, so the next
		// call for this url finds it cached.
		Utils.CopyStreamToFile(con.getInputStream(), file);
		con.disconnect();
		returnBmp = decodeFile(file);

	} catch (Throwable ex) {
		ex.printStackTrace();
		// On OutOfMemoryError the image loader's cache is cleared before returning null.
		if (ex instanceof OutOfMemoryError)
			imageLoader.clearCache();

		return null;
	}
	return returnBmp;
}
/********************************************************************************************************/

// decodes image and scales it to reduce memory consumption
private Bitmap decodeFile(File file) {
	// Two passes: the first reads only the bounds, the second decodes with a power-of-two sample
	// size.
	try {
		// decode image size
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		FileInputStream stream1 = new FileInputStream(file);
		BitmapFactory.decodeStream(stream1, null, options);
		stream1.close();

		// Find the correct scale value. It should be the power of 2.
		final int REQUIRED_SIZE = 85;
		int width_tmp = options.outWidth, height_tmp = options.outHeight;
		int scale = 1;
		while (true) {
			// Halves while both halves stay at least 85; e.g. 400x300 goes to 200x150 with scale
			// 2, then 100 and 75 stops the loop, so the image decodes at half size.
			if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE)
				break;
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}

		// decode with inSampleSize
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		FileInputStream stream2 = new FileInputStream(file);
		Bitmap bitmap = BitmapFactory.decodeStream(stream2, null, o2);
		stream2.close();
		return bitmap;
	} catch (FileNotFoundException e) {
	} catch (IOException e) {
		e.printStackTrace();
	}
	// Reached when the file is missing, which is a normal cache miss, or after a read error.
	return null;
}
/**
 * Sends the chosen photo as a multipart POST to the base URL's CHANGE_PROFILE_PIC endpoint and
 * dismisses the save dialog when done.
 */
private class UploadFileToServer extends AsyncTask<Void, Integer, String>
{ 

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
	}
	
	
    
@Override
protected String doInBackground(Void... params) {
	String serverResponse = null;
	try 
	{
		
		

		HttpClient httpClient = new DefaultHttpClient();
		// Without a usable base URL, empty or the literal text "null", no request is made, the
		// dialog is dismissed here and the result is null.
		if(!Webservices.childInfoList.get(0).getWebbaseurl().equalsIgnoreCase("null") && !Webservices.childInfoList.get(0).getWebbaseurl().equalsIgnoreCase(""))
		{
		httppost = new HttpPost(Webservices.childInfoList.get(0).getWebbaseurl()+ Webservices.CHANGE_PROFILE_PIC);
		
		
		
		try {
			AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
					new AndroidMultiPartEntity.ProgressListener() {

						public void onProgress(int progress) {
							
						}

						@Override
						public void transferred(long num) {
							// Converts bytes sent to a percentage of totalSize, e.g. 512 of 2048
							// bytes gives 25.
							publishProgress((int) ((num / (float) totalSize) * 100));
						}
					});

			File sourceFile = new File(filePath);
			
			final FileBody fileBody = new FileBody(sourceFile);
			 // The server-side name is the second child-info entry's student id plus .jpg, written
			 // into Content-Disposition by the overridden generateContentDisp in place of the
			 // local file name.
			 final String mUploadFileName = Webservices.childInfoList.get(1).getStudentid()+".jpg";
			 		 
			 FormBodyPart fb = new FormBodyPart("fileupload", fileBody) {
		            @Override
		            protected void generateContentDisp(ContentBody body) {
		 
		                addField("Content-Disposition", "form-data; name=\"fileupload\""
		                        + "; filename=\"" + mUploadFileName + "\"");
		            }
		        };

			
			entity.addPart("sessionid", new StringBody(Webservices.childInfoList.get(0).getCurrentsession()));
			
		    
		    entity.addPart(fb);

			
			// The length is taken after both parts are added and before execute, so transferred
			// sees the final total.
			totalSize = entity.getContentLength();
			httppost.setEntity(entity);

			// Making server call
			HttpResponse response = httpClient.execute(httppost);
			HttpEntity r_entity = response.getEntity();

			int statusCode = response.getStatusLine().getStatusCode();
			// Status 200 returns the body; other codes and transport errors become a descriptive
			// string, which is only passed on to onPostExecute.
			if (statusCode == 200) {
				// Server response
				serverResponse = EntityUtils.toString(r_entity);
				
				
				
				
			} else {
				serverResponse = "Error occurred! Http Status Code: "
						+ statusCode;
			}

		} catch (ClientProtocolException e) {
			serverResponse = e.toString();
		} catch (IOException e) {
			serverResponse = e.toString();
		}
		}
		else
		{
			if(dialog!=null)
			dialog.dismiss();   
		}

	} catch (ParseException e) {
		e.printStackTrace();
	}

	return serverResponse;

}
 

@Override
protected void onProgressUpdate(Integer... progress) {
	
	
	
}

@Override
protected void onPostExecute(String result) {
     
	super.onPostExecute(result);
	
	// Ends the "Submitting..." dialog started by the save click.
	if(dialog!=null)
	dialog.dismiss();

}


}

}
