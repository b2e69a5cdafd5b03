/*
 * Renders a product card in compact form by overriding the base bind item's hooks. The retail
 * price is hidden when it is bound. The discount price and add-cart layout are hidden when
 * onViewDetached runs. The goods name is rebuilt with its tags and capped at two lines.
 */
package app.goods.seckill

import android.content.Context
import android.os.CountDownTimer
import android.util.SparseArray
import android.view.View
import android.widget.TextView

import app.crypto.appendTags

import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.RowsBean
import com.fenterio.adapter.goodslist.AbstractGoodsListAdapterNewBindItem

/**
 * 精简商品卡片：隐藏零售价、折扣价与加购区域，商品名最多显示两行。
 */
open class CompactGoodsBindItem (
    mContext: Context,
    baseViewHolder: YBMBaseHolder,
    rowsBean: RowsBean,
    countDownTimerMap: SparseArray<CountDownTimer>,
    isAddCartShowPopupWindow: Boolean,
    isHiddenPromotionMore: Boolean
) :
    AbstractGoodsListAdapterNewBindItem (
        mContext,
        baseViewHolder,
        rowsBean,
        countDownTimerMap,
        isAddCartShowPopupWindow,
        isHiddenPromotionMore
    ) {

    /**
     * Both lookups use safe calls, so a layout lacking either view simply skips that view.
     */
    private fun hidePriceViews(holder: YBMBaseHolder) {
        holder.getView<TextView>(R.id.tv_discount_price)?.visibility = View.GONE
        holder.getView<androidx.constraintlayout.widget.ConstraintLayout>(R.id.addCartLayout)?.visibility = View.GONE
    }

    override fun bindRetailPrice() { baseViewHolder.getView<TextView>(R.id.tv_retail_price).visibility = View.GONE }

    /**
     * Runs the base detach handling first, so the hiding here is applied after whatever the base
     * class sets.
     */
    override fun onViewDetached() {
        super.onViewDetached()
        hidePriceViews(baseViewHolder)
    }

    override fun bindGoodsName(){
        val tvName = baseViewHolder.getView<TextView>(R.id.tv_good_name)
        // Example: on search with showName "A" and spec "10g" this gives "A/10g"; off search with
        // productName "B" and a null spec it gives "B/".
        val goodsName = if(isSearchProduct){
            if(goodsBean.spec.isNullOrEmpty()){
                goodsBean.showName
            } else {
                goodsBean.showName + "/" + goodsBean.spec
            }
        }else{
            goodsBean.productName + "/" + (goodsBean.spec ?: "")
        }
        tvName.appendTags(goodsBean.tags?.titleTags,goodsName)
        // Adds 10% extra line spacing for the two-line layout.
        tvName.setLineSpacing(0f, 1.1f)
        tvName.maxLines = 2
    }
    override fun bindSpec() {
        super.bindSpec()
        baseViewHolder.setGone(R.id.tv_spec,false)
        baseViewHolder.setGone(R.id.iv_group_leader_success, false)
    }
}
