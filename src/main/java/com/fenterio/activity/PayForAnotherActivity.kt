/*
 * Shows the result page for an order that someone else will pay for, with a share action and a
 * paged two-column list of recommended goods. initData builds the adapter over dataList, attaches
 * it to the grid, subscribes to the view model's searchResult, then asks for page 1. Each result
 * goes to handleRecommendResult, which appends rows, keeps scmId and reachedEnd up to date and
 * tells the adapter whether more can load. Load-more bumps pageNum and requests again. The share
 * button posts merchantId and orderNo, then opens a channel dialog whose chosen channelType
 * decides how the share is sent.
 */
package com.fenterio.activity

import android.graphics.BitmapFactory
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import butterknife.OnClick
import com.github.mzule.activityrouter.annotation.Router
import com.calvaria.app.bean.NetError
import com.valrifen.R
import com.valrifen.adapter.FindSameGoodsAdapter
import com.valrifen.bean.BaseBean
import com.valrifen.bean.PayForAnotherBean
import com.valrifen.bean.RowsBean
import com.valrifen.bean.SearchResultOPBean
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.common.util.Abase
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.AdapterUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.ShareImageRenderer
import com.valrifen.utils.ShareUtils
import com.valrifen.utils.UserUtils
import com.valrifen.utils.YbmCommand
import app.common.support.TaskExecutor
import app.net.HttpClient
import app.constant.ApiUrls
import app.order.PayChannelDialog
import cart.PaymentViewModel
import kotlinx.android.synthetic.main.activity_pay_for_another.*

@Router("payforanother", "payforanother/:orderNo")
class PayForAnotherActivity : PayForAnotherAnalysisActivity() {

    private var adapter: FindSameGoodsAdapter? = null
    // 1-based page index; loadNextPage increments it before each further request, and nothing in
    // this class resets it.
    private var pageNum = 1
    private var pageSize = 20
    // scmId from the latest non-empty page; requestRecommend sends it only for pages after the
    // first.
    private var scmId = ""
    // Set once a response reports isEnd or returns no rows; after that loadNextPage only calls
    // loadMoreEnd and sends no request.
    private var reachedEnd = false
    // Handed to the adapter in initData; each page's rows are appended here before
    // notifyDataSetChanged is called.
    private var dataList: MutableList<RowsBean> = ArrayList()

    private val viewModel: PaymentViewModel by viewModels()
    // Filled from the "orderNo" intent extra in initData, empty when the extra is absent; it is
    // read only when the share button is tapped.
    var orderNo: String = ""

    //分享
    private fun getShareCount2(view: View) {
        // Posts merchantId and orderNo to the share-link endpoint; a usable channel list opens a
        // PayChannelDialog anchored at the tapped view.
        val merchantId = UserUtils.getMerchantId()
        val orderNo = orderNo
        val params = RequestParams()
        params.putEncodedParam("merchantId", merchantId)
        params.putEncodedParam("orderNo", orderNo)
        HttpClient.getInstance().post(
            ApiUrls.getPaymentShareUrlListUrl,
            params,
            object : BaseResponse<List<PayForAnotherBean>>() {
                override fun onSuccess(
                    s: String?,
                    bean: BaseBean<List<PayForAnotherBean>>?,
                    list: List<PayForAnotherBean>?
                ) {
                    super.onSuccess(s, bean, list)
                    list.toString()
                    // An unsuccessful response or a null list ends here with no message; only
                    // onFailure shows the retry toast.
                    if (bean == null || !bean.isSuccess || list == null) return
                    PayChannelDialog(
                        list,
                        object : PayChannelDialog.ChannelSelectListener {
                            override fun onChannelSelected(bean: PayForAnotherBean) {
                                // Card content for the rendered share image; only channel 1 uses
                                // it.
                                val payAnotherShareData = ShareImageRenderer.ShareInfo()
                                payAnotherShareData.shopName = bean.shopName
                                payAnotherShareData.price = bean.payAmountDesc
                                payAnotherShareData.subtitle = bean.createTimeDesc
                                // channelType 1 renders an image and goes to shareWithBitmap, 2
                                // goes to shareLink, and 3 copies shareUrl and shows a toast; any
                                // other value does nothing. Cases 1 and 2 are handed to
                                // TaskExecutor rather than run inline.
                                when (bean.channelType) {
                                    1 -> {
                                        TaskExecutor.getInstance()
                                            .execute {
                                                shareWithBitmap(
                                                    this@PayForAnotherActivity,
                                                    payAnotherShareData,
                                                    bean
                                                )
                                            }
                                    }
                                    2 -> {
                                        TaskExecutor.getInstance()
                                            .execute { shareLink(this@PayForAnotherActivity, bean) }
                                    }
                                    3 -> {
                                        YbmCommand.copyToClipboard(bean.shareUrl)
                                        ToastUtils.showShort(getString(R.string.ybm_activity_copy_link_sucess))
                                    }
                                }
                            }
                        }).showPopup(view)
                }

                override fun onFailure(error: NetError) {
                    ToastUtils.showShort("获取订单支付链接失败，请重试")
                }
            })
    }

