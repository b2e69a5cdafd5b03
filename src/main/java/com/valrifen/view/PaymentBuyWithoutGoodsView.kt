/*
 * Shows a panel of recommended goods with a count and subtotal line, a list whose rows let the
 * user change quantities, and an optional HTML tip line. Host code fills it through setData and
 * setSsmActTips and registers click callbacks. Each row corrects its quantity edits against the
 * item's start quantity, then sends them to a SpellGroupCartViewModel taken from the
 * ViewModelStoreHolder store. Rows read their shown quantity from that model's goodsIdMapping,
 * which updateCartData edits and republishes.
 */
package com.valrifen.view

import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.savedstate.SavedStateRegistryOwner
import text.bindItem
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.CartDataBean
import com.valrifen.bean.ProductEditLayoutSuccessParams
import com.valrifen.bean.SpellGroupGoodsItem
import com.valrifen.bean.SpellGroupRecommendGoodsBean
import com.valrifen.common.BaseActivity
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.GlideImageUtils
import com.valrifen.xyyreport.page.payment.suixinpin.SuiXinPinSSM
import app.constant.ApiUrls
import app.core.ViewModelStoreHolder
import kotlin.math.abs
import app.crypto.appendTags
import app.viewmodel.SpellGroupCartViewModel

/**
 * Must be built with a context that is a ComponentActivity and a SavedStateRegistryOwner, because
 * init casts it to both; any other context throws ClassCastException.
 */
class PaymentBuyWithoutGoodsView(mContext: Context, attr: AttributeSet) : ConstraintLayout(mContext, attr) {
    /**
     * Called with the clicked view when tv_buy_more is tapped; while null, the tap does nothing.
     */
    var mBuyMoreCallback: ((View) -> Unit)? = null
    /**
     * Called with a row's quantity editor each time that editor reports an add, before the
     * quantity is corrected.
     */
    var mAddChargeLocalCallback: ((View) -> Unit)? = null
    /**
     * Views found by findChildView, keyed by id, so each id is searched once per instance.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Created on the first setData call and reused by later calls.
     */
    var adapter: PaymentSpellGroupRecommendGoodsAdapter? = null
    var mViewModel: SpellGroupCartViewModel

    init {
        // The store comes from ViewModelStoreHolder, not the activity, so any other code that uses
        // that store for this class gets the same model.
        mViewModel = ViewModelProvider(
            ViewModelStoreHolder.getInstance().getViewModelStore(),
            SavedStateViewModelFactory((mContext as ComponentActivity).application, mContext as SavedStateRegistryOwner)
        )[SpellGroupCartViewModel::class.java]
        // Inflation must come before the lookup below, which throws if tv_buy_more is not in the
        // hierarchy yet.
        inflate(context, R.layout.layout_product_buy_without_goods, this)
        findChildView<TextView>(R.id.tv_buy_more).setOnClickListener { mBuyMoreCallback?.invoke(it) }
    }

    /**
     * Does nothing while the live data has no value; if there is a value but no goodsIdMapping,
     * the value is still posted again unchanged.
     */
    fun updateCartData(dataBean: CartDataBean) {
        mViewModel.spellGroupLiveData.value?.let {
            it.goodsIdMapping?.let { mapping ->
                mapping[dataBean.skuId] = dataBean.qty
                it.goodsIdMapping = mapping
            }
            // The mapping is changed in place, so rows bound later read the new quantity for this
            // sku.
            mViewModel.postSpellGroupUpdate(it,  false)
        }

    }

    fun setData(spellGroupRecommendGoodsBean: SpellGroupRecommendGoodsBean) {
        // Missing cart info shows as 0种 共0件.
        findChildView<TextView>(R.id.tv_count).text = "${spellGroupRecommendGoodsBean.cartGoodsInfo?.goodsCategoriesCount ?: 0}种 共${spellGroupRecommendGoodsBean.cartGoodsInfo?.goodsTotalCount ?: 0}件"
        val spannableStringBuilder = SpannableStringBuilder("小计：")
        // A missing total is formatted from 0.00; the price part is built at size 13.
        val spanText = CommonUtils.buildPriceSpan("¥${CommonUtils.formatPriceString(spellGroupRecommendGoodsBean.cartGoodsInfo?.totalPrice ?: "0.00")}", 13)
        findChildView<TextView>(R.id.tv_total_price).text = spannableStringBuilder.append(spanText)

        // The layout manager is set only once, together with the first adapter.
        if (adapter == null) {
            findChildView<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = PaymentSpellGroupRecommendGoodsAdapter(spellGroupRecommendGoodsBean.rowsBean)
            findChildView<RecyclerView>(R.id.rv).adapter = adapter
        } else {
            // Later calls swap in the new rows and redraw the whole list.
            adapter?.setNewData(spellGroupRecommendGoodsBean.rowsBean)
            adapter?.notifyDataSetChanged()
        }

    }

