/*
 * Shows the goods already chosen for a spell-group recommendation as a cart list. Each row has an
 * image, tag, title, optional validity date, price text and a quantity editor. The goodsIdMapping
 * of the LiveData's current value supplies both the row list and the starting quantities. Each
 * change in the editor becomes a signed delta handed to addCartCallback, which holds the cart
 * state.
 */
package com.valrifen.adapter

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import app.constant.ApiUrls
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.ProductEditLayoutSuccessParams
import com.valrifen.bean.SpellGroupGoodsItem
import com.valrifen.bean.SpellGroupRecommendGoodsBean
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.GlideImageUtils
import com.valrifen.view.ProductEditLayoutSuiXinPin
import text.bindItem

/**
 * The list is filtered only once, at construction. A skuId whose mapping is 0 is dropped, but a
 * skuId absent from the mapping gives null, which is not 0, so it stays. With no LiveData or no
 * value, the list passed on is null.
 */
class SpellGroupRecommendSelectedGoodsCartsAdapter(
    val spellGroupRecommendGoodsLiveData: LiveData<SpellGroupRecommendGoodsBean>?,
    val addCartCallback: AddCartCallback
) : YBMBaseAdapter<SpellGroupGoodsItem>(
    R.layout.item_sg_recommend_selected_goods_carts,
    // 过滤掉当前缓存中套装数量为0的商品
    spellGroupRecommendGoodsLiveData?.value?.rowsBean?.filter { item ->
        spellGroupRecommendGoodsLiveData.value!!.goodsIdMapping["${item.skuId}"] != 0
    }
) {

    override fun convertItem(holder: YBMBaseHolder?, item: SpellGroupGoodsItem?) {
        holder.bindItem(item) {
            GlideImageUtils.loadImage(mContext, ApiUrls.imageBaseUrl + it.goodsUrl, getView(R.id.iv_goods))
            GlideImageUtils.loadPlaceholderImage(mContext, ApiUrls.cdnRootUrl + it.goodsTagUrl, getView(R.id.iv_goods_tag))
            setText(R.id.tvGoodsTitle, it.goodsTitle)
            try {
                // The validity line is visible only when nearEffect has text.
                setVisible(R.id.tvGoodsExpError, !it.nearEffect.isNullOrEmpty())
                setText(R.id.tvGoodsExpError, "有效期：" + it.nearEffect)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            setText(
                R.id.tvGoodsP,
                buildPriceText(CommonUtils.transform(it.goodsPrice), CommonUtils.transform(it.goodsOriginalPrice))
            )
            val editLayoutSuiXinPin = getView<ProductEditLayoutSuiXinPin>(R.id.peSuiXinPin)
            // The editor gets the skuId (empty if null) and a split flag from isSplit == 1. It
            // also gets the starting count from goodsIdMapping, which falls back to "0" when the
            // LiveData, its value or the key is missing.
            editLayoutSuiXinPin.bind(
                it.skuId ?: "",
                1,
                true,
                true,
                1,
                it.isSplit == 1,
                (spellGroupRecommendGoodsLiveData?.value?.goodsIdMapping?.get(it.skuId) ?: 0).toString()
            )
            editLayoutSuiXinPin.setOnAddCartListener(object : ProductEditLayoutSuiXinPin.AddCartListener {
                override fun onAddToCart(params: ProductEditLayoutSuccessParams?) {
                    // The new amount arrives as text and the previous one as a number; a
                    // non-numeric amount counts as 0. Example: preAmount 2 and amount 5 give isAdd
                    // true with 3; preAmount 3 and amount 1 give false with 2; no change gives
                    // false with 0.
                    val amountInt = params?.amount?.toIntOrNull() ?: 0
                    val preAeverageint = params?.preAmount ?: 0
                    val changeAmount = amountInt - preAeverageint
                    addCartCallback.onCartCountChanged(
                        it,
                        changeAmount > 0,
                        Math.abs(changeAmount)
                    )
                }

            })
        }
    }

    // Builds the bold current price followed by two spaces. Only when the second price differs
    // after transform is it appended at 11dp, in the main color, with a strikethrough. convertItem
    // passes goodsOriginalPrice as that second price.
    private fun buildPriceText(prodPrice: String, fobPrice: String): SpannableStringBuilder {
        val prodPriceText = CommonUtils.buildPriceSpan("¥" + prodPrice + "  ", 14)
        prodPriceText.setSpan(StyleSpan(Typeface.BOLD), 0, prodPriceText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val priceText = "¥$fobPrice"
        if (CommonUtils.transform(fobPrice) != CommonUtils.transform(prodPrice)) {
            val fobPriceSpan = SpannableStringBuilder(priceText)
            fobPriceSpan.setSpan(AbsoluteSizeSpan(11, true), 0, fobPriceSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            fobPriceSpan.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.main_color)),
                0,
                fobPriceSpan.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            fobPriceSpan.setSpan(StrikethroughSpan(), 0, fobPriceSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            prodPriceText.append(fobPriceSpan)
        }
        return prodPriceText
    }
}
