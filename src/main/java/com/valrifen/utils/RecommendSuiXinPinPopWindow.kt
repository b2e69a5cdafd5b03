/*
 * Shows a popup list of products found with a fixed tag, lets the user set counts, keeps a running
 * count and price total, and returns the chosen items when the popup closes. bind must run first:
 * it wires the views, creates the adapter over the rows list and loads the first page.
 * fetchGoodsList either builds fresh first-page parameters or reuses the parameters the server
 * returned, appending each page to rows and keeping scmId for the next page. showPopup installs
 * the dismiss listener that filters the selection and hands it to callback.
 */
package com.valrifen.utils

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.analytics.BaseFlowData
import app.constant.ApiUrls
import app.net.HttpClient
import app.util.ScreenUtils
import app.viewmodel.SpellGroupCartViewModel

import com.calvaria.app.bean.NetError
import com.valrifen.adapter.RecommendSuiXinPinAdapter
import com.valrifen.bean.BaseBean
import com.valrifen.bean.RecommendSuiXinPinBean
import com.valrifen.bean.RowsBean
import com.valrifen.bean.SearchResultBean
import com.valrifen.common.BaseActivity
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.common.util.ConvertUtils
import com.valrifen.view.BaseFilterPopup
import com.valrifen.xyyreport.R

import java.math.BigDecimal

