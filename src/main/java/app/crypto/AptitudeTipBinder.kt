package app.crypto

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.AppTracker
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserSessionStore

/**
 * The licence tip bar of the cart: shows the tip saved when the home page read the licence status
 * (empty hides the bar); tapping it opens the licence page.
 */
object AptitudeTipBinder {

    @JvmStatic
    fun bind(activity: Activity?, layout: ConstraintLayout?, tipView: TextView?, pageSource: String?) {
        layout ?: return
        val tip = UserSessionStore.getAptitudeTip()
        if (activity == null || tip.isNullOrEmpty()) {
            layout.visibility = View.GONE
            return
        }
        layout.visibility = View.VISIBLE
        tipView?.text = tip
        layout.setOnClickListener {
            AppTracker.trackMapEvent("action_aptitude_tip_click", hashMapOf("page" to (pageSource ?: "")))
            RoutersUtils.open("ybmpage://aptitude")
        }
    }
}
