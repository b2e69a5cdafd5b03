/*
 * Binds each shop entry in a management list: the name with its tags, a joined address, a
 * clerk-info link and a disassociate icon whose look and behaviour depend on the entry's
 * editStatus. Tapping clerk info opens a route built from merchantId and records an event. Tapping
 * the disassociate icon reaches selectListener only in editStatus 2, passing the row's current
 * position. Set the listener through setOnSelectListener before rows can be tapped, or those taps
 * are dropped.
 */
package com.valrifen.adapter

import app.analytics.AppTracker
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.SelectLoginShopInfo
import com.valrifen.utils.RoutersUtils
import app.crypto.appendTags
import app.util.ListUtils
import text.bindItem

class ShopManagerAdapter(data: MutableList<SelectLoginShopInfo>) :
    YBMBaseAdapter<SelectLoginShopInfo>(R.layout.item_shoplist_manager, data) {

    /**
     * Receives the adapter position of a row whose disassociate icon was tapped; while null, such
     * taps are ignored.
     */
    var selectListener: ((Int) -> Unit)? = null

    override fun convertItem(
        holder: YBMBaseHolder?,
        info: SelectLoginShopInfo?
    ) {
        holder.bindItem(info) { holder, bean ->
            val tvName = holder.getView<TextView>(R.id.tv_code_name)
            val tags = ListUtils.toList(bean.tagBean)
            tvName.appendTags(tags, "${bean.name} ", 1)
            // The address parts are joined with no separator, in the order province, city,
            // district, street, address.
            holder.setText(R.id.tv_address, "${bean.province}${bean.city}${bean.district}${bean.street}${bean.address}")
            val tvClerkInfo = holder.getView<TextView>(R.id.tv_clerk_info)
            tvClerkInfo.setOnClickListener {
                RoutersUtils.open("ybmpage://clerkinfo?merchantId=${bean.merchantId}")
                //店员信息入口点击
                AppTracker.trackMerchantEvent("action_managePoi_viewEmployees_click")
            }
            val ivDisassociate = holder.getView<ImageView>(R.id.iv_disassociate)
            ivDisassociate.setOnClickListener {
                // Only editStatus 2 forwards the tap; in status 1 the icon is shown but does
                // nothing when tapped.
                if (bean.editStatus == 2) {
                    // The position is read at click time, so it matches the row's place even if
                    // the row moved after binding.
                    selectListener?.invoke(holder.bindingAdapterPosition)
                    AppTracker.trackMerchantEvent("action_managePoi_disassociate_click")
                }
            }
            // Each of the three handled statuses sets both views because holders are reused.
            // Status 0 hides the icon, 1 shows the error drawable and 2 shows the disassociate
            // drawable. Clerk info appears only for role 1, and never in status 2.
            when (bean.editStatus) {
                0 -> {
                    ivDisassociate.visibility = View.GONE
                    tvClerkInfo.visibility = if (bean.role==1) View.VISIBLE else View.GONE
                }

                1 -> {
                    ivDisassociate.setImageResource(R.drawable.iv_order_error)
                    ivDisassociate.visibility = View.VISIBLE
                    tvClerkInfo.visibility = if (bean.role==1) View.VISIBLE else View.GONE
                }

                2 -> {
                    ivDisassociate.setImageResource(R.mipmap.ic_disassociate)
                    ivDisassociate.visibility = View.VISIBLE
                    tvClerkInfo.visibility = View.GONE
                }

            }
        }
    }

    fun setOnSelectListener(onSelectListener: (Int) -> Unit) {
        selectListener = onSelectListener
    }
}
