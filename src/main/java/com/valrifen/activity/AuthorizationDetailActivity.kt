/*
 * Shows one order-authorization request and lets the merchant agree to it. initData takes the
 * authorization id from a parcelable bean or a plain string extra, and getData then loads the
 * detail and fills the header texts, the product list and the status views. Agreeing goes through
 * a confirmation dialog to submitAuthorization, which posts the same id and merchant id. On
 * success it switches the status views and publishes the updated bean on EventBus2. authorizeId,
 * readFlag, authorizationBean and dialog are shared between these steps.
 */
package com.valrifen.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mzule.activityrouter.annotation.Router
import com.pingan.bank.kyb_sdk.R as KybR
import com.calvaria.app.bean.NetError
import com.valrifen.R
import com.valrifen.adapter.AuthorizationDetailAdapter
import com.valrifen.bean.AuthorizationAreaRowBean
import com.valrifen.bean.AuthorizationDetailBean
import com.valrifen.bean.BaseBean
import com.valrifen.common.BaseActivity
import com.valrifen.common.BaseResponse
import com.valrifen.common.CommonDialog2
import com.valrifen.common.RequestParams
import com.valrifen.utils.RoutersUtils
import com.valrifen.utils.UserSessionStore
import app.constant.ApiUrls
import app.constant.IntentKeys
import event.EventBus2
import event.EventMessage
import app.net.HttpClient

@Router("authorizeOrderDetail")
class AuthorizationDetailActivity : BaseActivity() {

    /**
     * Null until the detail request succeeds, because it is created only there.
     */
    var adapter: AuthorizationDetailAdapter? = null
    /**
     * Stays 0 unless a bean arrives in the intent; getData sends the unread event only while it is
     * 0.
     */
    var readFlag = 0
    /**
     * Set to status 1 and readFlag 1 after a successful submit and then sent as the event payload.
     */
    var authorizationBean: AuthorizationAreaRowBean? = null
    var authorizeId = ""
    /**
     * submitAuthorization dismisses this dialog, and that method is only reached from this
     * dialog's positive button, so it is assigned by then.
     */
    lateinit var dialog: CommonDialog2

    override fun getContentViewId() = R.layout.activity_authorization_detail

    override fun initData() {
        // A bean passed under authorizeBean takes priority over the raw authorize_id string.
        authorizationBean = intent.getParcelableExtra("authorizeBean")
        if (authorizationBean == null) {
            authorizeId = intent.getStringExtra("authorize_id") ?: ""
            // The placeholder gets readFlag 1 on the bean itself, but the activity's own readFlag
            // field keeps 0, so getData will still send the unread event for an id-only launch.
            authorizationBean = AuthorizationAreaRowBean().apply {
                this.id = authorizeId
                this.readFlag = 1
            }
        } else {
            authorizeId = authorizationBean?.id ?: ""
            readFlag = authorizationBean?.readFlag ?: 0
        }
        getData(authorizeId)
        // Each tap builds a fresh dialog. Cancel only dismisses it, while agree starts the submit,
        // which closes the dialog itself only once the request succeeds.
        findViewById<TextView>(R.id.tv_agree_authorization).setOnClickListener {
            dialog = CommonDialog2(this)
            dialog.setTitle(resources.getString(R.string.authorization_confirm_title))
            dialog.setMessage("是否确认同意授权处理代下单")
            dialog.addNegativeButton(resources.getString(KybR.string.cancel)) { _, _ ->
                dialog.dismiss()
            }
            dialog.addPositiveButton(resources.getString(R.string.authorization_agree)) { _, _ ->
                submitAuthorization()
            }
            dialog.show()
        }

        findViewById<TextView>(R.id.tv_applicant_phone_text).setOnClickListener {
            // Dials whatever text the phone view holds; before getData succeeds that is the
            // layout's initial text.
            RoutersUtils.callPhone(true, findViewById<TextView>(R.id.tv_applicant_phone_text)?.text.toString())
        }
    }

    private fun submitAuthorization() {
        // Sends the same two encoded parameters as getData, with the merchant id read from the
        // session at call time.
        val params = RequestParams().apply {
            this.putEncodedParam("authorizeId", authorizeId)
            this.putEncodedParam("merchantId", UserSessionStore.getMerchantId())
        }
        showProgress()
        HttpClient.getInstance().request(ApiUrls.authorizeApplyUrl, params, object : BaseResponse<Any>() {
            // On failure only the progress indicator is removed; the dialog stays open so agree
            // can be tapped again.
            override fun onFailure(e: NetError?) {
                super.onFailure(e)
                dismissProgress()
            }

            override fun onSuccess(resultJson: String?, bean: BaseBean<Any>?, empty: Any?) {
                super.onSuccess(resultJson, bean, empty)
                dismissProgress()
                // A response that is not successful leaves the status views and the dialog
                // unchanged.
                if (bean?.isSuccess() == true) {
                    findViewById<ImageView>(R.id.iv_authorization_status)
                        .setImageResource(R.drawable.icon_authorizationed)
                    findViewById<ConstraintLayout>(R.id.cl_authorization_bottom)
                        .visibility = View.GONE
                    dialog.dismiss()
                    // The bean is updated before sending so receivers get it as authorized and
                    // read; a null bean means no event is sent.
                    authorizationBean?.let {
                        it.status = 1
                        it.readFlag = 1
                        EventBus2.sendEvent(EventMessage(IntentKeys.orderSearchQuickFieldCode, authorizationBean))
                    }
                }
            }
        })
    }

