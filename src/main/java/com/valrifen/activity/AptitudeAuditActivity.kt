/*
 * Opens under the router path aptitudeAudit, sets a fixed title and adds a new
 * AptitudeAuditFragment into the content container of FrameContentBinding.
 */
package com.valrifen.activity

import com.github.mzule.activityrouter.annotation.Router
import com.rs.permission.R
import com.valrifen.common.vm.BaseViewBindingActivity
import app.ui.binding.FrameContentBinding
import com.valrifen.fragments.AptitudeAuditFragment

@Router(value = ["aptitudeAudit"])
class AptitudeAuditActivity :
    BaseViewBindingActivity<FrameContentBinding>(FrameContentBinding::inflate) {
    override fun initData() {
        title = "变更记录"
        val fragment = AptitudeAuditFragment()
        supportFragmentManager.beginTransaction().run {
            // The container id comes from com.rs.permission.R, not from the app's own R.
            add(R.id.content,fragment)
            commit()
        }
    }

}
