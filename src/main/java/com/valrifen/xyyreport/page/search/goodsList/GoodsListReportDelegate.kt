/*
 * Sends goods-list tracking events to a report type chosen for each row: pay-result rows go to
 * PayResultGoodsListReport, shop-goods-tab rows go to ShopGoodsListTabReport, and other or null
 * rows get no report. Each public tracking method resolves that type, takes a label from it and
 * passes into onGoodsBtnClick. That method first records a goods click, then logs, then forwards
 * the button click with the tag the goods click returned. Log lines are printed even when no type
 * applies. The delegate holds no state, and each lookup builds a new report object.
 */
package com.valrifen.xyyreport.page.search.goodsList

import android.content.Context
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.page.common.addCart.AddCartPopupWindowReport
import com.valrifen.xyyreport.page.search.goodsList.report.PayResultGoodsListReport
import com.valrifen.xyyreport.page.search.goodsList.report.ShopGoodsListTabReport
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo
import com.valrifen.xyyreport.spm.TrackData

class GoodsListReportDelegate {
    companion object {
        /**
         * This returns a new delegate on every call instead of a shared instance, so nothing
         * carries over between calls.
         */
        fun INSTANCE(): GoodsListReportDelegate {
            return GoodsListReportDelegate()
        }
    }

    /**
     * isPayResult is checked before isShopGoodsTab, so a row that matches both is treated as
     * pay-result.
     */
    private fun getGoodsListType(rowsBeanInfo: IRowsBeanInfo?): BaseGoodsListReport? {
        return when {
            rowsBeanInfo == null -> null
            rowsBeanInfo.isPayResult() -> PayResultGoodsListReport()
            rowsBeanInfo.isShopGoodsTab() -> ShopGoodsListTabReport()
            else -> null
        }
    }

    /**
     * Runs handleDelegate only when the row maps to a list type, otherwise fallback if one is
     * given; for example, a null row with no fallback does nothing.
     */
    fun checkHandle(rowsBeanInfo: IRowsBeanInfo?, handleDelegate: () -> Unit, fallback: (() -> Unit)? = null) {
        val reportDelegate = getGoodsListType(rowsBeanInfo)
        if (reportDelegate != null) {
            handleDelegate()
        } else {
            fallback?.invoke()
        }
    }

    /**
     * Makes the same choice as checkHandle but returns the chosen lambda's result, or null when no
     * type matches and no fallback is given.
     */
    fun checkHandleWithReturn(
        rowsBeanInfo: IRowsBeanInfo?,
        handleDelegate: () -> Any?,
        fallback: (() -> Any?)? = null
    ): Any? {
        val reportDelegate = getGoodsListType(rowsBeanInfo)
        return if (reportDelegate != null) {
            handleDelegate()
        } else {
            fallback?.invoke()
        }
    }

    /**
     * @param txt 按钮点击文案类型
     * @param addCartTrackAction 加购追溯
     */
    private fun onGoodsBtnClick(
        context: Context,
        rowsBeanInfo: IRowsBeanInfo?, position: Int, buttonType: String, txt: String?,
        addCartTrackAction: ((Context, TrackData?) -> Unit)?
    ) {
        // The goods click must come first because the tag it returns is passed to the button
        // report below.
        val clickTag = onGoodsClick(context, rowsBeanInfo, position)
        // txt is null when no list type matches, so the message becomes "按钮点击-null".
        showLog(rowsBeanInfo, "按钮点击-$txt")
        // The report is resolved again here; with no list type, the button event is dropped after
        // the log line.
        getGoodsListType(rowsBeanInfo)
            ?.onGoodsBtnClick(context, rowsBeanInfo, position, buttonType, txt, addCartTrackAction, clickTag)
    }

    fun onGoodsClick(context: Context, rowsBeanInfo: IRowsBeanInfo?, position: Int): String {
        showLog(rowsBeanInfo, "商品点击")
        // Returns an empty tag when the row has no list type or the report returns null.
        return getGoodsListType(rowsBeanInfo)?.onGoodsClick(context, rowsBeanInfo, position) ?: ""
    }

    fun onGoodsExposure(context: Context, rowsBeanInfo: IRowsBeanInfo?, position: Int) {
        // Logs for every row, but only typed rows reach a report's onGoodsExposure.
        showLog(rowsBeanInfo, "商品曝光")
        getGoodsListType(rowsBeanInfo)?.onGoodsExposure(context, rowsBeanInfo, position)
    }

    /**
     * 加
     */
    fun trackSearchItemBtnClickAdd(
        context: Context,
        position: Int,
        rowsBeanInfo: IRowsBeanInfo?
    ) {
        val reportDelegate = getGoodsListType(rowsBeanInfo)
        // Uses button type "3", while subtract and add-cart use "1"; the label is null when no
        // type matches.
        onGoodsBtnClick(context, rowsBeanInfo, position, "3", reportDelegate?.getAddText(), AddCartPopupWindowReport::addCartActionTrack)
    }

