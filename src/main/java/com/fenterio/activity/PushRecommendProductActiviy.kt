/*
 * Shows a pull-to-refresh, paged list of recommended products whose request address arrives
 * Base64-encoded in the "requestUrl" extra. initData decodes it, sets up the adapter and empty
 * view, then calls autoRefresh. Refresh calls getRecommendData(true), which posts the URL's query
 * parameters to its bare scheme, authority and path. Each successful response stores the
 * server-supplied params for the next page and hands the rows to AdapterUtils. Load-more calls
 * getRecommendData(false) with those stored params.
 */
package com.fenterio.activity

import android.net.Uri
import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mzule.activityrouter.annotation.Router
import com.calvaria.app.bean.NetError
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.RowsBean
import com.valrifen.bean.SearchResultBean
import com.valrifen.common.BaseActivity
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.AdapterUtils
import com.valrifen.utils.StringUtil
import com.fenterio.adapter.GoodListAdapterNew
import app.net.HttpClient
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.log.Logger
import kotlinx.android.synthetic.main.activity_push_recommend_product.*

@Router("push_recommend_product")
class PushRecommendProductActiviy : BaseActivity() {
    private var requestUrl: String? = null
    // Stays null; only used as the adapter's initial data.
    private var rows: List<RowsBean>? = null
    private lateinit var adapter: GoodListAdapterNew
    // Assigned only in applyResult, so load-more depends on an earlier successful response having
    // set it.
    private lateinit var loadMoreParams: RequestParams

    private fun buildRequestParams(isFirst: Boolean): RequestParams {
        val params: RequestParams
        if (isFirst) {
            params = RequestParams()
            val parse = Uri.parse(requestUrl)
            for (name in parse.queryParameterNames) {
                params.putEncodedParam(name, parse.getQueryParameter(name))
            }
        } else {
            params = loadMoreParams
        }
        return params
    }

    //请求推荐商品数据
    private fun getRecommendData(isFirst: Boolean) {
        val params: RequestParams = buildRequestParams(isFirst)
        HttpClient.getInstance().post(buildRequestUri(requestUrl), params, object : BaseResponse<SearchResultBean>() {
            override fun onFailure(e: NetError?) {
                super.onFailure(e)
                // Only a first-page failure closes the refresh header, marked unsuccessful.
                if (isFirst) {
                    smartrefresh.finishRefresh(false)
                }
            }

            override fun onSuccess(s: String?, bean: BaseBean<SearchResultBean>?, result: SearchResultBean?) {
                // The header closes as soon as any response arrives, before the result is checked.
                if (isFirst) {
                    smartrefresh.finishRefresh()
                }
                if (bean != null && bean.isSuccess() && result != null) {
                    this@PushRecommendProductActiviy.applyResult(isFirst, result) //绑定数据
                }
            }
        })
    }

    private fun buildRequestUri(rawUri: String?): String {
        // An empty address shows a toast, and the post still goes ahead with the returned empty
        // string.
        return if (TextUtils.isEmpty(rawUri)) {
            ToastUtils.showShort("请求地址有误")
            ""
        } else {
            val parsedUri = Uri.parse(rawUri)
            // Query and fragment are left out; the query travels as request params instead.
            val builder = Uri.Builder().scheme(parsedUri.scheme).encodedAuthority(parsedUri.encodedAuthority).path(parsedUri.path)
            builder.toString().also {
                Logger.debug("xyd requestUriString = $it")
            }
        }
    }

    private fun applyResult(isFirst: Boolean, rowsBeans: SearchResultBean) {
        // Each response replaces the saved params, including on refresh.
        loadMoreParams = rowsBeans.getRequestParams()
        // Passes isFirst and the server's isEnd flag along with the rows.
        AdapterUtils.refreshAdapterData(rowsBeans.rows, adapter, isFirst, rowsBeans.isEnd)
        AdapterUtils.fetchAfterDiscountPrice(rowsBeans.rows, adapter)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_push_recommend_product
    }

    override fun initData() {
        val titleStr = intent.getStringExtra("push_recommend_title") ?: "策略推荐"
        // The extra is Base64-decoded once here; both buildRequestParams and buildRequestUri parse
        // the decoded value.
        requestUrl = StringUtil.decodeBase64(intent.getStringExtra("requestUrl") ?: "")
        Logger.debug("xyd requestUrl decodeurl = " + requestUrl)
        title = titleStr
        adapter = GoodListAdapterNew(R.layout.item_commodity_good, rows)
        val emptyView = layoutInflater.inflate(R.layout.item_empty_push_recommend, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        adapter.emptyView = emptyView
        cv_list.adapter = adapter
        cv_list.layoutManager = LinearLayoutManager(this)
        adapter.setOnLoadMoreListener({ loadMore(this) }, cv_list)
        smartrefresh.setOnRefreshListener { refreshData(this, it) }
        // autoRefresh fires the refresh listener, so the first load also goes through refreshData.
        smartrefresh.autoRefresh()

    }

    private fun loadMore(activity: PushRecommendProductActiviy) {
        activity.getRecommendData(false)
    }

    private fun refreshData(activity: PushRecommendProductActiviy, it: RefreshLayout) {
        activity.getRecommendData(true)
    }

}
