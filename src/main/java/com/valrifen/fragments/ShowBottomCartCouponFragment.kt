/*
 * Shows the shopping cart's vouchers in a bottom dialog. onDataReceived reads the arguments and
 * seeds the list from a preloaded response if one was passed. If that leaves the list empty, it
 * fetches vouchers: from the per-shop cart endpoint when tabType is 1 or 2, otherwise from the
 * endpoint built by getRequestParams. appendVoucherItems flattens every response into one list of
 * header and voucher rows, told apart by itemType, which the inner multi-type adapter binds.
 * Claiming a voucher sets its state to 2 and redraws, while toggling a product under an available
 * voucher replaces the whole list with the server's regrouped result.
 */
package com.valrifen.fragments

import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.constant.ApiUrls
import app.coupon.CouponEntry
import app.coupon.CouponRouter
import app.net.HttpClient
import app.restock.ShoppingCartTracker
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.bean.NetError
import com.calvaria.app.view.WrapLinearLayoutManager
import com.valrifen.R
import com.valrifen.adapter.CartBottomCouponGoodsAdapter
import com.valrifen.adapter.CartCouponListener
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CartCouponGoods
import com.valrifen.bean.CartVoucherListBean
import com.valrifen.bean.CartVoucherListResponse
import com.valrifen.bean.VoucherListBean
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.common.util.ConvertUtils
import com.valrifen.common.util.ToastUtils
import com.valrifen.common.widget.RoundTextView
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserSessionStore
import com.valrifen.utils.setCouponTagByType
import com.valrifen.view.VoucherBaseDialog
import com.valrifen.view.WrapContentLinearLayoutManager
import com.fenterio.adapter.YBMBaseMultiItemAdapter

/**
 * Overrides getRequestParams, onDataReceived and getLayoutId from VoucherBaseDialog. The request
 * methods are public, but their callbacks use mAdapter, so they must only run after onDataReceived
 * has built it.
 */
class ShowBottomCartCouponFragment : VoucherBaseDialog() {

    companion object {
    }

    private var recyclerView: RecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Assigned only in onDataReceived; every success and failure callback below dereferences it.
     */
    private lateinit var mAdapter: CarCouponBottomAdapter

    /**
     *  为 1、2 时按店铺请求购物车优惠券，其余请求优惠券列表
     */
    private var tabType = 0

    /**
     * preCartVoucherListResponse
     */
    private var preCartVoucherResponse: CartVoucherListResponse? = null

    /**
     *  点击可用券跳转后的回调
     */
    var couponCallback: (() -> Unit)? = null
    /**
     * Used only by onUseClick, which reports the link opened for an available voucher.
     */
    private val cartTracker = ShoppingCartTracker()


    /**
     * 将预加载数据/接口数据添加到 dataList
     */
    private fun appendVoucherItems(data: CartVoucherListBean?, dataList: MutableList<VoucherListBean>?): MutableList<VoucherListBean>? {
        // Returns the list untouched (null if it was null) when either input is null. Nothing is
        // cleared here, so the fetch callbacks clear voucherList before calling this.
        dataList ?: return dataList
        data ?: return dataList
        // Rows are appended as: available header (itemType 1), available vouchers (3), unclaimed
        // header (0), unclaimed vouchers (2). A null or empty section gets no header, so 2
        // available and 1 unclaimed give five rows typed 1, 3, 3, 0, 2.
        if (!data.availableVoucherList.isNullOrEmpty()) {
            dataList.add(
                    VoucherListBean().apply {
                        itemType = 1
                    })
            data.availableVoucherList?.forEach {
                // itemType is written onto the response beans themselves; the adapter's view types
                // and the itemType checks in bindCouponItem and onUseClick all depend on this
                // assignment.
                it.itemType = 3
                dataList.add(it)
            }
        }
        if (!data.unclaimedVoucherList.isNullOrEmpty()) {
            dataList.add(
                    VoucherListBean().apply {
                        itemType = 0
                    })
            data.unclaimedVoucherList?.forEach {
                it.itemType = 2
                dataList.add(it)
            }
        }
        // Receives the two source lists as they came, not the flattened rows, even when either is
        // null or empty.
        indexVouchers(data.availableVoucherList, data.unclaimedVoucherList)
        return dataList
    }

