/*
 * Binds one group-buy product row in a goods list. It computes two countdowns from server times
 * adjusted for elapsed local time. A CountDownTimer for the limited-time discount is kept in
 * countDownTimers under holder.hashCode(), and any earlier timer for that holder is cancelled
 * before a new one starts. Depending on which countdowns are live, the row shows either the
 * group-buy controls or the add-to-cart button, and the unit price and order-count labels are
 * re-anchored to whichever neighbour is visible. Tapping the group button opens a popup, a
 * control-sale dialog or the product detail page.
 */
package com.fenterio.adapter.goodslist

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.RowsBean
import com.valrifen.common.dpToPx
import com.valrifen.common.widget.RoundConstraintLayout
import com.valrifen.common.widget.RoundTextView
import com.valrifen.utils.BigTextUtils
import com.valrifen.utils.ControlSaleDialogHelper
import com.valrifen.utils.RoutersUtils
import com.valrifen.view.ProductEditLayoutNew
import com.valrifen.xyyreport.page.search.SearchProductReport
import com.fenterio.adapter.SpellGroupPopWindow

/**
 * Overrides hooks of AbstractGoodsListAdapterNewBindItem; releaseCountDown re-runs
 * bindSpellGroupInfo, so each rebind rebuilds the group-buy state from goodsBean.
 */
