/*
 * Shows the after-sales service types for one order in a vertical list and routes each tap
 * according to the item's type. The route supplies status, orderNo, orderId and origName as intent
 * extras, which are read lazily. getData shows progress, observes both the service-type list and
 * the tip route, then asks ServiceTypeViewModel to load types for orderNo. The list observer fills
 * the adapter and clears the progress. Each row gets a ServiceTypeStatus subclass, chosen by
 * afterType, that sets its icon and decides what a click does: request a tip from
 * AfterSalesViewModel2 (whose tipUrl this activity opens), open a detail route, or open a
 * product-choice route.
 */
package com.valrifen.activity

import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.github.mzule.activityrouter.annotation.Router
import com.calvaria.app.adapter.YBMBaseAdapter
import com.calvaria.app.adapter.YBMBaseHolder
import com.calvaria.app.view.WrapLinearLayoutManager
import com.valrifen.R
import com.valrifen.bean.CheckOrderDetailBean
import com.valrifen.bean.ServiceType
import com.valrifen.common.BaseActivity
import com.valrifen.utils.RoutersUtils

import app.viewmodel.AfterSalesViewModel2
import app.viewmodel.ServiceTypeViewModel

import text.bindItem

/**
 * 售后选择类型页面
 */
@Router("selectservicetype", "selectservicetype/:status/:orderNo/:orderId", "selectservicetype/:status/:orderNo/:orderId/:origName")
class SelectServiceTypeActivity : BaseActivity() {
    /**
     * Each extra is taken from the intent on first use and is null when the route did not carry
     * it.
     */
    val status: String? by lazy { intent.getStringExtra("status") }
    val orderNo: String? by lazy { intent.getStringExtra("orderNo") }
    val orderId: String? by lazy { intent.getStringExtra("orderId") }
    val origName: String? by lazy { intent.getStringExtra("origName") }

    /**
     * Every row's status object shares this instance, so tip requests made from a click come back
     * through this activity's tipUrl observer.
     */
    private val orderDetailViewModel: AfterSalesViewModel2 by viewModels()

    override fun getContentViewId(): Int {
        return R.layout.activity_select_service_type
    }

    override fun initData() {
        title = "服务类型"
        getData()
    }

    fun getData() {
        val viewModel = ViewModelProvider(this).get(ServiceTypeViewModel::class.java)
        showProgress()
        // Progress is dismissed only in showServiceTypes, so it stays on screen until the list
        // emits.
        viewModel.serviceTypes.observe(this) {
            showServiceTypes(it)
        }
        orderDetailViewModel.tipUrl.observe(this){
            openRoute(it)
        }
        // orderNo is passed as-is even when null, for instance on the bare selectservicetype
        // route.
        viewModel.loadServiceTypes(orderNo)
    }

    private fun openRoute(orderDigOpr: String?) {
        RoutersUtils.open(orderDigOpr)
    }


