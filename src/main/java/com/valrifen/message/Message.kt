package com.valrifen.message

import android.view.View
import android.widget.TextView
import app.constant.ApiUrls
import app.net.HttpClient
import com.valrifen.bean.BaseBean
import com.valrifen.bean.HasMsgBean
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.utils.RoutersUtils

/**
 * The count of unread messages of the message centre: loaded from the backend, changed as
 * messages come and are read, and handed to the screens that show it as a badge.
 */
object Message {

    fun interface UnreadListener {
        fun onUnreadCountChanged(count: Int)
    }

    fun interface OnCountChangeListener {
        fun onCountChanged(count: Int)
    }

    fun interface OnUnreadChangeListener {
        fun onUnreadChange(unreadNum: Int)
    }

    @JvmField
    val instance: Message = this

    private val listeners = LinkedHashSet<Any>()

    var unreadCount = 0
        private set

    fun addListener(listener: Any) {
        listeners.add(listener)
        notify(listener)
    }

    fun removeListener(listener: Any) {
        listeners.remove(listener)
    }

    /** Adds a screen that listens for the count; anything else is ignored. */
    fun register(owner: Any) {
        if (owner is UnreadListener || owner is OnCountChangeListener || owner is OnUnreadChangeListener) addListener(owner)
    }

    fun unregister(owner: Any) = removeListener(owner)

    fun increment() = setCount(unreadCount + 1)

    fun decrement() = setCount(unreadCount - 1)

    private fun setCount(count: Int) {
        unreadCount = if (count < 0) 0 else count
        listeners.toList().forEach { notify(it) }
    }

    private fun notify(listener: Any) {
        when (listener) {
            is UnreadListener -> listener.onUnreadCountChanged(unreadCount)
            is OnCountChangeListener -> listener.onCountChanged(unreadCount)
            is OnUnreadChangeListener -> listener.onUnreadChange(unreadCount)
        }
    }

    @JvmStatic
    fun reloadUnreadCount() {
        val params = RequestParams.builder()
            .setUrl(ApiUrls.findUnReadCountUrl)
            .addParam("merchantId", HttpClient.getInstance().merchantId)
            .build()
        HttpClient.getInstance().request(params, object : BaseResponse<HasMsgBean>() {
            override fun onSuccess(content: String?, bean: BaseBean<HasMsgBean>?, data: HasMsgBean?) {
                if (bean != null && bean.isSuccess && data != null) setCount(data.unReadCount)
            }
        })
    }

    @JvmStatic
    fun openMessageCenter() {
        RoutersUtils.open("ybmpage://msgcenteractivity")
    }

    @JvmStatic
    fun openMessage() = openMessageCenter()

    /**
     * Shows the count in the small badge, or "99+" in the wide one above 99; none when 0.
     */
    @JvmStatic
    fun bindBadge(count: Int, badge: TextView?, badgeMore: TextView?) {
        badge?.visibility = if (count in 1..99) View.VISIBLE else View.GONE
        badge?.text = count.toString()
        badgeMore?.visibility = if (count > 99) View.VISIBLE else View.GONE
        badgeMore?.text = "99+"
    }

    @JvmStatic
    fun showCount(count: Int, badge: TextView?, badgeMore: TextView?) = bindBadge(count, badge, badgeMore)

    @JvmStatic
    fun showUnread(count: Int, badge: TextView?, badgeMore: TextView?) = bindBadge(count, badge, badgeMore)

    /** One badge: the count, "99+" above 99, hidden when 0. */
    @JvmStatic
    fun bindBadgeText(count: Int, badge: TextView?) {
        badge?.visibility = if (count > 0) View.VISIBLE else View.GONE
        badge?.text = if (count > 99) "99+" else count.toString()
    }
}
