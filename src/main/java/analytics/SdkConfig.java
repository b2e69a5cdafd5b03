/*
 * Holds the settings and runtime state that AnalyticsCore reads and changes: upload URLs and
 * limits from Builder or the constructor defaults, plus device, user, page and session values
 * loaded from prefs. Fields are public, and some, such as sessionCount, are changed in place
 * without the setters.
 */
package analytics;

import android.telephony.TelephonyManager;

import util.NetworkChecker;

import org.json.JSONObject;

public class SdkConfig {
  public String appId;
  public String packageName;
  public String userId;

  public String getChannelId() {
    return channelId;
  }

  public void setChannelId(String channelId) {
    this.channelId = channelId;
  }

  public String getAppKey() {
    return appKey;
  }

  public void setAppKey(String appKey) {
    this.appKey = appKey;
  }

  public String getPackageName() {
    return packageName;
  }

  public String channelId;
  public String appKey;
  /**
   * 实时的pageUrl
   */
  public String pageUrl;
  /**
   * 实时的pageTitle
   */
  public String pageTitle;
  public String versionName;
  public int sessionCount;
  public long firstLaunchTime;

  public String getVersionName() {
    return versionName;
  }

  public void setVersionName(String versionName) {
    this.versionName = versionName;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public int getSessionCount() {
    return sessionCount;
  }

  public void setSessionCount(int sessionCount) {
    this.sessionCount = sessionCount;
  }

  /**
   * "0" matches the default AnalyticsCore reads for a missing cuid, so a new config and no saved
   * id look the same.
   */
  public String deviceId="0";
  public boolean inSession;

  public long getSessionId() {
    return sessionId;
  }

  public void setSessionId(long sessionId) {
    this.sessionId = sessionId;
  }

  /**
   * -1 means no session; AnalyticsCore subtracts this value from timestamps, so other values act
   * as a start time in ms.
   */
  public long sessionId;
  public boolean hasSessionId;
  public int sessionTimeout;
  public boolean isDebug;
  public int flushThreshold;
  public int uploadInterval;
  public int maxLocalEvents;
  public int dailyUploadLimit;
  public int retryLimit;
  /**
   * Pause in ms for forced uploads after retryLimit is exceeded; the constructor sets the same
   * value again.
   */
  public long forceUploadInterval = 10 * 60 * 1000;
  /**
   * Set by Builder.setAppKey and used in the prefs file name.
   */
  public String reservedUrl = null;
  public String reservedValue = null;
  public TelephonyManager telephonyManager;

  public String getReservedUrl() {
    return reservedUrl;
  }

  public void setTelephonyManager(TelephonyManager telephonyManager) {
    this.telephonyManager = telephonyManager;
  }

  public long getFirstLaunchTime() {
    return firstLaunchTime;
  }

  public void setFirstLaunchTime(long firstLaunchTime) {
    this.firstLaunchTime = firstLaunchTime;
  }

  /**
   * Batch upload target set by Builder.setServerUrl; logUrl receives device info and is set by
   * Builder.setDeviceInfoUrl.
   */
  public String uploadUrl = null;
  public String logUrl = null;
  public JSONObject identifyProperties = null;
  public JSONObject customProperties = null;

  public JSONObject getIdentifyProperties() {
    return identifyProperties;
  }

  public void setIdentifyProperties(JSONObject identifyProperties) {
    this.identifyProperties = identifyProperties;
  }

  public JSONObject getCustomProperties() {
    return customProperties;
  }

  public void setCustomProperties(JSONObject customProperties) {
    this.customProperties = customProperties;
  }

  public boolean isInSession() {
    return inSession;
  }

  public void setInSession(boolean inSession) {
    this.inSession = inSession;
  }

  public String getPageUrl() {
    return pageUrl;
  }

  public void setPageUrl(String pageUrl) {
    this.pageUrl = pageUrl;
  }

  public String getPageTitle() {
    return pageTitle;
  }

  public void setPageTitle(String pageTitle) {
    this.pageTitle = pageTitle;
  }

  public NetworkChecker getNetworkChecker() {
    return networkChecker;
  }

  public void setNetworkChecker(NetworkChecker networkChecker) {
    this.networkChecker = networkChecker;
  }

  public int getDailyUploadLimit() {
    return dailyUploadLimit;
  }

  public void setDailyUploadLimit(int dailyUploadLimit) {
    this.dailyUploadLimit = dailyUploadLimit;
  }

  public NetworkChecker networkChecker;

  public SdkConfig() {


    deviceId = "0";
    firstLaunchTime = 0L; // 0 用来区分下次启动的时候是否时新安装
    // Times are in ms: session gaps over 30000 end a session, and an upload is scheduled 10000
    // after the count reaches the flush threshold of 50.
    sessionTimeout = 30 * 1000;
    flushThreshold = 50;
    uploadInterval = 10 * 1000;
    // Forced uploads start above maxLocalEvents / 2, which is 250 here, and storing stops at 500.
    maxLocalEvents = 500;
    dailyUploadLimit = 1440 * 60;
    // Derived from the values above, so it must come after them: 500 / 2 / 50 + 1 = 6, and times 2
    // gives 12 consecutive forced uploads before a pause.
    retryLimit = (maxLocalEvents / 2 / flushThreshold + 1)*2;
    forceUploadInterval = 10 * 60 * 1000;

  }

  /**
   * Decides whether AnalyticsCore registers lifecycle tracking and runs session handling; appId
   * must be non-null when init2 calls this.
   */
  public boolean isSameApp() {
    return appId.equals(packageName);
  }



  /**
   * Builds the config the app starts the SDK with: the app key, where events and device info are
   * uploaded, and the environment (anything but "nomal" is debug).
   */
  public static class Builder {
    /**
     * build returns this same instance, so setter calls made after build still change the built
     * config.
     */
    private final SdkConfig config = new SdkConfig();

    public Builder setAppKey(String appKey) {
      config.reservedUrl = appKey;
      return this;
    }

    public Builder setServerUrl(String serverUrl) {
      config.uploadUrl = serverUrl;
      return this;
    }

    public Builder setDeviceInfoUrl(String deviceInfoUrl) {
      config.logUrl = deviceInfoUrl;
      return this;
    }

    public Builder setEnv(String env) {
      // Any value other than the exact "nomal", including null, enables debug.
      config.isDebug = !"nomal".equals(env);
      return this;
    }

    public SdkConfig build() {
      return config;
    }
  }
}
