/*
 * Talks to the school app's REST server over HTTP and turns its JSON replies into the model
 * objects the screens use. Many endpoints are handled by a pair of methods. A call method sends a
 * GET, POST or PUT to a full URL built from the constants below and returns the raw body as a
 * string, which is empty if the request throws. A parse method walks the body's "data" node into
 * an ArrayList of models and catches JSONException, so it returns whatever it had built when the
 * JSON broke off. Several methods copy the server's "errormsg" into the static ERROR_MSG, a few
 * write raw bodies to external storage, and some fill shared lists that callers read after
 * parsing. Every request blocks until the server answers or fails, so it has to run off Android's
 * main thread.
 */
package com.valdanix.webservices;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Toast;

import com.valdanix.blackboard.Blackboardutills;
import com.valdanix.school.ChildInfo;
import com.valdanix.school.LoginUtil;
import com.valdanix.schoolsapp.AllAttendanceData;
import com.valdanix.schoolsapp.AllAttendanceStatusData;
import com.valdanix.schoolsapp.AllAttendanceutils;
import com.valdanix.schoolsapp.AllCalenderData;
import com.valdanix.schoolsapp.AllCircularData;
import com.valdanix.schoolsapp.AllCommentsUtil;
import com.valdanix.schoolsapp.AllLikesUtils;
import com.valdanix.schoolsapp.AllNotificationData;
import com.valdanix.schoolsapp.All_Rewardsdata;
import com.valdanix.schoolsapp.All_sent_notification_utills;
import com.valdanix.schoolsapp.Allnews_eventutills;
import com.valdanix.schoolsapp.Allutils;
import com.valdanix.schoolsapp.Allweakdays;
import com.valdanix.schoolsapp.AttendanceAllData;
import com.valdanix.schoolsapp.Attendence_weekdays;
import com.valdanix.schoolsapp.CommentUtils;
import com.valdanix.schoolsapp.Conductutils;
import com.valdanix.schoolsapp.Create_news_utils;
import com.valdanix.schoolsapp.Dash_countutills;
import com.valdanix.schoolsapp.DaysUtils_Teacher;
import com.valdanix.schoolsapp.Get_Reward_Listdata;
import com.valdanix.schoolsapp.LeaveTypeUtils;
import com.valdanix.schoolsapp.Leave_mngt_search_utills;
import com.valdanix.schoolsapp.NewsEventsUtils;
import com.valdanix.schoolsapp.NotificationDetailUtils;
import com.valdanix.schoolsapp.Notification_another_profile_utills;
import com.valdanix.schoolsapp.Notification_class_sectionutills;
import com.valdanix.schoolsapp.Notification_class_studentsutills;
import com.valdanix.schoolsapp.Notification_count_data;
import com.valdanix.schoolsapp.Notification_role_utills;
import com.valdanix.schoolsapp.Period;
import com.valdanix.schoolsapp.Period2;
import com.valdanix.schoolsapp.Repliedblocksutills;
import com.valdanix.schoolsapp.Repliedblockutills_first;
import com.valdanix.schoolsapp.Resend_notification_utills;
import com.valdanix.schoolsapp.ResponseMessagesUtils;
import com.valdanix.schoolsapp.Reward_popuputils;
import com.valdanix.schoolsapp.Teacher_periodutills;
import com.valdanix.schoolsapp.Teacher_time_Period2;
import com.valdanix.schoolsapp.Teacher_time_table_classsectionutills;
import com.valdanix.schoolsapp.Time_table_teacherutills;
import com.valdanix.schoolsapp.Time_tableutills;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Scanner;
import java.util.TimeZone;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.util.EncodingUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Webservices {
    /**
     * Read once, when the class loads: the JVM property schoolapp.baseurl if it is set, otherwise
     * the built-in default. Every endpoint constant below is concatenated from this value at that
     * same moment, so setting the property later has no effect on them. The value ends in a slash,
     * so each endpoint name is appended directly, e.g. BASEURL + "login" gives .../web/api/login.
     */
    private static final String BASEURL = System.getProperty("schoolapp.baseurl", "https://api.schoolapp.example/web/api/");
    /**
     * Endpoints that end in "?" take a query string that the caller appends straight after the
     * question mark as name=value pairs joined by &. Endpoints without it are used as they are,
     * e.g. for POST bodies.
     */
    public static final String GETNEWSEVENT = BASEURL + "getnewsevent?";
    public static final String CHANGE_PASSWORD = BASEURL + "changepassword?";
    public static final String REWARD_EDIT = BASEURL + "userprofile";
    public static final String REWARD_POPUP_SEEN = BASEURL + "rewards?";
    public static final String SEEN_CIRCULAR_COUNT = BASEURL + "circular?";
    public static final String SEEN_CONDUCT_COUNT = BASEURL + "conduct?";
    public static final String SEEN_LEAVE_COUNT = BASEURL + "markseenleave?";
    public static final String SEEN_NEWSEVENTS_COUNT = BASEURL + "markseennewsevent?";
    public static final String CREATE_NEWS_EVENTS = BASEURL + "createnewsevent";
    /**
     * Unlike every other endpoint here this is a relative path with no BASEURL prefix, so on its
     * own it is not a complete URL that HttpClient could request.
     */
    public static final String CHANGE_PROFILE_PIC = "ManageUser/ChangeProfilePicAPI";
    public static final String DEVICE_REGISTRATION = BASEURL + "devicetoken";
    public static final String CREATE_NOTIFICTION = BASEURL
            + "notification?";
    public static final String SENT_NOTIFICTION = BASEURL
            + "sentnotifications?";
    /**
     * NOTIFICATION, NOTIFICATIONPOST, NOTIFICATIONPOSTYESNO and NOTIFICATION_COUNT all resolve to
     * the same text; only the HTTP verb and the parameters used by the calling method tell their
     * requests apart.
     */
    public static final String NOTIFICATION = BASEURL + "notification";
    public static final String NOTIFICATIONPOST = BASEURL
            + "notification";
    public static final String NOTIFICATIONPOSTYESNO = BASEURL
            + "notification";

    /**
     * Posts to this endpoint end in "?", so any query the caller adds goes into the URL, while the
     * form pairs travel in the body.
     */
    public static final String NEW_NOTIFICATION_POST = BASEURL
            + "notificationresponse?";
    public static final String DASHBOARD_COUNT = BASEURL
            + "unseenbadgecounts?";

    public static final String NOTIFICATION_COUNT = BASEURL
            + "notification";
    public static final String NOTIFICATIONDETAIL = BASEURL
            + "notificationdetail";
    /**
     * NOTIFICATION_STATUS and NOTIFICATION_RESEND are the same URL, and NOTIFICATIONDETAIL is the
     * same path without the trailing "?".
     */
    public static final String NOTIFICATION_STATUS = BASEURL
            + "notificationdetail?";
    public static final String NOTIFICATION_RESEND = BASEURL
            + "notificationdetail?";
    public static final String LOGIN = BASEURL + "login";
    public static final String LEAVEREQUEST = BASEURL + "leave?";
    public static final String LEAVE_SEARCH = BASEURL + "searchuser?";

    public static final String NOTIFICATION_ANOTHER_PROFILE = BASEURL
            + "users?";
    public static final String REWARDS = BASEURL
            + "viewprofile?";
    public static final String NOTIFICATION_ALL_ROLES = BASEURL
            + "rolelist?";
    /**
     * Same URL as REWARD_POPUP_SEEN; the popup list is fetched with GET and the seen mark is sent
     * to it with POST.
     */
    public static final String REWARD_POPUP = BASEURL
            + "rewards?";
    /**
     * Identical to TEACHERCASE; parseclass_section reads its "data.subjectclasses" reply.
     */
    public static final String ALL_CLASS_SECTION = BASEURL
            + "teacherclasssubjects?";

    public static final String ALL_CLASS_STUDENTS = BASEURL
            + "classstudents?";
    public static final String FORGETPASS = BASEURL
            + "forgotPassword";
    public static final String ATTENDANCEDATA = BASEURL
            + "attendance?";
    public static final String ATTENDANCESTATUS = BASEURL
            + "attendancestatus";
    public static final String ATTENDANCE = BASEURL
            + "attendance";
    public static final String ALLOW_REPLY_UPDATE_NOTIFICATION = BASEURL
            + "lockunlocknotification?";
    /**
     * Same text as ALL_CLASS_SECTION.
     */
    public static final String TEACHERCASE = BASEURL
            + "teacherclasssubjects?";
    /**
     * Already ends with "studentid=", so the caller appends only the id value, e.g. 42 gives
     * ...attendancenotification?studentid=42.
     */
    public static final String ATTANDANCE = BASEURL
            + "attendancenotification?studentid=";
    public static final String LEAVETYPES = BASEURL
            + "leavetypes";
    public static final String CIRCULAR = BASEURL
            + "circular";
    public static final String CONDUCT = BASEURL
            + "conduct?";
    /**
     * Same URL as LEAVEREQUEST; APPROVEREJECT is that path without the query mark.
     */
    public static final String PARENTDATA = BASEURL + "leave?";
    public static final String APPROVEREJECT = BASEURL + "leave";
    public static final String NEWSEVENT = BASEURL + "newsevents";
    /**
     * Resolves to the same "newsevents" URL as NEWSEVENT; ParseCalender and ParseNewsEvents read
     * different shapes, so the query the caller adds decides which reply comes back.
     */
    public static final String CALENDER = BASEURL + "newsevents";
    public static final String TIME_TABLE = BASEURL + "timetable?";

    public static final String TEACHER_TIME_TABLE = BASEURL
            + "OtherTimeTable?";


    public static final String BLACKBOARD = BASEURL + "blackboard";
    /**
     * Shared app-wide because it is static. ParseLogin replaces it on each call. Index 0 is the
     * logged-in account's own details, and any later entries describe one child each, in the order
     * of the "childinfo" array.
     */
    public static ArrayList<ChildInfo> childInfoList = new ArrayList<>();


    // Error message taken from the "status" object of the last failed response
    public static String ERROR_MSG = "";


    //////////////////////////////////////////////update_allow_repy_notification///////////////////////////////////////////////
    public String callWebserviceforupdate_allow_repy_notification(NameValuePair[] params,
                                                                  String url_profile) {
        // Sends params as a form POST and returns the reply body. When the reply's
        // "status.success" reads false, it returns that success text instead and sets ERROR_MSG.
        // The lock/unlock, resend, seen, change-password and login calls all follow this same
        // flow.
        String response = "";
        // A new HttpClient for each call, so no connection, cookie or other client state carries
        // over from one request to the next.
        PostMethod postMethod = new PostMethod(url_profile);
        HttpClient client = new HttpClient();
        // Allows 55,000 ms, i.e. 55 seconds, to open the connection. If that runs out, the
        // exception is caught below and response stays "".
        client.setConnectionTimeout(55000);
        try {
            // The pairs are form-encoded when the request is sent, e.g. {id=7, lock=true} becomes
            // id=7&lock=true. httpclient encodes them with the charset named in the Content-Type
            // header set next, which is why setting the header after the body still gives UTF-8.
            postMethod.setRequestBody(params);
            postMethod.setRequestHeader("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            // executeMethod returns the HTTP status code, which is not examined, so the body of a
            // 4xx or 5xx reply is read and handled like any other.
            client.executeMethod(postMethod);
            response = postMethod.getResponseBodyAsString();
        } catch (Exception ex) {
            // Any failure in building, sending or reading leaves response as "". new
            // JSONObject("") then throws in the next block, and "" is returned.
            ex.printStackTrace();
        }
        try{
            // The body is replaced only when it parses as JSON and has a "status" object whose
            // "success" equals false in any letter case. Android's org.json getString also turns a
            // boolean false into the text false. A true value, a missing key or a non-JSON body
            // all fall through with the body unchanged.
            JSONObject jsonobj = new JSONObject(response);
            JSONObject jsonObject = jsonobj.getJSONObject("status");
            String k = jsonObject.getString("success");
            if(k.equalsIgnoreCase("false")){
                // ERROR_MSG is static, so it keeps the latest failure message across all calls and
                // every Webservices instance. It is not cleared on success, so it is only
                // meaningful right after a false result.
                ERROR_MSG = jsonObject.getString("errormsg");
                // The returned value becomes the success text itself, e.g. "false", so a caller
                // tells failure from success by comparing the result with that word rather than by
                // parsing JSON.
                response=jsonObject.getString("success");
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        return response;
    }

    //////////////////////////////////////////////////////resend_notification////////////////////////////////////////////////////
    public String callWebserviceforresend_notification(NameValuePair[] params,
                                                       String url_profile) {
        // Resends a notification with the same post-then-check flow as above: the raw body on
        // success, or the success text plus ERROR_MSG when the server reports failure.
        // parseresend_notification reads the body.
        String response = "";
        PostMethod postMethod = new PostMethod(url_profile);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            postMethod.setRequestBody(params);
            postMethod.setRequestHeader("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            client.executeMethod(postMethod);
            response = postMethod.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // If the status check fails to parse, e.g. because the request itself failed and response
        // is "", the exception is printed and the original value is returned.
        try{
            JSONObject jsonobj = new JSONObject(response);
            JSONObject jsonObject = jsonobj.getJSONObject("status");
            String k = jsonObject.getString("success");
            if(k.equalsIgnoreCase("false")){
                ERROR_MSG = jsonObject.getString("errormsg");
                response=jsonObject.getString("success");
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Wraps the single "data" object in a list. The list has one element on success and none if
     * "data", PushNotificationMessage or PushNotificationSuccess is missing, because getString
     * throws on an absent key before the add runs.
     */
    public ArrayList<Resend_notification_utills> parseresend_notification(String
                                                                                      response) {
        ArrayList<Resend_notification_utills> menuList = new ArrayList<>();
        try {
            JSONObject jsonobj = new JSONObject(response);
            JSONObject jsonObject = jsonobj.getJSONObject("data");
            Resend_notification_utills util = new Resend_notification_utills();
            util.setPushNotificationMessage(jsonObject
                    .getString("PushNotificationMessage"));
            util.setPushNotificationSuccess(jsonObject
                    .getString("PushNotificationSuccess"));
            menuList.add(util);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menuList;
    }

    // ////////////////////////////////////////seen_leave///////////////////////////
    public String callWebserviceforseen_leave(NameValuePair[] params,
                                              String url_profile) {
        // Marks leave items seen, with the same status handling as the lock/unlock call: raw body
        // on success, or the success text and ERROR_MSG on a reported failure.
        String response = "";
        PostMethod postMethod = new PostMethod(url_profile);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            postMethod.setRequestBody(params);
            postMethod.setRequestHeader("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            client.executeMethod(postMethod);
            response = postMethod.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // A body without "status" throws here and is returned as received, so only an explicit
        // false changes the result.
        try{
            JSONObject jsonobj = new JSONObject(response);
            JSONObject jsonObject = jsonobj.getJSONObject("status");
            String k = jsonObject.getString("success");
            if(k.equalsIgnoreCase("false")){
                ERROR_MSG = jsonObject.getString("errormsg");
                response=jsonObject.getString("success");
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        return response;

    }

    // //////////////////////////////////seen_conduct////////////////////////////

    public String callWebserviceforseen_conduct(NameValuePair[] params,
                                                String url_profile) {
        // Conduct counterpart of the seen-leave call. It keeps the same rule: the body is returned
        // unless the reply carries success false, in which case the caller gets that word and
        // ERROR_MSG holds the server's errormsg.
        String response = "";
        PostMethod postMethod = new PostMethod(url_profile);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            postMethod.setRequestBody(params);
            postMethod.setRequestHeader("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            client.executeMethod(postMethod);
            response = postMethod.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try{
            JSONObject jsonobj = new JSONObject(response);
            JSONObject jsonObject = jsonobj.getJSONObject("status");
            String k = jsonObject.getString("success");
            if(k.equalsIgnoreCase("false")){
                ERROR_MSG = jsonObject.getString("errormsg");
                response=jsonObject.getString("success");
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        return response;

    }

    // //////////////////////////seen_newsevents////////////////////
    public String callWebserviceforseen_newsevents(NameValuePair[] params,
                                                   String url_profile) {
        // News/events counterpart of the seen calls above; it posts the pairs form-encoded and
        // applies the same success-false check.
        String response = "";
        PostMethod postMethod = new PostMethod(url_profile);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            postMethod.setRequestBody(params);
            postMethod.setRequestHeader("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            client.executeMethod(postMethod);
            response = postMethod.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try{
            JSONObject jsonobj = new JSONObject(response);
            JSONObject jsonObject = jsonobj.getJSONObject("status");
            String k = jsonObject.getString("success");
            if(k.equalsIgnoreCase("false")){
                ERROR_MSG = jsonObject.getString("errormsg");
                response=jsonObject.getString("success");
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        return response;

    }

    // //////////////////////////seen_circular////////////////////
    public String callWebserviceforseen_circular(NameValuePair[] params,
                                                 String url_profile) {
        // Circular counterpart of the seen calls; it returns the raw body unless status.success is
        // false.
        String response = "";
        PostMethod postMethod = new PostMethod(url_profile);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            postMethod.setRequestBody(params);
            postMethod.setRequestHeader("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            client.executeMethod(postMethod);
            response = postMethod.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try{
            JSONObject jsonobj = new JSONObject(response);
            JSONObject jsonObject = jsonobj.getJSONObject("status");
            String k = jsonObject.getString("success");
            if(k.equalsIgnoreCase("false")){
                ERROR_MSG = jsonObject.getString("errormsg");
                response=jsonObject.getString("success");
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        return response;

    }

    /**
     * Posts the password-change form and applies the shared failure rule, so a rejected change
     * returns the success text and leaves the server's reason in ERROR_MSG.
     */
    public String callWebserviceforchange_password(NameValuePair[] params,
                                                   String url_profile) {
        String response = "";
        PostMethod postMethod = new PostMethod(url_profile);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            postMethod.setRequestBody(params);
            postMethod.setRequestHeader("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            client.executeMethod(postMethod);
            response = postMethod.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try{
            JSONObject jsonobj = new JSONObject(response);
            JSONObject jsonObject = jsonobj.getJSONObject("status");
            String k = jsonObject.getString("success");
            if(k.equalsIgnoreCase("false")){
                ERROR_MSG = jsonObject.getString("errormsg");
                response=jsonObject.getString("success");
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        return response;
    }

    // ////////////////////////////////////Leave_mngt_search_list/////////////////////////////////
    public String callWebserviceforLeave_mngt_search_list(NameValuePair[] params,
                                                          String data) {
        // Sends a GET to data, which must already be the complete URL including its query string.
        // The request is built from data alone, and the body comes back without any status check.
        String response = "";
        // The string is used directly as the request URI, so any query values in it must already
        // be URL-encoded. A space or other illegal character makes GetMethod's constructor throw
        // before the try block is reached.
        GetMethod getmethod = new GetMethod(data);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            client.executeMethod(getmethod);
            response = getmethod.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;

    }

    public ArrayList<Leave_mngt_search_utills> parseLeave_mngt_search_list(String
                                                                                       response) {
        // Each element of the "data" array becomes one search result, in array order. Every field
        // is read with getString, so one element that lacks a key throws, and the returned list
        // holds only the elements before it.
        ArrayList<Leave_mngt_search_utills> menuList = new ArrayList<>();
        try {
            JSONObject jsonobj = new JSONObject(response);
            JSONArray jsonArray = jsonobj.getJSONArray("data");
            Leave_mngt_search_utills util;
            // An empty array gives an empty list. Unlike several parsers further down, this one
            // does not set ERROR_MSG.
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    util = new Leave_mngt_search_utills();
                    util.setDisplayname(jsonObject.getString("displayname"));
                    util.setClassname(jsonObject.getString("classname"));
                    util.setClasssectionid(jsonObject
                            .getString("classsectionid"));
                    util.setImageurl(jsonObject.getString("imageurl"));
                    util.setRollno(jsonObject.getString("rollno"));
                    util.setUserid((jsonObject.getString("userid")));
                    menuList.add(util);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menuList;
    }


    // //////////////////////////class_section_list/////////////////
    public String callWebserviceforclass_section_list(NameValuePair[] params,
                                                      String data) {
        String response = "";
        GetMethod getmethod = new GetMethod(data);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            client.executeMethod(getmethod);
            response = getmethod.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;

    }

    /**
     * Reads "data.subjectclasses". There each element pairs a class section with one subject, so
     * the same section id can occur several times.
     */
    public ArrayList<Notification_class_sectionutills> parseclass_section(String
                                                                                      response) {
        ArrayList<Notification_class_sectionutills> menuList = new ArrayList<>();
        try {
            JSONObject jsonobj = new JSONObject(response);
            JSONObject jsonMain = jsonobj.getJSONObject("data");
            JSONArray jsonArray = jsonMain.getJSONArray("subjectclasses");
            // Section ids already taken. contains is a linear scan, so the check grows with the
            // number of distinct sections.
            ArrayList<String> classID =new ArrayList<String>();
            Notification_class_sectionutills util;
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    util = new Notification_class_sectionutills();
                    // Every entry starts unselected, and the flag is stored as the text "false",
                    // not as a boolean.
                    util.setIsSelect("false");
                    util.setBatchid(jsonObject.getString("batchid"));
                    util.setClassname(jsonObject.getString("classname"));
                    util.setClasssectionid(jsonObject.getString("classsectionid"));
                    util.setSubjectid(jsonObject.getString("subjectid"));
                    util.setSubjectname(jsonObject.getString("subjectname"));
                    // keep only the first entry for each class section
                    if(!classID.contains(jsonObject.getString("classsectionid"))){
                        // Example: elements 10A/math, 10A/science and 10B/math give two entries,
                        // 10A with math and 10B with math; the 10A science element is dropped
                        // because its section id was already seen.
                        classID.add(jsonObject.getString("classsectionid"));
                        menuList.add(util);
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menuList;
    }

    // /////////////////////////////////class_students_list/////////////////
    public String callWebserviceforclass_students_list(NameValuePair[] params,
                                                       String data) {
        String response = "";
        GetMethod getmethod = new GetMethod(data);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            client.executeMethod(getmethod);
            response = getmethod.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;

    }

    /**
     * Turns the "data" array into student rows in server order, all unselected. The keys are
     * case-sensitive and read with getString, so imageUrl, RollNoNew, StudentId and StudentName
     * must appear exactly like that, or parsing stops at that element.
     */
    public ArrayList<Notification_class_studentsutills> parseclass_students(String
                                                                                         response) {
        ArrayList<Notification_class_studentsutills> menuList = new ArrayList<>();
        try {
            JSONObject jsonobj = new JSONObject(response);
            JSONArray jsonArray = jsonobj.getJSONArray("data");
            Notification_class_studentsutills util;
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    util = new Notification_class_studentsutills();
                    util.setIsSelect("false");
                    util.setImageUrl(jsonObject.getString("imageUrl"));
                    util.setRollNoNew(jsonObject.getString("RollNoNew"));
                    util.setStudentId((jsonObject.getString("StudentId")));
                    util.setStudentName(jsonObject.getString("StudentName"));
                    menuList.add(util);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menuList;
    }

    // //////////////////////////////////notification_role_list//////////////////////
    public String callWebservicefornotification_role_list(NameValuePair[] params,
                                                          String data) {
        String response = "";
        GetMethod getmethod = new GetMethod(data);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            client.executeMethod(getmethod);
            response = getmethod.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;

    }

    /**
     * Builds the list of roles, each with branch, main role and alias ids and names. It keeps the
     * getString rule: a missing key ends the list at that element.
     */
    public ArrayList<Notification_role_utills> parsenotification_role_list(String
                                                                                       response) {
        ArrayList<Notification_role_utills> menuList = new ArrayList<>();
        try {
            JSONObject jsonobj = new JSONObject(response);
            JSONArray jsonArray = jsonobj.getJSONArray("data");
            Notification_role_utills util;
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    util = new Notification_role_utills();
                    // Selection starts off for every role, as the text "false".
                    util.setIsSelect("false");
                    util.setBranchid(jsonObject.getString("branchid"));
                    util.setMainroleid(jsonObject.getString("mainroleid"));
                    util.setMainrolename((jsonObject.getString("mainrolename")));
                    util.setRolealiasid(jsonObject.getString("rolealiasid"));
                    util.setRolealiasname(jsonObject.getString("rolealiasname"));
                    menuList.add(util);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menuList;
    }

    // ////////////////////////////notification_another_user/////////////////////////
    public String callWebservicefornotification_another_user(NameValuePair[] params,
                                                             String data) {
        String response = "";
        GetMethod getmethod = new GetMethod(data);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            client.executeMethod(getmethod);
            response = getmethod.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;

    }

    /**
     * Parses user profiles from the "data" array into selectable rows. All nine fields are
     * required through getString, so one incomplete profile stops the loop with the earlier ones
     * kept.
     */
    public ArrayList<Notification_another_profile_utills> parsenotification_another_profile_list
            (String response) {
        ArrayList<Notification_another_profile_utills> menuList = new ArrayList<>();
        try {
            JSONObject jsonobj = new JSONObject(response);
            JSONArray jsonArray = jsonobj.getJSONArray("data");
            Notification_another_profile_utills util;
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    util = new Notification_another_profile_utills();
                    util.setIsSelect("false");
                    util.setBranchId(jsonObject.getString("BranchId"));
                    util.setDisplayUserName((jsonObject.getString("DisplayUserName")));
                    util.setFirstName(jsonObject.getString("FirstName"));
                    util.setImageurl(jsonObject.getString("imageurl"));
                    util.setLastName(jsonObject.getString("LastName"));
                    util.setMiddleName(jsonObject.getString("MiddleName"));
                    util.setUserId(jsonObject.getString("UserId"));
                    util.setRoleAliasId(jsonObject.getString("RoleAliasId"));
                    util.setUserName(jsonObject.getString("UserName"));
                    menuList.add(util);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menuList;
    }


    // /////////////////////////REWARD_POPUP/////////////////////////////////////

    public String callWebservicereward_popup(NameValuePair[] params, String data) {
        // Plain GET of data; the body is returned as received, and "" if the request throws.
        String response = "";
        GetMethod getmethod = new GetMethod(data);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            client.executeMethod(getmethod);
            response = getmethod.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;

    }


    /**
     * Reads the reward entries from "data". Each entry's fields are required strings, and
     * AssignedOn is turned into a display date when present.
     */
    public ArrayList<Reward_popuputils> Parsereward_popup(String response) {
        ArrayList<Reward_popuputils> menuList = new ArrayList<>();
        try {
            JSONObject jsonobj = new JSONObject(response);
            JSONArray jsonArray = jsonobj.getJSONArray("data");
            Reward_popuputils util;
            // getJSONArray throws instead of returning null when "data" is absent, so that case
            // ends in the catch below with an empty list.
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    util = new Reward_popuputils();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    util.setAssignedBy(jsonObject.getString("AssignedBy"));
                    util.setAssignedByRoleName(jsonObject.getString("AssignedByRoleName"));
                    util.setAssignedByUserId(jsonObject.getString("AssignedByUserId"));
                    util.setAssignedOnDb(jsonObject.getString("AssignedOnDb"));
                    util.setRewardTitle(jsonObject.getString("RewardTitle"));
                    util.setRewardIconPath(jsonObject.getString("RewardIconPath"));
                    util.setIconName(jsonObject.getString("IconName"));
                    util.setStudentRewardId(jsonObject.getString("StudentRewardId"));
                    util.setFullRessRewardIconPath(jsonObject.getString("FullRessRewardIconPath"));
                    util.setRewardNote(jsonObject.getString("RewardNote"));

                    // AssignedOn is Unix seconds and is multiplied by 1000 for Date's
                    // milliseconds, e.g. 86400 becomes 86,400,000 ms, one day after the epoch. It
                    // is formatted as dd-MM-yyyy in the device's default time zone, since none is
                    // set. An empty value leaves AssignedOn unset. A non-numeric value throws
                    // NumberFormatException, which the JSONException catch does not handle, so it
                    // reaches the caller.
                    if(!jsonObject.getString("AssignedOn").equalsIgnoreCase("")){
                        long time = Long.parseLong(jsonObject.getString("AssignedOn"));
                        Date d = new Date(time*1000);
                        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");
                        util.setAssignedOn(sdf2.format(d));
                    }
                    menuList.add(util);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menuList;
    }

    // //////////////////////////////////rewardpopup_seen//////////////////////
    public String callWebserviceforrewardpopup_seen(NameValuePair[] params,
                                                    String url_profile) {
        // Posts params form-encoded to url_profile. This call has no status check and does not
        // touch ERROR_MSG, so the caller gets the raw body in every case.
        String response = "";
        PostMethod postMethod = new PostMethod(url_profile);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            postMethod.setRequestBody(params);
            postMethod.setRequestHeader("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            client.executeMethod(postMethod);
            response = postMethod.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    // ////////////////////dashboard_count//////////
    public String callwebservicefordashcount(NameValuePair[] params, String data) {
        // GET of data for the dashboard counts. Unlike the other GET calls, only HttpException and
        // IOException are caught here, so a runtime exception thrown by executeMethod reaches the
        // caller.
        String response = "";
        GetMethod get = new GetMethod(data);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            client.executeMethod(get);
            response = get.getResponseBodyAsString();

        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        return response;
    }

    /**
     * One entry per element of "data", each pairing a module name with its badge count, both kept
     * as text. For example {module: circular, badgecount: 3} becomes a single entry. The list
     * follows server order.
     */
    public ArrayList<Dash_countutills> PareseforDash_count(String response) {
        ArrayList<Dash_countutills> menulist = new ArrayList<>();
        try {
            JSONObject jsonobj = new JSONObject(response);
            JSONArray jsonArray = jsonobj.getJSONArray("data");
            Dash_countutills util;
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    util = new Dash_countutills();
                    util.setModule(jsonObject.getString("module"));
                    util.setBadgecount(jsonObject.getString("badgecount"));
                    menulist.add(util);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menulist;
    }

    // /////////////////////create_news_event///////////////////

    public String callWebserviceforcreatenews_event(NameValuePair[] params,
                                                    String url_profile) {
        // Posts the new news/event form and returns the raw body. Parsecreate_news_event then
        // reads the success flag and the upload details from it.
        String response = "";
        PostMethod postMethod = new PostMethod(url_profile);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            postMethod.setRequestBody(params);
            postMethod.setRequestHeader("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            client.executeMethod(postMethod);
            response = postMethod.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    // //////////////////////////////uploadpic////////////////
    public String callWebserviceforuploadpic(NameValuePair[] params,
                                             String url_profile) {
        // Sends only form-encoded name/value pairs, so any picture data has to travel inside those
        // pairs as text; no multipart body is built.
        String response = "";
        PostMethod postMethod = new PostMethod(url_profile);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            postMethod.setRequestBody(params);
            postMethod.setRequestHeader("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            client.executeMethod(postMethod);
            response = postMethod.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    /**
     * Reads "status.success" together with "data.uploadurl" and "data.newseventid" into one result
     * object.
     */
    public ArrayList<Create_news_utils> Parsecreate_news_event(String response) {
        ArrayList<Create_news_utils> menulist = new ArrayList<>();
        Create_news_utils util = new Create_news_utils();

        try {
            JSONObject jsonobj = new JSONObject(response);
            // A second parse of the same text, giving an object with the same content; status is
            // read from the first and data from the second.
            JSONObject obj1 = new JSONObject(response);
            JSONObject jsobj = jsonobj.getJSONObject("status");
            // data is fetched before any setter runs. So if status, data or any of the three
            // fields is missing, nothing reaches the list and it comes back empty; on success it
            // holds exactly one entry.
            JSONObject jsobj1 = obj1.getJSONObject("data");
            util.setSuccess(jsobj.getString("success"));
            util.setUploadurl(jsobj1.getString("uploadurl"));
            util.setNewseventid(jsobj1.getString("newseventid"));
            menulist.add(util);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menulist;
    }

    // ////////////////////////////////devicetoken//////////////////
    public String callWebservicefordeviceregistration(NameValuePair[] params,
                                                      String url_profile) {
        // Posts params to url_profile and returns the raw body with no status check.
        String response = "";
        PostMethod postMethod = new PostMethod(url_profile);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            postMethod.setRequestBody(params);
            postMethod.setRequestHeader("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            client.executeMethod(postMethod);
            response = postMethod.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    /**
     * Form POST whose raw reply is returned unchanged; a failure gives "".
     */
    public String callWebservicerewardpost(NameValuePair[] params,
                                           String url_profile) {
        String response = "";
        PostMethod postMethod = new PostMethod(url_profile);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            postMethod.setRequestBody(params);
            postMethod.setRequestHeader("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            client.executeMethod(postMethod);
            response = postMethod.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    // //////////////////NOTIFICATIONPOST//////////////////////////////
    public String callWebservicenotificationpost(NameValuePair[] params,
                                                 String url_profile) {
        // Form POST to a notification endpoint, without the status check the lock/unlock call
        // performs.
        String response = "";
        PostMethod postMethod = new PostMethod(url_profile);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            postMethod.setRequestBody(params);
            postMethod.setRequestHeader("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            client.executeMethod(postMethod);
            response = postMethod.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    // //////////////////SENT_NOTIFICTION////////////////
    private String result;
    /**
     * Instance state filled by ParseNotification (mArrayList1) and ParseSent_Notification
     * (mArrayList2). Neither is reset at the start of a parse, so parsing twice with the same
     * Webservices object keeps the earlier entries. The private result field above is likewise
     * reused by parseteacherdata.
     */
    ArrayList<AllNotificationData> mArrayList1 = new ArrayList<>();
    ArrayList<All_sent_notification_utills> mArrayList2 = new ArrayList<>();

    /**
     * Plain GET for the sent-notification list; the body comes back unchanged, to be given to
     * ParseSent_Notification.
     */
    public String callWebserviceSent_Notification(NameValuePair[] params,
                                                  String url_authencate) {
        String response = "";
        GetMethod get = new GetMethod(url_authencate);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            client.executeMethod(get);
            response = get.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    /**
     * Same GET as the sent-notification call, used for the received list that ParseNotification
     * reads.
     */
    public String callWebserviceNotification(NameValuePair[] params,
                                             String url_authencate) {
        String response = "";
        GetMethod get = new GetMethod(url_authencate);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            client.executeMethod(get);
            response = get.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    /**
     * Identical GET flow for the notification list whose body ParseNotification_count reads.
     */
    public String callWebserviceNotification_count(NameValuePair[] params,
                                                   String url_authencate) {
        String response = "";
        GetMethod get = new GetMethod(url_authencate);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            client.executeMethod(get);
            response = get.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    /**
     * Builds one entry per notification in "data", in server order, without section headers or
     * date formatting.
     */
    public ArrayList<Notification_count_data> ParseNotification_count(String
                                                                                  response) {
        ArrayList<Notification_count_data> menuList = new ArrayList<>();
        try {
            JSONObject jsonobj = new JSONObject(response);
            JSONArray jsonArray = jsonobj.getJSONArray("data");
            Notification_count_data util;
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    util = new Notification_count_data();
                    // optString with "" as the default means a missing key gives empty text
                    // instead of ending the parse, unlike the getString parsers earlier.
                    util.setNotificationid(jsonObject.optString(
                            "notificationid", ""));
                    util.setTitle((jsonObject.optString("title", "")));
                    util.setAction(jsonObject.optString("action", ""));
                    util.setActiondescription((jsonObject.optString(
                            "actiondescription", "")));
                    util.setIsallowreply(jsonObject.optString("isallowreply",
                            ""));
                    util.setCreatedby((jsonObject.optString("createdby", "")));
                    util.setCreatedbyId(jsonObject
                            .optString("createdbyId", ""));
                    util.setIsreplied(jsonObject.optString("createdon", ""));
                    util.setSenderrolealias(jsonObject.optString(
                            "createdonwithtime", ""));
                    util.setIsreplied(jsonObject.optString("isreplied", ""));
                    util.setSenderrolealias(jsonObject
                            .optString("senderrolealias", ""));
                    util.setSenderimageurl(jsonObject
                            .optString("senderimageurl", ""));
                    util.setCreateddate((jsonObject.optString(
                            "createddate","")));
                    menuList.add(util);
                }
            }else{
                // An empty "data" array is taken as the server's failure signal: status.errormsg
                // goes to the static ERROR_MSG and the list stays empty. If "status" or "errormsg"
                // is also missing, the catch leaves ERROR_MSG as it was.
                JSONObject jsonObject = jsonobj.getJSONObject("status");
                ERROR_MSG = jsonObject.getString("errormsg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menuList;
    }

    /**
     * Builds a flat list ready for a sectioned screen. Each notification is preceded by a header
     * entry (section flag set, only createdon filled) whenever its day differs from the previous
     * notification's day.
     */
    public ArrayList<AllNotificationData> ParseNotification(String response) {
        try {
            JSONObject jsonobj = new JSONObject(response);
            JSONArray jsonArray = jsonobj.getJSONArray("data");
            AllNotificationData util;

            // Holds the day text of the previous notification. It starts as "", so the first
            // notification with a formatted day opens a section.
            String startdate = "";

            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    util = new AllNotificationData();
                    util.setNotificationid(jsonObject.optString(
                            "notificationid", ""));
                    util.setTitle((jsonObject.optString("title", "")));
                    util.setAction(jsonObject.optString("action", ""));
                    util.setActiondescription((jsonObject.optString(
                            "actiondescription", "")));
                    util.setIsallowreply(jsonObject.optString("isallowreply",
                            ""));
                    util.setCreatedby((jsonObject.optString("createdby", "")));
                    util.setCreatedbyId(jsonObject
                            .optString("createdbyId", ""));
                    util.setIsreplied(jsonObject.optString("isreplied", ""));
                    util.setSenderrolealias(jsonObject.optString("senderrolealias", ""));
                    util.setSenderimageurl(jsonObject
                            .optString("senderimageurl", ""));
                    util.setCreateddate((jsonObject.optString(
                            "createddate","")));
                    util.setPremissionreply((jsonObject.optString(
                            "premissionreply","")));
                    // createdon is Unix seconds and becomes a day such as dd-MMM-yyyy in the
                    // device's default zone. A missing or empty value leaves createdon unset. A
                    // non-numeric value throws NumberFormatException past the JSONException catch.
                    if(!jsonObject.optString("createdon","").equalsIgnoreCase("")){
                        long time = Long.parseLong(jsonObject.optString("createdon", ""));
                        Date d = new Date(time*1000);
                        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMM-yyyy");
                        util.setCreatedon(sdf2.format(d));}

                    // The time of day is formatted as HH:mm in UTC, e.g. 3600 gives 01:00 and
                    // 45000 gives 12:30, whatever zone the device uses.
                    if(!jsonObject.optString("createdonwithtime","").equalsIgnoreCase("")){
                        long time = Long.parseLong(jsonObject.optString("createdonwithtime", ""));
                        Date d = new Date(time*1000);
                        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
                        sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));
                        util.setCreatedonwithtime(sdf2.format(d));}

                    // insert a section header whenever the date changes
                    if (!util.getCreatedon().equalsIgnoreCase(startdate)) {
                        // Example: days D1, D1, D2, D1 produce header D1, item, item, header D2,
                        // item, header D1, item. The list is not sorted here, so a day gets one
                        // header only if the server sends its items together.
                        AllNotificationData utils1 = new AllNotificationData();
                        startdate = util.getCreatedon();
                        utils1.setSection(true);
                        utils1.setCreatedon(startdate);
                        mArrayList1.add(utils1);
                    }
                    // The notification itself always follows, whether or not a header was inserted
                    // before it.
                    mArrayList1.add(util);
                }
            }else{
                // As in ParseNotification_count, an empty array moves status.errormsg into
                // ERROR_MSG.
                JSONObject jsonObject = jsonobj.getJSONObject("status");
                ERROR_MSG = jsonObject.getString("errormsg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns the field itself, not a copy, so a later parse on this instance also changes a
        // list the caller already holds.
        return mArrayList1;
    }

    /**
     * Parses sent notifications, sorts them newest first by their "createdondb" timestamp, and
     * then inserts a header before each new day.
     */
    public ArrayList<All_sent_notification_utills> ParseSent_Notification(String response) {
        try {
            JSONObject jsonobj = new JSONObject(response);
            JSONArray jsonArray = jsonobj.getJSONArray("data");
            All_sent_notification_utills util;

            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    util = new All_sent_notification_utills();
                    util.setNotificationid(jsonObject.optString(
                            "notificationid", ""));
                    util.setTitle((jsonObject.optString("title","")));
                    util.setMessage((jsonObject.optString("message", "")));
                    util.setNotificationtype(jsonObject.optString("notificationtype",
                            ""));
                    util.setCreatedbyid(jsonObject
                            .optString("createdbyid", ""));
                    util.setCreatedby((jsonObject.optString("createdby", "")));
                    // These fields use optString with "" as the default, so an element missing
                    // them still becomes an entry.
                    util.setIsimportant(jsonObject.optString("isimportant", ""));
                    util.setTotalreplied((jsonObject
                            .optString("totalreplied", "")));
                    util.setCreatedondb(jsonObject
                            .optString("createdondb", ""));

                    // createdondb is text such as yyyy-MM-ddTHH:mm:ss.fff. The part before T is
                    // parsed and shown again as dd-MMM-yyyy, so the day is taken as written, with
                    // no epoch or time-zone step.
                    if(!jsonObject.optString("createdondb","").equalsIgnoreCase("")){
                        String value = jsonObject.optString("createdondb","");
                        String[] subvalue = value.split("T");
                        String date = subvalue[0];
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                        Date d = null;
                        try {
                            d = sdf1.parse(date);
                            SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMM-yyyy");
                            util.setCreatedon(sdf2.format(d));

                        } catch (ParseException e) {
                            // An unparseable day part is printed and skipped, leaving createdon
                            // unset for that entry while the rest of the entry is kept.
                            e.printStackTrace();
                        }

                    }

                    // The part after T, fractional seconds included, becomes the time text
                    // unchanged. A value without T makes subvalue[1] throw
                    // ArrayIndexOutOfBoundsException, which the JSONException catch does not
                    // handle.
                    if(!jsonObject.optString("createdondb","").equalsIgnoreCase("")){
                        String value = jsonObject.optString("createdondb","");
                        String[] subvalue = value.split("T");
                        String date = subvalue[1];
                        util.setCreatedonwithtime(date);


                    }
                    if(!jsonObject.optString("createdondb","").equalsIgnoreCase("")){
                        // Sort key: T becomes a space and everything from the first dot on is cut.
                        // For example yyyy-MM-ddTHH:mm:ss.123 gives yyyy-MM-dd HH:mm:ss, the
                        // pattern the comparator parses.
                        String dateTime =  jsonObject.optString("createdondb","").replace("T"," ");
                        String values[] = dateTime.split("\\.");
                        String date = values[0];
                        util.setSortDate(date);
                    }
                    mArrayList2.add(util);

                }

                // newest first
                Collections.sort(mArrayList2, new Comparator<All_sent_notification_utills>() {
                    @Override
                    public int compare(
                            All_sent_notification_utills s1, All_sent_notification_utills s2) {
                        // Keys are parsed to whole seconds. Two notifications within the same
                        // second compare equal and keep their earlier relative order, because
                        // Collections.sort is stable.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date1 = null;
                        Date date2 = null;
                        try {
                            date1 = sdf.parse(s1.getSortDate());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        try {
                            date2 = sdf.parse(s2.getSortDate());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Keys that cannot be parsed go last. If s1 failed and s2 parsed, 1 - 0 =
                        // 1 puts s1 after s2. The reverse case gives -1, and both failing gives 0.
                        if (date1 == null || date2 == null) {
                            return (date1 == null ? 1 : 0) - (date2 == null ? 1 : 0);
                        }
                        // The arguments are swapped compared with the natural order, which sorts
                        // descending, newest first.
                        return date2.compareTo(date1);
                    }
                });

                // Sectioning runs after the sort, so each day's notifications form one run and
                // normally get a single header.
                ArrayList<All_sent_notification_utills> arrayList = new ArrayList<>();
                String startdate = "";
                for (int i = 0; i < mArrayList2.size(); i++) {

                    // A header is inserted when this entry's day differs from the previous
                    // entry's; startdate starts at "", so the first entry always gets one unless
                    // its day text is also empty.
                    if (!mArrayList2.get(i).getCreatedon().equalsIgnoreCase(startdate)) {
                        All_sent_notification_utills mainShipingContent = new All_sent_notification_utills();
                        startdate = mArrayList2.get(i).getCreatedon();

                        mainShipingContent.setSection(true);
                        mainShipingContent.setCreatedon(startdate);
                        arrayList.add(mainShipingContent);
                        arrayList.add(mArrayList2.get(i));

                    } else {
                        arrayList.add(mArrayList2.get(i));

                    }
                }
                mArrayList2 =new ArrayList<>();
                // From here the field refers to the sectioned list; that list is returned and is
                // what a later call on this instance adds to.
                mArrayList2=arrayList;


            }else{
                // With no sent notifications, the server's errormsg is copied into the shared
                // ERROR_MSG and the list returned is whatever mArrayList2 already held.
                JSONObject jsonObject = jsonobj.getJSONObject("status");
                ERROR_MSG = jsonObject.getString("errormsg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mArrayList2;
    }

    // ///////////////////////notification detail
    // data///////////////////////////////////////////


    public NotificationDetailUtils callWebserviceNotificationDetailData(NameValuePair[] params,
                                                          String url_authencate, String id) {
        // Fetches, saves and parses in one step, returning the parsed object rather than the body.
        // If the request fails, "" is parsed and an empty NotificationDetailUtils comes back.
        String response = "";
        GetMethod get = new GetMethod(url_authencate);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            client.executeMethod(get);
            response = get.getResponseBodyAsString();
            // The raw body is written to two files before parsing, e.g. id 15 gives
            // notification_detail_15 and notification_sent_detail_15, each replacing any earlier
            // copy. If the fetch throws, execution jumps to the catch and neither file is written.
            generateNoteOnSD("notification_detail_"+id, response);
            generateNoteOnSD("notification_sent_detail_"+id, response);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Parsing happens outside the try, so whatever it throws that is not a JSONException, such
        // as NumberFormatException from a timestamp, reaches the caller.
        return Parsenotification_detail(response);
    }


    /**
     * Always returns a non-null object. Broken JSON leaves it partly filled, with every field that
     * was set before the failing key.
     */
    public NotificationDetailUtils Parsenotification_detail(String response) {
        NotificationDetailUtils util = new NotificationDetailUtils();
        try {
            JSONObject jsonobj = new JSONObject(response);
            JSONObject jsonobjs = jsonobj.getJSONObject("data");
            // optString without a default still gives "" for a missing key, so these top-level
            // fields never end the parse.
            util.setMessage(jsonobjs.optString("message"));
            util.setIsprioritynotification(jsonobjs.optString("isprioritynotification"));
            util.setIsconversationlocked(jsonobjs.optString("isconversationlocked"));
            util.setIsallowreply(jsonobjs.optString("isallowreply"));

            util.setSenderimageurl(jsonobjs.optString("senderimageurl"));


            // The priority block is read only when isprioritynotification is exactly the lowercase
            // text "true". optJSONObject returns null for a missing or non-object
            // "pnotificationinfo", and then the name, designation and header fields stay unset.
            if("true".equals(jsonobjs.optString("isprioritynotification"))){
                JSONObject jsonbj1 = jsonobjs.optJSONObject("pnotificationinfo");
                if((jsonbj1 != null)){
                    util.setName(jsonbj1.optString("name"));
                    util.setDesignation(jsonbj1.optString("designation"));
                    util.setQualification(jsonbj1.optString("qualification"));
                    util.setHeadermessage(jsonbj1.optString("headermessage"));

                }
            }

            Repliedblocksutills util1;
            ArrayList<ResponseMessagesUtils> menulist = new ArrayList<>();


            // "responsemessages" is required. If it is absent, getJSONArray throws, and neither
            // the response list nor the replied blocks are attached.
            JSONArray jsonArray = jsonobjs.getJSONArray("responsemessages");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsobj = jsonArray.getJSONObject(i);

                // Entries whose response text is empty are left out of the list entirely.
                if (!jsobj.optString("response").equalsIgnoreCase("")) {

                    ResponseMessagesUtils utils = new ResponseMessagesUtils();

                    utils.setResponse(jsobj.optString("response"));
                    utils.setResponseby(jsobj.optString("responseby"));
                    utils.setResponsebyid(jsobj.optString("responsebyid"));
                    // responsedon is Unix seconds. The day is formatted in the device's zone, and
                    // the time as hh:mm, the 12-hour clock, in UTC; e.g. 46800 seconds is 13:00
                    // UTC and shows as 01:00.
                    if(!jsobj.optString("responsedon","").equalsIgnoreCase("")){
                        long time = Long.parseLong(jsobj.optString("responsedon", ""));
                        Date d = new Date(time*1000);
                        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMM-yyyy");
                        SimpleDateFormat sdf3 = new SimpleDateFormat("hh:mm");
                        sdf3.setTimeZone(TimeZone.getTimeZone("UTC"));
                        utils.setResponsedon(sdf2.format(d));
                        utils.setResponseTime(sdf3.format(d));
                    }

                    utils.setImageurl(jsobj.optString("imageurl"));
                    utils.setIsAccepted(jsobj.optString("isAccepted"));

                    menulist.add(utils);

                }

            }
            util.setArrayList(menulist);

            // "repliedblocks" is an array of arrays. Each inner array becomes one
            // Repliedblockutills_first holding its non-empty replies, so an inner array whose
            // messages are all empty still yields an entry with an empty list.
            JSONArray jsonArrays = jsonobjs.getJSONArray("repliedblocks");
            ArrayList<Repliedblockutills_first> menulists = new ArrayList<>();
            // getJSONArray has already thrown if "repliedblocks" is missing; an empty outer array
            // simply gives an empty block list.
            if (jsonArrays != null && jsonArrays.length() != 0) {
                for (int j = 0; j < jsonArrays.length(); j++) {
                    Repliedblockutills_first utils = new Repliedblockutills_first();
                    ArrayList<Repliedblocksutills> array_list = new ArrayList<>();
                    JSONArray jsonArray1 = jsonArrays.getJSONArray(j);
                    if (jsonArray1.length() != 0 && jsonArray1 != null) {
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject jsonObject = jsonArray1.getJSONObject(i);

                            // Replies with empty message text are dropped; optString gives "" for
                            // a missing key, so a missing message counts as empty too.
                            if (!"".equalsIgnoreCase(jsonObject.optString("RepliedMessage"))) {
                                util1 = new Repliedblocksutills();
                                util1.setAutoId(jsonObject.optString("AutoId"));
                                util1.setHasSeenByRepiedTo(jsonObject.optString("HasSeenByRepiedTo"));
                                util1.setIdRepliedBy(jsonObject.optString("IdRepliedBy"));
                                util1.setIdRepliedTo(jsonObject.optString("IdRepliedTo"));
                                util1.setImageRepliedBy(jsonObject.optString("ImageRepliedBy"));
                                util1.setNameRepliedBy(jsonObject.optString("NameRepliedBy"));
                                util1.setNameRepliedTo(jsonObject.optString("NameRepliedTo"));
                                util1.setNotificationId(jsonObject.optString("NotificationId"));
                                util1.setParentGroupId(jsonObject.optString("ParentGroupId"));
                                util1.setRepliedMessage(jsonObject.optString("RepliedMessage"));
                                // RepliedOn is Unix seconds and is formatted as dd-MM-yyyy
                                // HH:mm:ss in UTC, e.g. 3661 seconds after midnight gives a time
                                // part of 01:01:01.
                                if (!jsonObject.optString("RepliedOn").equalsIgnoreCase("")) {
                                    long time = Long.parseLong(jsonObject.optString("RepliedOn", ""));
                                    Date d = new Date(time * 1000);
                                    SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                                    sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));
                                    util1.setRepliedOn(sdf2.format(d));
                                }
                                util1.setRepliedOnDb(jsonObject.optString("RepliedOnDb"));
                                util1.setSenderId(jsonObject.optString("SenderId"));
                                array_list.add(util1);
                            }
                        }
                    }
                    utils.setRepliedblocks(array_list);
                    menulists.add(utils);
                }
            }
            // Set even when the outer array is empty, so the getter returns an empty list rather
            // than nothing after a successful parse.
            util.setRepliedblocks_first(menulists);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return util;
    }

    // ////////////////////Login
    // Webservice////////////////////////////////////

    public String callWebserviceLogin(NameValuePair[] params, String url_authencate) {
        // Posts the login form. It returns the body on success, or the success text with ERROR_MSG
        // set on a reported failure; ParseLogin reads the success body.
        String response = "";
        PostMethod postMethod = new PostMethod(url_authencate);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            postMethod.setRequestBody(params);
            postMethod.setRequestHeader("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            client.executeMethod(postMethod);
            response = postMethod.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try{
            JSONObject jsonobj = new JSONObject(response);
            JSONObject jsonObject = jsonobj.getJSONObject("status");
            String k = jsonObject.getString("success");
            if(k.equalsIgnoreCase("false")){
                ERROR_MSG = jsonObject.getString("errormsg");
                response=jsonObject.getString("success");
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        return response;
    }

    // ///////////////////////Forgetpass Webservice////////////////////////////////////
    public String callWebserviceforgetpass(NameValuePair[] params, String url_authencate) {
        // Returns the raw body only. This call does not look at "status" or touch ERROR_MSG, so
        // the caller has to read the reply itself.
        String response = "";
        PostMethod postMethod = new PostMethod(url_authencate);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            postMethod.setRequestBody(params);
            postMethod.setRequestHeader("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            client.executeMethod(postMethod);
            response = postMethod.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    // ////////////////////ATTENDANCE_DATA Webservice////////////////////////////
    public ArrayList<AllAttendanceutils> callWebserviceAttendancedata(NameValuePair[] params,
                                                                      String url_authencate) {
        // Posts params, saves the raw body to the file "attendance" (overwriting the previous
        // copy) and returns the parsed monthly list. A failed request parses "" and yields an
        // empty list.
        String response = "";
        PostMethod postMethod = new PostMethod(url_authencate);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            postMethod.setRequestBody(params);
            postMethod.setRequestHeader("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            client.executeMethod(postMethod);
            response = postMethod.getResponseBodyAsString();
            // The file is written only after the body was read, so a failed request keeps the
            // previous saved copy.
            generateNoteOnSD("attendance", response);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ParseAllAttendance(response);
    }

    // //////////////Attendence_Data Webservice//////////////////////////
    public ArrayList<AllAttendanceutils> ParseAllAttendance(String response) {
        // One entry per element of "data.monthwise", each holding its year, month number, day
        // records and per-status day counts.
        ArrayList<AllAttendanceutils> mArrayList = new ArrayList<>();
        try {
            JSONObject jsonobj = new JSONObject(response);
            JSONObject jsonobj1 = jsonobj.getJSONObject("data");
            JSONArray jsonArray = jsonobj1.getJSONArray("monthwise");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject monthwise = jsonArray.getJSONObject(i);
                AllAttendanceutils allAttendanceutils = new AllAttendanceutils();

                allAttendanceutils.setYear(monthwise.optString("year"));
                allAttendanceutils.setMonthno(monthwise.optString("monthno"));

                ArrayList<AttendanceAllData> attendenceAllDatas = new ArrayList<>();

                // optJSONArray tolerates a month without an "attendance" array: that month's
                // counts stay 0 and its day list is empty.
                JSONArray jsonArray1 = monthwise.optJSONArray("attendance");

                // The counters are declared inside the month loop, so each month starts again from
                // zero.
                int presentcount = 0;
                int absentcount = 0;
                int leavecount = 0;
                int bunkcount = 0;
                int otcount = 0;
                int lateCount = 0;

                if (jsonArray1 != null) {
                    for (int j = 0; j < jsonArray1.length(); j++) {
                        JSONObject attendance = jsonArray1.getJSONObject(j);
                        AttendanceAllData attendencedata = new AttendanceAllData();
                        // The nine day fields are read with getString, so a day record missing any
                        // of them throws, and every month after it is lost as well.
                        attendencedata.setAttendancedatedb(attendance.getString("attendancedatedb"));
                        attendencedata.setAttendancedate(attendance.getString("attendancedate"));
                        attendencedata.setAttendancestatus(attendance.getString("attendancestatus"));
                        attendencedata.setLeavestatus(attendance.getString("leavestatus"));
                        attendencedata.setLeavetype(attendance.getString("leavetype"));
                        attendencedata.setFromdate(attendance.getString("fromdate"));
                        attendencedata.setTodate(attendance.getString("todate"));
                        attendencedata.setAppliedon(attendance.getString("appliedon"));
                        attendencedata.setCreatedon(attendance.getString("createdon"));

                        // Codes match in any letter case and feed the counter named beside them: P
                        // present, A absent, L leave, B bunk, O ot, T late. Any other code is
                        // stored on the day but counted nowhere. Example: P, p, A and X give
                        // present 2, absent 1 and every other count 0.
                        if (attendance.getString("attendancestatus").equalsIgnoreCase("P")) {
                            presentcount = presentcount + 1;
                        } else if (attendance.getString("attendancestatus").equalsIgnoreCase("A")) {
                            absentcount = absentcount + 1;
                        } else if (attendance.getString("attendancestatus").equalsIgnoreCase("L")) {
                            leavecount = leavecount + 1;
                        } else if (attendance.getString("attendancestatus").equalsIgnoreCase("B")) {
                            bunkcount = bunkcount + 1;
                        } else if (attendance.getString("attendancestatus").equalsIgnoreCase("O")) {
                            otcount = otcount + 1;
                        } else if (attendance.getString("attendancestatus").equalsIgnoreCase("T")) {
                            lateCount = lateCount + 1;
                        }
                        ArrayList<CommentUtils> commentUtilses = new ArrayList<>();
                        JSONArray commentsarray = attendance.optJSONArray("comments");
                        if (commentsarray != null) {
                            for (int k = 0; k < commentsarray.length(); k++) {
                                JSONObject comments1 = commentsarray.getJSONObject(k);
                                CommentUtils comments = new CommentUtils();
                                // Marks the comment as an attendance note.
                                // Parseattendence_holidays sets the opposite pair, so the two
                                // kinds can be told apart in one CommentUtils list.
                                comments.setIsattendence("true");
                                comments.setIsholiday("false");
                                comments.setCommentid(comments1.getString("commentid"));
                                comments.setComment(comments1.getString("comment"));
                                comments.setCommentedBy(comments1.getString("CommentedBy"));
                                // The comment's own date is formatted from Unix seconds, and the
                                // day's status is copied onto the comment only when that date is
                                // present.
                                if (!comments1.optString("commentedon", "").equalsIgnoreCase("")) {
                                    long time = Long.parseLong(comments1.optString("commentedon", ""));
                                    Date d = new Date(time * 1000);
                                    SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMM-yyyy");
                                    comments.setCommentedon(sdf2.format(d));
                                    comments.setAttendancestatus(attendance.getString("attendancestatus"));
                                }

                                // attendancedate is read here again as Unix seconds and formatted,
                                // while the day record above keeps its raw text.
                                if (!attendance.optString("attendancedate", "").equalsIgnoreCase("")) {
                                    long time = Long.parseLong(attendance.optString("attendancedate", ""));
                                    Date d = new Date(time * 1000);
                                    SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMM-yyyy");
                                    comments.setAttendancedate(sdf2.format(d));
                                }
                                commentUtilses.add(comments);


                            }
                        }
                        attendencedata.setCommentUtils(commentUtilses);
                        attendenceAllDatas.add(attendencedata);
                    }
                }
                // Counts are stored as decimal text, e.g. 3 absences become "3".
                allAttendanceutils.setAbsentday(String.valueOf(absentcount));
                allAttendanceutils.setPresentday(String.valueOf(presentcount));
                allAttendanceutils.setLeaveday(String.valueOf(leavecount));
                allAttendanceutils.setBunkday(String.valueOf(bunkcount));
                allAttendanceutils.setOtday(String.valueOf(otcount));
                allAttendanceutils.setLateday(String.valueOf(lateCount));
                allAttendanceutils.setAllDatas(attendenceAllDatas);
                mArrayList.add(allAttendanceutils);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mArrayList;

    }

    // ////////////////////ATTENDANCE_WEEK_DAYS Webservice////////////////////////////
    public String callWebserviceattendence_weekdays(NameValuePair[] params,
                                                    String url_authencate) {
        // Form POST for the week-day list; the raw body is returned for Parseattendence_weekdays.
        String response = "";
        PostMethod postMethod = new PostMethod(url_authencate);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            postMethod.setRequestBody(params);
            postMethod.setRequestHeader("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            client.executeMethod(postMethod);
            response = postMethod.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    // /////////////////////Parse Webservice///////////////////////////////
    public ArrayList<Attendence_weekdays> Parseattendence_weekdays(String response) {
        // Reads "data.weekdays" into day id/name pairs. Missing keys give "", so every element
        // becomes an entry.
        ArrayList<Attendence_weekdays> menuList = new ArrayList<>();
        try {
            JSONObject jsonobj = new JSONObject(response);
            JSONObject jsonobj1 = jsonobj.getJSONObject("data");
            JSONArray jsonArray = jsonobj1.getJSONArray("weekdays");
            Attendence_weekdays util;
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    util = new Attendence_weekdays();
                    util.setDayid(jsonObject.optString("dayid", ""));
                    util.setDayname((jsonObject.optString("dayname", "")));

                    menuList.add(util);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menuList;
    }

    // /////////////////Parse Holidays in Attendence////////////////////////
    public ArrayList<CommentUtils> Parseattendence_holidays(String response) {
        // Reads "data.holidays" into CommentUtils flagged as holidays, so they can sit next to
        // attendance comments in one list.
        ArrayList<CommentUtils> menuList = new ArrayList<>();
        try {
            JSONObject jsonobj = new JSONObject(response);
            JSONObject jsonobj1 = jsonobj.getJSONObject("data");
            JSONArray jsonArray = jsonobj1.getJSONArray("holidays");
            CommentUtils util;
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    util = new CommentUtils();
                    util.setIsattendence("false");
                    util.setIsholiday("true");

                    // holidayname, holidayid and eventto are required; a holiday without one of
                    // them stops the list there.
                    util.setHolidayname(jsonObject.getString("holidayname"));
                    util.setHolidayid((jsonObject.getString("holidayid")));
                    util.setEventto(jsonObject.getString("eventto"));
                    // The holiday's start day is put into the same attendancedate field that
                    // attendance comments use, formatted the same dd-MMM-yyyy way.
                    if(!jsonObject.optString("eventfrom","").equalsIgnoreCase("")){
                        long time = Long.parseLong(jsonObject.optString("eventfrom", ""));
                        Date d = new Date(time*1000);
                        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMM-yyyy");
                        util.setAttendancedate(sdf2.format(d));}


                    menuList.add(util);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menuList;
    }

    // ////////////////////ATTENDANCE_STATUS Webservice////////////////////////////
    public String callWebserviceAttendanceStatus(NameValuePair[] params, String data) {
        // Plain GET whose body ParseAttendanceStatus reads.
        String response = "";
        GetMethod getmethod = new GetMethod(data);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            client.executeMethod(getmethod);
            response = getmethod.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;

    }

    // /////////////////////////////////Attendance_get_Webservice///////////////////
    public String callWebserviceAttendance(NameValuePair[] params, String data) {
        // Plain GET for the class attendance list that ParseAttendance reads.
        String response = "";
        GetMethod getmethod = new GetMethod(data);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            client.executeMethod(getmethod);
            response = getmethod.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;

    }

    /**
     * One row per student in "data", with current status and any leave details, all read with ""
     * as the default.
     */
    public ArrayList<AllAttendanceData> ParseAttendance(String response) {
        ArrayList<AllAttendanceData> menuList = new ArrayList<>();
        try {
            JSONObject jsonobj = new JSONObject(response);
            JSONArray jsonArray = jsonobj.getJSONArray("data");
            AllAttendanceData util;
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    util = new AllAttendanceData();
                    util.setStudentid(jsonObject.optString("studentid", ""));
                    util.setStudentname((jsonObject.optString("studentname", "")));
                    util.setAttendancestatus(jsonObject.optString("attendancestatus", ""));
                    util.setStudentimageurl(jsonObject.optString("studentimageurl", ""));
                    util.setRollnumber(jsonObject.optString("rollnumber",""));
                    util.setRolename(jsonObject.optString("rolename", ""));
                    util.setLeavestatus(jsonObject.optString("leavestatus", ""));
                    util.setLeavetype(jsonObject.optString("leavetype", ""));
                    util.setLeavefromdate(jsonObject.optString("leavefromdate", ""));
                    util.setLeavetodate(jsonObject.optString("leavetodate", ""));
                    menuList.add(util);
                }
            }else{
                // An empty student list copies the server's status.errormsg into ERROR_MSG, and
                // the returned list stays empty.
                JSONObject jsonObject = jsonobj.getJSONObject("status");
                ERROR_MSG = jsonObject.getString("errormsg");

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menuList;
    }

    // ///////////////////////ATTENDANCE_STATUS_Parse///////////////////
    public ArrayList<AllAttendanceStatusData> ParseAttendanceStatus(String response) {
        // Reads the attendance status codes with their description and display colour. The colour
        // comes both as red, green and blue components and as a hex code, all kept as text.
        ArrayList<AllAttendanceStatusData> menuList = new ArrayList<>();
        try {
            JSONObject jsonobj = new JSONObject(response);
            JSONArray jsonArray = jsonobj.getJSONArray("data");
            AllAttendanceStatusData util;
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    util = new AllAttendanceStatusData();
                    util.setStatusId(jsonObject.optString("statusId", ""));
                    util.setStatuscode(jsonObject.optString("statuscode", ""));
                    util.setDescription((jsonObject.optString("description", "")));
                    util.setRed(jsonObject.optString("red", ""));
                    util.setGreen(jsonObject.optString("green", ""));
                    util.setBlue(jsonObject.optString("blue", ""));
                    util.setHexacode(jsonObject.optString("hexacode", ""));
                    menuList.add(util);
                }
            }else{
                JSONObject jsonObject = jsonobj.getJSONObject("status");
                ERROR_MSG = jsonObject.getString("errormsg");

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menuList;
    }

    // ///////////////////Login Parse Webservice////////////////////////////
    public ArrayList<LoginUtil> ParseLogin(String response) {
        // The static list is replaced before anything is parsed, so a failed parse leaves it empty
        // rather than holding the previous login's data.
        childInfoList = new ArrayList<>();
        ArrayList<LoginUtil> menuList = new ArrayList<>();
        try {
            JSONObject jsonobj = new JSONObject(response);
            JSONObject jsonobj1 = jsonobj.getJSONObject("data");
            // "data.privileges" is required. If it is missing, neither the privileges nor the
            // account and child details are filled.
            JSONArray jsonArray = jsonobj1.getJSONArray("privileges");
            LoginUtil util;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                util = new LoginUtil();
                util.setModule(jsonObject.getString("module"));
                // Permissions arrive as one comma-separated text, e.g. "view,add,edit" gives three
                // items; an empty text gives a single empty item, and spaces next to the commas
                // are kept.
                String permission[] = jsonObject.getString("permission").split(",");
                ArrayList<String> permissionList = new ArrayList<>();
                for (int j = 0; j < permission.length; j++)
                    permissionList.add(permission[j]);
                util.setArrayList(permissionList);
                menuList.add(util);
            }

            // The account entry is built from the top-level data fields and is added even when
            // some are missing, because optString defaults to "".
            ChildInfo util1 = new ChildInfo();
            util1.setBranchid(jsonobj1.optString("branchid",""));
            util1.setBranchname((jsonobj1.optString("branchname","")));
            util1.setCurrentsession(jsonobj1.optString("currentsession",""));
            util1.setFname(jsonobj1.optString("fname",""));
            util1.setLname(jsonobj1.optString("lname",""));
            util1.setRoleid(jsonobj1.optString("roleid",""));
            util1.setMainrolename((jsonobj1.optString("rolename","")));
            util1.setSchoolid(jsonobj1.optString("schoolid",""));
            util1.setSchoolname(jsonobj1.optString("schoolname",""));
            util1.setSubroleid(jsonobj1.optString("subroleid",""));
            util1.setSubrolename(jsonobj1.optString("subrolename",""));
            util1.setBranchlogo(jsonobj1.optString("branchlogo",""));
            util1.setUserimage((jsonobj1.optString("userimage","")));
            util1.setUname(jsonobj1.optString("uname",""));
            util1.setUserid(jsonobj1.optString("userid",""));
            util1.setWebbaseurl(jsonobj1.optString("webbaseurl",""));
            childInfoList.add(util1);


            ChildInfo childUtil;
            // optJSONArray returns null when "childinfo" is absent, so an account without children
            // stops after its own entry.
            JSONArray jsonArray1 = jsonobj1.optJSONArray("childinfo");
            if (jsonArray1 != null) {
                for (int i = 0; i < jsonArray1.length(); i++) {
                    JSONObject jsonObject = jsonArray1.getJSONObject(i);
                    childUtil = new ChildInfo();
                    childUtil.setStudentid(jsonObject.optString("studentid",""));
                    childUtil.setStudentname((jsonObject.optString("studentname","")));
                    childUtil.setRollnumber(jsonObject.optString("rollnumber",""));
                    childUtil.setClasssectionid(jsonObject.optString("classsectionid",""));
                    childUtil.setClassname(jsonObject.optString("classname",""));
                    childUtil.setImageurl(jsonObject.optString("imageurl",""));
                    // Each child takes rolename from the parent-level data object, not from its
                    // own element.
                    childUtil.setRolename(jsonobj1.optString("rolename",""));
                    childInfoList.add(childUtil);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the privilege list is returned; account and child details reach callers through the
        // static childInfoList.
        return menuList;
    }

    // ///////////////////////getLeave Creation
    // data///////////////////////////////////////////
    public static String callWebserviceLeave(NameValuePair[] params, String url_authencate) {
        // Static, so it can be called without an instance. It makes a plain GET and returns the
        // body, or "" on failure.
        String response = "";
        GetMethod get = new GetMethod(url_authencate);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            client.executeMethod(get);
            response = get.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }


    /**
     * Static GET like callWebserviceLeave; parseteacherdata reads its reply.
     */
    public static String callWebserviceteacher(NameValuePair[] params, String url_authencate) {
        String response = "";
        GetMethod get = new GetMethod(url_authencate);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            client.executeMethod(get);
            response = get.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }


    /**
     * Returns the classname of the first "classteacherin" entry. On any JSON failure, including an
     * empty array, it returns whatever the result field already holds: null on a new instance, or
     * the class name from a previous call.
     */
    public String parseteacherdata(String data) {
        try {
            JSONObject jsobj = new JSONObject(data);
            JSONObject jsobj1 = jsobj.getJSONObject("data");
            JSONArray jsOBJ = jsobj1.getJSONArray("classteacherin");
            JSONObject jsobj2 = jsOBJ.getJSONObject(0);
            result = jsobj2.getString("classname");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;

    }


    /**
     * Plain GET whose body parseattendenc reads for a message.
     */
    public String callWebserviceLeaveAttandance(NameValuePair[] params, String url_authencate) {
        String response = "";
        GetMethod get = new GetMethod(url_authencate);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            client.executeMethod(get);
            response = get.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    /**
     * Returns data.message, or "" when data is missing or not an object. A data object without
     * "message" throws before the assignment and also gives "".
     */
    public String parseattendenc(String data) {
        String message = "";
        try {
            JSONObject jsobj = new JSONObject(data);
            if (jsobj.optJSONObject("data") != null) {
                JSONObject jsobj1 = jsobj.getJSONObject("data");
                message = jsobj1.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;

    }

    // ///////////////////////getLeaveType data/////////////////////////////////////
    public String callWebserviceLeaveType(NameValuePair[] params, String url_authencate) {
        // Plain GET for the leave types that parseLeaveType reads.
        String response = "";
        GetMethod get = new GetMethod(url_authencate);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            client.executeMethod(get);
            response = get.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    // ///////////////////////getCircular data/////////////////////////////////////
    public String callWebserviceCircular(NameValuePair[] params, String url_authencate) {
        // Plain GET whose body ParseCircular reads.
        String response = "";
        GetMethod get = new GetMethod(url_authencate);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            client.executeMethod(get);
            response = get.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }


    // ///////////////////////get_Timetable_data/////////////////////////////////////
    public String callWebserviceTime_table(NameValuePair[] params, String url_authencate) {
        // Plain GET for a class timetable; ParseTime_table and ParseTime_tableperiod both read the
        // same body.
        String response = "";
        GetMethod get = new GetMethod(url_authencate);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            client.executeMethod(get);
            response = get.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    /**
     * Reads only the day columns from "data.days", in server order, as id/name pairs.
     */
    public ArrayList<Time_tableutills> ParseTime_table(String response) {
        ArrayList<Time_tableutills> menuList = new ArrayList<>();
        try {
            JSONObject jsonobj = new JSONObject(response);
            JSONObject jsonobj1 = jsonobj.getJSONObject("data");
            JSONArray jsonArray = jsonobj1.getJSONArray("days");
            Time_tableutills util;
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    util = new Time_tableutills();
                    util.setDayid(jsonObject.optString("dayid", ""));
                    util.setDayname(jsonObject.optString("dayname", ""));
                    menuList.add(util);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menuList;
    }

    /**
     * Builds the rows of a period-by-day grid: one Period per element of "data.periods" holding
     * its cells for each day, with an extra break row after flagged periods.
     */
    public ArrayList<Period> ParseTime_tableperiod(String response) {
        ArrayList<Period> menuList = new ArrayList<>();
        try {
            JSONObject jsonobj = new JSONObject(response);
            JSONObject jsonobj1 = jsonobj.getJSONObject("data");
            JSONArray jsonArray = jsonobj1.getJSONArray("periods");
            Period util;
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // A fresh cell list for each period, so periods never share cells.
                    ArrayList<Period2> arrayList = new ArrayList<>();
                    util = new Period();
                    // Starts as "false" so that only the separate break rows added below carry a
                    // true flag.
                    util.setIsbreakafterthis("false");
                    util.setPeriodid(jsonObject.optString("periodid", ""));
                    util.setPeriodname(jsonObject.optString("periodname", ""));
                    // A period without a "timetables" array never gets setArrayList called, so it
                    // keeps whatever default the Period class gives.
                    JSONArray jsonObject1 = jsonObject.optJSONArray("timetables");
                    if (jsonObject1 != null) {
                        for (int j = 0; j < jsonObject1.length(); j++) {
                            JSONObject jsonObject2 = jsonObject1.getJSONObject(j);
                            Period2 util1 = new Period2();

                            util1.setDayid(jsonObject2.optString("dayid", ""));
                            util1.setSubjectid(jsonObject2.optString("subjectid", ""));
                            util1.setSubjectname(jsonObject2.optString("subjectname", ""));
                            // subject code is shortened to its first three characters
                            if(jsonObject2.getString("subjectcode") != null && jsonObject2.getString("subjectcode").length() >= 3){
                                // Example: MATHS becomes MAT while PE stays PE. getString throws
                                // if subjectcode is absent, which ends the whole parse with the
                                // periods gathered so far.
                                util1.setSubjectcode(jsonObject2.getString("subjectcode").substring(0,3));
                            }else{
                                util1.setSubjectcode(jsonObject2.getString("subjectcode"));
                            }
                            util1.setTeacherid(jsonObject2.optString("teacherid", ""));
                            util1.setTeachername(jsonObject2.optString("teachername", ""));

                            arrayList.add(util1);
                        }
                        util.setArrayList(arrayList);
                    }

                    // The period row goes in before its break row, so a break always directly
                    // follows the period it belongs to.
                    menuList.add(util);
                    // a break entry follows the period when flagged
                    Period period = new Period();
                    if (jsonObject.optString("isbreakafterthis", "").equalsIgnoreCase("true")) {
                        // The break row is a bare Period carrying only this flag, with the
                        // server's text as sent; the check above ignores case, so TRUE is stored
                        // as TRUE.
                        period.setIsbreakafterthis(jsonObject.optString("isbreakafterthis", ""));
                        menuList.add(period);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menuList;
    }


    // ///////////////////////get_teacher_Timetable_data/////////////////////////////////////
    public String callWebserviceTeacher_Time_table(NameValuePair[] params, String url_authencate) {
        // Plain GET; the body feeds both ParseTeacher_Time_tableclasssection and
        // ParseTeacher_Time_table.
        String response = "";
        GetMethod get = new GetMethod(url_authencate);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            client.executeMethod(get);
            response = get.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    /**
     * Lists the class sections from "data.classsections" as name/id pairs. Both are required, so
     * an incomplete element ends the list there.
     */
    public ArrayList<Teacher_time_table_classsectionutills> ParseTeacher_Time_tableclasssection(String response) {
        ArrayList<Teacher_time_table_classsectionutills> menuList = new ArrayList<>();
        try {
            JSONObject jsonobj = new JSONObject(response);
            JSONObject jsonobj1 = jsonobj.getJSONObject("data");
            JSONArray jsonArray = jsonobj1.getJSONArray("classsections");
            Teacher_time_table_classsectionutills util;
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    util = new Teacher_time_table_classsectionutills();
                    util.setClassname(jsonObject.getString("classname"));
                    util.setClasssectionid(jsonObject.getString("classsectionid"));
                    menuList.add(util);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menuList;
    }

    /**
     * One entry per element of "data.TimeTables", each holding its class section id and the days
     * and periods of its nested ClassTimeTable. Unlike ParseTime_tableperiod, breaks stay a flag
     * on the period and subject codes are kept whole.
     */
    public ArrayList<Time_table_teacherutills> ParseTeacher_Time_table(String response) {
        ArrayList<Time_table_teacherutills> menuList = new ArrayList<>();
        try {
            JSONObject jsonobj = new JSONObject(response);
            JSONObject jsonobj1 = jsonobj.getJSONObject("data");
            JSONArray jsonArray = jsonobj1.getJSONArray("TimeTables");
            Time_table_teacherutills util;
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    util = new Time_table_teacherutills();
                    util.setClassSectionId(jsonObject.getString("ClassSectionId"));


                    // "ClassTimeTable" and its "days" and "periods" arrays are required; a
                    // timetable missing one of them ends the whole parse.
                    JSONObject jsonObject1 = jsonObject.getJSONObject("ClassTimeTable");

                    JSONArray jsonObject1_1 = jsonObject1.getJSONArray("days");
                    ArrayList<DaysUtils_Teacher> daysUtilses = new ArrayList<>();
                    // setDays runs only for a non-empty day list, so an empty "days" array leaves
                    // the Days value at the class default.
                    if (jsonObject1_1.length() != 0) {
                        for (int j = 0; j < jsonObject1_1.length(); j++) {
                            DaysUtils_Teacher dayss = new DaysUtils_Teacher();
                            JSONObject jsonObject1_2 = jsonObject1_1.getJSONObject(j);
                            dayss.setDayid(jsonObject1_2.getString("dayid"));
                            dayss.setDayname(jsonObject1_2.getString("dayname"));
                            daysUtilses.add(dayss);
                        }
                        util.setDays(daysUtilses);
                    }

                    ArrayList<Teacher_periodutills> teacher_periodutillses = new ArrayList<>();

                    JSONArray periodsarray = jsonObject1.getJSONArray("periods");
                    if (periodsarray.length() != 0) {
                        for (int k = 0; k < periodsarray.length(); k++) {
                            JSONObject jsonObject2 = periodsarray.getJSONObject(k);
                            ArrayList<Teacher_time_Period2> teacher_time_period2s = new ArrayList<>();

                            Teacher_periodutills teacher_periodutills = new Teacher_periodutills();
                            // isbreakafterthis, periodid and periodname are required text here; a
                            // missing one throws and ends the parse.
                            teacher_periodutills.setIsbreakafterthis(jsonObject2.getString("isbreakafterthis"));
                            teacher_periodutills.setPeriodid(jsonObject2.getString("periodid"));
                            teacher_periodutills.setPeriodname(jsonObject2.getString("periodname"));

                            JSONArray timetablesarray = jsonObject2.optJSONArray("timetables");

                            // "timetables" is optional: a missing or empty array leaves the period
                            // without a cell list.
                            if (timetablesarray != null && timetablesarray.length() != 0) {
                                for (int l = 0; l < timetablesarray.length(); l++) {
                                    JSONObject jsonObject3 = timetablesarray.getJSONObject(l);

                                    Teacher_time_Period2 teacher_time_period2 = new Teacher_time_Period2();
                                    teacher_time_period2.setDayid(jsonObject3.getString("dayid"));
                                    teacher_time_period2.setSubjectcode(jsonObject3.getString("subjectcode"));
                                    teacher_time_period2.setSubjectid(jsonObject3.getString("subjectid"));
                                    teacher_time_period2.setSubjectname(jsonObject3.getString("subjectname"));
                                    teacher_time_period2.setTeacherid(jsonObject3.getString("teacherid"));
                                    teacher_time_period2.setTeachername(jsonObject3.getString("teachername"));
                                    teacher_time_period2s.add(teacher_time_period2);
                                }
                                teacher_periodutills.setArrayList(teacher_time_period2s);
                            }

                            teacher_periodutillses.add(teacher_periodutills);

                        }
                        util.setTeacher_periodutills(teacher_periodutillses);
                    }


                    menuList.add(util);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menuList;
    }

    // ///////////////////////post_LeaveApplyReq data/////////////////////////////////////
    public String callWebserviceRequestApporRej(NameValuePair[] params, String url_authencate) {
        // Form POST for approving or rejecting a leave; the body comes back unchecked.
        String response = "";
        PostMethod request_apporRej = new PostMethod(url_authencate);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            request_apporRej.setRequestBody(params);

            request_apporRej.setRequestHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            client.executeMethod(request_apporRej);
            response = request_apporRej.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    /**
     * Applies for leave with an HTTP PUT carrying the form-encoded params. It returns the reply
     * body, or "" on any failure, including an HTTP error status.
     */
    public String callWebserviceLeaveApply(NameValuePair[] params, String url_authencate) {
        String response = "";
        PutMethod put_apporRej = new PutMethod(url_authencate);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            // Encodes the pairs as name=value joined by &, in UTF-8, e.g. {reason=sick day} gives
            // reason=sick+day.
            String parameters=EncodingUtil.formUrlEncode(params, "UTF-8");

            // The request itself goes through HttpURLConnection as a PUT whose body is the encoded
            // form.
            HttpURLConnection connection = (HttpURLConnection) new URL(url_authencate).openConnection();
            try {
                // setDoOutput(true) is needed before getOutputStream can be used to send a request
                // body.
                connection.setDoOutput(true);
                connection.setRequestMethod("PUT");
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded;charset=UTF-8");
                OutputStreamWriter request = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
                try {
                    request.write(parameters);
                } finally {
                    // Closing the writer in finally flushes and ends the body before the reply is
                    // read, even if the write failed.
                    request.close();
                }

                // getInputStream throws an IOException for an error status such as 400 or 500, so
                // such replies end in the outer catch with response still "".
                InputStream in = connection.getInputStream();
                try {
                    // "\\A" matches only the start of input, so next() returns the whole body as
                    // one token, and an empty body gives "".
                    Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
                    response = scanner.hasNext() ? scanner.next() : "";
                } finally {
                    in.close();
                }
            } finally {
                // disconnect runs in finally, so the connection is released whether the exchange
                // succeeded or threw.
                connection.disconnect();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;

    }

    // ////////////////////Circula Webservice////////////////////////////
    public ArrayList<AllCircularData> ParseCircular(String response) {
        // Turns the "data" array into circulars grouped by day: a header entry is inserted before
        // each circular whose day differs from the previous one.
        ArrayList<AllCircularData> menuList = new ArrayList<>();
        try {
            JSONObject jsonobj = new JSONObject(response);
            JSONArray jsonArray = jsonobj.getJSONArray("data");
            AllCircularData util;
            // Day of the previous circular; it starts as "" so the first dated circular opens a
            // section.
            String startDate = "";

            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    util = new AllCircularData();
                    util.setSenderrolealias(jsonObject.optString("senderrolealias", ""));
                    util.setCircularId(jsonObject.optString("CircularId", ""));
                    util.setCircularNo(jsonObject.optString("CircularNo", ""));
                    util.setCircularTitle((jsonObject.optString("CircularTitle", "")));
                    util.setCircularMessage(jsonObject.optString("CircularMessage", ""));
                    util.setCreatedby((jsonObject.optString("createdby", "")));
                    util.setFileName(jsonObject.optString("FileName", ""));
                    // createdon is Unix seconds shown as dd-MMM-yyyy in the device zone; a
                    // non-numeric value throws NumberFormatException past the JSONException catch.
                    if (!jsonObject.optString("createdon", "").equalsIgnoreCase("")) {
                        long time = Long.parseLong(jsonObject.optString("createdon", ""));
                        Date d = new Date(time * 1000);
                        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMM-yyyy");
                        util.setCreatedon(sdf2.format(d));
                    }

                    // The time of day is formatted in UTC as HH:mm, e.g. 5400 gives 01:30.
                    if (!jsonObject.optString("createdonwithtime", "").equalsIgnoreCase("")) {
                        long time = Long.parseLong(jsonObject.optString("createdonwithtime", ""));
                        Date d = new Date(time * 1000);
                        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
                        sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));
                        util.setCreatedonwithtime(sdf2.format(d));
                    }
                    // Headers follow server order, so days sent out of sequence each get another
                    // header, e.g. D1, D2, D1 gives three headers.
                    if (!util.getCreatedon().equalsIgnoreCase(startDate)) {
                        AllCircularData utils1 = new AllCircularData();
                        startDate = util.getCreatedon();
                        utils1.setSection(true);
                        utils1.setCreatedon(startDate);
                        menuList.add(utils1);
                    }
                    menuList.add(util);

                }
            }else{
                // No circulars: the status error text goes into ERROR_MSG.
                JSONObject jsonObject = jsonobj.getJSONObject("status");
                ERROR_MSG = jsonObject.getString("errormsg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menuList;
    }

    // ////////////////////ConductWebservice////////////////////////////
    public String callWebserviceConduct(NameValuePair[] params, String url_authencate) {
        // Plain GET whose body ParseConduct reads.
        String response = "";
        GetMethod get = new GetMethod(url_authencate);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            client.executeMethod(get);
            response = get.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    /**
     * Parses conduct records into a list grouped by day: a header entry precedes each run of
     * records with the same formatted createdon.
     */
    public ArrayList<Conductutils> ParseConduct(String response) {
        ArrayList<Conductutils> menuList = new ArrayList<>();
        try {
            JSONObject jsonobj = new JSONObject(response);
            JSONArray jsonArray = jsonobj.getJSONArray("data");
            Conductutils util;
            // Previous record's day; starting at "" makes the first dated record open a section.
            String startdate = "";
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    util = new Conductutils();
                    util.setConductid(jsonObject.optString("conductid", ""));
                    util.setConductheading(jsonObject.optString("conductheading", ""));
                    util.setConductnotes((jsonObject.optString("conductnotes", "")));
                    util.setStatus(jsonObject.optString("status", ""));
                    util.setCreatedby((jsonObject.optString("createdby", "")));
                    util.setIsseriousoffence(jsonObject.optString("isseriousoffence", ""));
                    util.setStudentId(jsonObject.optString("studentId", ""));

                    // Each record's day and time come from Unix seconds, the day in the device's
                    // zone and the time below in UTC.
                    if (!jsonObject.optString("createdon", "").equalsIgnoreCase("")) {
                        long time = Long.parseLong(jsonObject.optString("createdon", ""));
                        Date d = new Date(time * 1000);
                        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMM-yyyy");
                        util.setCreatedon(sdf2.format(d));
                    }
                    if (!jsonObject.optString("createdonwithtime", "").equalsIgnoreCase("")) {
                        long time = Long.parseLong(jsonObject.optString("createdonwithtime", ""));
                        Date d = new Date(time * 1000);
                        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
                        sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));
                        util.setCreatedonwithtime(sdf2.format(d));
                    }
                    // A header carries only the section flag and the day text; it sits just before
                    // the first record of its day.
                    if (!util.getCreatedon().equalsIgnoreCase(startdate)) {
                        Conductutils utils1 = new Conductutils();
                        startdate = util.getCreatedon();
                        utils1.setSection(true);
                        utils1.setCreatedon(startdate);
                        menuList.add(utils1);
                    }
                    menuList.add(util);
                }
            } else {
                // An empty list copies the server's errormsg into ERROR_MSG.
                JSONObject jsonObject = jsonobj.getJSONObject("status");
                ERROR_MSG = jsonObject.getString("errormsg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menuList;
    }

    // ////////////////////LeaveWebservice////////////////////////////
    public ArrayList<Allutils> ParseLeave(String response) {
        // Reads leave requests from "data" into entries that carry all their fields as text,
        // defaulting to "".
        ArrayList<Allutils> menuList = new ArrayList<>();
        try {
            JSONObject jsonobj = new JSONObject(response);
            JSONArray jsonArray = jsonobj.getJSONArray("data");
            Allutils util;
            if (jsonArray.length() != 0) {
                // read in reverse order
                for (int i = jsonArray.length() - 1; i >= 0; i--) {
                    // Example: a data array [L1, L2, L3] yields entries L3, L2, L1; nothing is
                    // sorted by date.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    util = new Allutils();
                    util.setLeaveid(jsonObject.optString("leaveid", ""));
                    util.setAppliedon(jsonObject.optString("appliedon", ""));
                    util.setAppliedondb((jsonObject.optString("appliedondb", "")));
                    util.setClassname(jsonObject.optString("classname", ""));
                    util.setClasssectionid(jsonObject.optString("classsectionid", ""));
                    util.setFromdate((jsonObject.optString("fromdate", "")));
                    util.setFromdatedb(jsonObject.optString("fromdatedb", ""));
                    util.setImageurl(jsonObject.optString("imageurl", ""));
                    util.setLeavereason(jsonObject.optString("leavereason", ""));
                    util.setLeavestatus(jsonObject.optString("leavestatus", ""));
                    util.setLeavetype(jsonObject.optString("leavetype", ""));
                    util.setRolename(jsonObject.optString("rolename", ""));
                    util.setRollnumber(jsonObject.optString("rollnumber", ""));
                    util.setStudentid(jsonObject.optString("studentid", ""));
                    util.setStudentname(jsonObject.optString("studentname", ""));
                    util.setTodate(jsonObject.optString("todate", ""));
                    util.setTodatedb(jsonObject.optString("todatedb", ""));
                    // ApprovedRejectedBy
                    util.setApprovedrejectbyid(jsonObject.optString("approvedrejectbyid", ""));
                    // Approver id and name are read with "" as the default, so a pending leave
                    // without an approver still parses.
                    util.setApprovedrejectedby(jsonObject.optString("approvedrejectedby", ""));
                    util.setSenderrolealias(jsonObject.optString("senderrolealias", ""));

                    menuList.add(util);
                }
            }else{
                // With no leaves, ERROR_MSG takes the server's errormsg text.
                JSONObject jsonObject = jsonobj.getJSONObject("status");
                ERROR_MSG = jsonObject.getString("errormsg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menuList;
    }



    // ///////////////////Parse getLeaveType data//////////////////////////////
    public ArrayList<LeaveTypeUtils> parseLeaveType(String response) {
        // If "data" is missing, the throw happens before the placeholder is added, so the list is
        // empty. Otherwise index 0 is always the placeholder, and the server's types start at
        // index 1.
        ArrayList<LeaveTypeUtils> menuList = new ArrayList<>();
        try {
            JSONObject jsonobj = new JSONObject(response);
            JSONArray jsonArray = jsonobj.getJSONArray("data");
            // placeholder entry shown first in the list
            LeaveTypeUtils util = new LeaveTypeUtils();
            util.setLeavetype("Choose Leave Type");
            util.setDescription("Choose Leave Type");
            menuList.add(util);

            // Types follow server order, each with its name and description, "" when absent.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                util = new LeaveTypeUtils();
                util.setLeavetype(jsonObject.optString("leavetype", ""));
                util.setDescription(jsonObject.optString("description", ""));
                menuList.add(util);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menuList;
    }


    // ////////////////////CalenderWebservice////////////////////////////
    public String callWebserviceCalender(NameValuePair[] params, String url_authencate) {
        // Plain GET for the calendar; ParseCalender and ParseCalenderweek both read its body.
        String response = "";
        GetMethod get = new GetMethod(url_authencate);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            client.executeMethod(get);
            response = get.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    // ////////////////////////Calcender////////////////////////////
    public ArrayList<AllCalenderData> ParseCalender(String response) {
        // Events come first in server order and holidays after them; nothing is merged or sorted
        // by date.
        ArrayList<AllCalenderData> menuList = new ArrayList<>();
        try {
            JSONObject jsonobj = new JSONObject(response);
            JSONObject jsobj = jsonobj.getJSONObject("data");

            JSONArray jsonArray11 = jsobj.getJSONArray("events");
            // Both "events" and "holidays" must exist. Both are fetched before either loop runs,
            // so a missing holidays array gives an empty list even when events arrived.
            JSONArray jsonArray22 = jsobj.getJSONArray("holidays");

            AllCalenderData util;

            if (jsonArray11.length() != 0) {
                for (int i = 0; i < jsonArray11.length(); i++) {
                    JSONObject jsonObject = jsonArray11.getJSONObject(i);
                    util = new AllCalenderData();
                    // The event and holiday flags are stored as the texts "true" and "false", not
                    // booleans.
                    util.setIsEvent("true");
                    util.setIsHoliday("false");
                    util.setNewseventid(jsonObject.optString("newseventid", ""));
                    util.setCategory(jsonObject.optString("category", ""));
                    util.setCreatedbyuserid(jsonObject.optString("createdbyuserid", ""));
                    util.setCreatedby(jsonObject.optString("createdby", ""));
                    util.setTitle(jsonObject.optString("title", ""));
                    util.setDescription(jsonObject.optString("description", ""));
                    util.setEventfrom(jsonObject.optString("eventfrom", ""));
                    util.setCaleventfrom((jsonObject.optString("caleventfrom", "")));
                    util.setEventto((jsonObject.optString("eventto", "")));
                    util.setCreatedondb(jsonObject.optString("createdondb", ""));
                    util.setEventfromdb(jsonObject.optString("eventfromdb", ""));
                    util.setEventtodb(jsonObject.optString("eventtodb", ""));
                    util.setImageurl(jsonObject.optString("imageurl", ""));
                    util.setLikecount(jsonObject.optString("likecount", ""));
                    util.setCommentcount(jsonObject.optString("commentcount", ""));
                    util.setLikes(jsonObject.optString("likes", ""));
                    util.setComments(jsonObject.optString("comments", ""));
                    // Every event starts with its clicked flag off, as the text "false".
                    util.setOnclicked("false");
                    // eventfrom is formatted twice from Unix seconds in the device zone: as MMM
                    // dd, yyyy for display in createdon, and as dd-MM-yyyy in calenderdate.
                    if (!jsonObject.optString("eventfrom", "").equalsIgnoreCase("")) {
                        long time = Long.parseLong(jsonObject.optString("eventfrom", ""));
                        Date d = new Date(time * 1000);
                        SimpleDateFormat sdf2 = new SimpleDateFormat("MMM dd, yyyy");
                        util.setCreatedon(sdf2.format(d));
                    }
                    if (!jsonObject.optString("eventfrom", "").equalsIgnoreCase("")) {
                        long time = Long.parseLong(jsonObject.optString("eventfrom", ""));
                        Date d = new Date(time * 1000);
                        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");
                        util.setCalenderdate((sdf2.format(d)));
                    }
                    // Time of day in UTC as HH:mm, e.g. 7200 gives 02:00.
                    if (!jsonObject.optString("createdonwithtime", "").equalsIgnoreCase("")) {
                        long time = Long.parseLong(jsonObject.optString("createdonwithtime", ""));
                        Date d = new Date(time * 1000);
                        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
                        sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));
                        util.setCreatedonwithtime(sdf2.format(d));
                    }
                    menuList.add(util);
                }

            }
            if (jsonArray22.length() != 0) {
                for (int j = 0; j < jsonArray22.length(); j++) {
                    util = new AllCalenderData();
                    JSONObject jsonObject2 = jsonArray22.getJSONObject(j);
                    // Holidays carry fewer fields: calenderdate and the time stay unset, and only
                    // the MMM dd, yyyy day is filled from eventfrom.
                    util.setIsEvent("false");
                    util.setIsHoliday("true");
                    util.setHolidayid(jsonObject2.optString("holidayid", ""));
                    util.setHolidayname(jsonObject2.optString("holidayname", ""));
                    util.setEventto(jsonObject2.optString("eventto", ""));
                    if (!jsonObject2.optString("eventfrom", "").equalsIgnoreCase("")) {
                        long time = Long.parseLong(jsonObject2.optString("eventfrom", ""));
                        Date d = new Date(time * 1000);
                        SimpleDateFormat sdf2 = new SimpleDateFormat("MMM dd, yyyy");
                        util.setCreatedon(sdf2.format(d));
                    }
                    menuList.add(util);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menuList;
    }

    // ////////////////Parse Weakdays Calender/////////
    public ArrayList<Allweakdays> ParseCalenderweek(String response) {
        // Reads "data.weekdays" of the calendar reply into day id/name pairs, with "" for a
        // missing key.
        ArrayList<Allweakdays> arraylist = new ArrayList<>();
        try {
            JSONObject jsonobj = new JSONObject(response);
            JSONObject jsobj = jsonobj.getJSONObject("data");
            JSONArray jsonArray = jsobj.getJSONArray("weekdays");
            Allweakdays util;
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    util = new Allweakdays();
                    util.setDayid(jsonObject.optString("dayid", ""));
                    util.setDayname((jsonObject.optString("dayname", "")));
                    arraylist.add(util);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arraylist;
    }

    // ////////////////////newseventWebservice////////////////////////////
    public static String callWebserviceNewsEvents(NameValuePair[] params, String url_authencate) {
        // Static GET for the news/events list whose body ParseNewsEvents reads.
        String response = "";
        GetMethod get = new GetMethod(url_authencate);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            client.executeMethod(get);
            response = get.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    // ////////////////////////NewsEvent////////////////////////////
    public ArrayList<Allnews_eventutills> ParseNewsEvents(String response) {
        // Builds the news/events list grouped by day, with header entries inserted when createdon
        // changes from one item to the next.
        ArrayList<Allnews_eventutills> menuList = new ArrayList<>();
        try {
            JSONObject jsonobj = new JSONObject(response);
            JSONArray jsonArray = jsonobj.getJSONArray("data");
            Allnews_eventutills util;
            // Day of the previous item; "" at the start so the first dated item opens a section.
            String Startdate = "";
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    util = new Allnews_eventutills();
                    util.setNewseventid(jsonObject.optString("newseventid", ""));
                    util.setCategory(jsonObject.optString("category", ""));
                    util.setCreatedbyuserid(jsonObject.optString("createdbyuserid", ""));
                    util.setCreatedby(jsonObject.optString("createdby", ""));
                    util.setTitle(jsonObject.optString("title", ""));
                    util.setDescription(jsonObject.optString("description", ""));
                    util.setEventfrom((jsonObject.optString("eventfrom", "")));
                    util.setCaleventfrom(jsonObject.optString("caleventfrom", ""));
                    util.setEventto(jsonObject.optString("eventto", ""));
                    util.setRolealias(jsonObject.optString("rolealias", ""));
                    util.setCreatedondb(jsonObject.optString("createdondb", ""));
                    util.setEventfromdb(jsonObject.optString("eventfromdb", ""));
                    util.setEventtodb(jsonObject.optString("eventtodb", ""));
                    util.setImageurl(jsonObject.optString("imageurl", ""));
                    util.setLikecount(jsonObject.optString("likecount", ""));
                    util.setCommentcount(jsonObject.optString("commentcount", ""));
                    util.setLikes(jsonObject.optString("likes", ""));
                    util.setComments(jsonObject.optString("comments", ""));

                    // createdon is turned from Unix seconds into dd-MMM-yyyy in the device zone; a
                    // non-numeric value escapes the JSONException catch as NumberFormatException.
                    if (!jsonObject.optString("createdon", "").equalsIgnoreCase("")) {
                        long time = Long.parseLong(jsonObject.optString("createdon", ""));
                        Date d = new Date(time * 1000);
                        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMM-yyyy");
                        util.setCreatedon(sdf2.format(d));
                    }
                    // Time of day as HH:mm in UTC, e.g. 60 gives 00:01.
                    if (!jsonObject.optString("createdonwithtime", "").equalsIgnoreCase("")) {
                        long time = Long.parseLong(jsonObject.optString("createdonwithtime", ""));
                        Date d = new Date(time * 1000);
                        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
                        sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));
                        util.setCreatedonwithtime(sdf2.format(d));
                    }
                    // A header is inserted each time the day differs from the item before, so the
                    // server's ordering decides how many headers a day gets.
                    if (!util.getCreatedon().equalsIgnoreCase(Startdate)) {
                        Allnews_eventutills utils1 = new Allnews_eventutills();
                        Startdate = util.getCreatedon();
                        utils1.setSection(true);
                        utils1.setCreatedon(Startdate);
                        menuList.add(utils1);
                    }
                    menuList.add(util);
                }
            }else{
                // No items: the server's errormsg is kept in ERROR_MSG.
                JSONObject jsonObject = jsonobj.getJSONObject("status");
                ERROR_MSG = jsonObject.getString("errormsg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menuList;
    }

    // ////////////////////newseventWebservice////////////////////////////
    public String callWebserviceNewsEventsecond(NameValuePair[] params, String url_authencate) {
        // Instance version of the static news/events GET; the body is returned unchanged.
        String response = "";
        GetMethod get = new GetMethod(url_authencate);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            client.executeMethod(get);
            response = get.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    // /////////////////getnews_event detail //////////////////////////////////
    public ArrayList<NewsEventsUtils> callWebserviceNewsEventsDetail(String response) {
        // Parses an already fetched detail body and makes no request. The result has one element
        // on success, and is empty if "data", "likes", "comments" or "imagesurls" is missing,
        // because those are read with getJSONObject and getJSONArray.
        ArrayList<NewsEventsUtils> mArrayList = new ArrayList<>();
        ArrayList<AllLikesUtils> mArrayListLikes = new ArrayList<>();
        ArrayList<AllCommentsUtil> mArrayListComments = new ArrayList<>();

        try {
            JSONObject jsonobj = new JSONObject(response);
            JSONObject jsonObject = jsonobj.getJSONObject("data");
            NewsEventsUtils newsdetail = new NewsEventsUtils();
            newsdetail.setNewseventid(jsonObject.optString("newseventid", ""));
            newsdetail.setCategory(jsonObject.optString("category", ""));
            newsdetail.setCreatedbyuserid(jsonObject.optString("createdbyuserid", ""));
            newsdetail.setCreatedby(jsonObject.optString("createdby", ""));
            newsdetail.setTitle(jsonObject.optString("title", ""));
            newsdetail.setDescription(jsonObject.optString("description", ""));
            // createdon and createdonwithtime are kept exactly as the server sent them here,
            // unlike ParseNewsEvents, which formats them.
            newsdetail.setCreatedon((jsonObject.optString("createdon", "")));
            newsdetail.setCreatedonwithtime((jsonObject.optString("createdonwithtime", "")));
            // eventfrom and eventto are formatted from Unix seconds as MMM dd, yyyy in the device
            // zone, and eventfrom also as dd-MM-yyyy below.
            if (!jsonObject.optString("eventfrom", "").equalsIgnoreCase("")) {
                long time = Long.parseLong(jsonObject.optString("eventfrom", ""));
                Date d = new Date(time * 1000);
                SimpleDateFormat sdf22 = new SimpleDateFormat("MMM dd, yyyy");
                newsdetail.setEventfrom((sdf22.format(d)));

            }
            newsdetail.setCaleventfrom((jsonObject.optString("caleventfrom", "")));
            if (!jsonObject.optString("eventto", "").equalsIgnoreCase("")) {
                long time = Long.parseLong(jsonObject.optString("eventto", ""));
                Date d = new Date(time * 1000);
                SimpleDateFormat sdf2 = new SimpleDateFormat("MMM dd, yyyy");
                newsdetail.setEventto((sdf2.format(d)));
            }
            if (!jsonObject.optString("eventfrom", "").equalsIgnoreCase("")) {
                long time = Long.parseLong(jsonObject.optString("eventfrom", ""));
                Date d = new Date(time * 1000);
                SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");
                newsdetail.setCalenderdate((sdf2.format(d)));
            }

            newsdetail.setRolealias((jsonObject.optString("rolealias", "")));
            newsdetail.setCreatedondb(jsonObject.optString("createdondb", ""));
            newsdetail.setEventfromdb(jsonObject.optString("eventfromdb", ""));
            newsdetail.setEventtodb(jsonObject.optString("eventtodb", ""));
            newsdetail.setImageurl(jsonObject.optString("imageurl", ""));
            newsdetail.setLikecount(jsonObject.optString("likecount", ""));
            newsdetail.setCommentcount(jsonObject.optString("commentcount", ""));
            // likes and comments are both fetched before either is walked, so a missing comments
            // array throws even when likes are present.
            JSONArray jsonArray2 = jsonObject.getJSONArray("likes");
            JSONArray jsonArray3 = jsonObject.getJSONArray("comments");
            if (jsonArray2.length() != 0) {
                for (int i = 0; i < jsonArray2.length(); i++) {
                    JSONObject jsonObjectlikes = jsonArray2.getJSONObject(i);
                    AllLikesUtils likeutill = new AllLikesUtils();
                    likeutill.setLikedbyid(jsonObjectlikes.optString("likedbyid", ""));
                    likeutill.setLikeid(jsonObjectlikes.optString("likeid", ""));
                    likeutill.setLikedbyname(jsonObjectlikes.optString("likedbyname", ""));
                    likeutill.setLikedondb(jsonObjectlikes.optString("likedondb", ""));
                    // likedon is Unix seconds formatted as dd-MM-yyyy HH:mm:ss in UTC; an empty
                    // value leaves it unset.
                    if (!jsonObjectlikes.optString("likedon", "").equalsIgnoreCase("")) {
                        long time = Long.parseLong(jsonObjectlikes.optString("likedon", ""));
                        Date d = new Date(time * 1000);
                        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));
                        likeutill.setLikedon(sdf2.format(d));
                    }

                    likeutill.setUserimageurl(jsonObjectlikes.optString("userimageurl", ""));
                    likeutill.setBranchid((jsonObjectlikes.optString("branchid", "")));
                    likeutill.setRolename(jsonObjectlikes.optString("rolename", ""));
                    mArrayListLikes.add(likeutill);
                }
            }

            if (jsonArray3.length() != 0) {
                for (int j = 0; j < jsonArray3.length(); j++) {
                    JSONObject jsonObjectcomment = jsonArray3.getJSONObject(j);
                    AllCommentsUtil commentutill = new AllCommentsUtil();
                    commentutill.setCommentid(jsonObjectcomment.optString("commentid", ""));
                    commentutill.setCommentedbyname(jsonObjectcomment.optString("commentedbyname", ""));
                    commentutill.setCommentedbyid(jsonObjectcomment.optString("commentedbyid", ""));
                    commentutill.setCommentedondb(jsonObjectcomment.optString("commentedondb", ""));
                    // commentedon uses the same UTC date-time format as likedon.
                    if (!jsonObjectcomment.optString("commentedon", "").equalsIgnoreCase("")) {
                        long time = Long.parseLong(jsonObjectcomment.optString("commentedon", ""));
                        Date d = new Date(time * 1000);
                        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));
                        commentutill.setCommentedon(sdf2.format(d));
                    }
                    commentutill.setCommenttext(jsonObjectcomment.optString("commenttext", ""));
                    commentutill.setUserimageurl(jsonObjectcomment.optString("userimageurl", ""));
                    commentutill.setBranchid((jsonObjectcomment.optString("branchid", "")));
                    commentutill.setRolename(jsonObjectcomment.optString("rolename", ""));
                    mArrayListComments.add(commentutill);
                }
            }
            newsdetail.setLikedata(mArrayListLikes);
            newsdetail.setCommentdata(mArrayListComments);

            ArrayList<String> array_url = new ArrayList<>();

            // "imagesurls" is a plain array of strings, copied in order; it is required, so its
            // absence drops the whole detail.
            JSONArray jsonArray4 = jsonObject.getJSONArray("imagesurls");
            for (int k = 0; k < jsonArray4.length(); k++) {

                array_url.add(jsonArray4.getString(k));
            }
            newsdetail.setImageUrls(array_url);

            // The detail is added only after every step above succeeded, which is why any failure
            // returns an empty list.
            mArrayList.add(newsdetail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mArrayList;
    }

    // ////////////////Webservice update like and count
    // ////////////////////////////////

    public String newseventslikecount(NameValuePair[] params, String url_profile) {
        // Form POST used to record a like or comment count change; it returns the raw body, with
        // no status check.
        String response = "";
        PostMethod postMethod = new PostMethod(url_profile);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            postMethod.setRequestBody(params);
            postMethod.setRequestHeader("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            client.executeMethod(postMethod);
            response = postMethod.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    // /////////////////////////////////reward////////////////////
    public static ArrayList<All_Rewardsdata> mArrayList = new ArrayList<>();
    /**
     * Takes only a URL and sends no params; a plain GET whose body parseWebserviceReward reads.
     */
    public String callWebserviceReward(
            String url_profile) {
        String response = "";
        GetMethod getMethod = new GetMethod(url_profile);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            client.executeMethod(getMethod);
            response = getMethod.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    /**
     * Rebuilds the static mArrayList declared above, so after a successful parse it holds one
     * profile entry with its rewards attached, and after a failed one it is empty. The list
     * returned is that shared static object.
     */
    public ArrayList<All_Rewardsdata> parseWebserviceReward(String response) {
        mArrayList = new ArrayList<>();
        ArrayList<Get_Reward_Listdata> rewardList = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject jsObj = jsonObject.getJSONObject("data");

            All_Rewardsdata rewards = new All_Rewardsdata();
            rewards.setRolename(jsObj.optString("rolename", ""));
            // optString turns a JSON null into the text "null", so both that and an empty value
            // are normalised to "".
            if (!jsObj.optString("rollnumber", "").equalsIgnoreCase("null")
                    && !jsObj.optString("rollnumber", "").equalsIgnoreCase("")) {
                rewards.setRollnumber(jsObj.optString("rollnumber", ""));
            } else {
                rewards.setRollnumber("");
            }
            // The remaining profile fields are copied as text with "" as the default, so missing
            // fields never stop the parse.
            rewards.setAdditionalinfo(jsObj.optString("additionalinfo", ""));
            rewards.setAdmissiondate(jsObj.optString("admissiondate", ""));
            rewards.setAdmissionno(jsObj.optString("admissionno", ""));
            rewards.setClasssection(jsObj.optString("classsection", ""));
            rewards.setCurrentaddress(jsObj.optString("currentaddress", ""));
            rewards.setDateofjoining(jsObj.optString("dateofjoining", ""));
            rewards.setDetailofchildren(jsObj.optString("detailofchildren",
                    ""));
            rewards.setDob(jsObj.optString("dob", ""));
            rewards.setEmailid(jsObj.optString("emailid", ""));
            rewards.setEmergencycontactno(jsObj.optString("emergencycontactno", ""));
            rewards.setFathercontactno(jsObj.optString("fathercontactno", ""));
            rewards.setFathername(jsObj.optString("fathername", ""));
            rewards.setFatheroccupation(jsObj.optString("fatheroccupation", ""));
            rewards.setGender(jsObj.optString("gender", ""));
            rewards.setGuardiancontactno(jsObj.optString("guardiancontactno", ""));
            rewards.setGuardianname(jsObj.optString("guardianname", ""));
            rewards.setImageurl(jsObj.optString("imageurl", ""));
            rewards.setLoginname(jsObj.optString("loginname", ""));
            rewards.setMedicalhistory(jsObj.optString("medicalhistory", ""));
            rewards.setMeritalstatus(jsObj.optString("meritalstatus", ""));
            rewards.setMothercontactno(jsObj.optString("mothercontactno", ""));
            rewards.setMothername(jsObj.optString("mothername", ""));
            rewards.setMotheroccupation(jsObj.optString("motheroccupation", ""));
            rewards.setPermanentaddress(jsObj.optString("permanentaddress", ""));
            rewards.setSiblingname(jsObj.optString("siblingname", ""));
            rewards.setTeachertype(jsObj.optString("teachertype", ""));
            rewards.setUsercontactno(jsObj.optString("usercontactno", ""));
            rewards.setUserdisplayname(jsObj.optString("userdisplayname", ""));
            rewards.setHousename(jsObj.optString("housename", ""));
            rewards.setModeoftransport(jsObj.optString("modeoftransport", ""));

            // "rewards" is required: without it the profile is never added and the returned list
            // is empty.
            JSONArray jsObjArray = jsObj.getJSONArray("rewards");
            Get_Reward_Listdata get_Reward_Listdata;
            if (jsObjArray.length() != 0) {
                for (int i = 0; i < jsObjArray.length(); i++) {
                    JSONObject jsonobj1 = jsObjArray.getJSONObject(i);
                    get_Reward_Listdata = new Get_Reward_Listdata();
                    get_Reward_Listdata
                            .setAssignedby(jsonobj1.optString("assignedby", ""));
                    get_Reward_Listdata
                            .setAssignedondb(jsonobj1.optString("assignedondb", ""));
                    get_Reward_Listdata
                            .setRewardnote(jsonobj1.optString("rewardnote", ""));
                    get_Reward_Listdata
                            .setIconName(jsonobj1.optString("IconName", ""));
                    get_Reward_Listdata
                            .setRewardTitle(jsonobj1.optString("RewardTitle", ""));
                    get_Reward_Listdata
                            .setRewardurl(jsonobj1.optString("rewardurl", ""));
                    get_Reward_Listdata
                            .setStudentRewardId(jsonobj1.optString("StudentRewardId", ""));
                    // assignedon is Unix seconds formatted as MMM dd, yyyy in the device zone; an
                    // empty value leaves it unset.
                    if (!jsonobj1.optString("assignedon", "")
                            .equalsIgnoreCase("")) {
                        long time = Long.parseLong(jsonobj1.optString(
                                "assignedon", ""));
                        Date d = new Date(time * 1000);
                        SimpleDateFormat sdf2 = new SimpleDateFormat(
                                "MMM dd, yyyy");
                        get_Reward_Listdata.setAssignedon((sdf2.format(d)));
                    }
                    rewardList.add(get_Reward_Listdata);

                }
            }

            mArrayList.clear();
            // The single profile entry receives the reward list, which is empty when "rewards" was
            // an empty array.
            rewards.setGet_Reward_Listdatas(rewardList);
            mArrayList.add(rewards);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mArrayList;
    }

    // ////////////////////BlackboardWebservice////////////////////////////
    public String callWebservicebalckboard(NameValuePair[] params, String url_authencate) {
        // Plain GET whose body ParseBlackboard reads.
        String response = "";
        GetMethod get = new GetMethod(url_authencate);
        HttpClient client = new HttpClient();
        client.setConnectionTimeout(55000);
        try {
            client.executeMethod(get);
            response = get.getResponseBodyAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    /**
     * Parses blackboard posts grouped by day, with a header entry before each new createdon value;
     * each post also gets its list of image URLs.
     */
    public ArrayList<Blackboardutills> ParseBlackboard(String response) {
        ArrayList<Blackboardutills> menuList = new ArrayList<>();
        try {
            JSONObject jsonobj = new JSONObject(response);
            JSONArray jsonArray = jsonobj.getJSONArray("data");
            Blackboardutills util;
            // Day of the previous post; "" at the start so the first dated post opens a section.
            String startdate = "";
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    util = new Blackboardutills();
                    util.setBlackboardid(jsonObject.optString("blackboardid", ""));
                    util.setCreatedbyid(jsonObject.optString("createdbyid", ""));
                    util.setCreatedbyname(jsonObject.optString("createdbyname", ""));
                    util.setCreatedondb(jsonObject.optString("createdondb", ""));
                    util.setCreatorrole(jsonObject.optString("creatorrole", ""));
                    util.setDescription(jsonObject.optString("description", ""));
                    util.setImageurl(jsonObject.optString("imageurl", ""));
                    ArrayList<String> images = new ArrayList<>();
                    // Images are collected only when getImagesurl() on the fresh object is
                    // non-null; otherwise the entry gets an empty image list.
                    if (util.getImagesurl() != null) {

                        try {
                            JSONArray jsonarray = jsonObject.getJSONArray("imagesurl");

                            if (jsonarray != null) {
                                for (int j = 0; j < jsonarray.length(); j++) {
                                    // Each element is added as it is read, so a failure partway
                                    // keeps the images already added before it.
                                    images.add(jsonarray.getString(j));

                                }


                            }
                        } catch (Exception e) {
                            // a missing image list leaves the list empty
                        }
                    }
                    util.setImagesurl(images);
                    util.setFileName(jsonObject.optString("FileName", ""));
                    util.setIsvideo(jsonObject.optString("isvideo", ""));
                    util.setTitle(jsonObject.optString("title", ""));
                    util.setUpdatedon(jsonObject.optString("updatedon", ""));
                    util.setVideoembededcode(jsonObject.optString("videoembededcode", ""));
                    // createdon from Unix seconds to dd-MMM-yyyy in the device zone, the day text
                    // that the section check below compares.
                    if (!jsonObject.optString("createdon", "").equalsIgnoreCase("")) {
                        long time = Long.parseLong(jsonObject.optString("createdon", ""));
                        Date d = new Date(time * 1000);
                        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMM-yyyy");
                        util.setCreatedon(sdf2.format(d));
                    }
                    // A header holds only the section flag and day; the post itself follows right
                    // after it.
                    if (!util.getCreatedon().equalsIgnoreCase(startdate)) {
                        Blackboardutills utils1 = new Blackboardutills();
                        startdate = util.getCreatedon();
                        utils1.setSection(true);
                        utils1.setCreatedon(startdate);
                        menuList.add(utils1);
                    }

                    menuList.add(util);

                }
            }else{
                JSONObject jsonObject = jsonobj.getJSONObject("status");
                ERROR_MSG = jsonObject.getString("errormsg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menuList;
    }


    /**
     * Writes sBody as the whole content of the file sFileName inside a SCHOOLSHARE_DB folder at
     * the external storage root, replacing any earlier file of that name. Failures are printed and
     * swallowed, so callers never learn whether the copy was written.
     */
    public static void generateNoteOnSD(String sFileName, String sBody) {
        try {
            File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
                    "SCHOOLSHARE_DB");
            if (!root.exists()) {
                // If the folder cannot be created, the FileWriter below throws IOException and the
                // catch handles it.
                root.mkdirs();
            }
            File gpxfile = new File(root, sFileName);
            // FileWriter without an append flag truncates the file first, so append here writes
            // into an empty file.
            FileWriter writer = new FileWriter(gpxfile);
            writer.append(sBody);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the active network is Wi-Fi or mobile data; any other type, such as
     * Ethernet, gives false.
     */
    public static boolean isInternetConnected(Context context) {
        boolean flag = false;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
            // The type check is all that is tested, so a network in either of these two categories
            // counts as connected.
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                flag = true;
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                flag = true;
            }
        } catch (Exception e) {
            // no active network: report not connected
        }
        return flag;
    }

    /**
     * Shows msg for Toast.LENGTH_LONG. Toast needs a thread with a Looper, normally the main
     * thread, so it cannot be called from the background threads the network methods run on.
     */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
