/*
 * Sends click analytics through AppTracker.trackMapEvent. Each kind of click has its own event
 * name and a map of fields taken from the clicked item.
 */
package app.operation2

import app.analytics.AppTracker
import com.valrifen.bean.OperationPositionInfo

object OperationTracker {

    //Active_点击
    fun trackActiveClick(info: OperationPositionInfo) {
        // Records the activity's jump URL and title from the placement info.
        AppTracker.trackMapEvent(
            "search_Active_Click", hashMapOf(
                "active_url" to info.jumpUrl,
                "active_title" to info.title,
            )
        )
    }

    //商品点击
    fun trackProductClick(opTrackGoodsItem: ProductClickInfo) {

        // The flow-data ids fall back to empty strings when flowData is null. direct and
        // active_type are fixed values, position is sent as text, and parentPosition goes in as an
        // Int.
        AppTracker.trackMapEvent(
            "action_Product_Click", hashMapOf(
                "commodityId" to opTrackGoodsItem.rowsBean.id.toString(),
                "commodityName" to opTrackGoodsItem.rowsBean.showName,
                "sptype" to (opTrackGoodsItem.flowData?.spType ?: ""),
                "spid" to (opTrackGoodsItem.flowData?.spId ?: ""),
                "sid" to (opTrackGoodsItem.flowData?.sId ?: ""),
                "direct" to "1",
                "index" to opTrackGoodsItem.position.toString(),
                "search_sort_strategy_id" to opTrackGoodsItem.rowsBean.searchSortStrategyCode,
                "active_type" to "0",
                "goods_groupid" to opTrackGoodsItem.rowsBean.operationExhibitionId,
                "active_id" to opTrackGoodsItem.rowsBean.operationId,
                "active_index" to opTrackGoodsItem.parentPosition,
                "click_item" to opTrackGoodsItem.clickItemType,
            )
        )
    }

    //店铺点击
    fun trackStoreClick(info: OperationPositionInfo) {

        // Only the shop name and shop code are sent.
        AppTracker.trackMapEvent(
            "search_Store_Click", hashMapOf(
                "shop_name" to info.shopName,
                "shop_code" to info.shopCode,
            )
        )
    }
}
