package com.valrifen.xyyreport.page.search.goodsList

import android.content.Context
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmBean
import com.valrifen.xyyreport.spm.TrackData

/**
 * Each item event starts from getBaseSpm and getBaseScm, then sets spmD and the scm fields for
 * that item.
 */
interface IGoodsListReport {
    /**
     * 页面曝光.
     */
    fun pv(context: Context, pageName: String)

    /**
     * Names the page the events come from, such as "支付成功页".
     */
    fun getLogTag(): String
    /**
     * 页面曝光SPM，子类需实现.
     */
    fun getBaseSpm(context: Context): SpmBean
    /**
     * 页面曝光SCM，子类需实现.
     */
    fun getBaseScm(context: Context): ScmBean
    /**
     * 商品列表项 点击操作新埋点.
     */
    fun onGoodsClick(context: Context, rowsBeanInfo: IRowsBeanInfo?, position: Int): String

    /**
     *商品列表项 埋点上报
     *
     */
    fun onGoodsExposure(context: Context, info: IRowsBeanInfo?, position: Int)

    /**
     * 商品列表项 点击操作新埋点.
     * @param context
     * @param info 商品实体
     * @param position 商品位置
     * @param btnName 按钮名称
     * @param text 文案
     * @param callback 加入购物车回调
     * @param extra 扩展参数
     */
    fun onGoodsBtnClick(
        context: Context,
        info: IRowsBeanInfo?,
        position: Int,
        btnName: String?,
        text: String?,
        callback: ((context: Context, track: TrackData) -> Unit)?,
        extra: String? = ""
    )
}
