/*
 * Holds the state of an after-sales request for missing credentials. loadLicense fetches the
 * company credentials and the order's goods, keeps the full goods list and posts a combined
 * AfterSalesLicense. filterLicenseGoods narrows the shown goods by name, taking them from that
 * full list. submitAfterSales reads the posted license back, turns the selections, remarks and
 * image paths into string form fields, and posts the server reply. loadLicense must post first,
 * since both other methods return early while no license is set.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.AfterSalesApi3
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CompanyLicenseBean
import com.valrifen.bean.aftersales.AfterSalesLicense
import com.valrifen.bean.aftersales.AfterSalesLicenseGoods
import com.valrifen.bean.aftersales.AfterSalesNoBean
import com.valrifen.bean.aftersales.AfterSalesTips
import com.valrifen.bean.aftersales.AfterSalesUploadImage
import kotlinx.coroutines.launch

/**
 * 售后-缺少资质
 * @param appLike Application
 * @property mutableLicense MutableLiveData<AfterSalesLicense>
 * @property license LiveData<AfterSalesLicense>
 * @property mutableSubmitResult MutableLiveData<BaseBean<AfterSalesNoBean>?>
 * @property submitResult LiveData<BaseBean<AfterSalesNoBean>?>
 * @property goodsList MutableList<AfterSalesLicenseGoods>
 * @property _keyword String
 */
class AfterSalesLicenseViewModel(appLike: Application) : BaseViewModel(appLike) {

    private val mutableLicense = MutableLiveData<AfterSalesLicense>()
    val license: LiveData<AfterSalesLicense> = mutableLicense

    private val mutableSubmitResult = MutableLiveData<BaseBean<AfterSalesNoBean>?>()
    val submitResult: LiveData<BaseBean<AfterSalesNoBean>?> = mutableSubmitResult

    /**
     * Unfiltered goods from loadLicense, and each load appends to it. Filtering always reads from
     * this list, never from the shown one.
     */
    private val goodsList = mutableListOf<AfterSalesLicenseGoods>()
    /**
     * The last keyword applied. It starts empty, so any first keyword counts as extending it.
     */
    private var _keyword = ""
    fun filterLicenseGoods(keyWord: String) {
        val value = mutableLicense.value ?: return
        val list = value.licenseGoods
        // A keyword that extends the previous one can only match a subset of its results. If the
        // previous result was empty there is nothing to find, e.g. "ab" matched nothing, so "abc"
        // is skipped.
        if (list.isEmpty() && keyWord.startsWith(_keyword)) {
            return
        }
        _keyword = keyWord
        // The match is case-sensitive. Goods with a null name never match, and an empty keyword
        // brings back every named item.
        value.licenseGoods = goodsList.filter { it.goodsName?.contains(keyWord) == true }.toMutableList()
        mutableLicense.postValue(value)
    }

    fun submitAfterSales(orderNo: String) {
        val value = mutableLicense.value ?: return
        val tips = value.afterSalesTips.tips ?: ""
        // This is null when there is no image list, so the field is dropped below.
        val evidences = value.afterSalesUploadImage.imagePathList?.let {
            Gson().toJson(it).toString()
        }
        val corpCredential =
            value.licenseCompany.items?.filter { it.isSelected }?.joinToString { it.itemType ?: "" }
        val productCredential = value.licenseGoods.filter { it.checkReportState || it.licenseState }
            .map {
                mapOf(
                    "skuId" to it.skuId,
                    "credentialType" to mutableListOf<String>().apply {
                        // A checked report adds "1" and a license adds "2", so an item with both
                        // gets "1,2".
                        if (it.checkReportState) {
                            add("1")
                        }
                        if (it.licenseState) {
                            add("2")
                        }
                    }.joinToString(",")
                )
            }.filter {
                it["credentialType"].isNullOrEmpty().not()
            }.let {
                // This is always a JSON array string, "[]" when nothing is picked, so the field is
                // never dropped.
                Gson().toJson(it, object : TypeToken<List<Map<String, String>>>() {}.type).toString()
            }

        // Null or empty values are removed here, e.g. blank remarks. That removal is what lets the
        // cast below treat every value as a non-null string.
        val map = mapOf(
            "remarks" to tips,
            "evidences" to evidences,
            "corpCredential" to corpCredential,
            "productCredential" to productCredential,
            "orderNo" to orderNo
        ).filterValues { it.isNullOrEmpty().not() }

        viewModelScope.launch {
            val bean = AfterSalesApi3().getAfterSalesNo(map as Map<String, String>)
            mutableSubmitResult.postValue(bean)
        }
    }


    /**
     * Both calls run one after another in one coroutine. A failed goods call leaves goodsList
     * unchanged. A failed company call falls back to an empty credential list labelled with
     * orgName.
     */
    fun loadLicense(orderNo: String, orgName: String) {
        viewModelScope.launch {
            val data1 = AfterSalesApi3().getCompanyLicense()
            val data2 = AfterSalesApi3().getAfterSalesLicenseGoods(orderNo)
            if (data2.isSuccess) {
                data2.data?.apply {
                    if (this.isEmpty()) return@apply
                    goodsList.addAll(map { it.mappingData() })
                }
            }
            val bean = if (data1.isSuccess) {
                data1.data.apply { labelTitle = orgName }
            } else {
                CompanyLicenseBean(orgName, mutableListOf())
            }
            // goodsList itself is passed, so the shown list and the master list are the same
            // object until the first filter replaces it.
            val afterSalesLicense = AfterSalesLicense(goodsList, bean, AfterSalesTips(), AfterSalesUploadImage(), "")
            mutableLicense.postValue(afterSalesLicense)
        }
    }

}
