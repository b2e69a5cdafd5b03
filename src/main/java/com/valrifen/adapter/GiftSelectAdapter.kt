/*
 * Binds a list of gift items, each with a product image, discounted and struck-through prices,
 * quantity rules, a select checkbox and a minus/plus quantity stepper. Clicks never change
 * selection or quantity here; they check the shared give-up flag, the per-item limit and the total
 * cap in maxSelectNum, then pass the request to the listeners set by the caller, which must update
 * the beans and refresh the list. The one thing bindView writes is a normalized selectNum on each
 * bean, which getSelectedCount and the click handlers then read. setMaxSelectNum must be called
 * before any click, because while maxSelectNum is 0 every select, plus or minus request on an
 * unselected item fails the total check.
 */
package com.valrifen.adapter

import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.GiftSelectNormalBean
import com.valrifen.bean.GiftSelectStatus
import com.valrifen.common.loadImage
import com.valrifen.common.util.ToastUtils
import com.valrifen.common.widget.RoundConstraintLayout
import com.fenterio.adapter.YBMBaseMultiItemAdapter
import app.constant.ApiUrls
import click.FastClickUtils

/**
 * mGiveUpLiveData is read on every click; while its value is true, all select, unselect, minus and
 * plus taps are ignored.
 */
class GiftSelectAdapter(private val mGiveUpLiveData: MutableLiveData<Boolean>): YBMBaseMultiItemAdapter<GiftSelectNormalBean>(mutableListOf()) {
    /**
     * Called with (true, bean) to ask for selection or (false, bean) to ask for unselection, plus
     * the adapter position of the row.
     */
    private var selectListener: ((Pair<Boolean,GiftSelectNormalBean>, Int) -> Unit)?=null
    /**
     * Called with the bean, the requested new quantity and the adapter position; the adapter does
     * not store the new quantity itself.
     */
    private var numChangeListener: ((GiftSelectNormalBean, Int,Int) -> Unit)?=null
    
    /**
     * 最多可放几盒宝
     */
    private var maxSelectNum = 0

    init {
        // Only view type 1 is registered, and convertItem binds only that type; beans of any other
        // type get no bound content.
        addItemType(1, R.layout.item_gift_select)
    }
    
    override fun convertItem(holder: YBMBaseHolder?, mBean: GiftSelectNormalBean) {
        if (holder == null) return
        when (mBean.itemType) {
            1 -> bindView(holder, mBean)
        }
    }

