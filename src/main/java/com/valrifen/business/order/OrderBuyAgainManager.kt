/*
 * Runs a "buy again" flow for an order: it asks the server for the stock state of the order's
 * products, then adds the available ones to the cart, shows a dialog, or opens a page, depending
 * on the returned code. The public entry points show the current activity's progress indicator and
 * call requestStockState, which disables the triggering TextView until the reply arrives. When
 * products go to the cart, a second request posts them as JSON and, on success, announces the cart
 * change. Every network callback dismisses the progress indicator.
 */
package com.valrifen.business.order

import android.content.Intent
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cart.CartSync
import app.constant.ApiUrls
import app.constant.IntentKeys
import app.net.HttpClient
import com.google.gson.Gson
import com.calvaria.app.bean.NetError
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.bean.BaseBean
import com.valrifen.bean.EmptyBean
import com.valrifen.bean.OrderActionBean
import com.valrifen.bean.OrderBuyAgainProduct
import com.valrifen.bean.OrderStockState
import com.valrifen.common.BaseActivity
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.common.util.Abase
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserSessionStore
import com.valrifen.view.BuyAgainCantBuyBottomDialog
import com.valrifen.view.OrderBuyAgainDialog
import com.valrifen.xyyreport.page.order.ChangeCartUtil
import java.util.ArrayList
import java.util.LinkedHashMap

