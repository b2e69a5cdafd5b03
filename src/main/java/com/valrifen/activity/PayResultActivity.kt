/*
 * Shows the screen that follows paying for or submitting an order: a RecyclerView fed by one
 * ConcatAdapter that stacks a result header, a cashback card, a voucher title and voucher list, a
 * booth banner, a recommendation title and a two-column grid of recommended goods. initData reads
 * the pay way, order id and order number from the intent, builds the adapters, registers observers
 * on PaymentViewModel and then starts the loads. Each observer fills the backing list it owns and
 * notifies its adapter, or removes a section from the ConcatAdapter when there is nothing to show.
 * The pay result response then decides, by pay way, whether voucher and booth data are requested
 * at all. For the "tran" pay way the header switches to an offline-transfer layout with an image
 * grid: images are picked through PictureSelector, come back in onActivityResult, are uploaded one
 * at a time by uploadCircle, and the collected URL list is then sent with uploadEvidence.
 */
package com.valrifen.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.github.mzule.activityrouter.annotation.Router
import com.luck.picture.lib.PictureSelector
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.bean.NetError
import com.valrifen.R
import com.valrifen.adapter.FindSameGoodsAdapter
import com.valrifen.adapter.UploadVoucherAdapter
import com.valrifen.adapter.UploadVoucherPicType
import com.valrifen.adapter.UploadVoucherType
import com.valrifen.bean.BaseBean
import com.valrifen.bean.BoothData
import com.valrifen.bean.CouponInfoBean
import com.valrifen.bean.ImPackUrlBean
import com.valrifen.bean.PayResultBean
import com.valrifen.bean.RowsBean
import com.valrifen.bean.SelectFileBean
import com.valrifen.bean.payment.PayResultButtonBean
import com.valrifen.bean.payment.PaymentConsumeRebateDetailBean
import com.valrifen.common.BaseResponse
import com.valrifen.common.CommonDialog2
import com.valrifen.common.RequestParams
import com.valrifen.common.TextDialog
import com.valrifen.common.util.ToastUtils
import com.valrifen.common.widget.RoundTextView
import com.valrifen.databinding.ActivityPayResultBinding
import com.valrifen.utils.AdapterUtils
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.StringUtil
import com.valrifen.utils.UserSessionStore
import com.valrifen.utils.setCouponTagByType
import com.valrifen.view.BasePopup2
import com.valrifen.view.PaymentResultCashbackView
import com.valrifen.view.homesteady.HomeSteadyBannerView
import com.valrifen.view.homesteady.HomeSteadyStreamerView
import app.constant.ApiUrls
import app.net.HttpClient
import app.util.PermissionDialogUtils
import permission.PermissionChecker
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import app.log.Logger
import app.analytics.AppTracker
import app.analytics.trackCommodityList
import cart.PaymentViewModel
import java.io.File
import org.json.JSONObject

/**
 * Registered under three route patterns; this class reads the orderId, payway and orderNo extras
 * in initData, so a route without those segments leaves them null.
 */
@Router(value = ["payresultactivity/:orderId/:payway/:amount", "payresultactivity", "payresultactivity/:orderId/:payway/:amount/:orderNo"])
class PayResultActivity : PayResultAnalysisActivity<ActivityPayResultBinding, PaymentViewModel>(ActivityPayResultBinding::inflate) {

    /**
     * Pay way code from the intent; it picks the page name, decides which welfare sections load,
     * switches the header to the offline layout for "tran" and is passed to the card availability
     * check.
     */
    private var payWay: String? = null

    /**
     * Read once from the intent and sent with the pay result request and with every evidence
     * upload; the private setter keeps writes inside this class.
     */
    protected var orderId: String? = null
        private set

    /**
     * Starts as the intent extra and is replaced by payCode.orderNo each time a pay result
     * arrives, so loadOrderTransfer, coupon grabbing and coupon exposure tracking see the server's
     * value.
     */
    protected var orderNo: String? = null
        private set

    /**
     * Assigned in initData before any observer is registered; sections are only ever removed from
     * it and never added back, so a removed section stays hidden for the life of the activity.
     */
    lateinit var concatAdapter: ConcatAdapter
    private var headerAdapter: ResultHeaderAdapter? = null
    private var couponTitleAdapter: TitleAdapter? = null
    private var couponAdapter: CouponAdapter? = null
    private var hotAdapter: HotAdapter? = null
    private var guessTitleAdapter: TitleAdapter? = null
    private var findSameGoodsAdapter: FindSameGoodsAdapter? = null

    /**
     * The two account buttons in the header open the shop page only while this is non-null.
     */
    protected var shopId: String? = null
        private set
    /**
     * Makes sure the flow data from the first search response is recorded and tracked once, even
     * across later refreshes and pages.
     */
    private var flowReported: Boolean = false

    /**
     * The seven online pay way codes map to the online page name; anything else, including null
     * and "tran", maps to the offline one.
     */
    override fun getPageName(): String = when (payWay) {
        "weixin", "weixin_applets", "unionpay", "alipay", "alipay_applets", "gfbaitiao",
        "cloudunionpay" -> AppTracker.pageSuccessOnLine
        else -> AppTracker.pageSuccessUnderLine
    }

    /**
     * Returns the activity-scoped view model created by viewModels, so the base class and this
     * class share one instance.
     */
    override val viewModel: PaymentViewModel get() = payViewModel
    protected val payViewModel by viewModels<PaymentViewModel>()

    /**
     * Holds at most one bean, because the pay result observer clears it before adding;
     * ResultHeaderAdapter renders it, so the header is zero or one row.
     */
    private var payResults:MutableList<PayResultBean> = mutableListOf<PayResultBean>()
    private var cashbackList: MutableList<PaymentConsumeRebateDetailBean> = mutableListOf()
    private var couponTitles: MutableList<String> = mutableListOf()
    private var couponList: MutableList<CouponInfoBean> = mutableListOf()
    private var boothList: MutableList<BoothData> = mutableListOf()
    private var guessTitles: MutableList<String> = mutableListOf()
    private var goodsList: MutableList<RowsBean> = mutableListOf()
    /**
     * Keeps the button from a rebate response that arrived before any pay result; the pay result
     * observer copies it onto the bean it adds.
     */
    private var buttonBean: PayResultButtonBean? = null
    /**
     * Lazily created adapter backed by cashbackList, so filling that list and notifying is how the
     * cashback card appears.
     */
    private val cashbackAdapter by lazy { ResultCashbackAdapter() }

    /**
     * Taken from the latest non-empty search page and sent only with page 2 onward; a refresh
     * response clears it before the new page's value is stored.
     */
    private var scmId = ""

