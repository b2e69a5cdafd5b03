/*
 * Keeps product list adapters in sync with server-side pricing and with bundle purchase state, and
 * starts checkout for bundles. Price lookups send comma-joined SKU ids to the in-hand price
 * endpoint, write the returned price into each matching row's showPriceAfterDiscount, then notify
 * the adapter. Bundle flows run in a chain. checkCombinedProductNum validates one item's quantity
 * against the cart endpoint and, on success, calls getAdditionalPurchaseInfo or
 * getGroupPurchaseInfo to re-query bundle totals. Those calls then merge the results back into the
 * shared GroupPurchaseInfo and refresh the adapter. preSettle reads the resulting newQty and
 * selectStatus values to build the settle request.
 */
package com.valrifen.utils

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.bean.NetError
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.activity.PaymentActivity
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CartDataBean
import com.valrifen.bean.GroupPurchaseInfo
import com.valrifen.bean.HomeFeedRows
import com.valrifen.bean.RowsBean
import com.valrifen.bean.RowsBeanCombinedExt
import com.valrifen.bean.RowsPriceDiscount
import com.valrifen.bean.SearchRowsBean
import com.valrifen.bean.SettleBean
import com.valrifen.bean.ShopInfoSxpList
import com.valrifen.bean.WrapRecommendBean
import com.valrifen.bean.cart.CartItemBean
import com.valrifen.bean.isStep
import com.valrifen.bean.setOrderData
import com.valrifen.common.BaseActivity
import com.valrifen.common.BaseResponse
import com.valrifen.common.CommonDialog2
import com.valrifen.common.RequestParams
import com.valrifen.common.util.ToastUtils
import com.valrifen.home.newpage.adapter.HomeFeedStreamAdapter
import app.constant.ApiUrls
import app.constant.IntentKeys
import app.util.JsonUtils
import app.net.HttpClient

object AdapterUtils {

    /**
     * Builds one entry per product, the main product first and then each sub product, each
     * carrying just its own SKU id under its shop code. The main product is included even when
     * preSettle only sends selected sub products.
     */
    private fun buildShopInfoList(purchaseInfo: GroupPurchaseInfo): List<ShopInfoSxpList>{
        val shopInfoSxpList = mutableListOf<ShopInfoSxpList>()
        val mainProductSkuIdList = arrayListOf<String>()
        mainProductSkuIdList.add(purchaseInfo.mainProduct.id.toString())
        val mainProductList = ShopInfoSxpList(purchaseInfo.mainProduct.shopCode,mainProductSkuIdList)
        shopInfoSxpList.add(mainProductList)
        purchaseInfo.subProducts.forEach {
            val subProductSkuIdList = arrayListOf<String>()
            subProductSkuIdList.add(it.id.toString())
            val subProductList = ShopInfoSxpList(it.shopCode,subProductSkuIdList)
            shopInfoSxpList.add(subProductList)
        }
        return shopInfoSxpList

    }

    /**
     * Rolls every edited quantity back to the last confirmed qty and derives selection from it, so
     * qty 0 leaves an item unselected and qty 3 leaves it selected. Used when a bundle query fails
     * or returns no data.
     */
    private fun resetQuantities(info: GroupPurchaseInfo) {
        if (info.mainProduct != null) {
            info.mainProduct.newQty = info.mainProduct.qty
            info.mainProduct.selectStatus = if (info.mainProduct.qty <= 0) 0 else 1
        }
        for (ext in info.subProducts) {
            ext.newQty = ext.qty
            ext.selectStatus = if (ext.qty <= 0) 0 else 1
        }
    }

    /**
     * Stamps the local arrival time on each search row's group-buy, flash-sale and full-discount
     * activities. Each stamp reads the clock separately, so the values can differ by a millisecond
     * or so. A null list or null productInfo is skipped.
     */
    fun <T : SearchRowsBean> markSearchResponseTime(list: List<T>?) {
        list?.forEach {
            it.productInfo?.actPt?.responseLocalTime = System.currentTimeMillis()
            it.productInfo?.actSk?.responseLocalTime = System.currentTimeMillis()
            it.productInfo?.limitFullDiscountActInfo?.setResponseLocalTime(System.currentTimeMillis())
        }
    }

    /**
     * Same stamping as for search rows, applied directly to plain rows.
     */
    fun <T : RowsBean> markResponseTime(list: List<T>?) {
        list?.forEach {
            it.actPt?.responseLocalTime = System.currentTimeMillis()
            it.actSk?.responseLocalTime = System.currentTimeMillis()
            it.limitFullDiscountActInfo?.setResponseLocalTime(System.currentTimeMillis())
        }
    }

