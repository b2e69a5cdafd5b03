/*
 * Shows one agent order's details and lets the merchant confirm or reject it. initData takes the
 * order id from a parcelable "orderBean" extra or from the "order_id" route value, wires the click
 * handlers and calls getData. getData posts the id and merchant id to the detail endpoint; on a
 * reply it fills the header, status area, item list and, for pending orders, a per-second
 * countdown held in compositeDisposable. Confirming posts to another endpoint, broadcasts an
 * EventBus2 message, opens the order page and finishes. Rejecting goes through
 * AgentOrderRejectDialog, whose callback redraws the status as 3 and broadcasts the changed bean.
 */
package com.valrifen.activity

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.github.mzule.activityrouter.annotation.Router
import com.calvaria.app.bean.NetError
import com.calvaria.app.view.WrapLinearLayoutManager
import com.valrifen.R
import com.valrifen.adapter.AgentOrderDetailAdapter
import com.valrifen.bean.AgentOrderDetailBean
import com.valrifen.bean.AgentOrderListRowBean
import com.valrifen.bean.BaseBean
import com.valrifen.common.AgentOrderRejectDialog
import com.valrifen.common.BaseActivity
import com.valrifen.common.BaseResponse
import com.valrifen.common.CommonDialog2
import com.valrifen.common.ContentPaddingDialog
import com.valrifen.common.RequestParams
import com.valrifen.common.widget.RoundTextView
import com.valrifen.utils.DateUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserSessionStore

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import app.net.HttpClient

import app.constant.ApiUrls
import app.constant.IntentKeys

import event.EventBus2
import event.EventMessage

/**
 * Either route opens this page; with the ":order_id" form, initData reads the id as the "order_id"
 * string extra when no "orderBean" extra was passed.
 */
@Router("sproutOrderDetail/:order_id", "sproutOrderDetail")
class AgentOrderListDetailActivity : BaseActivity() {