    /**
     * 减
     */
    fun trackSearchItemBtnClickSubtract(
        context: Context,
        position: Int,
        rowsBeanInfo: IRowsBeanInfo?
    ) {
        val reportDelegate = getGoodsListType(rowsBeanInfo)
        // Shares type "1" with add-cart, wholesale and spell-group clicks, so only the text tells
        // them apart.
        onGoodsBtnClick(context, rowsBeanInfo, position, "1", reportDelegate?.getSubtractText(), AddCartPopupWindowReport::addCartActionTrack)
    }

    /**
     * 加购
     */
    fun trackSearchItemBtnClickAddCart(
        context: Context,
        position: Int,
        rowsBeanInfo: IRowsBeanInfo?
    ) {
        val reportDelegate = getGoodsListType(rowsBeanInfo)
        onGoodsBtnClick(context, rowsBeanInfo, position, "1", reportDelegate?.getAddCartText(), AddCartPopupWindowReport::addCartActionTrack)
    }

    /**
     * 加减
     */
    fun trackSearchItemBtnClickAddCount(
        context: Context,
        position: Int,
        rowsBeanInfo: IRowsBeanInfo?,
        count: String?
    ) {
        // The click text here is the caller's count string, not a report label.
        onGoodsBtnClick(context, rowsBeanInfo, position, "2", count, AddCartPopupWindowReport::addCartActionTrack)
    }

    /**
     * 去抢购
     */
    fun trackSearchItemBtnClickWholeSale(
        context: Context,
        position: Int,
        rowsBeanInfo: IRowsBeanInfo?
    ) {
        val reportDelegate = getGoodsListType(rowsBeanInfo )
        // No add-cart trace action is passed here, unlike the four count-changing methods above.
        onGoodsBtnClick(context, rowsBeanInfo, position, "1", reportDelegate?.getWholeSaleText(), null)
    }

    /**
     * 立即参团，资质点击
     */
    fun trackSearchItemBtnClickAptitudeEnter(
        context: Context,
        position: Int,
        rowsBeanInfo: IRowsBeanInfo?
    ) {
        val reportDelegate = getGoodsListType(rowsBeanInfo)
        // Uses the same type and label as trackSearchItemBtnClickSpellGroup, so both clicks
        // produce the same report call.
        onGoodsBtnClick(context, rowsBeanInfo, position, "1", reportDelegate?.getSpellGroupText(), null)
    }

    fun trackSearchItemBtnClickSingleOpShopEntry(
        context: Context,
        position: Int,
        rowsBeanInfo: IRowsBeanInfo?,
        text: String?
    ) {
        // Uses the same type "5" and caller text as trackSearchItemBtnClickShopEntry.
        onGoodsBtnClick(context, rowsBeanInfo, position, "5", text, null)
    }

    /**
     * 立即参团，参团点击
     */
    fun trackSearchItemBtnClickSpellGroup(
        context: Context,
        position: Int,
        rowsBeanInfo: IRowsBeanInfo?
    ) {
        val reportDelegate = getGoodsListType(rowsBeanInfo)
        onGoodsBtnClick(context, rowsBeanInfo, position, "1", reportDelegate?.getSpellGroupText(), null)
    }


    /**
     * 更多优惠
     */
    fun trackSearchItemBtnClickMore(
        context: Context,
        position: Int,
        rowsBeanInfo: IRowsBeanInfo?
    ) {
        val reportDelegate = getGoodsListType(rowsBeanInfo)
        // Type "4" is used only by this method.
        onGoodsBtnClick(context, rowsBeanInfo, position, "4", reportDelegate?.getMoreText(), null)
    }

    /**
     * 商家入口点击
     */
    fun trackSearchItemBtnClickShopEntry(
        context: Context,
        position: Int,
        rowsBeanInfo: IRowsBeanInfo?,
        text: String?
    ) {
        onGoodsBtnClick(context, rowsBeanInfo, position, "5", text, null)
    }

    /**
     * 同商家点击
     */
    fun trackSearchItemBtnClickShopSame(
        context: Context,
        position: Int,
        rowsBeanInfo: IRowsBeanInfo?,
        text: String?
    ) {
        // Type "6" is used only for same-shop clicks.
        onGoodsBtnClick(context, rowsBeanInfo, position, "6", text, null)
    }

    private fun showLog(rowsBeanInfo: IRowsBeanInfo?, msg: String) {
        // The report's log tag prefixes each message; with no list type, the message starts with
        // "null-".
        SpmLogUtil.print("${getGoodsListType(rowsBeanInfo)?.getLogTag()}-${msg}")

    }


}
