/*
 * Binds each group-buy product row through HolderBinder.bindItem, filling in the price span, name,
 * spec and image. Tapping a row opens the product detail route and reports the click. The first
 * bind at each adapter position reports an exposure, which positionIds records so it happens only
 * once per position. The rules text built with selectedIndex decides whether the tag group or the
 * rules text is shown.
 */
package com.valrifen.view.homesteady

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.constant.IntentKeys
import app.track.spm.SpmReportListener
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.homesteady.SpellGroupGoods
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.PriceFormatUtils
import com.valrifen.utils.RoutersUtils
import text.HolderBinder

/**
 * 拼团adapter
 */
class HomeSteadySpellGroupAdapter(
    val context: Context,
    layoutId: Int,
    goodsList: List<SpellGroupGoods>,
    private val spellGroupCallback:SpmReportListener?
) :  YBMBaseAdapter<SpellGroupGoods?>(layoutId, goodsList) {

    /**
     * Passed to bindRulesText on every bind, so a change affects only rows bound afterward.
     */
    var selectedIndex = 0 //当前选中位置
    /**
     * Keyed by adapter position, this records which positions have already reported an exposure.
     * It is never cleared, so rebinding a position, even with different goods, reports nothing
     * again.
     */
    private val positionIds = SparseArray<String>()

    override fun convertItem(holder: YBMBaseHolder?, goods: SpellGroupGoods?) {
        HolderBinder.bindItem(holder,goods){ baseHolder, bean ->
            val isStepPrice = goods?.spellGroupAct?.isStepPrice() ?: false
            baseHolder.setText(R.id.tvProductPrice, PriceFormatUtils.buildPriceSpan(
                isStepPrice, minSkuPrice = bean.spellGroupAct?.minSkuPrice,
                assemblePrice = bean.spellGroupAct?.assemblePrice))
            baseHolder.setText(R.id.tvProductTitle, bean.showName)
            baseHolder.setText(R.id.tv_spec, bean.spec)

            GlideImageUtils.loadImage(
                context,
                bean.imageUrl,
                baseHolder.getView<ImageView>(R.id.iv_goods)
            )
            baseHolder.itemView.setOnClickListener {
                RoutersUtils.open("ybmpage://productdetail?" + IntentKeys.productId + "=${bean.id}")
                // The reported position is 1-based text, so adapter position 0 becomes "1"; a
                // missing marketingId is sent as "".
                spellGroupCallback?.onPrefixedReport(bean.id,bean.spellGroupAct?.marketingId?:"",(baseHolder.bindingAdapterPosition + 1).toString(),"")
            }

            // SparseArray returns null for a key it has not stored, which is how a position's
            // first bind is detected.
            if (positionIds[baseHolder.bindingAdapterPosition] == null) {
                spellGroupCallback?.onReport(bean.id,bean.spellGroupAct?.marketingId?:"",(baseHolder.bindingAdapterPosition + 1).toString())
                positionIds.put(baseHolder.bindingAdapterPosition, bean.id)
            }

            val tag = baseHolder.getView<Group>(R.id.tag)
            val tvRules = baseHolder.getView<TextView>(R.id.tvRules)
            // Empty rules text shows the tag group and hides the rules, and non-empty text does
            // the reverse. INVISIBLE keeps the hidden view's space in the layout.
            if(HolderBinder.bindRulesText(tvRules,goods!!,selectedIndex,context).isEmpty()){
                tag.visibility=View.VISIBLE
                tvRules.visibility = View.INVISIBLE
            }else{
                tvRules.visibility = View.VISIBLE
                tag.visibility=View.INVISIBLE
            }
        }
    }
}
