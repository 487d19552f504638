/*
 * SQLite helper for the "UrduNews" database, version 2, which holds a favorites table keyed by a
 * unique NewsID and a women_corner table. addFavorite calls check first and inserts only when no
 * row has that NewsID. Every method opens its own connection and closes it before returning.
 */
package com.prinero.android.newsntv.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    //Database Version
    private static final int DATABASE_VERSION = 2;

    // Database Name
    private static final String DATABASE_NAME = "UrduNews";

    // Table names
    private static final String TABLE_FAVORITES = "favorites";
    private static final String TABLE_WOMEN_CORNER = "women_corner";

    // Favorites Table Columns names
    private static final String KEY_ID     = "id";
    private static final String KEY_TITLE   = "NewsTitle";
    private static final String KEY_SOURCE = "Source";
    private static final String KEY_PAGE   = "PAGE";
    private static final String KEY_NEWS_ID   = "NewsID";
    private static final String KEY_TIME   = "NewsTime";

    // Women Corner Columns names
    private static final String KEY_WOMEN_ID   = "WomenID";
    private static final String KEY_WOMEN_TITLE   = "WomenTitle";
    private static final String KEY_WOMEN_IMAGE   = "WomenImage";

    /**
     * id is an INTEGER PRIMARY KEY that addFavorite never sets, so SQLite assigns it. NewsID is
     * unique, so the database itself also refuses a second row with the same news id.
     */
    private static final String CREATE_FAVORITES_TABLE = "CREATE TABLE " + TABLE_FAVORITES + "("
            + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_TITLE + " TEXT,"
            + KEY_SOURCE + " TEXT,"
            + KEY_PAGE + " TEXT,"
            + KEY_NEWS_ID + " INTEGER unique,"
            + KEY_TIME + " TEXT" + ")";

    private static final String CREATE_WOMEN_CORNER_TABLE = "CREATE TABLE " + TABLE_WOMEN_CORNER + "("
            + KEY_WOMEN_ID + " TEXT,"
            + KEY_WOMEN_TITLE + " TEXT,"
            + KEY_WOMEN_IMAGE + " TEXT" + ")";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_FAVORITES_TABLE);
        db.execSQL(CREATE_WOMEN_CORNER_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops both tables and recreates them empty, so every stored favorite
        // is lost, e.g. when upgrading from 1 to 2.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WOMEN_CORNER);
        onCreate(db);
    }

    // Adding new favorite
    public boolean addFavorite(Favorite news) {
        boolean check = false;
        // check returns true when a favorite with this NewsID exists. Example: if NewsID 42 is
        // already saved, this method returns false and inserts nothing.
        check = check(String.valueOf(news.getNID()));

        if (check == false) {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_TITLE  , news.getFAV()); // News Title
            values.put(KEY_NEWS_ID , news.getNID()); // News ID
            values.put(KEY_TIME   , news.getTime()); // News Time
            values.put(KEY_SOURCE  , news.getSource()); // News Source
            values.put(KEY_PAGE , news.getPage()); // News Page

            // The insert's result is not checked, so true is returned even if the row was not
            // written.
            db.insert(TABLE_FAVORITES, null, values);
            db.close(); // Closing database connection
            return true;
        }else
            return false;
    }

    // **
    // * Getting All Favorites
    // **
    public List<Favorite> GetAllFavorites() {
        List<Favorite> favList = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_FAVORITES;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Favorite favorite = new Favorite();
                // Columns are read by position in CREATE order (id, title, source, page, NewsID,
                // time), so changing the table's column order shifts these indexes. A NULL in
                // column 0 or 4 would make parseInt throw.
                favorite.setID(Integer.parseInt(cursor.getString(0)));
                favorite.setFAV(cursor.getString(1));
                favorite.setSource(cursor.getString(2));
                favorite.setPage(cursor.getString(3));
                favorite.setNID(Integer.parseInt(cursor.getString(4)));
                favorite.setTime(cursor.getString(5));
                // Adding favorite to list
                favList.add(favorite);
            } while (cursor.moveToNext());
        }
        // On an empty table moveToFirst is false and an empty list is returned.
        cursor.close();
        db.close();

        // return favorite list
        return favList;
    }

    // **
    // * Check News
    // **
    public boolean check(String newsId)
    {
    	boolean check= false;

    	SQLiteDatabase db = this.getWritableDatabase();

    	// The id is bound through "?" rather than concatenated. The text "42" still matches the
    	// integer 42 because the column has INTEGER affinity.
    	Cursor cursor = db.rawQuery("SELECT * FROM "+TABLE_FAVORITES+" WHERE "+KEY_NEWS_ID+"=?", new String[] { String.valueOf(newsId) });

        if (cursor.getCount() == 0)
        	check=false;
		else
			check=true;

        cursor.close();
        db.close();
    	return check;
    }

    // **
    // * Deleting single news
    // **
    public void DeleteFavorite(Favorite fav) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes by NewsID, not by row id. Because NewsID is unique, at most one row is removed.
        db.delete(TABLE_FAVORITES, KEY_NEWS_ID + "= ?", new String[] { String.valueOf(fav.getNID()) });
        db.close();
    }

    public void DeleteMultiFavorite(Integer[] NewsID)
    {
        SQLiteDatabase  db  = this.getWritableDatabase();
        // One delete per id, all on the same connection. An empty array just opens and closes the
        // database.
        for(int i = 0 ; i < NewsID.length ; i++)
        {
            db.delete(TABLE_FAVORITES, KEY_NEWS_ID+" ="+ NewsID[i], null);
        }
        db.close();
    }

    // **
    // * Deleting all rows from the given table
    // **
    public void DeleteAll(String tablename) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The table name is concatenated unquoted, so the caller must pass an existing table name
        // or execSQL throws. The rows are removed but the table is kept.
        String deleteQuey = "DELETE FROM " + tablename;
        db.execSQL(deleteQuey);
        db.close();
    }
}