open class SpellGroupBindItem(
    mContext: Context,
    baseViewHolder: YBMBaseHolder,
    rowsBean: RowsBean,
    countDownTimerMap: SparseArray<CountDownTimer>,
    private val adapter: RecyclerView.Adapter<*>,
) : AbstractGoodsListAdapterNewBindItem(
    mContext, baseViewHolder, rowsBean,
    countDownTimerMap
) {
    //倒计时列表
    private val countDownTimers: SparseArray<CountDownTimer> = countDownTimerMap


    // 根据单价和倒计时的显示状态调整已拼标签的位置
    private fun alignPriceLabel(priceLabel: TextView, unitPriceView: TextView) {
        // Returns with nothing changed if the label is not inside a ConstraintLayout; both start
        // constraints are cleared first so a recycled view keeps only one start anchor.
        val layoutParams = priceLabel.layoutParams as? ConstraintLayout.LayoutParams ?: return
        layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET
        layoutParams.startToEnd = ConstraintLayout.LayoutParams.UNSET
        // Anchor fallback order: after the unit price with 3dp, else after the limit timer, else
        // the parent start.
        if (unitPriceView.visibility == View.VISIBLE) {
            layoutParams.startToEnd = R.id.tv_unit_price
            layoutParams.marginStart = context.resources.getDimensionPixelSize(R.dimen.dimens_3dp)
        } else {
            val timeHourView = holder.getView<TextView>(R.id.tv_time_hour)
            if (timeHourView.visibility == View.VISIBLE) {
                layoutParams.startToEnd = R.id.tv_time_hour
            } else {
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            }
            layoutParams.marginStart = 0
        }
        // Reassigning layoutParams is what makes the changed constraints take effect.
        priceLabel.layoutParams = layoutParams
    }

    // 调整单价的位置
    private fun layoutUnitPrice(unitPriceView: TextView) {
        // Reads tv_time_hour visibility, so it must run after bindSpellGroupInfo has shown or
        // hidden the timer.
        val timeHourView = holder.getView<TextView>(R.id.tv_time_hour)
        val orderNumView = holder.getView<TextView>(R.id.tv_order_num)
        val layoutParams = unitPriceView.layoutParams as? ConstraintLayout.LayoutParams ?: return
        layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET
        layoutParams.startToEnd = ConstraintLayout.LayoutParams.UNSET

        if (timeHourView.visibility == View.VISIBLE) {
            layoutParams.startToEnd = R.id.tv_time_hour
            layoutParams.marginStart = context.resources.getDimensionPixelSize(R.dimen.dimens_3dp)
        } else {
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.marginStart = 0
        }

        unitPriceView.layoutParams = layoutParams

        // Outside search the order-count label follows the unit price; in search
        // alignOrderCountLabel positions it instead.
        if (!isSearchProduct) {
            alignPriceLabel(orderNumView, unitPriceView)
        }
    }

    // 显示单价
    private fun showUnitPrice() {
        val unitPriceView = holder.getView<TextView>(R.id.tv_unit_price)
        // TextUtils.isEmpty counts both null and "" as empty, so either hides the view.
        if (!TextUtils.isEmpty(goodsBean.unitPrice)) {
            unitPriceView.visibility = View.VISIBLE
            unitPriceView.text = goodsBean.unitPrice
            layoutUnitPrice(unitPriceView)
        } else {
            unitPriceView.visibility = View.GONE
        }
    }

    private fun onSpellGroupClick(){
        // Tracking and the listener callback run before the branch, so they fire on every click,
        // including control goods.
        SearchProductReport.trackSearchItemBtnClickSpellGroup(
            context,
            holder.bindingAdapterPosition,
            goodsBean
        )
        numberChangeListener?.invoke(
            goodsBean,
            holder.bindingAdapterPosition,
            true,
            "立即参团",
            null
        )
        // Control goods only get the dialog, never the popup or detail page.
        if (goodsBean.isControlGoods) {
            ControlSaleDialogHelper.showControlSaleDialog(context, goodsBean)
        } else {
            // The popup needs actPt with isApplyListShowType; otherwise the click routes to the
            // detail page by product id.
            if (goodsBean.actPt != null && goodsBean.actPt.isApplyListShowType) {
                goodsBean.isFromSpurchase = isShowSpecialTag()
                val popWindow = SpellGroupPopWindow(
                    holder.itemView.context,
                    goodsBean,
                    goodsBean.actPt,
                    false, true,
                    adapterConfig,
                    isShowSearchTags(), isPopupEnabled()
                )

                if (isSearchProduct) {
                    // In search the popup's count changes are mirrored as a badge on
                    // btn_show_add_delete.
                    popWindow.setOnCountChanged { number -> setActionBadge(R.id.btn_show_add_delete, number) }
                }

                popWindow.showPopup(holder.itemView)
            } else {
                RoutersUtils.open("ybmpage://productdetail/" + goodsBean.id)
            }
        }
    }

    private fun bindSpellGroupInfo(holder: YBMBaseHolder, bean: RowsBean) {
        val surplusTimeRows = holder.getView<ConstraintLayout>(R.id.surplus_time_rows)
        val tvOrderNum = holder.getView<TextView>(R.id.tv_order_num)
        // tv_group_btn may be absent from this row's layout; the exception from getView is turned
        // into null, so later uses go through ?.
        val tvGroupSelect = try {
            this.holder.getView<TextView>(R.id.tv_group_btn)
        } catch (e: java.lang.Exception) {
            null
        }
        val tvTimeHour = holder.getView<RoundTextView>(R.id.tv_time_hour)
        val llLimit: RoundConstraintLayout = holder.getView(R.id.ll_limit)

        //计算倒计时
        val localTime = System.currentTimeMillis()
        //本机时间与请求接口返回时间的差
        val differTime = localTime - (bean.actPt?.responseLocalTime ?: 0L)
        //倒计时转换为毫秒
        val time = (bean.actPt?.surplusTime ?: 0L) * 1000 - differTime

        //新限时
        val localLimitTime = System.currentTimeMillis()
        //本机时间与请求接口返回时间的差
        val limitDifferTime = localLimitTime - (bean.limitFullDiscountActInfo?.responseLocalTime
            ?: 0)
        //结束时间
        val endLimitTime: Long = bean.limitFullDiscountActInfo?.endTime ?: 0
        //剩余时间
        var resultLimitTime = endLimitTime - limitDifferTime

        tvGroupSelect?.let {
            it.visibility = if (bean.isControlGoods) View.GONE else View.VISIBLE
        }

        // Cancelling the timer stored for this holder keeps a recycled row from having two timers
        // write into the same tv_time_hour.
        val previousTimer = countDownTimers[holder.hashCode()]
        if (previousTimer != null) {
            previousTimer.cancel()
            countDownTimers.remove(holder.hashCode())
        }

        // The check is >= 0, so a result of exactly 0 still shows the views and starts a
        // zero-length timer.
        if (resultLimitTime >= 0) {
            llLimit.visibility = View.VISIBLE
            tvTimeHour.visibility = View.VISIBLE
            val timerNewPrice: CountDownTimer =
                TextCountDownTimer(resultLimitTime, tvTimeHour)
            countDownTimers.put(holder.hashCode(), timerNewPrice)
            timerNewPrice.start()
        } else {
            llLimit.visibility = View.GONE
            tvTimeHour.visibility = View.GONE
        }

        // Runs after the timer visibility is set because the unit-price layout depends on it.
        showUnitPrice()
        // A positive remaining group-buy time selects the group-buy layout; otherwise only
        // add-to-cart is shown.
        if (time > 0) {
            //显示倒计时
            surplusTimeRows?.visibility = View.VISIBLE
            //显示已拼
            tvOrderNum?.text = "已拼" + (bean.actPt?.orderNumStr ?: "") + bean.productUnit

            tvOrderNum?.let { alignOrderCountLabel(it) }

            //限时倒计时显示时，隐藏已拼数量
            if (tvTimeHour.visibility == View.VISIBLE) {
                // The live limit timer and the order count share space, so the count hides while
                // the timer is visible; a zero order count then hides it regardless.
                tvOrderNum.visibility = View.GONE
            } else {
                tvOrderNum.visibility = View.VISIBLE
            }

            //当参团人数为0时，不展示
            if ((bean.actPt?.orderNum ?: 0) <= 0) tvOrderNum.visibility = View.GONE

            tvOrderNum?.setTextColor(Color.parseColor("#676773"))
            tvGroupSelect?.setOnClickListener {
                onSpellGroupClick()

            }

            // INVISIBLE keeps the group button's space while the action button, bound with 1,
            // takes its click.
            if (isSearchProduct) {
                tvGroupSelect?.visibility = View.INVISIBLE
                bindActionButton(R.id.btn_show_add_delete, 1) {
                    onSpellGroupClick()
                }
                showActionButton(R.id.btn_show_add_delete)
            }


            // Group-buy rows hide the other promotion, notice and add widgets so only the group
            // controls remain.
            val tvLiteyOrder = holder.getView<TextView>(R.id.tv_litey_order)
            tvLiteyOrder?.visibility = View.GONE
            holder.getView<ImageView>(R.id.btn_show_preferential)?.visibility = View.GONE
            holder.getView<TextView>(R.id.tv_preferential_introduce)?.visibility = View.GONE
            holder.getView<ImageView>(R.id.btn_show_inform_desc_img)?.visibility = View.GONE
            holder.getView<TextView>(R.id.tv_inform_desc)?.visibility = View.GONE
            holder.getView<ProductEditLayoutNew>(R.id.btn_show_add)?.visibility = View.GONE
            holder.getView<TextView>(R.id.btn_show_add_times)?.visibility = View.GONE
            holder.getView<LinearLayout>(R.id.ll_activity)?.visibility = View.GONE
            // Open so subclasses can restyle the group button.
            bindGroupButton()

        } else {
            // Also runs after a countdown ends through releaseCountDown, switching the row back to
            // add-to-cart.
            surplusTimeRows?.visibility = View.GONE
            showActionButton(R.id.btn_show_add_cart)
        }
    }

    /**
     * 对齐“已拼x箱/已拼x包”标签
     */
    private fun alignOrderCountLabel(orderCountLabel: TextView) {
        // Only the search layout moves this label; other lists use alignPriceLabel.
        if (!isSearchProduct) {
            return
        }
        val layoutParams = orderCountLabel.layoutParams as? ConstraintLayout.LayoutParams ?: return
        // Big-text mode puts the label 9dp below the price; standard mode aligns it to the price
        // baseline with 4dp on the left.
        if (BigTextUtils.isBigTextMode(context)) {
            // 大字模式
            layoutParams.baselineToBaseline = ConstraintLayout.LayoutParams.UNSET
            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            // 紧接在价格下方
            layoutParams.topToBottom = R.id.tv_price_label
            layoutParams.verticalBias = 0.5f
            layoutParams.topMargin = context.resources.getDimensionPixelSize(R.dimen.dimens_9dp)
            layoutParams.leftMargin = 0
        } else {
            // 标准模式：与价格基线对齐
            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
            layoutParams.baselineToBaseline = R.id.tv_price_label
            layoutParams.topMargin = 0
            layoutParams.leftMargin = 4.dpToPx()
        }
        orderCountLabel.layoutParams = layoutParams
    }


    /**
     * Ticks every 100 ms so the tenths digit changes. Example: 3723450 ms gives hours 1, minutes
     * 2, seconds 3 and millis 450, shown as "01:02:03.4".
     */
    class TextCountDownTimer(millisInFuture: Long, private val view: RoundTextView) :
        CountDownTimer(millisInFuture, 100) {
        override fun onTick(millisUntilFinished: Long) {
            var rest = millisUntilFinished
            val hours = rest / (1000 * 60 * 60)
            rest %= (1000 * 60 * 60).toLong()
            val minutes = rest / (1000 * 60)
            rest %= (1000 * 60).toLong()
            val seconds = rest / 1000
            val millis = rest % 1000
            // Only the tenths digit of the milliseconds is shown; hours above 99 print with more
            // than two digits.
            val ms = "" + (millis / 100)
            val strTime =
                ((if (hours < 10) "0$hours" else hours
                    .toString()) + ":"
                        + (if (minutes < 10) "0$minutes" else minutes
                    .toString()) + ":"
                        + (if (seconds < 10) "0$seconds" else seconds
                    .toString()) + "."
                        + ms)
            view.text = strTime
        }

        override fun onFinish() {
            // Shows a zeroed value so the last tick never stays on screen.
            view.text = "00:00:00.0"
        }
    }

    override fun releaseCountDown() {
        super.releaseCountDown()
        // Rebinding cancels this holder's timer and recomputes both countdowns from the current
        // time.
        bindSpellGroupInfo(holder, goodsBean)
    }

    override fun bindQualificationState() {
        super.bindQualificationState()
        // Runs after the base qualification binding so these visibility rules come last.
        updateControlVisibility()
    }


    /**
     * Hidden for control-title goods that are not type 5 and need no qualification upload, or when
     * stock is zero or below; otherwise shown only if the text is non-empty.
     */
    override fun bindDiscountPrice() {
        val tvTitleDiscount = holder.getView<TextView>(R.id.tv_title_discount)

        // 控销且不可购买或无库存时不展示折后价
        if ((goodsBean.isControlTitle && goodsBean.controlType != 5
                    && !goodsBean.needUploadQualification) || goodsBean.availableQty <= 0
        ) {
            tvTitleDiscount.visibility = View.GONE
        } else {
            if (goodsBean.showPriceAfterDiscount.isNullOrEmpty()) {
                tvTitleDiscount.visibility = View.GONE
            } else {
                tvTitleDiscount.visibility = View.VISIBLE
                tvTitleDiscount.text = goodsBean.showPriceAfterDiscount
            }
        }
        // The title margin follows whether the discount line ended up visible.
        setTitleMargin(if (tvTitleDiscount.visibility == View.VISIBLE) true else false)
    }

    override fun bindGoodsName() {
        super.bindGoodsName()
        val tvProName = holder.getView<TextView>(R.id.tv_pro_name)
        // Applied after the base binding so the two-line cap overrides it.
        tvProName.maxLines = 2
    }

    override fun bindPrice(needBindNewPriceText: Boolean, needBindOldPriceText: Boolean) {
        // The search style flag and the big-text sizes are set on the bean before
        // getShowPriceStrNew builds the text; outside big-text mode the sizes keep their previous
        // values.
        goodsBean.useSearchProductOPPriceStyle = isSearchProduct

        if (BigTextUtils.isBigTextMode(context)) {
            goodsBean.bigPriceTextSize = 19
            goodsBean.bigPriceEndTextSize = 15
        }
        holder.setText(R.id.tv_price_label, goodsBean.getShowPriceStrNew(needBindNewPriceText))
        // Group-buy rows never show the old price, whatever needBindOldPriceText is.
        holder.setVisible(R.id.tv_old_price, false)
    }

    open fun bindGroupButton() {
        // Same lookup as in bindSpellGroupInfo; a missing button makes this method do nothing.
        val tvGroupSelect = try {
            holder.getView<RoundTextView>(R.id.tv_group_btn)
        } catch (e: java.lang.Exception) {
            null
        }

        tvGroupSelect?.let {
            it.setBackgroundColor(ContextCompat.getColor(context, R.color.c_4)) // 确保设置背景色
            it.text = "参团"
        }
    }

    fun updateControlVisibility() {
        // The control-type-5 check runs second, so type 5 shows the time rows even when a control
        // title has hidden them.
        if (!TextUtils.isEmpty(goodsBean.controlTitle)) {
            holder.getView<ConstraintLayout>(R.id.surplus_time_rows).visibility = View.GONE
        }
        if (goodsBean.controlType == 5) {//控销商品
            holder.getView<ConstraintLayout>(R.id.surplus_time_rows).visibility = View.VISIBLE
        }
    }

    override fun bindIconTypeTags() {
        super.bindIconTypeTags()
    }


}
