/*
 * Shows a paged list of virtual-money records for one gold type, loaded through
 * VirtualMoneyViewModel ten rows at a time. loadData and refresh request page 1, and the adapter's
 * load-more listener requests the next page. Every reply arrives through one LiveData observer,
 * which clears the shared list on page 1, appends the rows and tells the adapter whether more
 * pages remain. The list and pageIndex belong to the fragment rather than to a view, so they
 * outlast a single view, and refresh sends nothing until onCreateView has run.
 */
package com.valrifen.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.crypto.TimeUtils
import app.viewmodel.VirtualMoneyViewModel
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.VirtualMoneyBean
import com.valrifen.bean.VirtualMoneyData
import com.valrifen.common.BaseFragment2
import com.valrifen.common.RequestParams
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.RoutersUtils
import text.HolderBinder

/**
 * goldType is fixed when the instance is built and is passed with every page request.
 */
class MyVirtualMoneyFragment private constructor(private val goldType: String) : BaseFragment2() {

    /**
     * Set at the end of onCreateView, after the observer exists. refresh checks it so that no
     * request goes out before a result could be shown.
     */
    private var isViewCreated = false

    companion object {
        /**
         * The only way to build the fragment from outside, because the constructor is private.
         */
        fun create(virtualGoldType: String): MyVirtualMoneyFragment =
            MyVirtualMoneyFragment(virtualGoldType)
    }

    val viewCache = mutableMapOf<Int, View>()

    /**
     * The adapter is built over this same list object, so clearing or adding to it here changes
     * what the adapter shows. It is kept across views.
     */
    private val virtualMoneyList = ArrayList<VirtualMoneyBean>()
    private val viewModel: VirtualMoneyViewModel by viewModels()
    /**
     * 1-based page of the last request. Load-more raises it before asking, and a failed later page
     * lowers it again, so it keeps naming the last page the list holds.
     */
    private var pageIndex = 1
    override fun loadData() {
        showProgress()
        // Each new view loads again from page 1, whose result replaces the rows kept from the
        // view before instead of adding them a second time.
        pageIndex = 1
        // The page size is always sent as the string "10", as in every request here.
        viewModel.loadVirtualMoneyList(pageIndex.toString(), "10", goldType)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val fragmentView = View.inflate(context, R.layout.fragment_my_virtual_money, null)
        val emptyTv = fragmentView.findViewById<TextView>(R.id.tv_empty)
        val recyclerView = fragmentView.findViewById<RecyclerView>(R.id.rv)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val apt = MyVirtualMoneyAdapter(virtualMoneyList).apply {
            recyclerView.adapter = this
            setEnableLoadMore(true)
            // Called by the adapter when the user reaches the end. The page is raised before the
            // request because the observer reads pageIndex to choose between replacing and
            // appending.
            setOnLoadMoreListener({
                pageIndex += 1
                viewModel.loadVirtualMoneyList(
                    pageIndex.toString(),
                    "10",
                    goldType
                )
            })
        }
        // Bound to the view lifecycle, so each new view gets its own observer, and apt and emptyTv
        // are the ones from that view.
        viewModel.virtualMoneyDataLive.observe(viewLifecycleOwner, Observer { result: BaseBean<VirtualMoneyData> ->
            dismissProgress()
            // A failed result, null data or null rows hides the progress and leaves the list
            // unchanged. A later page is taken back and its load-more failed, so a tap asks again.
            if((!result.isSuccess || result.data?.rows == null) && pageIndex > 1){
                pageIndex -= 1
                apt.loadMoreFail()
            }
            if(result.isSuccess){
                result.data?.also {
                    if (it.rows != null) {
                        // Page 1 replaces the list, which covers both the first load and refresh.
                        // Later pages append.
                        if(pageIndex == 1) {
                            virtualMoneyList.clear()
                        }
                        virtualMoneyList.addAll(it.rows!!)
                        if(it.rows!!.isNotEmpty()){
                            // Passes true while the page just loaded is not the last. With
                            // pageCount 3, pages 1 and 2 pass true and page 3 passes false.
                            apt.notifyLoadMore(pageIndex != it.pageCount)
                            emptyTv.visibility = View.GONE
                        }else{
                            // An empty page 1 shows the empty text. An empty later page changes
                            // nothing on screen and makes no adapter call.
                            if(pageIndex == 1){
                                emptyTv.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        })
        isViewCreated = true
        return fragmentView
    }

    /**
     * 刷新数据
     */
    fun refresh(){
        // Does nothing before the first onCreateView. Unlike loadData it shows no progress, though
        // the observer still calls dismissProgress.
        if(isViewCreated){
            pageIndex = 1
            viewModel.loadVirtualMoneyList(pageIndex.toString(), "10", goldType)
        }
    }

    override fun getRequestParams(): RequestParams {
        return RequestParams()
    }

    override fun getTitle(): String {
        return ""
    }

    override fun initListeners() {

    }

    override fun getLayoutId(): Int = R.layout.fragment_my_virtual_money

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    inner class MyVirtualMoneyAdapter(private var dataList: ArrayList<VirtualMoneyBean>) :
        YBMBaseAdapter<VirtualMoneyBean>(R.layout.item_my_virtual_money, dataList) {

        /**
         * Fills one row with the description, the formatted time, the transaction number and a
         * signed amount.
         */
        override fun convertItem(helper: YBMBaseHolder?, item: VirtualMoneyBean?) {
            HolderBinder.bindItem(helper, item) { holder: YBMBaseHolder, bean: VirtualMoneyBean ->
                val tvSource = holder.getView(R.id.tv_source) as TextView
                val tvOrderNum = holder.getView(R.id.tv_order_num) as TextView
                val tvDate = holder.getView(R.id.tv_date) as TextView
                val tvPayAmount = holder.getView(R.id.tv_pay_amount) as TextView
                tvSource.text = bean.changeDesc
                tvDate.text = TimeUtils.formatDateTime(bean.createTime)
                tvOrderNum.text = bean.tranNo
                // changeType 2 shows the amount with a plus sign and one fixed color. Every other
                // value gets a minus sign and a second color.
                if (bean.changeType == 2){
                    tvPayAmount.text = "+" + CommonUtils.formatPrice(bean.virtualGold)
                    tvPayAmount.setTextColor(Color.parseColor("#FF0803"))
                }else{
                    tvPayAmount.text = "-" + CommonUtils.formatPrice(bean.virtualGold)
                    tvPayAmount.setTextColor(Color.parseColor("#00B679"))
                }
                holder.itemView.setOnClickListener {
                    // Rows without an order id do nothing on tap. With one, requestFlag 1 opens
                    // the order-detail route and any other value opens the refund-detail route.
                    if(!bean.orderId.isNullOrEmpty()){
                        RoutersUtils.open(
                            if(bean.requestFlag == 1){
                                "ybmpage://orderdetail?order_id=" + bean.orderId
                            }else{
                                "ybmpage://refunddetail?orderId=" + bean.orderId
                            })
                    }
                }
            }
        }

    }


}
