/*
 * Applies app-wide handling to every decoded response bean. Error codes are acted on first, on the
 * caller's thread: one code logs the user out and another asks for a server time resync. The
 * bean's message toast and any attached dialog are then posted to the main thread. Each dialog is
 * routed by its style range to a toast, an AlertDialogAPi, CommonDialogView or a fragment dialog.
 * The only shared state is currentDialog, which stops the same dialog from being shown twice in a
 * row.
 */
package app.net

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.arch.core.executor.ArchTaskExecutor
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CommonDialog
import com.valrifen.common.AlertDialogAPi
import com.valrifen.common.CommonDialogView
import com.valrifen.common.CouponTracker
import app.common.support.ServerTimeSync
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.RoutersUtils
import com.fenterio.fragments.DialogFragmentManager
import app.log.Logger

object DialogHandler {
    /**
     * Holds the AlertDialogAPi created for styles above 10 and below 40. It is read and replaced
     * only inside showDialog, which runs only from the main-thread task posted by handleResponse.
     */
    private var currentDialog: AlertDialogAPi? = null

    /**
     * 处理base bean 中的code 值，便于全局处理
     *
     * @return 说明已经处理了response
     */
    @SuppressLint("RestrictedApi")
    fun handleResponse(bean: BaseBean<*>?): Boolean {
        // A null bean returns false with no side effects.
        bean ?: return false

        return try {
            // This runs synchronously before the post, so its exceptions are caught below and give
            // false. Exceptions thrown later inside dispatchBean happen on the main thread and are
            // not caught here.
            handleErrorCode(bean.code);
            ArchTaskExecutor.getMainThreadExecutor().execute {
                dispatchBean(bean)
            }
            // True means the bean was queued for dispatch, even if it carries no message or
            // dialog.
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 根据错误码，做相应的处理
     */
    private fun handleErrorCode(errorCode: Int) {
        // Every other code is ignored here.
        when (errorCode) {
            90000 -> RoutersUtils.logout()
            10006 -> {
                Logger.debug("时间戳错误，更新时间")
                ServerTimeSync.getInstance().requestSync() //更新下服务器时间
            }
        }
    }


    /**
     * 分发bean ，处理message 和 dialog弹窗
     */
    private fun dispatchBean(bean: BaseBean<*>?) {
        // Code 1000 suppresses only the toast. For example, code 1000 with msg "x" shows no toast,
        // but its dialog is still processed.
        if (!TextUtils.isEmpty(bean?.msg) && bean?.code != 1000) {
            ToastUtils.showShort(bean?.msg)
        }

        // 如果有dialog ，则显示
        bean?.dialog?.let {
            showDialog(it)
        }
    }


    private fun showDialog(dialog: CommonDialog?) {
        dialog ?: return
        // The route opens before the style check. So it opens even for toast-only styles and for
        // styles of 80 and above, which match no branch below.
        if (!TextUtils.isEmpty(dialog.action)) {
            RoutersUtils.open(dialog.action)
        }
        when {
            //10及以下不弹窗，只提示msg
            dialog.style <= 10 -> {
                if (!TextUtils.isEmpty(dialog.msg)) {
                    ToastUtils.showShort(dialog.msg)
                }
            }
            //10-40的弹窗
            dialog.style < 40 -> {
                BaseYBMApp.getApp().currActivity ?: return

                //判断是否上个窗口和这个窗口一样，如果一样就不弹出了，先这样处理
                if (currentDialog != null && currentDialog!!.isShowingSafe) {
                    if (dialog == currentDialog!!.commonDialog) {
                        Logger.debug("和上个窗口一样就不弹出了吧-------")
                        return
                    } else {
                        Logger.debug("我们不一样，那弹出了吧-------")
                    }
                }

                // A showing but different dialog is dismissed, so at most one AlertDialogAPi from
                // this handler is open at a time.
                currentDialog?.dismiss()
                currentDialog = null
                currentDialog = AlertDialogAPi(BaseYBMApp.getApp().currActivity)
                currentDialog!!.showCommonDialog(dialog)
            }
            //40-50的弹窗
            dialog.style < 50 -> {

                CommonDialogView.show(dialog)

            }

            //50-70的弹窗
            dialog.style < 70 -> {
                DialogFragmentManager.showDialog(BaseYBMApp.getApp().currActivity,"custom_image",dialog);
            }

            //70-80 代金券弹窗
            dialog.style < 80 -> {
                DialogFragmentManager.showDialog(BaseYBMApp.getApp().currActivity,"custom_coupon",dialog);
            }

        }

        // Tracking covers the CommonDialogView branch and both fragment branches, styles from 40
        // up to but not including 80.
        if (40 <= dialog.style && dialog.style < 80) {
            CouponTracker.trackSimpleEvent(dialog.sceneType)
        }
    }
}
