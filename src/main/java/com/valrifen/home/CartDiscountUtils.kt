/*
 * Builds and animates the cart's discount-detail panel. The constructor wires the panel's views
 * and binds the first data. bindData flattens promotion groups into the rows of a list that has a
 * header and a footer. toggle, expand and collapse slide the inner layout between the bottom bar's
 * top edge and its resting place. The panel's visibility is the state that toggle reads, and the
 * animation listeners hide the panel or whiten its background once a slide ends.
 */
package com.valrifen.home

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pingan.pabrlib.R
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.bean.DiscountItemBean
import com.valrifen.bean.cart.CartDiscountDataBean
import com.fenterio.adapter.YBMBaseMultiItemAdapter

/**
 *  描述：购物车优惠明细工具
 */
class CartDiscountUtils(discountView: View, boomView: View, tvCartDiscountShowDetail: TextView, discountData: CartDiscountDataBean?) {
    /**
     * Outer panel whose visibility toggle reads; collapse sets it to GONE only after its slide
     * ends.
     */
    private var discountView: View? = null
    private var boomView: View? = null
    private var tvDiscountDetail: TextView? = null
    private var discountLayout: LinearLayout? = null
    private var toggleView: ImageView? = null
    private var recyclerView: RecyclerView? = null

    /**
     * Assigned by bindData, which the init block calls, so it is set as soon as construction
     * finishes and replaced on every later bind.
     */
    lateinit var mAdapter: DiscountCartAdapter

    init {
        this.discountView = discountView
        this.boomView = boomView
        this.tvDiscountDetail = tvCartDiscountShowDetail
        discountLayout = discountView.findViewById(R.id.ll_detail)
        toggleView = discountView.findViewById(R.id.iv_discount_toggle)
        recyclerView = discountView.findViewById(R.id.rv_discount_detail)
        // The toggle icon inside the panel can only close it; opening goes through toggle or
        // expand from outside.
        toggleView?.setOnClickListener { collapse() }
        bindData(discountData)
    }

