/*
 * A base screen that fills a CommonRecyclerView with pages of rows fetched through HttpClient,
 * collecting them in one shared dataList. Pull-to-refresh resets page to the initial page and
 * reloads. Load-more increments page first, and a failed request steps it back. Subclasses supply
 * the URL, request params, adapter and the response Type that the JSON is parsed into as a page of
 * type D.
 */
package com.valrifen.activity

import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.bean.NetError
import com.calvaria.app.view.CommonRecyclerView
import com.valrifen.bean.BaseBean
import com.valrifen.bean.loadmore.IPage
import com.valrifen.common.BaseResponse
import com.valrifen.common.LicenseStatusActivity
import com.valrifen.common.RequestParams
import com.valrifen.utils.UserSessionStore
import com.valrifen.xyyreport.R
import app.net.HttpClient
import java.lang.reflect.Type

abstract class RefreshActivity<T, D : IPage<T>> : LicenseStatusActivity(), CommonRecyclerView.RefreshListener {
    private val initialPage = 1

    /**
     * page is the page being requested and is sent as offset, so with the default initial page of
     * 1 the first request asks for offset 1.
     */
    var page = getInitialPage()
    val total = 0
    /**
     * size is sent as limit. It is also the threshold for guessing whether more rows exist when
     * the server reports no page count.
     */
    val size = 10
    var dataList: MutableList<T> = mutableListOf()

    protected abstract fun getRecyclerView(): CommonRecyclerView
    protected abstract fun getRequestParams(): RequestParams
    protected abstract fun getUrl(): String
    protected abstract fun createAdapter(rows: MutableList<T>): YBMBaseAdapter<T>
    protected abstract fun getResponseType(): Type

    override fun onLicenseStatusEnable(): Boolean {
        return false
    }

    override fun handleLicenseStatusChange(stat: Int) {
    }

    override fun initData() {
        getRecyclerView().run {
            setShowAutoRefresh(false)

            setLoadMoreEnable(true)
            setRefreshEnable(true)
            setEnabled(true)
            setListener(this@RefreshActivity)
            setAdapter(createAdapter(dataList))
            createAdapter(dataList).setLoadMoreEnabled(size, true)
            // The custom empty text is used only when it is non-empty and getEmptyErrorCode is
            // overridden to something other than -1. Otherwise the empty_data string resource is
            // shown.
            if (getEmptyText().isNotEmpty() && getEmptyErrorCode() != -1)
                createAdapter(dataList).setEmptyLayout(context, R.layout.layout_save_data_fail, R.drawable.icon_empty, getEmptyText())
            else
                createAdapter(dataList).setEmptyLayout(context, R.layout.layout_save_data_fail, R.drawable.icon_empty, resources.getString(R.string.empty_data))
        }
    }

    override fun onLoadMore() {
        // The page is advanced before the request, and onFailure decrements it again so a retry
        // asks for the same page.
        page++
        loadData()
    }

    override fun onRefresh() {
        page = getInitialPage()
        loadData()
    }

    protected open fun getEmptyText(): String {
        return ""
    }

    protected open fun getEmptyErrorCode(): Int {
        return -1
    }

    // A first page of 1 means curPage is 1-based; otherwise it is 0-based
    private fun hasMorePages(page: D): Boolean {
        if (getInitialPage() == 1) {
            // For example, curPage 3 of totalPages 3 gives 3 < 3, which is false, so load-more is
            // switched off on the last page.
            return page.getCurPage() < page.getTotalPages()
        } else {
            // For example, with an initial page of 0, curPage 2 and totalPages 3 give 3 < 3, which
            // is false, since page 2 is the last one.
            return page.getCurPage() + 1 < page.getTotalPages()
        }
    }

    fun loadData() {
        (if (getInitialPage() == page) this else null)?.showProgress()
        val params = getRequestParams()
        // This is the page number, not a row offset.
        params.putEncodedParam("offset", "" + page)
        params.putEncodedParam("limit", "" + size)
        params.putEncodedParam("merchantId", UserSessionStore.getMerchantId())
        params.putEncodedParam("timestamp", System.currentTimeMillis().toString() + "")
        HttpClient.getInstance()
            .sendRequest(
                getUrl(),
                params, object : BaseResponse<D>() {
                    override fun onFailure(error: NetError) {
                        dismissProgress()
                        super.onFailure(error)
                        getRecyclerView().isRefreshing = false
                        createAdapter(dataList).setNewData(dataList)
                        // Only non-initial pages step back, so a failed refresh leaves page at its
                        // initial value and a failed load-more returns to the last page that
                        // loaded.
                        if (page != getInitialPage())
                            page--
                        onLoadError(error)
                    }

                    override fun onSuccess(content: String, obj: BaseBean<D>, t: D?) {
                        super.onSuccess(content, obj, t)
                        dismissProgress()
                        getRecyclerView().isRefreshing = false
                        // Rows are applied only when the body reports success and a page was
                        // parsed. Otherwise only the refresh indicator is cleared, and
                        // onResponseSuccess is not called.
                        if (obj.isSuccess() && t != null) {
                            if (page == getInitialPage()) {
                                // A response for the initial page replaces the list, and later
                                // pages append to it.
                                dataList.clear()
                            }
                            t.getRowsList()?.let { dataList.addAll(it) }
                            if (t.getTotalPages() > 0) {
                                createAdapter(dataList).notifyLoadMore(hasMorePages(t))
                            } else {
                                // With no page count, more pages are assumed only if this page
                                // came back full. For example, 10 rows with size 10 keeps
                                // load-more on, while 7 rows turns it off.
                                createAdapter(dataList).notifyLoadMore(t.getRowsList() != null && t.getRowsList().size >= size)
                            }
                            onResponseSuccess(content, obj, t)
                        }
                    }

                    override fun json(content: String, type: Type): BaseBean<*> {
                        // The type argument is ignored, and parsing uses the subclass's
                        // getResponseType so that D becomes the concrete page class.
                        return super.json(content, getResponseType())
                    }
                })
    }

    /**
     * Overriding this to 0 makes hasMorePages treat curPage as 0-based and changes the page that
     * refresh resets to.
     */
    protected open fun getInitialPage(): Int {
        return initialPage
    }

    protected open fun onLoadError(error: NetError) {
    }

    protected open fun onResponseSuccess(content: String, obj: BaseBean<D>, t: D) {
    }
}
