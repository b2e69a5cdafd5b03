/*
 * Home section view that inflates the recommended-shop layout and keeps an analytics callback
 * supplied by its owner.
 */
package com.valrifen.view.homesteady

import android.content.Context
import android.util.AttributeSet
import com.valrifen.R
import app.track.spm.SpmStringListener

class HomeSteadyRecommendShopView(context: Context, attrs: AttributeSet?) :
    BaseHomeSteadyView(context, attrs) {

    /**
     * Stays null until setAnalysisCallback is called.
     */
    private var analysisCallback: SpmStringListener? = null

    override fun getLayoutId(): Int {
        return R.layout.view_home_steady_recommend_shop
    }

    fun setAnalysisCallback(callback: SpmStringListener) {
        this.analysisCallback = callback
    }
}
