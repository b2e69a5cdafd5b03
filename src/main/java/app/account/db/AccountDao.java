/*
 * Stores merchant account rows in the tb_account SQLite table. Each call opens its own database
 * through AccountDbHelper.openDatabase and closes it before returning. Writes find rows by
 * shop_phone; reads find them by merchant_id, or return the whole table newest first. User name
 * and password pass through CryptoUtils in both directions: reads put the stored values through
 * encryptDefault into the bean, and saveAccount puts the bean's values through decryptDefault
 * before storing them. createTableSql gives the schema that both AccountDbHelper.onCreate and its
 * version 2 to 3 migration use.
 */
package app.account.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.valrifen.bean.AccountBean;

import app.util.ErrorReporter;
import app.util.JsonUtils;

import java.util.ArrayList;

import app.crypto.CryptoUtils;

public class AccountDao {

    //检查多个对象是否都不为空
    public static boolean allNotEmpty(String... objects) {
        // A null varargs array counts as failure, but an empty array passes because the loop never
        // runs, so allNotEmpty() returns true.
        if (objects == null) return false;
        for (String s : objects) {
            // TextUtils.isEmpty treats null and "" alike, so allNotEmpty("a", null) returns false.
            if (TextUtils.isEmpty(s))
                return false;
        }
        return true;
    }

    /**
     * 由商户电话作为id
     *
     * @return 是否删除成功
     */
    public static boolean deleteAccount(Context context, String shopPhone) {
        if (TextUtils.isEmpty(shopPhone))
            return false;
        SQLiteDatabase db = AccountDbHelper.openDatabase(context);
        if (db == null)
            return false;
        // delete returns the number of rows removed, and every row with this phone is removed; any
        // count above zero counts as success.
        int result = db.delete("tb_account", "shop_phone=?", new String[]{shopPhone});
        db.close();
        return result > 0;
    }

