/*
 * Hosts a BrandFragment under a title bar and keeps a cart count badge in step with the app-wide
 * cart number. initData runs setup in order: click listeners, then the fragment and badge lookup,
 * then an initial badge refresh, and finally a local broadcast receiver that refreshes the badge
 * whenever the cart-changed action arrives. tvNum is lateinit, so the lookup in initView must come
 * before any badge update.
 */
package com.valrifen.home.newpage

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.valrifen.R
import com.valrifen.common.YBMAppLike
import com.valrifen.common.vm.BaseViewBindingActivity
import app.ui.binding.TitleBarBinding
import com.valrifen.home.BrandFragment

import app.constant.IntentKeys
import app.crypto.InvoiceNavigator

class AllDrugActivity :
    BaseViewBindingActivity<TitleBarBinding>(ActivityBindingInflater) {

    private lateinit var tvNum: TextView

    /**
     * Reads YBMAppLike.cartNum on every call: 150 shows "99+", 7 shows "7", and 0 or below clears
     * and hides the badge.
     */
    private fun updateCartBadge() {
        val cartNum = YBMAppLike.cartNum
        if (cartNum > 0) {
            if (cartNum > 99) {
                tvNum.text = "99+"
            } else {
                tvNum.text = "" + cartNum
            }
            tvNum.visibility = View.VISIBLE
        } else {
            tvNum.text = ""
            tvNum.visibility = View.GONE
        }
    }

    private fun registerCartReceiver() {
        // Registered through LocalBroadcastManager, so it only receives broadcasts sent through
        // that same manager within this app process.
        br = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentKeys.cartNumChangedAction == intent.action) {
                    updateCartBadge()
                }
            }
        }
        val filter = IntentFilter()
        filter.addAction(IntentKeys.cartNumChangedAction)
        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(br, filter)
    }

    override fun initData() {
        initObserver()
        initView()
        // Shows the current count right away, because the receiver only reacts to later changes.
        updateCartBadge()
        registerCartReceiver()
    }

    fun initObserver() {
        // The back icon finishes the activity; the two other icons hand off to InvoiceNavigator.
        binding.backIcon.setOnClickListener { finishActivity(it) }
        binding.iconOne.setOnClickListener { onFirstButtonClick(it) }
        binding.iconTwo.setOnClickListener { onSecondButtonClick(it) }
    }

    fun initView() {
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container_muliefragment_activity, BrandFragment())
            .commit()

        // Assigns the lateinit tvNum; updateCartBadge would throw if it ran before this line.
        tvNum = this.findViewById(R.id.tv_num)!!
    }

    private fun finishActivity(view: View) {
        finish()
    }

    private fun onFirstButtonClick(view: View) {
        InvoiceNavigator.openSearchProductOp()
    }

    private fun onSecondButtonClick(view: View) {
        InvoiceNavigator.openMainTab()
    }

    companion object {
        fun start(mContext: Context) {
            // Launches the activity with a plain intent that carries no extras.
            val intent = Intent(mContext, AllDrugActivity::class.java)
            mContext.startActivity(intent)
        }
    }

    /**
     * Passed to the base class as the function that inflates the TitleBarBinding exposed as
     * binding.
     */
    private object ActivityBindingInflater : (LayoutInflater) -> TitleBarBinding {
        override fun invoke(inflater: LayoutInflater): TitleBarBinding {
            return TitleBarBinding.inflate(inflater)
        }
    }
}
