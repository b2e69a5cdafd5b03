/*
 * Keeps the signed-in user's session in key-value preferences inherited from SpUtils. Stored
 * values include the token, merchant id, account id, phone, password, flags and push token, while
 * the login and merchant objects are stored as Gson JSON. Device ids are resolved lazily and
 * cached; getGgDeviceId asks two content providers before falling back to a generated UUID. The
 * phone is written through CryptoUtils.base64Encode under PHONE_NEW, but getLoginPhone still
 * prefers a plain LOGIN_PHONE value. clearLoginData notifies analytics and removes the credential
 * keys, leaving the JSON objects, account id and device ids in place.
 */
package com.valrifen.utils;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvaria.app.common.BaseYBMApp;
import com.valrifen.bean.LoginInfo;
import com.valrifen.bean.LoginMerchantInfo;
import com.valrifen.bean.MerchantInfo;
import com.valrifen.xyyreport.XyyReportManager;
import com.valrifen.xyyreport.session.SessionManager;

import app.analytics.AppTracker;
import app.crypto.CryptoUtils;
import app.util.SpUtils;
import deviceinfo.DeviceInfoUtils;

public class UserSessionStore extends SpUtils {
    /**
     * Key names for the JSON-stored objects; renaming them would orphan data already saved under
     * the old names.
     */
    public static String loginInfoKey = "login_info";
    public static String merchantInfoKey = "merchant_info";
    public static String merchantBaseInfoKey = "merchant_base_info";


    public static String getToken() {
        // Returns "" when no token has been saved.
        return getString("token", "");
    }

    public static void saveToken(String token) {
        putString("token", token);
    }

    public static int getValidity() {
        return getInt("validity", 0);
    }

    public static void saveValidity(int validity) {
        putInt("validity", validity);
    }

    /** The signed-in phone: the one an older version kept under "LOGIN_PHONE", else the one kept since (PHONE_NEW). */
    public static String getLoginPhone() {
        // A non-empty LOGIN_PHONE value wins. Only when that value is missing or empty does this
        // fall back to the decoded PHONE_NEW value.
        String legacy = getString("LOGIN_PHONE", "");
        return legacy.isEmpty() ? getDecryptedPhone() : legacy;
    }

    public static String getMerchantId() {
        return getString("MERCHANTID", "");
    }

    /**
     * Reads the same MERCHANTID key as getMerchantId.
     */
    public static String getMerchantid() {
        return getMerchantId();
    }

    /**
     * 获取deviceId
     */
    public static String getDeviceId() {
        // Generates and saves a UUID on first use, so later calls return the same id;
        // clearLoginData does not remove this key.
        String deviceId = getString("new_deviceId", "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceInfoUtils.getUuid(BaseYBMApp.getAppContext());
            saveDeviceId(deviceId);
        }
        return deviceId;
    }

