/*
 * Lists the shops the signed-in user may enter and logs into the one they pick. Pages from
 * ShopAuthViewModel are appended to shopList, which the adapter renders. Tapping a shop whose
 * route starts with the main page calls LoginViewModel. A successful login either goes straight to
 * the main page or, for crawler-flagged merchants, first opens the verification screen through
 * loginVerifyLauncher. The back icon is hidden, and both system back and the quit button go to the
 * login page instead.
 */
package com.valrifen.activity

import android.graphics.Color
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.github.mzule.activityrouter.annotation.Router
import com.calvaria.app.view.WrapLinearLayoutManager
import com.valrifen.R
import com.valrifen.adapter.SelectLoginShopAdapter
import com.valrifen.bean.LoginMerchantInfo
import com.valrifen.bean.SelectLoginShopInfo
import com.valrifen.common.BaseActivity
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserSessionStore
import com.fenterio.activity.LoginVertificationActivity
import app.constant.IntentKeys
import kotlinx.android.synthetic.main.activity_select_login_shop.*
import app.account.fragments.RefreshBroadcaster
import app.viewmodel.LoginViewModel
import app.viewmodel.ShopAuthViewModel

@Router("selectloginshop")
class SelectLoginShopActivity : BaseActivity() {

    private var merchantInfo: LoginMerchantInfo? = null
    private val mViewModel by viewModels<ShopAuthViewModel>()
    private val loginMerchantViewModel by viewModels<LoginViewModel>()
    private val shopList = mutableListOf<SelectLoginShopInfo>()
    private val shopAdapter: SelectLoginShopAdapter = SelectLoginShopAdapter(shopList)
    /**
     * The screen closes only when the result carries a true verification extra. A result with no
     * data, or with the extra false or absent, leaves the user on the shop list.
     */
    private val loginVerifyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.data != null) {
            val data = result.data!!
            val isVerifySuccess = data.getBooleanExtra(IntentKeys.loginVerificationResult, false)
            if (isVerifySuccess) {
                RefreshBroadcaster.sendRefreshAndRoute(this, "ybmpage://main")
                finish()
            }
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_select_login_shop
    }

    override fun initData() {
        setTitle("选择登录店铺")
        setRigthText("+关联店铺")
        tv_right.setTextColor(Color.parseColor("#00B377"))

        initObserver()

        // Covers the first page load. The page observer dismisses it on every result, whether it
        // succeeds or fails.
        showProgress()
        rv.layoutManager = WrapLinearLayoutManager(this@SelectLoginShopActivity, RecyclerView.VERTICAL, false)
        rv.adapter = shopAdapter
        mViewModel.loadShopPage()

        iv_back.setOnClickListener {
            finish()
        }
        rigthText.setOnClickListener {
            RoutersUtils.openForResult("ybmpage://linkshop", 1001)
        }

        // Only entries that route to the main page trigger a merchant login, and only when they
        // have a merchantId. Any other entry just opens its own routerUrl.
        shopAdapter.setOnItemClickListener { adapter, view, position ->
            val info = shopList[position]
            val routerUrl = info.routerUrl
            if (routerUrl?.startsWith("ybmpage://main") == true) {
                info.merchantId?.let {
                    showProgress()
                    loginMerchantViewModel.loginAndPostMerchant(it, UserSessionStore.getLoginPhone())
                }
            } else {
                RoutersUtils.open(info.routerUrl)
            }
        }
        shopAdapter.setEnableLoadMore(true)
        shopAdapter.setOnLoadMoreListener {
            mViewModel.loadShopPage()
        }

        // With the back icon hidden, the only ways out are tvQuiteSingle and onBackPressed, and
        // both route to login.
        iv_back.visibility = View.GONE
        tvQuiteSingle.setOnClickListener {
            RoutersUtils.open("ybmpage://login")
            finish()
        }
    }

    private fun initObserver() {
        // Results are appended to shopList, the same list the adapter was built with, so earlier
        // pages stay in place. On a failed load, true is passed just as for a page that is not the
        // last.
        mViewModel.shopPagesLiveData.observe(this) { it ->
            dismissProgress()
            if (it!!.isSuccess) {
                val pagesInfoBean = it.data
                val list = pagesInfoBean.list
                if (!list.isNullOrEmpty()) {
                    shopList.addAll(list)
                }
                shopAdapter.notifyLoadMore(!pagesInfoBean.isEnd())
            } else {
                shopAdapter.notifyLoadMore(true)
            }
        }
        // A failed login only removes the progress indicator, so the user stays on the list and
        // can pick again.
        loginMerchantViewModel.loginMerchantResult.observe(this) { it ->
            dismissProgress()
            if (it.isSuccess) {
                val loginMerchantInfo = it.data
                merchantInfo = loginMerchantInfo
                // Crawler-flagged merchants must pass verification before entering the main page
                if (loginMerchantInfo.isCrawler) {
                    loginVerifyLauncher.launch(
                        LoginVertificationActivity.createIntent(
                            this,
                            UserSessionStore.getLoginPhone(),
                            UserSessionStore.getMerchantid()
                        )
                    )
                } else {
                    RefreshBroadcaster.sendRefreshAndRoute(this, "ybmpage://main")
                    finish()
                }
            }
        }
    }

    /**
     * Back always leads to the login route instead of the previous screen.
     */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        RoutersUtils.open("ybmpage://login")
        finish()
    }

}
