/*
 * Shows a fragment of add-on items toward free shipping and keeps a subtotal banner above it
 * current. The subtotal is fetched for the current merchant on each resume and again whenever a
 * local broadcast reports an added product. The request uses the cart endpoint when the screen was
 * opened with the from-cart activity type. Any such broadcast sets a changed flag, so the back
 * button reports RESULT_OK to the caller, while submit always does. The receiver registered in
 * initData is unregistered in onDestroy.
 */
package com.fenterio.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.constant.ApiUrls
import app.constant.IntentKeys
import app.net.HttpClient
import butterknife.OnClick
import com.github.mzule.activityrouter.annotation.Router
import com.calvaria.app.bean.NetError
import com.valrifen.R
import com.valrifen.bean.BaseBean
import com.valrifen.bean.FreightAddOnItemSubtotal
import com.valrifen.common.BaseActivity
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.utils.StringUtil
import com.valrifen.utils.UserUtils
import com.valrifen.view.FreightTipDialog
import com.fenterio.fragments.FreightAddOnItemFragment
import kotlinx.android.synthetic.main.activity_freight_add_on_item.*

@Deprecated(message = "一仓卖全国需求删除入口")
@Router("freightaddonitem", "freightaddonitem/:activityType")
class FreightAddOnItemActivity : BaseActivity() {
    // Created together with the activity and added once into fl_content by addFragment; it is held
    // by reference, not looked up by tag.
    private val fragment = FreightAddOnItemFragment()
    private lateinit var broadcastReceiver: BroadcastReceiver
    // Becomes true on the first add-product broadcast and never resets; only the back button reads
    // it, to decide whether to report RESULT_OK.
    private var hasChanged: Boolean = false
    //是否从购物车跳转过来的
    private var fromCart = false

    override fun getContentViewId(): Int {
        return R.layout.activity_freight_add_on_item
    }

    private fun addFragment() {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.fl_content, fragment)
        fragmentTransaction.commit()
    }

    // Failures are ignored, so the banner keeps its last values; only fromCart decides which
    // endpoint is called.
    private fun loadSubtotal() {
        val merchantId = UserUtils.getMerchantId()
        val params = RequestParams()
        params.putEncodedParam("merchantId", merchantId)
        HttpClient.getInstance().request(
            if (fromCart) ApiUrls.FREIGHT_ADD_ON_SUBTOTAL_FROM_CART else ApiUrls.FREIGHT_ADD_ON_SUBTOTAL,
            params,
            object : BaseResponse<FreightAddOnItemSubtotal>() {

                override fun onFailure(error: NetError) {
                }

                override fun onSuccess(
                    content: String?,
                    bean: BaseBean<FreightAddOnItemSubtotal>?,
                    freightAddOnItemSubtotal: FreightAddOnItemSubtotal?
                ) {
                    super.onSuccess(content, bean, freightAddOnItemSubtotal)
                    // The banner changes only when the response is marked successful and carries a
                    // non-null payload.
                    if (null != bean && bean.isSuccess) {
                        freightAddOnItemSubtotal?.let {
                            tv_amount.text =
                                getString(R.string.return_title, StringUtil.formatMoney(it.subtotal))
                            tv_amount_des.text = it.freightTips
                            // The tip line shows only when freightTipsShowStatus is exactly 1; 0
                            // or any other value hides it.
                            tv_amount_des.visibility =
                                if (it.freightTipsShowStatus == 1) View.VISIBLE else View.GONE
                        }
                    }
                }
            })
    }


    @OnClick(R.id.tv_submit, R.id.iv_back)
    fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                // Leaving without any broadcast sets no result, so the caller sees the default
                // cancelled result.
                if (hasChanged) {
                    setResult(Activity.RESULT_OK)
                }
                finish()
            }
            R.id.tv_submit -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onClick dispatches on view id, so a view passed through setLeft acts only if its id is
        // iv_back or tv_submit.
        setLeft(::onClick)
    }

    private fun registerReceiver6() {
        //注册广播接收器
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                if (intent != null) {
                    // Both actions are handled the same way: reload the subtotal and mark the list
                    // as changed.
                    if (IntentKeys.addProductAction == intent.action) {
                        loadSubtotal()
                        hasChanged = true
                    } else if (IntentKeys.addProductFromDetailToCouponAction == intent.action) {
                        loadSubtotal()
                        hasChanged = true
                    }


                }
            }
        }
        run {
            // Registered on the application context's local broadcast manager, so only in-process
            // broadcasts of these two actions arrive; onDestroy must unregister on that same
            // manager.
            LocalBroadcastManager
                .getInstance(applicationContext).registerReceiver(broadcastReceiver,
                    IntentFilter().also { intentFilter ->
                        intentFilter.addAction(IntentKeys.addProductAction)
                        intentFilter.addAction(IntentKeys.addProductFromDetailToCouponAction)
                    })
        }
    }

    override fun initData() {
        setTitle("凑单包邮")
        setRigthText(::showFreightRules, "运费规则")
        addFragment()
        registerReceiver6()
        // True only for the exact string "activity_type_from_cart"; a missing extra yields null
        // and therefore false. loadSubtotal reads this flag to choose the endpoint, so it must be
        // set before a load runs.
        fromCart = "activity_type_from_cart" == intent.getStringExtra("activityType")
    }

    private fun showFreightRules(view: View?) {
        FreightTipDialog(this).loadFreightTips()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the receiver added in registerReceiver6 so broadcasts stop reaching a destroyed
        // activity.
        LocalBroadcastManager.getInstance(applicationContext)
            .unregisterReceiver(broadcastReceiver)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the banner after the user returns from another
        // screen.
        loadSubtotal()
    }


}
