/*
 * Fetches and submits merchant invoice data for the UI. Each public method starts a coroutine in
 * viewModelScope, creates its own InvoiceRepository, awaits one repository call and posts the
 * returned BaseBean to a LiveData that screens observe. The only state kept between calls is in
 * those LiveData holders, so the methods can be called in any order and repeatedly. Because
 * results arrive through postValue, they reach observers asynchronously, and when two posts land
 * before the main thread dispatches, only the later one is seen.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.InvoiceRepository
import com.valrifen.bean.BaseBean
import com.valrifen.bean.BatchDownloadInvoiceRequest
import com.valrifen.bean.BatchInvoiceApplyTempInfo
import com.valrifen.bean.ImgData
import com.valrifen.bean.InvoiceBatchDownloadRecordPage
import com.valrifen.bean.InvoiceInfo
import com.valrifen.bean.InvoiceInfoList
import com.valrifen.bean.InvoiceSaveRequest
import com.valrifen.utils.UserUtils
import kotlinx.coroutines.launch

class InvoiceViewModel(private val appLike: Application) : BaseViewModel(appLike) {

    val invoiceInfoLiveData = MutableLiveData<BaseBean<InvoiceInfo>>()

    //对外暴露列表结果
    val invoiceInfoListLiveData = MutableLiveData<BaseBean<InvoiceInfoList>>()


    /**
     * Private and exposed only as read-only LiveData, so only this class can set it;
     * objectLiveData and downloadRecordLiveData follow the same pattern.
     */
    private val imgDataLiveData = MutableLiveData<BaseBean<ImgData>>()
    public fun getImgDataLiveData(): LiveData<BaseBean<ImgData>> = imgDataLiveData

    private val objectLiveData = MutableLiveData<BaseBean<Any>>()
    public fun getObjectLiveData(): LiveData<BaseBean<Any>> = objectLiveData

    /**
     * Written by both loadInvoiceList and loadPendingInvoices, which call different repository
     * endpoints, so an observer cannot tell which call a value came from, and the later completion
     * wins.
     */
    val integerLiveData = MutableLiveData<BaseBean<Int>>()

    val countLiveData = MutableLiveData<BaseBean<Int>>()

    val batchApplyLiveData = MutableLiveData<BaseBean<BatchInvoiceApplyTempInfo>>()


    val batchApplyTempLiveData = MutableLiveData<BaseBean<BatchInvoiceApplyTempInfo>>()

    private val downloadRecordLiveData = MutableLiveData<BaseBean<InvoiceBatchDownloadRecordPage>>()
    public fun getDownloadRecordLiveData():
            LiveData<BaseBean<InvoiceBatchDownloadRecordPage>> = downloadRecordLiveData


    fun saveInvoice(requestData: InvoiceSaveRequest) {


        // The map is built before launch, so the request fields are read at call time rather than
        // when the coroutine runs.
        val options = hashMapOf(
            "merchantId" to requestData.merchantId,
            "invoiceType" to requestData.invoiceType,
            "billingCompanyName" to requestData.billingCompanyName,
            "taxRegistryNumber" to requestData.taxRegistryNumber,
            "businessLicenseAddress" to requestData.businessLicenseAddress,
            "billingPhone" to requestData.billingPhone,
            "billingOpeningBank" to requestData.billingOpeningBank,
            "billingBankAccount" to requestData.billingBankAccount,
            "invoiceUrl" to requestData.invoiceUrl,

            )
        viewModelScope.launch {
            val repository = InvoiceRepository()
            val objectBaseBean = repository.postInvoiceAction(options)
            objectLiveData.postValue(objectBaseBean)
        }

    }


    fun loadInvoiceByOrder(orderNoList: String) {
        viewModelScope.launch {
            val repository = InvoiceRepository()
            val baseBean = repository.fetchBatchInvoiceApplyInfo(orderNoList)
            batchApplyLiveData.postValue(baseBean)

        }
    }

    /**
     * The merchant id comes from UserUtils, not from the caller.
     */
    fun sendInvoiceEmail(orderNoList: List<String>, email: String) {
        viewModelScope.launch {
            val repository = InvoiceRepository()
            // Order numbers are sent as one comma-joined string, so ["A1","B2"] becomes "A1,B2".
            val request = BatchDownloadInvoiceRequest(
                orderNoListStr = orderNoList.joinToString(","),
                email = email,
                merchantId = UserUtils.getMerchantid()
            )
            val baseBean = repository.downloadInvoiceBatch(request)
            batchApplyTempLiveData.postValue(baseBean)
        }
    }


    /**
     * This is the only writer of countLiveData.
     */
    fun loadInvoiceInfo() {
        viewModelScope.launch {
            val repository = InvoiceRepository()
            val baseBean = repository.fetchMerchantInvoiceCount()
            countLiveData.postValue(baseBean)
        }
    }


    fun loadInvoiceList() {
        viewModelScope.launch {
            val repository = InvoiceRepository()
            val baseBean = repository.fetchPendingInvoiceCount()
            integerLiveData.postValue(baseBean)
        }
    }


    /**
     * Page values are sent as strings, so pageNo 2 and pageSize 20 give pageNum "2" and pageSize
     * "20"; loadInvoiceListPage takes the same two values in the opposite order.
     */
    fun loadDownloadRecords(pageNo: Int, pageSize: Int) {
        viewModelScope.launch {
            val repository = InvoiceRepository()
            val params = hashMapOf(
                "pageNum" to pageNo.toString(),
                "pageSize" to pageSize.toString()
            )
            val baseBean = repository.fetchBatchDownloadRecords(params)
            downloadRecordLiveData.postValue(baseBean)
        }
    }


    fun loadPendingInvoices() {
        viewModelScope.launch {
            val repository = InvoiceRepository()
            val baseBean = repository.fetchInvoiceNumber()
            integerLiveData.postValue(baseBean)
        }
    }


    fun loadImgData() {
        viewModelScope.launch {
            val repository = InvoiceRepository()
            val baseBean = repository.fetchInvoiceInfo()
            invoiceInfoLiveData.postValue(baseBean)
        }
    }

    fun loadInvoiceListPage(pageSize: Int, pageNum: Int) {
        viewModelScope.launch {
            // The merchant id is read inside the coroutine, so it reflects UserUtils when the
            // coroutine runs; the positional arguments are pageSize first, then pageNum.
            val merchantId = UserUtils.getMerchantid()
            val options = hashMapOf<String, String>("merchantId" to merchantId)
            options["pageSize"] = pageSize.toString()
            options["pageNum"] = pageNum.toString()
            val repository = InvoiceRepository()
            val baseBean = repository.fetchInvoiceList(options)
            invoiceInfoListLiveData.postValue(baseBean)
        }
    }


}
