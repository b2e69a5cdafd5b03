/*
 * Shows the goods that a coupon template or a promotional activity can be used on, split into
 * category tabs, with a search box and a bottom subtotal bar. initData reads the routed extras and
 * switches to activity mode when activityType is non-empty. It then starts the subtotal, category,
 * coupon-info and cart-voucher requests, and each request returns early when it does not apply to
 * the current mode. The category response fills the tabs and adds the fragment. From then on, tab
 * changes, the category popup, the search key, the title button and later resumes all call the
 * fragment's search with the current text, categoryId and coupon id. A local broadcast receiver
 * reloads the subtotal when the cart or vouchers change, and onDestroy unregisters it.
 */
package com.valrifen.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import com.flyco.tablayout.CommonTabLayout
import com.github.mzule.activityrouter.annotation.Router
import com.calvaria.app.bean.NetError
import com.calvaria.app.view.WrapLinearLayoutManager
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CartActivityVoucher
import com.valrifen.bean.CartVoucher
import com.valrifen.bean.CouponGoodsBean
import com.valrifen.bean.CouponInfoBean
import com.valrifen.bean.OneRowsBean
import com.valrifen.business.shop.ui.TabItem
import com.valrifen.bean.VoucherListBean
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.utils.DateUtils
import com.valrifen.utils.PriceUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.StringUtil
import com.valrifen.utils.UserUtils
import com.valrifen.utils.ifBothNotNull
import com.valrifen.utils.setCouponTagByType
import com.valrifen.view.CategoryLevel1Popup

import app.constant.ApiUrls
import app.constant.IntentKeys
import app.net.HttpClient

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener

/**
 * The segment names match the string extras the class reads: coupon_id, fromCart, activityType and
 * shopCode.
 */
@Router(
    "couponavailableactivity",
    "couponavailableactivity/:coupon_id",
    "couponavailableactivity/:coupon_id/:fromCart",
    "couponavailableactivity/:coupon_id/:activityType",
    "couponavailableactivity/:coupon_id/:activityType/:shopCode"
)
/**
 * Each click target registered in initData is handled by this class's onClick.
 */
class CouponToUseActivity : BaseProductActivity(), View.OnClickListener {

    // Set when the page is opened for an activity instead of a coupon template
    private var isActivity = false
    /**
     * Parsed from the fromCart extra. Only the value 1 makes onDestroy broadcast a cart refresh.
     */
    private var fromCart = 0
    private var categoryPopup: CategoryLevel1Popup? = null
    /**
     * Index of the current tab. It is passed to the category popup so the popup opens with the
     * same entry selected.
     */
    private var selectedTabPosition = 0
    private lateinit var broadcastReceiver: BroadcastReceiver
    /**
     * Stays false through the first onResume, so the resume right after creation does not repeat
     * the loading already started in initData.
     */
    private var needRefresh = false
    private var activityType: String? = null
    private var tabEntities: ArrayList<CustomTabEntity> = ArrayList()
    /**
     * Built from the same list and in the same order as couponGoodsList and the tabs, so one index
     * addresses all three.
     */
    private var categoryRows: List<OneRowsBean> = ArrayList()
    /**
     * Created up front so initData can set its arguments before getCategory's response adds it.
     */
    private val couponToUseFragment = CouponToUseFragment()
    /**
     * Empty until categories load. After that it is the id of the selected category, or "" when
     * that id is null.
     */
    private var categoryId = ""
    private var couponGoodsList: List<CouponGoodsBean> = ArrayList()
    private val layoutManager: RecyclerView.LayoutManager = WrapLinearLayoutManager(this, 1, false)

