// Stand-in for OkGo 3 (com.lzy.okgo), written from the app's callers: the download records, kept in SQLite across restarts.
package com.lzy.okgo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();
    private static final String TABLE = "download";

    private Context context;
    private SQLiteOpenHelper helper;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** The database of the application OkGo was initialised with. */
    private synchronized SQLiteDatabase db() {
        Context current = OkGo.getInstance().getContext();
        if (helper == null || context != current) {
            context = current;
            helper = new SQLiteOpenHelper(current, "okgo.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Of the extra fields, only extra1 is kept in this stub, while OkGo's download
                    // table also stores extra2, extra3, the priority and the request.
                    db.execSQL("CREATE TABLE " + TABLE + " (tag TEXT PRIMARY KEY, url TEXT, filePath TEXT,"
                            + " fileName TEXT, fraction REAL, totalSize INTEGER, currentSize INTEGER, status INTEGER,"
                            + " date INTEGER, extra1 BLOB)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** Unfinished downloads, oldest first. */
    public List<Progress> getDownloading() {
        return query("status <> ?", String.valueOf(Progress.FINISH));
    }

    /** Finished downloads, oldest first. */
    public List<Progress> getFinished() {
        return query("status = ?", String.valueOf(Progress.FINISH));
    }

    public void replace(Progress progress) {
        ContentValues values = new ContentValues();
        values.put("tag", progress.tag);
        values.put("url", progress.url);
        values.put("filePath", progress.filePath);
        values.put("fileName", progress.fileName);
        values.put("fraction", progress.fraction);
        values.put("totalSize", progress.totalSize);
        values.put("currentSize", progress.currentSize);
        values.put("status", progress.status);
        values.put("date", progress.date);
        values.put("extra1", toBytes(progress.extra1));
        db().replace(TABLE, null, values);
    }

    public void delete(String tag) {
        db().delete(TABLE, "tag = ?", new String[]{tag});
    }

    private List<Progress> query(String selection, String... args) {
        List<Progress> list = new ArrayList<>();
        try (Cursor cursor = db().query(TABLE, null, selection, args, null, null, "date")) {
            while (cursor.moveToNext()) {
                Progress progress = new Progress();
                progress.tag = cursor.getString(cursor.getColumnIndexOrThrow("tag"));
                progress.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
                progress.filePath = cursor.getString(cursor.getColumnIndexOrThrow("filePath"));
                progress.fileName = cursor.getString(cursor.getColumnIndexOrThrow("fileName"));
                progress.fraction = cursor.getFloat(cursor.getColumnIndexOrThrow("fraction"));
                progress.totalSize = cursor.getLong(cursor.getColumnIndexOrThrow("totalSize"));
                progress.currentSize = cursor.getLong(cursor.getColumnIndexOrThrow("currentSize"));
                progress.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                progress.date = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
                progress.extra1 = (Serializable) fromBytes(cursor.getBlob(cursor.getColumnIndexOrThrow("extra1")));
                list.add(progress);
            }
        }
        return list;
    }

    private static byte[] toBytes(Serializable value) {
        if (value == null) return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bytes.toByteArray();
    }

    private static Object fromBytes(byte[] bytes) {
        if (bytes == null) return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