    private fun showServiceTypes(serviceTypes: List<ServiceType>) {
        // Each emission installs a new layout manager and adapter, so a later list replaces the
        // earlier one rather than merging with it.
        findViewById<RecyclerView>(R.id.tv_service_type).layoutManager = WrapLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.tv_service_type).adapter = ServiceTypeAdapter(serviceTypes)
        dismissProgress()
    }

    inner class ServiceTypeAdapter(serviceTypeList: List<ServiceType>) : YBMBaseAdapter<ServiceType>(R.layout.item_service_type, serviceTypeList) {
        override fun convertItem(holder: YBMBaseHolder?, item: ServiceType?) {
            // A new status object is built on every bind and the click listener is reset with it,
            // so a recycled row never acts on the item it showed before.
            holder.bindItem(item) { holder, serviceType ->
                val serviceTypeStatus = when (serviceType.afterType) {
                    2 -> ServiceTypeStatus.ReturnGoodsStatus(serviceType, holder, orderDetailViewModel, origName)
                    1 -> ServiceTypeStatus.RefundOnlyStatus(serviceType, holder,orderDetailViewModel,origName)
                    else -> ServiceTypeStatus.ProductChoiceStatus(serviceType, holder ,status)
                }
                serviceTypeStatus.bindViews()
                holder.itemView.setOnClickListener {
                    serviceTypeStatus.handleClick()
                }

            }
        }
    }


    /**
     * The private constructor limits subclasses to the three nested here.
     */
    abstract class ServiceTypeStatus private constructor(private val serviceType: ServiceType, private val holder: YBMBaseHolder) {
        fun bindViews() {
            holder.getView<TextView>(R.id.tv_title).text = serviceType.title
            holder.getView<TextView>(R.id.tv_desc).text = serviceType.desc
            // A result of -1 leaves the image view untouched; the three subclasses here all return
            // a drawable.
            if (getIconResId() != -1) {
                holder.getView<ImageView>(R.id.iv_icon).setImageResource(getIconResId())
            }
        }

        abstract fun getIconResId(): Int

        open fun handleClick() {
        }

        class ReturnGoodsStatus(private val serviceType: ServiceType, holder: YBMBaseHolder, private val orderDetailViewModel: AfterSalesViewModel2,private val origName: String?) : ServiceTypeStatus(serviceType, holder) {
            override fun getIconResId(): Int {
                return R.drawable.icon_service_type_aptitude_after_sale
            }

            override fun handleClick() {
                super.handleClick()
                // The bean carries only orderNo, orgId and origName, and origName comes from the
                // activity's route, not from the item.
                var bean = CheckOrderDetailBean()
                bean.orderNo = serviceType.orderNo
                bean.orgId = serviceType.orgId
                bean.origName = origName
                //1，还没提交售后
                if (serviceType.afterSalesStatus == 0) {
                    // The argument 2 matches this row's afterType. The answer arrives later as
                    // tipUrl and the activity opens it.
                    orderDetailViewModel.loadAfterSalesTips(bean, 2)
                } else {
                    //2, 已经提交售后了，直接查看售后详情
                    RoutersUtils.open("ybmpage://aftersalesdetail?afterSalesNo=${serviceType.afterSalesNo}")
                }
            }
        }

        class RefundOnlyStatus(private val serviceType: ServiceType, holder: YBMBaseHolder, private val orderDetailViewModel: AfterSalesViewModel2,private val origName: String?) : ServiceTypeStatus(serviceType, holder) {
            override fun getIconResId(): Int {
                return R.drawable.icon_service_type_invoice_after_sale
            }

            override fun handleClick() {
                super.handleClick()
                var bean = CheckOrderDetailBean()
                bean.orderNo = serviceType.orderNo
                bean.orgId = serviceType.orgId
                bean.origName = origName
                //1，还没提交售后
                if (serviceType.afterSalesStatus == 0) {
                    // Same flow as return goods, but with type 1.
                    orderDetailViewModel.loadAfterSalesTips(bean, 1)
                } else {
                    //2, 已经提交售后了，直接查看售后详情
                    RoutersUtils.open("ybmpage://aftersalesdetail?afterSalesNo=${serviceType.afterSalesNo}")
                }
            }
        }

        class ProductChoiceStatus(private val serviceType: ServiceType, holder: YBMBaseHolder,private val status:String?) : ServiceTypeStatus(serviceType, holder) {
            override fun getIconResId(): Int {
                return R.drawable.icon_service_type_refund
            }

            override fun handleClick() {
                super.handleClick()
                // For status "3", orderNo "A" and orderId "9", id 1 gives .../3/A/9/1/1 and id 4
                // gives .../3/A/9//4, with an empty segment. A null status is written as the text
                // null.
                var url = "ybmpage://choiceproduct/${status}/${serviceType.orderNo}/${serviceType.orderId}/"
                if (serviceType.id == 1) {
                    url += "1"
                }
                url += "/${serviceType.id}"
                RoutersUtils.open(url)
            }
        }
    }
}
