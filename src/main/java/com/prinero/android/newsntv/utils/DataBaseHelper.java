package com.prinero.android.newsntv.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.models.names.Favorite;
import com.prinero.android.newsntv.models.names.GenericName;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * SQLite helper for the names database shipped with the app (assets/names.sql): the Muslim names,
 * the names favorites and the country-to-maslak table. The script runs once, when the database is
 * first created.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "MuslimNames";
    private static final String SCRIPT = "names.sql";

    private static final String TABLE_NAMES = "names";
    private static final String TABLE_FAVORITES = "favorites";
    private static final String TABLE_COUNTRIES = "countries";

    private Context context;

    /**
     * Opens the database once, so the first construction (on the splash screen) creates it from
     * the script.
     */
    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        getReadableDatabase().close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Statements in the script are separated by ";" (no value in it holds one).
        try (InputStream in = context.getAssets().open(SCRIPT)) {
            String script = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            for (String statement : script.split(";")) {
                if (statement.trim().length() > 0) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            throw new SQLiteException(SCRIPT + ": " + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAMES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_COUNTRIES);
        onCreate(db);
    }

    // Names starting with the typed text; "_" (sent for a space) matches any one character.
    public List<String> getSuggestionSearch(String key) {
        List<String> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT Name FROM " + TABLE_NAMES
                + " WHERE Name LIKE ? ORDER BY Name", new String[]{key + "%"});
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        return list;
    }

    // Names starting with the searched text, boys and girls.
    public List<GenericName> getAllDataName(String name) {
        return getNames("Name LIKE ?", new String[]{name + "%"});
    }

    // Names of the given gender starting with the given letters.
    public List<GenericName> getAllBoyAndGirlRelevantNames(boolean isBoy, String prefix) {
        return getNames("Gender = ? AND Name LIKE ?", new String[]{isBoy ? "boy" : "girl", prefix + "%"});
    }

    private List<GenericName> getNames(String where, String[] args) {
        List<GenericName> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT NameID, Name, UrduName, Gender FROM "
                + TABLE_NAMES + " WHERE " + where + " ORDER BY Name", args);
        while (cursor.moveToNext()) {
            GenericName genericName = new GenericName();
            genericName.setNameID(cursor.getInt(0));
            genericName.setName(cursor.getString(1));
            genericName.setUrduName(cursor.getString(2));
            genericName.setGender(cursor.getString(3));
            list.add(genericName);
        }
        cursor.close();
        db.close();
        return list;
    }

    // Is the name a favorite?
    public boolean check(String name) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT id FROM " + TABLE_FAVORITES + " WHERE fav = ?",
                new String[]{name});
        boolean check = cursor.getCount() > 0;
        cursor.close();
        db.close();
        return check;
    }

    // Adds the name; false when it is already a favorite.
    public boolean addFavorite(Favorite favorite) {
        if (check(favorite.getFAV())) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("fav", favorite.getFAV());
        SQLiteDatabase db = getWritableDatabase();
        db.insert(TABLE_FAVORITES, null, values);
        db.close();
        return true;
    }

    public void DeleteFavorite(Favorite favorite) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_FAVORITES, "fav = ?", new String[]{favorite.getFAV()});
        db.close();
    }

    public List<Favorite> GetAllFavorites() {
        List<Favorite> favList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT id, fav FROM " + TABLE_FAVORITES, null);
        while (cursor.moveToNext()) {
            favList.add(new Favorite(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        db.close();
        return favList;
    }

    public void DeleteMultiFavorite(String[] favs) {
        SQLiteDatabase db = getWritableDatabase();
        for (String fav : favs) {
            db.delete(TABLE_FAVORITES, "fav = ?", new String[]{fav});
        }
        db.close();
    }

    public void DeleteAll(String tablename) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM " + tablename);
        db.close();
    }

    /**
     * Stores the usual calculation method and fiqah of the country. A country not in the table
     * gets the Muslim World League method and Shafi fiqah.
     */
    public void applyMaslakWithCountry(String country, Context context) {
        int method = PrayerTimeConstant.MWL;
        int fiqah = PrayerTimeConstant.Shafi;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT CalcMethod, Fiqah FROM " + TABLE_COUNTRIES
                + " WHERE Country = ?", new String[]{String.valueOf(country)});
        if (cursor.moveToFirst()) {
            method = cursor.getInt(0);
            fiqah = cursor.getInt(1);
        }
        cursor.close();
        db.close();
        Global.storeIntegerValue(context, context.getResources().getString(R.string.KEY_CALC_METHOD), method);
        Global.storeIntegerValue(context, context.getResources().getString(R.string.KEY_FIQAH), fiqah);
    }
}