    /**
     * 由商户id取出商户的信息
     */
    public static AccountBean getAccount(Context context, String merchantId) {
        if (TextUtils.isEmpty(merchantId))
            return null;
        SQLiteDatabase db = AccountDbHelper.openDatabase(context);
        if (db == null)
            return null;
        // Looks rows up by merchant_id rather than shop_phone as the writes do; if several rows
        // share one id, only the first row the query returns is read.
        Cursor cursor = db.query("tb_account", null, "merchant_id=?", new String[]{merchantId},
                null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            AccountBean account = null;
            if (cursor.moveToNext()) {
                account = new AccountBean();
                account.merchantId = cursor.getString(cursor.getColumnIndex("merchant_id"));
                String userName = cursor.getString(cursor.getColumnIndex("user_name"));
                // A blank stored value becomes "" instead of going to encryptDefault, so these two
                // fields are never null in the returned bean.
                account.userName = TextUtils.isEmpty(userName) ? "" : CryptoUtils.INSTANCE.encryptDefault(userName);
                String password = cursor.getString(cursor.getColumnIndex("password"));
                account.password = TextUtils.isEmpty(password) ? "" : CryptoUtils.INSTANCE.encryptDefault(password);
                account.shopName = cursor.getString(cursor.getColumnIndex("shop_name"));
                account.phone = cursor.getString(cursor.getColumnIndex("shop_phone"));
                account.address = cursor.getString(cursor.getColumnIndex("address"));
                account.addTime = cursor.getString(cursor.getColumnIndex("add_time"));
                account.loginType = cursor.getString(cursor.getColumnIndex("login_type"));
            }
            // This path closes the cursor and the database itself; the code below closes them when
            // no row matched.
            cursor.close();
            db.close();
            return account;
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        db.close();
        return null;
    }

    /**
     * Returns every row ordered by add_time descending. Because add_time is text, the order comes
     * from string comparison. Returns null, not an empty list, when the table is empty, the
     * database cannot be opened or the query fails.
     */
    public static ArrayList<AccountBean> getAllAccounts(Context context) {
        SQLiteDatabase db = AccountDbHelper.openDatabase(context);
        if (db == null)
            return null;
        try {
            Cursor cursor = db.query("tb_account", null, null, null, null, null,
                    "add_time" + " desc");
            if (cursor != null && cursor.getCount() > 0) {
                ArrayList<AccountBean> accounts = new ArrayList<>();
                // Column indexes are looked up once before the loop, not once per row as in
                // getAccount.
                int merchantId = cursor.getColumnIndex("merchant_id");
                int userName = cursor.getColumnIndex("user_name");
                int password = cursor.getColumnIndex("password");
                int shopName = cursor.getColumnIndex("shop_name");
                int phone = cursor.getColumnIndex("shop_phone");
                int add = cursor.getColumnIndex("address");
                int addTime = cursor.getColumnIndex("add_time");
                int loginType = cursor.getColumnIndex("login_type");

                while (cursor.moveToNext()) {
                    AccountBean account = new AccountBean();
                    account.merchantId = cursor.getString(merchantId);
                    String userNameStr = cursor.getString(userName);
                    account.userName = TextUtils.isEmpty(userNameStr) ? "" : CryptoUtils.INSTANCE.encryptDefault(userNameStr);
                    String passWordStr = cursor.getString(password);
                    account.password = TextUtils.isEmpty(passWordStr) ? "" : CryptoUtils.INSTANCE.encryptDefault(passWordStr);
                    account.shopName = cursor.getString(shopName);
                    account.phone = cursor.getString(phone);
                    account.address = cursor.getString(add);
                    account.addTime = cursor.getString(addTime);
                    account.loginType = cursor.getString(loginType);
                    accounts.add(account);
                }
                cursor.close();
                return accounts;
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            ErrorReporter.report(e, "getAllAccount", "");
            return null;
        } finally {
            // The finally block closes the database on every path, including the early return of
            // the list and the exception path.
            db.close();
        }
        return null;
    }

    /**
     * id is the only constrained column; nothing in the schema makes shop_phone or merchant_id
     * unique, so the writers avoid duplicates by updating before they insert.
     */
    public static String createTableSql() {
        return "create table if not exists " + "tb_account" + "("
                + "id" + " integer primary key autoincrement"
                + "," + "merchant_id" + " text "
                + "," + "user_name" + " text "
                + "," + "password" + " text "
                + "," + "shop_name" + " text "
                + "," + "shop_phone" + " text "
                + "," + "address" + " text "
                + "," + "login_type" + " text "
                + "," + "add_time" + " text "
                + ")";
    }

    /**
     * 手机号为唯一标识:phone
     *
     * @return 更新成功1, 新插入0, 否则-1
     */
    public static int saveAccount(Context context, AccountBean account) {
        // Returns 1 when an existing row with this phone was updated, 0 when a new row was
        // inserted, and -1 for a null bean, any empty field, a database that cannot be opened, a
        // failed insert or a SQLite error.
        if (account == null || TextUtils.isEmpty(account.phone))
            return -1;
        String shopId = account.merchantId;
        // User name and password go through decryptDefault, the opposite direction to the one
        // getAccount applies. The emptiness check below runs on these results, so a value that
        // comes back empty rejects the save.
        String userName = CryptoUtils.INSTANCE.decryptDefault(account.userName);
        String password = CryptoUtils.INSTANCE.decryptDefault(account.password);
        String shopName = account.shopName;
        String shopPhone = account.phone;
        String address = account.address;
        String loginType = account.loginType;
        if (!allNotEmpty(shopId, userName, password, shopName, shopPhone, address, loginType))
            return -1;
        ContentValues values = new ContentValues();
        values.put("merchant_id", shopId);
        values.put("user_name", userName);
        values.put("password", password);
        values.put("shop_name", shopName);
        values.put("shop_phone", shopPhone);
        values.put("address", address);
        values.put("login_type", loginType);

        SQLiteDatabase db = AccountDbHelper.openDatabase(context);
        if (db == null)
            return -1;
        try {
            // Tries an update by phone first; add_time is not in values yet, so an existing row
            // keeps its original time.
            long result = db.update("tb_account", values, "shop_phone=?", new String[]{account.phone});
            if (result < 1) {
                // Only a newly inserted row gets add_time, taken from the bean as it is; it may be
                // null, because allNotEmpty does not check it.
                values.put("add_time", account.addTime);
                if (db.insert("tb_account", null, values) == -1)
                    return -1;
            } else {
                return 1;
            }
        } catch (SQLiteException ex) {
            ex.printStackTrace();
            ErrorReporter.report(ex, "update", JsonUtils.toJson(account));
            return -1;
        } finally {
            // Closes the database on every path, including the returns inside the try block.
            db.close();
        }
        return 0;
    }

    /**
     * @param address   地址
     */
    public static boolean saveShopInfo(Context context, String shopId, String shopName,
                                       String shopPhone, String address) {
        // shopId is checked again by allNotEmpty below. address is optional; when it is blank it
        // is left out, so an update keeps the address already stored.
        if (TextUtils.isEmpty(shopId)) return false;
        if (!allNotEmpty(shopId, shopName, shopPhone))
            return false;
        ContentValues values = new ContentValues();
        values.put("merchant_id", shopId);
        values.put("shop_name", shopName);
        values.put("shop_phone", shopPhone);
        if (!TextUtils.isEmpty(address))
            values.put("address", address);
        SQLiteDatabase db = AccountDbHelper.openDatabase(context);
        if (db == null) return false;
        // Updates by phone; when no row matches, a row is inserted with add_time set to the
        // current epoch milliseconds as a decimal string.
        long result = db.update("tb_account", values, "shop_phone=?", new String[]{shopPhone});
        if (result < 1) {
            values.put("add_time", System.currentTimeMillis() + "");
            db.insert("tb_account", null, values);
        }
        db.close();
        // The result reflects only the update: true when an existing row changed, false when a new
        // row was inserted instead.
        return result > 0;
    }

    /**
     * Called from AccountDbHelper.onCreate; because the SQL uses "if not exists", calling it again
     * leaves an existing table untouched.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL(createTableSql());
    }
}
