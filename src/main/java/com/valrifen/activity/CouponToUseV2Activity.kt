/*
 * Shows the products a coupon or activity can be applied to, grouped into category tabs, with a
 * subtotal bar at the bottom. initData reads the route extras and picks coupon mode or activity
 * mode; activity mode applies when an activityType extra is present. It then starts the category,
 * header and subtotal requests. The category response builds three lists in the same order
 * (couponGoods, tabEntities, oneRows), and the tab strip, the category popup and
 * CouponToUseFragment searches all index into them. Local broadcasts about added products rerun
 * the subtotal request for the current mode, and onDestroy unregisters the receiver and, when
 * fromCart is 1, sends cartToCouponResultAction.
 */
package com.valrifen.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.github.mzule.activityrouter.annotation.Router
import com.google.gson.Gson
import com.calvaria.app.bean.NetError
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CartActivityVoucher
import com.valrifen.bean.CartVoucher
import com.valrifen.bean.CouponGoodsBean
import com.valrifen.bean.CouponInfoBean
import com.valrifen.bean.OneRowsBean
import com.valrifen.business.shop.ui.TabItem
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.DateUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.StringUtil
import com.valrifen.utils.UserSessionStore
import com.valrifen.utils.ifBothNotNull
import com.valrifen.utils.setCouponTagByType
import com.valrifen.view.CategoryLevel1Popup
import com.fenterio.bean.VoucherShopListTabBean
import app.analytics.AppTracker
import app.constant.ApiUrls
import app.constant.IntentKeys
import app.net.HttpClient
import cart.VoucherViewModel
import kotlinx.android.synthetic.main.activity_coupon_to_use_v2.*

@Router(
    "YBMDesignateShopSkuInfo",
    "YBMDesignateShopSkuInfo/:coupon_id",
    "YBMDesignateShopSkuInfo/:coupon_id/:fromCart",//fromCart 1
    "YBMDesignateShopSkuInfo/:coupon_id/:activityType",
    "YBMDesignateShopSkuInfo/:coupon_id/:activityType/:shopCode",
)
/**
 * Route extras are read from the intent on demand. couponId and shopCode are getters, so each use
 * rereads the extra and yields an empty string when it is absent.
 */
class CouponToUseV2Activity : BaseProductActivity(), View.OnClickListener {
    private var fromCart = 0// 1表示从购物车进入
    override fun getProductId(): String = ""

    override fun getContentViewId(): Int {
        return R.layout.activity_coupon_to_use_v2
    }

    // Assigned only by registerBroadcastReceiver from initData. onDestroy reads it, so the
    // lateinit access needs initData to have run first.
    private lateinit var broadcastReceiver: BroadcastReceiver
    private var needsRefresh = false
    private var activityType: String? = null
    // Set in initData before any request starts. When true, getCouponInfo and getCouponData return
    // at once and loadActivityVoucher supplies the subtotal instead.
    private var hasActivityType=false

    // tabEntities, oneRows and couponGoods are rebuilt together from one category response in the
    // same order, so a tab or popup position indexes all three.
    private var tabEntities: ArrayList<CustomTabEntity> = ArrayList()
    private var selectedTab = 0
    var oneRows: List<OneRowsBean> = ArrayList()
    private var categoryPopup: CategoryLevel1Popup? = null
    // Created eagerly so initData can attach activityType arguments before addCouponFragment adds
    // it to the container.
    private var couponFragment: CouponToUseFragment = CouponToUseFragment(true)
    // Holds the id of the selected category from couponGoods, not the coupon id; each search sends
    // both.
    private var selectedCouponId: String = ""
    var couponGoods: List<CouponGoodsBean> = ArrayList()

    // Runs once the category list arrives and selects tab 0 to match the selectedCouponId set just
    // before. This first search passes false as the last flag, while tab, popup, toolbar and
    // resume searches pass true.
    private fun addCouponFragment() {
        var ft = supportFragmentManager.beginTransaction()
        ft.add(R.id.fl_to_use_couponn_container, couponFragment)
        ft.commit()
        couponFragment.search("", selectedCouponId, couponId, false)
        selectedTab = 0
    }