class OrderBuyAgainManager {
    companion object {
        /**
         * Does nothing when the app has no current activity; otherwise it casts that activity to
         * BaseActivity to hide its progress.
         */
        private fun dismissCurrentActivityProgress() {
            if (BaseYBMApp.getApp().currActivity != null) {
                (BaseYBMApp.getApp().currActivity as BaseActivity).dismissProgress()
            }
        }

        private fun addProductsToCart(parcelableArrayList: ArrayList<OrderBuyAgainProduct>?, orderNo: String?) {
            val currentActivity = Abase.getCurrentActivity()
            val params = LinkedHashMap<String, String>()
            // ChangeCartUtil fills a map from the current activity, and every entry it returns is
            // copied into the request before the order fields.
            val qtMap = ChangeCartUtil.addQtDataToParams(currentActivity, params)
            val requestParams = RequestParams()
            if (qtMap != null) {
                for ((key, value) in qtMap) {
                    requestParams.putEncodedParam(key, value)
                }
            }
            // The product list is sent as a single JSON string under availableWareList; a null
            // list is passed to Gson unchanged.
            val parseArray = Gson().toJson(parcelableArrayList)
            requestParams.putEncodedParam("orderNo", orderNo ?: "")
            requestParams.putEncodedParam("availableWareList", parseArray)
            HttpClient.getInstance().post(ApiUrls.orderProductCartAddUrl, requestParams, object : BaseResponse<EmptyBean>() {
                override fun onSuccess(content: String, obj: BaseBean<EmptyBean>, bean: EmptyBean?) {
                    dismissCurrentActivityProgress()
                    // The progress is dismissed before checking the result, so it also goes away
                    // when the server reports failure. Cart listeners and the cart-count broadcast
                    // fire only on success.
                    if (obj.isSuccess) {
                        CartSync.notifyCartChanged()
                        LocalBroadcastManager.getInstance(BaseYBMApp.getAppContext()).sendBroadcast(Intent(IntentKeys.cartNumChangedAction))
                    }
                }

                override fun onFailure(error: NetError) {
                    dismissCurrentActivityProgress()
                }

            })
        }

        /**
         * Disables the TextView for the whole round trip, which blocks repeated taps, and
         * re-enables it in both callbacks.
         */
        private fun requestStockState(textView: TextView, orderNo: String?, skuId: String?, count: String?) {
            textView.setEnabled(false)
            val user = UserSessionStore.getMerchantId()
            val requestParams = RequestParams()
            requestParams.putEncodedParam("merchantId", user)
            requestParams.putEncodedParam("orderNo", orderNo ?: "")
            requestParams.putEncodedParam("skuId", skuId ?: "")
            requestParams.putEncodedParam("productQuantity", count ?: "")
            HttpClient.getInstance().post(ApiUrls.getOrderStockStateUrl, requestParams, object : BaseResponse<OrderStockState>() {
                override fun onFailure(error: NetError) {
                    dismissCurrentActivityProgress()
                    textView.setEnabled(true)
                }

                override fun onSuccess(s: String?, bean: BaseBean<OrderStockState>?, state: OrderStockState?) {
                    dismissCurrentActivityProgress()
                    if (bean != null) {
                        if (bean.isSuccess && state != null) {
                            // A null stockCode becomes an empty string, which matches no branch,
                            // so nothing happens except re-enabling the view. Any code other than
                            // "1" to "4" is likewise ignored.
                            when (state.stockCode ?: "") {
                                //1 全部加入购物车
                                "1" -> addProductsToCart(state.availableWareList, orderNo)
                                //2 部分可购买(弹窗提示)
                                "2" -> {
                                    // The dialog receives mode 2 and the unavailable products.
                                    // Only its right button adds the available ones to the cart.
                                    val dialog = OrderBuyAgainDialog(textView.context, state.message ?: "", 2, state.noAvailableWareList)
                                    dialog?.setLeftClickListener {
                                        it.dismiss()
                                    }
                                    dialog.setRightClickListener {
                                        addProductsToCart(state.availableWareList, orderNo)
                                        it.dismiss()
                                    }
                                    dialog?.show()
                                }
                                //3 无可购买商品(弹窗提示)
                                "3" -> {
                                    // A single unavailable product gets a bottom dialog for that
                                    // item; zero, several, or a null list fall through to the
                                    // general dialog below.
                                    if (state.noAvailableWareList != null && state.noAvailableWareList?.size == 1) {
                                        val bean = state.noAvailableWareList?.get(0)
                                        val dialog = BuyAgainCantBuyBottomDialog(textView.context, bean)
                                        dialog.show()
                                    } else {
                                        // Here the dialog uses mode 1, and its right button opens
                                        // a route instead of adding anything to the cart.
                                        val dialog = OrderBuyAgainDialog(textView.context, state.message ?: "", 1, state.noAvailableWareList)
                                        dialog?.setLeftClickListener {
                                            it.dismiss()
                                        }
                                        dialog.setRightClickListener {
                                            RoutersUtils.open("ybmpage://main/0")
                                            it.dismiss()
                                        }
                                        dialog?.show()
                                    }
                                }
                                //4 跳商品详情
                                "4" -> {
                                    // The product id is used only when exactly one product is
                                    // available. For example, a list of two gives an empty id, so
                                    // the detail route is opened with an empty productId.
                                    val id = if (state.availableWareList != null && state.availableWareList?.size == 1) {
                                        val product = state.availableWareList?.get(0)
                                        product?.skuId ?: ""
                                    } else ""
                                    RoutersUtils.open("ybmpage://productdetail?${IntentKeys.productId}=$id")
                                }
                            }
                        }
                    }
                    // Runs for every successful reply, including a null bean or a failed result.
                    // Dialog buttons call addProductsToCart later, after the view is already
                    // enabled.
                    textView.setEnabled(true)
                }

            })
        }

        private fun showCurrentActivityProgress() {
            if (BaseYBMApp.getApp().currActivity != null) {
                (BaseYBMApp.getApp().currActivity as BaseActivity).showProgress()
            }
        }

        /**
         * Checks the whole order by passing empty skuId and quantity, so the server decides which
         * of the order's products are available.
         */
        fun buyAgain(textView: TextView, bean: OrderActionBean) {
            showCurrentActivityProgress()
            //查询再次购买状态
            requestStockState(textView, bean.orderNo, "", "")
        }

        /**
         * Checks one product of an order with the given quantity; null arguments are sent as empty
         * strings.
         */
        fun checkStockState(textView: TextView, orderNo: String?, skuId: String?, count: String?) {
            showCurrentActivityProgress()
            requestStockState(textView, orderNo, skuId, count)
        }
    }
}
