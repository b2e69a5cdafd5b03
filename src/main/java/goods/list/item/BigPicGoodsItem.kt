/*
 * Binds one row of the big-picture goods list by overriding steps of the abstract big-picture
 * binder. The spec is merged into the product name line, and the retail price text is always
 * hidden. On unbind, the retail label and its container are hidden too.
 */
package goods.list.item

import android.content.Context
import android.os.CountDownTimer
import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.crypto.appendTags
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.RowsBean
import com.fenterio.adapter.goodslist.bigpic.AbstractGoodsListAdapterNewBindItemBigPic

open class BigPicGoodsItem(
    mContext: Context,
    baseViewHolder: YBMBaseHolder,
    rowsBean: RowsBean,
    countDownTimerMap: SparseArray<CountDownTimer>,
    isAddCartShowPopupWindow: Boolean
) : AbstractGoodsListAdapterNewBindItemBigPic(mContext, baseViewHolder, rowsBean, countDownTimerMap, isAddCartShowPopupWindow) {

    override fun bindSpec() {
        super.bindSpec()
        baseViewHolder.setGone(R.id.spec, false)
        baseViewHolder.setGone(R.id.tv_spec, false)
    }

    /**
     * The name is productName, a slash, then spec, with titleTags handed to appendTags. For
     * productName "A" and spec "5ml" the text is "A/5ml"; a null spec gives "A/".
     */
    override fun bindGoodsName() {
        val goodsName = baseViewHolder.getView<TextView>(R.id.product_name)
        val tag = rowsBean.tags
        goodsName.appendTags(tag?.titleTags, "${rowsBean.productName}/${rowsBean.spec ?: ""}")
        goodsName.setLineSpacing(0F, 1.1f)
        goodsName.maxLines = 2
    }

    /**
     * Super is not called, so none of the base retail price binding runs.
     */
    override fun bindRetailPrice() {
        baseViewHolder.getView<TextView>(R.id.tv_retail_price).visibility = View.GONE
    }

    override fun onUnbind() {
        super.onUnbind()
        hideRetailViews(baseViewHolder)
    }

    private fun hideRetailViews(holder: YBMBaseHolder) {
        val retailStr = holder.getView<TextView>(R.id.retail_str)
        retailStr?.visibility = View.GONE
        val layoutRetailPriceRoot = holder.getView<ConstraintLayout>(R.id.layoutRetailPriceRoot)
        layoutRetailPriceRoot?.visibility = View.GONE
    }
}