    private fun bindView(holder: YBMBaseHolder, mBean: GiftSelectNormalBean) {
        holder.itemView.apply {
            val tvTitle: TextView = findViewById(com.pingan.pabrlib.R.id.tv_title)!!
            val tvDate: TextView = findViewById(R.id.tv_date)!!
            val tvPrice: TextView = findViewById(R.id.tv_price)!!
            val tvUnit: TextView = findViewById(R.id.tv_unit)!!
            val tvOriginPrice: TextView = findViewById(R.id.tv_origin_price)!!
            val tvNum: TextView = findViewById(R.id.tv_num)!!
            val ivGoods: ImageView = findViewById(R.id.iv_goods)!!
            val ivCheckbox: ImageView = findViewById(R.id.iv_checkbox)!!
            val tvRule: TextView = findViewById(R.id.tv_rule)!!
            val ivSellOut: TextView = findViewById(R.id.iv_sell_out)!!
            val ivMinus: ImageView = findViewById(R.id.iv_minus)!!
            val ivPlus: ImageView = findViewById(R.id.iv_plus)!!
            val cl: RoundConstraintLayout = findViewById(R.id.cl)!!
            
            val spanString = SpannableStringBuilder()
            val mUrl = ApiUrls.minProductImageBaseUrl + mBean.imageUrl
            mContext.loadImage(mUrl, ivGoods)
            
            // A null name or spec is left out, so the title can be only the spec or only the name.
            tvTitle.text = "${mBean.showName ?: ""}${mBean.spec ?: ""}"
            tvDate.text = "效期: ${mBean.nearEffect}"

            tvUnit.text = if (mBean.productUnit == null) "" else "/${mBean.productUnit}"
            spanString.append("¥")
            // A null actPrice is shown as 0.01.
            spanString.append(mBean.actPrice ?: "0.01")
            val span = AbsoluteSizeSpan(12, true)
            // The span covers index 0 to 1, which is only the currency sign, drawn at 12dp; for
            // actPrice "9.9" the text is "¥9.9" with a smaller "¥".
            spanString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvPrice.text = spanString
            tvOriginPrice.text =  "¥" +mBean.fob
            // The strike-through flag is OR-ed into the existing paint flags so that other flags
            // stay set.
            tvOriginPrice.paint.flags = tvOriginPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            // Normalizes the quantity and writes it back to the bean: 3 stays 3; 1 or less becomes
            // orderGiveMinQty when that is above 0 (for example 1 with minimum 5 becomes 5),
            // otherwise 1; null becomes 1.
            mBean.selectNum = mBean.selectNum?.let { selectNum ->
                if (selectNum > 1) selectNum else {
                    if ((mBean.orderGiveMinQty ?: 0) > 0) {
                        mBean.orderGiveMinQty ?: 1
                    } else {
                        1
                    }
                }
            } ?: 1
            tvNum.text = mBean.selectNum.toString()
            // Rule text: minimum 2 and maximum 10 gives "2盒起送，限10盒"; a minimum of 0 gives only the
            // limit part, and a maximum of 0 gives only the minimum part.
            if (mBean.orderGiveMinQty == 0 && mBean.orderGiveMaxQty ==0) {
                tvRule.visibility = View.GONE
            } else {
                tvRule.visibility = View.VISIBLE
                val lowRule = if ((mBean.orderGiveMinQty ?: 0) > 0) "${mBean.orderGiveMinQty}盒起送" else ""
                val highRule = if ((mBean.orderGiveMaxQty ?: 0) > 0) "限${mBean.orderGiveMaxQty}盒" else ""
                val hasLow = lowRule.isNotEmpty()
                val hasHigh = highRule.isNotEmpty()
                tvRule.text = when {
                    hasLow && hasHigh -> "$lowRule，$highRule"
                    hasLow -> lowRule
                    hasHigh -> highRule
                    else -> ""
                }

            }
            // Rows are recycled, so both branches set every view they touch; a sold-out row hides
            // the stepper and the rule, and the other branch shows them again.
            if (mBean.isSellOut()) {
                // 售罄效果
                ivSellOut.visibility = View.VISIBLE
                ivGoods.alpha = 0.5f
                cl.visibility = View.GONE
                tvRule.visibility = View.GONE
            } else {
                ivSellOut.visibility = View.GONE
                ivGoods.alpha = 1f
                // Clears any old checkbox listener before the status switch below sets the
                // listener for the current status.
                ivCheckbox.setOnClickListener(null)
                cl.visibility = View.VISIBLE
                tvRule.visibility = if (mBean.orderGiveMinQty == 0 && mBean.orderGiveMaxQty == 0) View.GONE else View.VISIBLE
            }
            
           when(mBean.selectStatus.value) {
               GiftSelectStatus.NO_SELECT -> {
                   Glide.with(mContext).load(R.drawable.ic_unselect).into(ivCheckbox)
                   ivCheckbox.setOnClickListener{ onSelectClick(mBean,holder, it) }
               }
               GiftSelectStatus.SELECTED -> {
                   Glide.with(mContext).load(R.drawable.ic_select).into(ivCheckbox)
                   ivCheckbox.setOnClickListener {
                       onUnselectClick(mBean, holder, it)
                   }
                   
               }
               // A row that cannot be selected gets the disabled icon and no click listener.
               GiftSelectStatus.CANT_SELECT -> {
                   Glide.with(mContext).load(R.drawable.ic_disabled_select).into(ivCheckbox)
                   ivCheckbox.setOnClickListener(null)
               }
               else -> {
               }
           }
            // 是否显示减号
            val minNum = if ((mBean.orderGiveMinQty ?: 0) > 0) (mBean.orderGiveMinQty ?: 1) else 1
            // The minus button is dimmed and has no listener once the quantity is at the minimum;
            // for example, minimum 3 and quantity 3 leave minus inert.
            if ((mBean.selectNum ?: 1) <= minNum) {
                ivMinus.alpha = 0.5f
                ivMinus.setOnClickListener(null)
            } else {
                ivMinus.alpha = 1f
                ivMinus.setOnClickListener { onMinusClick(mBean, holder, it) }
            }
            // Plus is always clickable; the per-item limit and the total cap are checked in
            // onPlusClick.
            ivPlus.setOnClickListener{ onPlusClick(mBean, holder, it) } 
            
        }
    }
    
    
    private fun onSelectClick(mBean: GiftSelectNormalBean, holder: YBMBaseHolder, view: View) {
        if (mGiveUpLiveData.value == true) return
        // The total after selecting is the quantity already selected plus this item's quantity;
        // for example, with max 10, 8 already selected and quantity 3, the total is 11 and only
        // the toast is shown.
        val allSelectNum = getSelectedCount() + (mBean.selectNum ?: 1)
        if (allSelectNum <= maxSelectNum) {
            selectListener?.invoke(Pair(true, mBean), holder.adapterPosition)
        } else {
            ToastUtils.showShort(mContext.getString(R.string.gift_select_max_tip, maxSelectNum.toString()))
        }
    }
    
