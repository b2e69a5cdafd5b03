/*
 * Backs a payment result screen. Each load method launches a coroutine in viewModelScope, creates
 * a new OrderPaymentApi or DeviceStatusRepository, and posts the response into a LiveData that the
 * screen observes. loadBoothData, loadSearchResult and loadRebateVoucher post only when both the
 * response and its data are non-null, so an empty reply keeps the previous value. openRedEnvelope
 * must run after loadRebateVoucher has filled rebateVoucher, because it edits that list in place
 * and posts it again.
 */
package cart

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.DeviceStatusRepository
import app.api.OrderPaymentApi
import app.viewmodel.BaseViewModel
import com.valrifen.bean.BaseBean
import com.valrifen.bean.BoothData
import com.valrifen.bean.JDPWBean
import com.valrifen.bean.OpenRedEnvelopData
import com.valrifen.bean.PayResultBean
import com.valrifen.bean.RefreshWrapperPagerBean
import com.valrifen.bean.RowsBean
import com.valrifen.bean.SearchResultOPBean
import com.valrifen.bean.payment.PayResultButtonBean
import com.valrifen.bean.payment.PaymentConsumeRebateDetailBean
import com.valrifen.utils.BiometricAuth
import com.fenterio.bean.RebateVoucherBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PaymentViewModel(appLike: Application) : BaseViewModel(appLike) {

    val appLike: Application = appLike
    /**
     * Nullable on purpose: loadPayResult posts result?.data, so a null response clears the page
     * data and observers must handle null.
     */
    val payResult = MutableLiveData<PayResultBean?>()
    private val refreshRows = MutableLiveData<RefreshWrapperPagerBean<RowsBean>>()
    val searchResult = MutableLiveData<SearchResultOPBean>()
    val rebateVoucher = MutableLiveData<RebateVoucherBean>()
    val boothData = MutableLiveData<BoothData>()
    private val openRedEnvelope = MutableLiveData<BaseBean<OpenRedEnvelopData>>()
    private val jdCardAvailable = MutableLiveData<Boolean>()
    /**
     * Three states: true or false from the response's isSuccess, or null when
     * submitPaymentEvidence returns no response.
     */
    private val evidenceUploaded = MutableLiveData<Boolean?>()

    // 私有状态 LiveData 的只读访问入口
    val openRedEnvelopLiveData: LiveData<BaseBean<OpenRedEnvelopData>> get() = openRedEnvelope

    val jdCardAvailableLiveData: LiveData<Boolean> get() = jdCardAvailable

    val evidenceUploadedLiveData: LiveData<Boolean?> get() = evidenceUploaded

    private val rebateDetail = MutableLiveData<BaseBean<PaymentConsumeRebateDetailBean>>()
    val rebateDetailLiveData: LiveData<BaseBean<PaymentConsumeRebateDetailBean>> get() = rebateDetail

    private val payButton = MutableLiveData<BaseBean<PayResultButtonBean?>?>()
    private val payButtonLiveData: LiveData<BaseBean<PayResultButtonBean?>?> = payButton

    private val jdpwData = MutableLiveData<BaseBean<JDPWBean>>()
    private val jdpwDataLiveData: LiveData<BaseBean<JDPWBean>> = jdpwData

    /**
     * The result is ignored and no LiveData is posted, so callers get no signal that this
     * finished. It runs on Dispatchers.IO, unlike the other loaders.
     */
    fun confirmOrder(orderNo: String, merchantId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            OrderPaymentApi().autoReceiveRebateVouchers(orderNo, merchantId)
        }
    }

    fun loadBoothData(params: Map<String, String>) {
        viewModelScope.launch {
            OrderPaymentApi().queryExhibitionPosition(params)?.data?.let {
                boothData.postValue(it)
            }
        }
    }

    fun loadSearchResult(params: Map<String, String>) {
        viewModelScope.launch {
            OrderPaymentApi().searchOftenBuyProducts(params)?.data?.let {
                searchResult.postValue(it)
            }
        }
    }

    // 拉取支付结果页接口
    fun loadPayResult(params: Map<String, String>) {
        viewModelScope.launch {
            val result = OrderPaymentApi().updateAddressLogin(params)
            payResult.postValue(result?.data)
        }
    }

    fun loadRebateDetail(orderNo: String) {
        viewModelScope.launch {
            val result = OrderPaymentApi().listConsumePayAwards(orderNo)
            rebateDetail.postValue(result)
        }
    }

    // 返利凭证区拉取接口
    fun loadRebateVoucher(params: Map<String, String>) {
        viewModelScope.launch {
            OrderPaymentApi().getRefundOrderTabNumber(params)?.data?.let {
                rebateVoucher.postValue(it)
            }
        }
    }

    // 返利凭证区开红包
    fun openRedEnvelope(map: Map<String, String>, position: Int) {
        // The raw response is always posted first. The list item changes only if rebateVoucher
        // already holds a list. position must be a valid index in that list, or the indexing below
        // throws inside the coroutine.
        viewModelScope.launch {
            // 请求接口
            val data = OrderPaymentApi().openRedEnvelope(map)
            openRedEnvelope.postValue(data)
            val rebateData = data.data
            // 修改数据，更新UI
            rebateVoucher.value?.list?.let { rebates ->
                rebates[position].let { rebateItem ->
                    if (rebateItem.rightsType == 2) {
                        // 红包权益
                        if (data.isSuccess && rebateData != null) {
                            // A missing result or isFinished makes the comparison with 0 false, so
                            // the item falls through to state 5. Example: isFinished 0 gives state
                            // 3 and copies originMoney, or "" when it is absent.
                            if (rebateData.result?.isFinished == 0) {
                                // 处于可用状态
                                rebateItem.activityState = 3

                                // 更新原价
                                rebateItem.redPacketOriginMoney =
                                    rebateData.result?.redPacket?.originMoney ?: ""
                            } else {
                                rebateItem.activityState = 5
                            }
                            // The items were changed in place, so the same list object is posted
                            // again to make observers redraw.
                            rebateVoucher.postValue(rebateVoucher.value)
                        }
                    }
                }
            }
        }
    }

    // 京东卡支付能力判定
    fun checkJdCardAvailable(payCode: String) {
        viewModelScope.launch {
            // The checks run in order, and any failure returns without posting. This method never
            // posts false, so jdCardAvailable keeps whatever value it had before.
            if ("jdCardPay" != payCode) return@launch
            val res = DeviceStatusRepository().fetchDeviceStatus()
            if (!res.isSuccess) return@launch
            // 接口开关为开启状态，且设备为非禁用时，才可支付
            if (res.data.switchStatus != 1) return@launch
            // Per the comment above, deviceStatus 1 means the device is disabled, which blocks
            // card payment.
            if (res.data.deviceStatus == 1) return@launch

            // Biometric capability is checked last, using the application context held in appLike.
            if (!BiometricAuth.canAuthenticate(appLike)) return@launch
            jdCardAvailable.postValue(true)
        }
    }

    // 图片上传/提交凭证
    fun uploadEvidence(
        orderId: String,
        merchantId: String,
        evidenceImages: ArrayList<String>
    ) {
        viewModelScope.launch {
            showLoading()
            val result = OrderPaymentApi().submitPaymentEvidence(orderId, merchantId, evidenceImages)
            // The result is posted before hideLoading, so observers may react while the loading
            // indicator is still showing.
            evidenceUploaded.postValue(result?.isSuccess)
            hideLoading()
        }
    }

}