    private fun shareWithBitmap(
        activity: PayForAnotherActivity, payAnotherShareData: ShareImageRenderer.ShareInfo,
        bean: PayForAnotherBean
    ) {

        // If rendering the share card throws, the bundled default drawable is decoded instead, so
        // the share still gets a thumbnail.
        val bitmap = try {
            ShareImageRenderer.create(
                activity.applicationContext,
                payAnotherShareData,
            )
        } catch (e: Exception) {
            BitmapFactory.decodeResource(Abase.getResources(), R.drawable.ap_share_iv_default)
        }

        // isMiniProg == 1 picks the mini program share, which also needs path and appId; any other
        // value uses the web page share with the same bitmap.
        if (bean.isMiniProg == 1) {
            ShareUtils.shareMiniProgram(
                bean.title,
                bean.shareUrl,
                bean.path,
                bean.appId,
                bean.desc,
                bitmap,
                false
            )
        } else {
            ShareUtils.shareWebPageToWeChat(
                bean.title,
                bean.shareUrl,
                bean.desc,
                bitmap
            )
        }
    }

    /**
     * 分享链接
     */
    private fun shareLink(activity: PayForAnotherActivity, bean: PayForAnotherBean) {
        // Exceptions from the link share are only printed, so a failed share ends without any
        // message to the user.
        try {
            ShareUtils.shareLinkToAlipay(
                activity.applicationContext, bean.title, bean.shareUrl,
                bean.desc, bean.imageUrl
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun handleRecommendResult(activity: PayForAnotherActivity, data: SearchResultOPBean?) {
        // isEnd true marks the list finished even when rows arrive with it. Example: a page of 5
        // rows with isEnd true appends the 5 rows, then calls loadMoreEnd.
        if (data?.isEnd == true) {
            activity.reachedEnd = true
        }
        // Requires a non-null result. It tags the rows with report fields and stores scmId as an
        // extension before any row reaches the list.
        activity.addGoodsReportParams(data!!)

        val rows = data.dataList!!
        // A non-empty page gets response-time marks and free-shipping tags, updates scmId for the
        // next request and is appended. After-discount prices are then fetched over the whole
        // accumulated list. An empty page counts as the end.
        if (rows.isNotEmpty()) {
            AdapterUtils.markResponseTime(rows)
            AdapterUtils.syncOrderFreeShippingTags(rows)
            activity.scmId = data.scmId
            activity.dataList.addAll(rows)
            AdapterUtils.getAfterDiscountPrice(
                activity.dataList,
                activity.adapter!!, true
            )
        } else {
            activity.reachedEnd = true
        }
        // Refresh after either branch, then settle the footer: loadMoreEnd when finished,
        // otherwise loadMoreComplete so the next scroll can trigger again.
        activity.adapter?.notifyDataSetChanged()
        if (activity.reachedEnd) {
            activity.adapter?.loadMoreEnd()
        } else {
            activity.adapter?.loadMoreComplete()
        }
    }

    /**
     * 推荐商品列表的适配器与布局初始化。
     */
    private fun setupRecyclerView() {
        // Two columns in a vertical staggered grid.
        crv_pfa_recommend.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        crv_pfa_recommend.adapter = adapter
        adapter?.setEnableLoadMore(true)
        // Reaching the bottom of the grid calls loadNextPage.
        adapter?.setOnLoadMoreListener({
            loadNextPage(this)
        })
    }

    /**
     * 加载下一页推荐数据。
     */
    private fun loadNextPage(activity: PayForAnotherActivity) {
        if (activity.reachedEnd) {
            activity.adapter?.loadMoreEnd()
            return
        }
        // pageNum is bumped before the request, so the first load-more asks for page 2 with
        // pageSize 20 and the saved scmId.
        activity.pageNum++
        activity.requestRecommend()
    }

    // Order matters: the adapter must exist before setupRecyclerView attaches it, and the observer
    // must be registered before the first request so that result is handled.
    override fun initData() {
        setTitle("提交结果")
        adapter = FindSameGoodsAdapter(dataList, this)
        setupRecyclerView()
        initObserver()
        requestRecommend()
        orderNo = intent.getStringExtra("orderNo") ?: ""
    }

    private fun requestRecommend() {
        val paramsMap = mutableMapOf<String, String>()
        paramsMap["recommendScene"] = "7"
        paramsMap["pageNum"] = pageNum.toString()
        paramsMap["pageSize"] = pageSize.toString()
        // Page 1 omits scmId; later pages send the one kept from the last non-empty response.
        if (pageNum > 1) {
            paramsMap["scmId"] = scmId
        }
        // The result arrives later through viewModel.searchResult and is handled by the observer
        // set up in initObserver.
        viewModel.loadSearchResult(paramsMap)
    }

    @OnClick(R.id.tv_pay_for_another_share, R.id.tv_to_order)
    fun onClick(view: View?) {
        // ButterKnife binds both buttons here; the share button passes its own view as the dialog
        // anchor.
        when (view?.id) {
            R.id.tv_pay_for_another_share -> {
                //分享
                getShareCount2(view)
            }

            R.id.tv_to_order -> RoutersUtils.open("ybmpage://myorderlist/0")//去到订单列表页面
        }
    }

    private fun initObserver() {
        // Observation follows this activity's lifecycle, and every emission is passed on to
        // handleRecommendResult.
        viewModel.searchResult.observe(this) { data -> handleRecommendResult(this, data) }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_pay_for_another
    }
}
