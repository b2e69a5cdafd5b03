/*
 * Reuses the associated-shop review-pending screen for shop information under review. It replaces
 * the title and hint text, fills the company type and business licence number from the review
 * info, and records a tracking event after each logout or select-other-shop action that the parent
 * handles.
 */
package com.valrifen.activity

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.Group

import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.R
import com.valrifen.bean.AuthenticationProcessingInfo

import app.analytics.AppTracker

@Router(value = ["shopinfoauthenticationprocessing"])
class ShopInfoAuthenticationProcessingActivity : AssociatedShopAuthenticationProcessingActivity() {

    override fun initData() {
        super.initData()
        // Runs after super.initData(), so this title and hint replace whatever the parent set.
        setTitle("店铺信息审核中")
        val hitTv=  findViewById<TextView>(R.id.hintTv)
        hitTv.text = "*您添加的店铺信息，预计24小时内完成审核，请您耐心等待，审核通过后可登入药帮忙App"
    }

    override fun quiteBtnClick() {
        super.quiteBtnClick()
        AppTracker.trackSimpleEvent("action_poiAudit_logout_click")
    }

    override fun selectOtherShop() {
        super.selectOtherShop()
        AppTracker.trackSimpleEvent("action_poiAudit_selectPoi_click")

    }
    override fun setData(info: AuthenticationProcessingInfo) {
        super.setData(info)
        val companyTypeTv = findViewById<AppCompatEditText>(R.id.etCompanyType)
        companyTypeTv.setText(info.customerType)
        val numberTv = findViewById<AppCompatEditText>(R.id.etNumber)
        numberTv.setText(info.businessLicenseNo)
        val groupCompanyType = findViewById<Group>(R.id.groupCompanyType)
        // Makes the company-type group visible once its fields have been filled.
        groupCompanyType.visibility = View.VISIBLE
    }
}
