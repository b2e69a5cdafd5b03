/*
 * Shows a channel page: a header with a banner and navigation entries, above a two-column paged
 * grid of goods that is loaded through the inherited refresh and paging flow, with strategyId as
 * the query key. initData reads the route extras, builds the grid and its header, and starts two
 * requests: loadChannelHeader fills the header views and the paged list request fills the rows.
 * Both run again on pull-to-refresh. The first page response also sets the license status and the
 * flow-tracking source info. A scroll listener switches the title bar between a transparent style
 * and an opaque style.
 */
package com.valrifen.activity

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mzule.activityrouter.annotation.Router
import com.google.gson.reflect.TypeToken
import com.pingan.pabrlib.R.color
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.view.CommonRecyclerView
import com.calvaria.app.view.WrapGridLayoutManager
import com.valrifen.R
import com.valrifen.adapter.GoodsListAdapter
import com.valrifen.bean.BaseBean
import com.valrifen.bean.RefreshWrapperPagerBean
import com.valrifen.bean.RowsBean
import com.valrifen.bean.homesteady.HomeSteadyChannelHeader
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.common.util.ConvertUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserUtils
import com.valrifen.view.homesteady.HomeSteadyBannerView
import com.valrifen.view.homesteady.HomeSteadyChannelHeaderNavigateView
import app.analytics.trackCommodityList
import app.constant.ApiUrls
import app.constant.IntentKeys
import app.net.HttpClient
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 专题聚合
 */
@Router(
    value = ["homeSteadyChannel/:strategyId/:title", "homeSteadyChannel"]
)
class ChannelActivity : RefreshWrapperActivity<RowsBean>() {

    private var gridLayoutManager: WrapGridLayoutManager? = null
    private var strategyId: String? = null
    private var title: String? = null
    private var adapter: GoodsListAdapter? = null
    private var bannerView: HomeSteadyBannerView? = null
    private var navigateView: HomeSteadyChannelHeaderNavigateView? = null
    // License status and flow data are only set up on the first page response
    private var firstResponse = true;

    override fun getUrl(): String {
        return ApiUrls.HOME_CHANNEL_LIST
    }

    /**
     * Fetches the banner and navigation data for the header. bannerView and navigateView are only
     * set by initView, so a call made before initView would update nothing.
     */
    private fun loadChannelHeader() {
        val params = RequestParams().apply {
            putEncodedParam("strategyId", strategyId)
        }
        HttpClient.getInstance().request(
            ApiUrls.channelBasicInfoUrl,
            params,
            object : BaseResponse<HomeSteadyChannelHeader>() {
                override fun onSuccess(
                    content: String?,
                    bean: BaseBean<HomeSteadyChannelHeader>?,
                    header: HomeSteadyChannelHeader?
                ) {
                    super.onSuccess(content, bean, header)
                    header?.let {
                        bannerView?.setData(it.channelBannerList)
                        navigateView?.bindNavigations(it.channelNavigationList, title)
                    }
                }
            }
        )
    }


