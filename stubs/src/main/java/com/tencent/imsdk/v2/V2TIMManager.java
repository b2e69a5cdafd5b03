package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Tencent Cloud IM SDK (imsdk v2): no IM server is reached here. Listeners are
 * kept; login, sending, joining and quitting a group report that the service is not available.
 */
public class V2TIMManager {
    /** Error code of every call that would need the IM server. */
    public static final int ERR_NO_SERVICE = -2;
    private static final String NO_SERVICE = "IM service not available";
    private static final V2TIMManager instance = new V2TIMManager();

    private final List<V2TIMSimpleMsgListener> simpleMsgListeners = new CopyOnWriteArrayList<>();
    private V2TIMGroupListener groupListener;
    private V2TIMSDKListener sdkListener;

    public static V2TIMManager getInstance() {
        return instance;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        sdkListener = listener;
        return true;
    }

    public void unInitSDK() {
        sdkListener = null;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (callback != null) callback.onError(ERR_NO_SERVICE, NO_SERVICE);
    }

    public String sendGroupTextMessage(String text, String groupID, int priority,
                                       V2TIMValueCallback<V2TIMMessage> callback) {
        if (callback != null) callback.onError(ERR_NO_SERVICE, NO_SERVICE);
        return null;
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        if (callback != null) callback.onError(ERR_NO_SERVICE, NO_SERVICE);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        if (callback != null) callback.onError(ERR_NO_SERVICE, NO_SERVICE);
    }

    public void setGroupListener(V2TIMGroupListener listener) {
        groupListener = listener;
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (listener != null) simpleMsgListeners.add(listener);
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        simpleMsgListeners.remove(listener);
    }
}
