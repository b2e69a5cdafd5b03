/*
 * Binds recharge options, each showing an amount, optional price text and package tip, a status
 * label driven by isCanUse, and a selection marker. A tap on a row passes the item and its current
 * selection state to selectCallback. The adapter never changes the selection itself, so the
 * receiver must update the item and refresh the list before the marker changes.
 */
package com.valrifen.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.payment.VirtualGoldRechargeBean
import com.valrifen.common.widget.RoundTextView

class ShoppingGoldRechargeAdapter(data: ArrayList<VirtualGoldRechargeBean>) : YBMBaseAdapter<VirtualGoldRechargeBean>(R.layout.item_shopping_gold_recharge,data) {

    /**
     * Called with the tapped item and its selection state as it was before the tap; while null,
     * taps do nothing.
     */
    var selectCallback: ((item: VirtualGoldRechargeBean, isSelect:Boolean)->Unit)? = null
    override fun convertItem(holder: YBMBaseHolder?, bean: VirtualGoldRechargeBean) {
        // A null holder skips binding entirely.
        if (holder == null) return
        val tvNumber = holder.getView<TextView>(R.id.tv_number)
        val tvPrice = holder.getView<TextView>(R.id.tv_price)
        val tvPackageTip = holder.getView<RoundTextView>(R.id.tv_package_tip)
        val tvStatus = holder.getView<TextView>(R.id.tv_status)
        val ivSelect = holder.getView<ImageView>(R.id.iv_select)
        tvNumber.text = bean.amountText ?: ""
        // The price is hidden both when rightText is null and when it is empty.
        bean.rightText?.let {
            tvPrice.text = it
            tvPrice.visibility = if(it.isEmpty()) View.GONE else View.VISIBLE
        }?: run {
            tvPrice.visibility = View.GONE
        }
        // The package tip follows the same rule and is shown only for a non-empty recommendStr.
        bean.recommendStr?.let {
            tvPackageTip.text = it
            tvPackageTip.visibility = if(it.isEmpty()) View.GONE else View.VISIBLE
        }?: run {
            tvPackageTip.visibility = View.GONE
        }
        if (bean.isCanUse) {
            tvStatus.visibility = View.VISIBLE
        } else {
            tvStatus.visibility = View.GONE
        }
        ivSelect.isSelected = bean.isSelected()
        // A new listener is set on each bind, so a recycled row reports the item it currently
        // shows.
        holder.itemView.setOnClickListener { notifySelect(bean,it) }
    }

    /**
     * 通知选中状态
     */
    private fun notifySelect(item: VirtualGoldRechargeBean,view: View) {
        selectCallback?.invoke(item,item.isSelected())
    }
}
