package com.seltedex.snaphy.snaphyandroidsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.seltedex.snaphy.snaphyandroidsdk.models.Qualification;
import com.strongloop.android.loopback.RestAdapter;

/**
 * Local copy of Qualification records: one row per id, a column per field, in the table "Qualification" of
 * the database that the manifest names. Other models keep their tables in the same file, so the
 * table is created whenever it is missing, not only when the file is new. A repository makes a
 * new store for every reply, so each call closes the database it opened.
 */
public class QualificationDb extends SQLiteOpenHelper {

    private static final String TABLE = "Qualification";

    public QualificationDb(Context context, String databaseName, RestAdapter restAdapter) {
        super(context, databaseName, null, 1);
        getWritableDatabase();
        close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `" + TABLE + "` (id TEXT PRIMARY KEY, name TEXT, added TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void upsert__db(String id, Qualification model) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", model.getName());
        values.put("added", model.getAdded());
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        close();
    }

    public void delete__db(String id) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{id});
        close();
    }

    public void reset__db() {
        getWritableDatabase().delete(TABLE, null, null);
        close();
    }
}
