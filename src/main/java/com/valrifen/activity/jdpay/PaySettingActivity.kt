/*
 * Settings screen with a back button and two rows, each of which opens another screen through a
 * RoutersUtils route string. It keeps no state of its own.
 */
package com.valrifen.activity.jdpay

import android.widget.ImageView
import android.widget.TextView
import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.R
import com.valrifen.common.BaseActivity
import com.valrifen.utils.RoutersUtils

/**
 * 支付设置: opens the change of the payment password and the fingerprint-pay setup.
 */
@Router("paysetting")
class PaySettingActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_pay_setting
    }

    override fun initData() {
        findViewById<TextView>(R.id.tvTitlePage).text = "支付设置"
        findViewById<ImageView>(R.id.ivBackPage).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_pay_setting_modify_pw).setOnClickListener {
            // settingStatus=2 travels as a query parameter of the route, so the opened screen
            // reads it from there.
            RoutersUtils.open("ybmpage://setpaypw?settingStatus=2")
        }
        findViewById<TextView>(R.id.tv_pay_setting_fingerprint).setOnClickListener {
            RoutersUtils.open("ybmpage://enablefingerprintcheck")
        }
    }
}