    /**
     * Runs only after categories arrive, so the first search uses the first category's id. The
     * last search argument is false here, while every other caller passes true.
     */
    private fun initFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(2131297192, couponToUseFragment)
        transaction.commit()
        couponToUseFragment.search(
            findViewById<EditText>(R.id.et_to_use_coupon)!!.text.toString().trim(),
            categoryId,
            getCouponId(),
            false
        )
        // Resets to the first tab, which matches the categoryId chosen just before this call.
        selectedTabPosition = 0
    }

    /**
     * Loads the activity subtotal. It needs activity mode and non-empty coupon and shop codes; the
     * coupon id is sent as actId.
     */
    private fun getActivityVoucherAmount() {
        if (!isActivity) {
            return
        }
        if (TextUtils.isEmpty(getCouponId())) {
            return
        }
        if (TextUtils.isEmpty(getShopCode())) {
            return
        }
        val merchantId = UserUtils.getMerchantId()
        val params = RequestParams()
        params.put("merchantId", merchantId)
        params.put("actId", getCouponId())
        params.put("shopCode", getShopCode())
        HttpClient.getInstance().post(ApiUrls.ACTIVITY_VOUCHER_AMOUNT, params, object : BaseResponse<CartActivityVoucher>() {
            override fun onSuccess(content: String?, bean: BaseBean<CartActivityVoucher>?, voucher: CartActivityVoucher?) {
                super.onSuccess(content, bean, voucher)
                if (bean != null && bean.isSuccess && voucher != null) {
                    // A null totalAmount leaves only the prefix, so the bar shows the label with
                    // no number.
                    val amountText = "小计: ¥" + (voucher.totalAmount ?: "")
                    findViewById<TextView>(R.id.tv_coupon_to_use_amount)!!.text = amountText
                    findViewById<TextView>(R.id.tv_coupon_to_use_amount_des)!!.text = voucher.message
                    // The description line takes space only when the response carries a message.
                    if (!TextUtils.isEmpty(voucher.message)) {
                        findViewById<TextView>(R.id.tv_coupon_to_use_amount_des)!!.visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.tv_coupon_to_use_amount_des)!!.visibility = View.GONE
                    }
                    // Re-measures after the bar's text changes, because a shown or hidden message
                    // line changes the bar's height.
                    adjustBottomMargin()
                }
            }

            // Failures are ignored, so the bar keeps whatever text it had before.
            override fun onFailure(error: NetError) {
            }
        })
    }

    /**
     * Fetches the categories for the coupon or activity. activityType is added only in activity
     * mode, because it is null otherwise.
     */
    private fun getCategory(couponId: String) {
        val params = RequestParams()
        params.put("voucherTemplateId", couponId)
        params.put("merchantId", UserUtils.getMerchantId())
        if (isActivity) {
            params.put("activityType", activityType)
        }
        HttpClient.getInstance().post(ApiUrls.VOUCHER_CATEGORY, params, object : BaseResponse<List<CouponGoodsBean>>() {
            override fun onFailure(e: NetError?) {
                super.onFailure(e)
                // Dismisses the progress on failure. Below it is also dismissed on an empty list
                // or an unsuccessful response, and otherwise it stays up while the first search
                // starts.
                dismissProgress()
            }

            override fun onSuccess(content: String?, bean: BaseBean<List<CouponGoodsBean>>?, list: List<CouponGoodsBean>?) {
                super.onSuccess(content, bean, list)
                // The block runs with bean and list as non-null values.
                ifBothNotNull(bean, list) { baseBean, goodsList ->
                    if (goodsList.isEmpty()) {
                        dismissProgress()
                    }
                    if (baseBean.isSuccess) {
                        couponGoodsList = goodsList
                        tabEntities = toTabEntities(goodsList)
                        categoryRows = toOneRowsBeans(goodsList)
                        // There is one tab per category, so this holds exactly when goodsList is
                        // non-empty. For example, three categories give three tabs, and the first
                        // category's id becomes categoryId.
                        if (tabEntities.isNotEmpty()) {
                            categoryId = couponGoodsList[0].id ?: ""
                            findViewById<CommonTabLayout>(R.id.ctl_coupon_to_use)!!.setTabData(tabEntities)
                            if (goodsList.isNotEmpty()) {
                                initFragment()
                            }
                        }
                    } else {
                        dismissProgress()
                    }
                }
            }
        })
    }

    /**
     * Coupon mode only. It sends the single template id and fills the coupon header from the first
     * returned entry.
     */
    private fun getCouponInfo() {
        if (isActivity) {
            return
        }
        val params = RequestParams()
        params.put("templateIds", getCouponId())
        params.put("merchantId", UserUtils.getMerchantId())
        HttpClient.getInstance().post(ApiUrls.VOUCHER_INFO, params, object : BaseResponse<List<CouponInfoBean>>() {
            override fun onSuccess(content: String?, bean: BaseBean<List<CouponInfoBean>>?, list: List<CouponInfoBean>?) {
                super.onSuccess(content, bean, list)
                ifBothNotNull(bean, list) { baseBean, beanList ->
                    if (baseBean.isSuccess && beanList.isNotEmpty()) {
                        val infoBean = beanList[0]
                        findViewById<TextView>(R.id.tv_coupon_to_use_des)!!.text = infoBean.voucherInstructions
                        findViewById<TextView>(R.id.tv_coupon_subtitle)!!.text = infoBean.voucherTitle
                        // Sets the coupon tag text from voucherType, with shopName and
                        // voucherTypeDesc turned to "" when null.
                        setCouponTagByType(
                            mySelf,
                            infoBean.voucherType,
                            infoBean.shopName ?: "",
                            infoBean.voucherTypeDesc ?: "",
                            findViewById<TextView>(R.id.tv_coupon_title)!!
                        )
                        // Shows the validity range as the formatted start date, a hyphen, then the
                        // formatted end date.
                        val dateText = DateUtils.formatDate(infoBean.validDate) + "-" + DateUtils.formatDate(infoBean.expireDate)
                        findViewById<TextView>(R.id.tv_coupon_to_use_date)!!.text = dateText
                        findViewById<TextView>(R.id.tv_coupon_full_reduce)!!.text = infoBean.minMoneyToEnableDesc
                        // A voucherState of 1 shows a discount figure with the 折 unit. Any other
                        // value shows a money amount with the ¥ unit, and only one unit view is
                        // visible at a time.
                        if (infoBean.voucherState == 1) {
                            findViewById<TextView>(R.id.tv_rice_unit)!!.visibility = View.GONE
                            findViewById<TextView>(R.id.tv_discount_unit)!!.visibility = View.VISIBLE
                            val discountText = PriceUtils.formatDiscount(infoBean.discount)
                            findViewById<TextView>(R.id.tv_coupon_amount)!!.text = StringUtil.createDecimalSpan(discountText, 19)
                            findViewById<TextView>(R.id.tv_discount_unit)!!.text = "折"
                        } else {
                            findViewById<TextView>(R.id.tv_rice_unit)!!.visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_discount_unit)!!.visibility = View.GONE
                            findViewById<TextView>(R.id.tv_coupon_amount)!!.text =
                                PriceUtils.formatPrice(infoBean.moneyInVoucher)
                            findViewById<TextView>(R.id.tv_rice_unit)!!.text = "¥"
                        }
                        // The maximum-reduction line is shown only when its text is non-empty.
                        if (!TextUtils.isEmpty(infoBean.maxMoneyInVoucherDesc)) {
                            findViewById<TextView>(R.id.tv_coupon_full_reduce_max)!!.visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_coupon_full_reduce_max)!!.text = infoBean.maxMoneyInVoucherDesc
                        } else {
                            findViewById<TextView>(R.id.tv_coupon_full_reduce_max)!!.visibility = View.GONE
                        }
                    }
                }
            }
        })
    }

    /**
     * Builds a new popup each time it is opened, so it always lists the current categoryRows.
     */
    private fun initCategoryPopup(position: Int) {
        val popup = CategoryLevel1Popup()
        categoryPopup = popup
        popup.setItems(categoryRows)
        // A selection moves the tab layout to the same index, then searches in that category. The
        // index is valid for couponGoodsList because both lists come from the same response in the
        // same order.
        categoryPopup?.setOnSelectListener { index ->
            findViewById<CommonTabLayout>(R.id.ctl_coupon_to_use)!!.currentTab = index
            selectedTabPosition = index
            categoryId = couponGoodsList[index].id ?: ""
            showProgress()
            couponToUseFragment.search(
                findViewById<EditText>(R.id.et_to_use_coupon)!!.text.toString().trim(),
                categoryId,
                getCouponId(),
                true
            )
        }
        // Highlights the entry for the tab that is currently shown.
        categoryPopup?.setSelectedIndex(position)
    }

    /**
     * Listens for cart and voucher changes. onDestroy unregisters it through the same
     * application-context manager.
     */
    private fun initReceiver() {
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                if (intent != null) {
                    if (IntentKeys.ACTION_CART_CHANGED == intent.action) {
                        // A cart change reloads the subtotal for the current mode. A voucher
                        // change calls getCouponData, which does nothing in activity mode.
                        if (isActivity) {
                            getActivityVoucherAmount()
                        } else {
                            getCouponData()
                        }
                    } else if (IntentKeys.ACTION_VOUCHER_CHANGED == intent.action) {
                        getCouponData()
                    }
                }
            }
        }
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(broadcastReceiver, IntentFilter().apply {
            addAction(IntentKeys.ACTION_CART_CHANGED)
            addAction(IntentKeys.ACTION_VOUCHER_CHANGED)
        })
    }

    /**
     * Converts categories to popup rows, keeping their order. The string id is parsed to an Int:
     * "12" becomes 12, while a null or non-numeric id such as "abc" becomes 0 (the parse failure
     * is printed).
     */
    private fun toOneRowsBeans(couponGoodsBeanList: List<CouponGoodsBean>): List<OneRowsBean> =
        couponGoodsBeanList.map { goodsBean ->
            val rowsBean = OneRowsBean()
            var id = 0
            try {
                val goodsId = goodsBean.id
                if (goodsId != null) {
                    id = goodsId.toInt()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            rowsBean.id = id
            rowsBean.name = goodsBean.name
            rowsBean
        }

    /**
     * Makes one tab per category, turning a null name into an empty title.
     */
    private fun toTabEntities(couponGoodsBeanList: List<CouponGoodsBean>): ArrayList<CustomTabEntity> =
        couponGoodsBeanList.mapTo(ArrayList()) { TabItem(it.name ?: "") }

    /**
     * Coupon mode only, and only with a non-empty coupon id. It reads the first entry of the
     * returned list and skips a null or empty list.
     */
    private fun getCouponData() {
        if (isActivity) {
            return
        }
        if (TextUtils.isEmpty(getCouponId())) {
            return
        }
        val merchantId = UserUtils.getMerchantId()
        val params = RequestParams()
        params.put("merchantId", merchantId)
        params.put("voucherTemplateId", getCouponId())
        HttpClient.getInstance().post(ApiUrls.CART_VOUCHER_AMOUNT, params, object : BaseResponse<CartVoucher>() {
            override fun onSuccess(content: String?, bean: BaseBean<CartVoucher>?, voucher: CartVoucher?) {
                super.onSuccess(content, bean, voucher)
                if (bean != null && bean.isSuccess && voucher != null && voucher.list != null && voucher.list.size > 0) {
                    val voucherBean = voucher.list[0] as VoucherListBean
                    val amountText = "小计: ¥" + StringUtil.formatMoney(voucherBean.selectSkuAmount)
                    // The description is chosen by the shortfall. When noEnoughMoney is 0 or
                    // below, it shows the saving prefix plus moneyInVoucher. Otherwise, for
                    // example with noEnoughMoney of 20.0, it shows the add-more prefix, the
                    // formatted 20, then the suffix.
                    val descText = if (voucherBean.noEnoughMoney <= 0.0) {
                        resources.getString(R.string.coupon_saving_prefix) + StringUtil.formatMoney(voucherBean.moneyInVoucher)
                    } else {
                        resources.getString(R.string.coupon_add_more_prefix) + StringUtil.formatMoney(voucherBean.noEnoughMoney) +
                            resources.getString(R.string.coupon_add_more_suffix)
                    }
                    findViewById<TextView>(R.id.tv_coupon_to_use_amount)!!.text = amountText
                    findViewById<TextView>(R.id.tv_coupon_to_use_amount_des)!!.text = descText
                    adjustBottomMargin()
                }
            }

            override fun onFailure(error: NetError) {
            }
        })
    }

    /**
     * Reads the route extras and sets the mode before any request starts. Each request method
     * checks isActivity, so the mode must be set first.
     */
    override fun initData() {
        super.initData()
        activityType = intent.getStringExtra("activityType")
        val fromCartExtra = intent.getStringExtra("fromCart")
        // A missing or empty extra leaves fromCart at 0. A present value must be an integer
        // string.
        if (!TextUtils.isEmpty(fromCartExtra)) {
            fromCart = fromCartExtra!!.toInt()
        }
        // Activity mode hides the coupon header and passes activityType to the fragment's
        // arguments before the fragment is added.
        if (activityType != null && activityType!!.isNotEmpty()) {
            findViewById<ConstraintLayout>(R.id.cl_to_use_coupon_head)!!.visibility = View.GONE
            couponToUseFragment.arguments = Bundle().apply {
                putString("activityType", activityType)
            }
            isActivity = true
            findViewById<EditText>(R.id.et_to_use_coupon)!!.hint = getString(R.string.coupon_search_hint)
        }
        // The progress shown here is dismissed by the category request's failure paths or is left
        // for the search.
        showProgress()
        // Of these four requests, activity mode runs the subtotal and category requests, while
        // coupon mode runs the category, info and cart-voucher requests.
        getActivityVoucherAmount()
        getCategory(getCouponId())
        getCouponInfo()
        getCouponData()
        initReceiver()
        findViewById<ImageView>(R.id.title_left_search)!!.setOnClickListener(this)
        findViewById<ImageButton>(R.id.ib_to_user_coupon_category_all)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_coupon_to_cart)!!.setOnClickListener(this)
        findViewById<EditText>(R.id.et_to_use_coupon)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.title_right_btn)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_clear)!!.setOnClickListener(this)
        // Tabs are built from couponGoodsList, so the selected position indexes it directly.
        findViewById<CommonTabLayout>(R.id.ctl_coupon_to_use)!!.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                categoryId = couponGoodsList[position].id ?: ""
                // Empties the fragment's list before the new category's search.
                couponToUseFragment.clearItems()
                hideSoftInput()
                showProgress()
                couponToUseFragment.search(
                    findViewById<EditText>(R.id.et_to_use_coupon)!!.text.toString().trim(),
                    categoryId,
                    getCouponId(),
                    true
                )
                selectedTabPosition = position
            }

            override fun onTabReselect(position: Int) {
            }
        })
        // Searches only on the IME search action, but returns true for every action, so all editor
        // actions are consumed.
        findViewById<EditText>(R.id.et_to_use_coupon)!!.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSoftInput()
                showProgress()
                couponToUseFragment.search(
                    findViewById<EditText>(R.id.et_to_use_coupon)!!.text.toString().trim(),
                    categoryId,
                    getCouponId(),
                    true
                )
            }
            true
        }
        // The clear icon is visible only while the box holds text.
        findViewById<EditText>(R.id.et_to_use_coupon)!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                findViewById<ImageView>(R.id.iv_clear)!!.visibility =
                    if (editable != null && editable.isNotEmpty()) View.VISIBLE else View.GONE
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // The cases are the views given this listener in initData (their raw ids here named other views).
            R.id.title_left_search -> finish()
            // Rebuilds the popup at the current tab and drops it down under the coupon header.
            R.id.ib_to_user_coupon_category_all -> {
                initCategoryPopup(selectedTabPosition)
                categoryPopup?.showDropDown(findViewById<ConstraintLayout>(R.id.cl_to_use_coupon_head))
            }
            R.id.title_right_btn -> {
                hideSoftInput()
                // Skips the search while the fragment has no adapter, for example before
                // categories have loaded.
                if (couponToUseFragment.adapter == null) {
                    return
                }
                showProgress()
                couponToUseFragment.search(
                    findViewById<EditText>(R.id.et_to_use_coupon)!!.text.toString().trim(),
                    categoryId,
                    getCouponId(),
                    true
                )
            }
            // Opens main tab 2 with a name and an id. The id carries this page's route for the
            // current coupon id, URL-encoded.
            R.id.tv_coupon_to_cart -> RoutersUtils.open(
                "ybmpage://main?tab=2&name=可用商品&id=" +
                    RoutersUtils.urlEncode("ybmpage://couponavailableactivity/" + getCouponId())
            )
            // Clearing the text also hides the clear icon through the text watcher.
            R.id.iv_clear -> findViewById<EditText>(R.id.et_to_use_coupon)!!.setText("")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // When the page was opened from the cart, it asks the cart to refresh after leaving.
        if (fromCart == 1) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(IntentKeys.ACTION_REFRESH_CART))
        }
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(broadcastReceiver)
    }

    /**
     * On every resume after the first, it reloads the cart voucher subtotal and repeats the search
     * with the current text and category.
     */
    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            showProgress()
            getCouponData()
            couponToUseFragment.search(
                findViewById<EditText>(R.id.et_to_use_coupon)!!.text.toString().trim(),
                categoryId,
                getCouponId(),
                true
            )
        }
        needRefresh = true
    }

    /**
     * Returns "" when the extra is absent, and callers that need an id check for empty.
     */
    private fun getCouponId(): String = intent.getStringExtra("coupon_id") ?: ""

    // Keeps the list above the bottom bar once its height is known
    private fun adjustBottomMargin() {
        // Waits 100 ms so that the bar has been laid out after its text changed, then sets the
        // list's bottom margin to the bar's measured height. The cast requires the list
        // container's parent to be a ConstraintLayout.
        findViewById<CoordinatorLayout>(R.id.cl_coupon_to_use)!!.postDelayed({
            val params = findViewById<CoordinatorLayout>(R.id.cl_coupon_to_use)!!.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = findViewById<ConstraintLayout>(R.id.cl_bottom)!!.measuredHeight
            findViewById<CoordinatorLayout>(R.id.cl_coupon_to_use)!!.layoutParams = params
        }, 100L)
    }

    /**
     * Returns "" when the route has no shop code, and getActivityVoucherAmount then makes no
     * request.
     */
    private fun getShopCode(): String = intent.getStringExtra("shopCode") ?: ""

    override fun getPageName(): String = ""

    override fun getProductId(): String = ""

    override fun getContentViewId(): Int = R.layout.activity_coupon_to_use
}
