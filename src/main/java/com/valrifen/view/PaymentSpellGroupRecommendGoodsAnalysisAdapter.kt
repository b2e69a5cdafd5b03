/*
 * Binds each recommended goods row and reports tracking according to the SuiXinPin state given at
 * construction. SuiXinPinStateCheck.checkoutState gets that state and a callback object with two
 * branches, onSuiXinPin and onRecommendPay. Whichever branch it invokes sends an exposure report
 * for the row's bean and installs a click listener on the row's ProductEditLayoutSuiXinPin. The
 * two branches mirror each other but call different report methods. Minus, plus and typed-quantity
 * events each build a click report for the bean and then call one track method on it.
 */
package com.valrifen.view

import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.SpellGroupGoodsItem
import com.valrifen.xyyreport.page.payment.suixinpin.ISuiXinPinStateState
import com.valrifen.xyyreport.page.payment.suixinpin.PaymentSuiXinPinExposureReport
import com.valrifen.xyyreport.page.payment.suixinpin.SuiXinPinState
import com.valrifen.xyyreport.page.payment.suixinpin.SuiXinPinStateCheck
import text.HolderBinder

/**
 * Binds recommended goods on the payment page and reports exposure and click
 * tracking depending on the current SuiXinPin state.
 */
open class PaymentSpellGroupRecommendGoodsAnalysisAdapter(
    layoutResId: Int, data: List<SpellGroupGoodsItem>, private val state: SuiXinPinState
) : YBMBaseAdapter<SpellGroupGoodsItem>(layoutResId, data) {


    override fun convertItem(holder: YBMBaseHolder?, item: SpellGroupGoodsItem?) {
        // The lambda uses holder and bean without null checks, relying on bindItem to supply
        // usable values.
        HolderBinder.bindItem(holder, item) { holder, bean ->
            val goodsLayout = holder.getView<ProductEditLayoutSuiXinPin>(R.id.goods)
            // The same state object is passed for every row, so every row in this adapter gets the
            // same branch for the same state.
            SuiXinPinStateCheck.checkoutState(state, object : ISuiXinPinStateState {
                override fun onSuiXinPin() {//随心拼曝光点击
                    PaymentSuiXinPinExposureReport.trackGoodsViewExposure(
                        mContext, bean
                    )
                    // The listener is set again on every bind, so a recycled row's clicks are
                    // reported with the bean it currently shows, not an earlier one.
                    goodsLayout.setOnTrackClickListener(object :
                        ProductEditLayoutSuiXinPin.TrackClickListener {
                        override fun onMinusTrack() {
                            PaymentSuiXinPinExposureReport.trackGoodsViewClick(
                                mContext,
                                bean
                            ) .trackAddCartClick()
                        }

                        override fun onPlusTrack() {
                            PaymentSuiXinPinExposureReport.trackGoodsViewClick(
                                mContext,
                                bean
                            )  .trackAddClick()
                        }

                        // A null qty sends no report; any non-null text is passed on unparsed.
                        override fun onInputTrack(qty: String?) {
                            qty?.let {
                                PaymentSuiXinPinExposureReport.trackGoodsViewClick(
                                    mContext,
                                    bean
                                ) .trackAddNumberClick(it)
                            }
                        }

                    })
                }

                // The recommend branch handles the same three events as onSuiXinPin but uses the
                // Recommend exposure and click reports, so the two modes are tracked apart.
                override fun onRecommendPay() {//推荐凑单曝光点击
                    PaymentSuiXinPinExposureReport.trackGoodsViewRecommendExposure(
                        mContext, bean
                    )
                    goodsLayout.setOnTrackClickListener(object :
                        ProductEditLayoutSuiXinPin.TrackClickListener {
                        override fun onMinusTrack() {
                            PaymentSuiXinPinExposureReport.trackGoodsViewRecommendClick(
                                mContext,
                                bean
                            )  .trackAddCartClick()
                        }

                        override fun onPlusTrack() {
                            PaymentSuiXinPinExposureReport.trackGoodsViewRecommendClick(
                                mContext,
                                bean
                            )  .trackAddClick()
                        }

                        // Same rule as the other branch: a null qty sends no report.
                        override fun onInputTrack(qty: String?) {
                            qty?.let {
                                PaymentSuiXinPinExposureReport.trackGoodsViewRecommendClick(
                                    mContext,
                                    bean
                                ) .trackAddNumberClick(it)
                            }
                        }

                    })
                }

            })
        }
    }


}
