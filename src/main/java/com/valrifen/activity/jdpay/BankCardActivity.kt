/*
 * Lists the user's bank cards and routes the user to card binding or pay-password setup. initData
 * registers both observers, shows progress and asks the card view model to load. The card observer
 * hides progress and switches between the empty panel and the list. The pay-password status
 * observer either shows a reused PayPasswordDialog, whose success opens the add-card page, or a
 * prompt that leads to pay-password setup. Pages are opened for result with request code 100, and
 * a returned result code of 101 reopens the add-card page.
 */
package com.valrifen.activity.jdpay

import app.analytics.AppTracker
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.R
import com.valrifen.activity.jdpay.adapter.BankCardAdapter
import com.valrifen.bean.BaseBean
import com.valrifen.bean.JDPWBean
import com.valrifen.bean.BankCardItem
import com.valrifen.common.BaseActivity
import com.valrifen.common.CommonDialog2
import com.valrifen.common.widget.RoundConstraintLayout
import com.valrifen.utils.RoutersUtils
import com.valrifen.view.PayPasswordDialog
import app.common.DensityUtils
import app.viewmodel.BankCardViewModel
import app.viewmodel.DeviceStatusViewModel
import app.viewmodel.PayPasswordViewModel

@Router("bankcard")
class BankCardActivity : BaseActivity(), View.OnClickListener {
    
    private var bankCardAdapter: BankCardAdapter? = null
    private var cardCount:Int = 0
    /**
     * Created on the first status with pwSettingStatus 1 and reused after that, so its callbacks
     * are set only once.
     */
    private var payPasswordDialog: PayPasswordDialog? = null

    private val bankCardListViewModel: BankCardViewModel by viewModels()
    private val payPasswordStatusViewModel: DeviceStatusViewModel by viewModels()
    private val payPasswordViewModel: PayPasswordViewModel by viewModels()

    override fun getContentViewId(): Int {
        return R.layout.activity_bank_card
    }

    override fun initData() {
        setTitle("银行卡")
        setRigthImg(View.OnClickListener { v ->
            openPaySetting(v)
        }, R.drawable.icon_bank_card_setting)

        // 设置点击监听
        findViewById<View>(R.id.rclAddBankCard).setOnClickListener(this)

        // 初始化 RecyclerView
        findViewById<RecyclerView>(R.id.rvBankCard).addItemDecoration(ItemSpacingDecoration(this))

        // 设置观察者
        observeViewModels()
        showProgress()
        bankCardListViewModel.loadBankCards()
        View.inflate(this, R.layout.view_bank_card_space, null)
    }

