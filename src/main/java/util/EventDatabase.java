package util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The analytics events waiting for upload, oldest first. A batch is named by the id of its last
 * event; deleting that id removes the batch and everything stored before it.
 */
public class EventDatabase extends SQLiteOpenHelper {
    private static final String DB_NAME = "analytics_events.db";
    private static final String TABLE = "events";
    private static final int BATCH_SIZE = 50;

    public EventDatabase(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The number of stored events. */
    public synchronized int count() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
    }

    /** Stores the event and returns the number of stored events, or -1 when it could not be stored. */
    public synchronized int insert(JSONObject event) {
        ContentValues values = new ContentValues();
        values.put("data", event.toString());
        if (getWritableDatabase().insert(TABLE, null, values) == -1) {
            return -1;
        }
        return count();
    }

    /** The id of the last event of the oldest batch and its events, or null when none are stored. */
    public synchronized Pair<String, JSONArray> fetchBatch() {
        JSONArray events = new JSONArray();
        String lastId = null;
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"_id", "data"}, null, null,
                null, null, "_id ASC", String.valueOf(BATCH_SIZE))) {
            while (cursor.moveToNext()) {
                lastId = cursor.getString(0);
                try {
                    events.put(new JSONObject(cursor.getString(1)));
                } catch (JSONException ignored) {
                    // an unreadable row is dropped with its batch
                }
            }
        }
        return lastId == null ? null : new Pair<>(lastId, events);
    }

    /** Deletes the events up to and including the given id. */
    public synchronized void delete(String lastId) {
        getWritableDatabase().delete(TABLE, "_id <= ?", new String[]{lastId});
    }
}
