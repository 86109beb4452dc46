/*
 * Keeps the school app's offline data in one on-device SQLite database: a login row table, four
 * leave tables with the same 17 text columns, a circular table and a calendar table. A single
 * instance is built through getSingalton, and its constructor opens the writable handle that every
 * other method uses. Data flows in through insert methods that write one row per list element, and
 * out through get methods that turn each cursor row back into an Allutils, AllCircularData or
 * AllCalenderData object. The tables have no keys, so callers clear a table with its delete method
 * before reloading it, or rows pile up.
 */
package com.valdanix.schooldatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valdanix.schoolsapp.AllCalenderData;
import com.valdanix.schoolsapp.AllCircularData;
import com.valdanix.schoolsapp.Allutils;

import java.util.ArrayList;

/**
 * Holds every table name and the one open database handle, so all callers share the same
 * connection through getSingalton.
 */
public class SchoolShareDatabase {

    /**
     * The field has the same name as the class; in getSingalton the bare name in the null check
     * and return means this field, while "new SchoolShareDatabase" means the class.
     */
    private static SchoolShareDatabase  SchoolShareDatabase;
    /**
     * File name handed to SQLiteOpenHelper; changing it opens a new, empty database file instead
     * of the existing one.
     */
    private   String DB_NAME               = "SchoolShareDB";
    /**
     * Login table with Username, Password and Dashboard text columns, used by insertData, getdata,
     * deleteRow and DeleteAllData.
     */
    private   String TABLE_NAME            = "SchoolShareTable";
    /**
     * LEAVEREQUEST and the three history tables below are created with identical columns, so the
     * same Allutils field mapping works for all four.
     */
    private  String LEAVEREQUEST            = "LeaveRequestTable";
    private String LEAVEHISTORY             = "LeaveHistoryTable";
    private String LEAVESTUDENTHISTORY = "LeaveStudentHistoryTable";
    private String LEAVEPARENTHISTORY = "LeaveParentHistoryTable";

    /**
     * Calendar rows carry a studentid column filled from the userId given to insertCalendar, which
     * is what getCalendar and getStatusOfCalenderEvent filter on.
     */
    private String CALENDAR = "CalendarTable";
    /**
     * Circular rows are never filtered; getCirculardata returns the whole table.
     */
    private String CIRCULAR = "CircularTable";

    private String NEWS_EVENTS = "NewsTable";
    private String NEWS_EVENTS_HEART = "News_Heart_Table";
    private String ATTENDENCE = "AttendenceTable";



    /**
     * Inner helper whose onCreate and onUpgrade build the tables from the name fields above.
     */
    private Helper helper;
    /**
     * Writable handle opened once in the constructor and reused by every query, insert, update and
     * delete in this class.
     */
    private SQLiteDatabase database;
    /**
     * Context from the first getSingalton call; contexts passed on later calls are not stored.
     */
    private Context context;

    /**
     * Field initializers run before this body, so the table names are already set when Helper
     * reads them; getWritableDatabase is what makes SQLiteOpenHelper run onCreate on a new file or
     * onUpgrade when the stored version is below 3.
     */
    private SchoolShareDatabase(Context context){
        helper = new Helper(context);
        database=helper.getWritableDatabase();
        this.context = context;
    }
    /**
     * Lazily builds the instance on the first call and returns the same object afterwards, so only
     * the first call's context is ever used.
     */
    public static SchoolShareDatabase getSingalton(Context context){
        if(SchoolShareDatabase == null){
            SchoolShareDatabase = new SchoolShareDatabase(context);
            return SchoolShareDatabase;
        }
        else{
            return SchoolShareDatabase;
        }
    }



    /**
     * Removes every login row whose Username and Password both equal the given object's values;
     * with no match nothing changes.
     */
    public  void deleteRow(Databasedata data){

        String condition = "Username = ? AND Password = ?";
        // The two values are bound as "?" arguments, so quotes in a username or password cannot
        // change the SQL.
        database.delete(TABLE_NAME, condition, new String[]{String.valueOf(data.getUsername()), String.valueOf(data.getPassword())});
    }

    /**
     * Passing a null where clause makes SQLite delete every row of the login table.
     */
    public  void DeleteAllData(){
        database.delete(TABLE_NAME, null, null);
    }

    /**
     * Adds one login row per call; nothing checks for an existing row, so calling it twice with
     * the same username leaves two rows and getdata returns the first one the cursor gives.
     */
    public void insertData(Databasedata data){
        ContentValues values = new ContentValues();
        values.put( "Username",data.getUsername());
        values.put("Password",data.getPassword());
        values.put("Dashboard",data.getDashboard());
        database.insert(TABLE_NAME, null, values);
    }

