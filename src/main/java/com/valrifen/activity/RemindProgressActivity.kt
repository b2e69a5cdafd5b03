/*
 * Shows the progress of one shipping reminder and lets the user cancel it. initData reads the
 * reminder id from the intent, requests the detail and observes two view-model results. Each
 * detail response is passed to bindDetail, which sets which views are visible and fills the
 * countdown and history list. A successful cancel reloads the detail. onResume also reloads on
 * every resume after the first, so the page refreshes when the user returns to it.
 */
package com.valrifen.activity

import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.constant.IntentKeys
import app.crypto.TimeUtils
import app.crypto.startCountdownHms
import app.viewmodel.RemindViewModel
import com.valrifen.R
import com.valrifen.adapter.RemindProgressAdapter
import com.valrifen.bean.BaseBean
import com.valrifen.bean.RemindProgressDetailData
import com.valrifen.bean.ReminderHistoryList
import com.valrifen.common.BaseActivity
import kotlinx.android.synthetic.main.activity_remind_progress.*

/**
 * 提醒发货进度详情页
 */
class RemindProgressActivity : BaseActivity() {

    private val viewModel by viewModels<RemindViewModel>()
    private var adapter: RemindProgressAdapter? = null
    // Falls back to an empty string when the intent has no extra, and that empty id is still sent
    // to the load and cancel calls.
    private var remindId = ""

    // initData already issues the first load, so this flag keeps the first onResume from sending a
    // second request right after it.
    private var isFirstResume  = true

    override fun getContentViewId(): Int {
        return R.layout.activity_remind_progress
    }

    override fun initData() {
        remindId = intent.getStringExtra(IntentKeys.orderNo) ?: ""
        viewModel.loadProgressDetail(remindId)
        setTitle("提醒发货进度")

        tv_remind_cancel.setOnClickListener {
            viewModel.queryResult(remindId)
        }

        viewModel.progressDetail.observe(this) {
            onDetailResponse(it)
        }

        viewModel.result.observe(this) {
            onCancelResponse(it)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isFirstResume){
            viewModel.loadProgressDetail(remindId)
        }
        isFirstResume = false
    }

    /**
     * 取消请求返回
     */
    private fun onCancelResponse(it: BaseBean<String>) {
        // The detail is reloaded only when the cancel succeeded and returned data; the progress
        // dialog is dismissed in every case.
        if (it.isSuccess && it.data != null) {
            viewModel.loadProgressDetail(remindId)
        }
        dismissProgress()
    }

    /**
     * 进度详情页返回
     */
    private fun onDetailResponse(it: BaseBean<RemindProgressDetailData>) {
        if (it.isSuccess) {
            it.data?.let {
                bindDetail(it)
            }
        }

        dismissProgress()
    }

    private fun bindDetail(data: RemindProgressDetailData) {
        // All optional views are hidden first, so a reloaded detail does not keep views shown by
        // an earlier binding; con1 and view0 then become visible if either the cancel flag or a
        // remaining time applies.
        con1.visibility = View.GONE
        view0.visibility = View.GONE
        tv_remind_cancel.visibility = View.INVISIBLE
        tv_time_title.visibility = View.INVISIBLE
        tv_time.visibility = View.INVISIBLE

        if (data.cancelExpedite == 1) {
            con1.visibility = View.VISIBLE
            view0.visibility = View.VISIBLE
            tv_remind_cancel.visibility = View.VISIBLE
        }

        // expireTimeRemain is multiplied by 1000 before formatting, so 3600 becomes 3,600,000 ms;
        // a frozen value is shown as static text, otherwise a live countdown runs on tv_time.
        if (data.expireTimeRemain.compareTo(0) > 0) {
            con1.visibility = View.VISIBLE
            view0.visibility = View.VISIBLE
            tv_time_title.visibility = View.VISIBLE
            tv_time.visibility = View.VISIBLE

            if (data.remainingTimeFrozen == true) {
                tv_time.text =
                    " ${TimeUtils.formatHoursMinutes(data.expireTimeRemain * 1000L)}"
            } else {
                tv_time.startCountdownHms(data.expireTimeRemain * 1000L, null, null) {}
            }
        }

        // A new adapter is built only for a non-empty history; a null or empty list leaves
        // rv_list's current adapter as it is.
        data.shippingReminderHistory?.takeIf { it.isNotEmpty() }?.let {
            adapter = RemindProgressAdapter(setCustomViewType(it).toMutableList())
            rv_list.layoutManager = LinearLayoutManager(this)
            rv_list.adapter = adapter
        }
    }

    // Changes each item's itemType in place and returns the same list. Type 1 is used when
    // customFields is null or when evidence, category and description are all null or empty; any
    // non-empty one gives type 2.
    fun setCustomViewType(list: List<ReminderHistoryList>):List<ReminderHistoryList>{
        list.forEach {
            if (it.customFields != null){
                it.itemType = if (it.customFields?.appealEvidence.isNullOrEmpty()
                    && it.customFields?.appealCategory.isNullOrEmpty()
                    && it.customFields?.appealDescription.isNullOrEmpty()) {
                    //没有申诉
                    1
                } else {
                    //有申诉
                    2
                }
            }else{
                //没有申诉
                it.itemType = 1
            }
        }
        return list
    }
}
