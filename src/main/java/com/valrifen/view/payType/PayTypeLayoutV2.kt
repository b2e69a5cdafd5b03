/*
 * Shows a grid of payment types and, for a checked type with payType 1, a vertical list of payment
 * entries below it. bindPayWays must run before any taps reach the host, because it installs the
 * grid adapter, sets the selected-type tip and builds the PayWayV2Adapter, whose card-change and
 * entry callbacks it forwards to changeCardCallback and payWayClickCallback. Grid taps go through
 * onItemClick, which compares the tapped position against mCurrentPosition and reports only
 * changes through payTypeClickCallback. A payType 3 tap is first routed through
 * showTipsPopCallback.
 */
package com.valrifen.view.payType

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valrifen.R
import com.valrifen.activity.jdpay.adapter.PayWayV2Adapter
import com.valrifen.bean.PayWayBean
import kotlinx.android.synthetic.main.item_pay_type_layout_v2.view.*
import app.viewmodel.PaymentViewModel2

class PayTypeLayoutV2(context: Context, attr: AttributeSet?) : ConstraintLayout(context, attr) {
    /**
     * Starts at 0 and is not reset by bindPayWays, so the first tap on position 0 is ignored until
     * another position has been chosen.
     */
    var mCurrentPosition = 0

    var payTypeClickCallback: ((String,String, SpannableStringBuilder?) -> Unit)? = null// 入参是支付方式 payType ,payway
    var payWayClickCallback: ((String, String?, Int) -> Unit)? = null// 入参是支付方式 payType
    var changeCardCallback: (() -> Unit)? = null// 切换银行卡的点击事件
    /**
     * The argument is a continuation: calling it commits the pending payType 3 selection, and
     * never calling it leaves the selection unchanged.
     */
    var showTipsPopCallback: (((() -> Unit) -> Unit))? = null

    var adapter: PayWayV2Adapter? = null
    val payWayV2Adapter: PayWayV2Adapter? get() = adapter

    init {
        inflate(context, R.layout.item_pay_type_layout_v2, this)
    }

    fun bindPayWays(list: List<PayWayBean>?, payWayV2ViewModel: PaymentViewModel2) {
        visibility = if (list == null) View.GONE else View.VISIBLE
        if (list != null) {
            val payTypeAdapter = PayTypeAdapterV2(list)
            // Uses one column per type so all types sit in one row; coerceAtLeast(1) keeps an
            // empty list from passing a span count of 0, which GridLayoutManager rejects.
            rvPayType.layoutManager = GridLayoutManager(context, list.size.coerceAtLeast(1))
            rvPayType.adapter = payTypeAdapter
            payTypeAdapter.setOnItemClickListener { adapter, view, position ->
                onItemClick(this, list, adapter, view, position)
            }
            // 清空优惠提示文案
            tvPayTypeTips.visibility = View.GONE
            tvPayTypeTips.text = ""
            // Tip text comes from the last checked bean with selectedTips that the loop reaches
            // before any early return.
            list.forEach {
                val isUnionPay = it.payType == 1 && it.checked
                if (it.checked && !TextUtils.isEmpty(it.selectedTips)) {
                    tvPayTypeTips.visibility = View.VISIBLE
                    tvPayTypeTips.text = it.selectedTips
                }
                // This visibility is rewritten for every bean, so unless the loop returns at a
                // checked payType-1 bean, the last bean leaves rvPayWay hidden.
                rvPayWay.visibility = if (isUnionPay && it.cashier.payTypeEntryList.isNotEmpty()) View.VISIBLE else View.GONE
                if (!isUnionPay) {
                    return@forEach
                }
                adapter = if (it.cashier.payTypeEntryList != null) PayWayV2Adapter(it.cashier.payTypeEntryList, payWayV2ViewModel) else null
                rvPayWay.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                rvPayWay.adapter = adapter
                adapter?.cardChangeCallback = {
                    changeCardCallback?.invoke()
                }
                adapter?.payClickCallback = { payType, payWay, position ->
                    payWayClickCallback?.invoke(payType, payWay, position)
                }
                // 只处理第一个选中的银行卡支付方式
                return
            }
        }
    }

    companion object {
        private fun onItemClick(
            payTypeLayoutV2: PayTypeLayoutV2,
            payWayList: List<PayWayBean>,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {

            // A repeat tap on the current position does nothing, so payTypeClickCallback fires
            // only when the selection changes.
            if (payTypeLayoutV2.mCurrentPosition == position) {
                return
            }
            // For payType 3 the position is stored only if the host runs the continuation, so a
            // dismissed popup keeps the earlier selection.
            if (payWayList[position].payType == 3) {
                payTypeLayoutV2.showTipsPopCallback?.invoke {
                    payTypeLayoutV2.mCurrentPosition = position
                    payTypeLayoutV2.payTypeClickCallback?.invoke(payWayList[position].payType.toString(), payWayList[position].payway, null)
                }
                return
            }
            payTypeLayoutV2.mCurrentPosition = position
            // For payType 5 the tips are appended after the prefix and coloured red over their
            // full length, so a tip of "500" gets the span from 0 to 3 of its own builder. Every
            // other type passes null.
            val spanStr: SpannableStringBuilder? = if (payWayList[position].payType == 5) {
                SpannableStringBuilder("可用额度 ").apply {
                    val builder = SpannableStringBuilder(payWayList[position].tips)
                    builder.setSpan(ForegroundColorSpan(Color.parseColor("#FF4D4D")), 0, payWayList[position].tips!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    append(builder)
                }
            } else null
            payTypeLayoutV2.payTypeClickCallback?.invoke(payWayList[position].payType.toString(), payWayList[position].payway, spanStr)

        }
    }
}