    private fun openPaySetting(v: View?) {
        RoutersUtils.open("ybmpage://paysetting")
        AppTracker.trackEvent("payment_setting")
    }
    /**
     * Adds space around each card. The spacing is 1 dp converted once and then multiplied by ten,
     * so any rounding in that conversion is multiplied by ten as well.
     */
    inner class ItemSpacingDecoration(private val context: Context?) : RecyclerView.ItemDecoration() {
        private val spacing: Int = DensityUtils.dp2px(context, 1f) // 间距
        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Left, top and right get 10 dp and the bottom gets none. The gap between cards
            // therefore comes only from each card's top offset.
            outRect.set(spacing * 10, spacing * 10, spacing * 10, 0)
        }
    }
    private fun observeViewModels() {
        bankCardListViewModel.cards.observe(this) { bean ->
            updateBankCardList(this, bean)
        }
        payPasswordStatusViewModel.deviceStatus.observe(this) { bean ->
            handlePayPasswordStatus(this, bean)
        }
    }
    /**
     * A failed bean only dismisses progress and clears any pending dialog input. No dialog is
     * shown.
     */
    private fun handlePayPasswordStatus(a: BankCardActivity, bean: BaseBean<JDPWBean>) {
        a.dismissProgress()
        if (payPasswordDialog != null) payPasswordDialog!!.clearReceiveInput()
        if (bean.isSuccess()) {
            // A status of 1 opens the password dialog. Any other value shows the prompt to set a
            // password first.
            if (bean.data.pwSettingStatus == 1) {
                val viewModel = payPasswordViewModel
                // 2-支付密码 设置跳转到添加银行卡页面
                if (payPasswordDialog == null) {
                    this.payPasswordDialog = PayPasswordDialog(a, viewModel)
                    // When the password is verified, the add-card page opens with request code
                    // 100. The input is then cleared so the reused dialog holds no digits.
                    this.payPasswordDialog!!.setSuccessCallback {
                        RoutersUtils.openForResult(
                            "ybmpage://addbankcard?bindResultFrom=2",
                            100
                        )
                        this.payPasswordDialog!!.clearReceiveInput()
                    }
                    this.payPasswordDialog!!.setAltPasswordVisible()
                }
                // Resets the input before every show, because the same dialog instance is shown
                // again on later statuses.
                this.payPasswordDialog!!.resetInput()
                this.payPasswordDialog!!.show()
            } else {
                CommonDialog2(this@BankCardActivity).setTitle("").setMessage("为了您的资金安全，请先设置支付密码").addNegativeButtonWithColor(
                    "稍后设置",
                    "#9494A5"
                ) { dialog, which ->
                    onLaterSettingClick(dialog, which)
                }.addPositiveButton("去设置") { dialog, which ->
                    onGoSettingClick(dialog, which)
                }.show()
            }
        }
    }
    private fun updateBankCardList(a: BankCardActivity, bean: BaseBean<List<BankCardItem>>) {
        a.dismissProgress()
        // Defaults to the empty panel. The list replaces it only when the load succeeds and
        // returns at least one card, so a failed or empty load leaves the no-card panel visible.
        a.findViewById<RoundConstraintLayout>(R.id.rclNoCard).visibility = View.VISIBLE
        a.findViewById<RecyclerView>(R.id.rvBankCard).visibility = View.GONE
        if (bean.isSuccess()) {
            this@BankCardActivity.cardCount = bean.data.size
            if (!bean.data.isEmpty()) {
                a.findViewById<RoundConstraintLayout>(R.id.rclNoCard).visibility = View.GONE
                a.findViewById<RecyclerView>(R.id.rvBankCard).visibility = View.VISIBLE
                // Each successful load builds a new adapter and layout manager. The list is
                // replaced rather than updated in place.
                a.bankCardAdapter = BankCardAdapter(bean.data)
                a.findViewById<RecyclerView>(R.id.rvBankCard).layoutManager = LinearLayoutManager(a, LinearLayoutManager.VERTICAL, false)
                a.findViewById<RecyclerView>(R.id.rvBankCard).adapter = bankCardAdapter
            }
        }
    }

    private fun onGoSettingClick(dialog: CommonDialog2, which: Int) {
        // Opens pay-password setup for result. A returned result code of 101 is handled in
        // onActivityResult, which continues to the add-card page.
        RoutersUtils.openForResult("ybmpage://setpaypw?settingStatus=1", 100)
    }

    private fun onLaterSettingClick(dialog: CommonDialog2, which: Int) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is checked, not the request code. A 101 from any page opened for
        // result here opens the add-card page.
        if (resultCode == 101) {
            RoutersUtils.openForResult("ybmpage://addbankcard?bindResultFrom=2", 100)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rclAddBankCard -> {
                RoutersUtils.openForResult("ybmpage://addbankcard?bindResultFrom=2", 100)
                AppTracker.trackEvent("add_bank_card")
            }
        }
    }

    /**
     * A new intent to this activity reloads the cards behind a progress indicator. The card
     * observer dismisses that indicator when the data arrives.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // 刷新数据
        showProgress()
        bankCardListViewModel.loadBankCards()
    }
}
