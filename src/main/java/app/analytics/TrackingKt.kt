/*
 * Builds analytics events and sends them through AppTracker, either as a JSONObject via
 * trackWithProps or as a string map via trackMapEvent. JSON-based functions with a BaseFlowData
 * receiver start from toJsonObject, which seeds the flow values and calls checkSearchParams with
 * true, and they send nothing when the receiver is null. Order and shop functions build their JSON
 * from scratch and take nsid and sdata as plain arguments. The sort strategy id is added only when
 * it is non-null.
 */
@file:JvmName("TrackingKt")

package app.analytics

import org.json.JSONObject

/**
 * Adds terminalType "1" and the detail fields to the flow JSON; null arguments are sent as empty
 * strings.
 */
fun BaseFlowData?.trackCommodityDetails(commodityId: String?, real: String?, source: String?, index: String?) {
    if (this != null) {
        val json = toJsonObject()
        json.put("terminalType", "1")
        json.put("commodityId", commodityId ?: "")
        json.put("real", real ?: "")
        json.put("source", source ?: "")
        json.put("index", index ?: "")
        AppTracker.trackWithProps("page_CommodityDetails_o", json)
    }
}

/**
 * Same event and fields as trackCommodityDetails; with a null sortStrategyId the payload is
 * identical to it.
 */
fun BaseFlowData?.trackCommodityDetailsWithSort(
    commodityId: String?,
    real: String?,
    source: String?,
    index: String?,
    sortStrategyId: String?
) {
    if (this != null) {
        val json = toJsonObject()
        json.put("terminalType", "1")
        json.put("commodityId", commodityId ?: "")
        json.put("real", real ?: "")
        json.put("source", source ?: "")
        json.put("index", index ?: "")
        if (sortStrategyId != null) {
            json.put("search_sort_strategy_id", sortStrategyId)
        }
        AppTracker.trackWithProps("page_CommodityDetails_o", json)
    }
}

/**
 * Sends nsid and sdata taken from its arguments, with no sptype, spid or sid, since no
 * BaseFlowData is involved.
 */
fun trackOrderDetail(
    nsid: String?,
    sdata: String?,
    productId: String?,
    productName: String?,
    productCode: String?,
    real: String?
) {
    val json = JSONObject()
    json.put("terminalType", "1")
    json.put("nsid", nsid ?: "")
    json.put("productId", productId ?: "")
    json.put("sdata", sdata ?: "")
    json.put("productName", productName ?: "")
    json.put("productCode", productCode ?: "")
    json.put("real", real ?: "")
    AppTracker.trackWithProps("order_detail", json)
}

/**
 * The event carries only the three flow values from toJsonObject.
 */
fun BaseFlowData?.trackCommodityList() {
    if (this != null) {
        AppTracker.trackWithProps("page_CommodityList", toJsonObject())
    }
}

/**
 * Unlike the detail events, no terminalType is sent; leaving source or offset out sends an empty
 * string, the same as passing null.
 */
fun BaseFlowData?.trackListExposure(
    commodityId: String?,
    commodityName: String?,
    source: String? = "",
    offset: String? = ""
) {
    if (this != null) {
        val json = toJsonObject()
        json.put("commodityId", commodityId ?: "")
        json.put("commodityName", commodityName ?: "")
        json.put("source", source ?: "")
        json.put("offset", offset ?: "")
        AppTracker.trackWithProps("page_ListPage_Exposure", json)
    }
}


/**
 * Like trackOrderDetail, but with source and index in place of product name, code and real, and
 * sent as order_exposure.
 */
fun trackOrderExposure(nsid: String?, sdata: String?, productId: String?, source: String?, index: String?) {
    val json = JSONObject()
    json.put("terminalType", "1")
    json.put("nsid", nsid ?: "")
    json.put("productId", productId ?: "")
    json.put("sdata", sdata ?: "")
    json.put("source", source ?: "")
    json.put("index", index ?: "")
    AppTracker.trackWithProps("order_exposure", json)
}

/**
 * Adds search_sort_strategy_id to the order_exposure payload only when it is given.
 */
fun trackOrderExposureWithSort(
    nsid: String?,
    sdata: String?,
    productId: String?,
    source: String?,
    index: String?,
    sortStrategyId: String?
) {
    val json = JSONObject()
    json.put("terminalType", "1")
    json.put("nsid", nsid ?: "")
    json.put("productId", productId ?: "")
    json.put("sdata", sdata ?: "")
    json.put("source", source ?: "")
    json.put("index", index ?: "")
    if (sortStrategyId != null) {
        json.put("search_sort_strategy_id", sortStrategyId)
    }
    AppTracker.trackWithProps("order_exposure", json)
}