    /**
     * Only type 1 feed rows carry a product to stamp, and only their group-buy and flash-sale
     * activities get a time; the full-discount activity is not touched here.
     */
    fun markFeedResponseTime(list: List<HomeFeedRows>?) {
        list?.filter { it.type == 1 }?.forEach {
            it.productInfo?.actPt?.responseLocalTime = System.currentTimeMillis()
            it.productInfo?.actSk?.responseLocalTime = System.currentTimeMillis()
        }
    }

    /**
     * Points orderFreeShippingTags at the same productTags object rather than a copy; rows whose
     * tags are null are left alone.
     */
    fun <T : RowsBean> syncOrderFreeShippingTags(list: List<T>?) {
        list?.forEach {
            val tags = it.tags ?: return@forEach
            tags.orderFreeShippingTags = tags.productTags
        }
    }

    /**
     * subPos only selects the follow-up query: -1 means an additional-purchase bundle, and any
     * other value means a main-plus-sub group bundle. parentPos -1 refreshes the whole adapter;
     * otherwise only that row is refreshed, with the bundle as payload.
     */
    fun checkCombinedProductNum(
        purchaseInfo: GroupPurchaseInfo,
        itemBean: RowsBeanCombinedExt,
        subPos: Int = -1, adapter: YBMBaseAdapter<*>? = null, parentPos: Int = -1, showLoading: Boolean, tipsOnly: Boolean, callback: ((GroupPurchaseInfo) -> Unit)? = null
    ) {
        // In tips-only mode, nothing is sent once an earlier response has already set requestFlag.
        // This keeps a preload check from repeating for the same bundle.
        if (tipsOnly && purchaseInfo.requestFlag)
            return
        if (showLoading)
            RoutersUtils.showProgress()

        val params = RequestParams().apply {
            putEncodedParam("merchantId", UserUtils.getMerchantId())
            // Sends the edited newQty rather than the confirmed qty, so the server judges the
            // quantity the user is asking for.
            putEncodedParam("amount", itemBean.newQty.toString())
            putEncodedParam("skuId", itemBean.id.toString())
            putEncodedParam("scenceType", "0")
            // tipsType 2 asks for tips only and 1 for a real change; the answer's tipsType later
            // decides whether the follow-up query counts as a preload.
            if (tipsOnly)
                putEncodedParam("tipsType", "2")
            else
                putEncodedParam("tipsType", "1")
        }

        // Progress shown above is dismissed in every branch except the success path, where the
        // chained bundle query dismisses it in its own onSuccess.
        HttpClient.getInstance().sendTo(ApiUrls.changeCartForPromotionUrl, params, object : BaseResponse<CartDataBean>() {
            override fun onFailure(e: NetError?) {
                purchaseInfo.requestFlag = true
                super.onFailure(e)
                // The edit is discarded: newQty returns to the confirmed qty and selection is
                // re-derived from it.
                itemBean.newQty = itemBean.qty
                itemBean.selectStatus = if (itemBean.qty <= 0) 0 else 1
                RoutersUtils.dismissProgress()
            }

            override fun onSuccess(content: String?, bean: BaseBean<CartDataBean>?, cartData: CartDataBean?) {
                purchaseInfo.requestFlag = true

                if (bean != null && bean.isSuccess) {
                    // Clamps the request to what the server allows. For example, asking for 10
                    // when the cart answer reports qty 6 sets newQty to 6, and an answer of 0 also
                    // deselects the item.
                    val qtyAdd = cartData?.qty ?: 0
                    if (itemBean.newQty > qtyAdd) {
                        itemBean.newQty = qtyAdd
                        if (qtyAdd == 0) itemBean.selectStatus = 0
                    }

                    // The quantity is accepted when the business state is 200 or any quantity
                    // survived the clamp. A tipsType of 2 in the answer marks the follow-up query
                    // as a preload, which suppresses its error dialog.
                    if ((cartData != null && cartData.businessState == 200) || itemBean.newQty > 0) {
                        purchaseInfo.errMsg = ""
                        if (subPos == -1) getAdditionalPurchaseInfo(purchaseInfo, adapter, false, parentPos, cartData?.tipsType == 2, callback)
                        else getGroupPurchaseInfo(purchaseInfo, adapter, false, parentPos, cartData?.tipsType == 2, callback)
                    } else {
                        // The cart message takes precedence over the dialog message. Only a
                        // selected item is rolled back, so a deselected item keeps its zero
                        // quantity.
                        purchaseInfo.errMsg = cartData?.message ?: bean.dialog?.msg
                        if (itemBean.selectStatus == 1) {
                            itemBean.newQty = itemBean.qty
                            itemBean.selectStatus = if (itemBean.qty <= 0) 0 else 1
                        }
                        // Adapter notifications are posted to the main looper because this
                        // callback's thread is not assumed to be the UI thread.
                        Handler(Looper.getMainLooper()).post {
                            if (parentPos == -1) adapter?.notifyDataSetChanged()
                            else adapter?.notifyItemChanged(parentPos, purchaseInfo)
                        }
                        RoutersUtils.dismissProgress()
                    }
                } else {
                    itemBean.newQty = itemBean.qty
                    itemBean.selectStatus = if (itemBean.qty <= 0) 0 else 1
                    RoutersUtils.dismissProgress()
                }
            }
        })
    }

