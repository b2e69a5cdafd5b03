/*
 * Home-page shop view whose layout id is supplied to BaseHomeSteadyView via getLayoutId; it also
 * holds a license status code, -1 until set, and a settable analytics listener.
 */
package com.valrifen.view.homesteady

import android.content.Context
import android.util.AttributeSet
import app.track.spm.SpmPairListener
import com.valrifen.R

class HomeSteadyShopView(context: Context, attrs: AttributeSet?) :
    BaseHomeSteadyView(context, attrs) {
    override fun getLayoutId() = R.layout.layout_home_steady_shop_view
    //证照审核状态码
    var licenseStatus = -1
    //分析日志回调
    private var analysisCallback: SpmPairListener? = null

    fun setAnalysisCallback(callback: SpmPairListener) {
        this.analysisCallback = callback
    }


}
