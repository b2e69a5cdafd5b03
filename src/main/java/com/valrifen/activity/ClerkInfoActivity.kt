/*
 * Shows a merchant's clerks in a paged list. initData reads merchantId from the intent, sets up
 * the recycler view and adapter, subscribes to the view model's clerkInfo, and then asks for the
 * first page. Each result that reaches handleClerkInfo adds its rows to clerkList, which backs the
 * adapter, and uses the page's isEnd flag to turn further loading on or off. When the load-more
 * listener fires, it repeats the same request.
 */
package com.valrifen.activity

import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.ClerkInfoViewModel
import com.github.mzule.activityrouter.annotation.Router
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.view.WrapLinearLayoutManager
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.ClerkInfoBean
import com.valrifen.bean.ClerkInfoWithPage
import com.valrifen.common.BaseActivity
import kotlinx.android.synthetic.main.activity_clerk_info.*
import text.HolderBinder

/**
 * 店员信息
 */
@Router("clerkinfo")
class ClerkInfoActivity : BaseActivity() {
    var merchantId: String? = ""

    private val viewModel by viewModels<ClerkInfoViewModel>()

    /**
     * The adapter is built over this same list, so rows appended in handleClerkInfo are the rows
     * it shows. The list is only ever appended to, never cleared.
     */
    private val clerkList: MutableList<ClerkInfoBean> = mutableListOf()
    private val adapter: ClerkInfoAdapter = ClerkInfoAdapter(clerkList)

    private fun handleClerkInfo(bean: BaseBean<ClerkInfoWithPage>) {
        dismissProgress()
        // On a failed result only the progress dialog is dismissed, and the list and load-more
        // state stay as they were.
        if (bean.isSuccess) {
            val pageInfo = bean.data as ClerkInfoWithPage
            pageInfo.list?.let {
                clerkList.addAll(it)
            }
            // notifyLoadMore gets true while more pages remain. On the last page the adapter is
            // also told loading is complete.
            adapter.notifyLoadMore(!pageInfo.isEnd)
            if (pageInfo.isEnd) {
                adapter.loadMoreComplete()
            }
        }
    }

    override fun initData() {
        setTitle("店员信息")
        merchantId = intent.getStringExtra("merchantId")
        rv.layoutManager = WrapLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv.adapter = adapter
        adapter.setEnableLoadMore(true)
        val emptyView = layoutInflater.inflate(R.layout.diy_empty_layout, null)
        adapter.emptyView = emptyView
        // The observer is registered before the first request, and the load-more listener is set
        // only after that request has been sent.
        initObserver()
        showProgress()
        viewModel.loadClerkInfo(merchantId ?: "")
        adapter.setOnLoadMoreListener { loadNextPage() }
    }

    private fun loadNextPage() {
        // The call carries no page number, so moving to the next page depends on state kept in the
        // view model.
        viewModel.loadClerkInfo(merchantId ?: "")
    }

    private fun initObserver() {
        viewModel.clerkInfo.observe(this) {
            handleClerkInfo(it)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_clerk_info
    }

    inner class ClerkInfoAdapter(list: List<ClerkInfoBean>)
        : YBMBaseAdapter<ClerkInfoBean>(R.layout.item_clerk_info,list){
        override fun convertItem(holder: YBMBaseHolder?, bean: ClerkInfoBean?) {
            // MobileTextSetter is handed to the binder so the phone row shows the mobile field
            // behind a fixed prefix.
            HolderBinder.bindItem(holder, bean, MobileTextSetter)
        }

    }

    private object MobileTextSetter : Function2<YBMBaseHolder, ClerkInfoBean, Unit> {

        override fun invoke(holder: YBMBaseHolder, bean: ClerkInfoBean) {
            (holder.getView<TextView>(R.id.tv_phone)).text =
                "手机号: ${bean.mobile}"
        }
    }

}
