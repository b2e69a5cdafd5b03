/*
 * Opens the account database at schema version 4 and moves older files forward one step at a time.
 * Each openDatabase call builds a new helper and returns a writable database, or null after
 * reporting a SQLiteException; the caller must close it. A new install gets its table from
 * AccountDao's schema. An upgrade starts at the stored version and runs every later step in order,
 * and each step catches and reports its own errors so the remaining steps still run.
 */
package app.account.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.ErrorReporter;

import app.log.Logger;

import app.crypto.CryptoUtils;

public class AccountDbHelper extends SQLiteOpenHelper {

    /**
     * Synchronized on the class, so concurrent callers never open or upgrade the file at the same
     * time; getWritableDatabase is what triggers onCreate or onUpgrade.
     */
    public synchronized static SQLiteDatabase openDatabase(Context context) {
        SQLiteOpenHelper helper = new AccountDbHelper(context);
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
        } catch (SQLiteException ex) {
            ex.printStackTrace();
            ErrorReporter.report(ex);
        }
        return db;
    }

    private AccountDbHelper(Context context) {
        // Version 4 must match the last step handled in onUpgrade; raising it needs a matching new
        // case.
        super(context, "ybm_market.db", null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        AccountDao.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The cases have no break, so they fall through: starting from version 1 runs 1→2, 2→3 and
        // 3→4 in turn, while starting from 3 runs only the last step.
        switch (oldVersion) {
            case 1:
                updateFrom1To2(db);
            case 2:
                updateFrom2To3(db);
            case 3:
                updateFrom3To4(db);
        }
    }

    /**
     * 升级数据库版本1-->2
     */
    private void updateFrom1To2(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            Logger.log("dbhelper update frome 1 to 2");
            cursor = db.rawQuery("SELECT * FROM tb_account", null);
            // On an empty table moveToFirst leaves the cursor after the last row, so the loop runs
            // zero times.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // The Cursor is now set to the right position
                String name = cursor.getString(cursor
                        .getColumnIndex("user_name"));
                String pwd = cursor.getString(cursor
                        .getColumnIndex("password"));
                String shopId = cursor.getString(cursor
                        .getColumnIndex("merchant_id"));

                // Rewrites user name and password through decryptDefault, choosing rows by
                // merchant_id, so each update hits every row that shares that id.
                Object[] nameArgs = new Object[]{CryptoUtils.INSTANCE.decryptDefault(name), shopId};
                Object[] pwdArgs = new Object[]{CryptoUtils.INSTANCE.decryptDefault(pwd), shopId};
                db.execSQL("update [tb_account] set user_name = ? where merchant_id= ?", nameArgs);
                db.execSQL("update [tb_account] set password = ? where merchant_id= ?", pwdArgs);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            ErrorReporter.report(e, "updateDbFrom1To2", "");
        } finally {
            if (cursor != null)
                cursor.close();
        }

    }

    /***
     * 升级数据库版本2-->3
     */
    private void updateFrom2To3(SQLiteDatabase db) {
        Logger.log("dbHelper update from 2 to 3");
        Cursor cursor = null;
        try {
            String sql = AccountDao.createTableSql();
            // Renames the old table, creates a new one from the current schema, copies the rows
            // across, then drops the renamed table. If any step throws, the catch only reports the
            // error and the tables stay as far as they got.
            db.execSQL("alter table tb_account rename to _temp_tb_account");
            db.execSQL(sql);
            cursor = db.rawQuery("SELECT * FROM _temp_tb_account", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ContentValues values = new ContentValues();
                // The Cursor is now set to the right position
                String shopId = cursor.getString(cursor
                        .getColumnIndex("merchant_id"));
                String name = cursor.getString(cursor
                        .getColumnIndex("user_name"));
                String pwd = cursor.getString(cursor
                        .getColumnIndex("password"));
                String phone = cursor.getString(cursor
                        .getColumnIndex("shop_phone"));
                String address = cursor.getString(cursor
                        .getColumnIndex("address"));
                String addTime = cursor.getString(cursor
                        .getColumnIndex("add_time"));
                String shopName = cursor.getString(cursor
                        .getColumnIndex("shop_name"));

                values.put("merchant_id", shopId);
                values.put("user_name", name);
                // Only the password goes through decryptDefault; the user name is copied
                // unchanged, and login_type is never set.
                values.put("password", CryptoUtils.INSTANCE.decryptDefault(pwd));
                values.put("shop_phone", phone);
                values.put("address", address);
                values.put("add_time", addTime);
                values.put("shop_name", shopName);

                db.insert("tb_account", null, values);
                cursor.moveToNext();
            }
            db.execSQL("drop table _temp_tb_account");
        } catch (Exception ex) {
            ex.getMessage();
            ErrorReporter.report(ex, "updateDbFrom2To3Error", "");
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    private void updateFrom3To4(SQLiteDatabase db) {
        try {
            // Adds the login_type column; any exception is reported and the upgrade carries on.
            db.execSQL("ALTER TABLE " + "tb_account" + " ADD COLUMN " + "login_type" + " TEXT");
        } catch (Exception e) {
            ErrorReporter.report(e, "updateDbFrom3To4", "");
        }
    }
}
