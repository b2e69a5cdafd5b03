/*
 * Shows a qualification upload screen for a clerk, built on top of the add-aptitude screen.
 * initData loads the licence templates through AptitudeLicenseViewModel, and the confirm button
 * uploads them. A successful upload triggers a shop-page request through ShopAuthViewModel, and
 * the number of shops it returns decides which status the processing route is opened with. The
 * progress indicator is shown before each request and hidden by the observers.
 */
package com.valrifen.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import com.github.mzule.activityrouter.annotation.Router
import com.valrifen.R
import com.valrifen.bean.SelectLoginShopInfoWithPage
import com.valrifen.utils.RoutersUtils
import app.viewmodel.AptitudeLicenseViewModel
import app.viewmodel.ShopAuthViewModel

@Router("clerkaptitudeauthenticationactivity")
class ClerkAptitudeAuthenticationActivity : AddAptitudeActivity(), View.OnClickListener {

    val mViewModel by viewModels<AptitudeLicenseViewModel>()
    val associatedShopViewModel by viewModels<ShopAuthViewModel>()
    override fun refreshViews() {
        super.refreshViews()
        tvTopTips.text = "*请上传资质进行关联审核，审核通过后可登入示例商城APP"
    }

    override fun initData() {
        super.initData()
        initObserver()
        val status = intent.getStringExtra("status")?.toInt()
        showProgress()
        // The first argument is true unless the status extra is exactly 0. This includes the case
        // where the extra is missing.
        mViewModel.loadLicenceTemplates(status == null || status != 0, mMerchantId)
        apv.visibility = View.GONE
        findViewById<ImageView>(R.id.iv_top_tips_delete).visibility = View.GONE
        llTopTips.visibility = View.VISIBLE
        edit.visibility = View.GONE
        findViewById<TextView>(R.id.tvConfirm).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    fun initObserver() {
        mViewModel.let {
            // When the templates arrive, they become mNecessaryList and the views are redrawn from
            // it.
            it.licences.observe(this) {
                dismissProgress()
                mNecessaryList = it
                refreshViews()
                setTitle("资质认证")
            }

            it.emptyResult.observe(this) { result ->
                dismissProgress()
                // The shop list is only requested after the upload has succeeded.
                if (result.isSuccess) {
                    associatedShopViewModel.loadShopPage()
                }
            }
        }


        associatedShopViewModel.let {
            it.shopPagesLiveData.observe(this) {
                if (it != null && it.isSuccess) {
                    val listBean = it.data as SelectLoginShopInfoWithPage
                    // A null list counts as one shop. More than one shop opens the processing
                    // route with status 2, and otherwise it opens with status 1.
                    val size = listBean.list?.size ?: 1;
                    if (size > 1) {
                        RoutersUtils.open("ybmpage://associatedshopauthenticationprocessing?status=2&merchantId=$mMerchantId")
                    } else {
                        RoutersUtils.open("ybmpage://associatedshopauthenticationprocessing?status=1&merchantId=$mMerchantId")
                    }
                }
            }
        }


    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvConfirm -> {
                showProgress()
                mViewModel.uploadLicences(mNecessaryList, mMerchantId)
            }
        }
    }

    override fun addRemarkItem() {}

    override fun fetchInstructionUrl() {
    }

    override fun onBackPressed() {
        // Back closes this screen directly.
        finish()
    }


}
