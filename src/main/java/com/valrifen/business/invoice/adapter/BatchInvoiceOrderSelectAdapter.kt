/*
 * Binds each order row of a list where orders are picked for a batch invoice application, reusing
 * the general order-list row layout and hiding the parts that do not apply here. convertItem fills
 * one recycled row from a CheckOrderRowsBean: selection state, time, status label, price, product
 * preview, store name, seller remark, qualification-exception view and reminder text. Most blocks
 * set visibility on both branches, so a recycled row does not keep a previous order's state there.
 * Clicks on the selection button go to the adapter's item click listener. The exception callbacks
 * open a dialog whose positive button opens the qualification page and logs a tracking event.
 */
package com.valrifen.business.invoice.adapter

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvaria.app.adapter.YBMBaseHolder
import com.valrifen.R
import com.valrifen.bean.CheckOrderRowsBean
import com.valrifen.business.order.ui.OrderListFragment
import com.valrifen.common.CommonDialog2
import com.valrifen.utils.PriceUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.view.OrderActionLayout
import com.valrifen.view.OrderItemAptitudeView
import com.fenterio.adapter.YBMBaseMultiItemAdapter
import app.util.ScreenUtils
import app.analytics.AppTracker
import app.constant.ApiUrls
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BatchInvoiceOrderSelectAdapter(
    private val items: List<CheckOrderRowsBean>,
    private val orderState:String) : YBMBaseMultiItemAdapter<CheckOrderRowsBean>(items) {

    /**
     * One formatter per adapter is reused for every row, and createTime is read as epoch
     * milliseconds through Date(long).
     */
    private var dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /**
     * All three item types map to the same layout, so rows look the same whatever type the base
     * adapter assigns.
     */
    init {
        addItemType(0, R.layout.item_order_list);
        addItemType(1, R.layout.item_order_list);
        addItemType(2, R.layout.item_order_list);
    }

    override fun convertItem(holder: YBMBaseHolder, bean: CheckOrderRowsBean) {
        // 设置多选框
        val checkBox = holder.getView(R.id.cb_select) as android.widget.Button

        // 设置多选按钮可见并同步选中状态
        val flCheckBoxClick = holder.getView(R.id.fl_cb_select_click) as android.widget.FrameLayout
        flCheckBoxClick.visibility = View.VISIBLE
        // The checked state is read only from the bean. The click below does not toggle it: it
        // hands the view and position to onItemClickListener, so the selection changes only if
        // that listener updates the flag and the row is rebound.
        checkBox.isSelected = bean.checkedForApplyInvoiceFlag
        // 设置点击事件，交给条目点击监听处理
        checkBox.setOnClickListener { view ->
            onItemClickListener?.onItemClick(this, view, holder.bindingAdapterPosition)
        }

        holder.setText(R.id.tv_time, "下单时间：" + dateFormat.format(Date(bean.createTime)))
        (holder.getView(R.id.tv_time) as TextView).setPadding(0, 0, 0, ScreenUtils.dp2px(12))
        val tvState = holder.getView(R.id.tv_status) as TextView
        val aptitudeView : OrderItemAptitudeView= holder.getView(R.id.aptitude_view) as OrderItemAptitudeView

        tvState.visibility = View.VISIBLE
        // Codes with no branch, such as 5, leave whatever label text the recycled view already had
        // while the view stays visible.
        when (bean.status) {
            1 -> tvState.text = "审核中"
            2 -> tvState.text = "配送中"
            3 -> tvState.text = "已完成"
            4 -> tvState.text = "已取消"
            6 -> tvState.text = "已拆单"
            7 -> tvState.text = "出库中"
            10 -> tvState.text = "待支付"
            20 -> tvState.text = "已送达"
            21 -> tvState.text = "已拒签"
            90 -> tvState.text = "退款审核中"
            91 -> tvState.text = "已退款"
        }

        holder.setText(R.id.tv_num, "共" + bean.varietyNum + "种")

        val builder = SpannableStringBuilder()
        builder.append("¥")
            .append(PriceUtils.formatPrice(bean.money))

        // The first span covers everything after the currency sign except the last two characters,
        // and those two get the smaller 14dp size. For example, with a formatted price of "12.50"
        // the text "¥12.50" shows "12." at 16dp and "50" at 14dp.
        builder.setSpan(
            AbsoluteSizeSpan(16, true),
            1,
            builder.length - 2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            AbsoluteSizeSpan(14, true),
            builder.length - 2,
            builder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        holder.setText(R.id.tv_orderprice, builder)

        val clProductItem = holder.getView(R.id.cl_product_item) as Group
        val rvImgList = holder.getView(R.id.rv_img_list) as RecyclerView
        // Clearing the adapter first drops any image list a recycled row may still hold from
        // another order.
        rvImgList.adapter = null
        // Null or empty images hide both the single-product block and the image strip. The group
        // is INVISIBLE rather than GONE, so it keeps its space.
        if (bean.orderImages == null || bean.orderImages.isEmpty()) {
            clProductItem.visibility = View.INVISIBLE
            rvImgList.visibility = View.GONE
        } else if (bean.orderImages.size > 1) {
            clProductItem.visibility = View.INVISIBLE
            rvImgList.visibility = View.VISIBLE
            // At most three thumbnails are shown, so an order with five images shows its first
            // three.
            val images = if ((bean.orderImages?.size ?: 0) > 3) bean.orderImages.subList(0, 3) else (bean.orderImages) ?: emptyList()
            val productAdapter = OrderListFragment.OrderProductAdapter(images)
            rvImgList.adapter = productAdapter
            rvImgList.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        } else {
            // With exactly one image, the row shows that product's thumbnail, name, spec and
            // quantity instead of the strip.
            val product = bean.orderImages[0]
            clProductItem.visibility = View.VISIBLE
            rvImgList.visibility = View.GONE
            holder.loadImageWithPlaceholder(R.id.iv_thumb, ApiUrls.IMG_BASE_URL + product.imageUrl, R.drawable.nopic_160)
            holder.setText(R.id.tv_title, product.productName)
            holder.setText(R.id.tv_spec, product.spec)
            holder.setText(R.id.tv_product_num, "x" + product.productAmount)
        }

        val tvStoreName = holder.getView(R.id.tv_store_name) as TextView
        // 始终隐藏签收、核实和合单标签
        holder.setGone(R.id.tv_is_sign, false)
        holder.setGone(R.id.tv_is_check, false)
        holder.setGone(R.id.tv_ck_combined, false)

        val ivStoreShop = holder.getView(R.id.iv_store_shop) as ImageView
        ivStoreShop.visibility = View.GONE

        // The store name falls back in order: parent orders get a fixed name, then origName if
        // non-empty, then the order number.
        if (bean.isParent == "1") {
            tvStoreName.text = "示例商城"
        } else if (!TextUtils.isEmpty(bean.origName)) {
            tvStoreName.text = bean.origName
        } else {
            tvStoreName.text = bean.orderNo
        }

        val orderActionLayout = holder.getView(R.id.oal_handler) as OrderActionLayout
        // 隐藏订单操作区域
        orderActionLayout.visibility = View.GONE
        //判断是否待评价
        bean.appraiseStatusFlag = orderState == "101"
        //判断是否有备注
        val clRemark = holder.getView(R.id.cl_remark) as ConstraintLayout
        // A non-empty seller remark fills and shows the remark block; otherwise the whole block is
        // hidden.
        if (!TextUtils.isEmpty(bean.sellerRemark)) {
            val sellerRemarkText = holder.getView(R.id.seller_remark) as TextView
            sellerRemarkText.text = bean.sellerRemark
            clRemark.visibility = View.VISIBLE
        } else {
            clRemark.visibility = View.GONE
        }

        // Both exception callbacks show the same dialog with this order's number. The view always
        // receives the data but stays hidden unless hasOrderExceptionFlag is set.
        aptitudeView.setData(bean)
        aptitudeView.merchantExceptionCheckCallback = {
            content -> showDialog(mContext, content, bean.orderNo)
        }
        aptitudeView.systemExceptionCheckCallback = {
            content -> showDialog(mContext, content, bean.orderNo)
        }
        aptitudeView.visibility = if(bean.hasOrderExceptionFlag) View.VISIBLE else View.GONE
        aptitudeView.setFromPage("order_list")

        //提醒文案
        val reminderContainer: View = holder.getView(R.id.ll_reminder)
        val reminderText = holder.getView(R.id.tv_reminder_text) as TextView
        val canvaList = bean.reminderTextCanvaList
        // With no reminder pieces, the click listener is also cleared, so a recycled row cannot
        // open the route for an order that has no reminder.
        if (canvaList.isNullOrEmpty()) {
            reminderContainer.visibility = View.GONE
            reminderContainer.setOnClickListener(null)
        } else {
            val spannable = SpannableStringBuilder()
            // Pieces are appended in list order and pieces with null text are skipped. Those with
            // isChangeColor get a red span over just their own characters, from the length before
            // appending to the length after.
            canvaList.forEach { item ->
                val text = item.text ?: return@forEach
                val start = spannable.length
                spannable.append(text)
                if (item.isChangeColor) {
                    spannable.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FF2121")),
                        start,
                        spannable.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            reminderText.text = spannable
            reminderContainer.visibility = View.VISIBLE
            // Tapping anywhere in the reminder area opens a fixed in-app route.
            reminderContainer.setOnClickListener { RoutersUtils.open("ybmpage://myvirtualmoney") }
        }
    }

    /**
     * The message is the exception text passed from the aptitude view. The negative button calls
     * an empty handler and does nothing further, while the positive one goes through
     * openAptitudePage.
     */
    private fun showDialog(context: Context, content: String?, orderNo: String?) {
        CommonDialog2(context)
            .setMessage(content)
            .setMessageGravity(android.view.Gravity.START) // 内容左对齐
            .setTitle("资质异常提醒") // 设置标题
            .setCardStyle()
            .addNegativeButtonWithColor("稍后更新", "#9494A5") { dialog, which ->
                // 稍后更新按钮的点击事件
                onDelayUpdateClick(dialog, which)
            }
            .addPositiveButtonWithColor("去更新", "#00B377") { dialog, which ->
                // 去更新按钮的点击事件 - 跳转到资质页面
                openAptitudePage(orderNo, dialog, which)
            }
            .show()
    }

    /**
     * Opens the qualification route, then logs an update event carrying the order number and the
     * reminder-popup source.
     */
    private fun openAptitudePage(orderNo: String?, dialog: CommonDialog2, which: Int) {
        RoutersUtils.open("ybmpage://aptitude")
        AppTracker.trackMapEvent(
            "Update_Qualification",
            hashMapOf(
                "order_no" to orderNo,
                "page_source" to "reminder_popup"
            )
        )
    }

    /**
     * 稍后更新按钮的点击处理，不做任何操作
     */
    private fun onDelayUpdateClick(dialog: CommonDialog2, which: Int) {
    }
}
