/*
 * Collects one after-sales invoice request across several calls and submits it as a flat string
 * map. loadInvoiceData fills the shared afterSales bean for the chosen invoice type, fetching
 * error items or special invoice settings from OrderInvoiceRepository when the bean lacks them,
 * and then posts that same bean to afterSalesLiveData. submitAfterSales reads the type stored
 * there and has AfterSalesParamsBuilder turn the bean into request parameters, posting the
 * repository's reply to submitResultLiveData. loadInvoiceData must have stored a type of 1, 2 or 3
 * first, or no request is sent.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.OrderInvoiceRepository
import com.google.gson.Gson
import com.valrifen.bean.BaseBean
import com.valrifen.bean.aftersales.AfterSalesAcceptElectronicInvoice
import com.valrifen.bean.aftersales.AfterSalesBean
import com.valrifen.bean.aftersales.AfterSalesInvoiceType
import com.valrifen.bean.aftersales.AfterSalesNoBean
import com.valrifen.bean.aftersales.AfterSalesSpecialInvoice
import com.valrifen.bean.aftersales.AfterSalesTips
import com.valrifen.bean.aftersales.AfterSalesUploadImage
import kotlinx.coroutines.launch

class AfterSalesViewModel(
    appLike: Application
) : BaseViewModel(appLike) {

    //请求回来的售后信息
    private val afterSales = AfterSalesBean()

    private val afterSalesData = MutableLiveData<AfterSalesBean>()
    val afterSalesLiveData = afterSalesData as LiveData<AfterSalesBean>

    private val submitResultData = MutableLiveData<BaseBean<AfterSalesNoBean>>()
    val submitResultLiveData = submitResultData as LiveData<BaseBean<AfterSalesNoBean>>

    /**
     * 提交售后申请
     */
    fun submitAfterSales(orderNo: String) {
        val builder = AfterSalesParamsBuilder(afterSales)
        builder.putParam("orderNo", orderNo)

        // Type 1 sends only the base fields, 2 adds the selected error types, and 3 adds the
        // electronic flag and special invoice items. A null type, or -1 stored by loadInvoiceData,
        // yields null params, so no request is made.
        val params = when (afterSales.afterSalesInvoiceType?.type) {
            1 -> {
                builder
            }
            2 -> {
                builder.addIncorrectInvoiceTypes()
            }
            3 -> {
                builder.addElectronicInvoiceFlag().addSpecialInvoiceItems()
            }
            else -> {
                null
            }
        }?.build()

        viewModelScope.launch {
            // With null params nothing is posted, so observers of submitResultLiveData get no
            // feedback.
            params?.let {
                submitResultData.postValue(OrderInvoiceRepository().getAfterSalesNo(params))
            }
        }
    }

    private fun ensureTipsAndUploadImage() {
        if (afterSales.afterSalesTips == null) {
            afterSales.afterSalesTips = AfterSalesTips()
        }
        if (afterSales.afterSalesUploadImage == null) {
            afterSales.afterSalesUploadImage = AfterSalesUploadImage()
        }
    }

    private fun ensureSpecialInvoiceList() {
        if (afterSales.afterSalesSpecialInvoiceList == null) {
            afterSales.afterSalesSpecialInvoiceList = AfterSalesSpecialInvoice().toList()
        }
    }

    private fun ensureElectronicInvoice() {
        if (afterSales.afterSalesAcceptElectronicInvoice == null) {
            // Defaults to accepted, matching the builder's fallback of "1" when this object is
            // missing.
            afterSales.afterSalesAcceptElectronicInvoice = AfterSalesAcceptElectronicInvoice(true)
        }
    }

    private fun setInvoiceType(type: Int) {
        if (afterSales.afterSalesInvoiceType == null) {
            afterSales.afterSalesInvoiceType = AfterSalesInvoiceType()
        }
        // Overwrites any earlier type, so the latest loadInvoiceData call decides which branch
        // submitAfterSales takes.
        afterSales.afterSalesInvoiceType?.type = type
    }

    /**
     * type 1：电子发票无法展示或下载
     * type 2：电子发票有误
     * type 3：申请专票
     */
    fun loadInvoiceData(type: Int, orderNo: String) {
        viewModelScope.launch {
            when (type) {
                -1, 1 -> {
                    setInvoiceType(type)
                    ensureTipsAndUploadImage()
                    afterSalesData.postValue(afterSales)
                }
                2 -> {

                    // The list is fetched only while still null, so a successful result is reused
                    // on later calls. A failed fetch leaves it null, and nothing is posted.
                    if (afterSales.afterSalesErrorInvoiceInfoList == null) {
                        val result = OrderInvoiceRepository().getErrorInvoiceItems(orderNo)
                        if (result.isSuccess) {
                            afterSales.afterSalesErrorInvoiceInfoList = result.data
                        }
                    }
                    if (afterSales.afterSalesErrorInvoiceInfoList != null) {
                        setInvoiceType(type)
                        ensureTipsAndUploadImage()
                        afterSalesData.postValue(afterSales)
                    }
                }
                3 -> {
                    if (afterSales.afterSalesSpecialInvoiceList == null) {
                        val result = OrderInvoiceRepository().getSpecialInvoice(orderNo)
                        if (result.isSuccess) {
                            // A success with null data still produces a list built from a default
                            // AfterSalesSpecialInvoice.
                            afterSales.afterSalesSpecialInvoiceList =
                                (result.data ?: AfterSalesSpecialInvoice()).toList()
                        }
                    }
                    if (afterSales.afterSalesSpecialInvoiceList != null) {
                        setInvoiceType(type)
                        ensureElectronicInvoice()
                        ensureSpecialInvoiceList()
                        ensureTipsAndUploadImage()
                        afterSalesData.postValue(afterSales)
                    }
                }
            }

        }
    }

    class AfterSalesParamsBuilder(
        private val afterSales: AfterSalesBean
    ) {

        /**
         * Writes to an existing key replace the earlier value, so the order of additions decides
         * which value is sent.
         */
        private val params = mutableMapOf<String, String>()

        fun putParam(key: String, value: String) {
            params[key] = value
        }

        fun addSubType() = apply {
            // An unset type is sent as an empty subType rather than being left out.
            params["subType"] = afterSales.afterSalesInvoiceType?.type?.toString() ?: ""

        }

        private fun addRemarks() = apply {
            val remarks = afterSales.afterSalesTips?.tips ?: ""
            params["remarks"] = remarks
        }

        /**
         * 取 evidences 字段，图片路径集合
         */
        private fun addEvidences() = apply {
            // The key is left out when the path list is null or empty; otherwise it holds a JSON
            // array such as ["a.jpg","b.jpg"].
            afterSales.afterSalesUploadImage?.imagePathList?.let { list ->
                if (list.isEmpty()) {
                    return@apply
                }
                params["evidences"] = Gson().toJson(list).toString()
            }
        }

        /**
         * 是否接受电子专票，1-是，0-否
         */
        fun addElectronicInvoiceFlag() = apply {
            val flag = afterSales.afterSalesAcceptElectronicInvoice?.isAccepted ?: true
            params["isElectronicInvoice"] = if (flag) "1" else "0"
        }

        /**
         * incorrectInvoiceType：选中的错误发票类型，
         * 多个用逗号隔开
         */
        fun addIncorrectInvoiceTypes() = apply {
            // Selected items with itemType 2 and 5 give "2,5". When nothing is selected, the
            // joined string is empty and the key is not added.
            afterSales.afterSalesErrorInvoiceInfoList?.filter {
                it.isSelected
            }?.run {
                this.map {
                    it.itemType
                }.joinToString(",")
            }?.let {
                if (it.isNotEmpty()) {
                    params["incorrectInvoiceType"] = it
                }
            }
        }

        /**
         * 取 afterSalesSpecialInvoiceList 字段，专票配置信息，将配置信息的 key，content 取值
         */
        fun addSpecialInvoiceItems() = apply {
            afterSales.afterSalesSpecialInvoiceList?.forEach {
                // Each configured key becomes its own parameter, and a missing content is sent as
                // an empty string.
                params[it.key] = it.content ?: ""
            }
        }

        /**
         * subType, remarks and evidences are added last, so they replace any same-named keys put
         * there earlier. The builder's own map is returned, and calling build again adds to that
         * same map.
         */
        fun build(): MutableMap<String, String> {
            addSubType()
            addRemarks()
            addEvidences()
            return params
        }
    }
}
