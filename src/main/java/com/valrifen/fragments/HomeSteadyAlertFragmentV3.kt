package com.valrifen.fragments

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.account.fragments.HomeComponentFragment
import app.analytics.AppTracker
import app.constant.ApiUrls
import app.net.HttpClient
import app.viewmodel.HomeAlertViewModel
import com.calvaria.app.bean.NetError
import com.fenterio.fragments.CustomCouponDialogFragment
import com.fenterio.fragments.CustomImageDialogFragment
import com.fenterio.fragments.DialogFragmentManager
import com.valrifen.activity.AptitudeActivity
import com.valrifen.bean.BaseBean
import com.valrifen.bean.DialInfoBean
import com.valrifen.bean.HomeAlertBean
import com.valrifen.bean.HomeAlertLicenseBean
import com.valrifen.common.BaseActivity
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.message.Message
import com.valrifen.view.DialImageView

/**
 * 稳态弹窗 V3：首页弹窗（证照弹窗、自定义弹窗）依次展示，右侧悬浮转盘，以及消息 badge。
 * The page's content arrives through onContentCreated; the alerts are requested after it.
 */
abstract class HomeSteadyAlertFragmentV3 : HomeComponentFragment() {

    private val viewCache = mutableMapOf<Int, View>()
    private var badgeView: TextView? = null
    private var observing = false
    private var alertVisible = false
    private var dialVisible = false
    private var dialInfo: DialInfoBean? = null

    private val alertViewModel by viewModels<HomeAlertViewModel>()

    /** The page content has been created; content is the loading page's message. */
    abstract fun onContentCreated(content: String?)

    /** The fragment became visible (true) or hidden (false) to the user. */
    open fun onUserVisibleChanged(isVisible: Boolean) {
    }

    /** The first time the page content exists the home alerts are requested (type "0"). */
    override fun onDataReceived(msg: String?) {
        onContentCreated(msg)
        if (!observing) requestHomeAlert(null)
    }

    override fun onVisibleChanged(visibleToUser: Boolean) {
        super.onVisibleChanged(visibleToUser)
        onUserVisibleChanged(visibleToUser && userVisibleHint && isVisible)
    }

    override fun onUnreadCountChanged(unreadCount: Int) {
        // For example, 0 or less hides the badge, 5 shows "5", and 12 shows "9+".
        when {
            unreadCount <= 0 -> badgeView?.visibility = View.GONE
            unreadCount <= 9 -> {
                badgeView?.visibility = View.VISIBLE
                badgeView?.text = unreadCount.toString()
            }
            else -> {
                badgeView?.visibility = View.VISIBLE
                badgeView?.text = "9+"
            }
        }
    }

