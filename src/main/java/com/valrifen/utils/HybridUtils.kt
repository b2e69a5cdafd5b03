/*
 * Parses a JSON product payload into a shared SpellGroupCartViewModel, runs a server
 * pre-settlement check, and opens a route built from the payload. The view model comes from the
 * store held by ViewModelStoreHolder, so every function here gets the same instance.
 * handleRowsJson fills it and calls checkQualification. On success, that function builds the route
 * through buildSpellGroupUrl, either at once or after a dialog.
 */
package com.valrifen.utils

import android.text.TextUtils
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CartGoodsInfo
import com.valrifen.bean.H5JumpSuiXinPinBean
import com.valrifen.bean.SettleBean
import com.valrifen.bean.SpellGroupGoodsItem
import com.valrifen.bean.SpellGroupRecommendGoodsBean
import com.valrifen.common.BaseActivity
import com.valrifen.common.BaseResponse
import com.valrifen.common.CommonDialog2
import com.valrifen.common.RequestParams
import app.constant.ApiUrls
import app.core.ViewModelStoreHolder
import app.net.HttpClient
import app.viewmodel.SpellGroupCartViewModel

private fun checkQualification(
    rowsBean: H5JumpSuiXinPinBean,
    activity: BaseActivity,
) {
    HttpClient.getInstance().request(ApiUrls.groupPurchasePreSettleUrl, buildRequestParams(rowsBean),
        object : BaseResponse<SettleBean>() {
            override fun onSuccess(
                content: String?,
                bean: BaseBean<SettleBean>?,
                settleBean: SettleBean?
            ) {
                // A response that does not report success opens no route.
                if (bean?.isSuccess == true) {
                    // When isShowDialog is 1, the route opens only after the positive button is
                    // pressed, and touching outside does not close the dialog. Any other value
                    // opens the route at once.
                    if (settleBean!!.isShowDialog == 1) {
                        CommonDialog2(activity)
                            .setMessage("\u60a8\u7684\u8d44\u8d28\u5df2\u8fc7\u671f\uff0c\u8bf7\u53ca\u65f6\u66f4\u65b0\uff0c\u4ee5\u514d\u5f71\u54cd\u53d1\u8d27")
                            .setCanceledOnTouchOutside2(false)
                            .addPositiveButton("\u6211\u77e5\u9053\u4e86") { _, _ ->
                                val buildSpellGroupUrl = buildSpellGroupUrl(rowsBean, activity)
                                RoutersUtils.open(buildSpellGroupUrl)
                            }
                            .show()
                    } else {
                        val buildSpellGroupUrl = buildSpellGroupUrl(rowsBean, activity)
                        RoutersUtils.open(buildSpellGroupUrl)
                    }
                }
            }
        })
}
/**
 * Sends the current merchant id, plus the payload's id as skuId and qty as productNum. The same
 * sku and quantity are added again to the route parameters.
 */