    // Activity-mode subtotal. It needs hasActivityType plus a non-empty couponId and shopCode, and
    // it sends couponId as actId. The receiver also reruns it on addProductAction.
    private fun loadActivityVoucher() {
        if (!hasActivityType) return
        if (TextUtils.isEmpty(couponId)) {
            return
        }
        if (TextUtils.isEmpty(shopCode)) {
            return
        }
        val merchantId = UserSessionStore.getMerchantid()
        val params = RequestParams().apply {
            putEncodedParam("merchantId", merchantId)
            putEncodedParam("actId", couponId)
            putEncodedParam("shopCode", shopCode)

        }
        HttpClient.getInstance().post(ApiUrls.billCollectUrl, params, object :
            BaseResponse<CartActivityVoucher>() {
            override fun onSuccess(
                url: String?, bean:
                BaseBean<CartActivityVoucher>?, data: CartActivityVoucher?
            ) {
                super.onSuccess(url, bean, data)
                // A null totalAmount leaves "小计: ¥" with no number. The message line is hidden
                // when empty, then the bottom margin is recomputed for the new bar height.
                if (bean?.isSuccess == true && data != null) {
                    tv_coupon_to_use_amount.text = "小计: ¥${data.totalAmount ?: ""}"
                    tv_coupon_to_use_amount_des.text = data.message
                    if (!TextUtils.isEmpty(data.message)) {
                        tv_coupon_to_use_amount_des.visibility = View.VISIBLE
                    } else {
                        tv_coupon_to_use_amount_des.visibility = View.GONE
                    }
                    scheduleMarginAdjust()
                }


            }

            // Failures are ignored, so the bar keeps whatever it last showed.
            override fun onFailure(error: NetError) {
            }
        })
    }

    // Called with couponId, which is sent as voucherTemplateId; activityType is added only in
    // activity mode.
    private fun loadCategory(shopCode: String) {
        val params = RequestParams()
        params.putEncodedParam("voucherTemplateId", shopCode)
        params.putEncodedParam(
            "merchantId",
            UserSessionStore.getMerchantid()
        )
        if(hasActivityType) {
            params.putEncodedParam("activityType",activityType)
        }
        HttpClient.getInstance()
            .post(ApiUrls.crossStoreSkuCategoryUrl, params, object : BaseResponse<List<CouponGoodsBean>>() {
                // Dismisses the progress shown in initData.
                override fun onFailure(e: NetError?) {
                    super.onFailure(e)
                    dismissProgress()
                }

                override fun onSuccess(
                    url: String?,
                    baseBean: BaseBean<List<CouponGoodsBean>>?,
                    data: List<CouponGoodsBean>?
                ) {
                    super.onSuccess(url, baseBean, data)
                    // The block receives baseBean and categoryList as non-null values.
                    ifBothNotNull(baseBean, data) { baseBean, categoryList ->
                        if (categoryList.isEmpty()) {
                            // An empty list dismisses progress here because no fragment is added
                            // and no search starts.
                            dismissProgress()
                        }
                        if (baseBean.isSuccess) {
                            reportCategoryExposure(categoryList)
                            couponGoods = categoryList
                            tabEntities = toTabEntities(couponGoods)
                            oneRows = toOneRows(couponGoods)
                            if (tabEntities.isNotEmpty()) {
                                // The first category becomes the selection. For example,
                                // couponGoods with ids "3" and "8" gives selectedCouponId "3" on
                                // tab 0, and a null id gives an empty string.
                                selectedCouponId = couponGoods[0].id ?: ""
                                ctl_coupon_to_use.setTabData(tabEntities)
                                if (categoryList.isNotEmpty()) {//展示商品时再获取
                                    addCouponFragment()
                                }
                            }
                        } else {
                            dismissProgress()
                        }
                    }
                }
            })
    }

