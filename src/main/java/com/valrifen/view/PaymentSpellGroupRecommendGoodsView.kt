/*
 * Shows a list of recommended goods under a header with the cart's kind and item counts and a
 * subtotal, all filled in by setData. The cart view model is taken from a shared store held by
 * ViewModelStoreHolder, so other code using that store sees the same cart state. The inner adapter
 * binds each row's image, tags, price line and quantity editor. Quantity changes are sent to the
 * view model as a signed delta and tracked. mMainGoods is only set by setData when the view model
 * already holds cart data, and the purchase event reads it later, so it can still be null then.
 */
package com.valrifen.view

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.savedstate.SavedStateRegistryOwner
import app.analytics.AppTracker
import app.constant.ApiUrls
import app.core.ViewModelStoreHolder
import app.crypto.appendTags
import app.viewmodel.SpellGroupCartViewModel
import com.valrifen.utils.ifBothNotNull
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.ProductEditLayoutSuccessParams
import com.valrifen.bean.SpellGroupGoodsItem
import com.valrifen.bean.SpellGroupRecommendGoodsBean
import com.valrifen.common.BaseActivity
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.GlideImageUtils
import com.valrifen.xyyreport.page.payment.suixinpin.SuiXinPinSXP
import kotlin.math.abs

/**
 * The context is cast to ComponentActivity and to SavedStateRegistryOwner while mViewModel is
 * built, so any other kind of context throws during construction.
 */
