/*
 * Shows the shopping-gold balance, a three-tab pager of transaction records and a top-up entry
 * that opens a recharge dialog. Each onResume reloads the balance and the recharge offer through
 * the activity-scoped view model and refreshes the record pages. Two LiveData observers set in
 * initData then update the header. The recharge bean cached by the gift-recharge observer gates
 * the top-up entry, and an intent extra can ask for the dialog to open once a successful offer
 * arrives. A balance result also wires the transfer row, which opens an H5 page or a prompt
 * depending on whether the account is open.
 */
package com.valrifen.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelLazy
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.ShoppingGoldRechargeBean
import com.valrifen.bean.VirtualMoney
import com.valrifen.common.BaseActivity
import com.valrifen.common.CommonDialog2
import com.valrifen.common.widget.RoundTextView
import com.valrifen.fragments.MyVirtualMoneyFragment
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserSessionStore
import com.valrifen.view.RechargeDialog
import app.analytics.AppTracker
import app.constant.ApiUrls
import app.viewmodel.VirtualMoneyViewModel

@Router("myvirtualmoney")
class MyVirtualMoneyActivity : BaseActivity() {
    private val viewModelLazy = ViewModelLazy(
        VirtualMoneyViewModel::class,
        storeProducer = { viewModelStore },
        factoryProducer = { defaultViewModelProviderFactory },
        extrasProducer = { defaultViewModelCreationExtras }
    )

    val mViewModel by viewModelLazy
    var mBean : ShoppingGoldRechargeBean? = null
    /**
     * Set when the intent extra "showRechargeDialog" equals "1"; a missing or different value
     * leaves it false. It is cleared after the first successful recharge result, so the automatic
     * opening happens at most once.
     */
    var showRechargeDialog = false
    /**
     * These are created once. Their order "1", "2", "3" matches the tab titles: all, income,
     * expense. getItem returns these same instances.
     */
    val fragmentList: List<MyVirtualMoneyFragment> = listOf(
        MyVirtualMoneyFragment.create("1"),
        MyVirtualMoneyFragment.create("2"),
        MyVirtualMoneyFragment.create("3")
    )
    private lateinit var mAdapter: VirtualMoneyPagerAdapter
    override fun getContentViewId(): Int {
        return R.layout.activity_virtual_money
    }

        override fun initData() {
            showRechargeDialog = intent.getStringExtra("showRechargeDialog") == "1"
        AppTracker.trackMapEvent("action_virtualGold", mapOf("page_name" to "我的购物金"))
        // With three pages, a limit of 3 keeps every record page alive whichever tab is selected.
        findViewById<ViewPager>(R.id.vp_virtual_money).offscreenPageLimit = 3
        mAdapter = VirtualMoneyPagerAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.vp_virtual_money).adapter = mAdapter
        findViewById<SlidingTabLayout>(R.id.stl_virtual_money).setViewPager(
            findViewById<ViewPager>(R.id.vp_virtual_money),
            arrayOf("全部记录", "收入记录", "支出记录")
        )
        setTitle("我的购物金")
        setRigthText({ onUsageInstructionClick(it) }, "使用说明")

        mViewModel.virtualMoneyLive.observe(this) {
            if (it.isSuccess && it.data != null) {
                findViewById<TextView>(R.id.tv_virtual_money_amount).text =
                    CommonUtils.formatAmount(it.data.availableVirtualGold)

                // The listener is set again on each successful emission, so a click always uses
                // the latest balance bean.
                findViewById<ConstraintLayout>(R.id.cl_pingan_user).setOnClickListener { v ->
                    onPingAnClick(it, v)
                }
            }
        }

        findViewById<ConstraintLayout>(R.id.cl_top_up).setOnClickListener {
            // Nothing opens until giftRechargeLive has delivered a successful result that carries
            // data.
            mBean?.let {
                RechargeDialog(this, it).show()
            }
        }
        mViewModel.giftRechargeLive.observe(this) {
            if (it.isSuccess) {
                mBean = it.data
                val highLevelRedPacketMsg = it.data?.highLevelRedPacketMsg ?: ""
                findViewById<RoundTextView>(R.id.tv_top_up).apply {
                    visibility = if (highLevelRedPacketMsg.isNotEmpty()) View.VISIBLE else View.GONE
                    text = highLevelRedPacketMsg
                }
                // A successful result whose data is null hides the entry; this matches the click
                // listener above, which does nothing without mBean.
                findViewById<ConstraintLayout>(R.id.cl_top_up).visibility = if (mBean == null) View.GONE else View.VISIBLE
                if (showRechargeDialog) {
                    // performClick runs the top-up listener, so the dialog opens only if mBean is
                    // set. The flag is cleared either way, while a failed result leaves it set for
                    // the next load.
                    findViewById<ConstraintLayout>(R.id.cl_top_up).performClick()
                    showRechargeDialog = false
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // These loads run here rather than in initData, so the balance and the offer refresh
        // whenever the user comes back, for example from an H5 page opened by this screen.
        mViewModel.loadVirtualMoney()
        mViewModel.loadGiftRecharge()
        // Only the pages the fragment manager holds are refreshed, including ones it restored.
        supportFragmentManager.fragments.forEach {
            (it as? MyVirtualMoneyFragment)?.refresh()
        }
    }

    private fun onPingAnClick(
        it: BaseBean<VirtualMoney>,
        v: View?
    ) {
        // An open account goes straight to the transfer-out H5 page, with the merchant id appended
        // to shopMoneyBuyOutUrl. Otherwise a dialog offers to open the introduction page through
        // openPingAnAccount.
        if (it.data.isPingAnAccountOpen()) {
            RoutersUtils.open("ybmpage://commonh5activity?url=${ApiUrls.shopMoneyBuyOutUrl}${UserSessionStore.getMerchantId()}")
        } else {
            CommonDialog2(this).setTitle("")
                .setMessage("您未开通平安商户号，暂不支持转出到平安商户")
                .addNegativeButtonWithColor("稍后设置", "#9494A5") { k, i ->
                    onDismissDialogClick(
                        k,
                        i
                    )
                }.addPositiveButton("去开通") { k, i ->
                    openPingAnAccount(
                        k,
                        i
                    )
                }.show()
        }
    }

    private fun onDismissDialogClick(k: CommonDialog2, i: Int) {
    }

    private fun onUsageInstructionClick(v: View) {
        RoutersUtils.open("ybmpage://commonh5activity?url=${ApiUrls.shoppingGoldUseDirectionUrl}")
    }

    /**
     * WrongConstant is suppressed for the behavior flag. BEHAVIOR_SET_USER_VISIBLE_HINT keeps the
     * older setUserVisibleHint calls to the pages, instead of capping the pages that are not
     * current at STARTED.
     */
    @SuppressLint("WrongConstant")
    inner class VirtualMoneyPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
        override fun getCount(): Int {
            return fragments.size
        }

        /**
         * Returns the prebuilt instance for the position, so positions 0, 1 and 2 map to types
         * "1", "2" and "3". The count comes from the same list, so the two always agree.
         */
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }

    val fragments: List<Fragment>
        get() = fragmentList

    private fun openPingAnAccount(k: CommonDialog2, i: Int) {
        RoutersUtils.open("ybmpage://commonh5activity?url=${ApiUrls.pinganIntroduceUrl}")
    }
}
