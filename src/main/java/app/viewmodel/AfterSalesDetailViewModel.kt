/*
 * Holds the state of an after-sales detail screen and exposes it through LiveData.
 * loadDetailWithStatus fetches the detail and the status in parallel and merges them into one
 * result. Later calls read that result back as their source of data. Customer-service URLs, guide
 * navigation targets, intervention checks and validation messages each go to their own LiveData.
 * The logistics and operation submits need a loaded detail, and each one reloads the detail after
 * a successful request.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valrifen.bean.BaseBean
import com.valrifen.bean.ImPackUrlBean
import com.valrifen.bean.aftersales.AfterSalesDetailBean
import com.valrifen.bean.aftersales.RefundInvoiceInfo
import com.valrifen.utils.RoutersUtils
import app.api.AfterSalesRepository
import app.api.AfterSalesRepository2
import app.api.RefundRepository2
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class AfterSalesDetailViewModel(appLike: Application) : BaseViewModel(appLike) {

    private val detailResult = MutableLiveData<BaseBean<AfterSalesDetailBean>>()
    val detailResultData: LiveData<BaseBean<AfterSalesDetailBean>>
        get() = detailResult


    /**
     * Used as the base invoice info when merging a loaded detail; when it is null, a fresh
     * RefundInvoiceInfo is created instead.
     */
    private var invoiceInfo: RefundInvoiceInfo? = null

    private val imUrl = MutableLiveData<String?>()
    val imUrlData: LiveData<String?>
        get() = imUrl

    private val validationMessage = MutableLiveData<String?>()
    val validationMessageData: LiveData<String?>
        get() = validationMessage

    private val navigationUrl = MutableLiveData<String?>()
    val navigationUrlData: LiveData<String?>
        get() = navigationUrl

    private val packResult = MutableLiveData<BaseBean<String>?>()
    val packResultData: LiveData<BaseBean<String>?>
        get() = packResult

    fun openCustomerService() {
        // A URL that is already cached is posted again, so observers receive it without a second
        // request.
        if (imUrl.value != null) {
            imUrl.postValue(imUrl.value)
        } else {
            viewModelScope.launch {
                showLoading()
                val bean = detailResult.value?.data
                if (bean != null) {
                    val repository = AfterSalesRepository2()
                    val result = repository.getImPackUrl((bean?.isThirdCompany).toString())
                    if (result.isSuccess()) {
                        val imUrlBean = result.data as ImPackUrlBean
                        // When isThirdCompany equals 1, the merchant URL is built with orgId,
                        // orderNo and origName; any other value gives the order URL built from
                        // orderNo alone.
                        val url: String = if (bean?.isThirdCompany == 1) {
                            RoutersUtils.buildPopMerchantH5Url(
                                imUrlBean.IM_PACK_URL,
                                bean?.orgId,
                                bean?.orderNo,
                                bean?.origName
                            )
                        } else {
                            RoutersUtils.buildOrderH5Url(imUrlBean.IM_PACK_URL, bean?.orderNo)
                        }

                        imUrl.postValue(url)
                    }
                    // Loading is hidden whether the request succeeded or not; a failed request
                    // posts nothing to imUrl.
                    hideLoading()
                } else {
                    hideLoading()
                }
            }
        }
    }

    /**
     * 倒计时减一并返回剩余值，已结束或无数据时返回 -1
     */
    fun tickCountDown(): Long {
        // Mutates the bean held inside detailResult directly and posts nothing. For example, a
        // countDownTime of 5 becomes 4 and 4 is returned; a value of 0 or below is left unchanged
        // and -1 is returned.
        val statusBean = detailResult.value?.data?.afterSalesDetailStatusBean
        return if (statusBean != null) {
            if (statusBean.countDownTime <= 0) {
                -1
            } else {
                statusBean.countDownTime = statusBean.countDownTime - 1
                return statusBean.countDownTime
            }
        } else -1
    }

    fun loadPackResult(refundOrderNo: String, orderNo: String) {
        viewModelScope.launch {
            val repository = RefundRepository2()
            val result = repository.checkRefundIntervention(refundOrderNo, orderNo)
            // The result is posted as-is, even on failure, so observers must check it themselves.
            packResult.postValue(result)
        }
    }

    /**
     * 并行加载售后详情和售后状态
     */
    fun loadDetailWithStatus(afterSalesNo: String) {
        viewModelScope.launch {

            // Both requests start at once; awaiting them in order still lets them overlap.
            val someRequest = async { AfterSalesRepository2().getAfterSalesDetail(afterSalesNo) }
            val otherRequest = async { AfterSalesRepository2().getAfterSalesDetailStatus(afterSalesNo) }

            val detailResult = someRequest.await()
            val statusResult = otherRequest.await()
            // The status is merged only when both calls succeed; otherwise the bare detail result
            // is posted, and its data may lack the status bean.
            if (detailResult.isSuccess() && statusResult.isSuccess()) {
                detailResult.data.afterSalesDetailStatusBean = statusResult.data
                detailResult.data.refundInvoiceInfo = invoiceInfo ?: RefundInvoiceInfo()
                // Copies the cancel flag and the audit state into the invoice info, so consumers
                // of refundInvoiceInfo see them too.
                detailResult.data.refundInvoiceInfo!!.isShowCancelBtn =
                    detailResult.data.isShowCancelBtn
                detailResult.data.refundInvoiceInfo!!.auditProcessState =
                    detailResult.data.auditProcessState
            }
            // The qualified name is needed because the local detailResult shadows the field.
            this@AfterSalesDetailViewModel.detailResult.postValue(detailResult)
        }
    }

    /**
     * 申请售后指南
     */
    fun requestNavigation(
        orderNo: String,
        orgId: String,
        orgName: String,
        tipsType: Int,
        tipsTitle: String = ""
    ) {
        viewModelScope.launch {
            showLoading()
            val result = AfterSalesRepository().getAfterSalesGuide(orderNo, orgId)
            if (result.isSuccess()) {
                //获取提示内容，打开跳转提示界面
                val content = result.data
                // Non-empty guide content opens the tips page with the content Base64-url-encoded.
                // Empty content falls back by tipsType: 1 opens the invoice page, 2 opens the
                // license page, and anything else posts an empty string.
                if (!content.isNullOrEmpty()) {
                    navigationUrl.postValue("ybmpage://companyaftersalestips?orderNo=$orderNo&orgName=$orgName&contentTips=${RoutersUtils.encodeBase64Url(content)}&tipsType=$tipsType")
                } else {
                    when (tipsType) {
                        1 -> {
                            navigationUrl.postValue("ybmpage://invoiceaftersalesservice?orderNo=$orderNo")
                        }
                        2 -> {
                            navigationUrl.postValue("ybmpage://licenseaftersalesservice?orderNo=$orderNo&orgName=$orgName")
                        }
                        else -> {
                            navigationUrl.postValue("")
                        }
                    }
                }
            }
            // Runs after every outcome; a failed guide request posts no navigation.
            hideLoading()
        }
    }

    fun submitLogistics() {
        viewModelScope.launch {
            // Both checks happen before showLoading, so a missing detail or missing invoice info
            // ends silently with no loading shown.
            val bean = detailResult.value?.data ?: return@launch
            val invoiceInfo = detailResult.value?.data?.refundInvoiceInfo ?: return@launch
            showLoading()
            //1、提交物流信息 2、刷新接口
            var validationMessage: String? = null
            // The company is checked first, so when both fields are empty only the company message
            // is posted.
            if (invoiceInfo.logisticsCompany.isNullOrEmpty()) {
                validationMessage = "请输入物流公司"
            } else if (invoiceInfo.expressNo.isNullOrEmpty()) {
                validationMessage = "请输入快递单号"
            }
            if (validationMessage != null) {
                this@AfterSalesDetailViewModel.validationMessage.postValue(validationMessage)
                hideLoading()
                return@launch
            }
            val repository = AfterSalesRepository2()
            val gson = Gson()
            // operateType 7 carries the logistics data; the image list is serialized as a JSON
            // array, and an absent list becomes "[]".
            val params = hashMapOf(
                "afterSalesNo" to (bean.afterSalesNo ?: ""),
                "operateType" to "7",
                "expressNo" to (invoiceInfo?.expressNo ?: ""),
                "expressName" to (invoiceInfo?.logisticsCompany ?: ""),
                "expressEvidence" to gson.toJson(
                    invoiceInfo?.images ?: emptyList<String>(),
                    object : TypeToken<List<String?>?>() {}.type
                ),
            )
            val result = repository.queryAfterSales(params)
            if (result.isSuccess()) {
                //成功后重新加载
                loadDetailWithStatus(bean.afterSalesNo ?: "")
            } else {
                //失败不处理，废弃加载状态
                hideLoading()
            }
        }
    }

    /**
     * 提交售后操作（operateType 为 2），成功后重新加载详情
     */
    fun sendAfterSalesOperation() {
        viewModelScope.launch {
            showLoading()
            // Loading is already shown at this point, so it must be hidden before the early
            // return.
            val bean = detailResult.value?.data ?: run {
                hideLoading()
                return@launch
            }
            val repository = AfterSalesRepository2()
            // operateType 2 sends only the after-sales number; an absent number is sent as an
            // empty string.
            val params = hashMapOf(
                "afterSalesNo" to (bean.afterSalesNo ?: ""),
                "operateType" to "2"
            )
            val result = repository.queryAfterSales(params)
            if (result.isSuccess()) {
                //成功后重新加载
                loadDetailWithStatus(bean.afterSalesNo ?: "")
            } else {
                //失败不处理，废弃加载状态
                hideLoading()
            }
        }
    }
}
