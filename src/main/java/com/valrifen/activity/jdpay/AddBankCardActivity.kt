/*
 * Shows a page for adding a bank card, built around SignBankViewModel, whose four LiveData results
 * each feed one handler here. initData sets up the list, registers the observers, shows progress
 * and starts loadSignBank; the handlers that follow loaded data dismiss that progress. The
 * handlers then either fill the RecyclerView, expand the list or open another route. The field
 * bindResultFrom, read from the starting intent, later decides where onNewIntent sends the user.
 */
package com.valrifen.activity.jdpay

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mzule.activityrouter.annotation.Router
import com.google.gson.Gson
import com.valrifen.R
import com.valrifen.activity.jdpay.adapter.AddBankCardAdapter
import com.valrifen.bean.BankCardBindState
import com.valrifen.bean.BankCardItemHeader
import com.valrifen.bean.BaseBean
import com.valrifen.bean.SignBankBean
import com.valrifen.common.BaseActivity
import com.valrifen.common.util.ConvertUtils
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.AgreementDialogHelper
import com.valrifen.utils.RoutersUtils
import app.viewmodel.SignBankViewModel

@Router(value = ["addbankcard"])
class AddBankCardActivity : BaseActivity() {

    val mViewModel: SignBankViewModel by viewModels()
    /**
     * Defaults to "2", which onNewIntent treats like any unmatched value and routes to the bank
     * card page.
     */
    private var bindResultFrom = "2"

    /**
     * 加载银行列表的监听
     */
    private fun onBankListLoaded(result: BaseBean<SignBankBean>) {
        dismissProgress()
        if (result.isSuccess()) {
            val bankNodeList = result.data.bankNodeList
            // When bankNodeList is null, the adapter is set to null, so the list shows nothing.
            findViewById<RecyclerView>(R.id.rv).adapter = bankNodeList?.let { AddBankCardAdapter(it, mViewModel) }
        }
    }

    /**
     * 获取卡信息的监听
     */
    private fun onCardInfoLoaded(result: BaseBean<*>) {
        dismissProgress()
        if (result.isSuccess()) {
            try {
                // The result is serialized to JSON and Base64-encoded as URL-safe with no line
                // breaks, so it fits as one query parameter.
                val bankCardInfoStr = Gson().toJson(result.data)
                val bytes = bankCardInfoStr.toByteArray(charset = Charsets.UTF_8)
                val decodeStr = Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP)
                val route = "ybmpage://addbankcarddetailwithnum?bankCardInfo=$decodeStr"
                RoutersUtils.open(route)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 绑定结果返回检测的监听
     */
    private fun onBindStateLoaded(result: BaseBean<BankCardBindState>) {
        dismissProgress()
        if (result.isSuccess()) {
            // A bindState of 1 only shows the server message and stays on this page; any other
            // value opens the detail page for the returned card number.
            val isWithdrawal = result.data.bindState == 1
            if (isWithdrawal) {
                ToastUtils.showLong(result.data.message)
                return
            }
            val route = "ybmpage://addbankcarddetailwithnum?bankCardNo=" + result.data.cardNo
            RoutersUtils.open(route)
        }
    }

    /**
     * 展示弹框的监听
     */
    private fun onRouteResult(result: Pair<String?, String?>) {
        // With no first value, a non-empty second value is opened as a route and an empty one
        // expands the list. With a first value, an agreement dialog is shown, and its callback
        // expands the list on null or opens the route it returns.
        if (TextUtils.isEmpty(result.first)) {
            if (TextUtils.isEmpty(result.second)) {
                mViewModel.expandBankList()
            } else {
                RoutersUtils.open(result.second)
            }
        } else {
            AgreementDialogHelper.showAgreement(this, result.first ?: "", result.second) {
                if (it == null) {
                    mViewModel.expandBankList()
                } else {
                    RoutersUtils.open(it)
                }
            }
        }
    }

    /**
     *  注册监听
     */
    private fun setObserver() {
        mViewModel.signBankResult.observe(this) { onBankListLoaded(it) }
        mViewModel.bindStateResult.observe(this) { onBindStateLoaded(it) }
        mViewModel.dialogResult.observe(this) { onRouteResult(it) }
        mViewModel.cardInfoResult.observe(this) { onCardInfoLoaded(it) }
    }

    override fun getContentViewId() = R.layout.activity_add_bank_card

    override fun initData() {
        title = "添加银行卡"
        bindResultFrom = intent?.getStringExtra("bindResultFrom") ?: "2"
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv).addItemDecoration(ItemSpacingDecoration())
        setObserver()
        showProgress()
        mViewModel.loadSignBank()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate so the keyboard stays hidden when the page opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        super.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val status = intent?.getStringExtra("status")
        val url = when (bindResultFrom) {
            "1" -> "ybmpage://paywayactivity"
            "3" -> "ybmpage://payment?status=${status ?: "4"}"
            else -> "ybmpage://bankcard"
        }
        RoutersUtils.open(url)
    }

    inner class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        /**
         * One dp converted to pixels; the other offsets are built from it.
         */
        private val spacing = ConvertUtils.dp2px(1F)
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Reads the same list the adapter was built from, so a layout position indexes the
            // matching item; with no data, no offsets are set.
            val nodeList = mViewModel.signBankResult.value?.data?.bankNodeList
            val data =
                nodeList?.get(parent.getChildLayoutPosition(view))
                    ?: return
            when (data.itemType) {
                1 -> {/* 折叠按钮*/
                    // Items of type 1 are cast to BankCardItemHeader and get a bottom gap only
                    // while expanded.
                    if ((data as BankCardItemHeader).isExpand) {
                        outRect.bottom = spacing
                    }
                }

                4 -> {
                    // Ten times the base spacing: if spacing is 3px, the top gap is 30px.
                    outRect.top = 10 * spacing
                }
            }
        }
    }

}