    // Coupon-mode header, filled from the first CouponInfoBean only. An unsuccessful or empty
    // response leaves the header unchanged.
    private fun getCouponInfo() {
        if (hasActivityType) return
        val params = RequestParams().apply {
            putEncodedParam("templateIds", couponId)
            putEncodedParam("merchantId", UserSessionStore.getMerchantid())
        }
        HttpClient.getInstance()
            .post(ApiUrls.myVoucherListByTemplateUrl, params, object : BaseResponse<List<CouponInfoBean>>() {
                override fun onSuccess(
                    url: kotlin.String?, bean: BaseBean<List<CouponInfoBean>>?,
                    data: List<CouponInfoBean>?
                ) {
                    super.onSuccess(url, bean, data)
                    ifBothNotNull(bean, data) { baseBean, couponInfoList ->
                        if (baseBean.isSuccess && couponInfoList.isNotEmpty()) {
                            val couponInfo = couponInfoList[0]
                            tv_coupon_to_use_des.text = couponInfo.voucherInstructions
                            tv_coupon_subtitle.text = couponInfo.voucherTitle
                            setCouponTagByType(
                                mySelf, couponInfo.voucherType,
                                couponInfo.shopName ?: "", couponInfo.voucherTypeDesc ?: "", tv_coupon_title
                            )
                            // Shows the formatted validDate, a hyphen, then the formatted
                            // expireDate.
                            tv_coupon_to_use_date.text =
                                "${DateUtils.formatSlashDate(couponInfo.validDate)}-${DateUtils.formatSlashDate(
                                    couponInfo.expireDate
                                )}"
                            tv_coupon_full_reduce.text = couponInfo.minMoneyToEnableDesc
                            if (couponInfo.voucherState == 1) {//1代表折扣券
                                // The discount branch shows the discount with one decimal and 折
                                // after it, hiding ¥. Any other state shows moneyInVoucher as an
                                // integer with ¥ before it.
                                tv_rice_unit.visibility = View.GONE
                                tv_discount_unit.visibility = View.VISIBLE
                                tv_coupon_amount.text = StringUtil.createDecimalSpan(
                                    CommonUtils.formatOneDecimal(couponInfo.discount), 19
                                )
                                tv_discount_unit.text = "折"
                            } else {
                                tv_rice_unit.visibility = View.VISIBLE
                                tv_discount_unit.visibility = View.GONE
                                tv_coupon_amount.text = CommonUtils.formatInteger(couponInfo.moneyInVoucher)
                                tv_rice_unit.text = "¥"
                            }
                            // The maximum-reduction line is visible only when its text is
                            // non-empty.
                            if (!TextUtils.isEmpty(couponInfo.maxMoneyInVoucherDesc)) {
                                tv_coupon_full_reduce_max.visibility = View.VISIBLE
                                tv_coupon_full_reduce_max.text = couponInfo.maxMoneyInVoucherDesc
                            } else {
                                tv_coupon_full_reduce_max.visibility = View.GONE
                            }
                        }
                    }
                }
            })
    }

    // Casts data to VoucherShopListTabBean, so tabResult must carry that type, and a null
    // shopCodeList opens nothing. Codes are joined unencoded with commas: ["a1","b2"] gives
    // shopCodes=a1,b2. The reminder text is URL-encoded as title.
    private fun openShopSearch(baseBean: BaseBean<*>) {
        val shopCodeList = (baseBean.data as VoucherShopListTabBean).shopCodeList
        shopCodeList?.let { shopList ->
            val shopCodes = shopList.joinToString(",")
            val searchWord = (baseBean.data as VoucherShopListTabBean).searchRemindText.orEmpty()
            RoutersUtils.open("ybmpage://searchproduct?spFrom=7" + "&shopCodes=$shopCodes&title=" + RoutersUtils.urlEncode(searchWord))
        }
    }

    // Builds a new popup on every call from oneRows, preselecting selectedIndex. Choosing a row
    // moves the tab strip, stores the position and that category's id, and reruns the fragment
    // search. Popup positions line up with couponGoods because both lists come from the same
    // response.
    private fun showCategoryPopup(selectedIndex: Int) {
        categoryPopup = CategoryLevel1Popup()
        categoryPopup?.setItems(oneRows)
        categoryPopup?.setOnSelectListener { position ->
            ctl_coupon_to_use.currentTab = position
            selectedTab = position
            selectedCouponId = couponGoods[position].id ?: ""
            showProgress()
            couponFragment.search("", selectedCouponId, couponId, true)
        }
        categoryPopup?.setSelectedIndex(selectedIndex)
    }

    // Order matters here. activityType and hasActivityType are set before any request so each
    // loader sees the right mode, and fragment arguments are set before loadCategory's callback
    // adds the fragment.
    override fun initData() {
        super.initData()
        AppTracker.trackMapEvent(
            "page_shoppingCart_coupon_coudan_Exposure",
            hashMapOf("couponId" to couponId)
        )
        this.activityType = intent.getStringExtra("activityType")
        val fromCartStr = intent.getStringExtra("fromCart")
        if (!TextUtils.isEmpty(fromCartStr)) {
            // Only the value 1 has an effect, in onDestroy. A non-integer string leaves it 0.
            fromCart = fromCartStr!!.toIntOrNull() ?: 0
        }
        if(!activityType.isNullOrEmpty()){
            cl_to_use_coupon_head.visibility=View.GONE
            couponFragment.arguments = Bundle().apply {
                putString("activityType",activityType)
            }
            hasActivityType=true
        }
        // loadCategory dismisses this progress on failure, on an empty list or on an unsuccessful
        // response.
        showProgress()
        // loadActivityVoucher, getCouponInfo and getCouponData each return early in the other
        // mode, so all loaders are called unconditionally.
        loadActivityVoucher()
        loadCategory(couponId)
        getCouponInfo()
        getCouponData()
        registerBroadcastReceiver()
        title_left_search.setOnClickListener(this)
        ib_to_user_coupon_category_all.setOnClickListener(this)
        tv_coupon_to_cart.setOnClickListener(this)
        rel_search.setOnClickListener(this)
        // Tab positions index couponGoods. Old items are cleared before the new category's search,
        // and the keyboard is hidden.
        ctl_coupon_to_use.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                selectedCouponId = couponGoods[position].id ?: ""
                couponFragment.clearItems()
                hideSoftInput()
                showProgress()
                couponFragment.search("", selectedCouponId, couponId, true)
                selectedTab = position
            }

            override fun onTabReselect(position: Int) {
            }

        })

        // Pairs with the rel_search click, which shows progress and calls fetchVoucherTabs.
        // Progress is dismissed whatever the result, and only a success opens the search page.
        viewModel.tabResult.observe(this) { baseBean ->
            dismissProgress()
            if (baseBean.isSuccess) {
                openShopSearch(baseBean)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_title_left -> {
                finish()
            }
            R.id.ib_to_user_coupon_category_all -> {//分类
                showCategoryPopup(selectedTab)
                categoryPopup?.showDropDown(cl_to_use_coupon_head)
            }
            R.id.title_left_search -> {
                hideSoftInput()
                if (couponFragment.getRecyclerView() == null) {
                    return
                }
                showProgress()
                couponFragment.search("", selectedCouponId, couponId, true)
            }
            R.id.tv_coupon_to_cart -> {//去购物车
                // Opens the main route with tab=2 and passes this coupon's couponavailableactivity
                // route URL-encoded as id, so it stays a single query value; the click is then
                // tracked.
                RoutersUtils.open("ybmpage://main?tab=2&name=可用商品&id=" + RoutersUtils.urlEncode("ybmpage://couponavailableactivity/${couponId}"))
                AppTracker.trackMapEvent(
                    "action_shoppingCart_coupon_coudan_cartButton_click",
                    hashMapOf("couponId" to couponId)
                )
            }
            R.id.rel_search -> {//搜索
                // Progress is dismissed by the tabResult observer set in initData.
                showProgress()
                viewModel.fetchVoucherTabs(UserSessionStore.getMerchantid(), couponId)
            }
        }
    }

    // Listens on the application context's LocalBroadcastManager. addProductAction refreshes the
    // subtotal for the current mode. addProductFromDetailToCouponAction calls getCouponData, which
    // does nothing in activity mode.
    private fun registerBroadcastReceiver() {
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                if (intent == null) return
                if (IntentKeys.addProductAction == intent.action) {
                    if (hasActivityType){
                        loadActivityVoucher()
                    }else{
                        getCouponData()
                    }
                } else if (IntentKeys.addProductFromDetailToCouponAction == intent.action) {
                    getCouponData()
                }

            }
        }
        val instance = LocalBroadcastManager.getInstance(applicationContext)
        val filter = IntentFilter()
        filter.addAction(IntentKeys.addProductAction)
        filter.addAction(IntentKeys.addProductFromDetailToCouponAction)
        instance.registerReceiver(broadcastReceiver, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sent before unregistering, only when the fromCart extra parsed to 1.
        if (fromCart == 1) {
            val localInstance = LocalBroadcastManager.getInstance(this)
            localInstance.sendBroadcast(Intent(IntentKeys.cartToCouponResultAction))
        }
        // Unregisters through the same application-context instance used in
        // registerBroadcastReceiver.
        val instance = LocalBroadcastManager.getInstance(applicationContext)
        instance.unregisterReceiver(broadcastReceiver)
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            showProgress()
            getCouponData()
            couponFragment.search("", selectedCouponId, couponId, true)
        }
    }

    // Category ids become Ints for the popup. "12" gives 12, a null id gives 0, and a non-numeric
    // id such as "x" prints the exception and gives 0.
    private fun toOneRows(couponGoodsBeanList: List<CouponGoodsBean>): List<OneRowsBean> {
        return mutableListOf<OneRowsBean>().also { list ->
            couponGoodsBeanList.forEach { item ->
                val bean = OneRowsBean().apply {
                    id = try { item.id?.toInt() ?: 0 } catch (e: Exception) { e.printStackTrace(); 0 }
                    name = item.name
                }
                list.add(bean)
            }
        }
    }

    // Makes one TabItem per category in order, with null names as empty titles. mutableListOf
    // creates an ArrayList on the JVM, which the final cast relies on.
    private fun toTabEntities(couponGoodsBeanList: List<CouponGoodsBean>): ArrayList<CustomTabEntity> {
        return mutableListOf<CustomTabEntity>().also { list ->
            couponGoodsBeanList.forEach { item ->
                list.add(TabItem(item.name ?: ""))
            }
        } as ArrayList<CustomTabEntity>
    }

    private val viewModel: VoucherViewModel by viewModels()

    // Sends one exposure event with the list serialized by Gson as a JSON array. Each object holds
    // categoryName, categoryID and position as strings, where position is the zero-based index and
    // null names or ids become empty strings.
    private fun reportCategoryExposure(list: List<CouponGoodsBean>) {
        val maps = list.mapIndexed { index, item ->
            hashMapOf(
                "categoryName" to (item.name ?: ""),
                "categoryID" to (item.id ?: ""),
                "position" to index.toString()
            )
        }
        val categoryList = Gson().toJson(maps)
        AppTracker.trackMapEvent(
            "action_shoppingCart_coupon_coudan_categoryFloor_Exposure",
            hashMapOf("couponId" to couponId, "categoryList" to categoryList)
        )
    }

    // Coupon-mode subtotal. It changes nothing when the response is unsuccessful or its list is
    // null or empty, and it uses only the first entry.
    private fun getCouponData() {
        if (hasActivityType) return
        if (TextUtils.isEmpty(couponId)) {
            return
        }
        val merchantId = UserSessionStore.getMerchantid()
        val params =
            RequestParams().apply {
                putEncodedParam("merchantId", merchantId)
                putEncodedParam("voucherTemplateId", couponId)
            }
        HttpClient.getInstance()
            .post(ApiUrls.selectCartVoucherUrl, params, object : BaseResponse<CartVoucher>() {
                override fun onSuccess(url: String?, bean: BaseBean<CartVoucher>?, data: CartVoucher?) {
                    super.onSuccess(url, bean, data)
                    if (bean == null || !bean.isSuccess || data == null || data.list == null || data.list.size <= 0) return
                    val voucherListBean = data.list[0]
                    val amout = "小计: ¥" + StringUtil.formatMoney(voucherListBean.selectSkuAmount)
                    // noEnoughMoney at or below 0 picks reach_add_cart followed by the formatted
                    // moneyInVoucher. A positive value such as 20 gives reach_amout, then 20
                    // formatted, then enough_add_cart.
                    val des = if (voucherListBean.noEnoughMoney <= 0) resources.getString(
                        R.string.reach_add_cart
                    ) + StringUtil.formatMoney(voucherListBean.moneyInVoucher) else resources.getString(
                        R.string.reach_amout
                    ) + StringUtil.formatMoney(voucherListBean.noEnoughMoney) + resources.getString(R.string.enough_add_cart)
                    tv_coupon_to_use_amount.text = amout
                    tv_coupon_to_use_amount_des.text = des
                    scheduleMarginAdjust()
                }

                override fun onFailure(error: NetError) {
                }
            })
    }

    // Rereads the coupon_id extra, matching the :coupon_id route segment. A missing extra gives an
    // empty string, which makes loadActivityVoucher and getCouponData return early.
    private val couponId: String
        get() = intent.getStringExtra("coupon_id") ?: ""

    // Gives the content a bottom margin equal to the bar's height so the bar does not cover it.
    // The 100 ms delay lets cl_bottom be measured again after its text changed, since reading it
    // at once could return the old height.
    private fun scheduleMarginAdjust() {
        cl_coupon_to_use.postDelayed({
            val lp = cl_coupon_to_use.layoutParams as ConstraintLayout.LayoutParams
            lp.bottomMargin = cl_bottom.measuredHeight
            cl_coupon_to_use.layoutParams = lp
        }, 100)
    }

    // Rereads the shopCode extra; an empty value stops loadActivityVoucher.
    private val shopCode: String
        get() = intent.getStringExtra("shopCode") ?: ""
}
