/*
 * Shows a merchant's "mine" page: a header with the shop name and notice, order-count badges, and
 * two icon grids of tool and help entries that each open a page, an H5 route, a dialog or a
 * request. initViews registers a local broadcast receiver, and onDataReceived builds both grids
 * and the scroll listener. onResume, onHiddenChanged and the receiver reload order counts and
 * merchant info over HttpClient. Merchant info feeds shared preferences, the account store and
 * push tags, and can update the last help item. The needRefresh flag links onDataReceived to the
 * next onResume, and onDestroyView unbinds the views and unregisters the receiver.
 */
package com.valrifen.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.Bind
import butterknife.ButterKnife
import butterknife.OnClick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.pingan.bank.kyb_sdk.R
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.bean.NetError
import com.calvaria.app.common.BaseYBMApp
import com.calvaria.app.view.WrapGridLayoutManager
import com.valrifen.activity.AddressListActivity
import com.valrifen.activity.ElsePageActivity
import com.valrifen.activity.PersonalHelpActivity
import com.valrifen.bean.BaseBean
import com.valrifen.bean.ImPackUrlBean
import com.valrifen.bean.KaMineGridBean
import com.valrifen.bean.MerchantInfo
import com.valrifen.bean.OrderStatusNumber
import com.valrifen.bean.SalesInfoBean
import com.valrifen.common.BaseActivity
import com.valrifen.common.BaseResponse
import com.valrifen.common.CommonDialog2
import com.valrifen.common.LoadingFragment
import com.valrifen.common.RequestParams
import com.valrifen.common.YBMAppLike
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.PushSettings
import com.valrifen.utils.RoutersUtils
import app.statusbar.StatusBarUtils
import com.valrifen.utils.UserSessionStore
import com.valrifen.view.ObservableScrollView

import app.account.db.AccountDao
import app.analytics.AppTracker
import app.constant.ApiUrls
import app.constant.IntentKeys
import app.net.HttpClient
import app.util.SpUtils

/**
 * 已经废弃
 * 我的
 */
@Deprecated("del ka")
class KaMineFragment : LoadingFragment(), BaseQuickAdapter.OnItemClickListener {

    private var statusA = "1"
    private var statusB = "1"
    /**
     * Set from each successful merchant-info response; it becomes the empty string when the
     * response has no value.
     */
    var naturePersonUrl: String = ""

    private lateinit var toolsAdapter: YBMBaseAdapter<KaMineGridBean>
    private lateinit var helpsAdapter: YBMBaseAdapter<KaMineGridBean>

    /**
     * Filled by initGridData and used as adapter data. onItemClick reads them by position, and
     * loadMerchantInfo changes the isShow flag of the last help entry.
     */
    private val toolsList: ArrayList<KaMineGridBean> = ArrayList()
    private val helpsList: ArrayList<KaMineGridBean> = ArrayList()

    /**
     * Parallel arrays: index i of the names, type codes and icon resources describe one grid cell.
     * initGridData indexes the type and icon arrays by the name index, so each name array must be
     * no longer than its matching arrays (3 tools, 6 helps).
     */
    private val toolNames = arrayOf("药学院", "地址管理", "资质管理")
    private val helpNames = arrayOf("售后规则", "服务条款", "在线客服", "常见问题", "专属销售", "小药药资质")

    /**
     * onItemClick switches on these codes rather than on the position, so the three arrays of a
     * grid can be reordered together without changing what a cell does.
     */
    private val toolIconTypes = arrayOf(100, 101, 102)
    private val helpIconTypes = arrayOf(103, 104, 105, 106, 107, 108)

    private val toolIconRes = intArrayOf(R.drawable.ka_icon_yxy, R.drawable.ka_icon_address, R.drawable.ka_icon_qualification)
    private val helpIconRes = intArrayOf(R.drawable.ka_icon_after, R.drawable.ka_icon_service, R.drawable.ka_icon_online, R.drawable.ka_icon_problem, R.drawable.ka_icon_salesman, R.drawable.ka_icon_certification)

    override fun getRequestUrl(): String? = null
    override fun getRequestParams(): RequestParams = RequestParams()

