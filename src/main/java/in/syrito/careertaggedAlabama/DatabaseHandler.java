/*
 * Keeps a log of URLs with a date string in one SQLite table, "url", inside the "urlManager"
 * database. addUrl inserts one row per call, and getUrl returns every row with the highest id
 * first.
 */
package in.syrito.careertaggedAlabama;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {
 
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "urlManager";
    private static final String TABLE_URL = "url";
 
    private static final String KEY_ID = "id";
    private static final String KEY_DATE = "date";
    private static final String KEY_URL = "url";
 
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
 
    @Override
    public void onCreate(SQLiteDatabase db) {
        // An id declared INTEGER PRIMARY KEY stands in for the rowid, so SQLite assigns it when an
        // insert leaves it out. The date column keeps the caller's string as given.
        String CREATE_URL_TABLE = "CREATE TABLE " + TABLE_URL + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_DATE + " datetime,"
                + KEY_URL + " TEXT" + ")";
        
        db.execSQL(CREATE_URL_TABLE);
    }
 
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
       
    }
 
    /**
     * Each call opens the writable database, inserts one row and closes it. Repeated URLs are
     * stored as separate rows.
     */
    public void addUrl(String date,String url) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(KEY_DATE, date);
        values.put(KEY_URL, url);
 
        // Inserting Row
        db.insert(TABLE_URL, null, values);
        db.close(); // Closing database connection
    }
 
   
    /**
     * The Cursor holds the open readable database. The caller iterates it and closes it, and rows
     * come back newest insert first.
     */
    public Cursor getUrl() {
    	SQLiteDatabase db = this.getReadableDatabase();
         
        String selectQuery = "SELECT  * FROM " + TABLE_URL +" ORDER BY "+KEY_ID +" desc";
 
   	    return db.rawQuery(selectQuery, null);
    }
 
    
    
}
