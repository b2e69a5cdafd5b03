/*
 * Binds one switch to the persisted preference "recommendPrivacySwitch", which defaults to on, and
 * saves every toggle immediately.
 */
package com.valrifen.activity

import androidx.appcompat.widget.SwitchCompat
import app.util.SpUtils
import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.R
import com.valrifen.common.BaseActivity

@Router("recommendmanageractivity")
class RecommendManagerActivity : BaseActivity() {
    override fun getContentViewId(): Int = R.layout.activity_recommend_manager

    override fun initData() {
        setTitle("推荐管理")
        // The stored value is applied before the listener is attached, so restoring it does not
        // trigger a write.
        findViewById<SwitchCompat>(R.id.sc_privacy).isChecked =
            SpUtils.getBoolean("recommendPrivacySwitch", true)
        findViewById<SwitchCompat>(R.id.sc_privacy).setOnCheckedChangeListener { _, isChecked ->
            SpUtils.putBoolean("recommendPrivacySwitch", isChecked)
        }
    }

}
