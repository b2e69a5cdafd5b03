/*
 * Receives live-room messages after the dispatcher has decoded them, one method per message kind;
 * every argument may be null.
 */
package videolive.message

import app.chat.model.ImGroupMember
import com.valrifen.bean.im.VideoLiveMessageCouponBean
import com.valrifen.bean.im.VideoLiveMessageGoodsBean
import com.valrifen.bean.im.VideoLiveMessageJoinMemberBean
import com.valrifen.bean.im.VideoLiveMessageStatusBean
import org.json.JSONException

/**
 * onMemberLiked and onMemberJoined get the same bean type and are told apart only by which one is
 * called. A JSONException from onCouponMessage reaches the dispatcher's caller uncaught.
 */
interface VideoLiveMessageCallback {

    /**
     * 文本消息回调
     * */
    fun onTextMessage(msgId: String?, groupId: String?, memberInfo: ImGroupMember?, text: String?)

    /**
     * 商品消息
     * */
    fun onGoodsMessage(goods: VideoLiveMessageGoodsBean?)

    /**
     * 直播状态消息
     * */
    fun onStatusMessage(status: VideoLiveMessageStatusBean?)

    /**
     * 优惠券消息
     * */
    @Throws(JSONException::class)
    fun onCouponMessage(coupon: VideoLiveMessageCouponBean?)

    /**
     * 点赞消息
     * */
    fun onMemberLiked(bean: VideoLiveMessageJoinMemberBean?)

    /**
     * 用户加入直播间消息
     * */
    fun onMemberJoined(bean: VideoLiveMessageJoinMemberBean?)
}
