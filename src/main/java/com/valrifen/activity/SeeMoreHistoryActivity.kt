/*
 * Loads the merchant's search-history groups from the server, lets the user delete single keywords
 * or clear them all, and passes a chosen keyword back to the caller as an activity result.
 * initData creates an empty list and adapter, then requestHistory replaces the list and hands it
 * to the adapter through refreshList. deleteKeyword and clearAllHistory change that same list in
 * place only after the server reports success, then notify the adapter. Every request shows
 * progress first and dismisses it in both callbacks, and any failure switches the status view to
 * its error state. The result extra "keywords" holds either the tapped keyword or "clearAll".
 */
package com.valrifen.activity

import android.content.Intent
import android.text.TextUtils
import com.calvaria.app.bean.NetError
import com.calvaria.app.view.WrapLinearLayoutManager
import com.valrifen.R
import com.valrifen.adapter.MoreHistoryListAdapter
import com.valrifen.bean.BaseBean
import com.valrifen.bean.MoreHistoryBean
import com.valrifen.common.BaseActivity
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import app.constant.ApiUrls
import app.net.HttpClient
import kotlinx.android.synthetic.main.activity_see_more_his.*

@Deprecated("已经删除查看更多历史记录入口，可以逐步删除")
class SeeMoreHistoryActivity : BaseActivity(), MoreHistoryListAdapter.OnKeywordActionListener {
    override fun getContentViewId(): Int {
        return R.layout.activity_see_more_his
    }

    // Created empty in initData before any request is sent, then replaced by the fetched groups,
    // so the callbacks and the clear button never read it uninitialized.
    private lateinit var moreHistoryList: ArrayList<MoreHistoryBean>
    private var moreHistoryAdapter: MoreHistoryListAdapter? = null
    // Only the merchant id is sent. The local list is emptied only on a successful response, so a
    // failed clear leaves the groups the user can still see.
    private fun clearAllHistory() {
        val params = RequestParams()
        params.put("merchantId", com.valrifen.utils.UserUtils.getMerchantId())
        showProgress()
        HttpClient.getInstance().post(ApiUrls.CLEAR_ALL_HISTORY, params, object : BaseResponse<Any>() {
            override fun onSuccess(content: String?, obj: BaseBean<Any>?, t: Any?) {
                super.onSuccess(content, obj, t)
                dismissProgress()
                if (obj?.isSuccess == true) {
                    moreHistoryList.clear()
                    moreHistoryAdapter?.notifyDataSetChanged()
                    see_More_StatusView.showEmptyMessage("暂无数据")
                    // The result is set without calling finish, so the caller receives "clearAll"
                    // whenever the user leaves this screen.
                    setResult(RESULT_OK, Intent().putExtra("keywords", "clearAll"))
                }
            }

            override fun onFailure(error: NetError?) {
                super.onFailure(error)
                dismissProgress()
                see_More_StatusView.showError()
            }
        })
    }

    // position selects a group and index selects a keyword inside it. On success the keyword is
    // removed, an emptied group is removed, and an emptied list shows the empty message. For
    // example, deleting index 0 from a group holding only "a" removes that whole group.
    private fun deleteKeyword(position: Int, index: Int, keyWord: String, dataTime: String?) {
        showProgress()
        HttpClient.getInstance().post(ApiUrls.DELETE_HISTORY_KEYWORD, buildDeleteParams(keyWord, dataTime), object : BaseResponse<Any>() {
            override fun onSuccess(content: String?, obj: BaseBean<Any>?, t: Any?) {
                super.onSuccess(content, obj, t)
                dismissProgress()
                if (obj?.isSuccess == true) {
                    (moreHistoryList[position].keywords as? ArrayList<String>)?.removeAt(index)
                    moreHistoryAdapter?.notifyDataSetChanged()
                    if (moreHistoryList[position].keywords!!.isEmpty()) {
                        moreHistoryList.removeAt(position)
                        moreHistoryAdapter?.notifyDataSetChanged()
                    }
                    if (moreHistoryList.isEmpty()) {
                        see_More_StatusView.showEmptyMessage("暂无数据")
                    }
                }
            }

            override fun onFailure(error: NetError?) {
                super.onFailure(error)
                dismissProgress()
                see_More_StatusView.showError()
            }

        })
    }

    // merchantId is always sent, while keyword and dataTime are added only when they are non-null
    // and non-empty, so either one may be missing from the request.
    private fun buildDeleteParams(keyWord: String?, dataTime: String?): RequestParams {
        val merchantId = com.valrifen.utils.UserUtils.getMerchantId()
        return RequestParams().apply {
            put("merchantId", merchantId)
            if (!TextUtils.isEmpty(keyWord)) {
                put("keyword", keyWord)
            }
            if (!TextUtils.isEmpty(dataTime)) {
                put("dataTime", dataTime)
            }
        }
    }

    private fun buildHistoryParams(): RequestParams =
            com.valrifen.utils.UserUtils.getMerchantId().let {
                RequestParams().apply {
                    put("merchantId", it)
                }
            }

    // A null or empty response leaves the current list untouched and only shows the empty message.
    private fun requestHistory() {
        showProgress()
        HttpClient.getInstance().post(ApiUrls.MORE_HISTORY_LIST, buildHistoryParams(), object : BaseResponse<ArrayList<MoreHistoryBean>>() {
            override fun onSuccess(content: String?, obj: BaseBean<ArrayList<MoreHistoryBean>>?, t: ArrayList<MoreHistoryBean>?) {
                super.onSuccess(content, obj, t)
                dismissProgress()
                if (t == null || t.isEmpty()) {
                    see_More_StatusView.showEmptyMessage("暂无数据")
                } else {
                    // Replaced wholesale, so later deletes use positions from these fetched
                    // groups.
                    moreHistoryList = t
                    refreshList()
                }
            }

            override fun onFailure(error: NetError?) {
                super.onFailure(error)
                dismissProgress()
                see_More_StatusView.showError()
            }
        })
    }

    override fun onKeywordDelete(position: Int, index: Int, keyWord: String, dataTime: String?) {
        deleteKeyword(position, index, keyWord, dataTime)
    }

    // Returns the tapped keyword to the caller and closes the screen at once.
    override fun onKeywordClick(keyWord: String) {
        setResult(RESULT_OK, Intent().putExtra("keywords", keyWord))
        finish()
    }

    // Hands the current list to the adapter and re-registers this activity for keyword clicks and
    // deletes on each refresh.
    fun refreshList() {
        moreHistoryAdapter?.setNewData(moreHistoryList)
        moreHistoryAdapter?.setOnKeywordActionListener(this)

    }

    override fun initData() {
        // Sends a clear request only when there is at least one group to clear.
        ll_clean.setOnClickListener {
            if (moreHistoryList.size != 0) {
                clearAllHistory()
            }
        }
        rv_see_more_his_list.setRefreshEnable(false)
        rv_see_more_his_list.setLoadMoreEnable(false)
        moreHistoryList = ArrayList()
        moreHistoryAdapter = MoreHistoryListAdapter(R.layout.item_more_history_list, moreHistoryList)
        rv_see_more_his_list.setAdapterWithLayoutManager(moreHistoryAdapter, WrapLinearLayoutManager(this))
        requestHistory()
    }
}
