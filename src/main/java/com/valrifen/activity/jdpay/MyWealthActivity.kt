/*
 * Shows a list of wealth entries in a RecyclerView and sends each tap to an apply page, a web
 * view, a status dialog or the KybSdk flow. initData registers LiveData observers on two view
 * models, a local broadcast receiver and an EventBus subscriber, and only then requests the list.
 * Each view-model response lands in one of the on…Result handlers, and each of them first
 * dismisses the progress shown before its request. The adapter's six callbacks either call a
 * view-model loader, whose answer comes back through those observers, or open a screen directly.
 * The platformToken stored from the prepay answer is later matched against KybSdk callbacks, and
 * onDestroy undoes the receiver and EventBus registrations.
 */
package com.valrifen.activity.jdpay

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mzule.activityrouter.annotation.Router
import com.google.gson.Gson
import com.pingan.bank.kyb_sdk.KybSdk
import com.pingan.bank.kyb_sdk.bean.KybCallStatusInfo
import com.valrifen.R
import com.valrifen.activity.CommonH5Activity
import com.valrifen.activity.NongWebviewActivity
import com.valrifen.activity.jdpay.adapter.MyWealthAdapter
import com.valrifen.bean.BaseBean
import com.valrifen.bean.MyWealthItem
import com.valrifen.bean.PayNongData
import com.valrifen.bean.PingAnPrePay
import com.valrifen.bean.ReqUrlJsonBean
import com.valrifen.common.BaseActivity
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.AlertDialogUtils.showPayStateDialog
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserSessionStore
import app.constant.ApiUrls
import app.constant.IntentKeys
import app.viewmodel.PaymentViewModel
import app.viewmodel.WealthViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import java.net.URLEncoder

/**
 * 我的财富
 */
@Router(value = ["mywealth"])
class MyWealthActivity : BaseActivity() {
    /**
     * Written by onPingAnPrePayResult and read by receviedKybStatusInfo for the "KYB" channel. It
     * is empty until a prepay succeeds, and a response with a null token overwrites it with null.
     */
    private var platformToken: String? = ""

    /**
     * Held so onDestroy can unregister the exact instance that registerKybReceiver registered.
     */
    private var kybReceiver: BroadcastReceiver? = null

    var isFirst =true

    private val wealthListViewModel: WealthViewModel by viewModels()


    /**
     * Both view models are scoped to this activity by viewModels(). Their LiveData outlives
     * configuration changes, so the observers added in initData receive the latest value again
     * when the activity is re-created.
     */
    private val pingAnViewModel: PaymentViewModel by viewModels()

    /**
     * On success the token is stored and the check URL goes to KybSdk. A failed response or a null
     * URL only dismisses the progress.
     */
    private fun onPingAnPrePayResult(bean: BaseBean<*>) {
        dismissProgress()
        if (bean.isSuccess) {
            platformToken = (bean.data as PingAnPrePay?)?.platformToken
            val prepayUrl = (bean.data as PingAnPrePay?)?.pinganLoginCheckUrl
            prepayUrl?.let {
                KybSdk.startWithYunReceiveMoney(this, prepayUrl)
            }
        }
    }

    private fun onCommonHtmlResult(bean: BaseBean<*>) {
        dismissProgress()
        // Data is cast to String?, so null counts as empty and nothing opens.
        if (bean.isSuccess && !TextUtils.isEmpty(bean.data as String?)) {
            val intent =
                Intent(
                    this,
                    CommonH5Activity::class.java
                )
            // The HTML content itself is passed, not a URL. "url" carries a ybmpage route that
            // keeps the cart hidden.
            intent.putExtra("commonHtmlStr", (bean.data as String))
            intent.putExtra("url", "ybmpage://space?isShowCart=0")
            intent.putExtra("ybm_title", "")
            startActivity(intent)
        }
    }

    private fun onNongH5Result(bean: BaseBean<*>) {
        dismissProgress()
        if (bean.isSuccess && !TextUtils.isEmpty((bean.data as PayNongData).h5Url)) {
            val intent = Intent(this@MyWealthActivity, NongWebviewActivity::class.java)
            intent.putExtra("url", (bean.data as PayNongData).h5Url)
            startActivity(intent)
        }
    }

