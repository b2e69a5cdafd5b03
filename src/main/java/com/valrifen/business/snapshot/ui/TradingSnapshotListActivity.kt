/*
 * Shows the trading snapshot of one order as a flat list of ProductItem rows. initData wires the
 * RecyclerView and the tips button, then loadSnapshot posts the order number; a successful reply
 * fills the goods count and the tip area and calls buildItems, which turns packages and loose
 * details into rows through the add helpers. Those helpers all append to the shared snapshotItems
 * list, so buildItems has to reset it before they run, and the adapter sees the result only
 * through setNewData.
 */
package com.valrifen.business.snapshot.ui

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.github.mzule.activityrouter.annotation.Router
import com.calvaria.app.bean.NetError
import com.calvaria.app.view.WrapLinearLayoutManager
import com.valrifen.R
import com.valrifen.adapter.TradingSnapshotListAdapter
import com.valrifen.bean.BaseBean
import com.valrifen.bean.Detail
import com.valrifen.bean.Packages
import com.valrifen.bean.TradingSnapshotListBean
import com.valrifen.common.BaseActivity
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.utils.AlertDialogUtils
import com.valrifen.view.SimpleDividerDecoration
import app.constant.ApiUrls
import app.constant.IntentKeys
import app.product.ProductItem
import app.net.HttpClient

@Router("tradingSnapshotList", "tradingSnapshotList/:order_no")
class TradingSnapshotListActivity : BaseActivity() {

    /**
     * Rows for the adapter in display order. buildItems assigns a fresh list each time, so the
     * list handed to the adapter in initData is not the one that later gets filled.
     */
    private var snapshotItems : ArrayList<ProductItem> = ArrayList()

    private lateinit var adapter: TradingSnapshotListAdapter
    /**
     * Text for the dialog opened from tvMore; it keeps its initial value until a reply carries a
     * non-empty contentTwo.
     */
    private var tipContent : String= ""

    override fun getContentViewId(): Int {
        return R.layout.activity_trading_snapshot
    }

    /**
     * Closing row of a package: the package subtotal goes into discountPrice and its total into
     * finalPrice, with no product fields set.
     */
    private fun addPackageTotal(packages: Packages, itemType: Int){
        var item = ProductItem()
        item.itemType = itemType
        item.discountPrice = packages.subtotalPrice
        item.finalPrice = packages.totalPrice
        snapshotItems.add(item)
    }

    /**
     * Opening row of a package, with a fixed display name and the package count as its quantity.
     */
    private fun addPackageHeader(packages: Packages, itemType: Int){
        var item = ProductItem()
        item.itemType = itemType
        item.productName = "搭配套餐"
        item.quantity = packages.packageCount
        item.packageId = packages.packageId
        snapshotItems.add(item)
    }

    /**
     * Copies one detail into a row, both for details inside a package and for loose details; the
     * two differ only by itemType. Note that subTotal lands in originalPrice.
     */
    private fun addDetailItem(detail: Detail,itemType: Int){
        var item = ProductItem()
        item.itemType = itemType
        item.imageUrl = detail.imageUrl
        item.skuId = detail.skuId
        item.productName = detail.productName
        item.price = detail.productPrice
        item.productAmount = detail.productAmount
        item.spec = detail.spec
        item.originalPrice = detail.subTotal
        item.branchCode = detail.branchCode
        item.id = detail.id

        item.orderNo = detail.orderNo
        item.activityTag = detail.productActivityTag
        item.tagList = detail.tagList
        item.channelCode = detail.channelCode
        item.isThirdCompany = detail.isThirdCompany
        item.farEffect = detail.farEffect
        item.nearEffect = detail.nearEffect
        snapshotItems.add(item)
    }

    /**
     * Rows come out as a header, its details and a total for each package, then all loose details.
     * Example: packages with 3 and 1 details plus 2 loose details give 1+3+1 + 1+1+1 + 2 = 10
     * rows. A null packageList or detailList counts as empty.
     */
    private fun buildItems(source: TradingSnapshotListBean): List<ProductItem>{
        val detailList = source.detailList.orEmpty()
        val packageData = source.packageList.orEmpty()
        // Starting from an empty list keeps a second reply from appending to the rows of the
        // first.
        snapshotItems = ArrayList()

        if (packageData.isNotEmpty()) {
            for (index in packageData.indices) {
                addPackageHeader(packageData[index], ProductItem.getTypeOne())
                if (packageData[index].packageDetailList.isNotEmpty()) {
                    for (indexIn in packageData[index].packageDetailList.indices) {
                        addDetailItem(packageData[index].packageDetailList[indexIn], ProductItem.getTypeTwo())
                    }
                }

                addPackageTotal(packageData[index], ProductItem.getTypeThree())
            }
        }
        if (detailList.isNotEmpty()) {
            for (index in detailList.indices) {
                addDetailItem(detailList[index], ProductItem.getTypeFour())
            }
        }
        return snapshotItems
    }