    private fun getData(authorizeId: String) {
        showProgress()
        // The request carries only the id and merchant id; the screen shows the progress indicator
        // until either callback clears it.
        val params = RequestParams().apply {
            this.putEncodedParam("authorizeId", authorizeId)
            this.putEncodedParam("merchantId", UserSessionStore.getMerchantId())
        }
        HttpClient.getInstance().request(ApiUrls.authorizationDetailUrl, params, object : BaseResponse<AuthorizationDetailBean>() {
            override fun onFailure(e: NetError?) {
                super.onFailure(e)
                dismissProgress()
            }

            override fun onSuccess(resultJson: String?, bean: BaseBean<AuthorizationDetailBean>?, empty: AuthorizationDetailBean?) {
                super.onSuccess(resultJson, bean, empty)
                dismissProgress()
                // Both the response's success flag and a parsed payload are required; otherwise
                // only the progress indicator is cleared.
                if (bean?.isSuccess() == true && empty != null) {
                    findViewById<TextView>(R.id.tv_authorization_title).text = empty.title
                    findViewById<TextView>(R.id.tv_applicant_text).text = empty.applicant
                    findViewById<TextView>(R.id.tv_submit_time_text).text = empty.createTime
                    findViewById<TextView>(R.id.tv_applicant_phone_text).text = empty.mobile
                    // Appends the product count in brackets: three products give label(3), and a
                    // null list falls back to label(0).
                    findViewById<TextView>(R.id.tv_authorization_count).text = "${getString(2131886202)}(${empty.productDetail?.size ?: "0"})"
                    // A new adapter and layout manager are attached each time the detail loads
                    // successfully.
                    adapter = AuthorizationDetailAdapter(R.layout.item_authorization_detail, empty.productDetail)
                    findViewById<RecyclerView>(R.id.rv_authorization_detail).apply {
                        this.layoutManager = LinearLayoutManager(this@AuthorizationDetailActivity, LinearLayoutManager.VERTICAL, false)
                        this.adapter = this@AuthorizationDetailActivity.adapter
                    }
                    // Status 0 means not yet authorized, so the unauthorized icon shows and the
                    // bottom bar with the agree button stays visible; any other value shows the
                    // authorized icon and hides the bar.
                    findViewById<ImageView>(R.id.iv_authorization_status)
                        .setImageResource(if (empty.status == 0) R.drawable.icon_unauthorization else R.drawable.icon_authorizationed)
                    findViewById<ConstraintLayout>(R.id.cl_authorization_bottom)
                        .visibility = if (empty.status == 0) View.VISIBLE else View.GONE

                    /*
                        更新红点数据
                     */
                    if (readFlag == 0) {
                        // This event carries only the id string, unlike the submit event, which
                        // carries the whole bean.
                        EventBus2.sendEvent(EventMessage(IntentKeys.orderSearchTimeIdCode, authorizeId))
                    }
                    // The letter is assembled locally with only the applicant name taken from the
                    // response; explicit newlines and leading spaces lay out its paragraphs.
                    val localText = "尊敬的客户：\n" +
                            "您好!\n" +
                            "         我是${empty.applicant}，感谢您一直以来对本人的信任和支持！\n" +
                            "         根据公司总部战略规划，我公司已和示例商贸集团达成长期合作，" +
                            "以下品种（见底部品种列表）已转移至示例通平台进行销售，不再通过其他渠道进行销售，" +
                            "团队成员将专注为大家提供专业的线下产品推广服务，原有的其他合作方式不变，此次销售渠道调" +
                            "整旨在向广大客户提供更多专业、优质、高效的营销推广服务，欢迎您在示例通平台指定的控销商城" +
                            "专区进行产品选购。\n" +
                            "         为了能够给您提供更加全面的线上和线下产品营销推广服务，需要得到" +
                            "您配合与支持，请您对以下事项进行授权：\n" +
                            "         1、授权本人在和您沟通后代替您制作采购订单，并将订单推送至您的示例通“我的”APP代下单专区；\n" +
                            "         2、订单确认：您在收到订单信息后需要核对确认订单信息，并在48小时内（大促活动为12小时）" +
                            "完成订单确认操作，确认后您需要在48小时内（大促活动为12小时）完成支付，在此时间限内我们将为您锁定订单产品库存确保您能购买到订单产品；\n" +
                            "         3、问题处理：如果此时间限内您有疑问也可及时联系我咨询后再确定订单如何操作，如以上订单信息有误时请您及时联系我重新制作订单，" +
                            "您可以选择确认购买或驳回订单，订单品种仅限于品种列表所列品种；\n" +
                            "         4、品种维护：若品种列表涉及的品种有删减或增补，或有价格信息的调整，本人也将第一时间告知于您，同时也请您配合做好产品零售价格的维护工作。\n" +
                            "         再次感谢您一直以来对本人工作的支持！\n" +
                            "顺祝\n" +
                            "         商祺！"
                    findViewById<TextView>(R.id.tv_submit_content_text_local).text = localText
                }
            }
        })
    }
}