    /**
     * Passed to the adapter's constructor and, after each successful fetch, to setNewData. The
     * fetch callbacks clear and refill it, and refreshVoucherList replaces the reference.
     */
    private var voucherList: ArrayList<VoucherListBean> = ArrayList()
    /**
     * Filled from the "skuIds" argument and sent only by getRequestParams, and only when
     * non-empty.
     */
    private var skuIds = ""

    /**
     *  查询优惠券列表请求参数
     */
    private var shopCode = ""
    /**
     * Filled from arguments and read only when building jump links in onUseClick.
     */
    private var shopName = ""
    /**
     * From the "type" argument; sent as "type" by getRequestParams and updateCouponStatus when
     * non-empty, never by requestCartCoupons.
     */
    private var couponType = ""

    /**
     * Cart-tab fetch: the server returns a list of per-shop groups, and formatHeaderCouponData
     * picks the element for the current tabType.
     */
    fun requestCartCoupons() {
        val merchantId = UserSessionStore.getMerchantId()
        val params = RequestParams().apply {
            url = ApiUrls.findCartShopCouponUrl
            putEncodedParam("merchantId", merchantId)
            putEncodedParam("shopCode", shopCode)
        }
        HttpClient.getInstance().request(params, object :
                BaseResponse<List<CartVoucherListResponse>>() {
            override fun onFailure(error: NetError) {
                // The refresh indicator is stopped on failure as well, so a pull-to-refresh never
                // stays spinning after an error.
                this@ShowBottomCartCouponFragment.stopRefreshing()
                ToastUtils.showShort(error.message)
                this@ShowBottomCartCouponFragment.mAdapter.loadMoreFail()

            }

            override fun onSuccess(content: String?, base: BaseBean<List<CartVoucherListResponse>>?, bean: List<CartVoucherListResponse>?) {
                this@ShowBottomCartCouponFragment.stopRefreshing()
                // On an unsuccessful result or a null body the old rows stay; only the refresh
                // indicator stops.
                if (base != null && base.isSuccess() && bean != null) {
                    // Cleared first because appendVoucherItems only appends; without it a refresh
                    // would duplicate every row.
                    voucherList.clear()
                    appendVoucherItems(formatHeaderCouponData(bean), this@ShowBottomCartCouponFragment.voucherList)
                    this@ShowBottomCartCouponFragment.mAdapter.setNewData(this@ShowBottomCartCouponFragment.voucherList)
                }
            }
        })
    }

    /**
     * tabType 1 takes element 0 when the list is non-empty; tabType 2 takes element 1 only if
     * there are at least two. Any other case returns a bean with both lists unset, so no rows are
     * added. For example, tabType 2 with a one-element response shows the empty layout.
     */
    private fun formatHeaderCouponData(bean: List<CartVoucherListResponse?>) = CartVoucherListBean().apply {
        if (tabType == 1) {
            if (bean.isNotEmpty()) {
                availableVoucherList = bean[0]?.availableVoucherList
                unclaimedVoucherList = bean[0]?.unclaimedVoucherList
            }
        } else if (tabType == 2 && bean.size > 1) {
            availableVoucherList = bean[1]?.availableVoucherList
            unclaimedVoucherList = bean[1]?.unclaimedVoucherList
        }
    }

    /**
     *  领取优惠券
     */
    fun receiveCoupon(couponBean: VoucherListBean?) {
        // A null bean sends no request.
        if (couponBean == null) {
            return
        }
        val merchantId = UserSessionStore.getMerchantId()
        val params = RequestParams().apply {
            putEncodedParam("voucherTemplateId", "${couponBean.voucherTemplateId}")
            putEncodedParam("merchantId", merchantId)
        }
        // The URL is passed to requestUrl here rather than set on params as the fetch methods do.
        HttpClient.getInstance().requestUrl(ApiUrls.receiveVoucherAltUrl, params, object : BaseResponse<BaseBean<*>>() {
            override fun onSuccess(content: String, response: BaseBean<BaseBean<*>>?, data: BaseBean<*>?) {
                super.onSuccess(content, response, data)
                // Mutates the clicked bean to state 2 and redraws everything. In bindCouponItem
                // state 2 makes canReceive false, and bindUnclaimedCoupon switches the exchange
                // button's label.
                if (response != null && response.isSuccess()) {
                    couponBean.setState(2)
                    this@ShowBottomCartCouponFragment.mAdapter.notifyDataSetChanged()
                }
            }

            override fun onFailure(error: NetError) {
                // Failure handling is left to the base class; this class shows no toast and does
                // not touch the refresh indicator.
                super.onFailure(error)
            }
        })
    }

