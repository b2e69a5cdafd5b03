/*
 * Keeps session state in persistent preferences: the session id is the session's start time in
 * milliseconds, and an activity time of -1 marks no active session. Ending a session reports its
 * length as an "sdk_duration" event through the event worker, then starts a new session by
 * resetting the count, writing a fresh id and clearing the activity time. SdkConfig mirrors the
 * stored count and id in memory and is passed into each call that reads or changes them.
 */
package analytics;

import android.os.Message;

import app.log.Logger;
import util.PrefsStore;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionManager2 {
    public static final SessionManager2 INSTANCE = new SessionManager2();

    public final long getSessionIdActivityTime() {
        return PrefsStore.INSTANCE.preferences.getLong("sessionIdActivityTime", -1L);
    }

    /**
     * Reads the stored id and records in state whether one existed; -1 means none was saved.
     */
    public long restoreSessionId(SdkConfig state) {
        long sessionId = PrefsStore.INSTANCE.preferences.getLong("sessionId", -1L);
        state.hasSessionId = sessionId != -1L;

        return sessionId;
    }

    public final void endSession(SdkConfig state, AnalyticsCore.EventWorker eventHandler, long sessionTimeSpan) {
        // A span of -1 means there was no stored session, so no duration event is stored, but the
        // reset below still runs.
        if (sessionTimeSpan != -1L) {
            increaseSessionCount(state);
            this.recordActivityTime();
            JSONObject json = ReportJsonBuilder.INSTANCE.buildCommonParams(state);
            try {
                json.put("at", "sdk_duration");
                json.put("attr1", "" + sessionTimeSpan);
            } catch (JSONException e) {
                Logger.error("com.xyyio.analysis.stat.BuildJson", "\u7ec4\u88c5session\u7ed3\u675f\u95ed\u5408\u4fe1\u606f\u5931\u8d25", e);
            }

            // storeEvent returns the queue size, which travels to the worker in arg1 of message 9.
            int queueSize = eventHandler.storeEvent(json);
            final Message msg = eventHandler.obtainMessage(9);
            msg.arg1 = queueSize;
            msg.sendToTarget();
        }
        //重置会话相关数据
        state.sessionCount = 0;
        PrefsStore.INSTANCE.putInt("sessionCount", state.sessionCount);
        // The new session id is the current time, which reportSessionDuration later subtracts from
        // the clock to get the duration.
        long currentSessionId = System.currentTimeMillis();
        PrefsStore.INSTANCE.putLong("sessionId", currentSessionId);
        state.sessionId = currentSessionId;
        PrefsStore.INSTANCE.putLong("sessionIdActivityTime", -1L);
    }

    public void increaseSessionCount(SdkConfig state) {
        int count = state.sessionCount;
        count += 1;
        state.sessionCount = count;
        PrefsStore.INSTANCE.putInt("sessionCount", count);
    }

    public final boolean isSessionActive() {
        return PrefsStore.INSTANCE.preferences.getLong("sessionIdActivityTime", -1L) != -1L;
    }

    public void recordActivityTime() {
        PrefsStore.INSTANCE.putLong("sessionIdActivityTime", System.currentTimeMillis());
    }

    public void reportSessionDuration(SdkConfig state, AnalyticsCore.EventWorker eventHandler) {
        long sessionId = this.restoreSessionId(state);
        // Example: a stored id of 1000 and a clock of 61000 give a span of 60000 ms; with no
        // stored id the span is -1.
        endSession(state, eventHandler, sessionId == -1L ? -1L : System.currentTimeMillis() - sessionId);
    }
}
