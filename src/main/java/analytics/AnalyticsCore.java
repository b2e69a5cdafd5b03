/*
 * Collects analytics events and session data on Android, stores events in a local database and
 * uploads them in batches. Public calls such as track only post Messages to EventWorker, which
 * handles them one at a time on a background thread. Network requests go to HttpWorker on a second
 * thread, which posts each result back to EventWorker as code 5 or 11. The constructor starts both
 * threads, and init2 must run afterwards because processMessage drops messages until appContext is
 * set. After each message, processMessage checks the stored event count and schedules or forces
 * the next upload.
 */
package analytics;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import util.ApiClient;
import util.EventDatabase;
import app.util.JsonUtils;
import app.log.Logger;
import util.NetworkChecker;
import util.PrefsStore;
import util.TimeUtils;

import deviceinfo.DeviceInfoUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsCore {

    /**
     * Shared with the worker threads, which read and change its fields directly, for example
     * sessionCount and deviceId.
     */
    public SdkConfig config;
    public Context appContext;
    public EventDatabase eventDatabase;
    public EventWorker eventWorker;
    public HttpWorker httpWorker;
    /**
     * Cached count of stored events: storeEvent refuses new events once it reaches
     * config.maxLocalEvents, and a successful code 5 lowers it by the uploaded amount.
     */
    public long eventCount = 0;
    public NetworkChecker networkChecker;
    /**
     * Counts consecutive forced uploads started from codes 1 and 5; once it passes
     * config.retryLimit, forced uploads pause for config.forceUploadInterval.
     */
    public int uploadRetryCount = 0;
    /**
     * Time of the last pause of forced uploads; 0 lets the first forced upload happen at once.
     */
    public long lastForceUploadTime = 0;
    /**
     * Events uploaded today, restored from prefs key todaySendCount and compared with
     * config.getDailyUploadLimit().
     */
    public long todayUploadCount;

    /**
     * Fills config from the device, loads saved state and queues code 14 then code 10, which
     * EventWorker handles in that order, so session handling runs before the device info upload.
     * Setting appContext is what lets processMessage start handling messages.
     */
    public void init2(Context context) {
        appContext = context.getApplicationContext();
        // The app version name goes into channelId and the app name into appKey; versionName is
        // filled from getUuid only when it is still empty.
        config.setChannelId(DeviceInfoUtils.getAppVersionName(context));
        config.setAppKey(DeviceInfoUtils.getAppName(context));
        if (TextUtils.isEmpty(config.getVersionName())) {
            config.setVersionName(DeviceInfoUtils.getUuid(context));
        }
        TelephonyManager phoneManager = (TelephonyManager) (context.getSystemService(Context.TELEPHONY_SERVICE));
        config.setTelephonyManager(phoneManager);
        NetworkChecker networkChecker = new NetworkChecker(context);
        config.setNetworkChecker(networkChecker);
        initGlobalSettingFile(context);
        // Lifecycle callbacks are registered only when appId equals packageName.
        if (config.isSameApp()) {
            ((Application) context.getApplicationContext())
                    .registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(eventWorker));
        }
        eventWorker.sendEmptyMessage(14);
        eventWorker.sendEmptyMessage(10);

    }

    /**
     * Runs on the calling thread and loads persisted state into config. The prefs file is named
     * from packageName plus reservedUrl, the key given to Builder.setAppKey, so each key keeps its
     * own state.
     */
    private void initGlobalSettingFile(Context context) {
        PrefsStore prefs = PrefsStore.INSTANCE;
        prefs.init(context, config.getPackageName() + config.getReservedUrl());
        config.setDeviceId(prefs.sharedPreferences.getString("cuid", "0"));
        config.setSessionCount(prefs.sharedPreferences.getInt("sessionCount", 0));
        config.setFirstLaunchTime(prefs.sharedPreferences.getLong("firstLaunchTime", 0));
        // A stored 0 means no launch was recorded, so the first call stamps the current time and
        // saves it; later calls reuse that value.
        if (config.getFirstLaunchTime() == 0L) {
            config.setFirstLaunchTime(System.currentTimeMillis());
            prefs.put("firstLaunchTime", config.getFirstLaunchTime());
        }
        try {
            String propsJson = prefs.sharedPreferences.getString("identify_pro", "");
            // An empty string means nothing is saved yet. Malformed JSON throws, and the catch
            // resets the stored value to an empty object, leaving config.identifyProperties
            // unchanged (null by default).
            JSONObject identifyProperties = TextUtils.isEmpty(propsJson) ? new JSONObject() : new JSONObject(propsJson);
            config.setIdentifyProperties(identifyProperties);
        } catch (JSONException e) {
            PrefsStore.INSTANCE.put("identify_pro", new JSONObject().toString());
            Logger.error("com.xyyio.analysis.stat.Core", "initGlobalSettingFile：读取本地identifyPro报错并重置本地读取本地identifyPro报错并重置本地数据数据", e);

        }

        try {
            String propertieJson = PrefsStore.INSTANCE.sharedPreferences.getString("propertied", "");
            // Same pattern for custom properties under the key propertied.
            JSONObject customProperties = TextUtils.isEmpty(propertieJson) ? new JSONObject() : new JSONObject(propertieJson);
            config.setCustomProperties(customProperties);
        } catch (JSONException e) {
            Logger.error("com.xyyio.analysis.stat.Core", "initGlobalSettingFile：读取本地identifyPro报错", e);
            PrefsStore.INSTANCE.put("propertied", new JSONObject().toString());
        }


        // A stored sessionId of -1, also the default when the key is absent, means no session; any
        // other value marks config as in session and is copied into config.sessionId.
        boolean isInSession = (PrefsStore.INSTANCE.sharedPreferences.getLong("sessionId", -1L) != -1L);
        config.setInSession(isInSession);
        config.setSessionId(PrefsStore.INSTANCE.sharedPreferences.getLong("sessionId", -1L));
    }


    /**
     * Posts action as the message code with a MessagePayload. cuid holds a user id for code 2 and
     * an event id for codes 4, 7 and 8. Null properties become an empty object, so track(3, null,
     * null) replaces the custom properties with {}.
     */
    public void track(int action, String cuid, JSONObject properties) {
        Message msg = eventWorker.obtainMessage(action);
        MessagePayload payload;
        if (properties == null) {
            properties = new JSONObject();
        }
        payload = new MessagePayload(cuid, properties);
        msg.obj = payload;
        msg.sendToTarget();
    }

    /**
     * Starts two HandlerThreads. The one that owns EventWorker serializes all event handling. The
     * one that owns HttpWorker runs the blocking requests, so uploads do not delay event handling.
     */
    public AnalyticsCore(SdkConfig config) {
        this.config = config;
        final HandlerThread thread = new HandlerThread(
                "com.xyyio.analysis.worker");
        thread.start();
        eventWorker = new EventWorker(thread.getLooper());

        final HandlerThread httpThread = new HandlerThread("com.xyyio.analysis.httpWorker");
        httpThread.start();
        httpWorker = new HttpWorker(httpThread.getLooper());
    }

    /**
     * Handler on the worker thread that owns the database, the counters and upload scheduling;
     * each message code is dispatched in processMessage.
     */
    public class EventWorker extends Handler {

        /**
         * Start times in ms for timed events, keyed by event id. Code 7 sets an entry, and code 8
         * reads and removes it.
         */
        public final Map<String, Long> mHandleMessages;
        /**
         * True while a batch or device info request is at HttpWorker. It is set by codes 1 and 10
         * and cleared by codes 5 and 11, so no second upload starts in the meantime.
         */
        public boolean mFlushing;

        public EventWorker(Looper looper) {
            super(looper);
            mHandleMessages = new HashMap<String, Long>();
            mFlushing = false;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Any exception from a handler is logged and swallowed, so the worker Looper keeps
                // running.
                processMessage(msg);
            } catch (Exception e) {
                Logger.error("com.xyyio.analysis.stat.Core.XyyWorker",
                        "XyyWorke.handleMessage(msg)异常", e);
            }
        }

        /**
         * Handles one message, then decides whether to upload. The case sets count to a
         * stored-event count, to -2 for a failure that should be retried, or leaves it at -1 to
         * skip scheduling.
         */
        public final void processMessage(Message msg) {
            // Messages that arrive before init2 are dropped, not kept for later.
            if (appContext == null) {
                // 说明没有初始化成功
                Logger.warn("com.xyyio.analysis.stat.Core.XyyWorker",
                        "未正确初始化，XyyIoSDK.getInstance().init();");
                return;
            }
            // The database is opened lazily on the worker thread by the first handled message.
            // This also restores eventCount and today's upload count: 0 when JsonUtils.isNewDay
            // reports the last upload time as a new day, otherwise the saved todaySendCount.
            if (eventDatabase == null) {
                eventDatabase = new EventDatabase(appContext);
                eventCount = eventDatabase.count();

                long localSendCount = PrefsStore.INSTANCE.sharedPreferences.getLong("todaySendCount", 0);
                long lastUploadTime = PrefsStore.INSTANCE.sharedPreferences.getLong("lastUploadTime", System.currentTimeMillis());
                if (JsonUtils.isNewDay(lastUploadTime)) {
                    todayUploadCount = 0;
                } else {
                    todayUploadCount = localSendCount;
                }

            }
            int count = -1;
            switch (msg.what) {
                // The payload here is a Pair of page url and title, not a MessagePayload; both are
                // stamped onto later events.
                case 0: {
                    Logger.debug("com.xyyio.analysis.stat.Core.XyyWorker", "handle 初始化");
                    //noinspection unchecked
                    Pair<String, String> pageInfo = (Pair<String, String>) msg.obj;
                    config.setPageUrl(pageInfo.first);
                    config.setPageTitle(pageInfo.second);
                    break;
                }
                case 2: {
                    Logger.debug("com.xyyio.analysis.stat.Core.XyyWorker", "handle 识别用户");
                    MessagePayload payload = (MessagePayload) msg.obj;
                    // Ignored when cuid is null or equals the current id, so identifying the same
                    // user again does nothing.
                    if (payload != null && payload.cuid != null && !payload.cuid.equals(config.getDeviceId())) {


                        // 第一步，处理原有用户的session
                        if (config.isSameApp()) {
                            // Runs before deviceId changes, so the old session's duration is
                            // reported under the previous id.
                            SessionManager2.INSTANCE.reportSessionDuration(config, this);
                        }

                        // 第二部，更新用户ID
                        PrefsStore.INSTANCE.put("cuid", payload.cuid);
                        config.setDeviceId(payload.cuid);

                        // 第三步，更新identifyProperties
                        if (payload.properties != null) {
                            // Null properties keep the previous identify properties.
                            PrefsStore.INSTANCE.put("identify_pro", payload.properties.toString());
                            config.setIdentifyProperties(payload.properties);
                        }
                    }
                    break;
                }
                case 3: {

                    Logger.debug("com.xyyio.analysis.stat.Core.XyyWorker", "handle 自定义属性");
                    MessagePayload payload = (MessagePayload) msg.obj;
                    if (payload != null && payload.properties != null) {
                        config.setCustomProperties(payload.properties);
                        PrefsStore.INSTANCE.put("propertied", payload.properties.toString());
                    }
                    break;
                }
                // 采集数据
                case 4: {

                    Logger.debug("com.xyyio.analysis.stat.Core.XyyWorker", "handle 采集数据");
                    // Every tracked event adds to sessionCount and refreshes
                    // sessionIdActivityTime, which code 14 reads back.
                    ++config.sessionCount;
                    PrefsStore.INSTANCE.put("sessionCount", config.sessionCount);
                    PrefsStore.INSTANCE.put("sessionIdActivityTime", System.currentTimeMillis());
                    MessagePayload payload = (MessagePayload) msg.obj;
                    // For this code payload.cuid carries the event id, written as at.
                    String eventId = payload.cuid;
                    JSONObject customProperties = payload.properties;
                    JSONObject event = ReportJsonBuilder.INSTANCE.buildCommonParams(config);
                    try {
                        event.put("at", eventId);
                        event.put("url", config.getPageUrl());
                        event.put("pg_ttl", config.getPageTitle());
                        JSONObject fromJsonData = event.optJSONObject("data");
                        // Custom properties are merged into the common data object built by
                        // ReportJsonBuilder.
                        JSONObject eventData = JsonUtils.merge(fromJsonData, customProperties);
                        event.put("data", eventData);
                    } catch (JSONException e) {
                        Logger.error("com.xyyio.analysis.stat.BuildJson", "组装自定义埋点信息失败", e);
                    }
                    // count is the new stored total, or flushThreshold in debug, so the scheduling
                    // below follows the database size.
                    count = storeEvent(event);
                    break;
                }
                case 9: {

                    // Lets a sender pass a count in arg1 to drive the scheduling check without
                    // storing anything; for example, arg1 = -2 schedules a delayed upload.
                    count = msg.arg1;
                    break;
                }
                // 准备上报数据
                case 1: {

                    Logger.debug("com.xyyio.analysis.stat.Core.XyyWorker", "handle 处理上传");
                    if (networkChecker == null) {
                        networkChecker = new NetworkChecker(appContext);
                    }
                    boolean networkAvailable = networkChecker.isNetworkAvailable();
                    // 没网
                    if (!networkAvailable) {
                        // Offline: the check is retried in 60000 ms, and the hasMessages check
                        // below then sees this pending code 1.
                        sendEmptyMessageDelayed(1, 60000);
                    }
                    // 有网
                    else {
                        // 正在发送
                        if (mFlushing) {
                            // A request is already in flight; its code 5 result recomputes count
                            // and reschedules.
                            break;
                        }
                        Logger.debug("com.xyyio.analysis.stat.Core.XyyWorker", "handle 处理上传 real");

                        // Once the limit is reached nothing is sent. The counter is reset to 0
                        // when the last stored upload time falls on an earlier day.
                        long lastUploadTime = PrefsStore.INSTANCE.sharedPreferences.getLong("lastUploadTime", System.currentTimeMillis());
                        if (JsonUtils.isNewDay(lastUploadTime)) {
                            todayUploadCount = 0;
                        }
                        // At the limit nothing is fetched and count stays -1.
                        if (todayUploadCount >= config.getDailyUploadLimit()) {
                            Logger.debug("com.xyyio.analysis.stat.Core.XyyWorker", "当日已达最大上传数，暂停发送事件。");
                        } else {
                            // fetchBatch returns the batch id as a string in first and the events
                            // in second; null means nothing is stored.
                            Pair<String, JSONArray> eventsPair = eventDatabase.fetchBatch();
                            if (eventsPair == null) {
                                Logger.debug("com.xyyio.analysis.stat.Core.XyyWorker", "当前xyy数据库中无事件数据");
                                break;
                            } else {
                                mFlushing = true;
                                JSONArray events = eventsPair.second;
                                Message m = httpWorker.obtainMessage(0);
                                m.obj = events;
                                // The batch id travels in arg1 and the size in arg2, so code 5 can
                                // delete exactly this batch and adjust the counters; parseInt
                                // needs a numeric id.
                                m.arg1 = Integer.parseInt(eventsPair.first);
                                m.arg2 = events.length();
                                m.sendToTarget();
                                Logger.debug("com.xyyio.analysis.stat.Core.XyyWorker", "准备上传的数据, arg1 : " + eventsPair.first);
                            }

                        }
                    }
                    break;

                }
                // 上传之后，删除成功的数据
                case 5: {

                    Logger.debug("com.xyyio.analysis.stat.Core.XyyWorker", "handle 上传后处理");
                    // Cleared whatever the outcome, so the next code 1 can send.
                    mFlushing = false;
                    int deleteArg1 = msg.arg1;
                    int uploadCount = msg.arg2;
                    // obj is the Boolean request result. On failure the batch stays stored, and
                    // count -2 schedules a retry after uploadInterval.
                    boolean isSuccessful = (Boolean) msg.obj;
                    if (isSuccessful) {
                        // Example: with 120 stored, todayUploadCount 40 and a batch of 50, success
                        // gives 90 uploaded today and eventCount 70, and count is then read from
                        // the database for the next check.
                        todayUploadCount += uploadCount;
                        eventCount -= uploadCount;
                        eventDatabase.delete("" + deleteArg1);
                        PrefsStore.INSTANCE.put("todaySendCount", todayUploadCount);
                        PrefsStore.INSTANCE.put("lastUploadTime", System.currentTimeMillis());
                        count = eventDatabase.count();
                    } else {
                        count = -2;
                    }
                    break;

                }

                case 7: {


                    // A repeated start for the same event id overwrites the earlier time.
                    mHandleMessages.put(((MessagePayload) msg.obj).cuid, System.currentTimeMillis());
                    break;
                }
                case 8: {
                    MessagePayload payload = (MessagePayload) msg.obj;
                    String cuid = payload.cuid;
                    // An end without a matching start is ignored.
                    Long timeStartSeconds = mHandleMessages.get(cuid);
                    if (timeStartSeconds == null) {
                        break;
                    }
                    // 更新sessionCount和活跃时间
                    ++config.sessionCount;
                    PrefsStore.INSTANCE.put("sessionCount", config.sessionCount);
                    PrefsStore.INSTANCE.put("sessionIdActivityTime", System.currentTimeMillis());
                    //更新结束
                    mHandleMessages.remove(cuid);
                    // Elapsed ms since code 7, stored as a string in attr1; for example, a start
                    // at 1000 and an end at 4500 give "3500".
                    long duration = (System.currentTimeMillis() - timeStartSeconds);
                    String eventId = payload.cuid;
                    JSONObject customProperties = payload.properties;
                    JSONObject event = ReportJsonBuilder.INSTANCE.buildCommonParams(config);
                    try {
                        event.put("at", eventId);
                        event.put("url", config.getPageUrl());
                        event.put("pg_ttl", config.getPageTitle());
                        event.put("attr1", "" + duration);
                        JSONObject fromJsonData = event.optJSONObject("data");
                        JSONObject eventData = JsonUtils.merge(fromJsonData, customProperties);
                        event.put("data", eventData);
                    } catch (JSONException e) {
                        Logger.error("com.xyyio.analysis.stat.BuildJson", "组装统计时间信息失败", e);
                    }
                    count = storeEvent(event);
                    break;
                }
                case 10: {
                    Logger.debug("com.xyyio.analysis.stat.Core.XyyWorker", "handle 设备信息");
                    // Device info skips the database and goes straight to HttpWorker code 1, and
                    // mFlushing blocks batch uploads until code 11 returns. A null report sets
                    // count to -2, which schedules a batch upload.
                    JSONObject event = ReportJsonBuilder.INSTANCE.buildDeviceInfo(config, appContext);
                    if (event != null) {
                        mFlushing = true;
                        Message m = httpWorker.obtainMessage(1);
                        m.obj = event;
                        m.sendToTarget();
                    } else {
                        count = -2;
                    }
                    break;
                }
                case 11: {
                    Logger.debug("com.xyyio.analysis.stat.Core.XyyWorker", "handle 设备信息上传后");
                    // Clears mFlushing and, on success, records the time. count is read from the
                    // database, so events stored in the meantime can trigger a batch.
                    mFlushing = false;
                    boolean isSuccessful = (Boolean) msg.obj;
                    if (isSuccessful) {
                        PrefsStore.INSTANCE.put("lastUploadDeviceInfoTime", System.currentTimeMillis());
                    }
                    count = eventDatabase.count();
                    break;
                }
                case 12: {
                    // Checks whether the saved session has expired. restoreSessionId gives -1 when
                    // nothing is saved; otherwise its value is used as the session start time in
                    // ms.
                    boolean isOldSessionExist = (SessionManager2.INSTANCE.restoreSessionId(config) != -1L);
                    String logTag;
                    if (isOldSessionExist) {
                        //本地已经保存过老的session信息
                        boolean isInSession= SessionManager2.INSTANCE.isSessionActive();
                        if (isInSession) {
                            //在session中
                            long duration = SessionManager2.INSTANCE.getSessionIdActivityTime() - SessionManager2.INSTANCE.restoreSessionId(config);
                            boolean isSessionExceed = duration > config.sessionTimeout;
                            if (!isSessionExceed) {
                                // Still within the timeout, so nothing changes and no log is
                                // written.
                                break;
                            }
                            //session间隔超时了，重新启动session
                            SessionManager2.INSTANCE.endSession(config, this, duration);
                            logTag = "1";
                        } else {
                            //不在session中，超时则重新启动session
                            long duration = System.currentTimeMillis() - SessionManager2.INSTANCE.restoreSessionId(config);
                            boolean isSessionExceed = duration > config.sessionTimeout;
                            if (isSessionExceed) {//session间隔超时了，重新启动session
                                Logger.debug("SwitchToForegroundSessionEnd", System.currentTimeMillis() + "  " + SessionManager2.INSTANCE.restoreSessionId(config));
                                SessionManager2.INSTANCE.endSession(config, this, duration);
                                Logger.debug("startNewSessionIfNeedSwitchToForeground", "111");
                                Logger.debug("SESSION_EXCEED", "" + config.sessionTimeout);
                            }
                            // Leaves without the log below, so only the paths tagged 1 and 3 reach
                            // it.
                            break;
                        }
                    } else {
                        // 还未保存过老的session信息，直接启动新的

                        SessionManager2.INSTANCE.endSession(config, this, -1);
                        logTag = "3";
                    }


                    Logger.debug("startNewSessionIfNeedSwitchToForeground", logTag);
                    break;
                }
                case 14: {
                    // Queued by init2, and runs only when appId equals packageName. It closes any
                    // saved session, using the saved last activity time (or now if missing) minus
                    // the saved sessionId as the duration.
                    if (config.isSameApp()) {
                        boolean isOldSessionExist = (SessionManager2.INSTANCE.restoreSessionId(config) != -1L);
                        if (isOldSessionExist) {
                            //本地已经保存过老的session信息
                            boolean hasSessionId =
                                    (PrefsStore.INSTANCE.sharedPreferences.getLong("sessionIdActivityTime", -1L) != -1L);
                            long lastSessionActivityTime =
                                    hasSessionId ? PrefsStore.INSTANCE.sharedPreferences.getLong("sessionIdActivityTime", -1L) : System.currentTimeMillis();
                            long sessionId = PrefsStore.INSTANCE.sharedPreferences.getLong("sessionId", -1L);
                            config.setInSession(sessionId == -1L ? false : true);
                            SessionManager2.INSTANCE.endSession(config, eventWorker, lastSessionActivityTime - sessionId);
                        } else {
                            //无老的session信息
                            SessionManager2.INSTANCE.endSession(config, eventWorker, -1);
                        }
                    }
                    break;
                }

                default: {
                    break;
                }
            }

            // Forced upload: when more than half of maxLocalEvents are stored (above 250 by
            // default) and no request is in flight, code 1 jumps the queue, unless forcing is
            // paused.
            int dbCount = eventDatabase.count();
            // 立即上报
            if (dbCount > config.maxLocalEvents / 2) {
                if (!mFlushing) {
                    long target = lastForceUploadTime + config.forceUploadInterval;
                    boolean canUpload = target < System.currentTimeMillis();
                    if (canUpload) {
                        Logger.debug("com.xyyio.analysis.stat.Core.XyyWorker", "handle checkUploadImmediately step1");
                        // Consecutive forced uploads driven by upload messages raise the counter,
                        // and any other message restarts it at 1. With the default retryLimit of
                        // 12, the thirteenth attempt in a row pauses forcing for
                        // forceUploadInterval.
                        if (msg.what == 1 || msg.what == 5) {
                            ++uploadRetryCount;
                        } else {
                            uploadRetryCount = 1;
                        }
                        if (uploadRetryCount <= config.retryLimit) {
                            Logger.debug("com.xyyio.analysis.stat.Core.XyyWorker", "handle 触发立即上报!!!!!!!!!!!!!!!!!!!!!!!!");
                            // Pending delayed code 1 messages are removed first, so only the one
                            // at the front remains.
                            eventWorker.removeMessages(1);
                            eventWorker.sendMessageAtFrontOfQueue(eventWorker.obtainMessage(1));
                        } else {
                            Logger.debug("com.xyyio.analysis.stat.Core.XyyWorker", "handle 禁止立即上报!!!!!!!!!!!!!!!!!!!!!!!!");
                            lastForceUploadTime = System.currentTimeMillis();
                            uploadRetryCount = 0;
                        }
                    }
                }
            }

            // -2 (a failure) or a count at the flush threshold schedules one upload after
            // uploadInterval, unless one is already pending; -1 never does. For example, with the
            // default flushThreshold of 50, a count of 50 schedules an upload 10000 ms later.
            if (count == -2 || count >= config.flushThreshold) {
                if (!hasMessages(1)) {
                    eventWorker.sendEmptyMessageDelayed(1, config.uploadInterval);
                }
            }
        }

        /**
         * Stamps the event, enforces capacity, inserts it and returns a count for the scheduling
         * check. It returns -1 when nothing was stored, flushThreshold in debug so each stored
         * event schedules an upload, and otherwise eventCount as set from insert's return.
         */
        public int storeEvent(JSONObject e) {
            if (e != null) {
                // attr4 uses TimeSync's clock, attr3 holds firstLaunchTime and attr5 the platform
                // name. If adding them fails, the event is still stored.
                long time = TimeUtils.TimeSync.INSTANCE.currentTimeMillis();
                try {
                    e.put("attr4", String.valueOf(time));
                } catch (JSONException e1) {
                    // ignore
                }
                try {
                    e.put("attr5", "Android");
                    e.put("attr3", config.getFirstLaunchTime());
                } catch (JSONException e1) {
                    // ignore
                }
            }

            // 判断容量
            if (eventCount >= config.maxLocalEvents) {
                // Capacity uses the cached eventCount, not a fresh count; at maxLocalEvents (500
                // by default) new events are dropped.
                Logger.warn("com.xyyio.analysis.stat.Core.XyyWorker",
                        "本地存储事件超过最大值，事件将被丢弃。");
                return -1;
            }

            if (e == null) {
                return -1;
            }
            new StringBuilder().append("添加事件\n").append(e.toString());
            // 存入数据库
            eventCount = eventDatabase.insert(e);

            Logger.debug("存入事件", "当前事件数量 = " + eventCount);


            if (config.isDebug) {
                return config.flushThreshold;
            } else {
                return (int) eventCount;
            }
        }
    }

    /**
     * Handler on its own thread that performs the blocking requests. For codes 0 and 1 it answers
     * EventWorker with code 5 or 11 at the front of the queue, whether the request succeeds, fails
     * or throws.
     */
    public class HttpWorker extends Handler {
        public HttpWorker(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                dispatch(msg);
            } catch (Exception e) {
                Logger.error("com.xyyio.analysis.stat.Core", "HttpWorker.handleMessage(msg)异常", e);
                // Any exception reports failure back to EventWorker, so mFlushing is cleared and
                // the batch stays stored. arg1 and arg2 stay unset, which is harmless because code
                // 5 reads them only on success.
                Message m;
                switch (msg.what) {
                    case 0:
                        m = eventWorker.obtainMessage(5);
                        m.obj = false;
                        eventWorker.sendMessageAtFrontOfQueue(m);
                        break;
                    case 1:
                        m = eventWorker.obtainMessage(11);
                        m.obj = false;
                        eventWorker.sendMessageAtFrontOfQueue(m);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Code 0 posts a batch as form params to uploadUrl; code 1 posts device info JSON as the
         * body to logUrl. result.first is the success Boolean handed back in obj.
         */
        public final void dispatch(Message msg) {
            switch (msg.what) {
                case 0: {
                    JSONArray events = (JSONArray) msg.obj;
                    long now = System.currentTimeMillis();
                    Logger.info("上传事件 = ", "" + now);
                    Logger.debug("上传数据", events.toString());
                    Map<String, String> params = new HashMap<>();
                    params.put("method", "and_event_srv.upload");
                    params.put("event", events.toString());
                    params.put("upt", "" + System.currentTimeMillis());
                    Pair result = ApiClient.getInstance().request(config.uploadUrl, params, null, 3);
                    Logger.info("上传事件结果 = " + now, ((Boolean) result.first).toString());

                    try {
                        Message m = eventWorker.obtainMessage(5);
                        m.obj = result.first;
                        // The batch id and size are copied back unchanged, so code 5 deletes the
                        // batch that was sent.
                        m.arg1 = msg.arg1;
                        m.arg2 = msg.arg2;
                        eventWorker.sendMessageAtFrontOfQueue(m);
                    } catch (Exception e) {
                        Logger.error("com.xyyio.analysis.stat.Core uploadData", "通知上传错误", e);
                        // Rethrown so that handleMessage still sends a failure result.
                        throw new IllegalStateException(
                                "obtainMessage XYY_HANDLER_WHAT_WORK_AFTER_UPLOAD fail");
                    }
                    break;
                }
                case 1: {

                    JSONObject logObj = (JSONObject) msg.obj;
                    long now = System.currentTimeMillis();
                    Logger.debug("logDebug = ", "" + now);
                    Pair result = ApiClient.getInstance().request(config.logUrl, null, logObj.toString(), 3);
                    Logger.debug("logDebug" + now, ((Boolean) result.first).toString());
                    Message m = eventWorker.obtainMessage(11);
                    m.obj = result.first;
                    eventWorker.sendMessageAtFrontOfQueue(m);
                    break;
                }

                default: {
                    break;
                }
            }
        }

    }
}
