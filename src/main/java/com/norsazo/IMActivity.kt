/*
 * Base activity that connects a messaging manager to a video-live message dispatcher, leaving the
 * load, fail and quit reactions to subclasses. initIM stores the group id and hands the manager a
 * group callback and a message listener. It also gives the dispatcher the subclass's callback. The
 * group callback runs a chain: after init connect success it calls queryAd, and after login
 * success it calls reportEvent. Join success or a connect, login or join failure ends in a
 * subclass hook, and login and join failures call initSdk again. Received text, raw bytes, system
 * messages and the user's own sent text are all forwarded to the dispatcher.
 */
package com.norsazo

import com.valrifen.common.BaseActivity

import app.chat.model.ImGroupMember
import app.chat.model.ImMessage
import app.tracking.ForwardingListener
import app.chat.tencent.GroupMessageListener
import app.chat.tencent.ImListener
import app.chat.tencent.TencentImManager
import videolive.message.VideoLiveMessageCallback
import videolive.message.VideoLiveMessageDispatcher
import app.log.Logger
import app.util.SpUtils

abstract class IMActivity : BaseActivity() {
    /**
     * Each helper sits in a lazy holder, so one instance serves the whole activity and is shared
     * by every callback.
     */
    private val imCallbackLazy = lazy { ImGroupCallback() }

    private val imMessageCallbackLazy = lazy { ImMessageListener() }

    private val videoLiveMessageCallbackLazy = lazy { VideoLiveMessageDispatcher() }

    /**
     * Read by onLoginSuccess when calling reportEvent, so setGroupId before login changes which
     * group is reported.
     */
    private var groupId: String? = null

    private val videoLiveManager get() = videoLiveMessageCallbackLazy.value

    private val mIMMangerLazy = lazy { ForwardingListener(TencentImManager()) }

    /**
     * Passes adType and a fixed 3 to showAd together with the group callback, which then receives
     * every status event for this activity.
     */
    fun initIM(adType: Int, groupId: String?) {
        this.groupId = groupId
        mIMManger.showAd(this, adType, 3, imCallback)
        mIMManger.fetchConfig(imCallback)
        mIMManger.onAdClicked(imMessageCallback)
        // The subclass's callback may be null, and it is handed to the dispatcher as is.
        videoLiveManager.setCallback(videoLiveMessageCallback)
    }

    abstract val videoLiveMessageCallback: VideoLiveMessageCallback?

    val imCallback get() = imCallbackLazy.value

    private val imMessageCallback get() = imMessageCallbackLazy.value

    val mIMManger get() = mIMMangerLazy.value

    abstract val sig: String?

    fun getGroupId(): String? = groupId

    fun setGroupId(groupId: String?) {
        this.groupId = groupId
    }

    inner class ImGroupCallback : ImListener() {
        override fun onUserSigExpired() {
            super.onUserSigExpired()
        }

        /**
         * System payloads are passed on to the dispatcher as raw bytes.
         */
        override fun onSystemMessage(groupId: String?, bytes: ByteArray?) {
            videoLiveManager.dispatchSystemMessage(groupId, bytes)
        }

        /**
         * A failed init connect ends loading and tells the subclass without calling initSdk again,
         * unlike login and join failures.
         */
        override fun onInitConnectFail(errorCode: Int, errorMsg: String?) {
            super.onInitConnectFail(errorCode, errorMsg)
            dismissProgress()
            onIMLoadFail()
        }

        override fun onInitConnectSuccess() {
            super.onInitConnectSuccess()
            // Reads the saved id and sig with empty defaults, so if nothing was stored, empty
            // strings go to queryAd.
            val userId = SpUtils.getString("im_user_id", "")
            val userSig = SpUtils.getString("im_user_sig", "")
            mIMManger.queryAd(userId, userSig, this)
        }


        override fun onLoginFail(errorCode: Int, errorMsg: String?) {
            super.onLoginFail(errorCode, errorMsg)
            dismissProgress()
            // Calls initSdk again, so a later successful connect restarts the chain at
            // onInitConnectSuccess.
            mIMManger.initSdk(this)
            onIMLoadFail()
        }

        override fun onLoginSuccess() {
            super.onLoginSuccess()
            Logger.d("im login success")
            val userId = SpUtils.getString("im_user_id", "")
            // Uses the groupId current at login time and a fixed literal as the third argument.
            mIMManger.reportEvent(userId, groupId, "xxxx", this)
        }

        override fun onJoinGroupFail(errorCode: Int, errorMsg: String?) {
            super.onJoinGroupFail(errorCode, errorMsg)
            dismissProgress()
            mIMManger.initSdk(this)
            onIMLoadFail()
        }

        /**
         * This is the only path that reports a successful load to the subclass.
         */
        override fun onJoinGroupSuccess() {
            super.onJoinGroupSuccess()
            dismissProgress()
            onIMLoadSuccess()
        }

        override fun onQuiteGroupSuccess() {
            super.onQuiteGroupSuccess()
            onIMQuiteGroupdSuccess()
        }

        override fun onQuiteGroupFail(errorCode: Int, errorMsg: String?) {
            super.onQuiteGroupFail(errorCode, errorMsg)
        }

        override fun onSendGroupTextMessageFail(errorCode: Int, errorMsg: String?) {
            super.onSendGroupTextMessageFail(errorCode, errorMsg)
        }

        /**
         * Re-dispatches the user's own sent text as a group member built from the sender fields.
         * It then reaches the subclass through the same path as received messages.
         */
        override fun onSendGroupTextMessageSuccess(message: ImMessage) {
            super.onSendGroupTextMessageSuccess(message)
            Logger.print("im 个人发送消息成功 text = ${message.getText()}")
            val mGroupMember = ImGroupMember(message.getSenderId(), message.getSenderNickName(), message.getSenderNickName(), 0, true)
            videoLiveManager.dispatchTextMessage(message.getGroupId(), message.getMsgId(), mGroupMember, message.getText())
        }

        override fun onSelfInfoUpdated(vUser: ImGroupMember?) {
            super.onSelfInfoUpdated(vUser)
            Logger.d("im userid = ${vUser?.getUserId()} ${vUser?.getName()} ${vUser?.getNickName()}  ${vUser?.isSelf()}")
        }
    }

    abstract fun onIMQuiteGroupdSuccess()

    abstract fun onIMLoadFail()

    abstract fun onIMLoadSuccess()

    /**
     * Registered by initIM through onAdClicked. It forwards each received group message to the
     * dispatcher after the base handling.
     */
    inner class ImMessageListener : GroupMessageListener() {
        override fun onReceiveGroupTextMessage(
            groupId: String?,
            msgId: String?,
            vUser: ImGroupMember?,
            text: String?
        ) {
            super.onReceiveGroupTextMessage(groupId, msgId, vUser, text)
            videoLiveManager.dispatchTextMessage(groupId, msgId, vUser, text)
        }

        override fun onReceiveGroupTextMessageBytes(
            groupId: String?,
            msgId: String?,
            vUser: ImGroupMember?,
            text: ByteArray?
        ) {
            super.onReceiveGroupTextMessageBytes(groupId, msgId, vUser, text)
            // Byte payloads go to checkRawMessage rather than dispatchTextMessage.
            videoLiveManager.checkRawMessage(groupId, msgId, vUser, text)
        }
    }
}
