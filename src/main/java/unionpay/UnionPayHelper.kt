package unionpay

import android.app.Activity
import com.unionpay.UPPayAssistEx

/**
 * Starts a UnionPay payment for a transaction number; mode "00" is the production environment.
 * The result comes back to the activity's onActivityResult under "pay_result".
 */
object UnionPayHelper {
    fun startPay(activity: Activity?, tn: String?, mode: String): Int =
        if (activity == null) UPPayAssistEx.PLUGIN_NOT_FOUND
        else UPPayAssistEx.startPay(activity, null, null, tn, mode)
}
