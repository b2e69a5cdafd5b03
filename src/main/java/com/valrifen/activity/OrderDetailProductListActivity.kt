/*
 * Shows the product lines of one order in a vertical list with thin light-grey dividers. The order
 * number comes from the launching intent, and the view model loads that order's detail. When an
 * observed result succeeds, the order's direct detail lines and every package's detail lines are
 * merged into one flat list and bound through a new adapter. The progress indicator is shown
 * before the load and dismissed on every emitted result, whether it succeeded or not.
 */
package com.valrifen.activity

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.R
import com.valrifen.adapter.OrderDetailAdapterNew
import com.valrifen.bean.RefundProductListBean
import com.valrifen.common.BaseActivity
import com.valrifen.view.SimpleDividerDecoration
import app.constant.IntentKeys
import app.viewmodel.OrderDetailViewModel

@Router("orderDeailProductListActivity/:order_no")
class OrderDetailProductListActivity: BaseActivity() {
    private var orderNo = ""
    private var adapter:OrderDetailAdapterNew?=null

    private val viewModel: OrderDetailViewModel by viewModels()

    override fun initData() {
        // A missing intent or extra falls back to an empty order number, and the load still runs
        // with it.
        orderNo = intent?.getStringExtra(IntentKeys.orderNo) ?: ""
        setTitle("商品明细")
        val dividerDecoration = SimpleDividerDecoration(1)
        dividerDecoration.setSize(1)
        dividerDecoration.setColor(0xfff5f5f5.toInt())
        findViewById<RecyclerView>(R.id.rv_list).addItemDecoration(dividerDecoration)
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        showProgress()
        viewModel.loadOrderDetail(orderNo)
        // Each successful emission builds a fresh adapter, while a failed result leaves whatever
        // list was already shown.
        viewModel.orderDetail.observe(this) { bean ->
            dismissProgress()
            if (bean.isSuccess) {
                // Row order is direct detail lines first, then each package's lines in package
                // order; for example, 2 direct lines plus packages holding 1 and 3 lines give 5
                // rows.
                val list = arrayListOf<RefundProductListBean>()
                val data = bean.data
                if (data.detailList!=null){
                    if (data.detailList!!.isNotEmpty()){
                        list.addAll(data.detailList!!)
                    }
                }
                if (data.packageList!=null){
                    if (data.packageList!!.isNotEmpty()){
                        data?.packageList?.forEach {
                            if (it.orderDetailList!=null){
                                if (it.orderDetailList!!.isNotEmpty()){
                                    list.addAll(it.orderDetailList!!)
                                }
                            }
                        }
                    }
                }
                adapter = OrderDetailAdapterNew(list.toMutableList())
                findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
            }
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_orderdetail_product_list
}
