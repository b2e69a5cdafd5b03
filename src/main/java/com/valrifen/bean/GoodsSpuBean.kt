/*
 * Models one SPU (standard product unit, a product grouping) row from JSON, with a price range
 * spanning several SKUs (stock-keeping units), and exposes it to reporting through IRowsBeanInfo.
 * Gson fills the constructor properties, and qtSpuData in the JSON maps to spuQtData. Most
 * interface methods return fixed constants. Only the product id, the product name, the rank-based
 * placement objects and three report values come from the instance. The report values must be set
 * after parsing, through setReportParams or setQtListData, before the getters return anything but
 * null.
 */
package com.valrifen.bean

import com.google.gson.annotations.SerializedName
import com.valrifen.xyyreport.paramsInfo.GroupGoodsPlaceInfo
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo
import com.valrifen.xyyreport.paramsInfo.OPRowsBeanInfo
import com.valrifen.xyyreport.paramsInfo.ShopTabInfo

data class GoodsSpuBean(
    val commonName: String? = null,
    val imageUrl: String? = null,
    val manufacturer: String? = null,
    val maxPrice: Double? = null,
    val maxPriceSkuId: Long? = null,
    val minPrice: Double? = null,
    val minPriceSkuId: Long? = null,
    @SerializedName("qtSpuData")
    val spuQtData: String? = null,
    val rank: Int = 0,
    val showName: String? = null,
    val spec: String? = null,
    val onSaleShopNum: Int? = 0,
    val spuTag: String? = ""
) : IRowsBeanInfo {

    /**
     * These are declared in the body, not the constructor, so data-class equals, hashCode,
     * toString and copy ignore them, and a copy() starts with all three null.
     */
    private var reportQtListData: String? = null
    private var reportScmId: String? = null
    private var reportListExpId: String? = null

    override fun getQtListData(): String? {
        return reportQtListData
    }

    override fun getQtSpuData(): String? {
        return spuQtData
    }

    // Prefers the cheapest SKU, then the most expensive one
    override fun getSpmProductId(): Long {
        // Falls back to 0 when neither SKU id is present. For example, minPriceSkuId null and
        // maxPriceSkuId 88 gives 88.
        return minPriceSkuId ?: maxPriceSkuId ?: 0
    }

    override fun getSpmProductName(): String? {
        // Returns null only when both showName and commonName are null.
        return showName ?: commonName
    }

    override fun isPayResult(): Boolean {
        return false
    }

    override fun isCart(): Boolean {
        return false
    }

    override fun isFromBottomPop(): Boolean {
        return false
    }

    override fun getSearchSortStrategyCode(): String? {
        return null
    }

    override fun getSearchRecPurchaseStrategyCode(): String? {
        return null
    }

    override fun isFromSmallPurchaseMore(): Boolean {
        return false
    }

    override fun isSmallPurchase(): Boolean {
        return false
    }

    override fun smallPurchaseLabelName(): String {
        return ""
    }

    override fun smallPurchaseLabelIndex(): Int {
        return 0
    }

    override fun isMainFrequently(): Boolean {
        return true
    }

    override fun isNormalGoods(): Boolean {
        return true
    }

    override fun getSpmQtSkuData(): String? {
        return null
    }

    override fun isReplenish(): Boolean {
        return false
    }

    override fun isShopGoodsTab(): Boolean {
        return false
    }

    override fun getGroupGoodsPlaceInfo(): GroupGoodsPlaceInfo {
        // Placement is taken from rank, with 0 and two nulls filling the remaining arguments.
        // getOPRowsBeanInfo builds its result the same way.
        return GroupGoodsPlaceInfo(rank, 0, null, null)
    }

    override fun getCombinationSelectedStatus(): Int {
        return 0
    }

    override fun isSingleGroupPurchase(): Boolean {
        return false
    }

    override fun isGroupPurchase(): Boolean {
        return false
    }

    override fun getOPRowsBeanInfo(): OPRowsBeanInfo {
        return OPRowsBeanInfo(rank, 0, null, null)
    }

    override fun onOpGoods(): Boolean {
        return false
    }

    override fun onOpSingleGoods(): Boolean {
        return false
    }

    override fun getShopTabInfo(): ShopTabInfo? {
        return null
    }

    override fun getShopCode(): String? {
        return null
    }

    override fun isMultipleGroupPurchase(): Boolean {
        return false
    }

    override fun getScmId(): String? {
        return reportScmId
    }

    override fun getListExpId(): String? {
        return reportListExpId
    }

    /**
     * Changes only the list data, so any scm id and experiment id set earlier remain.
     */
    override fun setQtListData(reportQtListData: String?) {
        this.reportQtListData = reportQtListData
    }

    /**
     * Overwrites all three report values together, so passing null clears a value that was set
     * before.
     */
    fun setReportParams(reportQtListData: String?, reportScmId : String? , reportListExpId : String?){
        this.reportQtListData = reportQtListData
        this.reportScmId  = reportScmId
        this.reportListExpId  = reportListExpId
    }

}
