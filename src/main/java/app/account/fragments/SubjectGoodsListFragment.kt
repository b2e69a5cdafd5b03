/*
 * Shows a paged two-column list of goods for one subject, picked by strategy values read from the
 * fragment arguments, over a decorative bottom image. The paging base class builds each request
 * from buildRequestParams, getRequestUrl and getResponseType, starting at page 0, and
 * createAdapter always returns one cached GoodsListAdapter. After the first non-null page, the
 * shared flow data is tagged with source ids and a commodity-list tracking event is sent once.
 * Tapping an item opens the product detail route, and a license status change rebinds the whole
 * list.
 */
package app.account.fragments

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.trackCommodityList
import app.constant.ApiUrls
import app.constant.IntentKeys
import app.common.DensityUtils
import com.google.gson.reflect.TypeToken
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.view.WrapGridLayoutManager
import com.valrifen.R
import com.valrifen.adapter.GoodsListAdapter
import com.valrifen.bean.BaseBean
import com.valrifen.bean.RefreshWrapperPagerBean
import com.valrifen.bean.RowsBean
import com.valrifen.common.LicenseRefreshPagerFragment
import com.valrifen.common.RequestParams
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserSessionStore
import com.valrifen.utils.UserUtils
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.android.synthetic.main.fragment_project_recommented_sku.*

class SubjectGoodsListFragment : LicenseRefreshPagerFragment<RowsBean>() {
    private var strategyTypeId: String? = null

    private var strategyCategoryId: String? = null

    private var strategyCategoryType: String? = null

    private var majorTitle: String? = null

    private var minorTitle: String? = null

    var gridLayoutManager: WrapGridLayoutManager? = null

    // Set on the first page that is not null, so the commodity-list event is sent at most once per
    // fragment instance.
    private var hasReported = false

    // Running sum of vertical scroll deltas, used to move the bottom image along with the list.
    var mLastOffset: Float = 0f

    // Compared with -mLastOffset in the scroll listener; at its initial 0, the image moves only
    // while the net scroll is positive.
    var mContentHeight: Float = 0f

    private var goodsAdapter: GoodsListAdapter? = null

    // Joins today's yyyyMMdd date, the merchant id and a fixed suffix with hyphens; the date is
    // taken again on each call.
    private fun buildTrackingId() =
        "${SimpleDateFormat("yyyyMMdd").format(Date())}-${UserUtils.getMerchantId()}-LUCKC-1"

    private fun updateBottomImage(title: String) {
        // Any other title, including when majorTitle is null, falls back to the same image as the
        // third title.
        when (title) {
            "新品首推" -> iv_subject_bottom.setImageResource(R.drawable.bg_subject_xinpinshoutui)
            "每日特惠" -> iv_subject_bottom.setImageResource(R.drawable.bg_subject_mrth)
            "高毛专区" -> iv_subject_bottom.setImageResource(R.drawable.bg_subject_gmzq)
            else -> iv_subject_bottom.setImageResource(R.drawable.bg_subject_gmzq)
        }
        val mScreenWidth = DensityUtils.getScreenWidth(context)
        val imgParams = iv_subject_bottom.layoutParams as ConstraintLayout.LayoutParams
        // Height keeps a fixed width-to-height ratio, so a 1080 px wide screen gives a 210 px tall
        // image.
        val height = (mScreenWidth / 5.1369863f).toInt()
        imgParams.height = height
        imgParams.width = mScreenWidth
        iv_subject_bottom.layoutParams = imgParams
    }

