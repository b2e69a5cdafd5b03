/*
 * Shows a waiting screen for a shop whose qualifications are under review, and fills the shop name
 * and address through AuthenticationViewModel using the account id and merchant id. The intent's
 * status extra decides between a single quit button and a quit plus switch-shop pair. Where
 * quitting leads depends on entryType, which is read once from SharedIntHolder when the activity
 * is constructed. initObserver is attached before authenticate is called, so the result fills the
 * form and closes the progress shown just before. setData, quiteBtnClick and selectOtherShop are
 * open hooks; the last two send tracking events.
 */
package com.valrifen.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.R
import com.valrifen.bean.AuthenticationProcessingInfo
import com.valrifen.common.BaseActivity
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.SharedIntHolder
import com.valrifen.utils.UserUtils
import app.analytics.AppTracker
import app.viewmodel.AuthenticationViewModel

@Router("associatedshopauthenticationprocessing")
open class AssociatedShopAuthenticationProcessingActivity : BaseActivity() {

    val mViewModel: AuthenticationViewModel by viewModels()
    private var merchantId: String = ""
    // 0 when entered from sign-in or registration; the account's shop list and added accounts
    // set it to 1 or 3.
    private var entryType = SharedIntHolder.value
    override fun getContentViewId(): Int {
        return R.layout.activity_associated_audit_processing
    }

    override fun initData() {
        title = "资质审核中"
        // A missing extra gives null and falls to the single-button layout; a non-numeric value
        // makes toInt throw NumberFormatException.
        val status = intent.getStringExtra("status")?.toInt()
        // Status 2 shows tvQuite and tvOtherShop together; any other value shows only
        // tvQuiteSingle.
        if (status == 2) {
            findViewById<TextView>(R.id.tvQuiteSingle).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tvQuite).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tvOtherShop).setVisibility(View.VISIBLE)
        } else {
            findViewById<TextView>(R.id.tvQuiteSingle).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tvQuite).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tvOtherShop).setVisibility(View.GONE)
        }
        // A missing merchantId extra is sent to authenticate as an empty string.
        merchantId = intent.getStringExtra("merchantId") ?: ""

        findViewById<ImageView>(R.id.iv_back).setVisibility(View.GONE)
        initObserver()
        bindClickListeners()
        showProgress()
        mViewModel.authenticate(UserUtils.getAccountId(), merchantId)

        // Navigates the same way as tvQuite: to the login route when entryType is 0, otherwise to
        // the account basic info screen, then calls the tracking hook.
        findViewById<TextView>(R.id.tvQuiteSingle).setOnClickListener { view ->
            if (entryType == 0) {
                RoutersUtils.open("ybmpage://login")
            } else {
                openAccountInfo()
            }
            quiteBtnClick()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default back handling, so with entryType 0 going back also opens the
        // login route.
        if (entryType == 0) {
            RoutersUtils.open("ybmpage://login")
        }
    }

    private fun openAccountInfo() {
        startActivity(Intent(this, AccountBasicInfoActivity::class.java))
    }

    private fun bindClickListeners() {
        findViewById<TextView>(R.id.tvQuite).setOnClickListener { view ->
            if (entryType == 0) {
                RoutersUtils.open("ybmpage://login")
            } else {
                openAccountInfo()
            }
            quiteBtnClick()
        }

        findViewById<TextView>(R.id.tvOtherShop).setOnClickListener { view ->
            RoutersUtils.open("ybmpage://selectloginshop")
            selectOtherShop()
        }
    }

    private fun initObserver() {
        mViewModel.authentication.observe(this) {
            // The progress is closed on failure too; only a successful result fills the fields.
            dismissProgress()
            if (it.isSuccess) {
                val info = it.data as AuthenticationProcessingInfo
                findViewById<AppCompatEditText>(R.id.etShopName).setText(info.name)
                // Joins province, city, district and street with no separator; a null street adds
                // nothing.
                findViewById<AppCompatEditText>(R.id.etAddress).setText(info.province + info.city + info.district + (info.street ?: ""))
                findViewById<AppCompatEditText>(R.id.etAddressDetail).setText(info.address)
                setData(info)
            }
        }
    }

    /**
     * 设置内容区数据
     */
    open fun setData(info: AuthenticationProcessingInfo) {

    }

    /**
     * 直接退出点击
     */
    open fun quiteBtnClick() {
        AppTracker.trackSimpleEvent("action_associationAudit_logout_click")
    }

    /**
     * 选择其他店铺点击
     */
    open fun selectOtherShop() {
        AppTracker.trackSimpleEvent("action_associationAudit_selectPoi_click")
    }
}