    /**
     * Builds a new adapter on every emission, including refreshes from the broadcast receiver. On
     * failure an empty adapter with the empty layout replaces whatever list was shown before.
     */
    private fun onWealthListResult(bean: BaseBean<*>) {
        this@MyWealthActivity.dismissProgress()
        val wealthList: MutableList<MyWealthItem> = ArrayList<MyWealthItem>()
        var adapter: MyWealthAdapter = MyWealthAdapter(wealthList)
        if (bean.isSuccess) {
            this@MyWealthActivity.findViewById<RecyclerView>(R.id.rvMyWealth).layoutManager = LinearLayoutManager(
                this@MyWealthActivity,
                RecyclerView.VERTICAL,
                false
            )
            adapter = MyWealthAdapter(
                (bean.data as List<MyWealthItem>).toMutableList(),
                {
                    showProgress()
                    pingAnViewModel.loadPingAnPrePay()
                },
                {
                    showProgress()
                    // This reads the tapped item's reqUrl. A null or empty value calls
                    // loadJdPrePay, and any other value is passed to loadPayUrl.
                    val url = reqUrl
                    if (url.isNullOrEmpty()) {
                        pingAnViewModel.loadJdPrePay()
                    } else {
                        pingAnViewModel.loadPayUrl(url)
                    }
                },
                {
                    handleCreditState(this);
                }, {
                    showProgress()
                    // The answer arrives on wealthListViewModel.payNongData, which onRouterResult
                    // observes.
                    wealthListViewModel.loadPayNong();
                },
                {
                    openJdApplyOrAccount(this)
                },
                {
                    openDxmApplyOrAccount(this)
                }

            )
        } else {
            adapter.setEmptyView(layoutInflater.inflate(R.layout.ac_mywealth_empty_item, null))
        }
        this@MyWealthActivity.findViewById<RecyclerView>(R.id.rvMyWealth).adapter = adapter
    }

    private fun onRouterResult(bean: BaseBean<*>) {
        dismissProgress()
        if (bean.isSuccess) {
            // h5Url is concatenated into the route's query as it is, with isShowCart=0 appended
            // after it.
            RoutersUtils.open("ybmpage://commonh5activity?url=" + (bean.data as PayNongData).h5Url + "&isShowCart=0")
        }
    }

    /**
     * Only accountState 1 continues; any other value shows a toast asking the user to open an
     * account first. Without a reqUrl, only states 0, 4 and 9 open the apply page, and every other
     * state does nothing. With a reqUrl, that URL opens whatever the state is. Example:
     * accountState 1, reqUrl null, state 4 opens jdApply; state 2 does nothing.
     */
    private fun openJdApplyOrAccount(item: MyWealthItem) {
        val authStatus = item.accountState
        if (authStatus == 1) {
            if (item.reqUrl.isNullOrEmpty()) {
                val name = URLEncoder.encode(UserSessionStore.getLoginMerchantInfo()?.shopName ?: "", "UTF-8")
                when (item.state) {
                    0, 4, 9 -> {
                        val intent = Intent(this, CommonH5Activity::class.java)
                        // The merchant name goes into the query URL-encoded, and it is empty when
                        // no login merchant info exists.
                        val realUrl = "${ApiUrls.getApiHost()}newstatic/#/jdApply?merchantId=${UserSessionStore.getMerchantId()}&merchantName=$name"
                        intent.putExtra("url", realUrl)
                        intent.putExtra("ybm_title", "")
                        intent.putExtra("isShowCart", "0")
                        startActivity(intent)
                    }
                }
            } else {
                val intent =
                    Intent(this, NongWebviewActivity::class.java)
                intent.putExtra("url", item.reqUrl)
                startActivity(intent)
            }

        } else {
            ToastUtils.showShort("请先到平安商户页面进行开户、绑卡，开户成功后可重试")
        }
    }

    /**
     * Same branching as openJdApplyOrAccount. The only differences are the dxmApply path and the
     * disableAddMerchantId extra on the reqUrl branch.
     */
    private fun openDxmApplyOrAccount(item: MyWealthItem) {
        val authStatus = item.accountState
        if (authStatus == 1) {
            if (item.reqUrl.isNullOrEmpty()) {
                val name = URLEncoder.encode(UserSessionStore.getLoginMerchantInfo()?.shopName ?: "", "UTF-8")
                when (item.state) {
                    0, 4, 9 -> {
                        val intent = Intent(this, CommonH5Activity::class.java)
                        val realUrl = "${ApiUrls.getApiHost()}newstatic/#/dxmApply?merchantId=${UserSessionStore.getMerchantId()}&merchantName=$name"
                        intent.putExtra("url", realUrl)
                        intent.putExtra("ybm_title", "")
                        intent.putExtra("isShowCart", "0")
                        startActivity(intent)
                    }
                }
            } else {
                val intent =
                    Intent(this, NongWebviewActivity::class.java)
                intent.putExtra("url", item.reqUrl)
                intent.putExtra("disableAddMerchantId",true)
                startActivity(intent)
            }

        } else {
            ToastUtils.showShort("请先到平安商户页面进行开户、绑卡，开户成功后可重试")
        }
    }

    /**
     * States 3, 5 and 7 only show a dialog and send no request. In states 5 and 7 the second
     * button launches an app from the item's reqUrl. Any other value shows progress and calls
     * loadBooth.
     */
    private fun handleCreditState(item: MyWealthItem) {
        when (item.pingAnCreditState) {
            3 -> showPayStateDialog(
                this,
                "您已提交额度申请，待农行审批",
                "预计需要1-2个工作日，请耐心等待",
                "",
                "",
                "",
                "确定",
                null,
                null
            )
            5 -> showPayStateDialog(
                this,
                "已通过申请",
                "请额度申请人前往【中国农业银行】app在线签约\n" +
                        "操作路径：中国农业银行-贷款-选择“助业快e贷”-完成申请签约",
                "",
                "",
                "稍后签约",
                "打开农行APP",
                null,
                { view -> launchBankAppAlt(item, view) }
            )
            7 -> showPayStateDialog(
                this,
                "已完成在线签约",
                "可在药帮忙app采购支付时使用。\n如需查询可用额度或还款，额度申请人可前往【中国农业银行】app操作执行",
                "",
                "",
                "确定",
                "打开农行APP",
                null,
                { view -> launchBankApp(item, view) }
            )
            else -> {
                showProgress()
                pingAnViewModel.loadBooth()
            }
        }
    }

