/*
 * Shows the user's red-envelope balance and switches a content area between a red-envelope list
 * and an income/expense record pager. initData asks the activity-scoped view model to load red
 * envelopes and writes the returned balance into the header. A radio group drives switchFragment,
 * which logs an analytics event and swaps the fragment in fl_content. fragmentType and
 * mCurrentFragment together record which page is showing, so reselecting the current tab builds
 * nothing.
 */
package com.valrifen.activity

import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import app.account.fragments.RedEnvelopeRecordPagerFragment
import app.account.fragments.RedEnvelopeTabFragment
import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.R
import com.valrifen.common.BaseActivity
import com.valrifen.utils.CommonUtils
import com.valrifen.utils.RoutersUtils
import app.analytics.AppTracker
import app.constant.ApiUrls
import app.viewmodel.RedEnvelopeViewModel

@Router(
    value = [
        "myredenvelope",
        "myredenvelope/:totalAmount",
    ],
)
class MyRedEnvelopeActivity : BaseActivity() {
    /**
     * Built from the activity's own store, factory and creation extras, so the view model is
     * scoped to this activity and survives its configuration changes.
     */
    private val viewModelLazy = ViewModelLazy(
        RedEnvelopeViewModel::class,
        storeProducer = { viewModelStore },
        factoryProducer = { defaultViewModelProviderFactory },
        extrasProducer = { defaultViewModelCreationExtras }
    )
    val mViewModel by viewModelLazy

    /**
     * 0 means the red-envelope tab is showing and 1 the record pager; it starts at 0 to match the
     * fragment that initData adds first.
     */
    var fragmentType = 0
    var mCurrentFragment: Fragment = RedEnvelopeTabFragment()
    override fun getContentViewId(): Int {
        return R.layout.activity_my_red_envelope
    }

    override fun initData() {
        setTitle("红包")
        setRigthText({ onUsageInstructionClick(it) }, "使用说明")

        // A null result or a null balance leaves the amount label as it was rather than clearing
        // it.
        mViewModel.redEnvelopeResult.observe(this) {
            if (it?.result?.balance != null) {
                findViewById<TextView>(R.id.tv_red_envelope_amount).text = CommonUtils.formatAmount(it.result!!.balance)
            }
        }
        mViewModel.loadRedEnvelopes("1", "1", "")

        mCurrentFragment = RedEnvelopeTabFragment().apply {
            switchFragment(this)
        }
        findViewById<RadioGroup>(R.id.rg_class_selector).setOnCheckedChangeListener { _, checkedId ->
            val fragment = when (checkedId) {
                R.id.rb_red_envelope -> {
                    // The page is rebuilt only when coming from the other tab, so a repeated check
                    // of the same button yields null and starts no transaction.
                    if (fragmentType != 0) {
                        fragmentType = 0
                        RedEnvelopeTabFragment()
                    } else {
                        null
                    }
                }
                R.id.rb_red_envelope_record -> {
                    if (fragmentType != 1) {
                        fragmentType = 1
                        RedEnvelopeRecordPagerFragment()
                    } else {
                        null
                    }
                }
                else -> null
            }
            fragment?.let {
                switchFragment(it)
            }
        }
    }

    private fun switchFragment(target: Fragment) {
        AppTracker.trackMapEvent(
            "action_Me_RedPacket_menu1",
            mapOf(
                "name" to when (target) {
                    is RedEnvelopeTabFragment -> "我的红包"
                    is RedEnvelopeRecordPagerFragment -> "收支记录"
                    else -> ""
                }
            )
        )
        // commit is asynchronous, so the swap happens after this method returns; mCurrentFragment
        // is updated at once so the next switch removes this target.
        supportFragmentManager.beginTransaction()
            .remove(mCurrentFragment)
            .replace(R.id.fl_content, target)
            .commit()
        mCurrentFragment = target
    }

    private fun onUsageInstructionClick(v: View) {
        RoutersUtils.open(url)
        AppTracker.trackMapEvent(
            "action_Me_RedPacket_instruction",
            mapOf(
                "name" to "红包使用说明",
                "action" to url
            )
        )
    }

    /**
     * Recomputed on every read, so it follows the current H5 base URL; the same string is both
     * opened and sent as the tracked action.
     */
    val url: String
        get() = "ybmpage://commonh5activity?url=${ApiUrls.getH5BaseUrl()}#/redEnvelope/rulesOfUse?ybm_title=红包使用说明&head_menu=0"

}