    /**
     * 使用/取消优惠券
     */
    fun updateCouponStatus(skuId: String?, changeStatus: Int, packageId: String?) {
        // changeStatus comes from onCouponGoodsSelected: 0 when the product was selected (status
        // 1), otherwise 1. terminalType is always "1", and type is added only when couponType is
        // non-empty.
        val params = RequestParams().apply {
            putEncodedParam("merchantId", UserSessionStore.getMerchantId())
            putEncodedParam("skuId", skuId)
            putEncodedParam("status", "$changeStatus")
            putEncodedParam("shopCode", shopCode)
            putEncodedParam("packageId", packageId)
            putEncodedParam("terminalType", "1")
            if (!TextUtils.isEmpty(couponType)) {
                putEncodedParam("type", couponType)
            }
        }
        HttpClient.getInstance().requestUrl(ApiUrls.voucherChangeCartUrl, params, object : BaseResponse<CartVoucherListBean?>() {
            override fun onSuccess(content: String, base: BaseBean<CartVoucherListBean?>?, bean: CartVoucherListBean?) {
                super.onSuccess(content, base, bean)
                // Stops the refresh indicator even though this request is started by a product
                // tap, not by pull-to-refresh.
                this@ShowBottomCartCouponFragment.stopRefreshing()
                if (base != null && base.isSuccess() && bean != null) {
                    voucherList.clear()
                    appendVoucherItems(bean, this@ShowBottomCartCouponFragment.voucherList)
                    // The response holds the complete regrouped voucher data, so the list is
                    // rebuilt from scratch rather than patched. Here the list passed to
                    // refreshVoucherList is the field itself.
                    this@ShowBottomCartCouponFragment.refreshVoucherList(this@ShowBottomCartCouponFragment.voucherList)
                }
            }

            override fun onFailure(error: NetError) {
                super.onFailure(error)
            }
        })
    }

    /**
     * 刷新
     */
    fun refreshVoucherList(formatVouncer: ArrayList<VoucherListBean>) {
        // Rebinds the field; later fetches clear and refill whatever list was assigned here.
        voucherList = formatVouncer
        this@ShowBottomCartCouponFragment.mAdapter.setNewData(formatVouncer)
    }

    /**
     * Parameters for the non-cart path used by loadVoucherList. shopCode is always sent, even when
     * empty, while skuIds and type are sent only when non-empty.
     */
    override fun getRequestParams(): RequestParams {
        val merchantId = UserSessionStore.getMerchantId()
        return RequestParams().apply {
            url = ApiUrls.findCartShopVoucherUrl
            putEncodedParam("merchantId", merchantId)
            putEncodedParam("shopCode", shopCode)
            if (!(TextUtils.isEmpty(skuIds))) {
                putEncodedParam("skuIds", skuIds)
            }
            if (!TextUtils.isEmpty(couponType)) {
                putEncodedParam("type", couponType)
            }
        }
    }

    /**
     * Arguments are read first because shopCode, couponType and tabType must be set before the
     * list is seeded or any request is built.
     */
    override fun onDataReceived(data: String?) {
        arguments?.let {
            skuIds = it.getString("skuIds", "")
            shopCode = it.getString("shopCode", "")
            shopName = it.getString("shopName", "")
            couponType = it.getString("type", "")
            tabType = it.getInt("tabCoupon", 0)
            val objectListener = it.getSerializable("couponEntryType")
            // A missing or non-CouponEntry value is passed as null; onUseClick then uses an empty
            // entry type.
            setVoucherListener(objectListener as? CouponEntry)
            preCartVoucherResponse = it.getSerializable("preCartVoucherListResponse") as? CartVoucherListResponse

        }
        // Preloaded data fills voucherList before the adapter exists, so the adapter starts with
        // these rows and the initial fetch below is skipped.
        preCartVoucherResponse?.let {
            val converted = CartVoucherListBean().apply {
                availableVoucherList = it.availableVoucherList
                unclaimedVoucherList = it.unclaimedVoucherList
            }
            appendVoucherItems(converted, voucherList)

        }

        // If the root view is null, both views stay null and the ?. calls below do nothing, but
        // mAdapter is still created.
        recyclerView = view?.findViewById<RecyclerView>(R.id.recyclerview)
        refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        val layoutManager = WrapLinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        recyclerView?.layoutManager = layoutManager
        // Adds 13dp below the last row only; see LastItemBottomDecoration.
        recyclerView?.addItemDecoration(LastItemBottomDecoration())
        mAdapter = CarCouponBottomAdapter(voucherList)
        mAdapter.setEmptyLayout(requireActivity(), R.layout.empty_cart_default, R.mipmap.icon_empty_coupon, "暂无优惠券")
        recyclerView?.adapter = mAdapter

        // 设置刷新监听
        refreshLayout?.setOnRefreshListener {
            // Uses the same tabType branch as the initial load, so a refresh always hits the
            // endpoint that filled the list.
            if (tabType == 2 || tabType == 1) {
                requestCartCoupons()
            } else {
                loadVoucherList()
            }
        }

        // Fetches only when the preload added no rows, which includes a preload whose two lists
        // were both null or empty.
        if (voucherList.isEmpty()) {
            if (tabType == 2 || tabType == 1) {
                requestCartCoupons()
            } else {
                loadVoucherList()
            }
        }
    }

