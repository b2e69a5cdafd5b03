/*
 * Renders each recommended add-on product in the payment popup list as one row: an image, a tagged
 * name, an optional promo tag, an expiry line, a bold price with a grey unit suffix, and a
 * quantity editor. The editor starts from the count that the view model's spell-group live data
 * maps to the product id. When the editor reports a change, the listener adjusts the amount to the
 * product's start quantity and rebinds the editor if the amount changed. It then either updates
 * the cart quantity or passes the goods to addGoodsToSpellGroup, and finally reports the id, price
 * and final amount to onAddCartListener.
 */
package com.valrifen.adapter

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.PaymentSuiXinPinSkusItemBean
import com.valrifen.bean.ProductEditLayoutSuccessParams
import com.valrifen.bean.RecommendShunShouMaiBean
import com.valrifen.bean.SpellGroupGoodsItem
import com.valrifen.common.BaseActivity
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.GlideImageUtils
import com.valrifen.view.ProductEditLayoutSuiXinPin
import com.valrifen.xyyreport.page.payment.suixinpin.SuiXinPinSSM
import app.constant.ApiUrls
import app.crypto.appendTags
import text.bindItem
import app.viewmodel.SpellGroupCartViewModel
import kotlin.math.abs

class RecommendPayWithoutAdapter(
    goodsList: List<PaymentSuiXinPinSkusItemBean>,
    val onAddCartListener: Function1<RecommendShunShouMaiBean, Unit>,
    val mViewModel: SpellGroupCartViewModel
) : PaymentSuiXinPinAnalysisPopWindowAdapter<PaymentSuiXinPinSkusItemBean>(R.layout.listitem_recommend_pay_without, goodsList, SuiXinPinSSM) {

    override fun convertItem(holder: YBMBaseHolder?, item: PaymentSuiXinPinSkusItemBean) {
        // The superclass binding runs first, so the row-specific views below are set on top of
        // whatever it prepares.
        super.convertItem(holder, item)
        holder.bindItem(item) { viewHolder, bean ->
            val imgPhoto = viewHolder.getView<ImageView>(R.id.iv_goods)
            GlideImageUtils.loadImage(mContext, ApiUrls.MIN_PRODUCT_IMAGE_BASE_URL + bean.imageUrl, imgPhoto)
            val tvGoodsName = viewHolder.getView<TextView>(R.id.tv_goods_name)
            tvGoodsName.appendTags(bean.tagList, bean.showName)
            tvGoodsName.setLineSpacing(0f, 1.1f)
            if (bean.promoTag.isNullOrEmpty()) {
                viewHolder.getView<TextView>(R.id.tv_promo_tag).visibility = View.GONE
            } else {
                viewHolder.getView<TextView>(R.id.tv_promo_tag).visibility = View.VISIBLE
                viewHolder.getView<TextView>(R.id.tv_promo_tag).text = bean.promoTag
            }
            viewHolder.setText(R.id.tv_tag, "有效期：${bean.nearEffect}")
            // An empty or null price falls back to fob, and if both are null the price is an empty
            // string; this same value is later sent to the view model and the listener.
            val price = if (TextUtils.isEmpty(bean.price)) bean.fob ?: "" else bean.price ?: ""
            // The bold style spans the whole formatted price string, before the unit suffix is
            // appended, so the suffix stays unbolded.
            val priceString: SpannableStringBuilder = CommonUtils.buildPriceSpan("¥${CommonUtils.formatPriceString(price)}", 11)
            priceString.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                priceString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The unit suffix, for example "/box ", gets its own grey colour and an 11 dp size
            // (the true flag means dip) and is then appended after the price.
            val sequence = SpannableStringBuilder("/${bean.productUnit} ").apply {
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_999999)), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(AbsoluteSizeSpan(11, true), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            priceString.append(sequence)
            viewHolder.setText(R.id.tv_goods_price, priceString)
            val number_input = viewHolder.getView<ProductEditLayoutSuiXinPin>(R.id.number_input)
            // The starting quantity is "0" whenever the live data value, its goodsIdMapping or the
            // entry for this id is missing.
            number_input.bind(
                bean.id.toString(),
                1,
                true,
                true,
                bean.mediumPackageNum,
                bean.isSplit == 1,
                mViewModel.spellGroupLiveData.value?.goodsIdMapping?.get(bean.id)?.toString() ?: "0"
            )
            number_input.setOnAddCartListener(object : ProductEditLayoutSuiXinPin.AddCartListener {
                override fun onAddToCart(params: ProductEditLayoutSuccessParams?) {
                    (holder?.itemView?.context as? BaseActivity)?.hideSoftInput()
                    val goodsItem = SpellGroupGoodsItem(
                        goodsUrl = bean.imageUrl,
                        goodsTagUrl = bean.markerUrl,
                        goodsTitle = bean.showName,
                        goodsPrice = price ?: "0",
                        goodsUnit = bean.productUnit,
                        goodsOriginalPrice = bean.fob.toString(),
                        0,
                        skuId = bean.id,
                        1,
                        isSplit = bean.isSplit,
                        nearEffect = bean.nearEffect,
                        promoTag = bean.promoTag,
                    ).apply { qtData = bean.qtData }
                    // If converting the reported amount throws, the stack trace is printed and the
                    // amount becomes 0.
                    var amount = try {
                        params?.amount?.toInt() ?: 0
                    } catch (e: Exception) {
                        e.printStackTrace()
                        0
                    }
                    // actPt takes precedence over actPgby, and the start quantity defaults to 1
                    // when neither is present.
                    val actPgby = bean.actPt ?: bean.actPgby
                    val skuStartNum = actPgby?.skuStartNum ?: 1
                    // A change from a previous amount of 0 counts as an automatic first add. For
                    // example, with skuStartNum 5 and a reported amount of 1, the amount becomes 5
                    // and the editor is rebound to show 5.
                    val isAutoAdd = params?.preAmount == 0
                    if (isAutoAdd && amount != skuStartNum) {
                        amount = skuStartNum
                        number_input.bind(
                            bean.id ?: "",
                            1,
                            true,
                            true,
                            bean.mediumPackageNum,
                            bean.isSplit == 1,
                            amount.toString()
                        )
                    }
                    if (params?.addType == "1" && amount < skuStartNum) {
                        // 小于起购数的情况下，只能减  直接变成0
                        amount = 0
                        // The editor is rebound so that it shows 0 instead of the below-minimum
                        // value the user entered.
                        number_input.bind(
                            bean.id ?: "",
                            1,
                            true,
                            true,
                            bean.mediumPackageNum,
                            bean.isSplit == 1,
                            amount.toString()
                        )
                    }
                    // The delta chooses the call. Going from 0 to 5 gives +5, which calls
                    // updateCartQuantity with true and 5. Going from 5 to 0 gives -5, which calls
                    // addGoodsToSpellGroup with false and 5. A delta of 0 also takes the else
                    // branch, with false and 0.
                    val delta = amount - (params?.preAmount ?: 0)
                    if (delta > 0) {
                        (mContext as? BaseActivity)?.showProgress()
                        mViewModel.updateCartQuantity(bean.id ?: "", amount, goodsItem, delta > 0, abs(delta))
                    } else {
                        mViewModel.addGoodsToSpellGroup(goodsItem, delta > 0, abs(delta))
                    }
                    // The listener receives the amount after both adjustments above, so it can
                    // differ from the value the editor originally reported.
                    onAddCartListener.invoke(
                        RecommendShunShouMaiBean(
                            bean.id.toString(),
                            price,
                            amount
                        )
                    )
                }
            })
        }
    }
}