    private fun launchBankApp(bean: MyWealthItem, view: View) {
        // Here reqUrl is parsed as ReqUrlJsonBean JSON, unlike the handlers that treat it as a
        // URL. androidScheme is used as the package name to launch. A null scheme becomes an empty
        // name, and an empty name or an uninstalled package falls back to routing
        // abchinaDirectUrl.
        val reqInfo = Gson().fromJson<ReqUrlJsonBean>(bean.reqUrl, ReqUrlJsonBean::class.java)
        val intent = packageManager.getLaunchIntentForPackage(reqInfo.androidScheme ?: "")
        if (intent == null) {
            RoutersUtils.open(reqInfo.abchinaDirectUrl)
        } else {
            startActivity(intent)
        }
    }

    /**
     * Same steps as launchBankApp. This one serves the state 5 dialog, while launchBankApp serves
     * state 7.
     */
    private fun launchBankAppAlt(bean: MyWealthItem, view: View) {
        val reqInfo = Gson().fromJson<ReqUrlJsonBean>(bean.reqUrl, ReqUrlJsonBean::class.java)
        val intent = packageManager.getLaunchIntentForPackage(reqInfo.androidScheme ?: "")
        if (intent == null) {
            RoutersUtils.open(reqInfo.abchinaDirectUrl)
        } else {
            startActivity(intent)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.ac_my_wealth
    }

    /**
     * Observers are registered before loadWealthItems so the first result is handled. The EventBus
     * registration is what lets receviedKybStatusInfo receive KybSdk events.
     */
    override fun initData() {
        this@MyWealthActivity.title = "我的财富"
        EventBus.getDefault().register(this)
        pingAnViewModel.pingAnData.observe(this, ::onPingAnPrePayResult)
        pingAnViewModel.payUrlData.observe(this, ::onCommonHtmlResult)
        pingAnViewModel.payNongData.observe(this, ::onNongH5Result)
        wealthListViewModel.wealthItems.observe(this, ::onWealthListResult)
        wealthListViewModel.payNongData.observe(this, ::onRouterResult)
        registerKybReceiver()
        this@MyWealthActivity.showProgress()
        wealthListViewModel.loadWealthItems()
    }

    /**
     * Any local broadcast with myWealthRefreshAction reloads the list without calling
     * showProgress; onWealthListResult still calls dismissProgress. applicationContext yields the
     * same LocalBroadcastManager instance that onDestroy unregisters from.
     */
    private fun registerKybReceiver() {
        val broadcastManager = LocalBroadcastManager.getInstance(applicationContext)
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                wealthListViewModel.loadWealthItems()
            }
        }
        kybReceiver = receiver
        broadcastManager.registerReceiver(receiver, IntentFilter(IntentKeys.myWealthRefreshAction))
    }

    /**
     * Removing both registrations here stops the receiver and EventBus from calling into a
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        kybReceiver?.let { LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(it) }
        kybReceiver = null
        if (EventBus.getDefault() != null) {
            EventBus.getDefault()!!.unregister(this)
        }
    }

    /**
     * 平安订阅消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receviedKybStatusInfo(kybCallStatusInfo: KybCallStatusInfo) {
        // Runs on the main thread. The check depends on channelId: "CCSS-CLOUDPAY" needs checkCode
        // to equal the merchant id, "KYB" needs it to equal platformToken, and any other channel
        // fails. Bad JSON, or a missing params, channelId or checkCode, throws a JSONException
        // that is caught and leaves the flag false. Example: channelId "KYB" with checkCode equal
        // to the stored token gives "ok".
        val jsonData = kybCallStatusInfo.jsonData
        val jsonObject = JSONObject()
        var showCallbackToast = false
        try {
            val json = JSONObject(jsonData)
            val jsonParam = json.getJSONObject("params")
            showCallbackToast = if (TextUtils.equals(
                    jsonParam.getString("channelId"),
                    "CCSS-CLOUDPAY"
                )
            ) {
                TextUtils.equals(
                    jsonParam.getString("checkCode"),
                    UserSessionStore.getMerchantId()
                )
            } else if (TextUtils.equals(jsonParam.getString("channelId"), "KYB")) {
                TextUtils.equals(
                    jsonParam.getString("checkCode"),
                    platformToken
                )
            } else {
                false
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // A reply is always sent: {"status":"ok","msg":""} when the check passes, and
        // {"status":"error"} otherwise.
        try {
            if (showCallbackToast) {
                jsonObject.put("status", "ok")
                jsonObject.put("msg", "")
            } else {
                jsonObject.put("status", "error")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        KybSdk.hostCallbackH5(jsonObject)
    }
}
