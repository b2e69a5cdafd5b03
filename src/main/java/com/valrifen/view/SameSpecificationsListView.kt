/*
 * Shows a horizontal, scrolling row of goods that share the current product's specification, and
 * hides itself when there are none. The outer view inflates its layout, wires a horizontal
 * RecyclerView to a private adapter, and passes the list from setData and the report bean from its
 * property setter into that adapter. For each row, the adapter loads the image, binds the
 * cart-quantity widget, picks one of four action labels by the row's GoodsItemType, and builds a
 * styled price string. Tapping a label or the row opens a spell-group popup, an add-to-cart popup,
 * or the product-detail page through RoutersUtils.
 */
package com.valrifen.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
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
import app.constant.ApiUrls
import cart.CartNumberManager
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.ActPtBean
import com.valrifen.bean.RowsBean
import com.valrifen.bean.getSingleStepSpannableForCommoditySpecification
import com.valrifen.bean.isStep
import com.valrifen.bean.product_detail.ReportPDExtendOuterBean
import com.valrifen.common.BaseActivity
import com.valrifen.common.loadImage
import com.valrifen.utils.DisplayUtils
import com.valrifen.utils.RoutersUtils
import com.fenterio.adapter.SpellGroupPopWindow
import app.goods.seckill.GoodsItemType
import app.util.ScreenUtils

/**
 * 横向显示与当前商品同规格的商品列表
 */
class SameSpecificationsListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Report bean handed to each row's cart widget. The setter passes it to the adapter, which
     * reads it only when a row is bound.
     */
    var reportPDExtendOuterBean: ReportPDExtendOuterBean? = null
        set(value) {
            field = value
            adapter.setReportBean(value)
        }

    /**
     * Property initialisers and init blocks run in declaration order, so this adapter already
     * exists when init calls initRecyclerView and attaches it.
     */
    private val adapter: SameSpecificationsAdapter = SameSpecificationsAdapter()

    init {
        // attachToRoot is true, so the inflated layout becomes this LinearLayout's children and
        // the findViewById below can find the RecyclerView.
        LayoutInflater.from(context).inflate(R.layout.view_same_specifications_list, this, true)
        initRecyclerView()
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.recyclerView).run {
            // A horizontal, non-reversed layout gives the sideways scrolling row.
            layoutManager = LinearLayoutManager(this@SameSpecificationsListView.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = SameSpecificationsListView@ this@SameSpecificationsListView.adapter
        }
    }

    /**
     * Replaces the adapter's rows with the given list. An empty list only hides the whole view and
     * returns, so the adapter keeps its previous rows.
     */
    fun setData(mDataList: List<RowsBean>) {
        if (mDataList.isEmpty()) {
            this@SameSpecificationsListView.visibility = GONE
            return
        }
        // Made visible again here because an earlier empty list may have set it to GONE.
        this@SameSpecificationsListView.visibility = VISIBLE
        adapter.setNewData(mDataList)
    }

    /**
     * Binds RowsBean items into the item_goods layout. It starts with an empty mutable list that
     * setNewData replaces.
     */
    private class SameSpecificationsAdapter :
        YBMBaseAdapter<RowsBean>(R.layout.item_goods, mutableListOf<RowsBean>()) {

        /**
         * Latest report bean from the outer view. It is null until the outer property is set.
         */
        private var reportPDExtendOuterBean: ReportPDExtendOuterBean? = null


        fun setReportBean(bean: ReportPDExtendOuterBean?) {
            reportPDExtendOuterBean = bean
        }


        /**
         * A null holder or bean skips binding entirely. Views are looked up on every bind, and
         * every click listener is reassigned each time, so a recycled row acts on its current
         * bean.
         */
        override fun convert(holder: YBMBaseHolder?, bean: RowsBean?) {
            if (holder == null) return
            if (bean == null) return
            val ivCommodityImage = holder.itemView.findViewById<ImageView>(R.id.iv_commodityimage)
            val tvType = holder.itemView.findViewById<TextView>(R.id.tv_type)
            val tvPrice = holder.itemView.findViewById<TextView>(R.id.tv_price)
            val tvPanicBuying = holder.itemView.findViewById<TextView>(R.id.tv_panic_buying)
            val tvSeckillTime = holder.itemView.findViewById<TextView>(R.id.tv_seckill_time)
            val tvGroupPurchaseTime =
                holder.itemView.findViewById<TextView>(R.id.tv_group_purchase_time)
            val tvExpress = holder.itemView.findViewById<TextView>(R.id.tv_express)
            val llPGBY = holder.itemView.findViewById<ProductEditLayoutCommodity>(R.id.ll_pgby)

            // The bean's image path is appended to the shared image URL prefix.
            loadImage(
                holder.itemView.context,
                ApiUrls.IMAGE_URL_PREFIX + bean.getImageUrl(),
                ivCommodityImage
            )
            tvType.text = bean.getSpec() ?: ""
            //加入购物车

            llPGBY.bindData(
                bean.getId(),
                bean.getStatus(),
                true,
                3,
                false,
                bean.mediumPackageNum,
                bean.isSplit == 1,
                reportPDExtendOuterBean
            )

            // Exactly one of the four action labels is shown: PanicBuying shows the panic-buying
            // label, Seckill the seckill-time label, Normal the add-to-cart label, and any other
            // type the group-purchase label. Each branch sets all four, so a recycled row keeps no
            // stale label.
            val labelParam = bean.isGroupBookingRow()
            when (labelParam) {
                is GoodsItemType.PanicBuying -> {
                    tvPanicBuying.visibility = View.VISIBLE
                    tvSeckillTime.visibility = View.GONE
                    tvGroupPurchaseTime.visibility = View.GONE
                    tvExpress.visibility = View.GONE
                }
                is GoodsItemType.Seckill -> {
                    tvPanicBuying.visibility = View.GONE
                    tvSeckillTime.visibility = View.VISIBLE
                    tvGroupPurchaseTime.visibility = View.GONE
                    tvExpress.visibility = View.GONE
                }
                is GoodsItemType.Normal -> {
                    tvPanicBuying.visibility = View.GONE
                    tvSeckillTime.visibility = View.GONE
                    tvGroupPurchaseTime.visibility = View.GONE
                    tvExpress.visibility = View.VISIBLE
                }
                else -> {
                    tvPanicBuying.visibility = View.GONE
                    tvSeckillTime.visibility = View.GONE
                    tvGroupPurchaseTime.visibility = View.VISIBLE
                    tvExpress.visibility = View.GONE
                }
            }

            setPriceText(tvPrice, bean)


            //设置点击事件
            //疯狂抢购
            tvPanicBuying.setOnClickListener {
                // When the panic-buying activity uses the list show type, its fields are copied
                // into a new ActPtBean, with a missing price or start count defaulting to 0. The
                // new bean is stored as actPt before the popup opens; otherwise the product-detail
                // page opens.
                val actPgby = bean.actPgby
                if (actPgby != null && actPgby.isApplyListShowType) {
                    val actPt = ActPtBean().also {
                        it.assemblePrice = actPgby.assemblePrice ?: 0.0
                        it.skuStartNum = actPgby.skuStartNum?.toInt() ?: 0
                        it.marketingId = actPgby.marketingId
                        it.supportSuiXinPin = actPgby.supportSuiXinPin
                        it.suiXinPinButtonText = actPgby.suiXinPinButtonText
                        it.suiXinPinButtonBubbleText = actPgby.suiXinPinButtonBubbleText
                        it.isApplyListShowType = actPgby.isApplyListShowType
                    }
                    // Because setPriceText checks actPt first, any later bind of this row will
                    // take the actPt price branch.
                    bean.actPt = actPt
                    // Same popup as the group-purchase label, differing only in the third flag.
                    SpellGroupPopWindow(mContext, bean, bean.actPt, true, true).show(holder.itemView)
                } else {
                    RoutersUtils.open("ybmpage://productdetail/${bean.getId()}")
                }
            }
            tvSeckillTime.setOnClickListener {
                RoutersUtils.open("ybmpage://productdetail/${bean.getId()}")
            }
            tvGroupPurchaseTime.setOnClickListener {
                // Opens the popup only if the bean already carries an actPt with the list show
                // type; otherwise it falls back to the product-detail page.
                if (bean.actPt != null && bean.actPt.isApplyListShowType) {
                    SpellGroupPopWindow(mContext, bean, bean.actPt, false, true).show(holder.itemView)
                } else {
                    RoutersUtils.open("ybmpage://productdetail/${bean.getId()}")
                }
            }
            //添加购物车
            tvExpress.setOnClickListener {
                // The popup starts at the quantity already in the cart, or at "1" when the cart
                // holds zero or less of this id. For example, 3 stays "3" and 0 becomes "1".
                val quel = CartNumberManager.getInstance().getNumber(bean.getId())
                val count = if (quel <= 0) "1" else quel.toString()
                // The adapter's context is cast to BaseActivity, so this view must live inside a
                // BaseActivity.
                AddCartPopWindow(mContext as BaseActivity)
                    .setup()
                    .setData(bean, holder.itemView, count)
                    .apply {
                        // After the user confirms a number, the row's cart widget is set to the
                        // same quantity.
                        setOnNumberConfirmListener {
                            llPGBY.setNumber(bean.getId(), it.toString())
                        }
                        show(tvExpress)
                    }
            }

            //普通跳转
            holder.itemView.setOnClickListener {
                // Tapping anywhere else on the row opens the product-detail page for this id.
                RoutersUtils.open("ybmpage://productdetail/${bean.getId()}")
            }
        }


        /**
         * showPriceType -1 shows controlTitle in black. Types 0 and 2 show a ¥ price from the
         * first source found, in order: actPt (step text if stepPriceStatus is 1, else its
         * assemblePrice), an active seckill price, the panic-buying assemblePrice, a step range
         * price, then fob. Any other type leaves tvPrice unchanged.
         */
        fun setPriceText(tvPrice: TextView, data: RowsBean) {
            val builder = SpannableStringBuilder()
            when (data.showPriceType()) {
                -1 -> {
                    builder.append(data.controlTitle)
                    builder.setSpan(
                        ForegroundColorSpan(ScreenUtils.getColorRes(R.color.text_black)),
                        0,
                        builder.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    tvPrice.text = builder
                }
                0, 2 -> {
                    // The ¥ at index 0 lies outside both size spans, so it keeps the TextView's
                    // own size.
                    builder.append("¥")
                    val actPt = data.actPt
                    if (actPt != null) {
                        if (actPt.stepPriceStatus == 1) {
                            // Step-price activities show their own spannable, so the ¥ appended
                            // above is discarded.
                            tvPrice.text = getSingleStepSpannableForCommoditySpecification(data.actPt)
                        } else {
                            builder.append(
                                DisplayUtils.formatPrice(
                                    data.actPt.assemblePrice.toDouble()
                                )
                            )
                            // The large span runs from just after the ¥ to two characters before
                            // the end, and the last two characters get the small span. If
                            // formatPrice gave 12.50, the text ¥12.50 has length 6: indices 1 to 4
                            // cover "12." at 14 dip, and 4 to 6 cover "50" at 10 dip.
                            builder.setSpan(
                                AbsoluteSizeSpan(largePriceTextSize, true),
                                1,
                                builder.length - 2,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            builder.setSpan(
                                AbsoluteSizeSpan(smallPriceTextSize, true),
                                builder.length - 2,
                                builder.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            tvPrice.text = builder
                        }
                    } else {
                        val actSk = data.actSk
                        // The seckill price is used only when actSk status is 1.
                        if (actSk != null && actSk.status == 1) {
                            builder.append(
                                DisplayUtils.formatPrice(
                                    actSk.skPrice
                                )
                            )
                            builder.setSpan(
                                AbsoluteSizeSpan(largePriceTextSize, true),
                                1,
                                builder.length - 2,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            builder.setSpan(
                                AbsoluteSizeSpan(smallPriceTextSize, true),
                                builder.length - 2,
                                builder.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            tvPrice.text = builder
                        } else {
                            val actPgby = data.actPgby
                            // A null assemblePrice skips this branch, so the ?: 0.0 below only
                            // satisfies the type.
                            if (actPgby != null && actPgby.assemblePrice != null) {
                                builder.append(
                                    DisplayUtils.formatPrice(
                                        data.actPgby.assemblePrice ?: 0.0
                                    )
                                )
                                builder.setSpan(
                                    AbsoluteSizeSpan(largePriceTextSize, true),
                                    1,
                                    builder.length - 2,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                builder.setSpan(
                                    AbsoluteSizeSpan(smallPriceTextSize, true),
                                    builder.length - 2,
                                    builder.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                tvPrice.text = builder
                            } else if (data.rangePriceBean.isStep()) {
                                // A step range price uses the same step spannable as actPt, so the
                                // ¥ already in the builder is not used here.
                                tvPrice.text = getSingleStepSpannableForCommoditySpecification(
                                    data.rangePriceBean
                                )
                            } else {
                                // Last fallback: the plain fob price, used when no activity or
                                // step price applies.
                                builder.append(
                                    DisplayUtils.formatPrice(
                                        data.fob.toDouble()
                                    )
                                )
                                builder.setSpan(
                                    AbsoluteSizeSpan(largePriceTextSize, true),
                                    1,
                                    builder.length - 2,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                builder.setSpan(
                                    AbsoluteSizeSpan(smallPriceTextSize, true),
                                    builder.length - 2,
                                    builder.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                tvPrice.text = builder
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Price text sizes in dip, shared by all adapters. The large size covers the integer part and
     * point, and the small size the last two characters.
     */
    companion object {
        private val smallPriceTextSize = 10

        private val largePriceTextSize = 14
    }

}