    fun setSsmActTips(tips: String?) {
        // Null becomes an empty string so fromHtml always gets text; the line is hidden for null
        // or empty tips.
        findChildView<TextView>(R.id.tv_ssm_act_tips).text = Html.fromHtml(tips ?: "")
        findChildView<TextView>(R.id.tv_ssm_act_tips).visibility = if (tips.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Throws NullPointerException if the id is not in the inflated layout; the cast is unchecked,
     * so a wrong T fails only where the result is used.
     */
    private fun <T : View> findChildView(@IdRes id: Int): T {
        return viewCache.getOrPut(id) { findViewById(id)!! } as T
    }

    fun setOnBuyMoreClickListener(clickCallback: ((View) -> Unit)?) {
        mBuyMoreCallback = clickCallback
    }

    fun setOnAddChargeLocalClickListener(clickCallback: ((View) -> Unit)?) {
        mAddChargeLocalCallback = clickCallback
    }

    /**
     * Inner, so rows can use mViewModel, context and mAddChargeLocalCallback of the enclosing
     * view.
     */
    inner class PaymentSpellGroupRecommendGoodsAdapter(data: List<SpellGroupGoodsItem>) : PaymentSpellGroupRecommendGoodsAnalysisAdapter(R.layout.holder_product_baskets, data, SuiXinPinSSM) {
        override fun convertItem(helper: YBMBaseHolder?, item: SpellGroupGoodsItem?) {
            // Base binding runs first; the fields below are then filled in over it.
            super.convertItem(helper, item)
            helper.bindItem(item) { holder, bean ->
                GlideImageUtils.loadImage(context, ApiUrls.minProductImageBaseUrl + bean.goodsUrl, holder.getView(R.id.iv_goods) as ImageView)
                GlideImageUtils.loadPlaceholderImage(context, ApiUrls.cdnRootUrl + bean.goodsTagUrl, holder.getView(R.id.iv_goods_tag) as ImageView)
                // The tag is hidden when empty, so a recycled row does not keep an earlier item's
                // tag.
                if (item?.promoTag.isNullOrEmpty()) {
                    holder.getView<TextView>(R.id.tv_promo_tag).visibility = View.GONE
                } else {
                    holder.getView<TextView>(R.id.tv_promo_tag).visibility = View.VISIBLE
                    holder.getView<TextView>(R.id.tv_promo_tag).text = item?.promoTag
                }
                holder.getView<TextView>(R.id.tv_product_title).appendTags(bean.tagList, bean.goodsTitle)
                holder.getView<TextView>(R.id.tv_product_title).setLineSpacing(0f, 1.1f)
                holder.setText(R.id.tv_expire_date, "有效期：${bean.nearEffect}")
                // The price reads as ¥ and the formatted price in bold, then /unit and a space in
                // 11 sp gray.
                val priceSpan = CommonUtils.buildPriceSpan("¥${CommonUtils.formatPriceString(bean.goodsPrice)}", 11)
                priceSpan.setSpan(StyleSpan(Typeface.BOLD), 0, priceSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val unitPrice = SpannableStringBuilder("/${bean.goodsUnit} ")
                unitPrice.setSpan(AbsoluteSizeSpan(11, true), 0, unitPrice.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                unitPrice.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_999999)), 0, unitPrice.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                priceSpan.append(unitPrice)
                holder.setText(R.id.tv_price, priceSpan)
                // The start value comes from the shared goodsIdMapping for this sku, or 0 when the
                // mapping or the entry is missing.
                holder.getView<ProductEditLayoutSuiXinPin>(R.id.goods).bind(bean.skuId ?: "", 1, true, true, bean.mediumPackageNum, bean.isSplit == 1, mViewModel.spellGroupLiveData.value?.goodsIdMapping?.get(bean.skuId)?.toString() ?: "0")
                holder.getView<ProductEditLayoutSuiXinPin>(R.id.goods).setOnAddCartListener(object : ProductEditLayoutSuiXinPin.AddCartListener {
                    override fun onAddToCart(params: ProductEditLayoutSuccessParams?) {
                        mAddChargeLocalCallback?.invoke(holder.getView<ProductEditLayoutSuiXinPin>(R.id.goods))
                        (helper?.itemView?.context as? BaseActivity)?.hideSoftInput()
                        // A non-numeric amount is logged and treated as 0.
                        var amountIn = try {
                            params?.amount?.toInt() ?: 0
                        } catch (e: Exception) {
                            e.printStackTrace()
                            0
                        }
                        // Takes actPt's start quantity first, then actPgby's, then 1.
                        val startNum = bean.actPt?.skuStartNum ?: (bean.actPgby?.skuStartNum ?: 1)

                        // First add jumps to the start quantity; adding below the start quantity clears it
                        if (params?.preAmount == 0 && amountIn != startNum) {
                            // Example: preAmount 0, amount 1, startNum 5 gives 5, and the editor
                            // is bound again to show 5; amountIn then equals startNum, so the
                            // check below cannot fire.
                            amountIn = startNum
                            holder.getView<ProductEditLayoutSuiXinPin>(R.id.goods).bind(bean.skuId ?: "", 1, true, true, bean.mediumPackageNum, bean.isSplit == 1, "$amountIn")
                        }

                        // Example: addType "1", preAmount 5, amount 4, startNum 5 gives 0, and the
                        // editor shows 0.
                        if (params?.addType == "1" && amountIn < startNum) {
                            amountIn = 0
                            holder.getView<ProductEditLayoutSuiXinPin>(R.id.goods).bind(bean.skuId ?: "", 1, true, true, bean.mediumPackageNum, bean.isSplit == 1, "$amountIn")
                        }
                        // Change from the earlier quantity: 0 to 5 gives 5, and 5 to 0 gives -5.
                        val amount = amountIn - (params?.preAmount ?: 0)
                        // Only increases show progress, and only when the adapter's mContext is a
                        // BaseActivity.
                        if (amount > 0) {
                            this@PaymentSpellGroupRecommendGoodsAdapter.mContext.let {
                                (it as? BaseActivity)?.showProgress()
                            }
                            // Passes the new total, true, and the size of the increase.
                            mViewModel.updateCartQuantity(bean.skuId ?: "", amountIn, bean, amount > 0, abs(amount))
                        } else {
                            // A decrease and an unchanged quantity both land here, passing false
                            // and the size of the drop, which is 0 when nothing changed.
                            mViewModel.addGoodsToSpellGroup(bean, amount > 0, abs(amount))
                        }
                    }
                })
            }
        }
    }
}