    /**
     * 设置未读消息 badge view。A null badge keeps the previous one.
     */
    fun setBadgeView(badge: TextView?) {
        badge ?: return
        badgeView = badge
        Message.instance.addListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Message.instance.removeListener(this)
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    fun isAlertVisible(): Boolean = alertVisible

    fun isDialVisible(): Boolean = dialVisible

    fun setDialVisible(visible: Boolean) {
        dialVisible = visible
    }

    /** The dial data shown by the floating dial, or null. */
    fun getDialSuspension(): DialInfoBean? = dialInfo

    fun resetDialState() {
        dialVisible = false
        dialInfo = null
    }

    /**
     * Loads the big-wheel entry: with an image it is bound to the dial and the container shows
     * (unless an alert is on screen); a failure, an unsuccessful reply or no image hides it.
     */
    fun loadDialSuspension(dial: DialImageView, container: View) {
        val params = RequestParams.builder()
            .setUrl(ApiUrls.bigWheelFrameUrl)
            .addParam("merchantId", HttpClient.getInstance().getMerchantId())
            .build()
        HttpClient.getInstance().request(params, object : BaseResponse<DialInfoBean>() {
            override fun onFailure(error: NetError) {
                super.onFailure(error)
                hideDial(container)
            }

            override fun onSuccess(content: String?, bean: BaseBean<DialInfoBean>?, data: DialInfoBean?) {
                if (bean != null && bean.isSuccess && data != null && !TextUtils.isEmpty(data.appImageUrl)) {
                    dialInfo = data
                    dialVisible = true
                    dial.setItemData(data)
                    container.visibility = if (alertVisible) View.GONE else View.VISIBLE
                } else {
                    hideDial(container)
                }
            }
        })
    }

    private fun hideDial(container: View) {
        dialVisible = false
        container.visibility = View.GONE
    }

    /**
     * 请求首页弹窗。
     *
     * @param triggerFrom 触发本次请求的弹窗类型，为空时传 "0"。
     */
    fun requestHomeAlert(triggerFrom: String?) {
        // The observer is registered once; a second one would show every later alert twice.
        if (!observing) {
            observing = true
            alertViewModel.homeAlertResult.observe(this) { onHomeAlert(it) }
        }
        alertViewModel.loadHomeAlert(mapOf("type" to (triggerFrom ?: "0")))
    }

    /** Requests the next home alert after the one of this type (null for the first). */
    fun refreshAlert(triggerFrom: String?) {
        requestHomeAlert(triggerFrom)
    }

    /**
     * Type 1 shows the licence alert, type 2 the custom (image or coupon) dialog. Closing a custom
     * dialog requests the next alert with the closed alert's type, so alerts come one after
     * another; other types end the chain.
     */
    private fun onHomeAlert(response: BaseBean<HomeAlertBean>?) {
        if (response == null || !response.isSuccess) return
        val data = response.data ?: return
        when (data.type) {
            1 -> showLicenseAlert(data.license)
            2 -> showCustomDialog(data) {
                alertVisible = false
                requestHomeAlert(data.type.toString())
            }
        }
    }

    private fun showCustomDialog(data: HomeAlertBean, onClosed: () -> Unit) {
        val customDialog = data.cms ?: return
        // Styles below 70 are image dialogs, 70 to 79 coupon dialogs; others show nothing.
        val dialog: DialogFragment? = when {
            customDialog.style < 70 -> customDialog.detail?.imageDtos?.takeIf { it.isNotEmpty() }?.let {
                CustomImageDialogFragment.newInstance(data, it.toMutableList(), onClosed, this)
            }
            customDialog.style < 80 -> customDialog.detail?.takeIf { !it.couponDtos.isNullOrEmpty() }?.let {
                CustomCouponDialogFragment.newInstance(data, it, onClosed, this)
            }
            else -> null
        }
        dialog ?: return
        val tag = if (customDialog.style < 70) "custom_image" else "custom_coupon"
        alertVisible = true
        DialogFragmentManager.showDialogFragment(dialog, activity, tag, customDialog.sceneType ?: "")
    }

    private fun showLicenseAlert(license: HomeAlertLicenseBean?) {
        val context: Context = activity ?: return
        val trackType = when (license?.status ?: 0) {
            1 -> "expire_and_advent"
            2 -> "expire"
            3 -> "advent"
            else -> null
        }
        alertVisible = true
        AlertDialog.Builder(context)
            .setCancelable(false)
            .setTitle(license?.title)
            .setMessage(license?.msg)
            .setPositiveButton("去更新资质") { _, _ ->
                (context as? BaseActivity)?.gotoAtivity(AptitudeActivity::class.java, null)
                trackType?.let { AppTracker.trackMapEvent("Homepage_Qualification_Popup_Click", hashMapOf("type" to it)) }
            }
            .setOnDismissListener { alertVisible = false }
            .show()
        // The exposure is sent only for status 1, 2 or 3.
        trackType?.let { AppTracker.trackMapEvent("Homepage_Qualification_Popup_Exposure", hashMapOf("type" to it)) }
    }
}
