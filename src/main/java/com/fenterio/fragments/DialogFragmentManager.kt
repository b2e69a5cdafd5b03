/*
 * Decides whether to show a coupon or custom-image dialog for a CommonDialog, and then attaches it
 * to the activity. When the CommonDialog carries couponDialogData, showDialog builds a coupon
 * dialog directly from it. Otherwise it requests the dialog detail and shows the fragment that
 * matches the tag, but only if the response has images or coupons. showDialogFragment replaces any
 * fragment with the same tag, runs the show transaction at once, and reports every dismissal to
 * CouponTracker. The activity is checked again before showing, because the response arrives later.
 */
package com.fenterio.fragments

import android.app.Activity
import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.calvaria.app.bean.NetError
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CommonDialog
import com.valrifen.common.BaseResponse
import com.valrifen.common.CouponTracker
import com.valrifen.common.RequestParams
import com.valrifen.utils.UserUtils
import com.fenterio.bean.CustomDialogBean
import com.fenterio.bean.convertToCustomDialogBean
import app.constant.ApiUrls
import app.net.HttpClient

/**
 *
 * 卡券弹框管理
 *
 *
 */

object DialogFragmentManager {

    /**
     * Beginning a show transaction after the state is saved would throw IllegalStateException on
     * commit. This check ensures showing only happens on a live FragmentActivity whose state is
     * not yet saved.
     */
    private fun isActivityAvailable(activity: Activity?): Boolean {
        // 检查 Activity 是否有效
        return activity != null && activity is FragmentActivity && !activity.isFinishing && !activity.isDestroyed && !activity.supportFragmentManager.isStateSaved
    }

    /**
     * This request only decides whether there is anything to show. A CustomImageDialogFragment
     * built by create requests the same detail again when its view is created.
     */
    private fun getIsHaveData(activity: Activity?, tag: String, commonDialog: CommonDialog) {
        val requestParams = RequestParams()
        requestParams.putEncodedParam("merchantId", UserUtils.getMerchantId())
        requestParams.putEncodedParam("pageId", commonDialog.pageId)
        HttpClient.getInstance()
            .request(ApiUrls.DIALOG_DETAIL_URL, requestParams, object : BaseResponse<CustomDialogBean>() {

                override fun onSuccess(content: String, bean: BaseBean<CustomDialogBean>?, t: CustomDialogBean?) {
                    if (bean?.isSuccess() != true) {
                        return;
                    }
                    var fragment: DialogFragment? = null
                    // Any tag other than "custom_image" or "custom_coupon" leaves fragment null,
                    // so nothing is shown.
                    if (tag == "custom_image") {
                        val customImages = t?.detail?.imageDtos
                        if (customImages.isNullOrEmpty()) {
                            return
                        }
                        fragment = CustomImageDialogFragment.create(commonDialog.pageId, commonDialog.sceneType)
                    } else if (tag == "custom_coupon") {
                        val couponList = t?.detail?.couponDtos
                        if (couponList.isNullOrEmpty()) {
                            return
                        }
                        fragment = CustomCouponDialogFragment.createFragment(commonDialog.pageId, commonDialog.sceneType)
                    }
                    val newFragment = fragment ?: return
                    // The activity may have finished while the request was pending.
                    // showDialogFragment checks it again before committing.
                    showDialogFragment(newFragment, activity, tag, commonDialog.sceneType)
                }

                // Failures are ignored, so no dialog appears.
                override fun onFailure(error: NetError) {

                }
            })
    }

    fun showDialog(activity: Activity?, dialogTag: String, commonDialog: CommonDialog?) {
        // 检查 Activity 是否有效
        if (!isActivityAvailable(activity)) {
            return
        }

        // A null sceneType blocks both paths. pageId is not checked.
        if (commonDialog == null || commonDialog.sceneType == null) {
            return
        }

        // With embedded data, no request is made and dialogTag is not examined: a coupon dialog is
        // built whatever the tag is.
        val couponDialogData = commonDialog.couponDialogData
        if (couponDialogData == null) {
            getIsHaveData(activity, dialogTag, commonDialog)
        } else {
            val customCouponDialogFragment =
                CustomCouponDialogFragment.createFragment(
                    commonDialog.pageId,
                    commonDialog.sceneType,
                    couponDialogData.convertToCustomDialogBean()
                )
            showDialogFragment(customCouponDialogFragment, activity, dialogTag, commonDialog.sceneType)
        }
    }

    fun showDialogFragment(newDialogFragment: DialogFragment, activity: Activity?, tag: String, sceneType: String) {
        // 检查 Activity 是否有效
        if (!isActivityAvailable(activity)) {
            return
        }

        // 获取 FragmentManager 并开始事务
        val transaction = (activity as FragmentActivity).supportFragmentManager.beginTransaction()
        // 检查是否已经存在该 DialogFragment
        val existingFragment = activity.supportFragmentManager.findFragmentByTag(tag)
        // The old fragment is removed in the same transaction that shows the new one, so only one
        // dialog per tag remains.
        if (existingFragment != null) {
            // 如果存在，移除现有的
            transaction.remove(existingFragment)
        }
        // 显示新的 DialogFragment
        newDialogFragment.show(transaction, tag)
        // Running the transaction immediately lets the fragment create its dialog, so that
        // newDialogFragment.dialog below is normally non-null. Without it, the listener could be
        // skipped.
        activity.supportFragmentManager.executePendingTransactions()

        // This replaces the dismiss listener that DialogFragment installs on its dialog. It
        // forwards to onDismiss so the fragment still handles dismissal, then tracks a close for
        // every dismissal, whatever its cause.
        newDialogFragment.dialog?.setOnDismissListener {
            newDialogFragment.onDismiss(it)
            onDialogDismiss(sceneType, it)
        }
    }

    private fun onDialogDismiss(sceneType: String, dialog: DialogInterface?) {
        CouponTracker.trackCloseAction(sceneType)
    }

}
