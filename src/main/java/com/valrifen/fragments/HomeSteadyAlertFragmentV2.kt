package com.valrifen.fragments

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.calvaria.app.bean.NetError
import com.valrifen.activity.AptitudeActivity
import com.valrifen.bean.BaseBean
import com.valrifen.bean.DialInfoBean
import com.valrifen.bean.HomeAlertBean
import com.valrifen.bean.HomeAlertLicenseBean
import com.valrifen.common.AlertDialogBuilder
import com.valrifen.common.BaseActivity
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.message.Message
import com.valrifen.view.DialImageView
import com.fenterio.bean.CustomDialogNewBean
import com.fenterio.fragments.CustomCouponDialogFragment
import com.fenterio.fragments.CustomImageDialogFragment
import com.fenterio.fragments.DialogFragmentManager
import app.net.HttpClient
import app.constant.ApiUrls
import app.viewmodel.HomeAlertViewModel
import analytics.Analytics
import app.home.BaseHomeFragment

/**
 * 稳态弹窗 V2：支持证照弹窗与自定义弹窗（CMS 结构化内容）。
 */
abstract class HomeSteadyAlertFragmentV2 : BaseHomeFragment() {

    private val viewCache = mutableMapOf<Int, View>()
    private var badgeView: TextView? = null
    private var alertEnabled = true
    private var observing = false

    private val viewModel by viewModels<HomeAlertViewModel>()

    /**
     * 首页弹窗的展示策略。
     */
    sealed class AlertStrategy {
        abstract fun showAlert(type: Int, callback: (String?) -> Unit)

        class CustomDialogAlertStrategy(
            private val customDialog: CustomDialogNewBean?,
            private val activity: Activity?
        ) : AlertStrategy() {
            override fun showAlert(type: Int, callback: (String?) -> Unit) {
                // A missing dialog gives style -1, which maps to custom_image, but with no detail
                // no dialog is built and nothing is shown.
                val style = customDialog?.style ?: -1
                // Style ranges: below 70 is an image dialog, 70 to 79 is a coupon dialog, and 80
                // or above shows nothing.
                val bizType = when {
                    style < 70 -> "custom_image"
                    style < 80 -> "custom_coupon"
                    else -> null
                }

                if (bizType == null) {
                    return
                }

                // An empty image or coupon list builds no dialog, so the callback never fires and
                // the alert chain stops here.
                val dialogClass: DialogFragment? = when (bizType) {
                    "custom_image" -> customDialog?.detail?.imageDtos
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { images ->
                            CustomImageDialogFragment.newInstance(images) { callback(type.toString()) }
                        }
                    "custom_coupon" -> customDialog?.detail
                        ?.takeIf { !it.couponDtos.isNullOrEmpty() }
                        ?.let { coupon ->
                            CustomCouponDialogFragment.newInstance(coupon) { callback(type.toString()) }
                        }
                    else -> null
                }

                dialogClass?.let {
                    DialogFragmentManager.showDialog(
                        it, activity, bizType, customDialog?.sceneType ?: ""
                    )
                }
            }
        }

        class LicenseAlertStrategy(
            private val license: HomeAlertLicenseBean?,
            private val context: Context?
        ) : AlertStrategy() {
            override fun showAlert(type: Int, callback: (String?) -> Unit) {
                context?.let {
                    AlertDialogBuilder(it)
                        .cancelable(false)
                        .title(license?.title)
                        .message(license?.msg)
                        .applyDefaultStyle()
                        .withSingleButton("去更新资质", "#00B377") { _, _ ->
                            onLicenseButtonClick()
                        }
                        .show()

                    // The exposure event is sent only for status 1, 2 or 3; a missing status
                    // counts as 0 and sends nothing.
                    getLicenseStatusType(license?.status ?: 0)?.let { trackType ->
                        Analytics.trackEvent("Homepage_Qualification_Popup_Exposure", mapOf("type" to trackType))
                    }
                }
            }

            private fun onLicenseButtonClick() {
                (context as BaseActivity).gotoAtivity(AptitudeActivity::class.java, null)

                getLicenseStatusType(license?.status ?: 0)?.let { trackType ->
                    Analytics.trackEvent("Homepage_Qualification_Popup_Click", mapOf("type" to trackType))
                }
            }

            private fun getLicenseStatusType(status: Int): String? = when (status) {
                1 -> "expire_and_advent"
                2 -> "expire"
                3 -> "advent"
                else -> null
            }
        }
    }

