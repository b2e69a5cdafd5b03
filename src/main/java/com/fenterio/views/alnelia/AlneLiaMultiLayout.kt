/*
 * Shows one group-purchase bundle as a card with a title, a product list, a styled total price, a
 * count/tips line, a discount line and a settle button. setNewData is the entry point: it stores
 * the GroupPurchaseInfo, feeds its subProducts to the adapter and then derives the price, count
 * and discount texts from the stored bean. Callers observe the card through mListener. The settle
 * click and the adapter's item callbacks are both routed to it.
 */
package com.fenterio.views.alnelia

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.alnelia.AlneLiaListener
import app.common.DensityUtils
import com.valrifen.R
import com.valrifen.bean.GroupPurchaseInfo
import com.valrifen.bean.RowsBeanCombinedExt
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.SpanUtils
import com.fenterio.adapter.GoodsAlneLiaItemAdapter

class AlneLiaMultiLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * First touched in init through bindViews, before any setNewData, so it is built while
     * groupPurchaseInfo is still null and gets its rows later through setNewData.
     */
    val adapter: GoodsAlneLiaItemAdapter by lazy {
        GoodsAlneLiaItemAdapter(groupPurchaseInfo?.subProducts)
    }
    private val rlvGoods: RecyclerView by lazy {
        findViewById(R.id.rlv_goods)
    }
    private val tvTotalPrice: TextView by lazy {
        findViewById(R.id.tv_total_price)
    }
    private val tvTotalCount: TextView by lazy {
        findViewById(R.id.tv_total_count)
    }
    private val tvDiscount: TextView by lazy {
        findViewById(R.id.tv_discount)
    }
    private val tvSettle: TextView by lazy {
        findViewById(R.id.tv_settle)
    }
    private val tvTitle: TextView by lazy {
        findViewById(R.id.tv_title)
    }

    init {
        // The lazy findViewById fields only resolve after this inflate has attached the children
        // to this layout, so bindViews must run after it.
        LayoutInflater.from(context).inflate(R.layout.item_combined_buy, this)
        bindViews()
    }

    private fun bindViews() {
        rlvGoods.adapter = adapter
        // mListener is read at click time, so a listener assigned after construction still
        // receives preSettle.
        tvSettle.setOnClickListener {
            mListener?.preSettle()
        }
    }

    /**
     * The setter passes the adapter a wrapper and then the value itself. The wrapper forwards the
     * three item callbacks to whatever mListener holds when they fire.
     */
    var mListener: AlneLiaListener? = null
        set(value) {
            field = value
            adapter.setListener(object : AlneLiaListener {
                override fun changeNum(
                    item: RowsBeanCombinedExt, position: Int, isClick: Boolean, num: Int
                ) {
                    mListener?.changeNum(item, position, isClick, num)
                }

                override fun changeNumClick(
                    item: RowsBeanCombinedExt, position: Int, isClick: Boolean, num: Int
                ) {
                    mListener?.changeNumClick(item, position, isClick, num)
                }

                override fun onItemRemoved(bean: RowsBeanCombinedExt) {
                    mListener?.onItemRemoved(bean)
                }
            })
            adapter.setListener(value)
        }
    /**
     * Requires groupPurchaseInfo to be set, which setNewData does just before calling this.
     */
    private fun updatePriceInfo(){

        //计算总金额
        if (groupPurchaseInfo!!.realPay.isNullOrEmpty()) {
            // Settling is only possible when realPay is non-null and non-empty. Otherwise the
            // button is disabled and dimmed to half opacity.
            tvSettle.alpha = 0.5f
            tvSettle.isEnabled = false
        } else {
            tvSettle.alpha = 1f
            tvSettle.isEnabled = true
        }

        // A null realPay becomes "0.00". If the formatted string is "12.50", the split gives
        // ["12", "50"], shown as a 12dp "￥", an 18dp bold "12" and a 14dp ".50".
        val priceSplit =
            CommonUtils.formatPriceString(groupPurchaseInfo!!.realPay ?: "0.00").split(".")

        val spanUtils: SpanUtils = SpanUtils().append("￥").setFontSize(DensityUtils.dp2px(context, 12f))
            .setBold().append(priceSplit[0])
            .setBold().setFontSize(DensityUtils.dp2px(context, 18f))
        // The decimal part is appended only when the formatted price contained a dot.
        if (priceSplit.size > 1) spanUtils.append("." + priceSplit[1]).setBold()
            .setFontSize(DensityUtils.dp2px(context, 14f))
        tvTotalPrice.text = spanUtils.create()
        //计算组合数量和折扣
        tvTotalCount.text = groupPurchaseInfo!!.tips ?: "已选3盒20元"
        // The discount line is hidden for null or exactly 0.0 and otherwise shows the formatted
        // amount.
        if (groupPurchaseInfo!!.combinedDiscountSub == null || groupPurchaseInfo!!.combinedDiscountSub ==0.0) {
            tvDiscount.visibility=View.GONE
        }else{
            tvDiscount.visibility=View.VISIBLE
            tvDiscount.setText("已优惠:￥" + CommonUtils.formatPrice(groupPurchaseInfo!!.combinedDiscountSub!!))
        }
    }

    private var groupPurchaseInfo: GroupPurchaseInfo? = null
    fun setNewData(bean: GroupPurchaseInfo) {
        // The bean must be stored before updatePriceInfo, which dereferences it with !!.
        groupPurchaseInfo = bean
        tvTitle.text = groupPurchaseInfo?.title
        adapter.setHideReport(true)
        adapter.setNewData(bean.subProducts)
        updatePriceInfo()
    }
}
