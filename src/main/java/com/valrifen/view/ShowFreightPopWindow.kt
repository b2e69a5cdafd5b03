/*
 * Shows a full-screen popup over the current activity that lists, from a CartBean, the shops below
 * the start-price threshold and those below the free-shipping threshold, each group headed by a
 * title row. setCart fills the shared dataList and orgIds and refreshes FreightAdapter, and show
 * then displays the window and dims the activity, while dismiss restores the activity's alpha.
 * Call setCart before show so the list and the shop codes used by the bundling buttons match the
 * current cart. Confirm passes the collected org ids to OrgIdsListener, while the close, bundling
 * and row clicks navigate or close the popup.
 */
package com.valrifen.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pingan.pabrlib.R
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.common.BaseYBMApp
import com.valrifen.bean.cart.CartBean
import com.valrifen.bean.cart.FreightInfoBean
import com.valrifen.bean.cart.FreightInfoBeanWraper
import com.valrifen.common.BaseActivity
import com.valrifen.utils.RoutersUtils
import com.fenterio.adapter.YBMBaseMultiItemAdapter
import app.util.ScreenUtils

//包邮界面
class ShowFreightPopWindow(context: Context) {
    /**
     * Created once in initPopup, so in practice it is non-null afterwards, but every caller still
     * null-checks it.
     */
    private var popupWindow: PopupWindow? = null
    private var contentView: View? = null
    private var cartBean: CartBean? = null
    private var closeBtn: ImageView? = null
    /**
     * Holds org ids only from unsatisfiedStartPriceList. It is cleared and rebuilt on every
     * accepted setCart and joined with commas on confirm.
     */
    private var orgIds: MutableList<String> = ArrayList()
    private var listener: OrgIdsListener? = null
    /**
     * This list object is handed to FreightAdapter once, and updateCart mutates it in place rather
     * than replacing it, so the adapter always renders this same instance.
     */
    lateinit var dataList: MutableList<FreightInfoBeanWraper>
    private var titleTv: TextView? = null
    private var orderBundlingBtn: TextView? = null
    private var confirmBtn: TextView? = null
    private var contentGroup: Group? = null
    private var adapter: YBMBaseAdapter<FreightInfoBeanWraper>? = null
    private var recyclerView: RecyclerView? = null
    private var settleTipsTv: TextView? = null
    private var context: Context? = context

    init {
        initPopup()
    }

    fun setOrgIdsListener(listener: OrgIdsListener?) {
        this.listener = listener
    }

