/*
 * Sends shopping-cart analytics events through AppTracker.trackWithProps. Each public method pairs
 * a fixed event name with a JSONObject built by one of two private helpers. The shop helper takes
 * a shop code, action, text and promotion fields. The name helper takes a name and an action. The
 * class keeps no state between calls.
 */
package app.restock

import android.content.Context
import app.analytics.AppTracker
import org.json.JSONObject

class ShoppingCartTracker {
    private fun buildShopActionJson(shopcode: String?, action: String?, text: String?, prom_id: String?, prom_type: String?): JSONObject {
        val json = JSONObject()
        // With org.json, putting a null value removes the key, so a null shopcode leaves shop_code
        // out rather than writing JSON null.
        json.put("shop_code", shopcode)
        // action, text, prom_id and prom_type are added only when non-null.
        action?.let { json.put("action", it) }
        text?.let { json.put("text", it) }
        if (prom_id != null) {
            json.put("prom_id", prom_id)
        }
        if (prom_type != null) {
            json.put("prom_type", prom_type)
        }
        return json
    }

    private fun buildNameActionJson(name: String?, action: String?): JSONObject {
        val json = JSONObject()
        // Same null rule as shop_code: a null name gives no name key.
        json.put("name", name)
        action?.let { json.put("action", it) }
        return json
    }

    fun trackReductionItemClick(shopCode: String?, promType: String?, promId: String?, action: String?) {
        // The helper wants prom_id before prom_type, so promId and promType are passed in that
        // order; promId "7" lands in prom_id.
        AppTracker.trackWithProps("action_ShoppingCart_ReductionItem_Click", buildShopActionJson(shopCode, action, null, promId, promType))
    }

    fun trackReductionItemExposure(shopCode: String?, promType: String?, promId: String?, action: String?) {
        AppTracker.trackWithProps("action_ShoppingCart_ReductionItem_Exposure", buildShopActionJson(shopCode, action, null, promId, promType))
    }

    /**
     * Only this variant gives the promotion fields and action defaults, so it can be called with
     * just shopCode.
     */
    fun trackReturnItemClick(shopCode: String?, promType: String? = null, promId: String? = null, action: String? = null) {
        AppTracker.trackWithProps("action_ShoppingCart_ReturnItem_Click", buildShopActionJson(shopCode, action, null, promId, promType))
    }

    fun trackReturnItemExposure(shopCode: String?, promType: String?, promId: String?, action: String?) {
        AppTracker.trackWithProps("action_ShoppingCart_ReturnItem_Exposure", buildShopActionJson(shopCode, action, null, promId, promType))
    }

    fun trackPlatformCouponItemClick(action: String?) {
        // The three platform-level events send the constant name "1" where the shop events send a
        // shop code.
        AppTracker.trackWithProps("action_ShoppingCart_PlatformCouponItem_click", buildNameActionJson("1", action))
    }

    fun trackPlatformCouponClick() {
        AppTracker.trackWithProps("action_ShoppingCart_PlatformCoupon_click", buildNameActionJson("1", null))
    }

    fun trackDetailsClick() {
        AppTracker.trackWithProps("action_ShoppingCart_details_Click", buildNameActionJson("1", null))
    }

    fun trackSettlementClick(name: String?) {
        // Here the name comes from the caller, unlike the constant "1" above.
        AppTracker.trackWithProps("action_ShoppingCart_Settlement_Click", buildNameActionJson(name, null))
    }

    fun trackShopClick(shopCode: String?, action: String?) {
        AppTracker.trackWithProps("action_ShoppingCart_Shop_Click", buildShopActionJson(shopCode, action, null, null, null))
    }

    fun trackCouponClick(mContext: Context, shopCode: String?) {
        AppTracker.trackWithProps("action_ShoppingCart_Coupon_Click", buildShopActionJson(shopCode, null, null, null, null))
    }

    fun trackCollapseClick(shopCode: String?) {
        // Collapse and expand share the PackUp event and differ only by text: "1" for collapse,
        // "2" for expand.
        AppTracker.trackWithProps("action_ShoppingCart_PackUp_Click", buildShopActionJson(shopCode, null, "1", null, null))
    }

    fun trackExpandClick(shopCode: String?) {
        AppTracker.trackWithProps("action_ShoppingCart_PackUp_Click", buildShopActionJson(shopCode, null, "2", null, null))
    }

    fun trackPostClick(shopCode: String?) {
        AppTracker.trackWithProps("action_ShoppingCart_Post_Click", buildShopActionJson(shopCode, null, null, null, null))
    }

    fun trackPostItemClick(shopCode: String?) {
        AppTracker.trackWithProps("action_ShoppingCart_PostItem_Click", buildShopActionJson(shopCode, null, null, null, null))
    }
}
