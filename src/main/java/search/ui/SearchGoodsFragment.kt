/*
 * Shows one label's product search results in a refreshable list that loads more pages as the user
 * scrolls. onDataReceived reads the label's key, value, name and index from the arguments. The
 * first onResume calls requestFirstPage, which builds parameters from a stored JSON map, or from
 * defaults, and observes the view model's searchResult. A first-page response resets tracking,
 * tags the rows and replaces the list, while load-more responses append to it. applyResult keeps
 * each response's requestParams, which loadMore reuses, so loadMore needs an earlier successful
 * response.
 */
package search.ui

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.analytics.BaseFlowData
import app.analytics.setFlowData
import app.util.JsonUtils
import app.util.MmkvUtils
import app.viewmodel.SearchHomeViewModel
import com.google.gson.reflect.TypeToken
import com.valrifen.R
import com.valrifen.adapter.SearchAdapter
import com.valrifen.bean.BaseBean
import com.valrifen.bean.BaseSearchResultBean
import com.valrifen.bean.RowsBean
import com.valrifen.bean.SearchResultOPBean
import com.valrifen.bean.SearchRowsBean
import com.valrifen.common.RequestParams
import app.ui.binding.RefreshListBinding2
import com.valrifen.utils.AdapterUtils
import com.valrifen.utils.UserUtils
import com.valrifen.xyyreport.page.search.GoodsPlaceExposureRecord
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

class SearchGoodsFragment : SearchBaseFragment<RefreshListBinding2, SearchHomeViewModel>(RefreshListBinding2::inflate) {

    /**
     * Null until a response has been applied; loadMore dereferences it with !!.
     */
    private var requestParams: RequestParams? = null

    // 凑单数据
    private var labelKey: String? = null
    private var labelValue: String? = null
    override val viewModel: SearchHomeViewModel by viewModels()

    /**
     * Lazy, because requireActivity() needs an attached fragment. It is handed resultRows, which
     * onSearchResult clears before a first page is applied.
     */
    private val adapter: SearchAdapter by lazy {
        SearchAdapter(this, requireActivity(), resultRows, 4, true)
    }
    val resultRows: MutableList<SearchRowsBean> = arrayListOf()

    /**
     * Makes sure only the first resume requests data; later reloads come from pull-to-refresh.
     */
    private var firstLoad = true

    /**
     * The refresh indicator and host progress stop whatever the outcome; a null or failed response
     * only marks load-more as failed and leaves the list as it is.
     */
    private fun onSearchResult(it: BaseBean<SearchResultOPBean>?) {
        binding.refreshLayout.finishRefresh()
        dismissHostProgress()
        if (it != null && it.isSuccess) {
            val resultBean = it.data
            adapter.resetTracking()
            GoodsPlaceExposureRecord.release(this)
            bindSearchResult(resultBean)
            val mFlowData = BaseFlowData(resultBean.sptype, resultBean.spid, resultBean.sid)
            // The adapter's presenter gets sptype, spid and sid, while the fragment's flowData
            // also receives nsid.
            flowData.setFlowData(resultBean.sptype, resultBean.spid, resultBean.sid, resultBean.nsid)
            adapter.presenter = mFlowData
            // Clearing resultRows and passing needClearList true make the new first page replace
            // all earlier rows.
            resultRows.clear()
            applyResult(true, resultBean)
        } else {
            adapter.loadMoreFail()
        }
    }

    /**
     * Unlike onSearchResult, this does not stop the refresh indicator or reset tracking. A
     * response with null rows is tagged but not applied, so requestParams stays from the previous
     * page.
     */
    private fun onLoadMoreResult(it: BaseBean<SearchResultOPBean>?) {
        dismissHostProgress()
        if (it != null && it.isSuccess) {
            val resultBean = it.data
            bindSearchResult(resultBean)
            if (resultBean.rows != null) {
                applyResult(false, resultBean)
            }
        } else {
            adapter.loadMoreFail()
        }
    }

    fun requestFirstPage() {
        // Without a label key no request is sent, since buildSearchParams uses labelKey!! as a map
        // key.
        if (labelKey.isNullOrEmpty()) return
        viewModel.searchResult(buildSearchParams()).observe(this@SearchGoodsFragment, Observer {
            onSearchResult(it)
        })
    }

