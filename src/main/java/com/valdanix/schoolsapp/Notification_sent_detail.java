/*
 * Shows one sent notification: the header fields come from intent extras, and the rest comes from
 * a worker thread that calls the detail web service when online or reads a cached copy from
 * external storage when offline. Either loader stores the parsed detail and its replied blocks in
 * fields, then posts to handler2 on the main thread, which fills the views and wires the
 * allow-reply checkbox and the replies link. A checkbox click sends a request on another thread,
 * and the answer comes back through handler5 or handler6. For priority notifications, handler2
 * also loads the sender image through getBitmap and decodeFile, and handler shows it.
 */
package com.valdanix.schoolsapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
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
import java.util.ArrayList;

import org.apache.commons.httpclient.NameValuePair;

public class Notification_sent_detail extends Activity
{
	TextView notification_detail_for_notallowed;
	
	ImageView principal_image;
	
	String iurl;
	
	
	TextView heading, teachername,permission, time, date, view_status_text,selected_user_text,user_reply_text_no;
	
	
	LinearLayout allow_reply_main_ll,allow_reply_ll,allow_unchecked_ll,users_repled_ll,imagesforprincipal,selected_user_ll,view_status_ll;
	TextView principal_leavedetaillayoutfor_not_allowed;
	String userid;
	ImageLoader imageLoader;
	
	/**
	 * Mirrors whether replies are currently allowed, and the checkbox click reads it to pick
	 * handler5 or handler6; it changes only in handler2, handler5 and handler6, all of which run
	 * on the main thread.
	 */
	boolean ischeck=false;
	CheckBox check_allow_reply;
	Bitmap btmp;
	Bitmap btmp1;
	private Webservices webservices;
	/**
	 * Written by the allow-reply request threads just before they post, then read by handler5 or
	 * handler6.
	 */
	private String resp="";
	
	/**
	 * Starts as an empty instance so handler2 can read it; each loader thread replaces it with the
	 * parsed result.
	 */
	private NotificationDetailUtils notificationdetaildata=new NotificationDetailUtils();
	String responseby,responsetime,response,responsone,resno,resmsg,resyespermreplyyes;
	

	/**
	 * Static, so every instance of this screen shares one list; each load empties the list it
	 * holds and then points the field at the newly parsed one.
	 */
	public static ArrayList<Repliedblockutills_first> repliedblocks_first=new ArrayList<Repliedblockutills_first>();
	
	
	String nidno,msgno;
	
	String nidyes,msgyes;
	String useryes,userno;
	
	String notificationid;
	
	Bitmap bitmap,bitmap1,bitmap2,bitmap3,bitmap4,bitmap5,bitmap6,bitmap7,bitmap8,bitmap9,bitmap10,bitmap11,bitmap12,bitmap13,bitmap14,bitmap15;
	
	Handler handler,handler1,handler2,handler3,handler4,handler5,handler6,handler7;
	
	int notice_count=0;
	private String resps;
	private String textmsg;
	private ProgressDialog dialog1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		 Mint.initAndStartSession(Notification_sent_detail.this, "YOUR_MINT_API_KEY");
		setContentView(R.layout.notification_sent_detail);
		webservices= new Webservices();
		imageLoader=new ImageLoader(this);
		users_repled_ll=(LinearLayout)findViewById(R.id. users_repled_ll);
		allow_reply_ll=(LinearLayout)findViewById(R.id. allow_reply_ll);
		allow_unchecked_ll=(LinearLayout)findViewById(R.id. allow_unchecked_ll);
		
		
		check_allow_reply=(CheckBox)findViewById(R.id. check_allow_reply);
		
		heading=(TextView)findViewById(R.id.heading);
		teachername=(TextView)findViewById(R.id.teachername);
		permission=(TextView)findViewById(R.id.actions);
		time=(TextView)findViewById(R.id.time);
		date=(TextView)findViewById(R.id.date);
		
		principal_leavedetaillayoutfor_not_allowed=(TextView)findViewById(R.id.principal_leavedetaillayoutfor_not_allowed);
		notification_detail_for_notallowed=(TextView)findViewById(R.id.notification_detail_for_notallowed);

		allow_reply_main_ll=(LinearLayout)findViewById(R.id.allow_reply_main_ll);
		selected_user_ll=(LinearLayout)findViewById(R.id.selected_user_ll);
		view_status_ll=(LinearLayout)findViewById(R.id.view_status_ll);
		
