/*
 * Broadcasts a fixed series of local refresh intents, resets the cart singleton, reloads the
 * unread message count, and finally opens jumpUrl.
 */
package app.account.fragments

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.cart.report.CartManager
import app.constant.IntentKeys
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.message.Message
import com.valrifen.utils.RoutersUtils

object RefreshBroadcaster {
/**
 * 发送常见的刷新广播并执行跳转。
 */
@JvmStatic
fun sendRefreshAndRoute(context: Context, jumpUrl: String) {
    // This first broadcast goes through the manager for the app context from BaseYBMApp, while the
    // rest use the caller's application context.
    LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(Intent(IntentKeys.adCollectHintPopAction))
    LocalBroadcastManager.getInstance(context.applicationContext).sendBroadcast(Intent("action_refresh_recommend"))
    LocalBroadcastManager.getInstance(context.applicationContext).sendBroadcast(Intent(IntentKeys.loginAction))
    LocalBroadcastManager.getInstance(context.applicationContext).sendBroadcast(Intent(IntentKeys.shopNumberAction))
    // The reset runs right away, while LocalBroadcastManager delivers the queued broadcasts later
    // on the main thread.
    CartManager.getInstance().reset()
    LocalBroadcastManager.getInstance(context.applicationContext).sendBroadcast(Intent(IntentKeys.switchUserAction))
    LocalBroadcastManager.getInstance(context.applicationContext).sendBroadcast(Intent(IntentKeys.changeHomeLayoutTypeAction))
    LocalBroadcastManager.getInstance(context.applicationContext).sendBroadcast(Intent(IntentKeys.brandSetAction))
    Message.instance.reloadUnreadCount()
    // Routing comes last, after every broadcast is queued and the unread count reload has been
    // requested.
    RoutersUtils.open(jumpUrl)
}
}
