/*
 * Shows a horizontal strip of same-specification product cards and hides itself when given no
 * rows. setData hands rows to a single SpecificationAdapter, whose convertItem binds each card:
 * image, spec, unit price, a quantity stepper, exactly one of four action buttons picked by the
 * row's item type, and a price built by bindPrice. Each click handler sends a report first and
 * then opens a product detail route, a group-buy popup or a cart popup. A purchase-button click
 * can write a new actPt onto the row, which changes the price branch bindPrice picks the next time
 * that row is bound.
 */
package com.valrifen.view.sameSpecifications

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cartcount.CartManager
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.ActPtBean
import com.valrifen.bean.RowsBean
import com.valrifen.bean.getSingleStepSpannableForCommoditySpecification
import com.valrifen.bean.isStep
import com.valrifen.common.BaseActivity
import com.valrifen.common.loadImage
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.view.ProductCartItemView
import com.valrifen.view.ProductEditLayoutCommodity
import com.valrifen.xyyreport.page.commodity.CommodityDetailReport
import com.fenterio.adapter.SpellGroupPopWindow
import app.constant.ApiUrls
import app.goods.seckill.GoodsItemType
import app.util.ScreenUtils

class SameSpecificationsListView@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    /**
     * Created once per view and reused; setData only swaps its rows and never creates a new
     * adapter.
     */
    private val adapter = SpecificationAdapter()

    init {
        // Inflating with attachToRoot true makes the layout's children children of this
        // LinearLayout, so initRecyclerView must run after this line to find recycler_view.
        LayoutInflater.from(context).inflate(R.layout.layout_same_specifications_list_view, this, true)
        initRecyclerView()
    }

    private fun initRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
    }

    fun setData(mDataList:List<RowsBean>) {
        // With an empty list only the visibility changes; the adapter keeps whatever rows it held
        // before.
        if (mDataList.isEmpty()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            adapter.setNewData(mDataList)
        }
    }

    companion object {
        /**
         * Used with AbsoluteSizeSpan(..., true), so both sizes are in dp, not pixels.
         */
        private val smallTextSize = 10
        private val largeTextSize = 14

    }

    /**
     * Starts with an empty mutable list; rows arrive only through setNewData. Exposure reporting
     * comes from the parent class.
     */
    private class SpecificationAdapter : SameSpecificationsAnalysisListAdapter(R.layout.main_item_commodity_brand, mutableListOf<RowsBean?>()) {

        override fun convertItem(holder: YBMBaseHolder?, data: RowsBean?) {
            // The parent call runs before the null check, so exposure is reported for every row
            // that reaches this point with a holder and data.
            super.convertItem(holder, data)
            if (holder == null || data == null) return
            val ivGoods = holder.itemView.findViewById<ImageView>(R.id.iv_goods)
            val tvSpec = holder.itemView.findViewById<TextView>(R.id.tv_spec)
            val tvPrice = holder.itemView.findViewById<TextView>(R.id.tv_price)
            val tvPanicBuying = holder.itemView.findViewById<TextView>(R.id.tv_panic_buying)
            val tvSeckill = holder.itemView.findViewById<TextView>(R.id.tv_seckill)
            val tvGroupBuying = holder.itemView.findViewById<TextView>(R.id.tv_group_buying)
            val tvAddToCart = holder.itemView.findViewById<TextView>(R.id.tv_add_cart)
            val commodity = holder.itemView.findViewById<ProductEditLayoutCommodity>(R.id.layout_add_shopping_cart)
            // The product is assigned before setupCommodity below configures the stepper for the
            // same row.
            commodity.product = data
            holder.itemView.context.loadImage(ApiUrls.imageBaseUrl + data.imageUrl, ivGoods)
            tvSpec.text = data.spec ?: ""

            // The unit price is only written when it is non-empty. Otherwise the text and
            // background are cleared. Exceptions here are swallowed so the
            // rest of the row still binds.
            try {
                // The whole unit-price step is wrapped, so a layout without tv_unit_price or any
                // failure while setting it leaves the rest of the card binding normally.
                val tvUnitPrice = holder.itemView.findViewById<TextView>(R.id.tv_unit_price)
                if (tvUnitPrice != null) {
                    if (!data.unitPrice.isNullOrEmpty()) {
                        (tvUnitPrice as? TextView)?.apply {
                            text = data.unitPrice
                            setBackgroundColor(ScreenUtils.getColor(R.color.ybm3))
                        }
                    } else {
                        // Text and background are both reset because holders are recycled and may
                        // still show a previous row's unit price.
                        tvUnitPrice.text = ""
                        tvUnitPrice.background = null
                    }
                }
            } catch (_: Exception) {
            }

            // isSplit is stored as a number, and only the value 1 is passed on as true.
            commodity.setupCommodity(data.id, data.status, true,3,false,data.mediumPackageNum,data.isSplit==1)

            // All four buttons are set on every branch because recycled holders keep old
            // visibility. Promotion shows the purchase button, Seckill the flash-sale button and
            // Normal add-to-cart. Any other type shows the group-buying button.
            val groupBookingRow = data.isGroupBookingRow()
            if(groupBookingRow is GoodsItemType.Promotion){
                tvAddToCart.visibility = View.GONE
                tvPanicBuying.visibility = View.VISIBLE
                tvSeckill.visibility = View.GONE
                tvGroupBuying.visibility = View.GONE
            }else if(groupBookingRow is GoodsItemType.Seckill){
                tvAddToCart.visibility = View.GONE
                tvPanicBuying.visibility = View.GONE
                tvSeckill.visibility = View.VISIBLE
                tvGroupBuying.visibility = View.GONE
            }else if(groupBookingRow is GoodsItemType.Normal){
                tvAddToCart.visibility = View.VISIBLE
                tvPanicBuying.visibility = View.GONE
                tvSeckill.visibility = View.GONE
                tvGroupBuying.visibility = View.GONE
            }else{
                tvAddToCart.visibility = View.GONE
                tvPanicBuying.visibility = View.GONE
                tvSeckill.visibility = View.GONE
                tvGroupBuying.visibility = View.VISIBLE
            }
            bindPrice(tvPrice,data)

            // 封装点击上报的统一方法
            val trackClickBlock: (TextView?) -> Unit = { view ->
                CommodityDetailReport.trackSameGoodsSpecGoodsBtnClick(
                    mContext,
                    holder.absoluteAdapterPosition,
                    data.id,
                    data.showName,
                    view?.text?.toString()
                )
            }
            // 抢购
            tvPanicBuying.setOnClickListener {
                trackClickBlock(tvPanicBuying)
                // When actPgby is shown in list mode, its fields are copied into a new ActPtBean,
                // with missing values defaulting to 0.0, 0 or false. For example, a skuStartNum of
                // 5.0 becomes 5. The result is stored on the row itself, so any later bindPrice
                // for this row takes the actPt branch.
                if (data.actPgby != null && data.actPgby!!.isApplyListShowType) {
                    val bean = data.actPgby
                    val actPt = ActPtBean().apply {
                        this.assemblePrice = bean?.assemblePrice ?: 0.0
                        this.skuStartNum = bean?.skuStartNum?.toInt() ?: 0
                        this.marketingId = bean?.marketingId
                        this.supportSuiXinPin = bean?.supportSuiXinPin ?: false
                        this.suiXinPinButtonText = bean?.suiXinPinButtonText
                        this.suiXinPinButtonBubbleText = bean?.suiXinPinButtonBubbleText
                        this.isApplyListShowType = bean?.isApplyListShowType ?: false
                    }
                    data.actPt = actPt
                    SpellGroupPopWindow(mContext, data, data.actPt!!, true, true).showPopup(holder.itemView)
                } else {
                    RoutersUtils.open("ybmpage://productdetail/" + data.id)
                }
            }
            // 秒杀
            tvSeckill.setOnClickListener {
                trackClickBlock(tvSeckill)
                RoutersUtils.open("ybmpage://productdetail/" + data.id)
            }
            // 成团
            tvGroupBuying.setOnClickListener {
                trackClickBlock(tvGroupBuying)
                // Uses the row's existing actPt. The popup gets false as its first flag, while the
                // purchase button passes true.
                if (data.actPt != null && data.actPt!!.isApplyListShowType) {
                    SpellGroupPopWindow(mContext, data, data.actPt!!, false, true).showPopup(holder.itemView)
                } else {
                    RoutersUtils.open("ybmpage://productdetail/" + data.id)
                }
            }
            // 加购
            tvAddToCart.setOnClickListener {
                trackClickBlock(tvAddToCart)
                // The quantity shown in the popup starts at the amount already in the cart. A
                // count of 0 or less starts at 1 instead.
                var shoppingCount = CartManager.getInstance().getProductAmount(data.id, false)
                if (shoppingCount <= 0) {
                    shoppingCount = 1
                }
                // The adapter's context must be a BaseActivity for this popup. A count change is
                // pushed back into this card's stepper so both show the same number.
                ProductCartItemView(mContext as BaseActivity).observeViewModel().bind(data, holder.itemView, shoppingCount.toString(), false, null).also {
                    it.setOnCountChangeListener {
                        commodity.setNumberFromInput(data.id, it.toString())
                    }
                }.showPopup(tvAddToCart)
            }
            // 点击跳转
            holder.itemView.setOnClickListener {
                // Row clicks report bindingAdapterPosition, while the button clicks above report
                // absoluteAdapterPosition.
                CommodityDetailReport.trackSameGoodsSpecGoodsClick(
                    mContext,
                    holder.bindingAdapterPosition,
                    data.id,
                    data.showName
                )
                RoutersUtils.open("ybmpage://productdetail/" +data.id)
            }
        }
        /**
         * When showPriceType is 0 or 2, the price is taken from the first source present, in this
         * order: actPt (step or group price), actSk with status 1, actPgby assemblePrice, a
         * stepped rangePriceBean, then fob. A value of -1 shows controlTitle in red. Any other
         * value writes nothing to tvPrice.
         */
        fun bindPrice(tvPrice: TextView, data: RowsBean) {
            val stringBuilder = SpannableStringBuilder()
            val showPriceType = data.showPriceType()
            when(showPriceType){
                //价格可见
                2,0->{
                    // The ¥ is appended first, but the step branches set their own spannable and
                    // never use this builder.
                    stringBuilder.append("¥")
                    if(data.actPt!=null){
                        if(data.actPt!!.stepPriceStatus==1){
                            tvPrice.text = data.actPt.getSingleStepSpannableForCommoditySpecification()
                        }else {
                            stringBuilder.append(CommonUtils.formatPrice(data.actPt!!.assemblePrice))
                            //富文本
                            stringBuilder.setSpan(AbsoluteSizeSpan(largeTextSize,true), 1, stringBuilder.length - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            stringBuilder.setSpan(AbsoluteSizeSpan(smallTextSize,true), stringBuilder.length - 2, stringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                            tvPrice.text =stringBuilder
                        }
                    }else{
                        if(data.actSk!=null && data.actSk!!.status==1){
                            stringBuilder.append(CommonUtils.formatPrice(data.actSk!!.skPrice))

                            //富文本
                            stringBuilder.setSpan(AbsoluteSizeSpan(largeTextSize,true), 1, stringBuilder.length - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            stringBuilder.setSpan(AbsoluteSizeSpan(smallTextSize,true), stringBuilder.length - 2, stringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                            tvPrice.text = stringBuilder
                        }else{
                            if(data.actPgby!=null && data.actPgby!!.assemblePrice!=null){
                                // assemblePrice was checked as non-null just above, so the 0.0
                                // fallback is not reached here.
                                val ab = data.actPgby!!.assemblePrice ?: 0.0
                                stringBuilder.append(CommonUtils.formatPrice(ab))

                                //富文本
                                stringBuilder.setSpan(AbsoluteSizeSpan(largeTextSize,true), 1, stringBuilder.length - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                stringBuilder.setSpan(AbsoluteSizeSpan(smallTextSize,true), stringBuilder.length - 2, stringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                                tvPrice.text = stringBuilder

                            }else{
                                // A stepped range price is given its own spannable, so the ¥
                                // already in the builder is discarded.
                                if(data.rangePriceBean.isStep()){
                                    tvPrice.text = data.rangePriceBean.getSingleStepSpannableForCommoditySpecification()
                                }else{
                                    stringBuilder.append(CommonUtils.formatPrice(data.fob))

                                    //富文本
                                    stringBuilder.setSpan(AbsoluteSizeSpan(largeTextSize,true), 1, stringBuilder.length - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    stringBuilder.setSpan(AbsoluteSizeSpan(smallTextSize,true), stringBuilder.length - 2, stringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                                    tvPrice.text = stringBuilder

                                }

                            }
                        }
                    }
                }
                -1->{
                    // There is no ¥ on this path, and the whole control title is colored red.
                    stringBuilder.append(data.controlTitle)
                    stringBuilder.setSpan(ForegroundColorSpan(ScreenUtils.getColor(R.color.color_FF0000)),0,stringBuilder.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tvPrice.text=stringBuilder
                }

            }

        }
    }
}
