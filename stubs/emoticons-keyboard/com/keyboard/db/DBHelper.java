// Stand-in for XhsEmoticonsKeyboard's DBHelper: stores emoticon sets and their emoticons in SQLite.
package com.keyboard.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.keyboard.bean.EmoticonBean;
import com.keyboard.bean.EmoticonSetBean;

import java.util.ArrayList;

/**
 * The constructor opens a writable database, held until cleanup. insertEmoticonSet runs in one
 * transaction: it deletes the set's old emoticons, replaces the set row by its unique name and
 * inserts the emoticons in list order. queryAllEmoticonSet orders both tables by _id, so a
 * replaced set, which gets a new _id, comes last.
 */
public class DBHelper {
    private final SQLiteDatabase db;

    public DBHelper(Context context) {
        db = new Helper(context).getWritableDatabase();
    }

    /** Stores the set and its emoticons, replacing a set of the same name. */
    public void insertEmoticonSet(EmoticonSetBean set) {
        db.beginTransaction();
        try {
            db.delete("emoticons", "setName=?", new String[]{set.getName()});
            ContentValues values = new ContentValues();
            values.put("name", set.getName());
            values.put("line", set.getLine());
            values.put("row", set.getRow());
            values.put("iconUri", set.getIconUri());
            values.put("itemPadding", set.getItemPadding());
            values.put("verticalSpacing", set.getVerticalSpacing());
            values.put("showDelBtn", set.isShowDelBtn() ? 1 : 0);
            db.replace("emoticonset", null, values);
            for (EmoticonBean bean : set.getEmoticonList()) {
                ContentValues row = new ContentValues();
                row.put("setName", set.getName());
                row.put("eventType", bean.getEventType());
                row.put("iconUri", bean.getIconUri());
                row.put("content", bean.getContent());
                db.insert("emoticons", null, row);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public ArrayList<EmoticonSetBean> queryAllEmoticonSet() {
        ArrayList<EmoticonSetBean> sets = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT name, line, row, iconUri, itemPadding, verticalSpacing, showDelBtn FROM emoticonset ORDER BY _id", null);
        while (cursor.moveToNext()) {
            EmoticonSetBean set = new EmoticonSetBean(cursor.getString(0), cursor.getInt(1), cursor.getInt(2));
            set.setIconUri(cursor.getString(3));
            set.setItemPadding(cursor.getInt(4));
            set.setVerticalSpacing(cursor.getInt(5));
            set.setShowDelBtn(cursor.getInt(6) != 0);
            Cursor items = db.rawQuery("SELECT eventType, iconUri, content FROM emoticons WHERE setName=? ORDER BY _id", new String[]{set.getName()});
            while (items.moveToNext()) {
                set.getEmoticonList().add(new EmoticonBean(items.getLong(0), items.getString(1), items.getString(2)));
            }
            items.close();
            sets.add(set);
        }
        cursor.close();
        return sets;
    }

    public void cleanup() {
        db.close();
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "emoticons.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE emoticonset (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE, line INTEGER, row INTEGER,"
                    + " iconUri TEXT, itemPadding INTEGER, verticalSpacing INTEGER, showDelBtn INTEGER)");
            db.execSQL("CREATE TABLE emoticons (_id INTEGER PRIMARY KEY AUTOINCREMENT, setName TEXT, eventType INTEGER, iconUri TEXT, content TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