    /**
     * Runs the one-time setup only on the first successful page. Later pages only go through the
     * base handling. Any exception in the flow-data step is printed and does not stop the list
     * from loading.
     */
    override fun onResponseSuccess(
        content: String,
        header: BaseBean<RefreshWrapperPagerBean<RowsBean>>,
        body: RefreshWrapperPagerBean<RowsBean>
    ) {
        super.onResponseSuccess(content, header, body)
        if (firstResponse) {
            firstResponse = false
            getLicenseListener()?.let {
                updateLicenseStatus(body.licenseStatus, it)
            }
            try {
                // Copies the page's sid, spid and sptype into the shared mFlowData. The adapter
                // and the commodity-list tracking event then both get the same source info.
                val dataFlow = mFlowData.apply {
                    sId = body.sid
                    spId = body.spid
                    spType = body.sptype
                }
                (createAdapter(dataList) as GoodsListAdapter).setSourceInfo(dataFlow)

                dataFlow.trackCommodityList()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onLicenseStatusEnable(): Boolean {
        return true
    }

    /**
     * Creates the adapter lazily and keeps it, so every later call returns that same instance. The
     * header view, the source info and the click listener are all attached to it. After the first
     * call the rows argument is ignored.
     */
    override fun createAdapter(rows: MutableList<RowsBean>): YBMBaseAdapter<RowsBean> {
        if (adapter == null) {
            adapter = GoodsListAdapter(R.layout.item_goods_home_steady_layout, rows)
        }
        return adapter!!
    }

    override fun getRequestParams(): RequestParams {
        return RequestParams().apply {
            // A missing strategyId is sent as an empty string. loadChannelHeader passes the value
            // through as it is.
            putEncodedParam("strategyId", strategyId ?: "")
        }
    }

    override fun getRecyclerView(): CommonRecyclerView {
        return findViewById(R.id.crv_refresh_common)
    }

    override fun getInitialPage() = 0
    override fun getContentViewId() = R.layout.activity_channel

    /**
     * Builds an id in the form of today's date in yyyyMMdd digits, a dash, the merchant id, and
     * then the fixed suffix -LUCKC-1. A null merchant id is written into the string as the text
     * null.
     */
    fun getSId(): String {
        val dateFormat = SimpleDateFormat("yyyyMMdd")
        val currentDate = Date()
        val formattedDate = dateFormat.format(currentDate)
        val merchantId: String? = UserUtils.getMerchantId()
        return formattedDate + "-" + merchantId + "-LUCKC-1"
    }


    override fun getResponseType(): Type {
        // The TypeToken keeps the full generic type, so Gson can parse the paged RowsBean
        // response.
        return object : TypeToken<BaseBean<RefreshWrapperPagerBean<RowsBean?>?>?>() {}.type
    }

    override fun handleLicenseStatusChange(licenseStatus: Int) {
        super.handleLicenseStatusChange(licenseStatus)
        // Redraws every row so that each item shows the new license status.
        createAdapter(dataList).notifyDataSetChanged()
    }


    override fun initData() {
        super.initData()
        showProgress()
        // The extras must be read first, because initView shows title and both requests use
        // strategyId.
        strategyId = intent.getStringExtra("strategyId")
        title = intent.getStringExtra("title")
        val view = View.inflate(this, R.layout.include_channel_header, null)
        // Position 0 is the header. The data rows then fill positions 1 to dataList.size, so
        // position dataList.size + 1 is the first one after the last row. Those two positions span
        // both columns and every other position takes one column. For example, with 10 rows,
        // positions 0 and 11 are full width.
        gridLayoutManager = WrapGridLayoutManager(this, 2).also {
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (position) {
                        0, dataList.size + 1 -> gridLayoutManager?.spanCount ?: 1
                        else -> 1
                    }
                }
            }
        }
        createAdapter(dataList).addHeaderView(view)
        getRecyclerView().layoutManager = gridLayoutManager
        getRecyclerView().addItemDecoration(ChannelItemDecoration())

        getRecyclerView().recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var scrollTotal: Int = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // scrollTotal is the running total of the negated scroll deltas, so it becomes more
                // negative the further the list has scrolled down. The 400 threshold is raw
                // pixels.
                scrollTotal -= dy
                // Switch the title bar to its opaque style after scrolling 400px down
                if (scrollTotal <= -400) {
                    findViewById<View>(R.id.v_channel_navigation_bg).alpha = 1.0f
                    findViewById<TextView>(R.id.tv_title).setTextColor(
                        ContextCompat.getColor(
                            this@ChannelActivity,
                            R.color.black_text_color
                        )
                    )
                    findViewById<ImageView>(R.id.iv_back_channel).setImageResource(R.drawable.bg_back_channel_hover)
                } else {
                    findViewById<View>(R.id.v_channel_navigation_bg).alpha = 0.0f
                    findViewById<TextView>(R.id.tv_title).setTextColor(
                        ContextCompat.getColor(
                            this@ChannelActivity,
                            color.white
                        )
                    )
                    findViewById<ImageView>(R.id.iv_back_channel).setImageResource(R.drawable.bg_back_channel)
                }
            }
        })
        // This order matters. initView assigns bannerView and navigateView, the placeholders are
        // then shown in them, and only after that do the requests that replace the placeholders
        // start.
        initView(view)
        initHeaderPlaceHold()
        loadChannelHeader()
        loadData()
        (createAdapter(dataList) as GoodsListAdapter)?.setItemClickListener { rowsBean ->
            rowsBean?.let {
                recordFlowPage(
                    "ybmpage://productdetail?${IntentKeys.productId}=${it.id}"
                )
            }
        }
        findViewById<ImageView>(R.id.iv_back_channel).setOnClickListener {
            // The back button opens the main route rather than finishing this screen.
            RoutersUtils.open("ybmpage://main")
        }
    }

    fun initHeaderPlaceHold() {
        bannerView?.loadDefaultData()
        navigateView?.showPlaceholders()
    }

    fun initView(headerView: View) {
        bannerView = headerView.findViewById(R.id.channelHeaderBannerView)
        navigateView = headerView.findViewById(R.id.channelHeaderNavigateView)
        findViewById<TextView>(R.id.tv_title).text = title


    }

    /**
     * Sets the grid gutters. itemSpacing is 1dp converted to pixels, and the header at layout
     * position 0 gets no offsets at all.
     */
    inner class ChannelItemDecoration : RecyclerView.ItemDecoration() {

        private val itemSpacing = ConvertUtils.dp2px(1f)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = 0
                outRect.bottom = 0
                outRect.left = 0
                outRect.right = 0
            } else {
                outRect.bottom = 0

                // Because the header takes position 0, odd positions are in the left column. Left
                // cells get 8 units of space on the outer side and 4 on the inner side, and right
                // cells get the mirror of that. The result is an 8-unit gap between the columns
                // and 8-unit outer margins.
                if (parent.getChildLayoutPosition(view) % 2 == 1) {
                    outRect.left = itemSpacing * 8
                    outRect.right = itemSpacing * 4
                } else {
                    outRect.left = itemSpacing * 4
                    outRect.right = itemSpacing * 8
                }
                // Adapter positions 1 and 2 form the first row, so they sit directly under the
                // header with no top gap. Every later row gets 8 units above it.
                if (parent.getChildAdapterPosition(view) == 1 || parent.getChildAdapterPosition(view) == 2) {
                    outRect.top = 0
                } else if (parent.getChildLayoutPosition(view) > 0) {
                    outRect.top = itemSpacing * 8
                } else {
                    outRect.top = 0
                }


            }
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        // A refresh reloads the header data as well as the list.
        loadChannelHeader()
    }
}
