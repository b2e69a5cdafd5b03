/*
 * Keeps cart tracking data in process-wide mutable fields, answers lookups against them and builds
 * the qtdata request parameter. Shops are found by a linear scan on shopCode and products by id in
 * a map. Each lookup returns null when its collection has not been set. addQtDataToParams reads
 * the add-to-cart spm/scm pair stored under the CartReportConstant keys and serializes it as JSON.
 * clearAddCartSpmParams nulls those same two extensions.
 */
package com.valrifen.xyyreport.page.cart

import android.content.Context
import com.google.gson.Gson
import com.valrifen.xyyreport.page.common.goods.CartReportBean
import com.valrifen.xyyreport.page.common.goods.CartReportProd
import com.valrifen.xyyreport.page.common.goods.CartReportProdGroup
import com.valrifen.xyyreport.page.common.goods.CartReportShop
import com.valrifen.xyyreport.paramsInfo.ICartRowsBeanInfo
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmBean
import com.valrifen.xyyreport.spm.SpmUtil
import com.valrifen.xyyreport.spm.TrackData
import com.valrifen.xyyreport.spm.XyyReportActivity

/**
 * @description 购物车埋点数据
 */
object CartReportDataUtil {

    var mCartData = CartReportBean()

    var mScmId: String? = null

    var mCartReportShopList: List<CartReportShop>? = null

    var mCartReportProdGroupList: List<CartReportProdGroup>? = null

    /**
     * Keyed by product id; getProdInfo returns null for a missing id or when the map itself is
     * null.
     */
    var mCartReportProdMap: MutableMap<Long, CartReportProd>? = null

    /**
     * 获取购物车商品详情
     */
    @JvmStatic
    fun getProdInfo(prodId: Long): ICartRowsBeanInfo? {
        return mCartReportProdMap?.get(prodId)
    }

    /**
     * 获取商家数据详情
     */
    @JvmStatic
    fun getShopInfo(shopCode: String?): ICartRowsBeanInfo? {
        // The first shop whose code equals shopCode wins; a null shopCode matches a shop whose
        // code is also null.
        mCartReportShopList?.forEach {
            if (it.shopCode == shopCode) {
                return it
            }
        }
        return null
    }

    /**
     * 获取购物车的scmId参数
     */
    @JvmStatic
    fun getScmId(): String? {
        return mScmId
    }

    /**
     * 在参数中添加qtdata参数
     */
    @JvmStatic
    fun addQtDataToParams(
        context: Context,
        p: Map<String, String>?
    ): Map<String, String>? {
        // A null map comes back as null without reading any tracking data.
        p ?: return p
        val trackData = getAddCartSpmParams(context)
        // Without a complete spm/scm pair both values fall back to empty strings, so qtdata is
        // still added, e.g. {"spm_cnt":"","scm_cnt":""}.
        val gsonData = Gson().toJson(
            mapOf(
                "spm_cnt" to (trackData?.spmEntity?.concat() ?: ""),
                "scm_cnt" to (trackData?.scmEntity?.concat() ?: ""),
            )
        )
        // Works on a copy: the caller's map is unchanged, and an existing qtdata entry is
        // overwritten in the copy.
        return p.toMutableMap().apply {
            this["qtdata"] = gsonData
        }
    }

    /**
     * 读取加购埋点的spm/scm数据
     */
    private fun getAddCartSpmParams(context: Context): TrackData? = SpmUtil.checkAnalysisContextReturn(context) {
        val spmBean = it.getExtensionValue(CartReportConstant.CART_REPORT_ADD_CART_SPM_CNT)
        val scmBean = it.getExtensionValue(CartReportConstant.CART_REPORT_ADD_CART_SCM_CNT)
        // Both extensions must hold beans of the right types; if either is missing or of another
        // type, no TrackData is made.
        if (spmBean is SpmBean && scmBean is ScmBean) {
            TrackData(spmBean, scmBean)
        } else {
            null
        }
    }

    /**
     * Sets both add-to-cart keys to null, after which reading them yields no pair and qtdata
     * carries empty strings.
     */
    @JvmStatic
    fun clearAddCartSpmParams(reportAct: XyyReportActivity) {
        reportAct.putExtension(CartReportConstant.CART_REPORT_ADD_CART_SPM_CNT, null)
        reportAct.putExtension(CartReportConstant.CART_REPORT_ADD_CART_SCM_CNT, null)
    }

}