		selected_user_text=(TextView)findViewById(R.id.selected_user_text);
		view_status_text=(TextView)findViewById(R.id.view_status_text);
		
		user_reply_text_no=(TextView)findViewById(R.id.user_reply_text_no);

		principal_image=(ImageView)findViewById(R.id.images);		
		imagesforprincipal=(LinearLayout)findViewById(R.id.imagesforprincipal);

		
		
		// Used in the detail and allow-reply requests and in the cache file name, so each
		// notification has its own cached copy.
		notificationid=getIntent().getStringExtra("Notificationid");
		

		
		heading.setText(getIntent().getStringExtra("NotificationHeading"));
		teachername.setText("By "+getIntent().getStringExtra("createdBy"));

		// Type "P", ignoring case, shows Permission, and any other non-empty type shows General; a
		// null or empty type leaves the label unchanged.
		if (getIntent().getStringExtra("Notificationtype")!=null&&!getIntent().getStringExtra("Notificationtype").equalsIgnoreCase(""))
		{
			if (getIntent().getStringExtra("Notificationtype").equalsIgnoreCase("P"))
			{
				permission.setText("Permission");
			}
			else
			{
				permission.setText("General");
			}
			
		}
	
		
		
		

		
		// The extra is split on colons and the first two pieces are joined again, so "10:30:00"
		// becomes " | 10:30"; a missing extra or fewer than two pieces throws here.
		String timecreated[] = (getIntent().getStringExtra("createdonwithtime")).split(":");
		time.setText(" | "+timecreated[0]+":"+timecreated[1]);
		
		// The first dash-separated piece is parsed as an int, which drops leading zeros, so a
		// value starting "07-" prints as 7 followed by the second piece, a comma and the third; a
		// non-numeric first piece throws NumberFormatException.
		String datecreated[] = (getIntent().getStringExtra("createdon")).split("-");
		date.setText(" | "+Integer.parseInt(datecreated[0])+" "+datecreated[1]+", "+datecreated[2]);
		
		view_status_ll.setOnClickListener(new View.OnClickListener() 
		{

			
			@Override
			public void onClick(View arg0)
			{
				
			
				// The status screen gets the same id and type extras this screen received.
				Intent intent= new Intent(Notification_sent_detail.this,Notification_status.class);
				
				intent.putExtra("Notificationid", getIntent().getStringExtra("Notificationid"));
				intent.putExtra("Notificationtype", getIntent().getStringExtra("Notificationtype"));
				startActivity(intent);
			}
		});
		
