/*
 * Wraps the Tencent IM V2 SDK behind the AdCallback interface. Each overridden method checks its
 * arguments and reports bad input through the matching AdRequestCallback failure method with code
 * -1. Valid calls go to V2TIMManager.getInstance(). The SDK answers asynchronously through the
 * small nested adapter classes, each holding the caller's callback, which may be null, and
 * converting SDK types into ImMessage and ImGroupMember. Message-receive adapters are kept in a
 * map keyed by the caller's AdInfo, so they can be unregistered one by one or all together in
 * release.
 */
package app.chat.tencent

import android.content.Context
import android.text.TextUtils
import app.ads.AdCallback
import app.ads.AdInfo
import app.ads.AdRequestCallback
import app.chat.model.ImGroupMember
import app.chat.model.ImMessage
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMGroupListener
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import app.log.Logger
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * 腾讯云online manager
 */
class TencentImManager : AdCallback {
    /**
     * Maps each caller AdInfo to the SDK listener built for it in onAdClicked, in registration
     * order. Registering the same AdInfo again replaces its entry.
     */
    private val listeners = LinkedHashMap<AdInfo, V2TIMSimpleMsgListener>()

    /**
     * Sends a group text message at the given priority. The text and priority are also handed to
     * SendMessageCallback, because the success result is built from them together with the SDK's
     * message fields.
     */
    override fun loadAd(
        text: String?,
        extra: String?,
        groupId: String?,
        priority: Int,  /* 消息优先级 */
        callback: AdRequestCallback?
    ) {
        Logger.debug("im send msg text = $text")
        // A null callback is only logged: the send still goes ahead, and its outcome is then
        // dropped by SendMessageCallback.
        if (callback == null) Logger.debug("IM_Tencent_sendGroupTextMessage()  callback不可为null")

        // TextUtils.isEmpty is true for both null and "", so either one fails fast with -1 and
        // nothing reaches the SDK.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(groupId)) {
            Logger.tag("IM_Tencent_sendGroupTextMessage()").warn("text、groupId不可为null或")
            if (callback != null) callback.onSendGroupTextMessageFail(-1, "text、groupId不可为null或")
            return
        }
        V2TIMManager.getInstance().sendGroupTextMessage(
            text, groupId, priority,
            SendMessageCallback(callback, text, priority)
        )
    }

    @Synchronized
    override fun release() {
        // removeReceiveMessageListener uses the same monitor, so this nested call re-enters it
        // without blocking. It removes map entries, so the keys are copied before iterating.
        for (listener in ArrayList(listeners.keys)) {
            removeReceiveMessageListener(listener)
        }
        // After the loop every key has already been removed through removeReceiveMessageListener,
        // so this call leaves the map empty either way.
        listeners.clear()
    }


    /**
     * Adapts SDK group message events to the AdInfo it was built with. With a null AdInfo, events
     * are received and then dropped.
     */
    class SimpleMsgListener(private val listener: AdInfo?) :
        V2TIMSimpleMsgListener() {
        override fun onRecvGroupTextMessage(
            msgId: String?,
            groupId: String?,
            sender: V2TIMGroupMemberInfo?,
            text: String?
        ) {
            super.onRecvGroupTextMessage(msgId, groupId, sender, text)
            // Copies sender fields into a new ImGroupMember. If sender is null, a default member
            // is passed on instead.
            val imMember = ImGroupMember()
            if (sender != null) {
                imMember.userID = sender.userID
                imMember.nickName = sender.nickName
                imMember.faceUrl = sender.faceUrl
                // -1 fills the gender slot, matching what GroupEventListener sets for members.
                imMember.gender = -1
            }
            if (listener != null) listener.onRecvGroupTextMessage(
                msgId,
                groupId,
                imMember,
                text
            )
        }

        override fun onRecvGroupCustomMessage(
            msgId: String?,
            groupId: String?,
            sender: V2TIMGroupMemberInfo?,
            customData: ByteArray?
        ) {
            // Custom messages pass their raw bytes on unchanged. The sender is converted exactly
            // as for text messages.
            super.onRecvGroupCustomMessage(msgId, groupId, sender, customData)
            val imMember = ImGroupMember()
            if (sender != null) {
                imMember.userID = sender.userID
                imMember.nickName = sender.nickName
                imMember.faceUrl = sender.faceUrl
                imMember.gender = -1
            }
            if (listener != null) listener.onRecvGroupCustomMessage(
                msgId,
                groupId,
                imMember,
                customData
            )
        }
    }

    /**
     * Unregisters the SDK adapter stored for this AdInfo. A null or unknown AdInfo removes
     * nothing, though null is also logged as an error.
     */
    @Synchronized
    fun removeReceiveMessageListener(listener: AdInfo?) {
        if (listener == null) Logger.tag("IM_Tencent_removeSimpleGroupMessageListener()")
            .error("listener不可为null")
        // Unregisters from the SDK and drops the map entry, so a second call finds nothing to
        // remove.
        val simpleMsgListener = if (listener != null) listeners.remove(listener) else null
        if (simpleMsgListener != null) V2TIMManager.getInstance()
            .removeSimpleMsgListener(
                simpleMsgListener
            )
    }

    /**
     * Joins a group: event is used as the group ID and payload as the join message, with a null
     * payload sent as "". An empty event fails with -1 through onJoinGroupFail.
     */
    override fun reportEvent(
        tag: String?,
        event: String?,
        payload: String?,
        callback: AdRequestCallback?
    ) {
        if (callback == null) Logger.tag("IM_Tencent_joinGroup()").error("callback不可为null")
        if (null == event || TextUtils.isEmpty(event)) {
            Logger.debug("IM_Tencent_joinGroup()", "groupId不可为null")
            if (callback != null) callback.onJoinGroupFail(-1, "groupId不可为null")
            return
        }
        V2TIMManager.getInstance().joinGroup(
            event, payload ?: "", JoinGroupCallback(callback)
        )
    }

    /**
     * Quits the group named by groupId. An empty or null groupId fails with -1 through
     * onQuiteGroupFail before the SDK is called.
     */
    override fun submitAd(token: String?, groupId: String?, callback: AdRequestCallback?) {
        if (TextUtils.isEmpty(groupId)) {
            Logger.tag("IM_Tencent_quiteGroup()").warn("groupId不可为null或")
            if (callback != null) callback.onQuiteGroupFail(-1, "groupId不可为null或")
            return
        }
        V2TIMManager.getInstance().quitGroup(groupId, QuitGroupCallback(callback))
    }

    /**
     * Installs a GroupEventListener on the SDK. A null callback is logged, but the listener is
     * still installed and its events are then ignored.
     */
    override fun fetchConfig(callback: AdRequestCallback?) {
        if (callback == null) Logger.tag("IM_Tencent_setReceiveGroupListener()")
            .error("callback不可为null")
        V2TIMManager.getInstance().setGroupListener(GroupEventListener(callback))
    }

    /**
     * Initializes the SDK with the context and appId, and connection events flow back through
     * SdkInitListener. A null context fails with -1 before initSDK is called.
     */
    override fun showAd(
        context: Context?,
        appId: Int,
        logLevel: Int,
        callback: AdRequestCallback?
    ) {
        if (callback == null) Logger.info("IM_Tencent_initStrategy()  callback为null")
        if (null == context) {
            Logger.debug("IM_Tencent_initStrategy() context 不可为null")
            if (callback != null) callback.onInitConnectFail(-1, "context 不可为null")
            return
        }
        val v2TIMSDKConfig = V2TIMSDKConfig()
        v2TIMSDKConfig.setLogLevel(0)
        V2TIMManager.getInstance().initSDK(context, appId, v2TIMSDKConfig, SdkInitListener(callback))
    }

    /**
     * 腾讯云callback接口封装（监听IM SDK 的网络状态、被踢下线、用户信息更新、用户票据过期等回调通知）
     */
    class SdkInitListener(private val callback: AdRequestCallback?) : V2TIMSDKListener() {
        override fun onConnecting() {
            super.onConnecting()
            if (callback != null) callback.onInitConnecting()
        }

        override fun onConnectSuccess() {
            super.onConnectSuccess()
            if (callback != null) callback.onInitConnectSuccess()
        }

        override fun onConnectFailed(code: Int, error: String?) {
            super.onConnectFailed(code, error)
            if (callback != null) callback.onInitConnectFail(code, error)
        }


        override fun onKickedOffline() {
            super.onKickedOffline()
            if (callback != null) callback.onKickedOffline()
        }

        override fun onUserSigExpired() {
            super.onUserSigExpired()
            if (callback != null) callback.onUserSigExpired()
        }

        /**
         * Builds the member from the full user info, including its real gender and a true final
         * flag. A null info produces a default ImGroupMember.
         */
        override fun onSelfInfoUpdated(info: V2TIMUserFullInfo?) {
            super.onSelfInfoUpdated(info)
            if (callback != null) callback.onSelfInfoUpdated(
                (if (info != null) ImGroupMember(
                    info.userID,
                    info.nickName,
                    info.faceUrl,
                    info.gender,
                    true
                ) else ImGroupMember())
            )
        }
    }

    /**
     * Tears the SDK down. onUnInit is reported right after unInitSDK returns, on the calling
     * thread, not from an SDK callback.
     */
    override fun initSdk(callback: AdRequestCallback?) {
        V2TIMManager.getInstance().unInitSDK()
        if (callback != null) callback.onUnInit()
    }

    /**
     * Wraps the AdInfo in a SimpleMsgListener and adds it to the SDK. Only a non-null AdInfo is
     * stored in the map; with null, the adapter is still added to the SDK but no entry records it.
     */
    override fun onAdClicked(listener: AdInfo?) {
        if (listener == null) Logger.tag("IM_Tencent_setReceiveMessageListener()")
            .error("callback不可为null")
        val simpleMsgListener: V2TIMSimpleMsgListener =
            SimpleMsgListener(listener)
        if (listener != null) listeners[listener] = simpleMsgListener
        V2TIMManager.getInstance().addSimpleMsgListener(simpleMsgListener)
    }

    /**
     * Logs in with userId and userSig through LoginCallback. If either is empty or null, it fails
     * with -1 through onLoginFail and the SDK is not called.
     */
    override fun queryAd(
        userId: String?,
        userSig: String?,
        callback: AdRequestCallback?
    ) {
        if (callback == null) Logger.debug("callback不可为null")
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            Logger.debug("IM_Tencent_login()  userId和userSig 不可为null或")
            if (callback != null) callback.onLoginFail(-1, "userId和userSig 不可为null或")
            return
        }
        V2TIMManager.getInstance().login(
            userId, userSig, LoginCallback(callback)
        )
    }

    /**
     * Forwards the SDK result of a join to onJoinGroupSuccess or onJoinGroupFail. With a null
     * callback, the result is dropped.
     */
    class JoinGroupCallback(private val callback: AdRequestCallback?) :
        V2TIMCallback {
        /**
         * 调用接口成功。
         */
        override fun onSuccess() {
            if (callback != null) callback.onJoinGroupSuccess()
        }

        /**
         * 调用接口失败。
         *
         * @param code 错误码。
         * @param error 错误信息。
         */
        override fun onError(code: Int, error: String?) {
            if (callback != null) callback.onJoinGroupFail(code, error)
        }
    }

    /**
     * Forwards the SDK result of a login to onLoginSuccess or onLoginFail. With a null callback,
     * the result is dropped.
     */
    class LoginCallback(private val callback: AdRequestCallback?) :
        V2TIMCallback {
        override fun onSuccess() {
            if (callback != null) callback.onLoginSuccess()
        }

        override fun onError(code: Int, error: String?) {
            if (callback != null) callback.onLoginFail(code, error)
        }


    }

    /**
     * Turns a sent V2TIMMessage into an ImMessage. The text and priority come from the original
     * request, and every other field is read from the SDK message.
     */
    class SendMessageCallback(
        private val callback: AdRequestCallback?, private val text: String?,
        private val priority: Int  /* 消息优先级 */
    ) : V2TIMValueCallback<V2TIMMessage?> {
        /**
         * 消息发送成功。
         *
         * @param v2TIMMessage 发送成功的消息。
         */
        override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
            // A null message from the SDK still counts as success and is reported with an empty
            // ImMessage.
            if (callback != null) callback.onSendGroupTextMessageSuccess(
                if (v2TIMMessage != null) ImMessage(
                    text,
                    v2TIMMessage.msgID,
                    v2TIMMessage.userID,
                    v2TIMMessage.groupID,
                    v2TIMMessage.nickName,
                    v2TIMMessage.faceUrl,
                    v2TIMMessage.status,
                    v2TIMMessage.timestamp,
                    v2TIMMessage.isSelf,
                    priority,
                    v2TIMMessage.isRead
                ) else ImMessage()
            )
        }

        /**
         * 发送失败。
         *
         * @param code 错误码。
         * @param error 错误信息。
         */
        override fun onError(code: Int, error: String?) {
            if (callback != null) callback.onSendGroupTextMessageFail(code, error)
        }

    }

    /**
     * Relays group events. REST custom data is passed as a system message with its bytes
     * untouched, and members entering or leaving are converted to ImGroupMember with gender -1 and
     * a false flag.
     */
    class GroupEventListener(private val callback: AdRequestCallback?) :
        V2TIMGroupListener() {
        override fun onReceiveRESTCustomData(groupID: String?, customData: ByteArray?) {
            super.onReceiveRESTCustomData(groupID, customData)
            if (callback != null) callback.onSystemMessage(groupID, customData)
        }

        override fun onMemberEnter(groupID: String?, memberList: MutableList<V2TIMGroupMemberInfo>?) {
            super.onMemberEnter(groupID, memberList)
            if (callback != null) {
                // Declared as List but built as an ArrayList, hence the cast when adding.
                val iMMemberList: List<ImGroupMember> = ArrayList()
                // A null memberList yields an empty list that is still delivered. Null userID,
                // nickName or faceUrl become "".
                if (memberList != null) for (v2TIMGroupMemberInfo in memberList) {
                    (iMMemberList as ArrayList<ImGroupMember>).add(
                        ImGroupMember(
                            if (v2TIMGroupMemberInfo.userID != null) v2TIMGroupMemberInfo.userID else "",
                            if (v2TIMGroupMemberInfo.nickName != null) v2TIMGroupMemberInfo.nickName else "",
                            if (v2TIMGroupMemberInfo.faceUrl != null) v2TIMGroupMemberInfo.faceUrl else "",
                            -1,
                            false
                        )
                    )
                }
                callback.onReceiveGroupMemberEnter(groupID, iMMemberList)
            }
        }

        override fun onMemberLeave(groupID: String?, member: V2TIMGroupMemberInfo?) {
            super.onMemberLeave(groupID, member)
            if (callback != null) {
                // A null member is still reported, as an ImGroupMember whose three text fields are
                // all "".
                val nickName = if (member?.nickName != null) member.nickName else ""
                val faceUrl = if (member?.faceUrl != null) member.faceUrl else ""
                callback.onReceiveGroupMemberLeave(
                    groupID, ImGroupMember(
                        if (member?.userID != null) member.userID else "", nickName, faceUrl, -1, false
                    )
                )
            }
        }
    }

    /**
     * Forwards the SDK result of quitting to onQuiteGroupSuccess or onQuiteGroupFail. With a null
     * callback, the result is dropped.
     */
    class QuitGroupCallback(private val callback: AdRequestCallback?) :
        V2TIMCallback {
        override fun onSuccess() {
            if (callback != null) callback.onQuiteGroupSuccess()
        }

        override fun onError(code: Int, error: String?) {
            if (callback != null) callback.onQuiteGroupFail(code, error)
        }
    }
}
