/*
 * Shows saved bank cards, one row each, with the bank logo, short name, card type and card number.
 * Tapping a row opens the card list page through RoutersUtils and passes that card along.
 */
package com.valrifen.activity.jdpay.adapter

import android.widget.ImageView
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.BankCardItem
import com.valrifen.utils.GlideImageUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.ifBothNotNull

class BankCardAdapter (list: List<BankCardItem>) : YBMBaseAdapter<BankCardItem>(R.layout.item_bankcard,list) {

    /**
     * The holder and item go to ifBothNotNull, and its block fills the four views of
     * item_bankcard.
     */
    override fun convertItem(helper: YBMBaseHolder?, item: BankCardItem?) {
        ifBothNotNull(helper, item) { holder, bean ->
            GlideImageUtils.loadImage(mContext, bean.bankLogo, holder.getView<ImageView>(R.id.ivLogo))
            holder.setText(R.id.bankNameTv, bean.bankShortName)
            holder.setText(R.id.bankCardTypeTv, bean.cardTypeStr)
            holder.setText(R.id.bankCardNoTv, bean.cardNo)
            holder.itemView.setOnClickListener {
                // Opens the card list page with this card serialized by RoutersUtils.toBase64Json as
                // the bankInfo query value.
                RoutersUtils.open("ybmpage://mybankcardlist?bankInfo=${RoutersUtils.toBase64Json(bean)}")
            }
        }

    }

}
