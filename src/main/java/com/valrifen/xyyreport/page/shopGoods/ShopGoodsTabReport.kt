/*
 * Sends page-view events for a shop's goods page, keyed by shop code or by org id: each method
 * builds an SPM bean, logs a label, then tracks the PV with empty params.
 */
package com.valrifen.xyyreport.page.shopGoods

import android.content.Context
import com.valrifen.xyyreport.ReportUtil
import com.valrifen.xyyreport.SpmLogUtil
import com.valrifen.xyyreport.spm.SpmUtil
import rc.PvTrackParams

object ShopGoodsTabReport {

    /**
     * 以 shopCode 上报店铺商品页 PV
     */
    fun trackShopCodePv(context: Context, shopCode: String?) {
        // A null shopCode is written into the key as the text "null".
        val spmBean = SpmUtil.getSpmPv("shopDetail_${shopCode}-0_SP")
        SpmLogUtil.print("店铺-商品-ShopCode-PV")
        ReportUtil.pvTrack(context, PvTrackParams(), spmBean)
    }

    /**
     * 以 orgId 上报店铺商品页 PV
     */
    fun trackShopOrgIdPv(context: Context, orgId: String?) {
        // The "shopDetail1_" prefix keeps org-id views apart from shop-code views.
        val spmBean = SpmUtil.getSpmPv("shopDetail1_${orgId}-0_SP")
        SpmLogUtil.print("店铺-商品-OrgId-PV")
        ReportUtil.pvTrack(context, PvTrackParams(), spmBean)
    }


}