    fun collapse() {
        discountView?.setBackgroundResource(R.color.transparent)
        tvDiscountDetail?.setCompoundDrawablesWithIntrinsicBounds(null, null, BaseYBMApp.getApp().currActivity.getDrawable(R.drawable.arrow_top_gray), null)
        // The slide ends at the bottom bar's top coordinate. With a bar top of 1600 px, the layout
        // moves 1600 px down over 250 ms. A null bar gives a zero-length slide.
        val animation = TranslateAnimation(0f, 0f, 0f,
                if (null == boomView) 0f else boomView?.top?.toFloat() ?: 0f)
        animation.fillAfter = true
        animation.setFillEnabled(true)
        animation.duration = 250
        discountLayout?.animation = animation
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }
            // Hiding waits for the slide to finish so the motion is seen; fillAfter holds the
            // layout at its final offset.
            override fun onAnimationEnd(animation: Animation?) {
                discountView?.visibility = View.GONE
            }
            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
    }

    /**
     * Expands only when the panel exists and is GONE; a visible, invisible or null panel goes to
     * collapse instead.
     */
    fun toggle() {
        if (null != discountView && discountView?.visibility ==View.GONE) {
            expand()
        } else {
            collapse()
        }
    }

    fun expand() {
        tvDiscountDetail?.setCompoundDrawablesWithIntrinsicBounds(null, null, BaseYBMApp.getApp().currActivity.getDrawable(R.drawable.arrow_bottom_gray), null)
        discountView?.setBackgroundResource(R.color.transparent)
        discountView?.visibility = View.VISIBLE
        // Mirror of collapse: the panel is made visible first, then the layout starts at the
        // bottom bar's top offset and slides back to 0.
        val animation = TranslateAnimation(0f, 0f, if (null == boomView) 0f else boomView?.top?.toFloat() ?: 0f, 0f)
        animation.fillAfter = true
        animation.setFillEnabled(true)
        animation.duration = 250
        discountLayout?.setAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                discountView?.setBackgroundResource(R.color.transparent)
            }
            // The background stays transparent while sliding and turns white only at the end, so
            // the panel is not filled white while its content is still moving in.
            override fun onAnimationEnd(animation: Animation?) {
                discountView?.setBackgroundResource(R.color.white)
            }
            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
    }

    /**
     * Each call builds a new adapter, header and footer from scratch. A null bean gives an empty
     * list, with the totals shown after the currency signs with no amount.
     */
    fun bindData(bean: CartDiscountDataBean?) {
        val list = arrayListOf<DiscountItemBean>()
        bean?.promoDiscountGroupList?.run {
            // Each group adds one row marked isGroup, followed by its detail rows; two groups with
            // 2 and 1 details yield 5 rows.
            forEach { promonGroup ->
                val typeItemBean = DiscountItemBean(typeTitle = promonGroup.name, discountPrice = promonGroup.discountAmount)
                typeItemBean.isGroup = true
                list.add(typeItemBean)
                promonGroup.promoDiscountDetailList?.forEach { discountDetailBean ->
                    val itemBean = DiscountItemBean(title = discountDetailBean.name, discountPrice = discountDetailBean.discountAmount)
                    list.add(itemBean)
                }
            }
        }
        mAdapter = DiscountCartAdapter(list)
        val headerView = View.inflate(BaseYBMApp.getApp().currActivity, R.layout.item_discount_goods_total_layout, null)
        headerView.findViewById<TextView>(R.id.tv_discount)!!.visibility = View.GONE
        headerView.findViewById<TextView>(R.id.tv_discount_rule_title)!!.text = "商品总额"
        headerView.findViewById<TextView>(R.id.tv_goods_price)!!.text = "¥${bean?.subTotal ?: ""}"
        val footView = View.inflate(BaseYBMApp.getApp().currActivity, R.layout.item_discount_total_layout, null)
        footView.findViewById<TextView>(R.id.tv_discount_total)!!.text = "共优惠"
        footView.findViewById<TextView>(R.id.tv_discount_total_price)!!.text = "-¥${bean?.totalDiscount ?: ""}"
        mAdapter.addHeaderView(headerView)
        mAdapter.addFooterView(footView)
        recyclerView?.layoutManager = LinearLayoutManager(BaseYBMApp.getApp().currActivity)
        recyclerView?.adapter = mAdapter
    }

    fun getDiscountView(): View? {
        return discountView
    }

    /**
     * Multi-type adapter keyed by the item's itemType: 19001 binds a group title and amount, and
     * 18001 binds a detail line. convertItem leaves rows of any other type unbound.
     */
    inner class DiscountCartAdapter(data : MutableList<DiscountItemBean>) : YBMBaseMultiItemAdapter<DiscountItemBean>(data) {
        init {
            addItemType(19001, R.layout.item_cart_discount_type_title)
            addItemType(18001, R.layout.item_cart_discount_rule_title)
        }

        override fun convertItem(baseViewHolder: YBMBaseHolder, t: DiscountItemBean) {
            when (t.itemType) {
                18001 -> {
                    bindTitleItem(baseViewHolder, t)
                }
                19001 -> {
                    bindTypeItem(baseViewHolder, t)
                }
            }
        }

        private fun bindTypeItem(baseViewHolder: YBMBaseHolder, t: DiscountItemBean) {
            baseViewHolder.setGone(R.id.ll_price,false)
            baseViewHolder.setText(R.id.tv_discount_type_title, t.typeTitle)
            baseViewHolder.setText(R.id.tv_discount_type_price, "-¥${t.discountPrice}")
        }

        private fun bindTitleItem(baseViewHolder: YBMBaseHolder, t: DiscountItemBean) {
            baseViewHolder.setText(R.id.tv_discount_rule_title, t.title)
            baseViewHolder.setText(R.id.tv_discount_rule_price, "-¥${t.discountPrice}")
        }

    }
}