    /**
     * Re-queries totals for an additional-purchase bundle from its sub products only. The results
     * are merged into the same GroupPurchaseInfo instance the adapter holds, so the row redraws
     * from the updated fields.
     */
    fun getAdditionalPurchaseInfo(bean: GroupPurchaseInfo, adapter: YBMBaseAdapter<*>?, showLoading: Boolean, parentPos: Int, preLoad: Boolean, callback: ((GroupPurchaseInfo) -> Unit)?) {
        if (showLoading)
            RoutersUtils.showProgress()

        val params = RequestParams()
        val list = arrayListOf<Map<String, Any>>()
        for (ext in bean.subProducts) {
            list.add(
                mapOf(
                    "skuId" to ext.id.toString()
                    , "qty" to if (ext.newQty == 0) ext.actPt?.skuStartNum ?: 1 else ext.newQty
                    , "selectStatus" to ext.selectStatus
                    , "isMainProduct" to false
                )
            )
        }
        params.putEncodedParam("combinedList", JsonUtils.toJson(list))

        params.setUrl(ApiUrls.combinedInfoQueryUrl)

        HttpClient.getInstance().send(params, object : BaseResponse<GroupPurchaseInfo>() {
            override fun onFailure(e: NetError?) {
                super.onFailure(e)
                resetQuantities(bean)
                RoutersUtils.dismissProgress()
            }

            // Unlike the group variant, this success path leaves requestFlag unchanged and also
            // copies tips.
            override fun onSuccess(s: String?, baseBean: BaseBean<GroupPurchaseInfo>?, info: GroupPurchaseInfo?) {
                RoutersUtils.dismissProgress()
                if (baseBean != null && info != null) {
                    bean.realPay = info.realPay
                    bean.combinedDiscountSub = info.combinedDiscountSub
                    bean.tips = info.tips

                    // Each returned entry updates the main product or the first sub product with
                    // the same id. The labelled return leaves the inner scan and moves on to the
                    // next entry.
                    info.combinedList?.forEach {
                        if (it.isMainProduct) {
                            bean.mainProduct.setOrderData(it)
                            return@forEach
                        }
                        bean.subProducts.forEachIndexed { index, ext ->
                            if (ext.id == it.id) {
                                bean.subProducts[index].setOrderData(it)
                                return@forEach
                            }
                        }
                    }
                    bean.errMsg = info.errMsg

                    // The callback runs on the response thread before the posted UI work, so it
                    // sees merged data but must not touch views directly.
                    callback?.invoke(bean)
                    Handler(Looper.getMainLooper()).post {
                        val errMsg = info.errMsg
                        val activity = BaseYBMApp.getApp().currActivity
                        // The error dialog appears only for a non-preload query, and only when the
                        // current activity is a BaseActivity. It cannot be dismissed by tapping
                        // outside, only with its single button.
                        if (!errMsg.isNullOrEmpty() && !preLoad && activity != null && activity is BaseActivity) {
                            CommonDialog2(activity).setTitle("").setMessage(info.errMsg).setMessageGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL)
                                .setCanceledOnTouchOutside2(false).addPositiveButton("我知道了") { dialog, _ -> dialog?.dismiss() }.show()
                        }
                        if (parentPos == -1) adapter?.notifyDataSetChanged()
                        else adapter?.notifyItemChanged(parentPos, bean)
                    }
                } else {
                    resetQuantities(bean)
                }
            }
        })
    }

    /**
     * The forceRefresh argument is not read. Requests are skipped when either list is empty or the
     * license is invalid, and the response updates every matching row in the adapter, not just the
     * rows passed in.
     */
    fun <T : RowsBean> getAfterDiscountPrice(list: List<T>?, goodsAdapter: YBMBaseAdapter<*>, forceRefresh: Boolean) {
        if (list.isNullOrEmpty() || goodsAdapter.data.isNullOrEmpty()) return
        if (!LicenseManager.getInstance().isLicenseValid()) {
            return
        }
        val params = RequestParams()
        // Ids are joined in list order, so rows 101 and 202 become "101,202"; duplicate ids are
        // sent twice.
        val skuIdList = list.asSequence().map { it.id }
        val ids = skuIdList.joinToString(separator = ",")
        params.putEncodedParam("skuIds", ids)
        params.setUrl(ApiUrls.satisfactoryInHandPriceUrl)
        HttpClient.getInstance().send(params, object : BaseResponse<List<RowsPriceDiscount>>() {
            override fun onSuccess(s: String?, bean: BaseBean<List<RowsPriceDiscount>>?, list: List<RowsPriceDiscount>?) {
                if (bean == null || list.isNullOrEmpty()) {
                    return
                }
                // If the response repeats a skuId, the later entry replaces the earlier one in the
                // lookup map.
                val map = LinkedHashMap<Long?, RowsPriceDiscount?>().apply {
                    list.forEach { put(it?.skuId, it) }
                }
                goodsAdapter.data.forEach {
                    if (it != null) {
                        if (it is RowsBean && map.containsKey(it.id)) {
                            // A missing in-hand price counts as 0.0 in the comparisons below.
                            val inHandPrice = map[it.id]?.inHandPrice ?: 0.0
                            try {
                                // Only the first matching branch runs. A step-priced group-buy row
                                // that is not undercut gets no discounted price, even if the
                                // plain-price check would pass.
                                when {
                                    it.actPt != null && it.actPt.isStepPrice() -> {
                                        if (inHandPrice < (it.actPt.minSkuPrice?.toDouble() ?: 0.0)) {
                                            it.showPriceAfterDiscount = map[it.id]?.price
                                        }
                                    }

                                    it.rangePriceBean.isStep() -> {
                                        if (inHandPrice < (it.rangePriceBean.minSkuPrice?.toDouble() ?: 0.0)) {
                                            it.showPriceAfterDiscount = map[it.id]?.price
                                        }
                                    }

                                    else -> {
                                        // A plain row accepts ties. For example, showPrice 12.5
                                        // with an in-hand price of 12.5 or 11.8 sets the
                                        // discounted price.
                                        if (inHandPrice <= it.showPrice) {
                                            it.showPriceAfterDiscount = map[it.id]?.price
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else if (it is SearchRowsBean && it.cardType != 2 && map.containsKey(
                                it.productInfo?.id ?: -1
                            )
                        ) {
                            val inHandPrice =
                                map[it.productInfo?.id ?: -1]?.inHandPrice ?: 0.0
                            try {
                                // A product running a full-discount activity is skipped entirely
                                // and keeps its current discounted price.
                                it.productInfo?.takeIf { it.limitFullDiscountActInfo == null }
                                    ?.apply {
                                        when {
                                            actPt?.isStepPrice() == true -> {
                                                if (inHandPrice < (actPt.minSkuPrice?.toDouble()
                                                        ?: 0.0)
                                                ) {
                                                    showPriceAfterDiscount = map[id]?.price
                                                }
                                            }

                                            rangePriceBean.isStep() -> {
                                                if (inHandPrice < (rangePriceBean.minSkuPrice?.toDouble()
                                                        ?: 0.0)
                                                ) {
                                                    showPriceAfterDiscount = map[id]?.price
                                                }
                                            }

                                            else -> {
                                                if (inHandPrice <= showPrice)
                                                    showPriceAfterDiscount = map[id]?.price
                                            }
                                        }
                                    }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else if (it is HomeFeedRows && it.type == 1 && map.containsKey(it.productInfo?.id)) {
                            val inHandPrice = map[it.productInfo?.id]?.inHandPrice ?: 0.0
                            if (inHandPrice <= (it.productInfo?.fob ?: 0.0))
                                it.productInfo?.showPriceAfterDiscount = map[it.productInfo?.id]?.price
                        } else if (it is HomeFeedRows && it.type == 2) {
                            it.shopInfo?.shopGoods?.forEach { goodsBean ->
                                if (map.containsKey(goodsBean.id)) {
                                    val inHandPrice = map[goodsBean.id]?.inHandPrice ?: 0.0
                                    if (inHandPrice <= goodsBean.fob) goodsBean.showPriceAfterDiscount = map[goodsBean.id]?.price
                                }
                            }
                        }
                    }
                }
                Handler(Looper.getMainLooper()).post {
                    goodsAdapter.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * Same as getAfterDiscountPrice with forceRefresh false.
     */
    fun <T : RowsBean> fetchAfterDiscountPrice(list: List<T>?, goodsAdapter: YBMBaseAdapter<*>) {
        getAfterDiscountPrice(list, goodsAdapter, false)
    }

    /**
     * Only looks up newly added cart items of type 21 with a non-step range price and a non-zero
     * id. The results are applied to every item with the same id across the whole cart list.
     */
    fun getAfterDiscountPriceForCart(newsAdd: List<CartItemBean>, goodListAll: List<CartItemBean>, goodsAdapter: YBMBaseAdapter<*>) {
        if (newsAdd.isNullOrEmpty() || goodListAll.isNullOrEmpty()) return
        val params = RequestParams()
        var buffer = StringBuffer()
        newsAdd.forEach {
            if (21 == it.getItemType()) {
                if (!(it?.rowsBean?.rangePriceBean).isStep()) {
                    val skuId = it?.rowsBean?.id ?: 0
                    if (skuId != 0L) {
                        buffer.append(skuId)
                        buffer.append(",")
                    }
                }
            }
        }
        if (buffer.isEmpty()) return
        // Drops the trailing comma, so "101,202," becomes "101,202". The emptiness check above
        // guarantees a comma exists to drop.
        buffer.deleteCharAt(buffer.length - 1)
        params.putEncodedParam("skuIds", buffer.toString())
        params.setUrl(ApiUrls.satisfactoryInHandPriceUrl)
        HttpClient.getInstance().send(params, object : BaseResponse<List<RowsPriceDiscount>>() {
            override fun onSuccess(s: String?, bean: BaseBean<List<RowsPriceDiscount>>?, list: List<RowsPriceDiscount>?) {
                if (bean == null || list.isNullOrEmpty()) return
                newsAdd.forEach {
                    if (21 == it.getItemType()) {
                        val skuId = it?.rowsBean?.id
                        // If the response has no entry for this id, the price is null, and the
                        // null is still written to the matching cart rows below.
                        val afterDisCountPrice =
                            list.filter { rowsPrice -> rowsPrice?.skuId == skuId }
                                .firstOrNull()?.price
                        goodListAll.forEach { cartItemBean: CartItemBean ->
                            if (skuId == cartItemBean?.rowsBean?.id) {
                                cartItemBean?.rowsBean?.run {
                                    showPriceAfterDiscount = afterDisCountPrice
                                }
                            }
                        }
                    }
                }
                // Notified directly inside the callback, not posted to the main looper as the
                // other price paths do.
                goodsAdapter.notifyDataSetChanged()
            }
        })
    }

    @Deprecated("just for old home recommend, should be del later")
    fun getAfterDiscountPriceForHomeRecommend(newsAdd: List<WrapRecommendBean>, goodListAll: List<WrapRecommendBean>, goodsAdapter: YBMBaseAdapter<*>) {
        if (newsAdd.isNullOrEmpty() || goodListAll.isNullOrEmpty()) return
        val params = RequestParams()
        var buffer = StringBuffer()
        newsAdd.forEach {
            // Every non-step row is sent, with no zero-id filter as in the cart variant.
            if (!it.rowsBean.rangePriceBean.isStep()) {
                buffer.append(it.rowsBean.id)
                buffer.append(",")
            }
        }
        if (buffer.isEmpty()) return
        buffer.deleteCharAt(buffer.length - 1)
        params.putEncodedParam("skuIds", buffer.toString())
        params.setUrl(ApiUrls.satisfactoryInHandPriceUrl)
        HttpClient.getInstance().send(params, object : BaseResponse<List<RowsPriceDiscount>>() {
            override fun onSuccess(s: String?, bean: BaseBean<List<RowsPriceDiscount>>?, list: List<RowsPriceDiscount>?) {
                if (bean == null || list.isNullOrEmpty()) return
                newsAdd.forEach {
                    val skuId = it.rowsBean.id
                    val lowskuPrice = list.filter { rowsPrice -> rowsPrice?.skuId == skuId }
                        .firstOrNull()?.price
                    // The in-hand price defaults to 0.0 when absent.
                    val lowPriceFlag =
                        list.filter { rowsPrice -> rowsPrice?.skuId == skuId }.firstOrNull()?.inHandPrice ?: 0.0
                    goodListAll.forEach { recommendBean: WrapRecommendBean ->
                        if (recommendBean.rowsBean?.fob ?: 0.0 >= lowPriceFlag) {
                            if (skuId == recommendBean?.rowsBean?.id) {
                                recommendBean?.rowsBean?.run {
                                    showPriceAfterDiscount = lowskuPrice
                                }
                            }
                        }
                    }
                }
                goodsAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Flattens type 1 feed products and type 2 shop goods into one row list so the generic lookup
     * can request all their ids at once. The lookup then walks the feed rows held in the adapter
     * to apply the prices.
     */
    fun fetchFeedAfterDiscountPrice(list: List<HomeFeedRows>?, goodsAdapter: YBMBaseAdapter<*>) {
        val rowsList = mutableListOf<RowsBean>().apply {
            list?.forEach {
                if (it.type == 1) {
                    it.productInfo?.let { it1 -> add(it1) }
                } else if (it.type == 2) {
                    it.shopInfo?.shopGoods?.let { goods -> addAll(goods) }
                }
            }
        }
        fetchAfterDiscountPrice(rowsList, goodsAdapter)
    }

    /**
     * Requires at least one sub product, because index 0 is read unconditionally. Only the main
     * product and the first sub product are sent, and the main product is flagged so the response
     * can be routed back to it.
     */
    fun getGroupPurchaseInfo(bean: GroupPurchaseInfo, adapter: YBMBaseAdapter<*>?, showLoading: Boolean, parentPos: Int, preLoad: Boolean, callback: ((GroupPurchaseInfo) -> Unit)?) {
        if (showLoading)
            RoutersUtils.showProgress()

        val params = RequestParams()

        val list = arrayListOf<Map<String, Any>>()
        val main = bean.mainProduct
        list.add(
            mapOf(
                "skuId" to main.id
                , "qty" to if (main.newQty == 0) main.actPt?.skuStartNum ?: 1 else main.newQty
                , "selectStatus" to main.selectStatus
                , "isMainProduct" to true
            )
        )
        val sub = bean.subProducts[0]
        list.add(
            mapOf(
                "skuId" to sub.id
                , "qty" to if (sub.newQty == 0) sub.actPt?.skuStartNum ?: 1 else sub.newQty
                , "selectStatus" to sub.selectStatus
                , "isMainProduct" to false
            )
        )
        params.putEncodedParam("combinedList", JsonUtils.toJson(list))

        params.setUrl(ApiUrls.combinedInfoQueryUrl)

        // Both outcomes set requestFlag, which stops later tips-only checks from resending for
        // this bundle.
        HttpClient.getInstance().send(params, object : BaseResponse<GroupPurchaseInfo>() {
            // On failure, edits are reverted and the row is still redrawn, so the UI falls back to
            // the confirmed quantities.
            override fun onFailure(e: NetError?) {
                super.onFailure(e)
                resetQuantities(bean)
                bean.requestFlag = true
                Handler(Looper.getMainLooper()).post {
                    if (parentPos == -1) adapter?.notifyDataSetChanged()
                    else adapter?.notifyItemChanged(parentPos, bean)
                }

                RoutersUtils.dismissProgress()
            }

            override fun onSuccess(s: String?, baseBean: BaseBean<GroupPurchaseInfo>?, info: GroupPurchaseInfo?) {
                bean.requestFlag = true
                RoutersUtils.dismissProgress()
                if (baseBean != null && info != null) {
                    bean.realPay = info.realPay
                    bean.combinedDiscountSub = info.combinedDiscountSub


                    // Unlike the additional variant, every sub product whose id matches an entry
                    // is updated; the scan does not stop at the first match.
                    info.combinedList?.forEach {
                        if (it.isMainProduct) {
                            bean.mainProduct.setOrderData(it)
                            return@forEach
                        }
                        bean.subProducts.forEachIndexed { index, ext ->
                            if (ext.id == it.id) {
                                bean.subProducts[index].setOrderData(it)
                            }
                        }
                    }
                    bean.errMsg = info.errMsg


                    callback?.invoke(bean)
                    // Same error dialog and refresh rules as getAdditionalPurchaseInfo; preLoad
                    // suppresses only the dialog, not the refresh.
                    Handler(Looper.getMainLooper()).post {
                        val errMsg = info.errMsg
                        val activity = BaseYBMApp.getApp().currActivity
                        if (!errMsg.isNullOrEmpty() && !preLoad && activity != null && activity is BaseActivity) {
                            CommonDialog2(activity).setTitle("").setMessage(info.errMsg).setMessageGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL)
                                .setCanceledOnTouchOutside2(false).addPositiveButton("我知道了") { dialog, _ -> dialog?.dismiss() }.show()
                        }
                        if (parentPos == -1) adapter?.notifyDataSetChanged()
                        else adapter?.notifyItemChanged(parentPos, bean)
                    }
                } else {
                    resetQuantities(bean)
                    Handler(Looper.getMainLooper()).post {
                        if (parentPos == -1) adapter?.notifyDataSetChanged()
                        else adapter?.notifyItemChanged(parentPos, bean)
                    }
                }
            }
        })
    }

    /**
     * Works on the adapter's feed items rather than its data list: only feed type "3" items with a
     * non-null product are priced.
     */
    fun <T : RowsBean> getHomeFeedAfterDiscountPrice(list: List<T>?, goodsAdapter: HomeFeedStreamAdapter) {
        if (list.isNullOrEmpty() || goodsAdapter.feedItems.isNullOrEmpty()) return
        if (!LicenseManager.getInstance().isLicenseValid()) {
            return
        }
        val params = RequestParams()
        val skuIdList = list.asSequence().map { it.id }
        val ids = skuIdList.joinToString(separator = ",")
        params.putEncodedParam("skuIds", ids)
        params.setUrl(ApiUrls.satisfactoryInHandPriceUrl)
        HttpClient.getInstance().send(params, object : BaseResponse<List<RowsPriceDiscount>>() {
            override fun onSuccess(s: String?, bean: BaseBean<List<RowsPriceDiscount>>?, list: List<RowsPriceDiscount>?) {
                if (bean == null || list.isNullOrEmpty()) {
                    return
                }
                val map = LinkedHashMap<Long?, RowsPriceDiscount?>().apply {
                    list.forEach { put(it?.skuId, it) }
                }
                goodsAdapter.feedItems.filter { it.feedType == "3" }.mapNotNull {
                    it.product
                }.forEach {
                    if (map.containsKey(it.id)) {
                        val inHandPrice = map[it.id]?.inHandPrice ?: 0.0
                        try {
                            // A step price that is not undercut falls through to the next check
                            if (it.actPt != null && it.actPt.isStepPrice()) {
                                // For example, with a group-buy step minimum of 10, an in-hand
                                // price of 12 is not an undercut. The row then reaches the range
                                // check, and finally the plain check, where 12 against showPrice
                                // 12.5 sets the price.
                                if (inHandPrice < (it.actPt.minSkuPrice?.toDouble() ?: 0.0)) {
                                    it.showPriceAfterDiscount = map[it.id]?.price
                                    return@forEach
                                }
                            }

                            if (it.rangePriceBean.isStep()) {
                                if (inHandPrice < (it.rangePriceBean.minSkuPrice?.toDouble() ?: 0.0)) {
                                    it.showPriceAfterDiscount = map[it.id]?.price
                                    return@forEach
                                }
                            }

                            if (inHandPrice <= it.showPrice) {
                                it.showPriceAfterDiscount = map[it.id]?.price
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                Handler(Looper.getMainLooper()).post {
                    goodsAdapter.notifyDataSetChanged()
                }
            }
        })
    }

    fun refreshAdapterData(list: List<*>?, adapter: YBMBaseAdapter<*>, isRefresh: Boolean, isLastPage: Boolean) {
        // The rows are of the adapter's own item type; the star type only spares callers the cast.
        @Suppress("UNCHECKED_CAST")
        val rowsAdapter = adapter as YBMBaseAdapter<Any?>
        // A refresh replaces the data even with a null or empty list, which clears the adapter.
        // Paging only appends when rows arrived.
        if (isRefresh) {
            rowsAdapter.setNewData(list)
        } else {
            val newList = if (!list.isNullOrEmpty()) list else null
            newList?.let {
                rowsAdapter.addData(it)
            }
        }

        // On the last page, a refresh also turns load-more off, and every last page marks loading
        // as ended. Otherwise the current load-more is marked complete so the next page can be
        // requested.
        if (isLastPage) {
            if (isRefresh) {
                adapter.setEnableLoadMore(false)
            }
            adapter.loadMoreEnd(false)
        } else {
            adapter.loadMoreComplete()
        }
    }

    /**
     * position -1 means an additional-purchase bundle, where selected sub products are ordered.
     * Any other value means a group bundle, where the main product and the first sub product must
     * both be selected.
     */
    fun preSettle(context:Context,purchaseInfo: GroupPurchaseInfo, position:Int = -1){
        var list: ArrayList<Map<String, String>>
        if (position != -1) {
            if (purchaseInfo.mainProduct.selectStatus == 0) {
                // A stored bundle error message takes precedence over the generic prompt naming
                // the unselected product.
                if (purchaseInfo.errMsg.isNullOrEmpty()) ToastUtils.showShort("您还没有加购${purchaseInfo.mainProduct.showName}哦，请先加购再下单")
                else ToastUtils.showShort(purchaseInfo.errMsg)
                return
            }
            if (purchaseInfo.subProducts[0].selectStatus == 0) {
                if (purchaseInfo.errMsg.isNullOrEmpty()) ToastUtils.showShort("您还没有加购${purchaseInfo.subProducts[0].showName}哦，请先加购再下单")
                else ToastUtils.showShort(purchaseInfo.errMsg)
                return
            }
            // Quantities come from newQty, the values last confirmed or clamped by
            // checkCombinedProductNum, not from qty.
            list = arrayListOf(
                mapOf("skuId" to purchaseInfo.mainProduct.id.toString(), "quantity" to purchaseInfo.mainProduct.newQty.toString()),
                mapOf("skuId" to purchaseInfo.subProducts[0].id.toString(), "quantity" to purchaseInfo.subProducts[0].newQty.toString())
            )
        } else {
            list = arrayListOf()
            purchaseInfo.subProducts.forEach {
                if (it.selectStatus == 1) {
                    list.add(mapOf("skuId" to it.id.toString(), "quantity" to it.newQty.toString()))
                }
            }
        }

        // Reached in the additional mode when no sub product is selected; the group mode always
        // builds two entries.
        if (list.isNullOrEmpty()) {
            ToastUtils.showShort("您还没有加购商品哦，请先加购心仪的商品再下单")
            return
        }

        RoutersUtils.showProgress()
        val params = RequestParams()
        params.putEncodedParam("merchantId", UserUtils.getMerchantId())
        params.putEncodedParam("bizProducts", JsonUtils.toJson(list))

        HttpClient.getInstance().sendTo(ApiUrls.orderV1PreSettleUrl, params, object : BaseResponse<SettleBean>() {
            override fun onSuccess(content: String?, bean: BaseBean<SettleBean>?, settleBean: SettleBean?) {
                RoutersUtils.dismissProgress()
                // Only a successful response with a body opens payment. The payment screen
                // receives the transaction number, the same product list that was settled, and the
                // per-shop SKU list. Failures just close the progress indicator.
                if (bean != null && bean.isSuccess && settleBean != null) {
                    val intent = Intent(context, PaymentActivity::class.java)
                    intent.putExtra("tranNo", settleBean.tranNo)
                    intent.putExtra(IntentKeys.combinedProducts, JsonUtils.toJson(list))
                    intent.putExtra("shopInfoSxpList", JsonUtils.toJson(buildShopInfoList(purchaseInfo)))
                    context.startActivity(intent)
                }
            }

            override fun onFailure(e: NetError?) {
                RoutersUtils.dismissProgress()
            }
        })
    }

    /**
     * Handles one loaded page of rows. A non-zero license status is forwarded before the rows are
     * used.
     */
    fun <T : RowsBean> loadPage(
        licenseStatus: Int,
        data: List<T>,
        adapter: YBMBaseAdapter<T>,
        isRefresh: Boolean,
        isLastPage: Boolean
    ) {
        if (licenseStatus != 0) {
            LicenseManager.getInstance().setLicenseStatusAndNotify(licenseStatus)
        }
        // Order matters: the price lookup returns early when the adapter is empty and writes into
        // rows already held by it, so the rows must be stamped and added first.
        markResponseTime(data)
        refreshAdapterData(data, adapter, isRefresh, isLastPage)
        fetchAfterDiscountPrice(data, adapter)
    }
}