    /**
     * Local file paths waiting to be uploaded; uploadCircle takes them from the end, so the list
     * is empty once a batch has finished.
     */
    private val uploadPaths: ArrayList<String> = ArrayList()
    /**
     * Uploaded image URLs in the order their uploads completed; the whole list is sent with
     * uploadEvidence after each batch and each deletion, and it rebuilds the grid when the server
     * confirms.
     */
    private val selectedImages: ArrayList<UploadVoucherPicType> = ArrayList()

    /**
     * Image grid for transfer vouchers, created on the first bind of the "tran" header and reused
     * by every later bind.
     */
    private val imageAdapter by lazy {
        UploadVoucherAdapter().apply { setItems(arrayListOf()) }.apply {
            setListener(object : UploadVoucherAdapter.UploadVoucherClickListener {

                override fun onUploadBtnClick() {
                    // The middle argument is the number of images still allowed, 4 minus the
                    // current item count, or 0 once there are more than 3 items; with 1 item it is
                    // 3.
                    val bean = SelectFileBean(2, if (this@apply.getItems().size > 3) 0 else 4 - this@apply.getItems().size, 1)
                    val checker = PermissionChecker(this@PayResultActivity)
                    val permissions = checker.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                            checker.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                            checker.isGranted(Manifest.permission.CAMERA)
                    // With all three permissions already granted the request runs directly;
                    // otherwise an explanation dialog is shown first and its callback makes the
                    // same request.
                    if (permissions) {
                        requestStoragePermission(bean)
                    } else {
                        PermissionDialogUtils.showPermissionDialog(this@PayResultActivity, "药帮忙App需要申请存储权限和相机权限，用于拍照并存储照片") {
                            requestStoragePermission(bean)
                        }
                    }
                }

                // Removes the image locally and resubmits the remaining URLs; the grid itself is
                // only rebuilt when evidenceUploadedLiveData reports true.
                override fun onPicDelete(data: UploadVoucherPicType) {
                    selectedImages.remove(data)
                    payViewModel.uploadEvidence(
                        orderId ?: "",
                        UserSessionStore.getMerchantid() ?: "",
                        ArrayList(selectedImages.map { it.url })
                    )
                }


                // Opens the tapped image full screen, passing the view along with the URL.
                override fun onPicPreview(url: String, view: View) {
                    YbmPhotoViewActivity.launch(
                        this@PayResultActivity,
                        url,
                        view
                    )
                }
            })
        }
    }

    /**
     * Set back to 1 by pull-to-refresh and incremented before each load-more request;
     * loadRecommendGoods sends it as the page number.
     */
    private var pageNum = 1
    private val pageSize = 10

    /**
     * Requests the three permissions through PermissionChecker and passes the granted flag to
     * onPermissionResult, which either opens the picker or shows a toast.
     */
    @SuppressLint("CheckResult")
    internal fun requestStoragePermission(bean: SelectFileBean) {
        PermissionChecker(this)
            .requestPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
            .subscribe(
                { result -> onPermissionResult(bean, result) },
                { }
            )
    }

    private fun onPermissionResult(selectFileBean: SelectFileBean, granted: Boolean) {
        // Granted opens the picture selector with the given bean; refused shows a long toast that
        // points the user to the system settings.
        if (granted) {
            openPictureSelector(selectFileBean)
        } else {
            Toast.makeText(mySelf, "您没有授权该权限，请在设置中打开授权", Toast.LENGTH_LONG).show()
        }
    }

