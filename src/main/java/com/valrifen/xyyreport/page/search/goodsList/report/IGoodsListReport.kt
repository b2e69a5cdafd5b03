/*
 * Declares the contract for goods list reporting: an implementation builds base SPM and SCM beans
 * from a Context, then fills them per row to track a button click, an item click or an exposure at
 * a list position, and also supplies the button texts and a log tag used with this reporting.
 */
package com.valrifen.xyyreport.page.search.goodsList.report

import android.content.Context
import com.valrifen.xyyreport.paramsInfo.IRowsBeanInfo
import com.valrifen.xyyreport.spm.ScmBean
import com.valrifen.xyyreport.spm.SpmBean
import com.valrifen.xyyreport.spm.TrackData

interface IGoodsListReport {

    fun getBaseSpm(context: Context): SpmBean

    fun getBaseScm(context: Context): ScmBean

    fun onGoodsBtnClick(context: Context, info: IRowsBeanInfo?, position: Int, btnName: String?, textName: String?, callback: ((Context, TrackData) -> Unit)?, scmE: String? = "")

    fun onGoodsClick(context: Context, rowsBeanInfo: IRowsBeanInfo?, position: Int): String

    fun onGoodsExposure(context: Context, info: IRowsBeanInfo?, position: Int)

    fun getMoreText(): String

    fun getAddText(): String

    fun getSubtractText(): String

    fun getLogTag(): String

    /**
     * 参团按钮的文案
     */
    fun getSpellGroupText(): String

    /**
     * 抢购按钮的文案
     */
    fun getWholeSaleText(): String

    /**
     * 加车按钮的文案
     */
    fun getAddCartText(): String
}