    /**
     * Writes one LEAVEREQUEST row for each list element in list order; an empty list writes
     * nothing, and each insert runs on its own without a shared transaction.
     */
    public void insertLeave(ArrayList<Allutils> arrayList){
        for(int i =0;i<arrayList.size();i++){
            Allutils insertdata = arrayList.get(i);
            ContentValues values = new ContentValues();
            values.put( "leaveid",insertdata.getLeaveid());
            values.put("studentid",insertdata.getStudentid());
            values.put("studentname",insertdata.getStudentname());
            values.put("classsectionid",insertdata.getClasssectionid());
            values.put("classname",insertdata.getClassname());
            values.put("leavetype",insertdata.getLeavetype());
            values.put("fromdatedb",insertdata.getFromdatedb());
            values.put("fromdate",insertdata.getFromdate());
            values.put("todatedb",insertdata.getTodatedb());
            values.put("todate",insertdata.getTodate());
            values.put("leavestatus",insertdata.getLeavestatus());
            values.put("appliedondb",insertdata.getAppliedondb());
            values.put("appliedon",insertdata.getAppliedon());
            values.put("leavereason",insertdata.getLeavereason());
            values.put("image",insertdata.getImageurl());
            values.put("rollnumber",insertdata.getRollnumber());
            values.put("rolename",insertdata.getRolename());
            // SQLiteDatabase.insert catches its own SQL errors and returns -1, so a row that fails
            // to insert does not stop the loop.
            database.insert(LEAVEREQUEST, null, values);
        }

    }

    /**
     * Same 17-column mapping as insertLeave, written to LEAVEHISTORY instead; getLeavedataHistory
     * reads these rows back.
     */
    public void insertLeaveHistory(ArrayList<Allutils> arrayList){
        for(int i =0;i<arrayList.size();i++){
            Allutils insertdata = arrayList.get(i);
            ContentValues values = new ContentValues();
            values.put( "leaveid",insertdata.getLeaveid());
            values.put("studentid",insertdata.getStudentid());
            values.put("studentname",insertdata.getStudentname());
            values.put("classsectionid",insertdata.getClasssectionid());
            values.put("classname",insertdata.getClassname());
            values.put("leavetype",insertdata.getLeavetype());
            values.put("fromdatedb",insertdata.getFromdatedb());
            values.put("fromdate",insertdata.getFromdate());
            values.put("todatedb",insertdata.getTodatedb());
            values.put("todate",insertdata.getTodate());
            values.put("leavestatus",insertdata.getLeavestatus());
            values.put("appliedondb",insertdata.getAppliedondb());
            values.put("appliedon",insertdata.getAppliedon());
            values.put("leavereason",insertdata.getLeavereason());
            values.put("image",insertdata.getImageurl());
            values.put("rollnumber",insertdata.getRollnumber());
            values.put("rolename",insertdata.getRolename());
            database.insert(LEAVEHISTORY, null, values);
        }

    }

    /**
     * Same mapping written to LEAVESTUDENTHISTORY; rows are read back only by matching their
     * studentid column in getLeavedataStudentHistory.
     */
    public void insertLeaveStudentHistory(ArrayList<Allutils> arrayList){
        for(int i =0;i<arrayList.size();i++){
            Allutils insertdata = arrayList.get(i);
            ContentValues values = new ContentValues();
            values.put( "leaveid",insertdata.getLeaveid());
            values.put("studentid",insertdata.getStudentid());
            values.put("studentname",insertdata.getStudentname());
            values.put("classsectionid",insertdata.getClasssectionid());
            values.put("classname",insertdata.getClassname());
            values.put("leavetype",insertdata.getLeavetype());
            values.put("fromdatedb",insertdata.getFromdatedb());
            values.put("fromdate",insertdata.getFromdate());
            values.put("todatedb",insertdata.getTodatedb());
            values.put("todate",insertdata.getTodate());
            values.put("leavestatus",insertdata.getLeavestatus());
            values.put("appliedondb",insertdata.getAppliedondb());
            values.put("appliedon",insertdata.getAppliedon());
            values.put("leavereason",insertdata.getLeavereason());
            values.put("image",insertdata.getImageurl());
            values.put("rollnumber",insertdata.getRollnumber());
            values.put("rolename",insertdata.getRolename());
            database.insert(LEAVESTUDENTHISTORY, null, values);
        }

    }
    /**
     * Same mapping written to LEAVEPARENTHISTORY; getLeavedataParentHistory filters them by
     * studentid.
     */
    public void insertLeaveParentHistory(ArrayList<Allutils> arrayList){
        for(int i =0;i<arrayList.size();i++){
            Allutils insertdata = arrayList.get(i);
            ContentValues values = new ContentValues();
            values.put( "leaveid",insertdata.getLeaveid());
            values.put("studentid",insertdata.getStudentid());
            values.put("studentname",insertdata.getStudentname());
            values.put("classsectionid",insertdata.getClasssectionid());
            values.put("classname",insertdata.getClassname());
            values.put("leavetype",insertdata.getLeavetype());
            values.put("fromdatedb",insertdata.getFromdatedb());
            values.put("fromdate",insertdata.getFromdate());
            values.put("todatedb",insertdata.getTodatedb());
            values.put("todate",insertdata.getTodate());
            values.put("leavestatus",insertdata.getLeavestatus());
            values.put("appliedondb",insertdata.getAppliedondb());
            values.put("appliedon",insertdata.getAppliedon());
            values.put("leavereason",insertdata.getLeavereason());
            values.put("image",insertdata.getImageurl());
            values.put("rollnumber",insertdata.getRollnumber());
            values.put("rolename",insertdata.getRolename());
            database.insert(LEAVEPARENTHISTORY, null, values);
        }

    }

