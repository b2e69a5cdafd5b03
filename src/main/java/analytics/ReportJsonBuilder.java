/*
 * Assembles two JSON payloads from an SdkConfig. buildCommonParams writes fixed platform and SDK
 * tags plus session fields at the top level. It also nests a "data" object that holds OS, network
 * and carrier details, with two JSON objects read from preferences merged into it. buildDeviceInfo
 * returns a device snapshot only when the config's packageName equals its appId and the stored
 * last-upload time is unset or judged expired by JsonUtils.isExpired; otherwise it returns null.
 * Both methods read preferences through PrefsStore.INSTANCE and stamp the current time.
 */
package analytics;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.util.JsonUtils;
import app.log.Logger;
import util.PrefsStore;
import deviceinfo.DeviceInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportJsonBuilder {

    /**
     * Holds no other state, so every caller shares this one instance; both builders depend only on
     * their arguments, static device helpers and stored preferences.
     */
    public static final ReportJsonBuilder INSTANCE = new ReportJsonBuilder();

    /**
     * 构建公共参数
     *
     * @return 公共参数
     */
    public final JSONObject buildCommonParams(SdkConfig sessionState) {
        // All puts run inside one try, so a JSONException stops filling at that point and the
        // partly filled object is still returned at the end.
        JSONObject json = new JSONObject();
        try {
            json.put("pl", "and");
            json.put("sdk", "sg-and");
            json.put("sdkv", "1.4.0");
            // The debug flag goes out as the integer 1 or 0, not as a JSON boolean.
            json.put("dbg", sessionState.isDebug ? 1 : 0);
            json.put("ak", sessionState.reservedUrl);
            json.put("tz", DeviceInfoUtils.getTimeZoneOffset());
            json.put("ss_id", sessionState.sessionId);
            // Epoch milliseconds at build time, so each call carries a fresh value.
            json.put("ect", System.currentTimeMillis());
            json.put("cuid", sessionState.deviceId);
            json.put("did", sessionState.versionName);
            // Concatenating with "" sends the count as a string, e.g. 7 becomes "7".
            json.put("e_seq_id", sessionState.sessionCount + "");
            JSONObject dataJson = new JSONObject();
            dataJson.put("os", "Android");
            dataJson.put("ov", DeviceInfoUtils.getOsVersion());
            dataJson.put("an", sessionState.appKey);
            dataJson.put("vn", sessionState.channelId);
            dataJson.put("cn", sessionState.reservedValue);
            dataJson.put("net", sessionState.networkChecker.getConnectionState() + "");
            // mobile network type; empty when it cannot be read
            String netType = "";
            // This inner try keeps a failed read, such as a missing READ_PHONE_STATE permission,
            // from aborting the payload; netType then stays "".
            try {
                int networkType = sessionState.telephonyManager.getNetworkType();
                if (networkType == TelephonyManager.NETWORK_TYPE_LTE) {
                    netType = "LTE";
                } else if (networkType == TelephonyManager.NETWORK_TYPE_GPRS) {
                    netType = "GPRS";
                } else if (networkType == TelephonyManager.NETWORK_TYPE_UMTS) {
                    netType = "WCDMA";
                } else {
                    // Any other type is sent as its numeric code in string form, e.g. code 10
                    // becomes "10".
                    netType = networkType + "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("com.xyyio.analysis.stat.BuildJson",
                        "getMNET() getNetworkType 异常 检查是否获取权限Manifest.permission.READ_PHONE_STATE", e);
            }

            dataJson.put("mnet", netType);
            String netOperator = sessionState.telephonyManager.getSimOperator();//cr:运营商
            // A null or empty operator is normalised to "".
            dataJson.put("cr", (TextUtils.isEmpty(netOperator)) ? "" : netOperator);
            String identify_pro =
                    PrefsStore.INSTANCE.preferences.getString("identify_pro", "{}");
            try {
                JSONObject identifyJs = new JSONObject(identify_pro);
                dataJson = JsonUtils.merge(dataJson, identifyJs);
            } catch (JSONException e) {
                Logger.error("com.xyyio.analysis.stat.BuildJson", "公共参数添加identify扩展参数错误", e);
            }
            String propertiesStr = PrefsStore.INSTANCE.preferences.getString("propertied", "{}");
            try {
                JSONObject jsonProperties = new JSONObject(propertiesStr);
                // Properties are merged after the identify values, into the already merged object.
                dataJson = JsonUtils.merge(dataJson, jsonProperties);
            } catch (JSONException e) {
                Logger.error("com.xyyio.analysis.stat.BuildJson",
                        "公共参数添加property参数错误", e);
            }
            // Nested only after both merges, so the merged keys appear under "data".
            json.put("data", dataJson);
        } catch (JSONException e) {
            Logger.error("com.xyyio.analysis.stat.BuildJson", "组装公共参数错误", e);
        }
        return json;
    }

    /**
     * 构建设备信息
     *
     * @return 设备信息
     */
    public JSONObject buildDeviceInfo(SdkConfig sessionState, Context context) {
        // Builds nothing unless the package name matches the app id.
        if (!sessionState.packageName.equals(sessionState.appId)) {
            return null;
        }
        // -1 marks that no upload time has been stored.
        long lastUploadDievceTime = PrefsStore.INSTANCE.preferences.getLong("lastUploadDeviceInfoTime", -1);
        if (lastUploadDievceTime == -1 || JsonUtils.isExpired(lastUploadDievceTime)) {
            JSONObject object = new JSONObject();
            try {
                object.put("did", sessionState.versionName);
                object.put("pl", "and");
                object.put("mkr", Build.BRAND);
                object.put("dv", Build.MODEL);
                object.put("rs", DeviceInfoUtils.getResolution(context));
                object.put("imei", DeviceInfoUtils.getImei(context));
                object.put("mac", DeviceInfoUtils.getMacAddress(context));
                object.put("lang", DeviceInfoUtils.getLanguage2());
                object.put("tz", DeviceInfoUtils.getTimeZoneOffset());
                // Seconds here, unlike the millisecond "ect" in the common parameters.
                object.put("date", System.currentTimeMillis() / 1000);
                // The "did" preference is written only when every put succeeded.
                PrefsStore.INSTANCE.putString("did", sessionState.versionName);
                return object;
            } catch (JSONException e) {
                Logger.error("com.xyyio.analysis.stat.BuildJson", "组装设备信息出错", e);
            }
            // Reached only after a failed put; the partial object is returned and "did" is not
            // stored.
            return object;
        }
        return null;
    }

}
