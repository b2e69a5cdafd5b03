/*
 * Holds the state of an invoice screen. loadFromIntent reads the order details from the launching
 * Intent, keeps them in initData and posts them to initDataLiveData. fetchInvoiceList loads the
 * invoice list on the IO dispatcher and posts the result. sendInvoiceByEmail sends its request
 * through HttpClient's callback API and posts a status text. The public email method reads orderId
 * from initData, so loadFromIntent should run first; if it has not, an empty orderId is sent.
 */
package com.valrifen.viewmodel

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.constant.ApiUrls
import app.net.HttpClient
import app.net.MerchantApi
import com.calvaria.app.bean.NetError
import com.valrifen.bean.BaseBean
import com.valrifen.bean.InvoiceListBaseBean
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.utils.UserSessionStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InvoiceInfoViewModel : ViewModel() {




    /**
     * Order details from the launching screen. merchantId comes from UserSessionStore and may be
     * null; each other field is an empty string when its extra is missing.
     */
    data class InitData(
        val merchantId: String?,
        val orderId: String?,
        val orderNo: String?,
        val createOrderTime: String?,
        val payTime: String?,
        val billInfo: String?
    )

    val fetchInvoiceListLiveData = MutableLiveData<BaseBean<InvoiceListBaseBean>>()
    val sendInvoiceByEmailLiveData = MutableLiveData<String>()
    val initDataLiveData = MutableLiveData<InitData>()

    /**
     * Kept beside the LiveData so sendInvoiceByEmail can read the ids synchronously; it is null
     * until loadFromIntent runs.
     */
    private var initData:InitData? = null

    fun loadFromIntent(intent:Intent) {
        var date = InitData(
            UserSessionStore.getMerchantId(),
            intent.getStringExtra("orderid") ?: "",
                intent.getStringExtra("number") ?: "",
                (intent.getStringExtra("time") ?: "").replace("-", "/"),
            (intent.getStringExtra("paytime") ?: "").replace("-", "/"),
                intent.getStringExtra("billInfo") ?: ""
        )

        initDataLiveData.postValue(date)

        initData = date

    }

    /**远程抓取*/
    fun fetchInvoiceList(merchantId: String,orderNo: String) {
        viewModelScope.launch(Dispatchers.IO) {
            var result = MerchantApi.getInstance2().fetchInvoiceList(merchantId,orderNo)
            fetchInvoiceListLiveData.postValue(result)
        }
    }


    /**请求发送邮件*/
    private fun sendInvoiceByEmail(merchantIdFromInit:String, email:String, orderId:String) {

        // The merchantId that is sent is read from the session store at call time.
        val merchantId = UserSessionStore.getMerchantId()

        val params = RequestParams()
        params.putEncodedParam("merchantId",merchantId)
        params.putEncodedParam("orderId",orderId)
        params.putEncodedParam("email",email)
        HttpClient.getInstance().request(ApiUrls.sendInvoiceEmailUrl,params, object : BaseResponse<BaseBean<String>>() {
            override fun onSuccess(msg: String?, bean: BaseBean<BaseBean<String>>?, data: BaseBean<String>?) {
                super.onSuccess(msg, bean, data)
                // A response whose success flag is false posts nothing, so observers hear only of
                // success or of a transport failure.
                if (null != bean && bean.isSuccess) {
                    sendInvoiceByEmailLiveData.postValue("发送成功")
                }
            }

            override fun onFailure(error: NetError?) {
                super.onFailure(error)
                sendInvoiceByEmailLiveData.postValue("发送失败")
            }
        })
    }

    fun sendInvoiceByEmail(email:String) {
        sendInvoiceByEmail(initData?.merchantId ?: "",email,initData?.orderId ?: "")
    }



}
