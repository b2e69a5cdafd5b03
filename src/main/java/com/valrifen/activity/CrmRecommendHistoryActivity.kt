/*
 * Shows a paged list of past CRM recommendation records loaded from CRM_RECOMMEND_RECORD_LIST with
 * no request parameters, starting at page 0. Responses are parsed with
 * CrmRecommendHistoryTypeToken, and rows are drawn by a single CrmRecommendHistoryAdapter.
 */
package com.valrifen.activity

import app.analytics.AppTracker
import com.github.mzule.activityrouter.annotation.Router
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.view.CommonRecyclerView
import com.valrifen.R
import com.valrifen.adapter.CrmRecommendHistoryAdapter
import com.valrifen.bean.RecommendHistoryBean
import com.valrifen.common.RequestParams
import app.constant.ApiUrls
import java.lang.reflect.Type

@Router("crmrecommendhistoryactivity")
class CrmRecommendHistoryActivity : RefreshWrapperActivity<RecommendHistoryBean>() {

    private var adapter: CrmRecommendHistoryAdapter? = null

    override fun initData() {
        // The base setup runs before the title is set and the first load is started.
        super.initData()
        title = "推荐列表"
        loadData()
    }

    override fun getPageName(): String? = AppTracker.pageRecommendedHistory

    override fun getUrl(): String = ApiUrls.CRM_RECOMMEND_RECORD_LIST

    override fun getRequestParams(): RequestParams = RequestParams()

    override fun getContentViewId(): Int = R.layout.activity_crm_recommend_history

    override fun getResponseType(): Type = CrmRecommendHistoryTypeToken().type

    /**
     * Built on the first call and reused afterwards, so later calls get the same adapter.
     */
    override fun createAdapter(items: MutableList<RecommendHistoryBean>): YBMBaseAdapter<RecommendHistoryBean> {
        if (adapter == null) {
            adapter = CrmRecommendHistoryAdapter(R.layout.item_crm_recommend_history, items)
        }
        return adapter!!
    }

    override fun getRecyclerView(): CommonRecyclerView {
        return findViewById(R.id.crl_commend)
    }

    override fun getInitialPage(): Int = 0
}
