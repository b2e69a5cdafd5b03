/*
 * Shows payment-page goods rows in a pop window, reports each row's exposure at most once per
 * adapter position, and installs click tracking on the row's ProductEditLayoutSuiXinPin view. On
 * each bind, the adapter's fixed state and a new listener are passed to
 * SuiXinPinStateCheck.checkoutState. The listener's two callbacks share one pattern: report
 * exposure if the position is not yet in exposedPositions, then set a track-click listener on the
 * pin view. The recommend callback uses the recommend exposure and click reports, and the other
 * callback uses the pop window view reports. The exposedPositions set is the only shared state,
 * and only clearExposedPositions empties it.
 */
package com.valrifen.adapter

import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.view.ProductEditLayoutSuiXinPin
import com.valrifen.xyyreport.page.payment.IPaymentSuiXinPinGoods
import com.valrifen.xyyreport.page.payment.suixinpin.ISuiXinPinStateState
import com.valrifen.xyyreport.page.payment.suixinpin.PaymentSuiXinPinExposureReport
import com.valrifen.xyyreport.page.payment.suixinpin.SuiXinPinState
import com.valrifen.xyyreport.page.payment.suixinpin.SuiXinPinStateCheck
import text.HolderBinder

/**
 * The state is fixed for the adapter's lifetime, so every row is checked against the same
 * SuiXinPinState; use a new adapter to change it.
 */
open class PaymentSuiXinPinAnalysisPopWindowAdapter<T : IPaymentSuiXinPinGoods>(
    layoutResId: Int,
    list: List<T>,
    val state: SuiXinPinState,
) : YBMBaseAdapter<T>(layoutResId, list) {

    // Adapter positions whose exposure has already been reported
    private val exposedPositions = mutableSetOf<Int>()

    /**
     * A fresh listener is built on each bind and captures this holder, bean and pin view, so the
     * callbacks act on the row being bound now.
     */
    override fun convertItem(baseViewHolder: YBMBaseHolder?, t: T) {
        HolderBinder.bindItem(baseViewHolder, t) { holder, bean ->
            val pin: ProductEditLayoutSuiXinPin = holder.getView(R.id.ll_suixinpin)
            SuiXinPinStateCheck.checkoutState(
                state,
                PaymentSuiXinPinStateListener(this, holder, bean, pin)
            )
        }
    }

    /**
     * After this call, the next bind of any position reports its exposure again.
     */
    fun clearExposedPositions() {
        exposedPositions.clear()
    }

    /**
     * Holds the adapter so it can read and update exposedPositions and reach mContext for the
     * reports.
     */
    private class PaymentSuiXinPinStateListener<T : IPaymentSuiXinPinGoods>(
        private val adapter: PaymentSuiXinPinAnalysisPopWindowAdapter<T>,
        private val holder: YBMBaseHolder,
        private val goods: T,
        private val pin: ProductEditLayoutSuiXinPin,
    ) : ISuiXinPinStateState {
        override fun onRecommendPay() {
            // Exposure is deduplicated by position, not by goods. For example, the first bind of
            // position 3 adds 3 and reports it, and later rebinds of position 3 skip the report.
            if (!adapter.exposedPositions.contains(holder.bindingAdapterPosition)) {
                adapter.exposedPositions.add(holder.bindingAdapterPosition)
                PaymentSuiXinPinExposureReport.trackGoodsViewPopWindowRecommendExposure(
                    adapter.mContext,
                    goods
                )
            }
            // This runs on every bind, even when the exposure report was skipped. The pin view
            // belongs to a reused holder, so this replaces any listener a previous row installed.
            pin.setOnTrackClickListener(
                RecommendTrackClickListener(
                    adapter,
                    goods
                )
            )
        }

        /**
         * Same steps as onRecommendPay, but with the pop window view exposure report and
         * PopWindowTrackClickListener.
         */
        override fun onSuiXinPin() {
            if (!adapter.exposedPositions.contains(holder.bindingAdapterPosition)) {
                adapter.exposedPositions.add(holder.bindingAdapterPosition)
                PaymentSuiXinPinExposureReport.trackGoodsPopWindowViewExposure(
                    adapter.mContext,
                    goods
                )
            }
            pin.setOnTrackClickListener(
                PopWindowTrackClickListener(
                    adapter,
                    goods
                )
            )
        }

        /**
         * Each callback starts a click report with trackGoodsPopWindowViewClick and then chains
         * the action: minus goes to trackAddCartClick, plus to trackAddClick, and typed input to
         * trackAddNumberClick.
         */
        private class PopWindowTrackClickListener(
            private val adapter: PaymentSuiXinPinAnalysisPopWindowAdapter<*>,
            private val goods: IPaymentSuiXinPinGoods,
        ) : ProductEditLayoutSuiXinPin.TrackClickListener {
            override fun onMinusTrack() {
                PaymentSuiXinPinExposureReport
                    .trackGoodsPopWindowViewClick(
                        adapter.mContext,
                        goods
                    )
                    .trackAddCartClick()
            }

            override fun onPlusTrack() {
                PaymentSuiXinPinExposureReport
                    .trackGoodsPopWindowViewClick(
                        adapter.mContext,
                        goods
                    )
                    .trackAddClick()
            }

            override fun onInputTrack(buyNum: String?) {
                // A null quantity sends no report at all.
                if (buyNum != null) {
                    PaymentSuiXinPinExposureReport
                        .trackGoodsPopWindowViewClick(
                            adapter.mContext,
                            goods
                        )
                        .trackAddNumberClick(buyNum)
                }
            }
        }

        /**
         * Mirrors PopWindowTrackClickListener, but every chain starts from
         * trackGoodsViewPopWindowRecommendClick.
         */
        private class RecommendTrackClickListener(
            private val adapter: PaymentSuiXinPinAnalysisPopWindowAdapter<*>,
            private val goods: IPaymentSuiXinPinGoods,
        ) : ProductEditLayoutSuiXinPin.TrackClickListener {
            override fun onMinusTrack() {
                PaymentSuiXinPinExposureReport
                    .trackGoodsViewPopWindowRecommendClick(
                        adapter.mContext,
                        goods
                    )
                    .trackAddCartClick()
            }

            override fun onPlusTrack() {
                PaymentSuiXinPinExposureReport
                    .trackGoodsViewPopWindowRecommendClick(
                        adapter.mContext,
                        goods
                    )
                    .trackAddClick()
            }

            override fun onInputTrack(buyNum: String?) {
                // A null quantity sends no report here either.
                if (buyNum != null) {
                    PaymentSuiXinPinExposureReport
                        .trackGoodsViewPopWindowRecommendClick(
                            adapter.mContext,
                            goods
                        )
                        .trackAddNumberClick(buyNum)
                }
            }
        }
    }
}
