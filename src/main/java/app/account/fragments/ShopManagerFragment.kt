/*
 * Shows a paged list of shops from ShopAuthViewModel, lets the user unlink shops in edit mode, and
 * switches into a chosen shop. All setup runs in onDataReceived: it registers the LiveData
 * observers, binds clicks, attaches the adapter and requests the first page. Later pages come from
 * the adapter's load-more callback. Each view-model reply lands in an observer that appends rows
 * to shopList or removes them, then notifies the adapter. Tapping a shop stores a route in
 * targetUrl and asks LoginViewModel to log into that merchant; navigateToTarget then follows the
 * route, either at once or after the verification screen reports success.
 */
package app.account.fragments

import android.app.Activity
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AppTracker
import app.constant.IntentKeys
import app.viewmodel.LoginViewModel
import app.viewmodel.ShopAuthViewModel
import com.calvaria.app.view.WrapLinearLayoutManager
import com.valrifen.R
import com.valrifen.adapter.ShopManagerAdapter
import com.valrifen.bean.CancelAssociatedPositionBean
import com.valrifen.bean.LoginMerchantInfo
import com.valrifen.bean.SelectLoginShopInfo
import com.valrifen.bean.SelectLoginShopInfoWithPage
import com.valrifen.common.CommonDialog2
import com.valrifen.common.LoadingFragment
import com.valrifen.common.RequestParams
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.SharedIntHolder
import com.valrifen.utils.UserUtils
import com.fenterio.activity.LoginVertificationActivity
import kotlinx.android.synthetic.main.activity_shop_manage.*

class ShopManagerFragment : LoadingFragment(), View.OnClickListener {
    override fun initViews() {

    }

    private val shopViewModel: ShopAuthViewModel by viewModels()
    private val authViewModel: LoginViewModel by viewModels()
    // Handed to the adapter when it is built. The observers change this list and then only call
    // the adapter's notify methods.
    private val shopList = mutableListOf<SelectLoginShopInfo>()
    private var shopAdapter = ShopManagerAdapter(shopList)

    override fun getLayoutId(): Int {
        return R.layout.activity_shop_manage
    }
    override fun getRequestParams(): RequestParams {
       return RequestParams()
    }

    override fun getRequestUrl(): String {
       return ""
    }

    private fun bindClickListeners() {
        tvEdit.setOnClickListener(this)
        tvOtherShop.setOnClickListener(this)
        tvFinish.setOnClickListener(this)
    }

    // Called from onDataReceived before the first page request. Each observer uses the fragment as
    // its owner.
    fun observeViewModels() {
        shopViewModel.shopPagesLiveData.observe(this) {
            dismissHostProgress()
            if (it != null && it.isSuccess) {
                (it.data as SelectLoginShopInfoWithPage).list?.let { list -> shopList.addAll(list) }
                // A page whose isEnd() is false passes true, and the last page passes false.
                shopAdapter.notifyLoadMore(!(it.data as SelectLoginShopInfoWithPage).isEnd())
            } else {
                // A failed or null reply passes true, the same value a page that is not the last
                // would give.
                shopAdapter.notifyLoadMore(true)
            }
        }
        shopViewModel.associatedShopPagesLiveData.observe(this) {
            if (it != null && it.isSuccess) {
                shopAdapter.notifyDataSetChanged()
            }
        }
        shopViewModel.cancelPositionLiveData.observe(this) {
            dismissHostProgress()
            if (it != null && it.isSuccess) {
                // The reply carries the row position that was sent with the request. If that row
                // is the merchant now in use, the code opens the selectloginshop route and
                // finishes the host activity instead of removing the row. Otherwise only that row
                // is removed and notified.
                if (shopList[(it.data as CancelAssociatedPositionBean).position].merchantId == UserUtils.getMerchantid()){
                    RoutersUtils.open("ybmpage://selectloginshop")
                    if (context is Activity){
                        (context as Activity).finish()
                    }
                }else {
                    shopList.removeAt((it.data as CancelAssociatedPositionBean).position)
                    shopAdapter.notifyItemRemoved((it.data as CancelAssociatedPositionBean).position)
                }

            }
        }
        authViewModel.loginMerchantResult.observe(this) {
            dismissHostProgress()
            if (it.isSuccess) {
                // A merchant flagged isCrawler first goes to the verification screen, and that
                // screen's result callback continues navigation. Any other merchant navigates
                // right away.
                if ((it.data as LoginMerchantInfo).isCrawler){
                    verificationLauncher.launch(LoginVertificationActivity.createIntent(notNullActivity,UserUtils.getLoginPhone(),UserUtils.getMerchantid()))
                } else {
                    navigateToTarget()
                }
            }
        }
    }

