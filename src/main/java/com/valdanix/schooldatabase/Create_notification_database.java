/*
 * Keeps a list of user-ID strings in a one-column SQLite table on the device. A nested
 * SQLiteOpenHelper creates the table at schema version 1, and the constructor opens one writable
 * database that the add, list, delete-one and delete-all methods all use. getSingalton hands out a
 * single shared instance built from the application context, so callers normally reach the table
 * through it rather than through the constructor.
 */
package com.valdanix.schooldatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class Create_notification_database {

    private Context context;

    /**
     * The shared instance handed out by getSingalton; it stays null until the first call.
     */
    private static Create_notification_database create_notification_database;

    private Helper helper;
    /**
     * Both names are read by the inner Helper when it creates and opens the database.
     */
    private String DB_NAME = "Create_notification_database";
    private String TABLE_NAME = "Create_notification";

    private SQLiteDatabase database;

    public Create_notification_database(Context context){
        // Field initializers have already set DB_NAME and TABLE_NAME by this point, which the
        // inner Helper needs.
        helper = new Helper(context);
        // Opening the database for the first time runs Helper.onCreate, which creates the table.
        database = helper.getWritableDatabase();
        this.context=context;
    }

    /**
     * Returns the stored static instance when one is set; otherwise builds and stores a new
     * instance, which opens the database.
     */
    public static Create_notification_database getSingalton(Context context){
        if(create_notification_database == null){
            // The application context is stored, so the shared instance does not hold on to the
            // calling activity.
            create_notification_database = new Create_notification_database(context.getApplicationContext());
        }
        return create_notification_database;
    }
    public void addUserID(String userid){
        ContentValues cv = new ContentValues();
        // The column has no uniqueness rule, so adding the same ID twice stores two rows.
        cv.put("Userid", userid);
        database.insert(TABLE_NAME, null, cv);
    }

    public ArrayList<String> getAllUserID(){

        ArrayList<String> userids = new ArrayList<String>();

        String columns[] = new String[]{"Userid"};

        Cursor c =database.query(TABLE_NAME, columns, null,null, null,null, null);
        // On an empty table the cursor has no rows, and the method returns an empty list.
        c.moveToFirst();

        if(c.getCount() != 0){
            while(!c.isAfterLast()){
                userids.add(c.getString(c.getColumnIndex("Userid")));
                c.moveToNext();
            }
        }
        c.close();
        return userids;
    }

    public void deleteUserID(String userid){

        String where = "Userid = ?";
        // Removes every row holding this ID, including any duplicates.
        database.delete(TABLE_NAME, where, new String[]{String.valueOf(userid)});
    }

    public void deleteCreate_notificationTable(){

        // Empties the table but keeps it, so later inserts still work.
        database.execSQL("delete from "+ TABLE_NAME);
    }
    class Helper extends SQLiteOpenHelper{

        public Helper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            try {
                // The table has a single column, Userid TEXT.
                db.execSQL("Create Table " +TABLE_NAME+ " ( Userid TEXT );");

            } catch (SQLException e) {

                // A failure to create the table is only printed, and opening the database carries
                // on.
                e.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