    private fun openPictureSelector(bean: SelectFileBean?) {

        bean ?: return

        // Types 1, 2 and 3 map to PictureSelector's video, image and audio mime types; any other
        // value is passed to openGallery unchanged.
        val type = when (bean.fileType) {
            1 -> PictureMimeType.ofVideo()
            2 -> PictureMimeType.ofImage()
            3 -> PictureMimeType.ofAudio()
            else -> bean.fileType
        }

        // onActivityResult only handles CHOOSE_REQUEST. Keep the code passed here and that check
        // equal.
        PictureSelector.create(mySelf)
            .openGallery(type)
            .maxSelectNum(bean.count)
            .minSelectNum(1)
            .imageSpanCount(4)
            .filterMaxFileSize(20L)
            .isCompress(true)
            .isCamera(true)
            .setCameraVideoFormat("video/mp4")
            .isGif(false)
            .selectionMode(PictureConfig.MULTIPLE)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * Shows a dialog that cannot be cancelled by back or by an outside touch and has a single
     * confirm button, so the handler passed in is the only way to close it; initData's handler
     * just dismisses.
     */
    private fun showReceiptNotice(d: CommonDialog2.SimpleDialogListener) {
        CommonDialog2(this)
            .setTitle("提示")
            .setMessage("商品签收时如发现商品少发、错发、包装破损、商品与APP商品图片不符等问题，请第一时间与我们取得联系")
            .setCancelable(false)
            .addPositiveButton("确定", d)
            .setCanceledOnTouchOutside2(false)
            .show()
    }

    /**
     * Extras are read first because the adapters, the pay result request and the card check all
     * use them; observers are registered before the loads that feed them start.
     */
    override fun initData() {
        super.initData()
        payWay = intent.getStringExtra("payway")
        orderId = intent.getStringExtra("orderId")
        orderNo = intent.getStringExtra("orderNo")

        setTitle("订单提交成功")
        // The feedback icon in the title bar reopens the receipt notice dialog.
        setRigthImg({
            showReceiptNotice { dialog, _ ->
                dialog.dismiss()
            }
        }, R.drawable.icon_home_feedback)

        // header
        headerAdapter = ResultHeaderAdapter(R.layout.item_payresult_header_layout, payResults)

        // coupons
        couponTitles.add("更多福利券")
        // Both title rows share one layout; TitleAdapter shows the recommend image instead of text
        // for the guess title, so the strings also choose the look.
        couponTitleAdapter = TitleAdapter(R.layout.item_payresult_title_layout, couponTitles)
        couponAdapter = CouponAdapter(couponList)

        // booth
        hotAdapter = HotAdapter(R.layout.item_payresult_hot_layout, boothList)

        // find same goods
        guessTitles.add("猜你喜欢")
        guessTitleAdapter = TitleAdapter(R.layout.item_payresult_title_layout, guessTitles)
        findSameGoodsAdapter = FindSameGoodsAdapter(goodsList, this)

        // This order is the on-screen order and is what isGoodsPosition walks to find where the
        // goods grid starts.
        val adapterList = arrayOf(
            headerAdapter,
            cashbackAdapter,
            couponTitleAdapter,
            couponAdapter,
            hotAdapter,
            guessTitleAdapter,
            findSameGoodsAdapter
        )
        concatAdapter = ConcatAdapter(adapterList.filterNotNull())

        // Two columns: goods rows take one span each and every other row takes both, so only the
        // goods render as a grid.
        val gridLayout = GridLayoutManager(this, 2)
        gridLayout.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {

                return if (isGoodsPosition(position)) {
                    1
                } else {
                    2
                }
            }
        }

        vBinding.recyclerView.adapter = concatAdapter
        vBinding.recyclerView.layoutManager = gridLayout

        // Pull-to-refresh restarts at page 1; the searchResult observer sees the refreshing state
        // and replaces the goods list instead of appending.
        vBinding.refreshLayout.setOnRefreshListener {
            pageNum = 1
            loadRecommendGoods()
        }
        vBinding.refreshLayout.setOnLoadMoreListener {
            pageNum++
            loadRecommendGoods()
        }

        // Confirmation is sent only when the intent carried an order number.
        orderNo?.let { payViewModel.confirmOrder(it, UserSessionStore.getMerchantid()) }

        // A null result clears the backing list; a real one gets any stashed button, is shown,
        // updates orderNo and only then triggers the welfare loads, which read that updated
        // orderNo.
        payViewModel.payResult.observe(this) {
            payResults.clear()
            if (it != null) {
                buttonBean?.let { bean ->
                    it.buttonBean = bean
                }
                payResults.add(it)
                headerAdapter?.notifyDataSetChanged()
                orderNo = it.payCode?.orderNo
                loadWelfareByPayWay()
            }
        }

        // Failed responses and null data change nothing; an empty activity list removes the
        // cashback section for good, while the button fields are applied whether or not the list
        // is empty.
        payViewModel.rebateDetailLiveData.observe(this) {  // 现金返
            if (it.isSuccess && it.data != null) {
                if (it.data!!.actResultList != null && it.data!!.actResultList!!.isNotEmpty()) {
                    cashbackList.clear()
                    cashbackList.add(it.data!!)
                    cashbackAdapter.notifyDataSetChanged()
                    trackExposureSubModuleCashback()
                } else {
                    concatAdapter.removeAdapter(cashbackAdapter)
                }
                // If the header is already showing, its button is updated in place; otherwise it
                // is stashed in buttonBean for the pay result observer to pick up.
                if (payResults.isNotEmpty()) {
                    payResults[0].buttonBean = PayResultButtonBean(it.data!!.buttonType, it.data!!.buttonMsg)
                    headerAdapter?.notifyDataSetChanged()
                } else {
                    buttonBean = PayResultButtonBean(it.data!!.buttonType, it.data!!.buttonMsg)
                }
            }

        }

        // Load-more was switched off by loadRecommendGoods, so it is switched back on here for
        // every response, including null ones.
        payViewModel.searchResult.observe(this) {
            vBinding.refreshLayout.setEnableLoadMore(true)
            // A response during a refresh resets exposure tracking, scmId and the goods list so
            // the new first page replaces the old pages.
            if (vBinding.refreshLayout.isRefreshing) {
                findSameGoodsAdapter?.resetExposure()
                vBinding.refreshLayout.finishRefresh()
                scmId = ""
                goodsList.clear()
            }

            if (vBinding.refreshLayout.isLoading) {
                vBinding.refreshLayout.finishLoadMore()
            }
            // isEnd and an empty page both end paging through finishLoadMoreWithNoMoreData.
            if (it?.isEnd == true) {
                vBinding.refreshLayout.finishLoadMoreWithNoMoreData()
            }

            if (it != null) {
                it.dataList?.let { data ->
                    if (data.isNotEmpty()) {
                        // New goods are appended and then the discount price lookup runs over the
                        // whole goodsList, not just the new page.
                        AdapterUtils.markResponseTime(data)
                        AdapterUtils.syncOrderFreeShippingTags(data)
                        scmId = it.scmId
                        goodsList.addAll(data)
                        addGoodsReportParams(it)
                        AdapterUtils.getAfterDiscountPrice(goodsList, findSameGoodsAdapter!!, true)
                    } else {
                        vBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                }
                // Flow ids come from the first non-null response only; later pages and refreshes
                // keep them.
                if (!flowReported) {
                    flowReported = true
                    mFlowData.sId = it.sid
                    mFlowData.spId = it.spId
                    mFlowData.spType = it.spType
                    mFlowData.trackCommodityList()
                    findSameGoodsAdapter?.submitFlowData(mFlowData)
                }

                findSameGoodsAdapter?.notifyDataSetChanged()
            }
        }

        // An empty list removes the voucher title and list; a null response or null list leaves
        // both sections as they are, and a non-empty list replaces the vouchers.
        payViewModel.rebateVoucher.observe(this) {
            if (it?.list?.size == 0) { // 没有返利券不加载
                couponTitleAdapter?.let { title -> concatAdapter.removeAdapter(title) }
                couponAdapter?.let { coupon -> concatAdapter.removeAdapter(coupon) }
                return@observe
            }
            it?.list?.let { datas ->
                couponList.clear()
                couponList.addAll(datas)
                couponAdapter?.notifyDataSetChanged()
            }
        }

        // The booth section shows at most one booth, replaced on each non-null response.
        payViewModel.boothData.observe(this) {
            it?.let {
                boothList.clear()
                boothList.add(it)
                hotAdapter?.notifyDataSetChanged()
            }
        }

        // On true the grid is rebuilt from selectedImages, so it shows exactly the URLs that were
        // just submitted; any other value only logs.
        payViewModel.evidenceUploadedLiveData.observe(this) {
            if (it == true) {
                imageAdapter.setItems(ArrayList(selectedImages.map { image ->
                    UploadVoucherType(picType = image)
                }))
            }
            Logger.info("上传电汇凭证: $it  ")
        }

        payViewModel.loadPayResult(getPayResultParams().paramsMap)

        // Cashback detail is requested with the intent's order number, before a pay result can
        // replace it; for "tran" the cashback section is removed instead.
        if (payWay != "tran") { // 普通现金返
            payViewModel.loadRebateDetail(orderNo ?: "")
        } else {
            concatAdapter.removeAdapter(cashbackAdapter)
        }

        loadRecommendGoods()
        // Dismisses the progress shown by CouponAdapter.requestReceiveCoupon once the grab
        // response arrives.
        payViewModel.openRedEnvelopLiveData.observe(this@PayResultActivity) {
            dismissProgress()
        }

        // When the availability check posted by checkJdCardAvailable reports true, a dialog offers
        // to open the pay settings page or to postpone; false shows nothing.
        payViewModel.jdCardAvailableLiveData.observe(this) {
            if (!it) {
                return@observe
            }

            CommonDialog2(this)
                .setMessage("支付时可通过验证指纹快速完成支付")
                .addNegativeButton("稍后再说", null)
                .addPositiveButton("立即开通") { _, _ ->
                    RoutersUtils.open("ybmpage://paysetting")
                }
                .show()
        }
        payWay?.let {
            payViewModel.checkJdCardAvailable(it)
        }
    }

    /**
     * Builds the pay result request from the pay way, order id, order number and merchant id, with
     * showdialog fixed to "1".
     */
    private fun getPayResultParams(): RequestParams =
        RequestParams.newBuilder()
            .url(ApiUrls.payResultUrl)
            .addParam("paycode", payWay)
            .addParam("orderId", orderId)
            .addParam("showdialog", "1")
            .addParam("merchantId", merchant_id)
            .addParam("orderNo", orderNo)
            .build()

    /**
     * 加载推荐商品
     */
    private fun loadRecommendGoods() {

        // Sends the fixed scene value, the current page number and a page size of "20".
        val params = mutableMapOf(
            "recommendScene" to "7",
            "pageNum" to pageNum.toString(),
            "pageSize" to "20"
        )
        // scmId accompanies only pages after the first, tying them to the list the first page
        // started.
        if (pageNum > 1) {
            params.put("scmId", scmId)
        }
        // Load-more stays off until the searchResult observer handles this response, which keeps a
        // second page request from starting while one is pending.
        vBinding.refreshLayout.setEnableLoadMore(false)
        payViewModel.loadSearchResult(params)

    }

    /**
     * 加载返利券
     */
    private fun loadOrderTransfer() {
        // Does nothing without an order number; otherwise requests rebate vouchers for the current
        // order and merchant, handled by the rebateVoucher observer.
        orderNo?.let {
            val requestParams = RequestParams()
            requestParams.putEncodedParam("orderNo", it)
            requestParams.putEncodedParam("merchantId", UserSessionStore.getMerchantid())
            payViewModel.loadRebateVoucher(requestParams.paramsMap)
        }
    }

    // Online payments load vouchers and booth data; other pay ways hide those sections
    private fun loadWelfareByPayWay() {
        // These are the same seven codes getPageName treats as online; for any other pay way the
        // voucher and booth sections are removed, so a later voucher or booth response has no
        // visible section.
        if (payWay == "weixin" || payWay == "weixin_applets" || payWay == "unionpay" || payWay == "cloudunionpay"
            || payWay == "alipay" || payWay == "alipay_applets" || payWay == "gfbaitiao") {
            loadOrderTransfer()
            loadRebateInfo()
        } else {
            couponTitleAdapter?.let { title -> concatAdapter.removeAdapter(title) }
            couponAdapter?.let { coupon -> concatAdapter.removeAdapter(coupon) }
            hotAdapter?.let { booth -> concatAdapter.removeAdapter(booth) }
        }
    }

    /**
     * Uploads paths one at a time from the end of the list by calling itself from the success
     * callback; with [a, b, c] it uploads c, then b, then a, and after a succeeds the list is
     * empty, so progress is dismissed and every collected URL is sent with uploadEvidence. An
     * empty list on entry clears selectedImages and uploadPaths.
     */
    fun uploadCircle(pathList: ArrayList<String>) {
        if (pathList.isEmpty()) {
            selectedImages.clear()
            uploadPaths.clear()
            return
        }
        val path = pathList.removeLast()
        val file = File(path)
        // A missing file stops the batch with a toast; the paths not yet taken stay in the list.
        if (!file.exists()) {
            ToastUtils.showShort("上传文件不存在")
            dismissProgress()
            return
        }
        val params = RequestParams()
        // merchantId is added only when the session has one; the file goes under the "file" key.
        if (!TextUtils.isEmpty(UserSessionStore.getMerchantid())) {
            params.putEncodedParam("merchantId", UserSessionStore.getMerchantid())
        }
        params.putFile("file", file)
        HttpClient.getInstance().postWithUrl(ApiUrls.uploadFileUrl, params, object : BaseResponse<List<String>>() {
            override fun onSuccess(s: String?, body: BaseBean<List<String>>?, bean: List<String>?) {
                // Only the first returned URL is kept; an empty or null list dismisses progress
                // and stops the batch.
                if (bean?.isNotEmpty() == true) {
                    selectedImages.add(
                        UploadVoucherPicType(bean[0])
                    )
                    if (pathList.size > 0) {
                        uploadCircle(pathList)
                    } else {
                        dismissProgress()
                        payViewModel.uploadEvidence(
                            orderId ?: "",
                            UserSessionStore.getMerchantid() ?: "",
                            ArrayList(selectedImages.map { it.url })
                        )
                    }
                    Logger.info("单张上传成功  $path - ${bean[0]}")
                } else {
                    dismissProgress()
                }

            }

            // A failed upload dismisses progress and stops the batch, keeping the URLs already
            // uploaded in selectedImages.
            override fun onFailure(error: NetError) {
                dismissProgress()
                Logger.info("单张上传失败  $path")
            }
        })
    }

    /**
     * The view fields are reassigned on every bind so that setOnlineButtons and setTransferInfo,
     * which read them, act on the row being bound; they must run after those assignments in
     * convertItem.
     */
    inner class ResultHeaderAdapter(layoutResId: Int, data: MutableList<PayResultBean>?) : YBMBaseAdapter<PayResultBean>(layoutResId, data) {

        private var btnAction: RoundTextView? = null
        private var tvAllOrder: TextView? = null
        private var llTransfer: LinearLayout? = null
        private var tvTransferTips: TextView? = null
        private var tvCopyContent: TextView? = null
        private var tvCompanyDesc: TextView? = null
        private var tvBankNameDesc: TextView? = null
        private var tvBankAccountDesc: TextView? = null
        private var tvExplainOne: TextView? = null
        private var tvExplainTwo: TextView? = null
        private var tvExplainThree: TextView? = null
        private var tvExplainZero: TextView? = null

        override fun convertItem(ybmBaseHolder: YBMBaseHolder, bean: PayResultBean) {
            val tvTitle = ybmBaseHolder.getView<TextView>(R.id.tv_pay_state)
            val llKefu = ybmBaseHolder.getView<ConstraintLayout>(R.id.ll_kefu)
            val tvCopy = ybmBaseHolder.getView<TextView>(R.id.tv_copy)
            val llButton = ybmBaseHolder.getView<LinearLayout>(R.id.ll_button)
            val llAccount = ybmBaseHolder.getView<LinearLayout>(R.id.ll_account)
            val clThirdCompanyKefu = ybmBaseHolder.getView<ConstraintLayout>(R.id.cl_third_company_kefu)
            val clPopKefuAll = ybmBaseHolder.getView<ConstraintLayout>(R.id.cl_pop_kefu_all)
            val clPopKefu = ybmBaseHolder.getView<ConstraintLayout>(R.id.cl_pop_kefu)
            val clKefu = ybmBaseHolder.getView<ConstraintLayout>(R.id.cl_kefu)
            val tvUpload = ybmBaseHolder.getView<TextView>(R.id.tv_upload)
            val rvUpload = ybmBaseHolder.getView<RecyclerView>(R.id.rv_upload)
            val clNormalPayHeader = ybmBaseHolder.getView<ConstraintLayout>(R.id.cl_normal_pay_header)
            val clOfflinePayHeader = ybmBaseHolder.getView<ConstraintLayout>(R.id.cl_offline_pay_header)
            val tvOfflineTitle = ybmBaseHolder.getView<TextView>(R.id.tv_offline_title)
            val tvOfflineAmount = ybmBaseHolder.getView<TextView>(R.id.tv_offline_amount)
            val tvOfflineOrder = ybmBaseHolder.getView<TextView>(R.id.tv_offline_order)
            val tvOfflineHome = ybmBaseHolder.getView<TextView>(R.id.tv_offline_home)
            btnAction = ybmBaseHolder.getView<RoundTextView>(R.id.btn_action)
            tvAllOrder = ybmBaseHolder.getView<TextView>(R.id.tv_all_order)
            llTransfer = ybmBaseHolder.getView<LinearLayout>(R.id.ll_transfer)
            tvTransferTips = ybmBaseHolder.getView<TextView>(R.id.tv_transfer_tips)
            tvCopyContent = ybmBaseHolder.getView<TextView>(R.id.tv_copy_content)
            tvCompanyDesc = ybmBaseHolder.getView<TextView>(R.id.tv_company_content_nr)
            tvBankNameDesc = ybmBaseHolder.getView<TextView>(R.id.tv_back_content_nr)
            tvBankAccountDesc = ybmBaseHolder.getView<TextView>(R.id.tv_back_count_nr)
            tvExplainOne = ybmBaseHolder.getView<TextView>(R.id.tv_supply_tips_one)
            tvExplainTwo = ybmBaseHolder.getView<TextView>(R.id.tv_supply_tips_two)
            tvExplainThree = ybmBaseHolder.getView<TextView>(R.id.tv_supply_tips_three)
            tvExplainZero = ybmBaseHolder.getView<TextView>(R.id.tv_supply_tips_zero)
            val tvDiscountTips = ybmBaseHolder.getView<TextView>(R.id.tv_pay_discount_tips)
            val tvTipsContent = ybmBaseHolder.getView<TextView>(R.id.tv_tips_content)
            val llCopy = ybmBaseHolder.getView<LinearLayout>(R.id.ll_copy)

            setTitle(bean.title)
            // Joins the state name and the order amount; with stateName "Paid" and orderAmount
            // "100.00" this gives "Paid ¥100.00", and a missing payCode leaves "Paid ¥".
            tvTitle.text = "${bean.stateName} ¥${bean.payCode?.orderAmount ?: ""}"

            tvDiscountTips.visibility = if (bean.payDiscountTips.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            tvDiscountTips.text = bean.payDiscountTips

            tvTipsContent.visibility = if (bean.tips.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            tvTipsContent.text = bean.tips

            // Both phone-service areas call the service line; the two online-service areas request
            // an IM link with "0" for the pop service and "1" for the third-company service.
            llKefu?.setOnClickListener {
                RoutersUtils.callService(true)
            }
            clKefu?.setOnClickListener {
                RoutersUtils.callService(true)
            }
            clPopKefu?.setOnClickListener {
                sendOnLineService("0", bean)
            }
            clThirdCompanyKefu?.setOnClickListener {
                sendOnLineService("1", bean)
            }
            tvCopy?.setOnClickListener { _ ->
                BasePopup2().show(tvCopy)
            }
            llButton?.setOnClickListener {
                if (shopId != null) {
                    RoutersUtils.open("ybmpage://shopactivity/$shopId/showaccount")
                }
            }
            llAccount?.setOnClickListener {
                if (shopId != null) {
                    RoutersUtils.open("ybmpage://shopactivity/$shopId/showaccount")
                }
            }
            // The activity-level message view is shown when payCode carries a message; nothing
            // here hides it again.
            if (bean.payCode?.message != null) {
                vBinding.tvMessage.text = bean.payCode.message
                vBinding.tvMessage.visibility = View.VISIBLE
            }

            // The "tran" pay way gets the offline header, the voucher upload grid and the transfer
            // details; every other pay way gets the normal header and the online buttons.
            if (payWay == "tran") {  // 电汇
                clOfflinePayHeader.visibility = View.VISIBLE
                clNormalPayHeader.visibility = View.GONE
                llKefu.visibility = View.GONE

                tvOfflineTitle.text = bean.title ?: ""
                tvOfflineAmount.text = bean.payCode?.orderAmount?.let {
                    "应付金额 ¥$it"
                } ?: ""
                setOfflineButtons(bean, tvOfflineOrder, tvOfflineHome)

                // Transfer business orders show only the third-company service entry; other orders
                // show only the pop service entry.
                if (bean.isTelegraphicTransferBusiness == true) { // 电汇 凭证
                    clThirdCompanyKefu.visibility = View.VISIBLE
                    clPopKefuAll.visibility = View.GONE
                } else {
                    clThirdCompanyKefu.visibility = View.GONE
                    clPopKefuAll.visibility = View.VISIBLE
                }
                tvUpload.setOnClickListener {
                    YbmPhotoViewActivity.launch(this@PayResultActivity, R.drawable.telegraphic_upload, it)
                }
                // Three-column grid for the shared imageAdapter, set on each bind of this row.
                rvUpload.layoutManager = GridLayoutManager(this@PayResultActivity, 3)
                rvUpload.adapter = imageAdapter

                setTransferInfo(bean, llCopy)
            } else {
                llKefu.visibility = View.VISIBLE
                clThirdCompanyKefu.visibility = View.GONE
                clPopKefuAll.visibility = View.GONE
                clOfflinePayHeader.visibility = View.GONE
                clNormalPayHeader.visibility = View.VISIBLE
                llTransfer?.visibility = View.GONE

                setOnlineButtons(bean)
            }

            // Runs on every bind, so the dialog can show again whenever the header row is rebound.
            showBigWheel(bean)
        }

        /**
         * Both buttons finish the activity; the order button first opens payCode.actionRigth when
         * it is present.
         */
        fun setOfflineButtons(bean: PayResultBean?, orderView: View?, homeView: View?) {
            homeView?.setOnClickListener {
                RoutersUtils.open("ybmpage://main/0")
                finish()
            }
            orderView?.setOnClickListener {
                bean?.payCode?.actionRigth?.let { route ->
                    RoutersUtils.open(route)
                }
                finish()
            }
        }

        /**
         * Without a button from the rebate response the label is the default home text; button
         * types 2 and 3 open the consultant page and keep this screen open, while any other type
         * opens home and finishes.
         */
        fun setOnlineButtons(bean: PayResultBean) {
            btnAction?.text = bean.buttonBean?.buttonMsg ?: "返回首页"
            btnAction?.setOnClickListener { _ ->
                if (payWay != "tran") {
                    trackClickSubModuleOrder(2, "${btnAction?.text}")
                }
                if (bean.buttonBean?.buttonType == 2) {
                    RoutersUtils.open("ybmpage://myConsultant")
                } else if (bean.buttonBean?.buttonType == 3) {
                    RoutersUtils.open("ybmpage://myConsultant")
                } else {
                    RoutersUtils.open("ybmpage://main/0")
                    finish()
                }
            }
            tvAllOrder?.setOnClickListener {
                if (payWay != "tran") {
                    trackClickSubModuleOrder(1, "查看订单")
                }
                bean.payCode?.actionRigth?.let { route ->
                    RoutersUtils.open(route)
                }
                finish()
            }
        }

        /**
         * A transfer info with both msg and action shows a tappable HTML tip in place of the
         * account block; one without them shows the company, bank and account with a copy button;
         * no transfer info changes nothing.
         */
        fun setTransferInfo(bean: PayResultBean?, llCopy: View) {
            if (bean == null) {
                return
            }
            if (bean.transferInfo != null && !TextUtils.isEmpty(bean.transferInfo.msg) && !TextUtils.isEmpty(bean.transferInfo.action)) {
                llTransfer?.visibility = View.GONE
                tvTransferTips?.visibility = View.VISIBLE
                tvTransferTips?.text = Html.fromHtml(bean.transferInfo.msg)
                tvTransferTips?.setOnClickListener {
                    RoutersUtils.open(bean.transferInfo.action)
                }
            } else if (bean.transferInfo != null) {
                // trimIndent drops the shared leading indentation, so the copied text is three
                // unindented lines.
                val mCopyContent = """
                    公司名称：${bean.transferInfo.companyInfo}
                    开户银行：${bean.transferInfo.bankInfo}
                    银行账户：${bean.transferInfo.bankAccount}
                    """.trimIndent()
                llTransfer?.visibility = View.VISIBLE
                tvCopyContent?.text = mCopyContent
                tvCompanyDesc?.text = bean.transferInfo.companyInfo
                tvBankNameDesc?.text = bean.transferInfo.bankInfo
                tvBankAccountDesc?.text = bean.transferInfo.bankAccount
                tvExplainOne?.text = bean.transferInfo.explainOne
                tvExplainTwo?.text = bean.transferInfo.explainTwo
                tvExplainThree?.text = bean.transferInfo.explainThree
                // An empty explainZero falls back to the built-in reminder text.
                tvExplainZero?.text = if (!TextUtils.isEmpty(bean.transferInfo.explainZero)) bean.transferInfo.explainZero else
                    "请您在汇款时备注药帮忙订单编号，这将会很大程度上缩短我们的核款时间并能尽快为您安排发货。"
                llCopy.setOnClickListener {
                    val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cm.setPrimaryClip(ClipData.newPlainText("text", mCopyContent))
                    ToastUtils.showShort("复制成功")
                }
            }
        }

        /**
         * The dialog appears only when both the text and the URL are non-empty.
         */
        private fun showBigWheel(bean: PayResultBean) {
            if (!TextUtils.isEmpty(bean.bigWheelText) && !TextUtils.isEmpty(bean.bigWheelUrl)) {
                TextDialog.show(bean.bigWheelText, bean.bigWheelUrl)
            }
        }

        /**
         * Requests the IM link; only a successful body with a bean opens a page, built with orgId,
         * order number and company name for "1" and with the order number alone otherwise.
         */
        private fun sendOnLineService(isThirdCompany: String, payResultBean: PayResultBean?) {
            val requestParams = RequestParams()
            requestParams.putEncodedParam("isThirdCompany", isThirdCompany)
            HttpClient.getInstance().postWithUrl(
                ApiUrls.imPackUrl,
                requestParams,
                object : BaseResponse<ImPackUrlBean>() {
                    override fun onSuccess(
                        content: String,
                        body: BaseBean<ImPackUrlBean>?,
                        bean1: ImPackUrlBean?
                    ) {
                        if (body != null && body.isSuccess && bean1 != null) {
                            if (isThirdCompany == "1") {
                                RoutersUtils.open(
                                    RoutersUtils.buildPopMerchantH5Url(
                                        bean1.IM_PACK_URL,
                                        payResultBean?.orgId ?: "",
                                        payResultBean?.orderNo ?: "",
                                        payResultBean?.companyName ?: ""
                                    )
                                )
                            } else {
                                RoutersUtils.open(RoutersUtils.buildOrderH5Url(bean1.IM_PACK_URL, payResultBean?.orderNo ?: ""))
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * Renders section titles: the guess title hides the text view and shows the recommend image;
     * any other string is set as the title text.
     */
    inner class TitleAdapter(layoutResId: Int, data: MutableList<String>?) :
        YBMBaseAdapter<String>(layoutResId, data) {

        override fun convertItem(holder: YBMBaseHolder?, s: String?) {
            if (s == "猜你喜欢") {
                holder?.getView<TextView>(R.id.tv_title)?.visibility = View.GONE
                holder?.getView<ImageView>(R.id.iv_recommend)?.visibility = View.VISIBLE
            } else {
                holder?.getView<TextView>(R.id.tv_title)?.text = s
            }
        }
    }

    /**
     * Two layouts chosen by CouponInfoBean.itemType: type 1 is a voucher card with use and receive
     * buttons, type 2 is a red packet row with a grab button.
     */
    inner class CouponAdapter(data: MutableList<CouponInfoBean>?) : BaseMultiItemQuickAdapter<CouponInfoBean, YBMBaseHolder>(data) {

        /**
         * Keyed by adapter position, so each position sends one exposure event for the life of
         * this adapter, even if a reload puts a different coupon there.
         */
        private val exposedCouponIds = SparseArray<String>()

        init {
            addItemType(1, R.layout.item_payresult_coupon_layout)
            addItemType(2, R.layout.item_coupon_activity)
        }

        override fun convert(holder: YBMBaseHolder, bean: CouponInfoBean?) {
            bean ?: return
            when (bean.itemType) {
                1 -> {
                    holder.setGone(R.id.tv_select_coupon, false)
                    val tvCouponNumber: TextView = holder.getView(R.id.tv_coupon_number) as TextView
                    val tvCouponUnite: TextView = holder.getView(R.id.tv_coupon_unite) as TextView
                    val tvCouponName: TextView = holder.getView(R.id.tv_coupon_name) as TextView
                    val tvCouponTag: TextView = holder.getView(R.id.tv_coupon_tag) as TextView
                    val tvCouponInfo: TextView = holder.getView(R.id.tv_coupon_info) as TextView
                    val tvReceiveTime: TextView = holder.getView(R.id.tv_receive_time) as TextView
                    val tvValiditydate: TextView = holder.getView(R.id.tv_validitydate) as TextView
                    val tvTitle: TextView = holder.getView(R.id.tv_coupon_top_title) as TextView
                    holder.getView<TextView>(R.id.tv_can_use_rule)

                    setCouponTagByType(mContext, bean.voucherType, bean.templateName, bean.voucherTypeDesc, tvCouponTag)

                    tvCouponName.text = bean.voucherTitle
                    // voucherState 1 shows the discount with one decimal place; any other state
                    // shows the voucher amount as an integer.
                    if (bean.voucherState == 1) {
                        tvCouponNumber.visibility = View.GONE
                        tvCouponUnite.visibility = View.VISIBLE
                        tvCouponInfo.text = CommonUtils.formatOneDecimal(bean.discount)
                    } else {
                        tvCouponNumber.visibility = View.VISIBLE
                        tvCouponUnite.visibility = View.GONE
                        tvCouponInfo.text = CommonUtils.formatInteger(bean.moneyInVoucher)
                    }
                    if (!bean.maxMoneyInVoucherDesc.isNullOrEmpty()) {
                        tvReceiveTime.visibility = View.VISIBLE
                        tvReceiveTime.text = bean.maxMoneyInVoucherDesc
                    } else {
                        tvReceiveTime.visibility = View.GONE
                    }
                    if (!bean.validDateToString.isNullOrEmpty() && !bean.expireDateToString.isNullOrEmpty()) {
                        tvValiditydate.text = bean.validDateToString + "-" + bean.expireDateToString
                    }

                    holder.setText(R.id.tv_vouchers_available, bean.minMoneyToEnableDesc)
                    tvTitle.visibility = View.GONE
                    val itemBottomFrameLayout: TextView = holder.getView(R.id.item_bottom_frame_layout) as RoundTextView
                    val tvReceiveTv: TextView = holder.getView(R.id.tv_receive_coupon) as TextView
                    // An empty appUrl is replaced with the available-goods route for the template
                    // and written back to the bean, so later taps reuse it.
                    itemBottomFrameLayout.setOnClickListener {
                        if (TextUtils.isEmpty(bean.appUrl)) {
                            bean.appUrl = "ybmpage://couponavailableactivity/" + bean.templateId + "/1"
                        }
                        RoutersUtils.open(bean.appUrl)
                        Logger.debug("snow ACTION_PAY_RESULT_COUPON_CLICK")
                        val map = JSONObject()
                        map.put("id", bean.templateId)
                        map.put("text", "立即使用")
                        map.put("link", bean.appUrl)
                        AppTracker.trackWithProps("pay_Coupon_Click", map)
                    }
                    tvReceiveTv.setOnClickListener {
                        // Receiving goes through the outer receiveCoupon with this row's position,
                        // which on success switches the row to the use button.
                        bean.templateId?.let { templateId -> receiveCoupon(templateId, holder.bindingAdapterPosition) }
                        Logger.debug("snow ACTION_PAY_RESULT_COUPON_CLICK")
                        val map = JSONObject()
                        map.put("id", bean.templateId)
                        map.put("text", "立即领取")
                        AppTracker.trackWithProps("pay_Coupon_Click", map)
                    }
                    // activityState 2 shows only the receive button, 3 only the use button; any
                    // other state hides both.
                    tvReceiveTv.visibility = if (bean.activityState == 2) View.VISIBLE else View.GONE
                    itemBottomFrameLayout.visibility = if (bean.activityState == 3) View.VISIBLE else View.GONE
                    if (exposedCouponIds[holder.bindingAdapterPosition] == null) { // 曝光
                        exposedCouponIds.put(holder.bindingAdapterPosition, bean.templateId)
                        Logger.debug("snow PAY_COUPON_EXPOSURE")
                        val map = JSONObject()
                        map.put("id", bean.templateId)
                        if (orderNo != null) {
                            map.put("orderNo", orderNo)
                        }
                        AppTracker.trackWithProps("pay_Coupon_Exposure", map)
                    }

                }
                // Shows the validity range when both dates are present, otherwise validDayStr.
                2 -> {
                    holder.setText(R.id.tv_coupon_subtitle, bean.templateName)
                    if (!TextUtils.isEmpty(bean.validDateToString) && !TextUtils.isEmpty(bean.expireDateToString)) {
                        holder.setText(R.id.tv_txt_coupon_date, bean.validDateToString + "-" + bean.expireDateToString)
                    } else {
                        holder.setText(R.id.tv_txt_coupon_date, bean.validDayStr)
                    }
                    // State 5 shows the sold-out text, 2 shows the grab button, 3 shows the
                    // original amount.
                    if (bean.activityState == 5) { // 抢光
                        holder.setText(R.id.tv_coupon_status, "已抢光")
                        holder.setVisible(R.id.tv_coupon_status, true)
                        holder.setVisible(R.id.iv_coupon_grab, false)
                    } else if (bean.activityState == 2) {
                        holder.setVisible(R.id.tv_coupon_status, false)
                        holder.setVisible(R.id.iv_coupon_grab, true)
                        holder.getView<TextView>(R.id.iv_coupon_grab).setOnClickListener { onGrabClick(bean, holder) }
                    } else if (bean.activityState == 3) { // 不展示按钮
                        // The currency sign is sized at 12dp through an AbsoluteSizeSpan over its
                        // single character, followed by the amount as formatted by
                        // CommonUtils.formatPriceString and StringUtil.trimTrailingZeros.
                        val ssb = SpannableStringBuilder("￥")
                        ssb.setSpan(AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        holder.setText(R.id.tv_coupon_status, ssb.append(StringUtil.trimTrailingZeros(CommonUtils.formatPriceString(bean.redPacketOriginMoney))))
                        holder.setVisible(R.id.tv_coupon_status, true)
                        holder.setVisible(R.id.iv_coupon_grab, false)
                    }
                }
            }
        }

        /**
         * Tracks the click with the activity and red packet ids, then asks to open the red packet
         * with the template id, marketing id and current order number, using an empty string for
         * each missing value.
         */
        private fun onGrabClick(
            bean: CouponInfoBean,
            holder: YBMBaseHolder
        ) {
            val pairs: MutableMap<String, String> = mutableMapOf(
                "activity_id" to (bean.marketingId ?: ""),
                "redpacket_id" to (bean.templateId ?: ""),
            )
            AppTracker.trackMapEvent("action_payPopupFloor_Click", HashMap(pairs))

            val params: MutableMap<String, String> = mutableMapOf()
            params.put("redPacketTemplateId", bean.templateId ?: "")
            params.put("marketingId", bean.marketingId ?: "")
            params.put("orderNo", orderNo ?: "")

            requestReceiveCoupon(params, holder.bindingAdapterPosition)
        }

        /**
         * Shows progress before the request; the openRedEnvelopLiveData observer in initData
         * dismisses it.
         */
        private fun requestReceiveCoupon(map: Map<String, String>, position: Int) {
            showProgress()
            payViewModel.openRedEnvelope(map, position)
        }
    }

    /**
     * position indexes couponList directly, because couponList is this adapter's data; a
     * successful response sets activityState to 3 and rebinds that row, which hides the receive
     * button and shows the use button.
     */
    private fun receiveCoupon(templateId: String, position: Int) {
        val params = RequestParams()
        params.setUrl(ApiUrls.receiveVoucherAltUrl)
        params.putEncodedParam("merchantId", UserSessionStore.getMerchantid())
        params.putEncodedParam("voucherTemplateId", templateId)
        HttpClient.getInstance().post(params, object : BaseResponse<BaseBean<*>>() {
            override fun onSuccess(s: String?, body: BaseBean<BaseBean<*>>?, any: BaseBean<*>?) {
                if (body != null && body.isSuccess) {
                    couponList[position]?.activityState = 3
                    couponAdapter?.notifyItemChanged(position)
                }
            }

            override fun onFailure(error: NetError) {
                super.onFailure(error)
            }
        })
    }

    /**
     * Requests booth data with a fixed scene type; the boothData observer fills the hot section.
     */
    private fun loadRebateInfo() {
        val requestParams = RequestParams()
        requestParams.putEncodedParam("sceneType", "6")
        payViewModel.loadBoothData(requestParams.paramsMap)
    }

    /**
     * Shows one booth as either a banner or a streamer and sends one exposure event per adapter
     * position.
     */
    inner class HotAdapter(layoutResId: Int, data: List<BoothData>?) : YBMBaseAdapter<BoothData>(layoutResId, data) {
        private val exposedBannerIds = SparseArray<String>()
        override fun convertItem(baseViewHolder: YBMBaseHolder, data: BoothData?) {
            val bannerView = baseViewHolder.getView<HomeSteadyBannerView>(R.id.banner_view)
            val streamerView = baseViewHolder.getView<HomeSteadyStreamerView>(R.id.streamer_view)
            val boothDetail = data?.detail
            // With neither a banner nor a streamer both views are hidden and no exposure is sent.
            if (boothDetail?.bannerDto == null && boothDetail?.steamerDto == null) {
                bannerView?.visibility = View.GONE
                streamerView?.visibility = View.GONE
                return
            }
            // Type 1 shows the banner and type 2 the streamer, which is flagged as a hot zone and
            // reports clicks through streamerAnalysisCallback; a missing dto returns before the
            // exposure event.
            if (boothDetail != null && boothDetail.type == 1) {
                streamerView?.visibility = View.GONE
                bannerView?.visibility = View.VISIBLE
                val bannerDto = boothDetail.bannerDto ?: return
                bannerView?.setData(bannerDto.imageDtos)
            } else if (boothDetail != null && boothDetail.type == 2) {
                boothDetail.steamerDto?.isHotZone = true
                bannerView?.visibility = View.GONE
                streamerView?.visibility = View.VISIBLE
                val steamerDto = boothDetail.steamerDto ?: return
                streamerView?.setStreamer(steamerDto)
                streamerView?.setAnalysisCallback(::streamerAnalysisCallback)
            }
            if (exposedBannerIds[baseViewHolder.bindingAdapterPosition] == null) { // 曝光
                Logger.debug("snow PAY_IMAGE_EXPOSURE")
                exposedBannerIds.put(baseViewHolder.bindingAdapterPosition, "pay_Image_Exposure")
                AppTracker.trackEvent("pay_Image_Exposure")
            }
        }

        /**
         * Sends a click event with the tapped text and link.
         */
        fun streamerAnalysisCallback(action: String, text: String) {
            Logger.debug("snow ACTION_PAY_RESULT_STREAMER_CLICK")
            val map = JSONObject()
            map.put("text", text)
            map.put("link", action)
            AppTracker.trackWithProps("pay_Image_Click", map)
        }
    }

    /**
     * Backed by the activity's cashbackList, so the rebate observer drives it by filling that
     * list; each bind wires the cashback view's click tracking before setting its data.
     */
    inner class ResultCashbackAdapter : YBMBaseAdapter<PaymentConsumeRebateDetailBean>(R.layout.item_pay_result_cashback, cashbackList) {
        override fun convertItem(baseViewHolder: YBMBaseHolder, t: PaymentConsumeRebateDetailBean) {
            val cashbackView = baseViewHolder.itemView.findViewById<PaymentResultCashbackView>(R.id.pay_result_cashback)
            cashbackView.mTrackClickListener = {
                trackClickSubModuleCashback()
            }
            cashbackView.setData(t)
        }
    }

    /**
     * Sums the item counts of the adapters ahead of the goods adapter; with a 1-row header,
     * cashback removed, 1 coupon title, 2 coupons, 1 booth and 1 guess title the goods start at 6,
     * so with 20 goods positions 6 to 25 take one span.
     */
    private fun isGoodsPosition(position: Int): Boolean {
        // 商品适配器的数量为0, 说明不显示商品
        if (findSameGoodsAdapter?.itemCount == 0) {
            return false
        } else {
            val adapters = concatAdapter.adapters
            var start = 0
            for (ada in adapters) {
                if (ada == findSameGoodsAdapter) {
                    break
                }
                start += ada.itemCount
            }
            return position >= start && position < start + (findSameGoodsAdapter?.itemCount ?: 0)
        }
    }

    /**
     * The selected files are queued in uploadPaths and uploaded one by one from there.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful CHOOSE_REQUEST result from the picture selector is handled.
        if (resultCode == android.app.Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            val result = PictureSelector.obtainMultipleResult(data)
            if (result.isNullOrEmpty()) {
                ToastUtils.showShort("未找到图片")
                return
            }
            // The compressed path is used when present, otherwise the original path.
            result.forEach {
                if (!it.compressPath.isNullOrEmpty()) {
                    uploadPaths.add(it.compressPath ?: "")
                } else {
                    uploadPaths.add(it.path ?: "")
                }
            }
            // Progress stays up until uploadCircle finishes or stops the batch.
            showProgress()
            uploadCircle(uploadPaths)
        }
    }
}