    // For role 1 the dialog only shows a message with a dismiss button. For other roles a confirm
    // dialog shows progress and asks to unlink this position.
    private fun showCancelDialog(position: Int,shopInfo: SelectLoginShopInfo) {
        // 店长角色不能取消关联
        if (shopInfo.role == 1){
            CommonDialog2(context).apply {
                setMessage("您为该店铺中的店长角色，暂无法取消关联，请联系客服处理")
                addNegativeButton("我知道了") { _, _ ->
                    dismiss()
                }
            }.show()
        } else {
            CommonDialog2(context).apply {
                setMessage("取消关联后将无法访问该店铺，确定要取消该关联吗？")
                addNegativeButton("取消") { _, _ ->
                }
                addPositiveButton("确定") { _, _ ->
                    showHostProgress()
                    shopInfo.merchantId?.let {
                        // The position travels with the request so the cancelPositionLiveData
                        // reply can say which row to drop.
                        shopViewModel.cancelAssociatedPosition(it,position)
                    }
                }
            }.show()
        }
    }

    // Runs the whole screen setup; the result argument is not read.
    override fun onDataReceived(result: String?) {

        observeViewModels()
        bindClickListeners()

        // The progress indicator stays up until the first page reply reaches the shopPagesLiveData
        // observer.
        showHostProgress()

        rv.layoutManager = WrapLinearLayoutManager(context, LinearLayoutManager.VERTICAL,false)
        rv.adapter = shopAdapter
        shopAdapter.setEnableLoadMore(true)
        // 仅编辑状态为 2 的店铺可弹出取消关联
        shopAdapter.setOnSelectListener {
            // The outer test lets through rows whose editStatus is not 0, or the current
            // merchant's row, and only editStatus 2 then opens the dialog. For example, the
            // current merchant's row at status 0 passes the first test and stops at the second.
            if (shopList[it].editStatus != 0 || shopList[it].merchantId == UserUtils.getMerchantid())
                if (shopList[it].editStatus == 2)
                showCancelDialog(it,shopList[it])
        }
        shopAdapter.setOnItemClickListener { _, _, position ->
            shopList[position].apply {
                this@ShopManagerFragment.targetUrl = "" // 刷新目标URL
                // create2 maps merchant status, associate status and id to a tag whose route
                // becomes targetUrl. If it yields null, targetUrl stays empty.
                ShopAuthViewModel.TagStatus.create2(merchantStatus,associateStatus,merchantId?:"")?.getRouterUrl()?.let {
                    this@ShopManagerFragment.targetUrl = it
                }
                SharedIntHolder.value = 1
                // 获取商户信息
                showHostProgress()
                // The reply reaches the loginMerchantResult observer, which reads targetUrl, so
                // targetUrl has to be set before this call.
                authViewModel
                    .loginMerchantWithJump(merchantId?:"", UserUtils.getLoginPhone(),this@ShopManagerFragment.targetUrl)
            }
        }
        shopAdapter.setOnLoadMoreListener {
            shopViewModel.loadShopPage()
        }

        // Requests the first page; later pages come from the load-more listener above.
        shopViewModel.loadShopPage()
    }

    // 选中店铺后要跳转的路由
    private var targetUrl: String = ""

    // 验证页返回结果
    private val verificationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.data?.getBooleanExtra(IntentKeys.loginVerificationResult, false) == true) {
            // 验证成功后继续跳转
            navigateToTarget()
        }
    }

    // 根据目标 URL 决定跳转方式
    private fun navigateToTarget() {
        if (targetUrl.startsWith("ybmpage://main")) {
            RefreshBroadcaster.sendRefreshAndRoute(notNullActivity, targetUrl)
        } else {
            RoutersUtils.open(targetUrl)
        }
    }

    // tvEdit enters edit mode and tvFinish leaves it, each swapping which buttons are shown. The
    // view model's edit status is reset on entry and cleared on exit.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvEdit -> {
                tvEdit.visibility = View.GONE
                tvOtherShop.visibility = View.GONE
                tvFinish.visibility = View.VISIBLE
                shopViewModel.resetEditStatusToDefault()
            }
            R.id.tvFinish -> {
                tvEdit.visibility = View.VISIBLE
                tvOtherShop.visibility = View.VISIBLE
                tvFinish.visibility = View.GONE
                shopViewModel.clearEditStatus()

            }
            R.id.tvOtherShop -> {
                // Opens the linkshop route with mineFrom=1, then records a tracking event.
                RoutersUtils.open("ybmpage://linkshop?mineFrom=1")
                AppTracker.trackMerchantEvent("action_managePoi_associatePoi_click")

            }
        }
    }

}