class RecommendSuiXinPinPopWindow(val mContext: Context, private val callback: (List<RecommendSuiXinPinBean>) -> Unit) :
    BaseFilterPopup() {

    private var adapter: RecommendSuiXinPinAdapter? = null
    private var viewModel: SpellGroupCartViewModel? = null
    /**
     * Holds the parameters from the last successful response and is reused for load-more; a
     * response without them resets it to an empty RequestParams.
     */
    private var requestParams = RequestParams()
    /**
     * Taken from the first row of the latest non-empty page and sent with load-more requests.
     */
    private var scmId: String? = null
    private var excludeIds = ""//不请求的商品id
    private var isThirdCompany = ""
    /**
     * Keeps at most one entry per product id, because the adapter callback replaces a matching
     * entry; entries with count 0 stay until dismiss.
     */
    private var selectedItems = mutableListOf<RecommendSuiXinPinBean>()//选中的商品
    /**
     * Shared with the adapter, so rows appended after each fetch are the ones it shows.
     */
    private var rows: MutableList<RowsBean> = mutableListOf()

    /**
     * loadMore false starts a fresh search; true asks for the next page with the stored
     * parameters. The progress dialog is only shown when mContext is a BaseActivity.
     */
    private fun fetchGoodsList(loadMore: Boolean) {
        (mContext as? BaseActivity)?.showProgress()
        val request = buildRequestParams(loadMore)
        HttpClient.getInstance().post(
            ApiUrls.searchV1ProductListUrl,
            request,
            object : BaseResponse<SearchResultBean>() {
                // On failure only the progress is hidden; rows, scmId and requestParams keep their
                // previous values.
                override fun onFailure(error: NetError) {
                    (mContext as? BaseActivity)?.dismissProgress()
                }

                override fun onSuccess(
                    url: String?,
                    bean: BaseBean<SearchResultBean>,
                    data: SearchResultBean?
                ) {
                    // Exposure records are cleared only for a fresh search, so paging keeps them.
                    if (!loadMore) {
                        adapter?.clearExposedPositions()
                    }
                    val flowData =
                        BaseFlowData(data?.sptype, data?.spid, data?.sid)
                    (mContext as? BaseActivity)?.dismissProgress()
                    // An empty page leaves the previous scmId in place.
                    if (!data?.rows.isNullOrEmpty()) {
                        scmId = data!!.rows[0]?.qtData?.scmId
                    }
                    rows.addAll(data?.rows ?: mutableListOf())
                    if (data?.rows.isNullOrEmpty()) {
                        adapter?.setEmptyLayout(
                            mContext,
                            R.layout.layout_empty_v2,
                            R.drawable.icon_empty,
                            "啊哦...\n没有找到相关的商品"
                        )
                    }
                    AdapterUtils.markResponseTime(data?.rows)
                    // A fresh search is passed as a refresh, and a missing isEnd counts as the end
                    // of the list, so paging stops.
                    adapter?.let { mAdapter ->
                        AdapterUtils.refreshAdapterData(
                            data?.rows,
                            mAdapter,
                            !loadMore,
                            data?.isEnd ?: true
                        )
                    }

                    adapter?.notifyDataSetChanged()
                    requestParams = data?.requestParams ?: RequestParams()
                }
            })
    }

    /**
     * Load-more changes and returns the stored object itself, so the scmId put on it stays until
     * the next response replaces it. A fresh search sends keyword only when non-empty and
     * shopCodes only when non-null, sorted by sales count descending.
     */
    private fun buildRequestParams(loadMore: Boolean): RequestParams {
        return if (loadMore) {
            requestParams.apply {
                if (!scmId.isNullOrEmpty()) {
                    putEncodedParam("scmId", scmId)
                }
            }
        } else {
            RequestParams().apply {
                putEncodedParam("merchantId", UserSessionStore.getMerchantId())
                if (keyword.isNotEmpty()) {
                    putEncodedParam("keyword", keyword)
                }
                shopCodes?.let {
                    putEncodedParam("shopCodes", it)
                }
                putEncodedParam("displayCategoryId", "-1")
                putEncodedParam("property", "smsr.sale_num")
                putEncodedParam("direction", "desc")
                putEncodedParam("tagList", "YBM_ACT_SUI_XIN_PIN")
                putEncodedParam("isThirdCompany", isThirdCompany)
                putEncodedParam("excludeIds", excludeIds)
                putEncodedParam("spFrom", "8")
            }
        }
    }

    /**
     * Calling bind creates a new rows list and adapter, then fetches the first page.
     */
    fun bind(excludeIds: String, viewModel: SpellGroupCartViewModel) {
        this.viewModel = viewModel
        this.excludeIds = excludeIds
        shopCodes = viewModel.paymentUrl
        val mRecyclerView = findView<RecyclerView>(R.id.popup_window_recyclerview)
        val ivClose = findView<ImageView>(R.id.iv_close)
        val cartCount = findView<TextView>(R.id.cart_count)
        val cartCountBubble = findView<TextView>(R.id.cart_count_bubble)
        val totalAmount = findView<TextView>(R.id.total_amount)
        val tvSubmit = findView<TextView>(R.id.tv_submit)
        val etKeyword = findView<TextView>(R.id.et_keyword)
        val ivClear = findView<ImageView>(R.id.iv_clear)
        findView<TextView>(R.id.title_tv).text = "随心拼"
        // Submitting only closes the popup; the dismiss listener from showPopup delivers the
        // selection.
        tvSubmit.setOnClickListener { dismissPopup() }
        ivClear.setOnClickListener {
            etKeyword.setText("")
        }
        etKeyword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // keyword changes on every edit, but a request is made only when the text becomes
            // empty, reloading the list without a keyword; non-empty text waits for the search
            // key.
            override fun afterTextChanged(s: Editable?) {
                keyword = s.toString()
                ivClear.visibility = if (s.toString().isEmpty()) View.GONE else View.VISIBLE
                if (s.toString().isEmpty()) {
                    fetchGoodsList(false)
                }
            }

        })
        etKeyword.imeOptions = EditorInfo.IME_ACTION_SEARCH
        // The search action hides the keyboard and starts a fresh search; other actions return
        // false so the default handling runs.
        etKeyword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                (mContext as? BaseActivity)?.hideSoftInput(etKeyword)
                fetchGoodsList(false)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false

        }
        ivClose.setOnClickListener {
            dismissPopup()
        }
        rows = mutableListOf()
        // Called with the changed item: an entry with the same product id is replaced, then the
        // totals are rebuilt over the whole selection.
        adapter = RecommendSuiXinPinAdapter(rows, { bean ->
            val findItem = selectedItems.find { it.getRowsBean().id == bean.getRowsBean().id }
            if (findItem != null) {
                selectedItems.remove(findItem)
            }
            selectedItems.add(bean)
            // Example: price 12.5 with count 2 plus price 3 with count 1 gives totalCount 3 and
            // totalPrice 28.0, shown as "共3件" and "28.0".
            var totalPrice = BigDecimal(0)
            var totalCount = 0
            selectedItems.forEach {
                val rowsBean = it.getRowsBean()
                val count = it.getCount()
                totalCount += count
                totalPrice = totalPrice.add(
                    BigDecimal(rowsBean.actSuiXinPin.suiXinPinPrice).multiply(
                        BigDecimal(
                            count
                        )
                    )
                )
            }
            // The limit checks all entries, including those with count 0, while the number shown
            // counts only nonzero ones: 3 entries with one at 0 show "2".
            val countBubble =
                if (selectedItems.size > 99) "99+" else selectedItems.count { item -> item.getCount() != 0 }
                    .toString()
            cartCountBubble.text = countBubble
            cartCount.text = "共" + totalCount + "件"
            totalAmount.text = totalPrice.toDouble().toString()
        }, viewModel)
        // Each load-more fetches the next page with the stored parameters and scmId.
        adapter?.setOnLoadMoreListener({
            fetchGoodsList(true)
        }, mRecyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        mRecyclerView.adapter = adapter
        fetchGoodsList(false)
    }

    /**
     * Each show sets the dismiss listener again; the listener closes over the current
     * selectedItems.
     */
    override fun showPopup(view: View?) {
        super.showPopup(view)
        popupWindow.setOnDismissListener {
            // With nothing selected, dismiss does nothing, and dismissCallback is not called
            // either.
            if (selectedItems.isEmpty()) return@setOnDismissListener
            // The cart is pruned before the callback receives the filtered items.
            this.viewModel?.pruneCartGoods()
            val filterSelectItem = selectedItems.filter {
                it.getCount() > 0
            }
            callback.invoke(filterSelectItem.toList())
            dismissCallback?.invoke()
        }
    }

    /**
     * Invoked only after a dismiss with a non-empty selection.
     */
    private var dismissCallback: (() -> Unit)? = null

    fun setDismissCallback(callback: (() -> Unit)?) {
        this.dismissCallback = callback
    }


    /**
     * Views are found and wired in bind instead.
     */
    override fun initViews() {
    }

    private var keyword: String = ""
    /**
     * Set from viewModel.paymentUrl in bind; left out of the request when null.
     */
    private var shopCodes: String? = null
    override fun getLayoutId(): Int {
        return R.layout.popup_suixinpin_recommend_v1
    }

    /**
     * Fills the width and the screen height minus 60dp.
     */
    override fun createContentLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtils.getScreenHeight() - ConvertUtils.dp2px(60f)
        )
    }


}