class PaymentSpellGroupRecommendGoodsView @JvmOverloads constructor(context: Context, attr: AttributeSet) :
    ConstraintLayout(context, attr) {

    var mBuyMoreCallback: ((View) -> Unit)? = null
    var mAddChargeLocalCallback: ((View) -> Unit)? = null
    var mMainGoods: SpellGroupGoodsItem? = null
    var adapter: PaymentSpellGroupRecommendGoodsAdapter? = null
    /**
     * Built from ViewModelStoreHolder's store instead of the activity's own store, so the
     * SpellGroupCartViewModel instance is whatever that shared store already holds or creates,
     * with the activity's application passed to the factory.
     */
    var mViewModel: SpellGroupCartViewModel =
        ViewModelProvider(
            ViewModelStoreHolder.getInstance().getViewModelStore(),
            SavedStateViewModelFactory(
                (context as ComponentActivity).application, context as SavedStateRegistryOwner
            )
        ).get(SpellGroupCartViewModel::class.java)

    init {
        inflate(context, R.layout.view_spellgroup_recommend_goods, this).apply {
            // The listener reads mBuyMoreCallback when the click happens, so a callback set after
            // inflation through setOnBuyMoreClickListener still takes effect.
            findViewById<TextView>(R.id.tv_buy_more)!!.setOnClickListener { mBuyMoreCallback?.invoke(it) }
        }
    }


    /**
     * The subtitle is shown only when isShow is true and the text is non-empty; a null or empty
     * subtitle hides it even when isShow is true.
     */
    fun setZdbyInfo(isShow: Boolean, subtitle: String?) {
        if (isShow && !subtitle.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_suixinpin_subtitle).run {
                visibility = VISIBLE
                text = subtitle
            }
        } else {
            findViewById<TextView>(R.id.tv_suixinpin_subtitle)!!.visibility = GONE
        }
    }

    fun setOnBuyMoreClickListener(listener: ((View) -> Unit)?) {
        mBuyMoreCallback = listener
    }

    fun setOnAddChargeLocalClickListener(listener: ((View) -> Unit)?) {
        mAddChargeLocalCallback = listener
    }

    fun setData(spellGroupRecommendGoodsBean: SpellGroupRecommendGoodsBean) {
        // Missing cart info or missing counts show as 0 instead of failing.
        findViewById<TextView>(R.id.tv_count)!!.text =
            "${spellGroupRecommendGoodsBean.cartGoodsInfo?.goodsCategoriesCount ?: 0}种 共${spellGroupRecommendGoodsBean.cartGoodsInfo?.goodsTotalCount ?: 0}件"

        val subTotal = SpannableStringBuilder("小计：")

        // A missing total price falls back to "0.00" before formatting, and the price span is
        // appended after the "小计：" prefix.
        CommonUtils.buildPriceSpan(
            "¥" + CommonUtils.formatPriceString(spellGroupRecommendGoodsBean.cartGoodsInfo?.totalPrice ?: "0.00"),
            13
        ).run {
            subTotal.append(this)
        }

        findViewById<TextView>(R.id.tv_total_price)!!.text = subTotal


        // The first call sets up the layout manager and creates the adapter. Later calls reuse
        // that adapter, swap in the new rows and refresh the whole list.
        if (adapter == null) {
            findViewById<RecyclerView>(R.id.rv).run {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                this@PaymentSpellGroupRecommendGoodsView.adapter =
                    PaymentSpellGroupRecommendGoodsAdapter(spellGroupRecommendGoodsBean.rowsBean)
                this.adapter = this@PaymentSpellGroupRecommendGoodsView.adapter
            }
        } else {
            adapter?.setNewData(spellGroupRecommendGoodsBean.rowsBean)
            adapter?.notifyDataSetChanged()
        }

        // Nothing below runs unless the cart live data already has a value with a mainRowsBean.
        // One exposure event is sent per row, with its zero-based index, and commodityId set to
        // the view model's continueUrl.
        mViewModel.cartGoodsLiveData.value?.mainRowsBean?.let { mainGoodsBean ->
            mMainGoods = mainGoodsBean
            spellGroupRecommendGoodsBean.rowsBean.forEachIndexed { index, spellGroupGoodsItem ->
                spellGroupGoodsItem.run {
                    AppTracker.trackMapEvent(
                        "page_ListPage_Exposure",
                        mapOf(
                            "commodityId" to mViewModel.continueUrl,
                            "commodityName" to goodsTitle,
                            "sptype" to sptype,
                            "spid" to spid,
                            "sid" to sid,
                            "direct" to "5",
                            "source" to source,
                            "index" to index.toString()
                        )
                    )
                }
            }
        }
    }


    /**
     * Declared inner so rows can reach the view's context, mViewModel, mMainGoods and
     * mAddChargeLocalCallback.
     */
    inner class PaymentSpellGroupRecommendGoodsAdapter(data: List<SpellGroupGoodsItem>) :
        PaymentSpellGroupRecommendGoodsAnalysisAdapter(
            R.layout.item_spellgroup_goods,
            data,
            SuiXinPinSXP
        ) {

        /**
         * The base binding runs first. This view's own binding only happens when both the holder
         * and the item are non-null.
         */
        override fun convertItem(holder: YBMBaseHolder?, item: SpellGroupGoodsItem?) {
            super.convertItem(holder, item)
            ifBothNotNull(holder, item) { baseHolder, bean ->
                GlideImageUtils.loadImage(this@PaymentSpellGroupRecommendGoodsView.context, ApiUrls.minProductImageBaseUrl + bean.goodsUrl, baseHolder.getView(R.id.iv_goods))
                GlideImageUtils.loadPlaceholderImage(this@PaymentSpellGroupRecommendGoodsView.context, ApiUrls.cdnRootUrl + bean.goodsTagUrl, baseHolder.getView(R.id.iv_goods_tag))

                if (!item?.promoTag.isNullOrEmpty()) {
                    baseHolder.getView<TextView>(R.id.tv_bottom_tag).run {
                        visibility = View.VISIBLE
                        text = item?.promoTag
                    }
                } else {
                    baseHolder.getView<TextView>(R.id.tv_bottom_tag).visibility = View.GONE
                }

                baseHolder.getView<TextView>(R.id.tv_name).run {
                    appendTags(bean.tagList, bean.goodsTitle)
                    setLineSpacing(0F, 1.1F)
                }

                // The price line is built as one span: the bold formatted price, then "/unit " in
                // 11dp grey, then, optionally, the struck-through original price.
                val price = CommonUtils.buildPriceSpan(
                    "¥" + CommonUtils.formatPriceString(bean.goodsPrice), 11
                ).apply {
                    setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                SpannableStringBuilder("/${bean.goodsUnit} ").run {
                    setSpan(
                        AbsoluteSizeSpan(11, true),
                        0,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(this@PaymentSpellGroupRecommendGoodsView.context, R.color.gray_333)),
                        0,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    price.append(this)
                }

                // The original price is added only when it is non-empty and its formatPriceString
                // result differs from that of the current price. It is appended as given, without
                // that formatting.
                bean.goodsOriginalPrice?.takeIf { it.isNotEmpty() }?.let {
                    if (CommonUtils.formatPriceString(bean.goodsPrice) != CommonUtils.formatPriceString(
                            bean.goodsOriginalPrice
                        )
                    ) {
                        SpannableStringBuilder("¥${bean.goodsOriginalPrice ?: ""}").run {
                            setSpan(
                                AbsoluteSizeSpan(11, true),
                                0,
                                length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            setSpan(
                                ForegroundColorSpan(ContextCompat.getColor(this@PaymentSpellGroupRecommendGoodsView.context, R.color.gray_333)),
                                0,
                                length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            setSpan(
                                StrikethroughSpan(),
                                0,
                                length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            price.append(this)
                        }

                    }
                }

                baseHolder.setText(R.id.tv_price, price)
                baseHolder.setText(R.id.tv_time, "有效期:${bean.nearEffect}")


                // The editor starts from the cart quantity for this skuId in goodsIdMapping, or 0
                // when it is absent. A null skuId is passed as an empty string.
                baseHolder.getView<ProductEditLayoutSuiXinPin>(R.id.goods).run {
                    bind(
                        bean.skuId ?: "",
                        1,
                        true,
                        true,
                        bean.mediumPackageNum,
                        bean.isSplit == 1,
                        (mViewModel.cartGoodsLiveData.value?.goodsIdMapping?.get(bean.skuId) ?: 0).toString()
                    )
                    setOnAddCartListener(object : ProductEditLayoutSuiXinPin.AddCartListener {
                        // The callback gets the editor view itself (this@run), not the row.
                        override fun onAddToCart(p: ProductEditLayoutSuccessParams?) {
                            mAddChargeLocalCallback?.invoke(this@run)
                            (holder?.itemView?.context as? BaseActivity)?.hideSoftInput()

                            // An amount that cannot be parsed counts as 0. The delta decides the
                            // direction: previous 2, new 5 gives addGoodsToCart(bean, true, 3);
                            // previous 5, new 2 gives (false, 3); equal amounts give (false, 0).
                            val newAmount = p?.amount?.toIntOrNull() ?: 0
                            val preAmount = p?.preAmount ?: 0

                            mViewModel.addGoodsToCart(bean, (newAmount - preAmount) > 0, abs(newAmount - preAmount))

                            // commodityName comes from mMainGoods, so it is null when setData
                            // never found cart data. The index is the holder's current binding
                            // position.
                            AppTracker.trackMapEvent(
                                "page_ListPage_Purchase", mapOf(
                                    "commodityId" to mViewModel.continueUrl,
                                    "commodityName" to mMainGoods?.goodsTitle,
                                    "sptype" to bean.sptype,
                                    "spid" to bean.spid,
                                    "sid" to bean.sid,
                                    "direct" to "5",
                                    "source" to bean.source,
                                    "index" to baseHolder.bindingAdapterPosition.toString()
                                )
                            )
                        }
                    })
                }
            }
        }
    }
}
