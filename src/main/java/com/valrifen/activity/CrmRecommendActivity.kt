/*
 * Lists CRM product recommendations in one of two modes, chosen by whether a recommendDate extra
 * is present. List mode loads CRM_RECOMMEND_LIST with no parameters, and its right-hand button
 * opens the history screen. Detail mode hides that button, loads CRM_RECOMMEND_RECORD_DETAIL_LIST
 * for the given recommendDate, uses a different tracking page name, and adds a header showing the
 * recommendation time. Tapping a product opens its detail page by route.
 */
package com.valrifen.activity

import app.analytics.AppTracker
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.github.mzule.activityrouter.annotation.Router
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.view.CommonRecyclerView
import com.valrifen.R
import com.valrifen.adapter.GoodsListAdapter
import com.valrifen.bean.RowsBean
import com.valrifen.bean.loadmore.IPage
import com.valrifen.common.RequestParams
import com.valrifen.utils.RoutersUtils
import app.constant.ApiUrls
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import app.util.ScreenUtils

@Router("crmrecommendactivity", "crmrecommendactivity/:recommendDate")
class CrmRecommendActivity: RefreshActivity<RowsBean, IPage<RowsBean>>() {

    private var adapter: GoodsListAdapter? = null

    private var isDetailMode = false

    private var recommendDate: String? = null

    override fun initData() {
        title = "专属推荐"
        recommendDate = intent.getStringExtra("recommendDate")
        // The mode must be set before super.initData() and loadData(), because getUrl,
        // getRequestParams, getPageName and createAdapter all read isDetailMode.
        if (!recommendDate.isNullOrEmpty()) {
            title = "推荐商品列表"
            findViewById<TextView>(R.id.tv_right)?.visibility = View.GONE
            isDetailMode = true
        }
        super.initData()
        loadData()
    }

    override fun getPageName(): String? = if (!isDetailMode) {
        AppTracker.pageRecommendedList
    } else {
        AppTracker.pageRecommendedDetails
    }

    override fun getUrl(): String = if (!isDetailMode) {
        ApiUrls.CRM_RECOMMEND_LIST
    } else {
        ApiUrls.CRM_RECOMMEND_RECORD_DETAIL_LIST
    }

    /**
     * In list mode the parameters are empty; detail mode sends the recommendDate string as
     * received.
     */
    override fun getRequestParams(): RequestParams {
        return RequestParams().also {
            if (isDetailMode) {
                it.putEncodedParam("recommendDate", recommendDate)
            }
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_crm_recommend

    override fun getResponseType(): Type = CrmRecommendTypeToken().type

    /**
     * The adapter and its header are created only once, so detail mode shows a single header even
     * if this is called again.
     */
    override fun createAdapter(items: MutableList<RowsBean>): YBMBaseAdapter<RowsBean> {
        if (adapter == null) {
            adapter = GoodsListAdapter(R.layout.item_search_product_list, items).apply {
                setItemClickListener { item ->
                    openProductDetail(item)
                }
            }
            adapter?.let {
                if (isDetailMode) {
                    it.addHeaderView(createHeaderView())
                }
            }
        }
        return adapter!!
    }

    /**
     * 创建列表头
     */
    private fun createHeaderView(): View = TextView(this).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(30))
        setBackgroundResource(R.color.white)
        setPadding(ScreenUtils.dp2px(14), 0, ScreenUtils.dp2px(14), 0)
        setTextColor(resources.getColor(R.color.textColor_555555))
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
        gravity = Gravity.CENTER_VERTICAL
        // recommendDate is read as epoch milliseconds and formatted in the default time zone and
        // locale. A null value falls back to -1 ms, and a non-numeric string makes toLong() throw
        // NumberFormatException.
        text = "推荐时间： ${SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(recommendDate?.toLong() ?: -1L))}"
    }

    /**
     * 打开商品详情
     */
    private fun openProductDetail(item: RowsBean) {
        // Routes to the product detail page by the item's id.
        RoutersUtils.open("ybmpage://productdetail/${item.id}")
    }

    override fun getRecyclerView(): CommonRecyclerView = findViewById(R.id.crl_commend)!!

    /**
     * Paging starts at page 0.
     */
    override fun getInitialPage(): Int = 0

    /**
     * Only the right-hand title button is handled; it opens the recommendation history list.
     */
    fun onClick(view: View) {
        if (view == findViewById<TextView>(R.id.tv_right)) {
            RoutersUtils.open("ybmpage://crmrecommendhistoryactivity")
        }
    }
}