    private fun onUnselectClick(mBean: GiftSelectNormalBean, holder: YBMBaseHolder, view: View) {
        if (mGiveUpLiveData.value == true) return
        // Unselecting lowers the total, so no cap check is made.
        selectListener?.invoke(Pair(false, mBean), holder.adapterPosition)
    }
    
    private fun onMinusClick(mBean: GiftSelectNormalBean, holder: YBMBaseHolder, view: View) {
        if (mGiveUpLiveData.value == true) return
        // Taps that come too close together are dropped before any count is computed.
        if (FastClickUtils.isFastClick()) return
        // The new quantity has a floor of 1; the item's own minimum is enforced by disabling the
        // button in bindView.
        val minNum = Math.max((mBean.selectNum ?: 1) - 1, 1)
        // For a selected item, the projected total is the current total minus one; for an
        // unselected item, it is the current total plus the new quantity.
        val allNum = if (mBean.selectStatus.value == GiftSelectStatus.SELECTED)
            getSelectedCount() - 1
        else
            getSelectedCount() + minNum
        if (allNum <= maxSelectNum) {
            numChangeListener?.invoke(mBean, minNum, holder.adapterPosition)
        } else {
            ToastUtils.showShort(mContext.getString(R.string.gift_select_max_tip, maxSelectNum.toString()))
        }
    }
    
    private fun onPlusClick(mBean: GiftSelectNormalBean, holder: YBMBaseHolder, view: View) {
        if (mGiveUpLiveData.value == true) return
        if (FastClickUtils.isFastClick()) return
        // For a selected item, one more is added to the total; for an unselected item, the new
        // quantity is added on top of the already selected total.
        val selectNum = (mBean.selectNum ?: 1) + 1
        val allNum = if (mBean.selectStatus.value == GiftSelectStatus.SELECTED)
            getSelectedCount() + 1
        else
            getSelectedCount() + selectNum
        // 有限购规则
        val limit = mBean.orderGiveMaxQty
        // The per-item limit applies only when orderGiveMaxQty is 1 or more; with limit 2 and
        // quantity 2, the request for 3 is refused here before the total cap is checked.
        if (limit != null && (1 <= limit && limit < selectNum)) {
            ToastUtils.showShort(mContext.getString(R.string.gift_select_limit))
            return
        }
        
        if (allNum <= maxSelectNum) {
            numChangeListener?.invoke(mBean, selectNum, holder.adapterPosition)
        } else {
            ToastUtils.showShort(mContext.getString(R.string.gift_select_max_tip, maxSelectNum.toString()))
        }
    }
    
    
    /**
     * Sums selectNum over beans whose status is SELECTED, counting a null quantity as 0;
     * unselected and disabled beans add nothing.
     */
    fun getSelectedCount(): Int {
        var totalNum = 0
        (mData as ArrayList<GiftSelectNormalBean>).forEach {
            if (it.selectStatus.value == GiftSelectStatus.SELECTED) {
                totalNum += (it.selectNum ?: 0)
            }
        }
        return totalNum
    }

    /**
     * Sets the cap on the total selected quantity that every select and plus check compares
     * against.
     */
    fun setMaxSelectNum(num: Int) {
        maxSelectNum = num
    }

    fun setOnSelectListener(listener: ((Pair<Boolean, GiftSelectNormalBean>, Int) -> Unit)?) {
        selectListener = listener
    }
    
    fun setOnNumChangeListener(listener: ((GiftSelectNormalBean, Int,Int) -> Unit)?) {
        numChangeListener = listener
    }

    companion object
}