private fun buildRequestParams(rowsBean: H5JumpSuiXinPinBean): RequestParams {
    val user = UserUtils.getMerchantId()
    val requestParams = RequestParams()
    requestParams.putEncodedParam("merchantId", user)
    requestParams.putEncodedParam("skuId", rowsBean.id.toString())
    requestParams.putEncodedParam("productNum", rowsBean.qty.toString())
    return requestParams
}
private fun buildSpellGroupUrl(rowsBean: H5JumpSuiXinPinBean, activity: BaseActivity): String {
    val owner = activity
    val factory = SavedStateViewModelFactory(owner.application, owner)
    // The activity only supplies the factory. The instance comes from the shared store, so it is
    // the one handleRowsJson already filled.
    val sharedCartViewModel = ViewModelProvider(
        ViewModelStoreHolder.getInstance().getViewModelStore(), factory
    ).get(SpellGroupCartViewModel::class.java)
    val goodsItem = SpellGroupGoodsItem()
    goodsItem.goodsSelectedCount = rowsBean.qty
    sharedCartViewModel.buySomethingInfo = "" + rowsBean.qty
    goodsItem.skuId = "" + rowsBean.id
    goodsItem.goodsUrl = rowsBean.imageUrl
    goodsItem.goodsTitle = rowsBean.showName
    goodsItem.goodsUnit = rowsBean.productUnit
    goodsItem.goodsPrice = rowsBean.price
    goodsItem.totalPrice = rowsBean.totalAmount
    // Posts the goods item a second time, after the post in handleRowsJson, with the same values.
    sharedCartViewModel.postCartUpdate(
        SpellGroupRecommendGoodsBean(
            ArrayList(),
            goodsItem,
            HashMap(),
            CartGoodsInfo(),
            false
        ), false
    )
    val params = HashMap<String, String>()
    params["tranNo"] = rowsBean.tranNo ?: ""
    params["skuId"] = rowsBean.id.toString()
    params["productNum"] = rowsBean.qty.toString()
    // isPgby is added only when isWhole is 1. Otherwise the key is left out rather than set to
    // "0".
    if (rowsBean.isWhole == 1) {
        params["isPgby"] = "1"
    }
    // Only the exact string "false" gives "0". Null, empty, "False" or any other value gives "1".
    val isSupportOldSxp =
        if (!rowsBean.isSupportOldSxp.isNullOrEmpty() && rowsBean.isSupportOldSxp == "false") "0" else "1"
    params["spType"] = rowsBean.sptype ?: ""
    params["spId"] = rowsBean.spid ?: ""
    params["sId"] = rowsBean.sid ?: ""
    params["shopCode"] = rowsBean.shopCode ?: ""
    params["isSupportOldSxp"] = isSupportOldSxp
    // Passes the map to the view model with a first argument of 0. The view model returns the
    // route that RoutersUtils opens.
    return sharedCartViewModel.buildContinueUrl(0, params)
}


fun handleRowsJson(rowsJson: String, activity: BaseActivity, jumpStatus: Int) {
    val sharedCartViewModel = ViewModelProvider(
        ViewModelStoreHolder.getInstance().getViewModelStore(),
        SavedStateViewModelFactory(activity.application, activity)
    ).get(SpellGroupCartViewModel::class.java)
    try {
        // An empty payload returns before any view model field is set or any request is sent.
        if (TextUtils.isEmpty(rowsJson)) {
            return
        }
        // Malformed JSON throws inside the try and is only printed, so no request is sent.
        val rowsBean = Gson().fromJson(rowsJson, H5JumpSuiXinPinBean::class.java)
        sharedCartViewModel.continueUrl = rowsBean.shopCode ?: ""
        sharedCartViewModel.finishUrl = rowsBean.orgId ?: ""
        sharedCartViewModel.paymentUrl = rowsBean.id.toString()
        sharedCartViewModel.currentPage = rowsBean.isThirdCompany
        // Cleared here and then set to the quantity string below. For example, qty 2 leaves "2".
        sharedCartViewModel.buySomethingInfo = ""
        sharedCartViewModel.selectedSkuId = rowsBean.pId
        sharedCartViewModel.setJumpStatus(jumpStatus)
        val goodsItem = SpellGroupGoodsItem()
        goodsItem.goodsSelectedCount = rowsBean.qty
        sharedCartViewModel.buySomethingInfo = rowsBean.qty.toString()
        goodsItem.skuId = "" + rowsBean.id
        goodsItem.goodsUrl = rowsBean.imageUrl
        goodsItem.goodsTitle = rowsBean.showName
        goodsItem.goodsUnit = rowsBean.productUnit
        goodsItem.goodsPrice = rowsBean.price
        goodsItem.totalPrice = rowsBean.totalAmount
        sharedCartViewModel.postCartUpdate(
            SpellGroupRecommendGoodsBean(
                ArrayList(),
                goodsItem,
                HashMap(),
                CartGoodsInfo(),
                false
            ), false
        )
        // The check runs last, so a failed request leaves the posted goods item in the view model.
        checkQualification(rowsBean, activity)
    } catch (e: Exception) {
        e.printStackTrace()
    }

}