    /**
     * Stores each circular as one row; the isSection value is the only one the reader converts
     * back from text.
     */
    public void insertCircular(ArrayList<AllCircularData> arrayList){
        for(int i =0;i<arrayList.size();i++){
            AllCircularData insertdata = arrayList.get(i);
            ContentValues values = new ContentValues();
            values.put( "circularid",insertdata.getCircularId());
            values.put("circularno",insertdata.getCircularNo());
            values.put("circulartitle",insertdata.getCircularTitle());
            values.put("circularmessage",insertdata.getCircularMessage());
            values.put("createdby",insertdata.getCreatedby());
            values.put("createdon",insertdata.getCreatedon());
            values.put("createdonwithtime",insertdata.getCreatedonwithtime());
            values.put("senderrolealias",insertdata.getSenderrolealias());
            // A boolean is bound as the integer 1 or 0, and the TEXT column stores it as the text
            // "1" or "0", which is why getCirculardata accepts "1" as well as "true".
            values.put("isSection", insertdata.isSection());
            database.insert(CIRCULAR, null, values);
        }

    }

    /**
     * Adds one calendar row per element and tags every row with the same userId, so one table can
     * hold calendars of several users apart.
     */
    public void insertCalendar(ArrayList<AllCalenderData> arrayList,String userId){
        for(int i =0;i<arrayList.size();i++){
            AllCalenderData insertdata = arrayList.get(i);
            ContentValues values = new ContentValues();

                values.put( "newseventid",insertdata.getNewseventid());
                values.put("category",insertdata.getCategory());
                values.put("createdbyuserid",insertdata.getCreatedbyuserid());
                values.put("createdby",insertdata.getCreatedby());
                values.put("title",insertdata.getTitle());
                values.put("description",insertdata.getDescription());
                values.put("createdon",insertdata.getCreatedon());
                values.put("createdonwithtime",insertdata.getCreatedonwithtime());
                values.put("eventfrom",insertdata.getEventfrom());
                values.put("caleventfrom",insertdata.getCaleventfrom());
                values.put("eventto",insertdata.getEventto());
                values.put("createdondb",insertdata.getCreatedondb());
                values.put("eventfromdb",insertdata.getEventfromdb());
                values.put("eventtodb",insertdata.getEventtodb());
                values.put("imageurl",insertdata.getImageurl());
                values.put("likecount",insertdata.getLikecount());
                values.put("commentcount",insertdata.getCommentcount());
                values.put("likes",insertdata.getLikes());
                values.put("comments",insertdata.getComments());
                values.put("calenderdate",insertdata.getCalenderdate());
                // This tag, not a field of the element, is what getCalendar and
                // getStatusOfCalenderEvent match on.
                values.put("studentid",userId);
                values.put("onclicked",insertdata.getOnclicked());
                values.put("holidayid",insertdata.getHolidayid());
                values.put("holidayname",insertdata.getHolidayname());
                values.put("isHoliday",insertdata.getIsHoliday());
                values.put("isEvent", insertdata.getIsEvent());


            database.insert(CALENDAR, null, values);
        }

    }

    /**
     * Sets the onclicked flag on all calendar rows with this newseventid, whatever their
     * studentid, so a duplicate stored for another user changes too.
     */
    public void updateCalendar(String id, boolean news_liked){
        ContentValues values = new ContentValues();
        // The boolean ends up as text "1" or "0"; for example updateCalendar("42", true) stores
        // "1", which getCalendar maps back to "true".
        values.put("onclicked",news_liked);
        database.update(CALENDAR, values, "newseventid = ?", new String[]{String.valueOf(id)});

    }