		selected_user_ll.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View arg0)
			{
				
				// Only the notification id is passed on.
				Intent intent= new Intent(Notification_sent_detail.this,Notification_selected_users.class);
				intent.putExtra("Notificationid", getIntent().getStringExtra("Notificationid"));
				startActivity(intent);
				
			}
		});
		
		// Fills the screen once the notification detail has been loaded
		handler2=new Handler()
		{
			// Runs on the main thread after a loader thread posts, and reads
			// notificationdetaildata, which that thread has just replaced.
			@Override
			public void handleMessage(Message msg)
			{
				
				// Only the value "true", ignoring case, shows the reply section; any other value
				// hides it.
				if(("true").equalsIgnoreCase(notificationdetaildata.getIsallowreply())&&!("").equalsIgnoreCase(notificationdetaildata.getIsallowreply())&&notificationdetaildata.getIsallowreply()!=null)
				{
					allow_reply_main_ll.setVisibility(View.VISIBLE);
				}
				else
				{
					allow_reply_main_ll.setVisibility(View.GONE);
				}
				
				// A locked conversation shows the checkbox unchecked with its notice row visible;
				// anything else shows it checked, and ischeck is set to match.
				if(("true").equalsIgnoreCase(notificationdetaildata.getIsconversationlocked())&&!("").equalsIgnoreCase(notificationdetaildata.getIsconversationlocked())&&notificationdetaildata.getIsconversationlocked()!=null)
				{
					check_allow_reply.setChecked(false);
					allow_unchecked_ll.setVisibility(View.VISIBLE);
					ischeck=false;
				}
				else
				{
					check_allow_reply.setChecked(true);
					allow_unchecked_ll.setVisibility(View.GONE);
					ischeck=true;
					
				}
				
				// Receives the result of the request sent while replies were disallowed.
				handler5=new Handler()
				{
					@Override
					public void handleMessage(Message msg)
					{
						
						if(dialog1!=null)
							dialog1.dismiss();
						
						// A reply of "false" leaves ischeck and the notice row as they were; any
						// other reply, including an empty one, switches to the allowed state.
						if(resp.equalsIgnoreCase("false"))
						{
							
						}
						else
						{
							
							ischeck=true;
							
							check_allow_reply.setChecked(true);
							
							Toast.makeText(Notification_sent_detail.this, "You have allowed the user to reply.", Toast.LENGTH_LONG).show();
							
							allow_unchecked_ll.setVisibility(View.GONE);
						}
						
						
					}
				};
					
				
				// Receives the result of the request sent while replies were allowed, and on
				// anything but "false" switches to the disallowed state.
				handler6=new Handler()
				{
					@Override
					public void handleMessage(Message msg)
					{
						
						if(dialog1!=null)
							dialog1.dismiss();
						
						if(resp.equalsIgnoreCase("false"))
						{
							
						}
						else
						{
							
							ischeck=false;
							check_allow_reply.setChecked(false);
							
							Toast.makeText(Notification_sent_detail.this, "You haven't allowed the user to reply.", Toast.LENGTH_LONG).show();
							allow_unchecked_ll.setVisibility(View.VISIBLE);
							
						}
						
						
					}
				};
					
				
				check_allow_reply.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v)
					{
						
						// The dialog is shown under the same two conditions that later start a
						// request thread, so handler5 or handler6 is there to dismiss it.
						if(Webservices.childInfoList.size()!=0&&Webservices.isInternetConnected(Notification_sent_detail.this))
							dialog1=ProgressDialog.show(Notification_sent_detail.this, "", "submitting...");
						// When replies are allowed, the request's answer goes to handler6, which
						// disallows; otherwise it goes to handler5, which allows. The same
						// endpoint and parameters are sent in both cases.
						if(ischeck)
						{
							
							if(Webservices.childInfoList.size()!=0)
							{
								// The logged-in user is taken from entry 0 of the shared child
								// info list.
								userid=Webservices.childInfoList.get(0).getUserid();
								
								if(Webservices.isInternetConnected(Notification_sent_detail.this))
								{
									try
									{
										
										Thread thread = new Thread(){
											
								            @Override
								            public void run() 
								            {
								            	NameValuePair[] post=null;
								            	post = new NameValuePair[] {
								            			
								                                     new NameValuePair("loginuserid", userid), 
								                                     new NameValuePair("notificationid", notificationid)};
								            	
								            
								            	// This blocks on the network inside the worker
								            	// thread, and resp is assigned before the message is
								            	// sent, so handler6 reads the answer to this
								            	// request.
								            	resp=webservices.callWebserviceforupdate_allow_repy_notification(post,Webservices.ALLOW_REPLY_UPDATE_NOTIFICATION);
								            
								            	
												
												handler6.sendEmptyMessage(0);
								            }
								        };
								        thread.start();
									}
									catch (Exception e) 
									{
										
										e.printStackTrace();
									}
								}
							}
							
						}
						else
						{
							if(Webservices.childInfoList.size()!=0)
							{
								userid=Webservices.childInfoList.get(0).getUserid();
								
								if(Webservices.isInternetConnected(Notification_sent_detail.this))
								{
									try
									{
										
										Thread thread = new Thread(){
											
								            @Override
								            public void run()
								            {
								            	NameValuePair[] post=null;
								            	post = new NameValuePair[] {
								            			
								                                     new NameValuePair("loginuserid", userid), 
								                                     new NameValuePair("notificationid", notificationid)};
								            	
								            
								            	resp=webservices.callWebserviceforupdate_allow_repy_notification(post,Webservices.ALLOW_REPLY_UPDATE_NOTIFICATION);
								            
								            	
												
												handler5.sendEmptyMessage(0);
								            }
								        };
								        thread.start();
								        
									}
									catch (Exception e) 
									{
										
										e.printStackTrace();
									}
								}
							}
						}
						
						

					}
				});
					
				
				users_repled_ll.setOnClickListener(new View.OnClickListener() 
				{
					
					@Override
					public void onClick(View v)
					{
						Intent intent= new Intent(Notification_sent_detail.this,Admin_Notification_reply.class);
						// The reply screen receives the lock flag as the server sent it.
						intent.putExtra("isconversationlocked",notificationdetaildata.getIsconversationlocked());
						startActivity(intent);
					}
				});
					
				
				// The count is built from the static list the loader just refreshed, so three
				// entries show "3 users replied"; a null or empty list shows 0.
				if(repliedblocks_first!=null&&repliedblocks_first.size()!=0)
				{
					user_reply_text_no.setText(String.valueOf(repliedblocks_first.size()+" users replied"));
				}
				else 
				{
					user_reply_text_no.setText("0 users replied");
				}
				
			
				
				
					// A null or empty priority flag skips both branches, so neither message view
					// gets text. "true" shows the header, message and image row; any other value
					// shows only the message.
					if(!"".equalsIgnoreCase(notificationdetaildata.getIsprioritynotification())&&notificationdetaildata.getIsprioritynotification()!=null)
					{
						if(notificationdetaildata.getIsprioritynotification().equalsIgnoreCase("true"))
						{
							
							principal_leavedetaillayoutfor_not_allowed.setVisibility(View.VISIBLE);
							
							principal_leavedetaillayoutfor_not_allowed.setText(notificationdetaildata.getHeadermessage());
							notification_detail_for_notallowed.setText(notificationdetaildata.getMessage());
							
							imagesforprincipal.setVisibility(View.VISIBLE);
					
							// Created here, on the main thread, so the image thread below can post
							// back to it; with no bitmap, the placeholder is set as the
							// background.
							handler=new Handler()
							{
								@Override
								public void handleMessage(Message msg)
								{
									
									if(bitmap!=null)
									{
										principal_image.setImageBitmap(bitmap);
									}
									else
									{
										principal_image.setBackgroundResource(R.drawable.userplaceholder);
									}
									
								}
					
							};
				    		 
							Thread t = new Thread()
							{
				        	 
	
								@Override
								public void run() 
								{				
									try
									{		
										// A null or empty URL skips the download but still posts,
										// so the placeholder appears.
										if (notificationdetaildata.getSenderimageurl()!=null&&!notificationdetaildata.getSenderimageurl().equalsIgnoreCase(""))
										{
											bitmap = getBitmap(notificationdetaildata.getSenderimageurl());
											handler.sendEmptyMessage(0);
										}
										else
										{
											handler.sendEmptyMessage(0);
										}
										
									}
									catch (Exception e)
									{
										e.printStackTrace();
									}
					        	
								}
		
							};		
		
							t.start();	
							
					}
					else
					{
						notification_detail_for_notallowed.setText(notificationdetaildata.getMessage());
					}
			}
				
			}
				
		};
		
		
		try
		{
			
			// The connection check and the request both run on this worker thread; with no child
			// info entry nothing is loaded, and only the intent fields stay on screen.
			Thread thread = new Thread(){
				
				
				@Override
				public void run()
				{
					if(Webservices.isInternetConnected(Notification_sent_detail.this))
		        	{
						if(Webservices.childInfoList.size()!=0)
						{
							// The URL is the NOTIFICATIONDETAIL base with loginuserid from child
							// info entry 0 and the notification id appended as query parameters.
							notificationdetaildata=webservices.callWebserviceNotificationDetailData(null,Webservices.NOTIFICATIONDETAIL + "?loginuserid="+Webservices.childInfoList.get(0).getUserid()+"&Notificationid="+notificationid,notificationid);
							
							// This empties the list currently held before the field is pointed at
							// the list taken from the new detail.
							repliedblocks_first.clear();
							repliedblocks_first=notificationdetaildata.getRepliedblocks_first();
							
							handler2.sendEmptyMessage(0);
							
							
							
							
						}
		        		
		        		
		        	}
					
				}
			};
				thread.start();
			}
			catch (Exception e) 
			{
			
				e.printStackTrace();
			}
			
		// Offline: read the cached detail from external storage
		if(!Webservices.isInternetConnected(Notification_sent_detail.this))
     	{
			
			// The offline path runs only if a cached file for this id exists under SCHOOLSHARE_DB
			// in external storage.
			if(new File(Environment.getExternalStorageDirectory(), "SCHOOLSHARE_DB"+"/"+"notification_sent_detail_"+notificationid).exists())
			{
				Thread thread = new Thread(){
					
					
					@Override
					public void run()
					{
						
						// Starts as a single space, so a failed read passes " " to the parser.
						String content = " ";
						
						try 
						{
							File file = new File(Environment.getExternalStorageDirectory(), "SCHOOLSHARE_DB"+"/"+"notification_sent_detail_"+notificationid);
			                FileInputStream f = new FileInputStream(file);
			                try
			                {
			                    FileChannel fc = f.getChannel();
			                    // The whole file is mapped read-only and decoded with the platform
			                    // default charset.
			                    MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
			                    Charset cs = Charset.defaultCharset();
			                    content = cs.decode(bb).toString();
			                }
			                finally
			                {
			                    f.close();
			                }
		            } 
		            
		            catch(Exception e)
		            {
		                e.printStackTrace();
		            }
						
						repliedblocks_first.clear();
						// A null parse result leaves the screen with only the intent fields,
						// because handler2 is not posted.
						notificationdetaildata=webservices.Parsenotification_detail(content);
			        	 
						if(notificationdetaildata!=null)
						{
							// The content that was just read is written back to the same cache
							// name.
							Webservices.generateNoteOnSD("notification_sent_detail_"+notificationid, content);
							
							repliedblocks_first=notificationdetaildata.getRepliedblocks_first();
							
							handler2.sendEmptyMessage(0);
							
							
							
						}
			        	
					}
				};
					thread.start();
			}
		
			
		}
		
	}
	
	
	@Override
	public void onBackPressed()
	{
		
		super.onBackPressed();
		
	}
	
	
	

	
	/**
	 * Tries the file cache entry for the URL first; on a miss it downloads into that same file and
	 * decodes it, so later calls hit the cache. It uses 30-second connect and read timeouts and
	 * follows redirects. Any Throwable returns null, and an OutOfMemoryError also clears the
	 * ImageLoader cache.
	 */
	private Bitmap getBitmap(String url) 
	{

		FileCache fileCache = new FileCache(this);
		File f=null;
		Bitmap b=null;
		if(url!=null)
		{
			f = fileCache.getFile(url);
			b = decodeFile(f);
		}
		if(b!=null)
			return b;

		try 
		{
			Bitmap bitmap = null;
			URL imageUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection)imageUrl.openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setInstanceFollowRedirects(true);
			try
			{
				Utils.CopyStreamToFile(conn.getInputStream(), f);
			}
			finally
			{
				// Disconnects even if copying the stream throws.
				conn.disconnect();
			}
			bitmap = decodeFile(f);
			return bitmap;
		} 

		catch (Throwable ex)
		{
			ex.printStackTrace();
			if(ex instanceof OutOfMemoryError)
				imageLoader.clearCache();
			return null;
		}
	}

	/**
	 * Decodes in two passes: first only the image size, then the pixels with a power-of-two sample
	 * size chosen so that neither side drops below 85 after halving. A missing file returns null
	 * without logging; other I/O errors are logged and also return null.
	 */
	private Bitmap decodeFile(File f)
	{
		try {
			
			BitmapFactory.Options o = new BitmapFactory.Options();
			
			// With this set, decodeStream only fills outWidth and outHeight and allocates no
			// pixels.
			o.inJustDecodeBounds = true;
		
			FileInputStream stream = new FileInputStream(f);
			BitmapFactory.decodeStream(stream,null,o);
			stream.close();
			
			final int REQUIRED_SIZE=85;
			
			int width_tmp=o.outWidth, height_tmp=o.outHeight;
		
			int scale=1;
			
			// Halving stops once either half would fall below 85. For example, 1000x600 goes to
			// 500x300 with scale 2, then to 250x150 with scale 4, then stops because 150/2 is 75;
			// the bitmap decodes at about 250x150.
			while(true)
			{
				if(width_tmp/2<REQUIRED_SIZE || height_tmp/2<REQUIRED_SIZE)
					break;
				
				width_tmp/=2;
				
				height_tmp/=2;
				
				scale*=2;
			}
			
			
			
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			
			o2.inSampleSize=scale;
			
			// A fresh stream is opened because the bounds pass has already consumed and closed the
			// first one.
			FileInputStream stream2 = new FileInputStream(f);
			Bitmap bitmap = BitmapFactory.decodeStream(stream2, null, o2);
			stream2.close();
			
			
			return bitmap;
			
			
		} 
		
		catch (FileNotFoundException e) {}
		
		catch (IOException e)
		{
			
			e.printStackTrace();
		}
		
		return null;
	}
}
