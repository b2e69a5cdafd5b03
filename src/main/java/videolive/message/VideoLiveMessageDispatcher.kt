/*
 * Decodes incoming live-room messages and routes each to a VideoLiveMessageCallback. System
 * messages arrive as UTF-8 JSON bytes keyed by a message type. Text messages are either typed JSON
 * for joins and likes or plain chat text. Each decoded bean is stamped with the group id before
 * delivery, and with no callback set, messages are decoded but dropped.
 */
package videolive.message

import android.text.TextUtils
import app.chat.model.ImGroupMember
import com.google.gson.Gson
import com.valrifen.bean.im.VideoLiveMessageCouponBean
import com.valrifen.bean.im.VideoLiveMessageGoodsBean
import com.valrifen.bean.im.VideoLiveMessageJoinMemberBean
import com.valrifen.bean.im.VideoLiveMessageStatusBean
import app.log.Logger
import org.json.JSONObject

class VideoLiveMessageDispatcher {

    private var callback: VideoLiveMessageCallback? = null

    constructor()
    constructor(videoLiveMessageCallback: VideoLiveMessageCallback?) {
        this.callback = videoLiveMessageCallback
    }

    /**
     * 分发系统消息
     * */
    fun dispatchSystemMessage(groupId: String?, data: ByteArray?) {
        if (!TextUtils.isEmpty(groupId) && data != null) {
            val json = String(data, Charsets.UTF_8)
            Logger.tag("onReceiveCustomSystemMessage").log(json)
            val jsonObject = JSONObject(json)
            // The lower-case key is read only when MessageType is absent, and get throws
            // JSONException if that key is missing too. That exception, like one from invalid
            // JSON, is not caught here.
            var type = jsonObject.opt("MessageType")
            if (type == null) {
                type = jsonObject.get("messageType")
            }
            // A type outside these three is ignored.
            if (type == "liveStatus") {
                val message = Gson().fromJson<VideoLiveMessageStatusBean>(json, VideoLiveMessageStatusBean::class.java)
                message.groupId = groupId
                callback?.onStatusMessage(message)
            } else if (type == "couponMsg") {
                val message = Gson().fromJson<VideoLiveMessageCouponBean>(json, VideoLiveMessageCouponBean::class.java)
                message.groupId = groupId
                callback?.onCouponMessage(message)
            } else if (type == "productMsg") {
                val message = Gson().fromJson<VideoLiveMessageGoodsBean>(json, VideoLiveMessageGoodsBean::class.java)
                message.groupId = groupId
                callback?.onGoodsMessage(message)
            }
        }
    }

    /**
     * 分发文本消息
     * */
    fun dispatchTextMessage(msgId: String?, groupId: String?, memberInfo: ImGroupMember?, text: String?) {
        Logger.debug("im text= $text")
        var type: String? = null
        try {
            // Any parse failure, including non-JSON chat text, leaves type null, which sends the
            // text to onTextMessage.
            type = JSONObject(text).getString("MessageType")
        } catch (e: Exception) {
            Logger.debug("im $e")
        }

        if (!TextUtils.isEmpty(type)) {
            val bean = Gson().fromJson(text, VideoLiveMessageJoinMemberBean::class.java)
            if (bean != null) {
                bean.groupId = groupId
                bean.msgId = msgId
                bean.memberInfo = memberInfo
                // A typed message other than joinMember or memberLiked is parsed but delivered to
                // nobody.
                if (type == "joinMember") {
                    // 用户进入
                    callback?.onMemberJoined(bean)
                } else if (type == "memberLiked") {
                    // 点赞
                    callback?.onMemberLiked(bean)
                }
            }
        } else {
            callback?.onTextMessage(msgId, groupId, memberInfo, text)
        }
    }

    fun checkRawMessage(msgId: String?, groupId: String?, memberInfo: ImGroupMember?, data: ByteArray?) {
        // 原始字节消息不做分发
        if (!TextUtils.isEmpty(msgId)) {
            TextUtils.isEmpty(groupId)
        }
    }

    /**
     * Replaces the callback used by later dispatches; null stops delivery.
     */
    fun setCallback(callback: VideoLiveMessageCallback?) {
        this.callback = callback
    }
}
