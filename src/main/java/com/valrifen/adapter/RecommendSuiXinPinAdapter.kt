/*
 * Binds each recommended item row in a promotion pop-up list: image, tag-prefixed title, promo
 * badge, expiry text, a combined price line and a quantity editor. convertItem lets the parent
 * class bind first, then fills the row from the RowsBean. The quantity editor starts from the
 * count held in the shared SpellGroupCartViewModel. Each change it reports becomes a signed delta,
 * which is pushed to the view model with addGoodsToCart and then handed to onAddCartListener so
 * the host can react.
 */
package com.valrifen.adapter

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.ProductEditLayoutSuccessParams
import com.valrifen.bean.RecommendSuiXinPinBean
import com.valrifen.bean.RowsBean
import com.valrifen.bean.SpellGroupGoodsItem
import com.valrifen.bean.TagBean
import com.valrifen.common.BaseActivity
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.GlideImageUtils
import com.valrifen.view.ProductEditLayoutSuiXinPin
import com.valrifen.xyyreport.page.payment.suixinpin.SuiXinPinSXP
import app.constant.ApiUrls
import app.crypto.appendTags
import text.HolderBinder
import app.viewmodel.SpellGroupCartViewModel
import kotlin.math.abs

class RecommendSuiXinPinAdapter(goodsList: List<RowsBean>, val onAddCartListener: (RecommendSuiXinPinBean) -> Unit, val mViewModel: SpellGroupCartViewModel) : PaymentSuiXinPinAnalysisPopWindowAdapter<RowsBean>(R.layout.adapter_recommend_sui_xiao_pin, goodsList, SuiXinPinSXP) {
    override fun convertItem(helper: YBMBaseHolder?, t: RowsBean) {
        super.convertItem(helper, t)
        HolderBinder.bindItem(helper, t) {holder,bean->
            if(bean.actSuiXinPin == null) return@bindItem
            GlideImageUtils.loadImage(mContext, ApiUrls.minProductImageBaseUrl + bean.getImageUrl(), holder.getView<ImageView>(R.id.iv_goods))
            val tvTitle = holder.getView<TextView>(R.id.tv_title)
            val tags = ArrayList<TagBean>()
            // Copies every source tag into a TagBean for appendTags. The text falls back from text
            // to name to an empty string, so a tag never carries null text.
            val tagList = bean.getTagList()
            if (tagList != null) {
                for (tag in tagList) {
                    val tagBean = TagBean()
                    tagBean.uiStyle = tag.uiStyle
                    tagBean.text = tag.text ?: tag.name ?: ""
                    tagBean.bgColor = tag.bgColor
                    tagBean.textColor = tag.textColor
                    tagBean.borderColor = tag.borderColor
                    tagBean.description = tag.description
                    tagBean.appUrl = tag.appURL
                    tags.add(tagBean)
                }
            }
            tvTitle.appendTags(tags, bean.getShowName())
            tvTitle.setLineSpacing(0f, 1.1f)
            // The header badge is hidden for a null or empty promoTag. It must be set back to
            // VISIBLE otherwise, because recycled holders keep their last state.
            if (bean.promoTag.isNullOrEmpty()) {
                holder.getView<TextView>(R.id.iv_product_header_tag).setVisibility(View.GONE)
            } else {
                holder.getView<TextView>(R.id.iv_product_header_tag).setVisibility(View.VISIBLE)
                holder.getView<TextView>(R.id.iv_product_header_tag).setText(bean.promoTag)
            }
            holder.setText(R.id.tv_remind_date,"有效期："+bean.getNearEffect())
            // The price line is built from up to three appended parts: the bold promo price, a
            // grey 11dp "/unit " suffix, and a struck-through original price.
            val builder =
                CommonUtils.buildPriceSpan("¥" + CommonUtils.formatPriceString(bean.actSuiXinPin.suiXinPinPrice), 11)
            builder.setSpan(StyleSpan(Typeface.BOLD), 0, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val sub_builder = SpannableStringBuilder("/" + bean.productUnit + " ")
            sub_builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.text_color_living_alpha)),
                0,
                sub_builder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sub_builder.setSpan(AbsoluteSizeSpan(11, true), 0, sub_builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(sub_builder)
            // The original fob price is appended only when its formatted form differs from the
            // formatted promo price, so equal prices show one figure instead of a struck copy of
            // itself.
            if (bean.fob.toString().isNotEmpty() && CommonUtils.formatPrice(bean.fob) != CommonUtils.formatPriceString(
                    bean.actSuiXinPin.suiXinPinPrice
                )
            ) {
                val fobBuilder =
                    SpannableStringBuilder("¥" + bean.fob.toString())
                fobBuilder.setSpan(AbsoluteSizeSpan(11, true),
                    0,
                    fobBuilder.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                fobBuilder.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.text_color_living_alpha)),
                    0,
                    fobBuilder.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                fobBuilder.setSpan(StrikethroughSpan(), 0, fobBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append(fobBuilder)
            }
            holder.setText(R.id.tv_price,builder)
            val productEditLayout = holder.getView<ProductEditLayoutSuiXinPin>(R.id.edit_layout)
            // The last argument is the quantity already in the cart for this productId, taken from
            // the view model's goodsIdMapping. It is "0" when the LiveData value, the mapping or
            // the entry is absent.
            productEditLayout.bind(
                bean.getId().toString(),
                1,
                true,
                true,
                bean.mediumPackageNum,
                bean.isSplit == 1,
                mViewModel.cartGoodsLiveData.getValue()?.goodsIdMapping?.get(bean.getProductId())?.toString() ?:0.toString()
            )
            productEditLayout.setOnAddCartListener(object : ProductEditLayoutSuiXinPin.AddCartListener {
                override fun onAddToCart(successParams: ProductEditLayoutSuccessParams?) {
                    val imageUrl = bean.getImageUrl()
                    val markerUrl = bean.getMarkerUrl()
                    val showName = bean.getShowName()
                    val promotionPrice = bean.actSuiXinPin?.suiXinPinPrice ?: "0"
                    val productUnit = bean.productUnit
                    val fob = bean.fob
                    val productId = bean.getProductId()
                    val stepNum = bean.getStepNum()
                    val isSplit = bean.isSplit
                    val nearEffect = bean.getNearEffect()
                    val promoTag = bean.promoTag

                    // Snapshot of the row passed to the view model. goodsSelectedCount starts at 0
                    // and the quantity change is passed separately to addGoodsToCart.
                    val spellGroupGoodsItem = SpellGroupGoodsItem(
                        goodsUrl = imageUrl,
                        goodsTagUrl = markerUrl,
                        goodsTitle = showName,
                        goodsPrice = promotionPrice,
                        goodsUnit = productUnit,
                        goodsOriginalPrice = fob.toString(),
                        goodsSelectedCount = 0,
                        skuId = productId,
                        mediumPackageNum = stepNum,
                        isSplit = isSplit,
                        nearEffect = nearEffect,
                        promoTag = promoTag
                    )
                    spellGroupGoodsItem.qtData = bean.qtData
                    // amount is a string and falls back to 0 if it is missing or not an integer.
                    // The delta sets direction and size: amount "5" after preAmount 3 gives types
                    // 2, so addGoodsToCart(item, true, 2), while "1" after 3 gives -2, so (false,
                    // 2). A zero delta passes false with 0.
                    val cur = successParams?.amount?.toIntOrNull() ?: 0
                    val pre = successParams?.preAmount ?: 0
                    val types = cur - pre //大于0表示增加，小于0表示减少
                    mViewModel.addGoodsToCart(spellGroupGoodsItem, types > 0, abs(types))
                    // Hides the keyboard only when the row's context is a BaseActivity; other
                    // hosts skip this step.
                    if (helper?.itemView?.context is BaseActivity) {
                        (helper?.itemView?.context as BaseActivity).hideSoftInput()
                    }
                    // Runs after the view model update, with the new absolute quantity and whether
                    // it grew.
                    onAddCartListener(RecommendSuiXinPinBean(bean, cur, types > 0))
                }
            })

        }
    }
}