    protected fun applyResult(
            needClearList: Boolean,
            rowsBeans: BaseSearchResultBean
    ) {
        // Stored first, so the next loadMore continues from this response even when rowsBeans is
        // not a SearchResultOPBean.
        requestParams = rowsBeans.requestParams
        if (rowsBeans is SearchResultOPBean) {
            val searchResultOPBean = rowsBeans
            AdapterUtils.refreshAdapterData(
                    searchResultOPBean.rows,
                    adapter,
                    needClearList,
                    rowsBeans.isEnd
            )

            // Only card type 1 rows that have product info are sent for after-discount prices. An
            // exception here is printed, and the list refresh above stays in place.
            try {
                val rowsBeanList: MutableList<RowsBean> = arrayListOf()
                for (rowsBean in searchResultOPBean.rows) {
                    // Set on every row, not only on card type 1 rows.
                    rowsBean.needLimitFullDiscountActInfo = true
                    val product = rowsBean.productInfo
                    if (product != null && rowsBean.cardType == 1) {
                        product.searchSortStrategyCode = rowsBeans.searchSortStrategyCode
                        rowsBeanList.add(product)
                    }
                }
                AdapterUtils.fetchAfterDiscountPrice(rowsBeanList, adapter)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Response time is marked one product at a time, each in its own single-element list.
            for (rowsBean in searchResultOPBean.rows.orEmpty()) {
                if (rowsBean.cardType == 1 && rowsBean.productInfo != null) {
                    val products: MutableList<RowsBean> = arrayListOf()
                    rowsBean.productInfo?.let {
                        products.add(it)
                    }
                    AdapterUtils.markResponseTime(products)
                }
            }
        }
    }

    override fun onDataReceived(data: String?) {
        // A missing index defaults to 0; labelName may end up null.
        labelIndex = arguments?.getInt("index") ?: 0
        labelKey = arguments?.getString("labelKey")
        labelValue = arguments?.getString("labelValue")
        labelName = arguments?.getString("labelName")
        // Pull-to-refresh requests the first page again, which clears the list on success.
        binding.refreshLayout.setOnRefreshListener { requestFirstPage() }
        with(adapter) {
            val emptyView = View.inflate(context, R.layout.ybm_search_empty_view_item, null).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            setEmptyView(emptyView)
            setOnLoadMoreListener({ loadMore() }, binding.recyclerView)
        }
        binding.recyclerView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        if (firstLoad) {
            // Host progress is shown only for labels after the first (index 0).
            if (labelIndex != 0) {
                showHostProgress()
            }
            firstLoad = false
            requestFirstPage()
        }
    }

    /**
     * 加载商品下一页
     */
    fun loadMore() {
        // This changes the stored requestParams in place, so it keeps isNextPage=1 afterwards. Its
        // values are URL-decoded with UTF-8 before they reach the view model.
        requestParams!!.putEncodedParam("isNextPage", "1")
        val params = requestParams!!.paramsMap.mapValues { URLDecoder.decode(it.value, StandardCharsets.UTF_8.name()) }
        viewModel.searchResult(params).observe(this@SearchGoodsFragment, Observer{
            onLoadMoreResult(it)
        })
    }

    fun buildSearchParams(): HashMap<String, String> {
        val tempParams: HashMap<String, String>
        // Starts from the JSON map saved under tempSearchParams; if parsing or the cast throws,
        // the catch builds defaults with the current merchant id.
        tempParams = try {
            val param = JsonUtils.fromJson<Any>(
                            MmkvUtils.decodeString("tempSearchParams", ""), object : TypeToken<HashMap<String, String>>() {}.type
                    ) as HashMap<String, String>
            // toMutableMap yields a LinkedHashMap, which is a HashMap, so the cast holds. A
            // malformed escape makes URLDecoder throw, which also falls back to the defaults.
            param.mapValues { URLDecoder.decode(it.value, StandardCharsets.UTF_8.name()) }.toMutableMap() as HashMap<String, String>
        } catch (e: Exception) {
            hashMapOf(
                    "showSimilarGoodsJump" to "1",
                    "merchantId" to UserUtils.getMerchantId(),
                    "type" to "1",
                    "spFrom" to "1",
                    "sortStrategy" to "1"
            )
        }
        // These three entries are set after either branch and override any stored values. For
        // example, with labelKey k and a null labelValue, the map gets k mapped to an empty
        // string.
        tempParams["isNextPage"] = "0"
        tempParams[labelKey!!] = labelValue ?: ""
        tempParams["searchScene"] = "13"
        return tempParams
    }

    override fun getCouponEntryType() = "0"
}