fun BaseFlowData?.trackProductExposure(
    commodityId: String?,
    commodityName: String?,
    position: Int?,
    catePosition: Int?,
    cateText: String?
) {
    if (this != null) {
        val json = toJsonObject()
        json.put("commodityId", commodityId ?: "")
        json.put("commodityName", commodityName ?: "")
        // A null position or category position is sent as the number -1 rather than as a string.
        json.put("position", position ?: -1)
        json.put("cate_position", catePosition ?: -1)
        json.put("cate_text", cateText ?: "")
        AppTracker.trackWithProps("page_product_exposure", json)
    }
}

fun BaseFlowData?.trackListExposureWithSort(
    commodityId: String?,
    commodityName: String?,
    source: String?,
    offset: String?,
    sortStrategyId: String?
) {
    if (this != null) {
        val json = toJsonObject()
        json.put("commodityId", commodityId ?: "")
        json.put("commodityName", commodityName ?: "")
        json.put("source", source ?: "")
        json.put("offset", offset ?: "")
        // The offset is sent twice, also as index; a null offset gives offset "" but index "0".
        json.put("index", offset ?: "0")
        if (sortStrategyId != null) {
            json.put("search_sort_strategy_id", sortStrategyId)
        }
        AppTracker.trackWithProps("page_ListPage_Exposure", json)
    }
}

/**
 * JSONObject.put with a null value drops that key, so null arguments are left out of these shop
 * events rather than sent empty.
 */
fun trackSelectedShopsClick(action: String?, offset: String?, text: String?, shopCode: String?) {
    val json = JSONObject()
    json.put("action", action)
    json.put("offset", offset)
    json.put("text", text)
    json.put("shopcode", shopCode)
    AppTracker.trackWithProps("page_SelectedShops_Click", json)
}

fun trackSelectedShopsExposure(action: String?, offset: String?, text: String?, shopCode: String?) {
    val json = JSONObject()
    json.put("action", action)
    json.put("offset", offset)
    json.put("text", text)
    json.put("shopcode", shopCode)
    AppTracker.trackWithProps("page_SelectedShops_Exposure", json)
}

/**
 * Same shape as the shop events, with sku_id in place of text.
 */
fun trackSelectedShopsDrugClick(action: String?, offset: String?, skuId: String?, shopCode: String?) {
    val json = JSONObject()
    json.put("action", action)
    json.put("offset", offset)
    json.put("sku_id", skuId)
    json.put("shopcode", shopCode)
    AppTracker.trackWithProps("page_SelectedShopsDrug_Click", json)
}

fun trackSelectedShopsDrugExposure(action: String?, offset: String?, skuId: String?, shopCode: String?) {
    val json = JSONObject()
    json.put("action", action)
    json.put("offset", offset)
    json.put("sku_id", skuId)
    json.put("shopcode", shopCode)
    AppTracker.trackWithProps("page_SelectedShopsDrug_Exposure", json)
}

/**
 * Flow values go in first, then args, so an args entry with the same key replaces the flow value;
 * a null receiver still sends the event with args alone.
 */
fun BaseFlowData?.trackListStandardClick(args: Map<String, String>) {
    val map = hashMapOf<String, String>()
    this?.let {
        map.putAll(it.toMap())
    }
    map.putAll(args)
    AppTracker.trackMapEvent("page_ListPage_Standard_Click", map)
}

/**
 * Same merge as trackListStandardClick, sent as the exposure event.
 */
fun BaseFlowData?.trackListStandardExposure(args: Map<String, String>) {
    val map = hashMapOf<String, String>()
    this?.let {
        map.putAll(it.toMap())
    }
    map.putAll(args)
    AppTracker.trackMapEvent("page_ListPage_Standard_Exposure", map)
}

/**
 * Adds index and the active fields with empty-string defaults; the sort strategy id is included
 * only when non-null.
 */
fun BaseFlowData?.trackSearchActiveExposure(
    commodityId: String?,
    commodityName: String?,
    index: String?,
    sortStrategyId: String?,
    activeType: String?,
    goodsGroupId: String?,
    activeId: String?,
    activeIndex: String?
) {
    if (this != null) {
        val json = toJsonObject()
        json.put("commodityId", commodityId ?: "")
        json.put("commodityName", commodityName ?: "")
        json.put("index", index ?: "")
        if (sortStrategyId != null) {
            json.put("search_sort_strategy_id", sortStrategyId)
        }
        json.put("active_type", activeType ?: "")
        json.put("goods_groupid",goodsGroupId ?: "")
        json.put("active_id", activeId ?: "")
        json.put("active_index",activeIndex ?: "")
        AppTracker.trackWithProps("search_Active_Exposure", json)
    }
}

/**
 * A null receiver still yields sptype "0" with empty spid and sid, and checkSearchParams runs
 * after the values are put. Keys here are lowercase, while toMap uses spId and sId.
 */
fun BaseFlowData?.toJsonObject(): JSONObject {
    val json = JSONObject()
    json.put("sptype", this?.spType ?: "0")
    json.put("spid", this?.spId ?: "")
    json.put("sid", this?.sId ?: "")
    AppTracker.checkSearchParams(this, true)
    return json
}