    override fun initData() {
        setTitle(resources.getString(R.string.trading_snapshot_title))
        // A missing extra becomes an empty order number in the request.
        val orderNo = intent.getStringExtra(IntentKeys.orderNo)
        adapter = TradingSnapshotListAdapter(snapshotItems)

        findViewById<RecyclerView>(R.id.recyclerview_goods)!!.adapter = adapter
        findViewById<RecyclerView>(R.id.recyclerview_goods)!!.layoutManager = WrapLinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerview_goods)!!.addItemDecoration(SimpleDividerDecoration(1).apply {
            setSize(1)
            setColor(0xffe1e1e1.toInt())
        })
        // The list is disabled and nested scrolling is off; change animations are turned off below
        // so replacing the data runs no change animation.
        findViewById<RecyclerView>(R.id.recyclerview_goods)!!.isEnabled = false
        findViewById<RecyclerView>(R.id.recyclerview_goods)!!.isNestedScrollingEnabled = false
        (findViewById<RecyclerView>(R.id.recyclerview_goods)!!.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        loadSnapshot(orderNo ?: "")
        findViewById<TextView>(R.id.tvMore)!!.setOnClickListener {
            // Shows whatever tipContent holds at the moment of the tap; the confirm callback does
            // nothing.
            AlertDialogUtils.showPayTipsDialog(this,tipContent,"确定",false) {}
        }
    }

    private fun loadSnapshot(orderNo: String) {
        showProgress()
        val params = RequestParams()
        params.putEncodedParam("orderNo",orderNo)
        HttpClient.getInstance().request(ApiUrls.getOrderSnapshotListByOrderNoUrl,params,object : BaseResponse<TradingSnapshotListBean>(){
            override fun onSuccess(responseString: String?, bean: BaseBean<TradingSnapshotListBean>?, data: TradingSnapshotListBean?) {
                // Progress is dismissed before any check, so it goes away even when the reply is
                // not a success; in that case the screen keeps its earlier content.
                dismissProgress()
                if (bean != null && bean.isSuccess && data != null) {
                    var date = bean.data
                    showGoodsNum(date.num)
                    showTips(date)
                    val items = buildItems(date)
                    adapter.setNewData(items)
                }
            }

            // Progress is dismissed before the base failure handling runs.
            override fun onFailure(error: NetError?) {
                dismissProgress()
                super.onFailure(error)
            }
        })
    }

    private fun showGoodsNum(num: Int) {
        // The count is passed as the format argument of the goods-number string resource.
        findViewById<TextView>(R.id.goodsNumTv)!!.text = String.format(resources.getString(R.string.trading_snapshot_goods_num),num)
    }

    /**
     * The tip block is visible only when showStatement is non-empty and ends with "1": "01" shows
     * it, while "10" or an empty value hides it.
     */
    private fun showTips(bean: TradingSnapshotListBean) {
        if (TextUtils.isEmpty(bean.showStatement)) {
            findViewById<ConstraintLayout>(R.id.conTips)!!.visibility = View.GONE
        } else {
            if (bean.showStatement?.endsWith("1") == true) {
                findViewById<ConstraintLayout>(R.id.conTips)!!.visibility = View.VISIBLE
            } else {
                findViewById<ConstraintLayout>(R.id.conTips)!!.visibility = View.GONE
            }
        }

        // Title and first content are written only when non-empty, so an empty value leaves the
        // text already in the view; tipContent likewise changes only for a non-empty contentTwo.
        if (!TextUtils.isEmpty(bean.title)) {
            findViewById<TextView>(R.id.tvTipsTitle)!!.text = bean.title
        }
        if (!TextUtils.isEmpty(bean.contentOne)) {
            findViewById<TextView>(R.id.tvTipsContent)!!.text = bean.contentOne
        }
        if (!TextUtils.isEmpty(bean.contentTwo)) {
            tipContent = bean.contentTwo.toString()
        }
    }

}