    private fun initPopup() {
        // The inflater comes from the app's current activity, not from the constructor context, so
        // setWindowAlpha later casts this inflated view's context to BaseActivity.
        val mLayoutInflater = BaseYBMApp.getApp().currActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        contentView = mLayoutInflater.inflate(R.layout.pop_show_freight, null, false)
        // Uses MATCH_PARENT for both dimensions and focusable true, so the popup covers the screen
        // and takes key and touch focus.
        popupWindow = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true
        ).apply {
            setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
        }
        // Outside touches are ignored by default, and setOutsideTouchable can change this later.
        popupWindow?.isOutsideTouchable = false
        initViews()
    }

    private fun initViews() {
        closeBtn = findViewById(R.id.pop_show_freight_close)
        titleTv = findViewById(R.id.pop_show_freight_title_tv)
        orderBundlingBtn = findViewById(R.id.pop_show_freight_order_bundling_btn)
        confirmBtn = findViewById(R.id.pop_show_freight_btn)
        contentGroup = findViewById(R.id.pop_show_freight_content_group)
        settleTipsTv = findViewById(R.id.pop_show_freight_order_bundling_tips_tv)
        recyclerView = findViewById(R.id.pop_show_freight_rcv)
        // The list is created before the adapter so that both share one reference, which
        // updateCart relies on.
        dataList = ArrayList()
        adapter = FreightAdapter(dataList)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(popupWindow?.contentView?.context)
        closeBtn?.setOnClickListener { onCloseClick(this, it) }
        confirmBtn?.setOnClickListener { onConfirmClick(this, it) }

    }

    /**
     * Changes the host activity window, not the popup: alpha 0.5 gives dimAmount 0.5, and alpha 1
     * gives dimAmount 0, which removes the dim. It requires the content view's context to be a
     * BaseActivity.
     */
    fun setWindowAlpha(alpha: Float) {
        val lp = (contentView!!.context as BaseActivity).window.attributes
        lp.alpha = alpha
        lp.dimAmount = 1 - alpha
        (contentView?.context as BaseActivity).window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        (contentView?.context as BaseActivity).window.attributes = lp
    }

    /**
     * Returns this so calls can be chained, for example setCart(cart).show(view).
     */
    fun setCart(cart: CartBean?): ShowFreightPopWindow {
        cartBean = cart
        //设置页面，更新数据
        updateCart(cartBean)
        return this
    }

    //更新数据和UI
    private fun updateCart(cart: CartBean?) {
        // Only canSettle values 3 and 2 rebuild the list: 3 hides the content group and shows the
        // tip text, and 2 shows the group and wires the bundling button. Any other value,
        // including a null cart, returns early, so the old rows, ids and visibility stay as they
        // were.
        if (cart?.canSettle == 3) {
            contentGroup?.visibility = View.GONE
            settleTipsTv?.visibility = View.VISIBLE
            settleTipsTv?.setOnClickListener { onSettleTipClick(this, it) }
        } else if (cart?.canSettle == 2) {
            contentGroup?.visibility = View.VISIBLE
            settleTipsTv?.visibility = View.GONE
            orderBundlingBtn?.setOnClickListener { onSettleClick(this, it) }
        } else {
            return
        }
        cart?.run {
            orgIds.clear()
            dataList.clear()
            // The title row is added only when the list has entries, so an empty group shows no
            // header.
            unsatisfiedStartPriceList?.apply {
                if (size > 0) {
                    //不满足起送总标题
                    val dataTitle = FreightInfoBeanWraper()
                    dataTitle.itemType = FreightInfoBeanWraper.unStartTitleType
                    dataList.add(dataTitle)
                }
            }
            // Example: with 2 start-price shops and 1 free-shipping shop, dataList becomes title,
            // 2 rows, title, 1 row, which is 6 entries, and orgIds holds 2 ids.
            unsatisfiedStartPriceList?.forEach { freightInfoBean: FreightInfoBean ->
                //将不满足起送的item依次添加到list中
                val freightInfoBeanWraper = FreightInfoBeanWraper()
                freightInfoBeanWraper.itemType = FreightInfoBeanWraper.unStartBeanType
                freightInfoBeanWraper.companyName = freightInfoBean.companyName
                freightInfoBeanWraper.freightJumpUrl = freightInfoBean.freightJumpUrl
                freightInfoBeanWraper.isSelfCompany = freightInfoBean.isSelfCompany
                freightInfoBeanWraper.freightTips = freightInfoBean.freightTips
                freightInfoBeanWraper.orgId = freightInfoBean.orgId
                freightInfoBeanWraper.freightPriceTag = freightInfoBean.freightPriceTag
                freightInfoBeanWraper.shopCode = freightInfoBean.shopCode
                dataList.add(freightInfoBeanWraper)
                orgIds.add(freightInfoBean.orgId)
            }
            unsatisfiedFreeShippingList?.apply {
                if (size > 0) {
                    //不满足包邮总标题
                    val dataTitle = FreightInfoBeanWraper()
                    dataTitle.itemType = FreightInfoBeanWraper.unFreeShippingTitleType
                    dataList.add(dataTitle)
                }
            }
            // Rows in this group are added to dataList but contribute nothing to orgIds.
            unsatisfiedFreeShippingList?.forEach { freeshipping: FreightInfoBean ->
                //将不满足包邮的item依次添加到list中
                val freightInfoBeanWraper = FreightInfoBeanWraper()
                freightInfoBeanWraper.itemType = FreightInfoBeanWraper.unFreeShippingBeanType
                freightInfoBeanWraper.companyName = freeshipping.companyName
                freightInfoBeanWraper.freightJumpUrl = freeshipping.freightJumpUrl
                freightInfoBeanWraper.isSelfCompany = freeshipping.isSelfCompany
                freightInfoBeanWraper.freightTips = freeshipping.freightTips
                freightInfoBeanWraper.orgId = freeshipping.orgId
                freightInfoBeanWraper.freightPriceTag = freeshipping.freightPriceTag
                freightInfoBeanWraper.shopCode = freeshipping.shopCode
                dataList.add(freightInfoBeanWraper)
            }
            // Refreshes the whole list because rows may have been removed, added or reordered.
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Opens the bundling search with the shop codes of both groups and then closes the popup.
     * onSettleClick below does the same from the other button.
     */
    private fun onSettleTipClick(showFreightPopWindow: ShowFreightPopWindow, view: View) {
        RoutersUtils.open("ybmpage://searchproductorderbundling?shopCodes=${getShopCodes()}&isFromCart=1")
        showFreightPopWindow.dismiss()
    }

    private fun onSettleClick(showFreightPopWindow: ShowFreightPopWindow, view: View) {
        RoutersUtils.open("ybmpage://searchproductorderbundling?shopCodes=${getShopCodes()}&isFromCart=1")
        showFreightPopWindow.dismiss()
    }

    /**
     * Returns quietly when there is no window. A window that is already showing is dismissed and
     * then shown again at the bottom of parentView.
     */
    fun show(parentView: View?) {
        popupWindow ?: return
        try {
            if (isShowing()) {
                //打开，先关闭
                popupWindow?.dismiss()
            }
            popupWindow?.showAtLocation(parentView, Gravity.BOTTOM, 0, 0)
            popupWindow?.animationStyle = R.style.popshowfreight
        } catch (e: Exception) {
            // If showing throws, the method returns before dimming, so the activity is not left
            // darkened without a popup.
            return
        }
        // Dims the activity only after a successful show, and update() then reapplies the popup's
        // current attributes.
        setWindowAlpha(0.5f)
        popupWindow!!.update()
    }

    /**
     * Restores full activity alpha before closing, and any exception from either step is
     * swallowed.
     */
    fun dismiss() {
        if (null != popupWindow) {
            try {
                setWindowAlpha(1f)
                popupWindow?.dismiss()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Concatenates every non-empty shopCode from both lists, each followed by a comma, keeping
     * duplicates and order. Example: codes A and B give "A,B,", and no cart or no codes gives "".
     */
    fun getShopCodes(): String {
        var shopCodes = ""
        cartBean?.unsatisfiedStartPriceList?.forEach {
            if (!it.shopCode.isNullOrEmpty()) {
                shopCodes += it.shopCode + ","
            }
        }
        cartBean?.unsatisfiedFreeShippingList?.forEach {
            if (!it.shopCode.isNullOrEmpty()) {
                shopCodes += it.shopCode + ","
            }
        }
        if (shopCodes.isNotEmpty() && shopCodes.first() == ',') {
            shopCodes.replace(shopCodes.first().toString(), "")
        }
        return shopCodes
    }

    /**
     * Reports false when the window was never created.
     */
    fun isShowing(): Boolean {
        return popupWindow?.isShowing ?: false
    }

    /**
     * Receives the start-price org ids as one comma-separated string.
     */
    interface OrgIdsListener {
        fun onOrgIdsSelected(orgIds: String)
    }

    /**
     * Sets outside-touchable and focusable to the same value, and returns this for chaining.
     */
    fun setOutsideTouchable(outside: Boolean): ShowFreightPopWindow {
        popupWindow?.isOutsideTouchable = outside
        popupWindow?.isFocusable = outside
        return this
    }

    private fun onCloseClick(showFreightPopWindow: ShowFreightPopWindow, view: View) {
        showFreightPopWindow.dismiss()
    }

    /**
     * Example: ids ["7","9"] are sent as "7,9". Nothing happens if no listener is set, and the
     * popup stays open.
     */
    private fun onConfirmClick(showFreightPopWindow: ShowFreightPopWindow, view: View) {
        showFreightPopWindow.listener?.onOrgIdsSelected(orgIds.joinToString(","))
    }

    /**
     * Returns null when there is no content view or when the lookup throws. The cast to T is
     * unchecked, so a wrong type fails at the caller's use site.
     */
    fun <T : View> findViewById(viewId: Int): T? {
        var view: View? = null
        if (contentView != null) {
            try {
                view = contentView!!.findViewById(viewId)
            } catch (e: Throwable) {
            }
        }
        return view as T?
    }

    /**
     * Inner class so that row clicks can dismiss the enclosing popup through
     * this@ShowFreightPopWindow.
     */
    inner class FreightAdapter(data: MutableList<FreightInfoBeanWraper>?) :
        YBMBaseMultiItemAdapter<FreightInfoBeanWraper>(data) {
        /**
         * Both title types share one layout and both row types share another. Only the text and
         * background set in the bind methods tell the groups apart.
         */
        init {
            addItemType(FreightInfoBeanWraper.unStartTitleType, R.layout.item_freight_cart_title_unstart)//不满足起送总标题
            addItemType(FreightInfoBeanWraper.unStartBeanType, R.layout.item_freight_cart)//不满足起送的id
            addItemType(FreightInfoBeanWraper.unFreeShippingTitleType, R.layout.item_freight_cart_title_unstart)//不满足包邮总标题
            addItemType(FreightInfoBeanWraper.unFreeShippingBeanType, R.layout.item_freight_cart)//不满足包邮的id
        }

        /**
         * Dispatches on itemType, and an unknown type binds nothing.
         */
        override fun convertItem(helper: YBMBaseHolder, item: FreightInfoBeanWraper) {
            val realItemType= item.itemType
            when (realItemType) {
                FreightInfoBeanWraper.unStartTitleType -> {
                    bindUnStartTitle(helper, item)
                }
                FreightInfoBeanWraper.unStartBeanType -> {
                    //绑定不满足起送的locationItem
                    bindUnStartItem(helper, item)
                }
                FreightInfoBeanWraper.unFreeShippingTitleType -> {
                    bindFreeShippingTitle(helper, item)
                }
                FreightInfoBeanWraper.unFreeShippingBeanType -> {
                    //绑定不满足包邮的locationItem
                    bindFreeShippingItem(helper, item)
                }
            }
        }

        /**
         * The start-price title and its rows use color_ffeded, while the free-shipping title and
         * rows use white, which keeps the two groups visually apart.
         */
        private fun bindUnStartTitle(helper: YBMBaseHolder, item: FreightInfoBeanWraper) {
            helper.setText(
                R.id.pop_show_freight_item_title_tv,
                "以下店铺加购商品不够起送门槛，不能提交订单"
            )
            helper.setBackgroundColor(
                R.id.pop_show_freight_item_ll,
                ScreenUtils.getColor(R.color.color_ffeded)
            )
        }

        private fun bindUnStartItem(helper: YBMBaseHolder, item: FreightInfoBeanWraper) {
            helper.setBackgroundColor(
                R.id.pop_show_freight_item_ll,
                ScreenUtils.getColor(R.color.color_ffeded)
            )
            bindFreightItem(helper, item)
        }

        private fun bindFreeShippingTitle(helper: YBMBaseHolder, item: FreightInfoBeanWraper) {
            helper.setText(
                R.id.pop_show_freight_item_title_tv,
                "以下店铺加购商品不够包邮门槛，需另付运费"
            )
            helper.setBackgroundColor(
                R.id.pop_show_freight_item_ll,
                ScreenUtils.getColor(R.color.white)
            )
        }

        private fun bindFreeShippingItem(helper: YBMBaseHolder, item: FreightInfoBeanWraper) {
            helper.setBackgroundColor(
                R.id.pop_show_freight_item_ll,
                ScreenUtils.getColor(R.color.white)
            )
            bindFreightItem(helper, item)
        }

        private fun onItemClick(item: FreightInfoBeanWraper, popWindow: ShowFreightPopWindow, view: View) {
            RoutersUtils.open(item.freightJumpUrl)
            popWindow.dismiss()
        }

        /**
         * Shared by both row types. Each branch sets or clears state explicitly because holders
         * are reused, and a stale icon or price tag would otherwise remain.
         */
        private fun bindFreightItem(helper: YBMBaseHolder, item: FreightInfoBeanWraper) {
            //绑定freightItem
            val tvCompanyTitle = helper.getView<TextView>(R.id.pop_show_freight_item_company_tv)
            tvCompanyTitle.text = item.companyName
            val isSelfCompany = item.isSelfCompany
            // Only isSelfCompany equal to 1 shows the gf_icon drawable at the start of the name.
            // Null or any other value clears the drawables.
            isSelfCompany?.takeIf { it == 1 }?.apply {
                tvCompanyTitle.setCompoundDrawablesWithIntrinsicBounds(
                    mContext.resources.getDrawable(
                        R.drawable.gf_icon
                    ), null, null, null
                )
            } ?: kotlin.run {
                tvCompanyTitle.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, null, null
                )
            }
            helper.setText(R.id.pop_show_freight_item_tue_tv, item.freightTips)
            // The price tag is shown only when non-empty and is otherwise removed from layout with
            // GONE.
            if (!TextUtils.isEmpty(item.freightPriceTag)){
                (helper.getView(R.id.pop_show_freight_item_price_tag_tv) as TextView).visibility = View.VISIBLE
                helper.setText(R.id.pop_show_freight_item_price_tag_tv, item.freightPriceTag)
            }else{
                (helper.getView(R.id.pop_show_freight_item_price_tag_tv) as TextView).visibility = View.GONE
            }
            // Tapping the go-to row opens that row's freightJumpUrl and then closes the popup.
            helper.setOnClickListener(R.id.pop_show_freight_item_gotogroup_ll) {
                onItemClick(
                    item, this@ShowFreightPopWindow, it
                )
            }

        }
    }
}