    override fun setBadgeCount(count: Int) {
        // For example, 0 or less hides the badge, 5 shows "5", and 12 shows "9+".
        when {
            count <= 0 -> {
                badgeView?.visibility = View.GONE
            }
            count in 1..9 -> {
                badgeView?.visibility = View.VISIBLE
                badgeView?.text = count.toString()
            } else -> {
                badgeView?.visibility = View.VISIBLE
                badgeView?.text = "9+"
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the registration made in setBadgeView so messages stop reaching this fragment
        // once its view is gone.
        Message.instance.unregister(this)
        clearViewCache()
    }

    fun getTurnTable(iv_dial_suspension: DialImageView) {
        val params = RequestParams.newBuilder()
            .url(ApiUrls.HOME_TURN_TABLE)
            .param("merchantId", HttpClient.getInstance().getMerchantId())
            .build()
        HttpClient.getInstance().request(params, object : BaseResponse<DialInfoBean>() {
            // The dial is hidden on failure, on an unsuccessful response, or when the image URL is
            // empty. A successful response with null data leaves visibility as it was.
            override fun onFailure(error: NetError) {
                super.onFailure(error)
                iv_dial_suspension.visibility = View.GONE
            }

            override fun onSuccess(content: String, bean: BaseBean<DialInfoBean>?, data: DialInfoBean?) {
                if (bean != null && bean.isSuccess) {
                    data?.let { info ->
                        if (!TextUtils.isEmpty(info.appImageUrl)) {
                            iv_dial_suspension.setItemData(info)
                            iv_dial_suspension.visibility = View.VISIBLE
                        } else {
                            iv_dial_suspension.visibility = View.GONE
                        }
                    }
                } else {
                    iv_dial_suspension.visibility = View.GONE
                }
            }
        })
    }

    /**
     * 设置未读消息 badge view。
     *
     * @param badge 未读消息 badge view。
     */
    fun setBadgeView(badge: TextView?) {
        // A null badge keeps the previous badge and does not register for messages.
        badge?.let {
            badgeView = badge
            Message.instance.register(this)
        }
    }

    /**
     * 请求首页弹窗。
     *
     * @param triggerFrom 触发本次请求的弹窗类型，为空时传 "0"。
     */
    fun requestHomeAlert(triggerFrom: String?) {
        // Register the observer only once; each extra registration would show every later alert
        // again and request the next one more than once.
        if (!observing) {
            observeHomeAlert()
        }
        observing = true
        // A null trigger is sent as "0".
        val from = triggerFrom ?: "0"
        viewModel.requestAlert(mapOf("type" to from))
    }

    private fun observeHomeAlert() {
        viewModel.alertLiveData().observe(this) {
            if (it.isSuccess) {
                val data = it.data as HomeAlertBean
                val strategy = when (data.type) {
                    1 -> AlertStrategy.LicenseAlertStrategy(data.license, activity)
                    2 -> AlertStrategy.CustomDialogAlertStrategy(data.cms, activity)
                    else -> null
                }

                // Closing an alert requests the next one, sending the closed alert's type as
                // "type", so alerts are shown one after another. Types other than 1 and 2 show
                // nothing and end the chain.
                strategy?.showAlert(data.type) { from -> requestHomeAlert(from) }
            }
        }
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * 刷新首页弹窗。
     */
    fun refreshHomeAlert() {
        requestHomeAlert(null)
    }

}