    /**
     * Returns the calendar rows stored for userId as AllCalenderData objects, with the holiday,
     * event and clicked flags normalised to the strings "true" or "false"; no sort order is
     * passed, so row order is whatever SQLite returns.
     */
    public ArrayList<AllCalenderData> getCalendar(String userId){
        ArrayList<AllCalenderData> arrayList = new ArrayList<>();
        Cursor cursor= database.query(CALENDAR, new String[]{ "holidayid","holidayname","isHoliday","isEvent","onclicked" ,"newseventid","category","createdbyuserid","createdby","title","description","createdon","createdonwithtime","eventfrom","caleventfrom","eventto","createdondb","eventfromdb","eventtodb"
                ,"imageurl","likecount","commentcount","likes","comments","calenderdate" }, "studentid"+" = ?", new String[]{String.valueOf(userId)}, null, null, null);
        // On an empty result moveToFirst fails and getCount is 0, so the loop is skipped and an
        // empty list is returned.
        cursor.moveToFirst();
        if(cursor.getCount()!=0){
            while(!cursor.isAfterLast()){

                AllCalenderData allutils = new AllCalenderData();

                allutils.setNewseventid(cursor.getString(cursor.getColumnIndex("newseventid")));
                allutils.setCategory(cursor.getString(cursor.getColumnIndex("category")));
                allutils.setCreatedbyuserid(cursor.getString(cursor.getColumnIndex("createdbyuserid")));
                allutils.setCreatedby(cursor.getString(cursor.getColumnIndex("createdby")));
                allutils.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                allutils.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                allutils.setCreatedon(cursor.getString(cursor.getColumnIndex("createdon")));
                allutils.setCreatedonwithtime(cursor.getString(cursor.getColumnIndex("createdonwithtime")));
                allutils.setEventfrom(cursor.getString(cursor.getColumnIndex("eventfrom")));
                allutils.setCaleventfrom(cursor.getString(cursor.getColumnIndex("caleventfrom")));
                allutils.setEventto(cursor.getString(cursor.getColumnIndex("eventto")));
                allutils.setCreatedondb(cursor.getString(cursor.getColumnIndex("createdondb")));
                allutils.setEventfromdb(cursor.getString(cursor.getColumnIndex("eventfromdb")));
                allutils.setEventtodb(cursor.getString(cursor.getColumnIndex("eventtodb")));
                allutils.setImageurl(cursor.getString(cursor.getColumnIndex("imageurl")));
                allutils.setLikecount(cursor.getString(cursor.getColumnIndex("likecount")));
                allutils.setCommentcount(cursor.getString(cursor.getColumnIndex("commentcount")));
                allutils.setLikes(cursor.getString(cursor.getColumnIndex("likes")));
                allutils.setComments(cursor.getString(cursor.getColumnIndex("comments")));
                allutils.setCalenderdate(cursor.getString(cursor.getColumnIndex("calenderdate")));
                allutils.setHolidayid(cursor.getString(cursor.getColumnIndex("holidayid")));
                allutils.setHolidayname(cursor.getString(cursor.getColumnIndex("holidayname")));

                // Accepts both the stored "1" from a boolean and a literal "true" in any case; any
                // other text, such as "0" or "false", becomes "false".
                if (cursor.getString(cursor.getColumnIndex("isHoliday")).equalsIgnoreCase("1")
                        || cursor.getString(cursor.getColumnIndex("isHoliday")).equalsIgnoreCase("true"))
                    allutils.setIsHoliday("true");
                else
                    allutils.setIsHoliday("false");
                if (cursor.getString(cursor.getColumnIndex("isEvent")).equalsIgnoreCase("1")
                        || cursor.getString(cursor.getColumnIndex("isEvent")).equalsIgnoreCase("true"))
                    allutils.setIsEvent("true");
                else
                    allutils.setIsEvent("false");

                // the clicked state is only read back for events
                if (cursor.getString(cursor.getColumnIndex("isEvent")).equalsIgnoreCase("1")
                        || cursor.getString(cursor.getColumnIndex("isEvent")).equalsIgnoreCase("true")) {
                    // Same mapping as the flags above: "1" or "true" gives "true", so a row
                    // updated by updateCalendar(id, false) reads back as "false".
                    if (cursor.getString(cursor.getColumnIndex("onclicked")).equalsIgnoreCase("1")
                            || cursor.getString(cursor.getColumnIndex("onclicked")).equalsIgnoreCase("true"))
                        allutils.setOnclicked("true");
                    else
                        allutils.setOnclicked("false");
                }

                arrayList.add(allutils);
                cursor.moveToNext();
            }
        }
        // The cursor is closed before returning, and every object in the list was filled before
        // that, so nothing reads from the cursor after this point.
        cursor.close();
        return arrayList;
    }


    /**
     * Returns the raw onclicked text of the row matching both userId and id, without the
     * "true"/"false" mapping that getCalendar does, so callers see "1" or "0" after
     * updateCalendar.
     */
    public String getStatusOfCalenderEvent(String userId, String id){
        // Stays the empty string when no row matches.
        String status = "";
        Cursor cursor= database.query(CALENDAR, new String[]{ "holidayid","holidayname","isHoliday","isEvent","onclicked" ,"newseventid","category","createdbyuserid","createdby","title","description","createdon","createdonwithtime","eventfrom","caleventfrom","eventto","createdondb","eventfromdb","eventtodb"
                ,"imageurl","likecount","commentcount","likes","comments","calenderdate" }, "studentid"+" = ? AND "+"newseventid"+" = ?", new String[]{String.valueOf(userId), String.valueOf(id)}, null, null, null);
        cursor.moveToFirst();
        if(cursor.getCount()!=0){
            while(!cursor.isAfterLast()){


                // Each matching row overwrites status, so if the same event was inserted twice the
                // value from the last row visited is returned.
                status = cursor.getString(cursor.getColumnIndex("onclicked"));
                cursor.moveToNext();
            }
        }

        cursor.close();
        return status;
    }




    /**
     * Looks up the login row with exactly this username and password and returns it as a
     * Databasedata, or null when none match.
     */
    public Databasedata getdata(String username , String password) {
        Databasedata mywords=null;
        String condition = "Username = ? AND Password = ?";
        Cursor cursor= database.query(TABLE_NAME, new String[]{
                "Username" , "Password" , "Dashboard" }, condition, new String[]{String.valueOf(username), String.valueOf(password)}, null, null, null);
        // Only the first matching row is read; any further duplicates are ignored.
        if(cursor.getCount()!=0){
            cursor.moveToFirst();
            String paa = cursor.getString(cursor.getColumnIndex("Password"));
            String uss = cursor.getString(cursor.getColumnIndex("Username"));
            String dash = cursor.getString(cursor.getColumnIndex("Dashboard"));

            mywords = new Databasedata(uss,paa,dash);
        }

        cursor.close();
        return mywords;
    }