    override fun onRequestFinished(
        requestTag: String?,
        baseBean: BaseBean<RefreshWrapperPagerBean<RowsBean>>?,
        pagerBean: RefreshWrapperPagerBean<RowsBean>?,
    ) {
        // The base handling runs first; a null page then skips both license registration and
        // tracking.
        super.onRequestFinished(requestTag, baseBean, pagerBean)
        if (pagerBean == null) return
        registerLicenseListener(pagerBean.licenseStatus, getLicenseListener())
        if (hasReported) return
        hasReported = true
        // Tracking errors are caught and printed, so they do not interrupt the rest of the page
        // handling.
        try {
            val flowData = flowData
            flowData.spType = "-888"
            // Because nullable strings concatenate as the text null, a missing title shows up that
            // way in this id.
            flowData.spId = majorTitle + "_" + minorTitle
            flowData.sId = buildTrackingId()
            (createAdapter(items) as GoodsListAdapter).setSourceInfo(flowData)
            flowData.trackCommodityList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initViews() {
        super.initViews()
        strategyTypeId = arguments?.getString("strategyTypeId")
        strategyCategoryId = arguments?.getString("strategyCategoryId")
        strategyCategoryType = arguments?.getString("strategyCategoryType")
        majorTitle = arguments?.getString("majorTitle")
        minorTitle = arguments?.getString("minorTitle")
        // The spacing decoration assumes exactly two columns, which matches the span count set
        // here.
        gridLayoutManager = WrapGridLayoutManager(context, 2)
        recyclerView.setLayoutManager(gridLayoutManager)
        recyclerView.addItemDecoration(GridSpacingDecoration())

        gridLayoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The extra position just past the last goods item spans the full width; with 10
                // items, position 10 takes both columns and positions 0–9 take one each.
                if (position == items.size) {
                    return gridLayoutManager?.spanCount ?: 1
                } else {
                    return 1
                }
            }
        }
        (createAdapter(items) as GoodsListAdapter).setItemClickListener { bean ->
            navigateToProductDetail(bean)
        }

        // A null majorTitle is replaced so the image choice falls to the default branch.
        updateBottomImage(majorTitle ?:"")

        // 底部背景图跟随列表滚动
        recyclerView.recyclerView.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            // Each dy is added to the total and the image is scrolled to that total, so after 300
            // px of downward scrolling the image sits at y 300.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                mLastOffset += dy
                val vTop: Float = -mLastOffset
                if (vTop < mContentHeight) {
                    iv_subject_bottom.scrollTo(0,mLastOffset.toInt())
                }
            }
        })
    }

    override fun handleLicenseStatusChange(licenseStatus: Int) {
        super.handleLicenseStatusChange(licenseStatus)
        // Rebinds every row through the cached adapter so the items reflect the new license
        // status.
        createAdapter(items).notifyDataSetChanged()
    }

    override fun getLayoutId(): Int = R.layout.fragment_project_recommented_sku

    override fun getResponseType(): Type = object : TypeToken<BaseBean<RefreshWrapperPagerBean<RowsBean>?>?>() {}.type

    // Logged-in KA users get a separate list endpoint.
    override fun getRequestUrl(): String = if (UserSessionStore.isLoginKa()) ApiUrls.KA_HOME_SUBJECT_LIST else ApiUrls.HOME_SUBJECT_LIST

    // The adapter is created on the first call; later calls ignore datas and return that same
    // instance, which is how the other methods reach it.
    override fun createAdapter(datas: MutableList<RowsBean>?): YBMBaseAdapter<RowsBean> {
        if (this.goodsAdapter == null) {
            this.goodsAdapter = GoodsListAdapter(R.layout.item_goods_list_adapter, datas)
        }
        return this.goodsAdapter!!
    }

    override fun getEmptyText() = "暂无相关数据"

    override fun buildRequestParams(): RequestParams {
        val params = RequestParams()
        params.putEncodedParam("strategyTypeId", strategyTypeId)
        params.putEncodedParam("strategyCategoryId", strategyCategoryId)
        params.putEncodedParam("strategyCategoryType", strategyCategoryType)
        return params
    }

    // Paging starts at 0, not 1.
    override fun getFirstPage(): Int = 0

    // Turns on license status handling for this list.
    override fun onLicenseStatusEnable(): Boolean {
        return true
    }


    // A null bean is ignored; otherwise the item's id goes into the product detail route query.
    private fun navigateToProductDetail(bean: RowsBean?) {
        bean?.let { rowsBean ->
            RoutersUtils.open("ybmpage://productdetail?${IntentKeys.productId}=${rowsBean.id}")
        }
    }
}