    /**
     * Sent as "id" in both the detail and confirm requests, so it must be set in initData before
     * getData runs.
     */
    var orderId: String = ""
    /**
     * Filled from the detail reply's orderId and used only to build the order page route after a
     * confirm; it stays empty until getData succeeds.
     */
    var agentOrderId: String = ""
    /**
     * Holds the countdown subscription; once disposed (countdown end or onDestroy), RxJava
     * disposes anything added later at once.
     */
    val compositeDisposable = CompositeDisposable()
    /**
     * Either the passed bean or a stub holding only the id; on reject its status is set to 3 and
     * the whole bean is broadcast.
     */
    var orderBean: AgentOrderListRowBean? = null
    var adapter: AgentOrderDetailAdapter? = null
    /**
     * Text for the reject-reason dialog; while it is null, tapping the reject row does nothing.
     */
    var reason: String? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_agent_order_detail
    }

    /**
     * 确认订单操作
     */
    private fun confirmOrder() {
        // Progress is dismissed in both callbacks, so it never stays up after the request ends.
        showProgress()
        val params = RequestParams()
        params.putEncodedParam("id", orderId)
        params.putEncodedParam("merchantId", UserSessionStore.getMerchantId())
        HttpClient.getInstance().post(ApiUrls.sproutOrderConfirmUrl, params, object : BaseResponse<Any>() {
            override fun onFailure(error: NetError?) {
                super.onFailure(error)
                dismissProgress()
            }

            override fun onSuccess(url: String?, response: BaseBean<Any>?, bean: Any?) {
                super.onSuccess(url, response, bean)
                dismissProgress()
                // Only a reply flagged as success leaves the page; otherwise the page stays open.
                if (response != null && response.isSuccess) {
                    // Lists listening on this key get the order id, or an empty string when
                    // orderBean is null.
                    EventBus2.post(EventMessage(IntentKeys.orderSearchStartTimeCode, orderBean?.id ?: ""))
                    // The route uses the id from the detail reply, not the id this page was opened
                    // with.
                    RoutersUtils.open("ybmpage://orderdetail/$agentOrderId")
                    finish()
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the interval so no tick writes to views after the Activity is gone.
        compositeDisposable.dispose()
    }

    override fun initData() {
        orderBean = intent.getParcelableExtra("orderBean")
        if (orderBean == null) {
            orderId = intent.getStringExtra("order_id") ?: ""
            orderBean = AgentOrderListRowBean().apply {
                id = orderId
            }
        } else {
            // With a bean extra its id must be non-null, or this throws before any view is wired.
            orderId = orderBean!!.id!!
        }
        val bt_confirm = findViewById<TextView>(R.id.tv_agent_order_confirm)
        val bt_reject = findViewById<RoundTextView>(R.id.tv_agent_order_reject)
        val tv_call_phone = findViewById<TextView>(R.id.tv_agent_order_phone_content)
        val ll_reject_reason = findViewById<RelativeLayout>(R.id.rl_agent_order_status_reject)
        // Button 2001 runs confirmOrder and button 2002 only dismisses; nothing is sent until the
        // user picks 2001.
        bt_confirm.setOnClickListener {
            CommonDialog2(this).apply {
                setTitle(this@AgentOrderListDetailActivity.resources.getString(R.string.sure_order_title))
                setMessage("是否确认提交订单?")
                addButton(2002, this@AgentOrderListDetailActivity.getString(R.string.cancel)) { _, _ ->
                    dismiss()
                }
                addButton(2001, this@AgentOrderListDetailActivity.getString(R.string.sure)) { _, _ ->
                    confirmOrder()
                }
            }.show()

        }
        bt_reject.setOnClickListener {
            AgentOrderRejectDialog(this, orderId).apply {
                setOnRejectListener {
                    // Redrawing as status 3 also stores the rejection text in reason, so the
                    // reject row's dialog shows it.
                    updateStatusLayout(3, it)
                    this@AgentOrderListDetailActivity.findViewById<TextView>(R.id.tv_agent_order_status_reject_content).text = "关闭原因：$it"
                    orderBean!!.status = 3
                    // Broadcasts the changed bean under the quick-id key so other screens can show
                    // the new status.
                    EventBus2.post(EventMessage(IntentKeys.orderSearchQuickIdCode, orderBean))
                }
            }.show()
        }
        tv_call_phone.setOnClickListener {
            // Dials whatever number is shown, which bindDetail set from saleMobile; "$it" turns
            // the CharSequence into a String.
            findViewById<TextView>(R.id.tv_agent_order_phone_content).text?.let {
                RoutersUtils.callPhone(true, "$it")
            }
        }

        ll_reject_reason.setOnClickListener {
            reason?.let { reason ->
                ContentPaddingDialog(this).apply {
                    setTitle("关闭原因")
                    setMessage(reason)
                    addPositiveButton("我知道了") { _, _ ->
                        dismiss()
                    }
                }.show()
            }
        }
        // Runs after all listeners are set, so a fast reply finds the views already wired.
        getData()
    }

    /**
     * 每秒刷新一次剩余确认时间
     */
    private fun startCountDown(millis: Long) {
        // interval emits 0, 1, 2… starting at once; take(millis/1000 + 1) bounds the ticks and map
        // turns each into remaining ms. For millis = 2500 it emits 2500, 1500, 500, shown as
        // 00:00:02, 00:00:01, 00:00:00, then completes; the last value is millis mod 1000, so it
        // is never negative.
        compositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(millis / 1000 + 1)
            .map { millis - (it * 1000) }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                updateCountDown(this, it)
            }, {
                onCountDownError(it)
            }, {
                onCountDownFinished(this)
            })
        )
    }

    private fun updateCountDown(activity: AgentOrderListDetailActivity, it: Long) {
        activity.findViewById<TextView>(R.id.tv_agent_order_count_down).text = "剩余确认时间：${formatCountDown(it)}"
    }

    /**
     * Drops the sub-second part, then splits whole seconds into hours, minutes and seconds, each
     * zero-padded below 10. Example: 3,725,000 ms → 3725 s → 1 h, 125 s left → 2 min, 5 s →
     * "01:02:05". Hours are not capped, so 100 or more shows three digits.
     */
    private fun formatCountDown(millisUntilFinished: Long): String {
        var millisUntilFinished = millisUntilFinished
        val hour = 3600
        val minute = 60
        val second = 1
        millisUntilFinished /= 1000
        var hourText: String? = (millisUntilFinished / hour).toString()
        hourText = if (hourText!!.toLong() < 10) "0$hourText" else "" + hourText
        millisUntilFinished %= hour.toLong()
        var minuteText: String? = (millisUntilFinished / minute).toString()
        minuteText = if (minuteText!!.toLong() < 10) "0$minuteText" else "" + minuteText
        millisUntilFinished %= minute.toLong()
        var secondText: String? = (millisUntilFinished / second).toString()
        secondText = if (secondText!!.toLong() < 10) "0$secondText" else "" + secondText
        return "$hourText:$minuteText:$secondText"
    }

    /**
     * Errors are only printed; the label keeps its last value.
     */
    private fun onCountDownError(it: Throwable) {
        it.printStackTrace()
    }

    private fun onCountDownFinished(activity: AgentOrderListDetailActivity) {
        // Disposes the whole container, not only this subscription, then writes a zero label.
        activity.compositeDisposable.dispose()
        activity.findViewById<TextView>(R.id.tv_agent_order_count_down).text = "剩余确认时间：00:00:00"
    }

    private fun getData() {
        showProgress()
        val params = RequestParams()
        params.putEncodedParam("id", orderId)
        params.putEncodedParam("merchantId", UserSessionStore.getMerchantId())
        HttpClient.getInstance().post(ApiUrls.sproutOrderDetailUrl, params, object : BaseResponse<AgentOrderDetailBean>() {
            override fun onFailure(error: NetError?) {
                super.onFailure(error)
                dismissProgress()
            }

            override fun onSuccess(url: String?, response: BaseBean<AgentOrderDetailBean>?, bean: AgentOrderDetailBean?) {
                super.onSuccess(url, response, bean)
                dismissProgress()
                // The page is filled whenever a bean arrives; unlike confirmOrder, the success
                // flag is not checked.
                if (response != null && bean != null) {
                    agentOrderId = bean.orderId ?: ""
                    bindDetail(bean)
                    if (bean.status == 1) {
                        // Both times come from the server, so the device clock has no effect;
                        // startCountDown treats the gap as milliseconds and is skipped when it is
                        // zero or less.
                        val millis = bean.confirmExpireTime - bean.currentDate
                        if (millis > 0) startCountDown(millis)
                    }
                    setupDetailList(bean)
                    bean.refuseReason?.let {
                        // When the reason is "其它" the free-text explanation is shown instead; a
                        // null refuseReason leaves reason as updateStatusLayout set it.
                        reason = if (it == "其它") bean.refuseExplan else bean.refuseReason
                    }
                    // Overwrites the label bindDetail wrote, so the "其它" case shows the
                    // explanation.
                    findViewById<TextView>(R.id.tv_agent_order_status_reject_content).text = "关闭原因：$reason"
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun bindDetail(bean: AgentOrderDetailBean) {
        // Runs first with the raw refuseReason; getData then refines reason and the label.
        updateStatusLayout(bean.status, bean.refuseReason ?: "")

        findViewById<TextView>(R.id.tv_agent_order_No_content).text = bean.purchaseNo
        findViewById<TextView>(R.id.tv_agent_order_time_content).text = DateUtils.formatTimestamp(bean.createTime)
        findViewById<TextView>(R.id.tv_agent_order_price_content).text = "¥${bean.money}"
        findViewById<TextView>(R.id.tv_agent_order_submit_content).text = bean.saleName
        findViewById<TextView>(R.id.tv_agent_order_phone_content).text = bean.saleMobile
        // A null item list counts as 0.
        findViewById<TextView>(R.id.tv_agent_order_count).text = "${resources.getString(R.string.commmodity)}(${bean.orderDetailDtoList?.size?:0})"
    }

    /**
     * 按订单状态切换状态栏：1 待确认，2 已取消，3 已拒绝
     */
    private fun updateStatusLayout(status: Int, reasonText: String) {
        // Hidden first and re-shown only for status 1, so the confirm and reject buttons appear
        // only on pending orders.
        findViewById<ConstraintLayout>(R.id.cl_agent_order_bottom).isVisible = false
        when (status) {
            1 -> {
                setStatusView(R.mipmap.bg_reminder_top, R.mipmap.icon_dkq, resources.getString(R.string.tab_name_unconfirm))
                findViewById<ConstraintLayout>(R.id.cl_agent_order_bottom).isVisible = true
                findViewById<TextView>(R.id.tv_agent_order_status_center).isVisible = true
                findViewById<TextView>(R.id.tv_agent_order_status_text).isVisible = false
                findViewById<TextView>(R.id.tv_agent_order_status_content).isVisible = false
                findViewById<RelativeLayout>(R.id.rl_agent_order_status_reject).isVisible = false
                findViewById<TextView>(R.id.tv_agent_order_status_center).text = resources.getString(R.string.tab_name_unconfirm)
            }

            2 -> {
                // The extra tip is appended after the order_tip string in the bottom status line.
                setStatusView(R.mipmap.bg_canceled_top, R.mipmap.icon_canceled, resources.getString(R.string.tab_name_canceled), "订单超时取消")
                findViewById<TextView>(R.id.tv_agent_order_status_center).isVisible = false
                findViewById<TextView>(R.id.tv_agent_order_status_text).isVisible = true
                findViewById<TextView>(R.id.tv_agent_order_status_content).isVisible = true
                findViewById<RelativeLayout>(R.id.rl_agent_order_status_reject).isVisible = false
            }

            3 -> {
                setStatusView(R.mipmap.bg_closed_top, R.mipmap.icon_closed, resources.getString(R.string.tab_name_rejected))
                findViewById<TextView>(R.id.tv_agent_order_status_center).isVisible = false
                findViewById<TextView>(R.id.tv_agent_order_status_text).isVisible = true
                findViewById<TextView>(R.id.tv_agent_order_status_content).isVisible = true
                findViewById<TextView>(R.id.tv_agent_order_status_reject_content).isVisible = true
                findViewById<TextView>(R.id.tv_agent_order_status_content).isVisible = false
                findViewById<RelativeLayout>(R.id.rl_agent_order_status_reject).isVisible = true
                findViewById<ImageView>(R.id.tv_agent_order_status_reject_arrow).isVisible = true
                findViewById<TextView>(R.id.tv_agent_order_status_reject_content).text = "关闭原因：$reasonText"
                // Keeps the text for the reject row's dialog; the reject callback relies on this
                // to set reason.
                reason = reasonText
            }
            else -> {
                // Any other status hides the whole status block; the bottom bar stays hidden from
                // the first step.
                findViewById<ConstraintLayout>(R.id.cl_agent_order_detail_status).isVisible = false
            }
        }
    }

    /**
     * 设置订单整体状态栏布局信息
     * @status 顶部背景图片
     */
    private fun setStatusView(status: Int, statusSm: Int, statusTitle:String, statusTip: String = "") {
        // status is the top background drawable and statusSm the small icon; statusTip defaults to
        // empty, so only order_tip shows unless a tip is given.
        findViewById<ImageView>(R.id.iv_agent_order_status).setImageResource(status)//顶部背景图片
        findViewById<ImageView>(R.id.iv_agent_order_status_icon).setImageResource(statusSm)//顶部状态图片
        findViewById<TextView>(R.id.tv_agent_order_status_text).text = statusTitle//中间状态值
        findViewById<TextView>(R.id.tv_agent_order_status_content).text = "${resources.getString(R.string.order_tip)}$statusTip"//底部状态文案
    }

    private fun setupDetailList(bean: AgentOrderDetailBean) {
        // A new adapter is built on each call; a null item list becomes an empty list.
        adapter = AgentOrderDetailAdapter(R.layout.item_agent_order_detail, bean.orderDetailDtoList ?: emptyList())
        findViewById<RecyclerView>(R.id.rv_agent_order_detail).layoutManager = WrapLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_agent_order_detail).adapter = adapter
    }
}