    /**
     * Called by both fetch callbacks and updateCouponStatus's success path; receiveCoupon does not
     * call it.
     */
    private fun stopRefreshing() {
        refreshLayout?.finishRefresh()
    }

    /**
     *  请求优惠券列表
     */
    fun loadVoucherList() {
        // getRequestParams carries the URL inside the params, unlike receiveCoupon and
        // updateCouponStatus.
        HttpClient.getInstance().request(getRequestParams(), object : BaseResponse<CartVoucherListBean?>() {
            override fun onFailure(error: NetError) {
                this@ShowBottomCartCouponFragment.stopRefreshing()
                ToastUtils.showShort(error.message)
                this@ShowBottomCartCouponFragment.mAdapter.loadMoreFail()

            }

            override fun onSuccess(content: String, base: BaseBean<CartVoucherListBean?>, bean: CartVoucherListBean?) {
                this@ShowBottomCartCouponFragment.stopRefreshing()
                // Unlike requestCartCoupons, base is typed non-null here, so only isSuccess and
                // the body are checked.
                if (base.isSuccess() && bean != null) {
                    voucherList.clear()
                    appendVoucherItems(bean, this@ShowBottomCartCouponFragment.voucherList)
                    this@ShowBottomCartCouponFragment.mAdapter.setNewData(this@ShowBottomCartCouponFragment.voucherList)
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        // The layout must contain the recyclerview and refreshLayout IDs that onDataReceived looks
        // up.
        return R.layout.view_recyclerview_layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * View types equal the itemType values set in appendVoucherItems. Headers 1 and 0 share one
     * layout, and vouchers 3 and 2 share another, so convertItem tells them apart.
     */
    inner class CarCouponBottomAdapter(data: List<VoucherListBean>?) : YBMBaseMultiItemAdapter<VoucherListBean>(data) {
        init {
            addItemType(1, R.layout.item_cart_cop_available_header)
            addItemType(0, R.layout.item_cart_cop_available_header)
            addItemType(3, R.layout.item_cart_cop_available_coupon)
            addItemType(2, R.layout.item_cart_cop_available_coupon)
        }

        /**
         * Shared by both voucher row kinds; it fills the texts and click handlers, and each caller
         * then adjusts the labels and the product list.
         */
        private fun bindCouponItem(holder: YBMBaseHolder, bean: VoucherListBean) {
            //元 //抵
            val voucherAmount = holder.getView<TextView>(R.id.tvVoucherAmount)
            //折
            val voucherDiscount = holder.getView<TextView>(R.id.tvVoucherDiscount)
            //金额、折扣数
            val tvCouponAmount = holder.getView<TextView>(R.id.tvCouponAmount)
            //优惠券标题
            val tvCouponTitle = holder.getView<TextView>(R.id.tvCouponTitle)
            val tvVoucherTitle = holder.getView<TextView>(R.id.tvVoucherTitle)
            val tvCouponCondition = holder.getView<TextView>(R.id.tvCouponCondition)
            val tvTagRestriction = holder.getView<TextView>(R.id.tvTagRestriction)
            //最高抵扣
            val tvCouponHighestDeduction = holder.getView<TextView>(R.id.tvCouponHighestDeduction)

            setCouponTagByType(mContext, bean.voucherType, bean.shopName, bean.voucherTypeDesc, tvCouponTitle)
            tvVoucherTitle.text = bean.voucherTitle
            tvCouponCondition.text = bean.voucherScope

            // voucherState 1 selects the discount display, showing bean.discount as given. Any
            // other value shows moneyInVoucher through CommonUtils.formatInteger with the amount
            // label.
            val isDiscount = bean.voucherState == 1
            if (isDiscount) {
                voucherAmount.visibility = View.GONE
                voucherDiscount.visibility = View.VISIBLE
                tvCouponAmount.text = bean.discount
            } else {
                voucherAmount.visibility = View.VISIBLE
                voucherDiscount.visibility = View.GONE
                tvCouponAmount.text = CommonUtils.formatInteger(bean.moneyInVoucher)
            }

            val demo = bean.voucherDemo
            val hasDemo = !demo.isNullOrEmpty()
            val restriction = bean.maxMoneyInVoucherDesc
            val hasRestriction = !restriction.isNullOrEmpty()

            // The highest-deduction line is hidden whenever its text is null or empty, so recycled
            // rows don't keep an old value.
            if (hasRestriction) {
                tvCouponHighestDeduction.visibility = View.VISIBLE
                tvCouponHighestDeduction.text = restriction
            } else {
                tvCouponHighestDeduction.visibility = View.GONE
            }

            // A non-empty voucherDemo replaces the date range; otherwise the two date strings are
            // joined with a hyphen.
            if (hasDemo) {
                holder.setText(R.id.tvCouponDate, bean.voucherDemo)

            } else {
                holder.setText(R.id.tvCouponDate, "${bean.validDateToString}-${bean.expireDateToString}")
            }
            holder.setText(R.id.tvCouponConditionDesc, bean.minMoneyToEnableDesc)
            // The restriction tag is visible only on available rows (type 3), though its text is
            // set on every row.
            if (bean.itemType == 3) {
                tvTagRestriction.visibility = View.VISIBLE
            } else {
                tvTagRestriction.visibility = View.GONE
            }
            tvTagRestriction.text = bean.title
            val tvCouponExchange = holder.getView<RoundTextView>(R.id.tvCouponExchange)
            val tvCouponState = holder.getView<TextView>(R.id.tvCouponState)
            // Holders are recycled, so both listeners are set on every bind to capture this row's
            // bean rather than a previous one.
            tvCouponExchange.setOnClickListener {
                onUseClick(bean, this@ShowBottomCartCouponFragment, it)
            }

            tvCouponState.setOnClickListener {
                onReceiveClick(this@ShowBottomCartCouponFragment, bean, it)
            }
            // 未领取的券显示领取按钮，其余显示使用按钮
            val canReceive = bean.state != 2 && bean.itemType == 2
            // The two buttons always get opposite flags, so their visibility is always the reverse
            // of each other.
            holder.setGone(R.id.tvCouponState, canReceive)
            holder.setGone(R.id.tvCouponExchange, !canReceive)

        }

        /**
         * Only available rows (itemType 3) react. A non-empty appUrl is used as the link,
         * otherwise a coupon-available route is built from voucherTemplateId. Shop code, shop name
         * and entry type are appended before opening, while the tracker gets the link without
         * them. couponCallback runs after every navigation.
         */
        private fun onUseClick(voucherListBean: VoucherListBean, fragment: ShowBottomCartCouponFragment, view: View) {
            if (3 == voucherListBean.itemType) {
                if (fragment.shopCode == null) {
                    fragment.shopCode = ""
                }
                if (fragment.shopName == null) {
                    fragment.shopName = ""
                }
                if (TextUtils.isEmpty(voucherListBean.appUrl)) {
                    val jumpUrl = "ybmpage://couponavailableactivity/${voucherListBean.voucherTemplateId}/1"
                    RoutersUtils.open(CouponRouter.appendShopInfo(jumpUrl, fragment.getVoucherListener()?.couponEntryType
                            ?: "", fragment.shopCode, fragment.shopName))
                    fragment.cartTracker.trackPlatformCouponItemClick("ybmpage://couponavailableactivity/${voucherListBean.voucherTemplateId}/1")

                } else {
                    RoutersUtils.open(CouponRouter.appendShopInfo(voucherListBean.appUrl, fragment.getVoucherListener()?.couponEntryType
                            ?: "", fragment.shopCode, fragment.shopName))
                    fragment.cartTracker.trackPlatformCouponItemClick(voucherListBean.appUrl)
                }
                fragment.couponCallback?.invoke()
            }
        }

        /**
         * The claim request is sent first. Any exception from parsing a non-empty discount string
         * is caught and printed, so the click cannot crash on a non-numeric discount.
         */
        private fun onReceiveClick(fragment: ShowBottomCartCouponFragment, voucherListBean: VoucherListBean, view: View) {
            fragment.receiveCoupon(voucherListBean)
            try {
                if (voucherListBean.discount?.isEmpty() == false) {
                    val discount = voucherListBean.discount?.let {
                        java.lang.Double.parseDouble(it)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun bindAvailableHeader(holder: YBMBaseHolder, bean: VoucherListBean) {
            // Both header texts are fixed resource strings; the bean's fields are not read.
            holder.setText(R.id.tvCouponHeaderName, mContext.resources.getString(R.string.empty_conpon_reminder))
            holder.setText(R.id.tvCouponHeaderTVLink, mContext.resources.getString(R.string.empty_conpon_linking))
        }

        /**
         * Available row: the shared binding, the use label, and a horizontal list of the cart
         * products the voucher applies to.
         */
        private fun bindAvailableCoupon(holder: YBMBaseHolder, bean: VoucherListBean) {
            bindCouponItem(holder, bean)

            holder.setText(R.id.tvCouponExchange, mContext.resources.getString(R.string.empty_conpon_bottom_use))
            val cRecyclerView = (holder.getView(R.id.cRecyclerView) as RecyclerView)
            val layoutManager = WrapContentLinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            cRecyclerView.layoutManager = layoutManager
            cRecyclerView.visibility = View.VISIBLE
            // A recycled holder keeps its inner adapter, which then only gets new data. The
            // decoration is added only when the adapter is first created, so the spacing does not
            // stack on each rebind.
            val goodsAdapter = cRecyclerView.adapter as CartBottomCouponGoodsAdapter?
            if (goodsAdapter != null) {
                goodsAdapter.setNewData(bean.cartProductList)
            } else {
                cRecyclerView.addItemDecoration(RightSpaceDecoration())
                cRecyclerView.adapter = CartBottomCouponGoodsAdapter(R.layout.item_cart_coupon_goods, bean.cartProductList, object : CartCouponListener {
                    override fun onCouponGoodsSelected(select: CartCouponGoods?) {
                        if (select == null) return
                        // Status 1 means the product is currently selected, so the request asks
                        // for 0 to deselect; any other status asks for 1.
                        val isSelected = select.status == 1
                        this@ShowBottomCartCouponFragment.updateCouponStatus(select.skuId, if (isSelected) 0 else 1, select.packageId)
                    }
                })
            }

        }

        private fun bindUnclaimedHeader(holder: YBMBaseHolder, bean: VoucherListBean) {
            holder.setText(R.id.tvCouponHeaderName, mContext.resources.getString(R.string.conpon_empty_receive))
            holder.setText(R.id.tvCouponHeaderTVLink, mContext.resources.getString(R.string.empty_conpon_receiv_des))
        }

        private fun bindUnclaimedCoupon(holder: YBMBaseHolder, bean: VoucherListBean) {
            bindCouponItem(holder, bean)
            // After a successful claim sets state 2, the exchange button shows the used string;
            // the inner product list is always given false for these rows.
            if (bean.state == 2) {
                holder.setText(R.id.tvCouponExchange, mContext.resources.getString(R.string.empty_coupon_used))
            }
            holder.setGone(R.id.cRecyclerView, false)
        }

        override fun convertItem(holder: YBMBaseHolder?, voucherListBean: VoucherListBean) {
            // A null holder is skipped, and a view type outside 0–3 leaves the row unbound.
            holder ?: return
            when (holder.itemViewType) {
                1 -> {
                    bindAvailableHeader(holder, voucherListBean)
                }

                0 -> {
                    bindUnclaimedHeader(holder, voucherListBean)

                }

                3 -> {
                    bindAvailableCoupon(holder, voucherListBean)
                }

                2 -> {
                    bindUnclaimedCoupon(holder, voucherListBean)

                }
            }
        }
    }

    /**
     * Puts 10dp to the right of every product card in the inner horizontal list, the last card
     * included.
     */
    class RightSpaceDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.set(0, 0, ConvertUtils.dp2px(10f), 0)
        }
    }

    /**
     * Only the last row gets an offset, 13dp at the bottom. With five rows, position 4 gets the
     * margin and positions 0–3 get none.
     */
    class LastItemBottomDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val layoutManager = parent.layoutManager
            val position = parent.getChildAdapterPosition(view)
            if (position == parent.adapter!!.itemCount - 1) {
                outRect.set(0, 0, 0, ConvertUtils.dp2px(13f))
            }
        }
    }
}