    /**
     * Handles the three local broadcasts registered in registerInfoReceiver. An action with no
     * matching branch is ignored.
     */
    private val infoAndMsgReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (TextUtils.isEmpty(action)) {
                return
            }
            when (action) {
                IntentKeys.merchantBaseInfoAction -> {
                    // Re-runs the whole setup in onDataReceived: grids, scroll listener and theme
                    // backgrounds. It also sets needRefresh, so the next onResume loads merchant
                    // info with a progress indicator.
                    onDataReceived(null)
                }
                IntentKeys.orderStatusAction -> {
                    loadOrderNumbers()
                }
                IntentKeys.switchUserAction -> {
                    // After a user switch, both the merchant info (with progress) and the order
                    // counts are fetched again for the new merchant id.
                    loadMerchantInfo()
                    loadOrderNumbers()
                }
            }
        }
    }

    /**
     * 初始化功能网格数据
     */
    private fun initGridData() {
        // Clearing first keeps repeated calls, such as one from the merchantBaseInfoAction
        // broadcast, from duplicating cells.
        toolsList.clear()
        helpsList.clear()
        for (i in toolNames.indices) {
            val bean = KaMineGridBean(toolNames[i], toolIconRes[i], toolIconTypes[i], true)
            toolsList.add(bean)
        }
        for (i in helpNames.indices) {
            val bean = KaMineGridBean(helpNames[i], helpIconRes[i], helpIconTypes[i], true)
            helpsList.add(bean)
        }
    }

    /**
     * 注册本地广播，收到相关消息时刷新页面、订单数量和商家信息。
     */
    private fun registerInfoReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(IntentKeys.merchantBaseInfoAction)
        intentFilter.addAction(IntentKeys.orderStatusAction)
        intentFilter.addAction(IntentKeys.switchUserAction)
        LocalBroadcastManager.getInstance(baseActivity.applicationContext).registerReceiver(infoAndMsgReceiver, intentFilter)
    }

    private fun setupRecyclerViews() {
        toolsAdapter = object: YBMBaseAdapter<KaMineGridBean>(R.layout.item_ka_mine_grid, toolsList) {
            override fun convertItem(ybmBaseHolder: YBMBaseHolder, bean: KaMineGridBean) {
                ybmBaseHolder.setText(R.id.tv_title, bean.iconName)
                ybmBaseHolder.setImageResource(R.id.iv_title, bean.iconRes)
                // Both grids share this fragment's onItemClick, and this tag tells it which list
                // the clicked position belongs to.
                ybmBaseHolder.itemView.tag = R.id.my_tool
            }
        }
        toolsAdapter.onItemClickListener = this
        toolsAdapter.setEnableLoadMore(false)
        rvTools.adapter = toolsAdapter
        // With 4 columns, the 3 tools fit on one row and the 6 help entries take two rows.
        rvTools.layoutManager = WrapGridLayoutManager(context, 4)

        helpsAdapter = object: YBMBaseAdapter<KaMineGridBean>(R.layout.item_ka_mine_grid, helpsList) {
            override fun convertItem(ybmBaseHolder: YBMBaseHolder, bean: KaMineGridBean) {
                ybmBaseHolder.setText(R.id.tv_title, bean.iconName)
                ybmBaseHolder.setImageResource(R.id.iv_title, bean.iconRes)
                ybmBaseHolder.itemView.tag = R.id.my_help
                // isShow starts true for every help entry, and loadMerchantInfo sets it to false
                // only on the last entry.
                ybmBaseHolder.setGone(R.id.v_red, bean.isShow)
            }
        }
        helpsAdapter.onItemClickListener = this
        helpsAdapter.setEnableLoadMore(false)
        rvHelps.adapter = helpsAdapter
        rvHelps.layoutManager = WrapGridLayoutManager(context, 4)
    }

    /**
     * 在线客服
     */
    private fun openOnlineService() {
        val params = RequestParams()
        HttpClient.getInstance().request(ApiUrls.IM_PACK, params, object : BaseResponse<ImPackUrlBean>() {
            override fun onSuccess(content: String, obj: BaseBean<ImPackUrlBean>?, bean: ImPackUrlBean?) {
                if (obj != null && obj.isSuccess && bean != null) {
                    // Nothing happens when the request fails or returns no bean. The route asks
                    // for cache=0 and appends the returned URL as is.
                    RoutersUtils.open("ybmpage://commonh5activity?cache=0&url=" + bean.IM_PACK_URL)
                }
            }
        })
    }

    /**
     * 常见问题
     */
    private fun openPersonalHelp() {
        (baseActivity as BaseActivity).gotoAtivity(PersonalHelpActivity::class.java,null)
    }

    /**
     * 服务条款
     */
    private fun openServiceTerms() {
        RoutersUtils.open("ybmpage://commonh5activity?url=" + ApiUrls.SERVICE_TERM)
    }

    /**
     * 拨打专属销售
     */
    private fun dialSalesPerson() {
        val merchantId = UserSessionStore.getMerchantId()
        val params = RequestParams()
        params.putEncodedParam("merchantId", merchantId)
        HttpClient.getInstance().request(ApiUrls.SALES_INFO, params, object : BaseResponse<SalesInfoBean>() {
            override fun onSuccess(content: String, obj: BaseBean<SalesInfoBean>?, bean: SalesInfoBean?) {
                // The confirmation dialog appears only for a successful response with a non-empty
                // phone. Any other outcome does nothing and shows no message.
                if (obj != null && obj.isSuccess && bean != null && !TextUtils.isEmpty(bean.phone)) {
                    val phone = bean.phone
                    showDialConfirm(phone) { _, _ ->
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.phone))
                        BaseYBMApp.getApp().currActivity.startActivity(intent)
                    }
                }
            }
        })
    }

    /**
     * 加载订单数量
     */
    private fun loadOrderNumbers() {
        val merchantId = UserSessionStore.getMerchantId()
        val params = RequestParams()
        params.putEncodedParam("merchantId", merchantId)
        HttpClient.getInstance().request(ApiUrls.ORDER_STATUS_NUMBER, params, object : BaseResponse<OrderStatusNumber>() {
            override fun onSuccess(content: String, obj: BaseBean<OrderStatusNumber>?, number: OrderStatusNumber?) {
                if (obj != null && obj.isSuccess && number != null) {
                    // 视图已解绑时不再更新
                    if (this@KaMineFragment::tvSmgWaitPay.isInitialized) {
                        // Each badge shows its count only when it is positive. For example,
                        // waitPayNum 0 hides tvSmgWaitPay, and 3 shows it with the text "3".
                        tvSmgWaitPay.visibility = if (number.waitPayNum > 0) View.VISIBLE else View.GONE
                        tvSmgWaitPay.text = number.waitPayNum.toString()
                        tvSmgWaitDeliver.visibility = if (number.waitShippingNum > 0) View.VISIBLE else View.GONE
                        tvSmgWaitDeliver.text = number.waitShippingNum.toString()
                        tvSmgWaitReceive.visibility = if (number.waitReceiveNum > 0) View.VISIBLE else View.GONE
                        tvSmgWaitReceive.text = number.waitReceiveNum.toString()
                        tvSmgWaitBalance.visibility = if (number.waitAppraiseNum > 0) View.VISIBLE else View.GONE
                        tvSmgWaitBalance.text = number.waitAppraiseNum.toString()
                        tvSmgWaitService.visibility = if (number.needProcessRefundNum > 0) View.VISIBLE else View.GONE
                        tvSmgWaitService.text = number.needProcessRefundNum.toString()
                    }
                }
            }
        })
    }

    /**
     * 显示拨打电话的对话框
     */
    fun showDialConfirm(phone: String, onClickListener: CommonDialog2.SimpleDialogListener) {
        // The dialog is shown on the app's current activity. The cancel button has no listener,
        // and the positive button runs the caller's listener.
        CommonDialog2(BaseYBMApp.getApp().currActivity).setMessage("呼叫专属销售：$phone")
                .addNegativeButton("取消", null)
                .addPositiveButton("呼叫", onClickListener)
                .show()
    }

    /** 对话框 - 确定 */
    private fun dismissDialog(dialog: CommonDialog2, i: Int) {
        dialog.dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.kamine_fragment
    }

    
    override fun onDataReceived(s: String?) {
        // With the new theme on, the title and base-info backgrounds are swapped before the rest
        // of the setup runs.
        if (YBMAppLike.isNewTheme) {
            YBMAppLike.changeThemeBg(R.drawable.bg_header, llTitle)
            llBaseInfo.setBackgroundResource(R.drawable.bg_baseinfo)
        }
        // Makes the next onResume call loadMerchantInfo(true), which shows the host progress
        // indicator. onResume then resets the flag.
        needRefresh = true
        // setupScrollListener and setupRecyclerViews read the bound views sc, llTitle, rvTools and
        // rvHelps, so they must run while the view exists.
        setupScrollListener()
        setupRecyclerViews()
        initGridData()
    }

    override fun initViews() {
        val layoutParams = llTitle.layoutParams
        // Adds the status bar height to the title bar so its content sits below the status bar.
        // Running this again on the same layout params would add the height a second time.
        layoutParams.height += StatusBarUtils.getStatusBarHeight(baseActivity)
        llTitle.layoutParams = layoutParams
        // The matching unregister call is in onDestroyView.
        registerInfoReceiver()
    }

    @OnClick(R.id.llKefuTv, R.id.tv_go_to_service, R.id.tv_smgAll, R.id.tv_smgNoDeliver, R.id.tv_smgInDelivery, R.id.tv_smgEvaluation, R.id.tv_smgNoPay, R.id.tv_smgRefund, R.id.tv_activityMatter, R.id.tv_account_info)
    fun clickTab(view: View) {
        // The ten ids here must match the ids listed in @OnClick above. An id missing from either
        // list is never handled.
        when (view.id) {
            R.id.llKefuTv -> {
                RoutersUtils.callKefu(true, false)
                AppTracker.trackEvent(AppTracker.actionMeCustomerServiceTelephone)
            }
            // An empty shop name means merchant info has not loaded yet, so a network toast is
            // shown instead of opening the account page.
            R.id.tv_account_info -> if (!TextUtils.isEmpty(textViewShop.text.toString())) {
                RoutersUtils.open("ybmpage://accountbasicinfo")
            } else {
                ToastUtils.showShort("网络未连接，请检查网络")
            }
            // Each order tab passes its status code to the host's showOrderShop: "0" all, "10"
            // unpaid, "1" not delivered, "2" in delivery, "90" refund, "101" evaluation. These
            // casts require the host activity to be MainActivity.
            R.id.tv_smgAll -> {
                (baseActivity as MainActivity).showOrderShop("0")
                AppTracker.trackEvent(AppTracker.actionMeAllOrders)
            }
            R.id.tv_smgNoPay -> {
                (baseActivity as MainActivity).showOrderShop("10")
                AppTracker.trackEvent(AppTracker.actionMeNoPaid)
            }
            R.id.tv_smgNoDeliver -> {
                (baseActivity as MainActivity).showOrderShop("1")
                AppTracker.trackEvent(AppTracker.actionMeNoDistribution)
            }
            R.id.tv_smgInDelivery -> {
                (baseActivity as MainActivity).showOrderShop("2")
                AppTracker.trackEvent(AppTracker.actionMeInDistribution)
            }
            R.id.tv_smgRefund -> {
                (baseActivity as MainActivity).showOrderShop("90")
                AppTracker.trackEvent(AppTracker.actionMeRefundAfterSale)
            }
            R.id.tv_smgEvaluation -> {
                (baseActivity as MainActivity).showOrderShop("101")
                AppTracker.trackEvent(AppTracker.actionMeEvaluation)
            }
            R.id.tv_go_to_service -> (baseActivity as BaseActivity).gotoAtivity(ElsePageActivity::class.java,null)
            R.id.tv_activityMatter -> {
                val dialog = CommonDialog2(baseActivity)
                dialog.setTitle("提醒")
                dialog.setMessage("因活动火爆，您的订单可能延迟生成，若还未生成，请耐心等候")
                // The acknowledge button only dismisses the dialog.
                dialog.addPositiveButton("我知道了"){ clickedDialog, i -> dismissDialog(clickedDialog, i) }
                dialog.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The receiver is registered in initViews each time the view is created, and unregistered
        // in onDestroyView.
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Views are unbound before the receiver is removed. Network callbacks that arrive later
        // depend on their isInitialized checks before they touch views.
        ButterKnife.unbind(this)
        LocalBroadcastManager.getInstance(baseActivity.applicationContext).unregisterReceiver(infoAndMsgReceiver)
    }
    
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Shown again after being hidden: the service-phone label is refreshed if bound, and
            // merchant info and order counts are reloaded without a progress indicator.
            val kefuText = "客服电话：" + RoutersUtils.servicePhone
            if (this::llKefuTv1.isInitialized) {
                llKefuTv1.text = kefuText
            }
            loadMerchantInfo(false)
            loadOrderNumbers()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The tag written in each adapter's convertItem decides which list the position indexes. A
        // view with neither tag is ignored.
        val type = view?.tag
        when {
            type == R.id.my_tool -> when (toolsList[position].iconType) {
                100 -> {
                    // 药学院
                    RoutersUtils.open("ybmpage://commonh5activity?url=" + buildMerchantUrl(ApiUrls.SHOP_PHARMACY))
                    AppTracker.trackEvent(AppTracker.actionMeCollegeOfPharmacy)
                }
                101 -> {
                    // 地址管理
                    (baseActivity as BaseActivity).gotoAtivity(AddressListActivity::class.java,null)
                    AppTracker.trackEvent(AppTracker.actionMeAddressManagement)
                }
                102 -> {
                    // 资质管理
                    RoutersUtils.open("ybmpage://aptitude")
                    AppTracker.trackEvent(AppTracker.actionMeQualificationAdministration)
                }
            }

            type == R.id.my_help -> when (helpsList[position].iconType) {
                103 -> {
                    // 售后规则
                    RoutersUtils.open("ybmpage://commonh5activity?url=" + ApiUrls.AFTER_SALE_TERM)
                    AppTracker.trackEvent(AppTracker.actionMeAfterSalesRules)
                }
                104 -> {
                    // 服务条款
                    openServiceTerms()
                    AppTracker.trackEvent(AppTracker.actionMeServiceTerms)
                }
                105 -> {
                    // 在线客服
                    openOnlineService()
                    AppTracker.trackEvent(AppTracker.actionMeCustomerService)
                }
                106 -> {
                    // 常见问题
                    openPersonalHelp()
                    AppTracker.trackEvent(AppTracker.actionMeCommonProblems)
                }
                107 -> {
                    // 专属销售
                    dialSalesPerson()
                    AppTracker.trackEvent(AppTracker.actionMeExclusiveSales)
                }
                // This entry opens its page but sends no tracking event.
                108 -> {
                    // 小药药资质
                    RoutersUtils.open("ybmpage://aptitudexyy")
                }
            }
        }
    }

    /**
     * Set only in onDataReceived and cleared in onResume, so only the first resume after a setup
     * shows the progress indicator.
     */
    private var needRefresh = false
    
    override fun onResume() {
        super.onResume()
        // Each resume reloads order counts and merchant info, whether or not the data has changed.
        loadOrderNumbers()
        loadMerchantInfo(needRefresh)
        needRefresh = false
    }

    /** 拼接商户id，http 地址改为 https */
    fun buildMerchantUrl(url: String): String {
        val fullUrl = url + UserSessionStore.getMerchantId()
        return if (fullUrl.startsWith("http:")) fullUrl.replace("http", "https") else fullUrl
    }

    /** 收货信息、公告信息 */
    @JvmOverloads
    fun loadMerchantInfo(showProgress: Boolean = true) {
        // @JvmOverloads also lets Java callers use the no-argument form, which shows progress.
        // onHiddenChanged passes false to avoid a spinner when switching tabs.
        if (showProgress) {
            showHostProgress()
        }
        val merchantId = UserSessionStore.getMerchantId()
        val params = RequestParams()
        params.putEncodedParam("merchantId", merchantId)
        HttpClient.getInstance().request(ApiUrls.FIND_MERCHANT_BASE_INFO, params, object : BaseResponse<MerchantInfo>() {
            override fun onFailure(error: NetError) {
                // The failure path dismisses the host progress indicator even when showProgress
                // was false.
                dismissHostProgress()
            }

            override fun onSuccess(content: String, obj: BaseBean<MerchantInfo>, data: MerchantInfo?) {
                // The dismiss is paired with the showHostProgress call above, so it happens only when
                // that ran.
                if (showProgress) {
                    dismissHostProgress()
                }
                if (obj.isSuccess && data != null) {
                    // The KA and SaaS flags are written to shared preferences on every successful
                    // response. saasUser counts as true only when it equals 1.
                    SpUtils.putBoolean("spKeyLoginIsKa", data.isKa)
                    SpUtils.putBoolean("spKeyLoginIsSaas", data.saasUser == 1)
                    // An empty notice leaves the previous notice text in place.
                    if (!TextUtils.isEmpty(data.notice) && this@KaMineFragment::tvActivityMatter.isInitialized) {
                        tvActivityMatter.text = data.notice
                    }
                    naturePersonUrl = data.naturePersonUrl ?: ""

                    if (data.baseInfo != null) {
                        val info = data.baseInfo
                        if (this@KaMineFragment::textViewShop.isInitialized) {
                            textViewShop.text = info!!.realName
                        }
                        // The account store, province preferences and tracker login are updated
                        // even when textViewShop is no longer bound.
                        AccountDao.saveShopInfo(baseActivity, merchantId, info!!.realName, info.mobile, info.address)
                        SpUtils.putString("provinceCode", info.provinceCode)
                        SpUtils.putString("province", info.province)
                        AppTracker.loginWithMerchant(merchantId, info)
                    }
                    if (!data.tagList.isNullOrEmpty()) {
                        // Push tags are replaced only when the response carries a non-empty list.
                        // An empty or null list leaves the previous tags in place.
                        PushSettings.setTags(data.tagList)
                    }
                    if (data.licenseDownStatus != 1) {
                        // Any status other than 1 clears isShow on the last help entry, which is
                        // "小药药资质" (type 108). This requires onDataReceived to have filled
                        // helpsList and assigned helpsAdapter.
                        helpsList[helpsList.size - 1].isShow = false
                        helpsAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    /**
     * The title starts fading in after 120 px of scroll. The multiplier of 3 makes full opacity
     * arrive after a third of the title height.
     */
    private val scrollThreshold = 120
    private val scrollScale = 3f
    /**
     * Cached on the first scroll event after layout, because llTitle's height is known only once
     * the title bar has been measured.
     */
    private var titleHeight = 0 // 标题布局高度

    @Bind(R.id.ll_base_info)
    lateinit var llBaseInfo: RelativeLayout
    @Bind(R.id.llKefuTv1)
    lateinit var llKefuTv1: TextView
    @Bind(R.id.ll_title)
    lateinit var llTitle: RelativeLayout
    @Bind(R.id.recyclerView)
    lateinit var rvHelps: RecyclerView
    @Bind(R.id.rv_tools)
    lateinit var rvTools: RecyclerView
    @Bind(R.id.scrollView)
    lateinit var sc: ObservableScrollView
    @Bind(R.id.textViewShop)
    lateinit var textViewShop: TextView
    @Bind(R.id.tv_activityMatter)
    lateinit var tvActivityMatter: TextView // 活动通知
    @Bind(R.id.tv_smgWaitBalance)
    lateinit var tvSmgWaitBalance: TextView
    @Bind(R.id.tv_smgWaitDeliver)
    lateinit var tvSmgWaitDeliver: TextView
    @Bind(R.id.tv_smgWaitPay)
    lateinit var tvSmgWaitPay: TextView
    @Bind(R.id.tv_smgWaitReceive)
    lateinit var tvSmgWaitReceive: TextView
    @Bind(R.id.tv_smgWaitService)
    lateinit var tvSmgWaitService: TextView
    @Bind(R.id.title_tv)
    lateinit var tvTitle: TextView

    private fun setupScrollListener() {
        sc.setScrollListener { _, _, scrollY, _, _ ->
            // 滚动超过阈值后标题栏逐渐显示
            if (titleHeight == 0) {
                titleHeight = llTitle.height
            }
            // With titleHeight 240: scrollY 200 gives (200 - 120) * 3 / 240 = 1.0, which is fully
            // visible. scrollY 160 gives 0.5. scrollY 100 gives a negative value, which takes the
            // else branch.
            val temp = (scrollY - scrollThreshold) * scrollScale / titleHeight
            if (temp >= 0f) {
                tvTitle.alpha = temp
                // The title background is loaded again on every scroll event at or past the
                // threshold. It is removed again whenever the scroll position goes back below the
                // threshold.
                llTitle.background = resources.getDrawable(R.drawable.bg_ka_title)
            } else {
                tvTitle.alpha = 0f
                llTitle.background = null
            }
        }
    }
}