    /**
     * Reads every LEAVEREQUEST row with no filter, copying each of the 17 columns into the
     * Allutils setter of the same meaning (the image column goes to setImageurl).
     */
    public ArrayList<Allutils> getLeavedata(){
        ArrayList<Allutils> arrayList = new ArrayList<>();
        Cursor cursor= database.query(LEAVEREQUEST, new String[]{ "leaveid","studentid","studentname","classsectionid","classname","leavetype","fromdatedb","fromdate","todatedb","todate","leavestatus","appliedondb","appliedon","leavereason"
              ,"image","rollnumber","rolename" }, null, null, null, null, null);
        cursor.moveToFirst();
        if(cursor.getCount()!=0){
            while(!cursor.isAfterLast()){

                Allutils allutils = new Allutils();
                allutils.setAppliedon(cursor.getString(cursor.getColumnIndex("appliedon")));
                allutils.setAppliedondb(cursor.getString(cursor.getColumnIndex("appliedondb")));
                allutils.setClassname(cursor.getString(cursor.getColumnIndex("classname")));
                allutils.setClasssectionid(cursor.getString(cursor.getColumnIndex("classsectionid")));
                allutils.setFromdate(cursor.getString(cursor.getColumnIndex("fromdate")));
                allutils.setFromdatedb(cursor.getString(cursor.getColumnIndex("fromdatedb")));
                allutils.setImageurl(cursor.getString(cursor.getColumnIndex("image")));
                allutils.setLeaveid(cursor.getString(cursor.getColumnIndex("leaveid")));
                allutils.setLeavereason(cursor.getString(cursor.getColumnIndex("leavereason")));
                allutils.setLeavestatus(cursor.getString(cursor.getColumnIndex("leavestatus")));
                allutils.setLeavetype(cursor.getString(cursor.getColumnIndex("leavetype")));
                allutils.setRolename(cursor.getString(cursor.getColumnIndex("rolename")));
                allutils.setRollnumber(cursor.getString(cursor.getColumnIndex("rollnumber")));
                allutils.setStudentid(cursor.getString(cursor.getColumnIndex("studentid")));
                allutils.setStudentname(cursor.getString(cursor.getColumnIndex("studentname")));
                allutils.setTodate(cursor.getString(cursor.getColumnIndex("todate")));
                allutils.setTodatedb(cursor.getString(cursor.getColumnIndex("todatedb")));

                arrayList.add(allutils);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Same column-to-setter mapping as getLeavedata, over every LEAVEHISTORY row.
     */
    public ArrayList<Allutils> getLeavedataHistory(){
        ArrayList<Allutils> arrayList = new ArrayList<>();
        Cursor cursor= database.query(LEAVEHISTORY, new String[]{ "leaveid","studentid","studentname","classsectionid","classname","leavetype","fromdatedb","fromdate","todatedb","todate","leavestatus","appliedondb","appliedon","leavereason"
                ,"image","rollnumber","rolename" }, null, null, null, null, null);
        cursor.moveToFirst();
        if(cursor.getCount()!=0){
            while(!cursor.isAfterLast()){

                Allutils allutils = new Allutils();
                allutils.setAppliedon(cursor.getString(cursor.getColumnIndex("appliedon")));
                allutils.setAppliedondb(cursor.getString(cursor.getColumnIndex("appliedondb")));
                allutils.setClassname(cursor.getString(cursor.getColumnIndex("classname")));
                allutils.setClasssectionid(cursor.getString(cursor.getColumnIndex("classsectionid")));
                allutils.setFromdate(cursor.getString(cursor.getColumnIndex("fromdate")));
                allutils.setFromdatedb(cursor.getString(cursor.getColumnIndex("fromdatedb")));
                allutils.setImageurl(cursor.getString(cursor.getColumnIndex("image")));
                allutils.setLeaveid(cursor.getString(cursor.getColumnIndex("leaveid")));
                allutils.setLeavereason(cursor.getString(cursor.getColumnIndex("leavereason")));
                allutils.setLeavestatus(cursor.getString(cursor.getColumnIndex("leavestatus")));
                allutils.setLeavetype(cursor.getString(cursor.getColumnIndex("leavetype")));
                allutils.setRolename(cursor.getString(cursor.getColumnIndex("rolename")));
                allutils.setRollnumber(cursor.getString(cursor.getColumnIndex("rollnumber")));
                allutils.setStudentid(cursor.getString(cursor.getColumnIndex("studentid")));
                allutils.setStudentname(cursor.getString(cursor.getColumnIndex("studentname")));
                allutils.setTodate(cursor.getString(cursor.getColumnIndex("todate")));
                allutils.setTodatedb(cursor.getString(cursor.getColumnIndex("todatedb")));

                arrayList.add(allutils);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return arrayList;
    }
    /**
     * Returns only LEAVESTUDENTHISTORY rows whose studentid equals userId; a userId with no rows
     * gives an empty list.
     */
    public ArrayList<Allutils> getLeavedataStudentHistory(String userId){
        ArrayList<Allutils> arrayList = new ArrayList<>();
        Cursor cursor= database.query(LEAVESTUDENTHISTORY, new String[]{ "leaveid","studentid","studentname","classsectionid","classname","leavetype","fromdatedb","fromdate","todatedb","todate","leavestatus","appliedondb","appliedon","leavereason"
                ,"image","rollnumber","rolename" }, "studentid"+" = ?", new String[]{String.valueOf(userId)}, null, null, null);
        cursor.moveToFirst();
        if(cursor.getCount()!=0){
            while(!cursor.isAfterLast()){

                Allutils allutils = new Allutils();
                allutils.setAppliedon(cursor.getString(cursor.getColumnIndex("appliedon")));
                allutils.setAppliedondb(cursor.getString(cursor.getColumnIndex("appliedondb")));
                allutils.setClassname(cursor.getString(cursor.getColumnIndex("classname")));
                allutils.setClasssectionid(cursor.getString(cursor.getColumnIndex("classsectionid")));
                allutils.setFromdate(cursor.getString(cursor.getColumnIndex("fromdate")));
                allutils.setFromdatedb(cursor.getString(cursor.getColumnIndex("fromdatedb")));
                allutils.setImageurl(cursor.getString(cursor.getColumnIndex("image")));
                allutils.setLeaveid(cursor.getString(cursor.getColumnIndex("leaveid")));
                allutils.setLeavereason(cursor.getString(cursor.getColumnIndex("leavereason")));
                allutils.setLeavestatus(cursor.getString(cursor.getColumnIndex("leavestatus")));
                allutils.setLeavetype(cursor.getString(cursor.getColumnIndex("leavetype")));
                allutils.setRolename(cursor.getString(cursor.getColumnIndex("rolename")));
                allutils.setRollnumber(cursor.getString(cursor.getColumnIndex("rollnumber")));
                allutils.setStudentid(cursor.getString(cursor.getColumnIndex("studentid")));
                allutils.setStudentname(cursor.getString(cursor.getColumnIndex("studentname")));
                allutils.setTodate(cursor.getString(cursor.getColumnIndex("todate")));
                allutils.setTodatedb(cursor.getString(cursor.getColumnIndex("todatedb")));

                arrayList.add(allutils);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return arrayList;
    }


    /**
     * Same as getLeavedataStudentHistory but over LEAVEPARENTHISTORY, again matching the studentid
     * column against userId.
     */
    public ArrayList<Allutils> getLeavedataParentHistory(String userId){
        ArrayList<Allutils> arrayList = new ArrayList<>();
        Cursor cursor= database.query(LEAVEPARENTHISTORY, new String[]{ "leaveid","studentid","studentname","classsectionid","classname","leavetype","fromdatedb","fromdate","todatedb","todate","leavestatus","appliedondb","appliedon","leavereason"
                ,"image","rollnumber","rolename" }, "studentid"+" = ?", new String[]{String.valueOf(userId)}, null, null, null);
        cursor.moveToFirst();
        if(cursor.getCount()!=0){
            while(!cursor.isAfterLast()){

                Allutils allutils = new Allutils();
                allutils.setAppliedon(cursor.getString(cursor.getColumnIndex("appliedon")));
                allutils.setAppliedondb(cursor.getString(cursor.getColumnIndex("appliedondb")));
                allutils.setClassname(cursor.getString(cursor.getColumnIndex("classname")));
                allutils.setClasssectionid(cursor.getString(cursor.getColumnIndex("classsectionid")));
                allutils.setFromdate(cursor.getString(cursor.getColumnIndex("fromdate")));
                allutils.setFromdatedb(cursor.getString(cursor.getColumnIndex("fromdatedb")));
                allutils.setImageurl(cursor.getString(cursor.getColumnIndex("image")));
                allutils.setLeaveid(cursor.getString(cursor.getColumnIndex("leaveid")));
                allutils.setLeavereason(cursor.getString(cursor.getColumnIndex("leavereason")));
                allutils.setLeavestatus(cursor.getString(cursor.getColumnIndex("leavestatus")));
                allutils.setLeavetype(cursor.getString(cursor.getColumnIndex("leavetype")));
                allutils.setRolename(cursor.getString(cursor.getColumnIndex("rolename")));
                allutils.setRollnumber(cursor.getString(cursor.getColumnIndex("rollnumber")));
                allutils.setStudentid(cursor.getString(cursor.getColumnIndex("studentid")));
                allutils.setStudentname(cursor.getString(cursor.getColumnIndex("studentname")));
                allutils.setTodate(cursor.getString(cursor.getColumnIndex("todate")));
                allutils.setTodatedb(cursor.getString(cursor.getColumnIndex("todatedb")));

                arrayList.add(allutils);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return arrayList;
    }
    /**
     * Rebuilds every stored circular in the order SQLite returns them, with isSection turned back
     * into a boolean.
     */
    public ArrayList<AllCircularData> getCirculardata(){
        ArrayList<AllCircularData> arrayList = new ArrayList<>();
        Cursor cursor= database.query(CIRCULAR, new String[]{ "circularid","circularno","circulartitle","circularmessage","createdby","createdon","createdonwithtime","senderrolealias","isSection" }, null, null, null, null, null);
        cursor.moveToFirst();
        if(cursor.getCount()!=0){
            while(!cursor.isAfterLast()){

                AllCircularData allutils = new AllCircularData();
                allutils.setCircularId(cursor.getString(cursor.getColumnIndex("circularid")));
                allutils.setCircularNo(cursor.getString(cursor.getColumnIndex("circularno")));
                allutils.setCircularTitle(cursor.getString(cursor.getColumnIndex("circulartitle")));
                allutils.setCircularMessage(cursor.getString(cursor.getColumnIndex("circularmessage")));
                allutils.setCreatedby(cursor.getString(cursor.getColumnIndex("createdby")));
                allutils.setCreatedon(cursor.getString(cursor.getColumnIndex("createdon")));
                allutils.setCreatedonwithtime(cursor.getString(cursor.getColumnIndex("createdonwithtime")));
                allutils.setSenderrolealias(cursor.getString(cursor.getColumnIndex("senderrolealias")));
                // Boolean.parseBoolean accepts "true" in any case and treats null as false, so "1"
                // or "TRUE" gives true while "0", "false" or a null value gives false.
                allutils.setSection("1".equals(cursor.getString(cursor.getColumnIndex("isSection"))) || Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("isSection"))));

                arrayList.add(allutils);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return arrayList;
    }



    /**
     * Empties LEAVEREQUEST completely; the table itself stays, so insertLeave can refill it right
     * after.
     */
    public  void deleteRowLeave(){
        database.execSQL("delete from "+ LEAVEREQUEST);
    }

    /**
     * Empties LEAVEHISTORY; it is the counterpart to insertLeaveHistory when reloading that list.
     */
    public  void deleteRowLeaveHistory(){
        database.execSQL("delete from "+ LEAVEHISTORY);
    }
    /**
     * Removes all LEAVESTUDENTHISTORY rows for every student, not just one userId.
     */
    public  void deleteRowLeaveStudentHistory(){
        database.execSQL("delete from "+ LEAVESTUDENTHISTORY);
    }
    /**
     * Removes all LEAVEPARENTHISTORY rows for every userId.
     */
    public  void deleteRowLeaveparentHistory(){
        database.execSQL("delete from "+ LEAVEPARENTHISTORY);
    }

    /**
     * Clears CIRCULAR so the next insertCircular does not add duplicates beside the old rows.
     */
    public  void deleteRowCircular(){
        database.execSQL("delete from "+ CIRCULAR);
    }

    /**
     * Clears calendar rows for all users, including any onclicked flags set by updateCalendar.
     */
    public  void deleteRowCalendar(){
        database.execSQL("delete from "+ CALENDAR);
    }

    /**
     * Non-static inner class, so it reads the outer instance's table name fields when building its
     * SQL.
     */
    class Helper extends SQLiteOpenHelper {



        public Helper(Context context) {
            // Version 3 is compared with the version stored in the file: a new file gets onCreate,
            // and a file stored at a lower version gets onUpgrade.
            super(context, DB_NAME, null, 3);
        }

        /**
         * Runs once, when the database file does not yet exist, and creates all seven tables with
         * TEXT columns only.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

            // Each CREATE has its own try block so that one failing statement is logged and the
            // remaining tables are still created.
            try {
                db.execSQL("Create Table " + TABLE_NAME + " ( Username TEXT , Password TEXT , Dashboard TEXT );");
            }catch(SQLException e){
                e.printStackTrace();
            }

            try {
                db.execSQL("Create Table " + LEAVEREQUEST + " (leaveid TEXT, studentid TEXT,studentname TEXT , classsectionid TEXT,classname TEXT,leavetype TEXT , fromdatedb TEXT, fromdate TEXT,todatedb TEXT , todate TEXT, leavestatus TEXT,appliedondb TEXT , appliedon TEXT, leavereason TEXT,image TEXT,rollnumber TEXT , rolename TEXT );");
            }catch(SQLException e){
                e.printStackTrace();
            }

            try {
                db.execSQL("Create Table " + LEAVEHISTORY + " (leaveid TEXT, studentid TEXT,studentname TEXT , classsectionid TEXT,classname TEXT,leavetype TEXT , fromdatedb TEXT, fromdate TEXT,todatedb TEXT , todate TEXT, leavestatus TEXT,appliedondb TEXT , appliedon TEXT, leavereason TEXT,image TEXT,rollnumber TEXT , rolename TEXT );");
            }catch(SQLException e){
                e.printStackTrace();
            }

            try {
                db.execSQL("Create Table " + LEAVESTUDENTHISTORY + " (leaveid TEXT, studentid TEXT,studentname TEXT , classsectionid TEXT,classname TEXT,leavetype TEXT , fromdatedb TEXT, fromdate TEXT,todatedb TEXT , todate TEXT, leavestatus TEXT,appliedondb TEXT , appliedon TEXT, leavereason TEXT,image TEXT,rollnumber TEXT , rolename TEXT );");
            }catch(SQLException e){
                e.printStackTrace();
            }

            try {
                db.execSQL("Create Table " + LEAVEPARENTHISTORY + " (leaveid TEXT, studentid TEXT,studentname TEXT , classsectionid TEXT,classname TEXT,leavetype TEXT , fromdatedb TEXT, fromdate TEXT,todatedb TEXT , todate TEXT, leavestatus TEXT,appliedondb TEXT , appliedon TEXT, leavereason TEXT,image TEXT,rollnumber TEXT , rolename TEXT );");
            }catch(SQLException e){
                e.printStackTrace();
            }

            try {
                db.execSQL("Create Table " + CIRCULAR + " (circularid TEXT, circularno TEXT, circulartitle TEXT, circularmessage TEXT, createdby TEXT, createdon TEXT, createdonwithtime TEXT, senderrolealias TEXT, isSection TEXT );");
            }catch(SQLException e){
                e.printStackTrace();
            }

            try {
                db.execSQL("Create Table " + CALENDAR + " (holidayid TEXT, holidayname TEXT, isHoliday TEXT, isEvent TEXT, newseventid TEXT, category TEXT, createdbyuserid TEXT, createdby TEXT, title TEXT, description TEXT, createdon TEXT, createdonwithtime TEXT, eventfrom TEXT, caleventfrom TEXT, eventto TEXT, createdondb TEXT, eventfromdb TEXT, eventtodb TEXT, imageurl TEXT, likecount TEXT, commentcount TEXT, likes TEXT, comments TEXT, calenderdate TEXT, studentid TEXT , onclicked TEXT );");
            }catch(SQLException e){
                e.printStackTrace();
            }

        }

        /**
         * Runs the same CREATE statements whatever oldVersion is; it touches the six data tables
         * but not the login table.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // A table that already exists makes CREATE fail with SQLException, which is caught
            // here so the next table is still tried; the existing table keeps its old columns and
            // rows.
            try {
                db.execSQL("Create Table " + LEAVEREQUEST + " (leaveid TEXT, studentid TEXT,studentname TEXT , classsectionid TEXT,classname TEXT,leavetype TEXT , fromdatedb TEXT, fromdate TEXT,todatedb TEXT , todate TEXT, leavestatus TEXT,appliedondb TEXT , appliedon TEXT, leavereason TEXT,image TEXT,rollnumber TEXT , rolename TEXT );");
            }catch(SQLException e){
                e.printStackTrace();
            }

            try {
                db.execSQL("Create Table " + LEAVEHISTORY + " (leaveid TEXT, studentid TEXT,studentname TEXT , classsectionid TEXT,classname TEXT,leavetype TEXT , fromdatedb TEXT, fromdate TEXT,todatedb TEXT , todate TEXT, leavestatus TEXT,appliedondb TEXT , appliedon TEXT, leavereason TEXT,image TEXT,rollnumber TEXT , rolename TEXT );");
            }catch(SQLException e){
                e.printStackTrace();
            }

            try {
                db.execSQL("Create Table " + LEAVESTUDENTHISTORY + " (leaveid TEXT, studentid TEXT,studentname TEXT , classsectionid TEXT,classname TEXT,leavetype TEXT , fromdatedb TEXT, fromdate TEXT,todatedb TEXT , todate TEXT, leavestatus TEXT,appliedondb TEXT , appliedon TEXT, leavereason TEXT,image TEXT,rollnumber TEXT , rolename TEXT );");
            }catch(SQLException e){
                e.printStackTrace();
            }

            try {
                db.execSQL("Create Table " + LEAVEPARENTHISTORY + " (leaveid TEXT, studentid TEXT,studentname TEXT , classsectionid TEXT,classname TEXT,leavetype TEXT , fromdatedb TEXT, fromdate TEXT,todatedb TEXT , todate TEXT, leavestatus TEXT,appliedondb TEXT , appliedon TEXT, leavereason TEXT,image TEXT,rollnumber TEXT , rolename TEXT );");
            }catch(SQLException e){
                e.printStackTrace();
            }

            try {
                db.execSQL("Create Table " + CIRCULAR + " (circularid TEXT, circularno TEXT, circulartitle TEXT, circularmessage TEXT, createdby TEXT, createdon TEXT, createdonwithtime TEXT, senderrolealias TEXT, isSection TEXT);");
            }catch(SQLException e){
                e.printStackTrace();
            }
            try {
                db.execSQL("Create Table " + CALENDAR + " (holidayid TEXT, holidayname TEXT, isHoliday TEXT, isEvent TEXT, newseventid TEXT, category TEXT, createdbyuserid TEXT, createdby TEXT, title TEXT, description TEXT, createdon TEXT, createdonwithtime TEXT, eventfrom TEXT, caleventfrom TEXT, eventto TEXT, createdondb TEXT, eventfromdb TEXT, eventtodb TEXT, imageurl TEXT, likecount TEXT, commentcount TEXT, likes TEXT, comments TEXT, calenderdate TEXT, studentid TEXT, onclicked TEXT );");
            }catch(SQLException e){
                e.printStackTrace();
            }

        }

    }

}