    private static String getDeviceIdFromProvider() {
        // Tries the first provider and asks the debug provider only when the first yields null or
        // empty.
        String deviceId = queryDeviceIdFromProvider("content://com.normeno.app.crm.did.provider/did");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = queryDeviceIdFromProvider("content://com.normeno.app.crm.debug.did.provider/did");
        }
        return deviceId;
    }

    /**
     * 依次从本地缓存、content provider、设备信息获取设备号
     */
    public static String getGgDeviceId() {
        // Resolution order is cached value, then provider, then generated UUID. Provider and UUID
        // results are cached only when non-empty, so an empty result is looked up again on the
        // next call.
        String deviceId = getString("new_deviceId_ggid", "");
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        } else {
            deviceId = getDeviceIdFromProvider();
            if (!TextUtils.isEmpty(deviceId)) {
                saveGgDeviceId(deviceId);
                return deviceId;
            } else {
                deviceId = DeviceInfoUtils.getUuid(BaseYBMApp.getAppContext());
                if (!TextUtils.isEmpty(deviceId)) {
                    saveGgDeviceId(deviceId);
                }
                return deviceId;
            }
        }
    }

    /**
     * 通过content provider查询机器标识相关信息
     */
    private static String queryDeviceIdFromProvider(String url) {
        // Any query failure, including a missing provider or a SecurityException, yields null. The
        // finally block closes the cursor whenever one was returned.
        String deviceId = null;
        Cursor c = null;
        try {
            Uri uri = Uri.parse(url);
            c = BaseYBMApp.getAppContext().getContentResolver().query(uri, null, null, null, null);
            if (c != null && c.moveToFirst()) {
                // Only the first column of the first row is read.
                deviceId = c.getString(0);
            }
        } catch (Exception e) {
            // 查询失败时返回null
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return deviceId;
    }

    public static void saveDeviceId(String deviceId) {
        putString("new_deviceId", deviceId);
    }

    public static void saveGgDeviceId(String deviceId) {
        putString("new_deviceId_ggid", deviceId);
    }

    /**
     * 售后申请引导标记
     */
    public static boolean isApplyAfterSalesGuide() {
        return getBoolean("applyAfterSalesGuide", false);
    }

    /**
     * 售后申请引导标记
     */
    public static void saveApplyAfterSalesGuide(boolean isApply) {
        putBoolean("applyAfterSalesGuide", isApply);
    }

    public static void saveLoginType(String loginType) {
        putString("loginType", loginType);
    }

    public static String getLoginType() {
        return getString("loginType", "");
    }

    public static boolean isLegacyLogin() {
        // Returns false regardless of any stored state.
        return false;
    }

    public static void saveAccountId(String accountId) {
        putString("accountId", accountId);
    }

    public static void saveLoginInfo(LoginInfo loginInfo) {
        if (loginInfo != null) {
            // The whole object is serialized to JSON, while a null object is stored as "", which
            // getLoginInfo treats as absent.
            String infoJsonString = new Gson().toJson(loginInfo);
            putString(loginInfoKey, infoJsonString);
            if (loginInfo.getAccountId() != null) {
                loginInfo.getAccountId();
            }
        } else {
            putString(loginInfoKey, "");
        }
    }

    public static LoginInfo getLoginInfo() {
        String infoJsonString = getString(loginInfoKey, "");
        if (TextUtils.isEmpty(infoJsonString)) {
            return null;
        }
        try {
            // Malformed JSON is printed and yields null, the same result as having nothing saved.
            return new Gson().fromJson(infoJsonString, LoginInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存加密后的手机号
     *
     * @param phone 手机号
     */
    public static void saveEncryptedPhone(String phone) {
        // getDecryptedPhone reverses this encoding when reading PHONE_NEW.
        String encryptedPhone = CryptoUtils.INSTANCE.base64Encode(phone);
        putString("PHONE_NEW", encryptedPhone);
    }

    public static String getAccountId() {
        return getString("accountId", "");
    }

    /**
     * 解密后的手机号
     *
     * @return 解密后的手机号，解密失败时返回保存的原值
     */
    public static String getDecryptedPhone() {
        String spPhone = getString("PHONE_NEW", "");
        // Starts from the raw stored value, so a decode that throws returns the stored text
        // unchanged.
        String decryptedPhone = spPhone;
        try {
            decryptedPhone = CryptoUtils.INSTANCE.base64Decode(spPhone);
        } catch (Exception e) {
            // do nothing
        }
        return decryptedPhone;
    }

    public static void saveMerchantBaseInfo(MerchantInfo.BaseInfo entity) {
        // A null entity stores "", so any later read of this key finds it empty.
        if (entity != null) {
            String infoJsonString = new Gson().toJson(entity);
            putString(merchantBaseInfoKey, infoJsonString);
        } else {
            putString(merchantBaseInfoKey, "");
        }
    }


    public static void saveLoginMerchantInfo(LoginMerchantInfo merchantInfo) {
        // A null merchant stores "", which getLoginMerchantInfo turns into null.
        if (merchantInfo != null) {
            String infoJsonString = new Gson().toJson(merchantInfo);
            putString(merchantInfoKey, infoJsonString);
        } else {
            putString(merchantInfoKey, "");
        }
    }

    public static LoginMerchantInfo getLoginMerchantInfo() {
        String infoJsonString = getString(merchantInfoKey, "");
        if (TextUtils.isEmpty(infoJsonString)) {
            return null;
        }
        try {
            // Malformed JSON is printed and yields null.
            return new Gson().fromJson(infoJsonString, LoginMerchantInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void savePayFingerprintStatus(boolean status) {
        putBoolean("payFingerprintStatus", status);
    }

    public static boolean isPayFingerprintEnabled() {
        return getBoolean("payFingerprintStatus", false);
    }

    public static void saveAptitudeTip(String tip) {
        putString("aptitudeTip", tip);
    }

    public static String getAptitudeTip() {
        // Unlike the other string getters, this defaults to null, so callers must null-check it.
        return getString("aptitudeTip", null);
    }

    /** The device's first non-loopback IPv4 address, or "" when it has none. */
    public static String getIp() {
        try {
            // Walks interfaces and their addresses in enumeration order and returns the first
            // non-loopback IPv4 address, skipping IPv6. Any exception, including Collections.list
            // receiving a null enumeration, yields "".
            for (java.net.NetworkInterface nif : java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces())) {
                for (java.net.InetAddress address : java.util.Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof java.net.Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getPushToken() {
        return getString("pushToken", "");
    }

    public static void savePushToken(String token) {
        putString("pushToken", token);
    }

    public static void saveMerchantId(String merchantId) {
        // A null or empty id also clears the stored merchant JSON before the id itself is written.
        if (merchantId == null || merchantId.isEmpty()) {
            //清空门店
            saveLoginMerchantInfo(null);
        }
        putString("MERCHANTID", merchantId);
    }

    public static String getPassword() {
        return getString("pw", "");
    }

    public static void savePassword(String password) {
        putString("pw", password);
    }

    public static boolean isLoginKa() {
        return getBoolean("spKeyLoginIsKa", false);
    }

    public static boolean isLoginSaas() {
        return getBoolean("spKeyLoginIsSaas", false);
    }

    public static void clearLoginData() {
        // Analytics is told the user is logged out ("0") and reporting signs off before the keys
        // below are removed. The login JSON, merchant JSON, account id, login type and device ids
        // are not removed.
        AppTracker.login("0");
        XyyReportManager.signOff();
        remove("MERCHANTID");
        remove("token");
        remove("STATUS");
        remove("LOGIN_PHONE");
        remove("PHONE_NEW");
        remove("pw");
    }

    public static void startNewSession() {
        // Starts a new session through SessionManager without changing any stored preference.
        SessionManager.get().newSession();
    }
}
