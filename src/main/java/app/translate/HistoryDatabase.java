/*
 * Stores translation history in a local SQLite database. onCreate builds a settings table and a
 * translation table, and onUpgrade drops both and recreates them, discarding stored rows. insert,
 * getHistory, delete and clearHistory each open the database, work on the translation table and
 * then close both the database and the helper, so every call reopens it. getHistory reads columns
 * by position, which relies on the column order in the CREATE statement.
 */
package app.translate;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.debug.DebugLog;

import java.util.ArrayList;

/**
 * History Database SqlHelper class
 *
 */
public class HistoryDatabase extends SQLiteOpenHelper {

    public HistoryDatabase(Context context) {
        // Database version 1; raising it makes onUpgrade run on existing installs, which wipes all
        // history.
        super(context, "db_translater", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tbl_settings(setting_key TEXT,setting_value TEXT)");

        String sqlQuery = "CREATE TABLE tbl_translate(_id INTEGER PRIMARY KEY," +
                "sourceCountryCode TEXT," +
                "sourceLangCode TEXT," +
                "sourceLangName TEXT," +
                "sourceText TEXT," +
                "targetCountryCode TEXT," +
                "targetLangCode TEXT," +
                "targetLangName TEXT," +
                "targetText TEXT," +
                "translatedType INTEGER," +
                "translatedDate TEXT)";

        db.execSQL(sqlQuery);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS tbl_translate");
        db.execSQL("DROP TABLE IF EXISTS tbl_settings");

        db.execSQL("CREATE TABLE tbl_settings(setting_key TEXT,setting_value TEXT)");

        String sqlQuery = "CREATE TABLE tbl_translate(_id INTEGER PRIMARY KEY," +
                "sourceCountryCode TEXT," +
                "sourceLangCode TEXT," +
                "sourceLangName TEXT," +
                "sourceText TEXT," +
                "targetCountryCode TEXT," +
                "targetLangCode TEXT," +
                "targetLangName TEXT," +
                "targetText TEXT," +
                "translatedType INTEGER," +
                "translatedDate TEXT)";

        db.execSQL(sqlQuery);
    }

    public long insert(HistoryItem item) {

        // Zero is returned for a null item or any exception. SQLiteDatabase.insert itself returns
        // -1 on failure without throwing, and that value is passed through.
        long id = 0;

        if (item == null) {
            return id;
        }

        try {
            SQLiteDatabase db = getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put("sourceCountryCode", item.sourceCountryCode);
            values.put("sourceLangCode", item.sourceLangCode);
            values.put("sourceLangName", item.sourceLangName);
            values.put("sourceText", item.sourceText);
            values.put("targetCountryCode", item.targetCountryCode);
            values.put("targetLangCode", item.targetLangCode);
            values.put("targetLangName", item.targetLangName);
            values.put("targetText", item.targetText);
            values.put("translatedType", item.translatedType);
            values.put("translatedDate", item.translatedDate);

            id = db.insert("tbl_translate", null, values);

            db.close();
            close();
        } catch (Exception e) {
            id = 0;
            // The exception text only goes to the debug log; the caller sees just id 0.
            DebugLog.message("").append(e.toString()).toString();
        }

        return id;
    }

    public void clearHistory(){
        // The database is opened outside the try, so a failure to open reaches the caller instead
        // of being caught.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.delete("tbl_translate",null,null);
        } catch (Exception e){
            e.printStackTrace();
        }
        db.close();
        close();
    }

    // The saved rows, newest first.
    public ArrayList<HistoryItem> getHistory() {
        ArrayList<HistoryItem> items = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Null columns select every column. _id is an INTEGER PRIMARY KEY, an alias of SQLite's
        // rowid, so newer rows normally carry larger ids.
        Cursor cursor = db.query("tbl_translate", null, null, null, null, null, "_id DESC");
        while (cursor.moveToNext()) {
            HistoryItem item = new HistoryItem();
            // Indexes 0 to 10 follow the CREATE TABLE column order; adding or reordering columns
            // means updating these reads.
            item.id = cursor.getLong(0);
            item.sourceCountryCode = cursor.getString(1);
            item.sourceLangCode = cursor.getString(2);
            item.sourceLangName = cursor.getString(3);
            item.sourceText = cursor.getString(4);
            item.targetCountryCode = cursor.getString(5);
            item.targetLangCode = cursor.getString(6);
            item.targetLangName = cursor.getString(7);
            item.targetText = cursor.getString(8);
            item.translatedType = cursor.getInt(9);
            item.translatedDate = cursor.getString(10);
            items.add(item);
        }
        cursor.close();
        db.close();
        close();
        return items;
    }

    public void delete(long id) {
        SQLiteDatabase db = getWritableDatabase();
        // Deleting an id that does not exist removes nothing and raises no error.
        db.delete("tbl_translate", "_id = ?", new String[]{String.valueOf(id)});
        db.close();
        close();
    }

}
