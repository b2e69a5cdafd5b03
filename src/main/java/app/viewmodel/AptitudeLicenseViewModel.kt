/*
 * Runs the aptitude and license requests through AptitudeRepository in viewModelScope and hands
 * each response to the UI as LiveData, building a new repository for every call. The fetch, check
 * and query methods return a new LiveData per call that receives one posted response, so each
 * caller observes its own result. The upload and load methods post into the shared private fields
 * instead, which are exposed read-only. fetchOcrResult submits a credential, then polls for its
 * recognition result. loadLicenceTemplates builds the two FRSQ and WTRZ entries.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.AptitudeRepository
import com.google.gson.Gson
import com.valrifen.adapter.LicensePicListAdapter
import com.valrifen.bean.AptitudeAuthenticationLayoutDataItem
import com.valrifen.bean.BaseBean
import com.valrifen.bean.EmptyBean
import com.valrifen.bean.LicenceBean
import com.valrifen.bean.LicenseStatusData
import com.valrifen.bean.LicenseUpload
import com.valrifen.bean.aptitude.AptitudeDetailInfoBean
import com.valrifen.bean.aptitude.AptitudeOcrResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AptitudeLicenseViewModel : ViewModel() {

    /**
     * Receives the response of each uploadLicences call; later uploads overwrite earlier ones.
     */
    private val mutableEmptyResult = MutableLiveData<BaseBean<EmptyBean>>()
    val emptyResult: LiveData<BaseBean<EmptyBean>> = mutableEmptyResult

    /**
     * Always posted with zero or two entries by loadLicenceTemplates.
     */
    private val mutableLicences = MutableLiveData<List<LicenceBean>>()
    val licences: LiveData<List<LicenceBean>> = mutableLicences

    private val mutableAptitudeDetail = MutableLiveData<BaseBean<AptitudeDetailInfoBean>>()
    val aptitudeDetail: LiveData<BaseBean<AptitudeDetailInfoBean>> = mutableAptitudeDetail

    /**
     * Observers of an earlier call's LiveData never see later responses, because each call makes
     * its own holder.
     */
    fun fetchCount(): LiveData<BaseBean<Int>> {
        val data = MediatorLiveData<BaseBean<Int>>()
        viewModelScope.launch {
            val response = AptitudeRepository().fetchAptitudeCount()
            data.postValue(response)
        }
        return data
    }

    fun fetchLicenseStatus(): LiveData<BaseBean<LicenseStatusData>> {
        val data = MediatorLiveData<BaseBean<LicenseStatusData>>()
        viewModelScope.launch {
            val response = AptitudeRepository().fetchLicenseStatus()
            data.postValue(response)
        }
        return data
    }

    fun fetchOcrResult(credentialTypeId: Int, customerName: String, url: String): LiveData<BaseBean<AptitudeOcrResult>> {
        val data = MediatorLiveData<BaseBean<AptitudeOcrResult>>()
        viewModelScope.launch {
            val repository = AptitudeRepository()
            val submitResponse = repository.submitCredential(credentialTypeId, customerName, url)

            // A failed submit or an empty id ends the work here. The posted bean copies only code
            // and msg, so its data stays unset.
            if (!submitResponse.isSuccess || submitResponse.data.isNullOrEmpty()) {
                val errorBean = BaseBean<AptitudeOcrResult>()
                errorBean.code = submitResponse.code
                errorBean.msg = submitResponse.msg
                data.postValue(errorBean)
                return@launch
            }

            // Each loop pass waits at least one second, so the 20 000 ms limit ends polling after
            // about 21 fetches, before count can reach 40.
            val startTime = System.currentTimeMillis()
            val maxTime = 20_000L
            val maxAttempts = 40

            var result: BaseBean<AptitudeOcrResult>?
            var count = 1

            // Poll once per second until the result is complete, a request fails, or a time/attempt limit is hit
            delay(1000)
            result = repository.fetchAptitudeOcrResult(submitResponse.data)

            // Polling stops on a complete result, a failed request or either limit. The posted
            // result can therefore still be incomplete, and observers must check data.complete.
            while (System.currentTimeMillis() - startTime <= maxTime && count < maxAttempts && result?.data?.complete != true && result?.isSuccess == true) {
                delay(1000)
                result = repository.fetchAptitudeOcrResult(submitResponse.data)
                count++
            }

            // This posts the last response, whichever condition ended the loop. The fetch above
            // always assigns result before this line.
            data.postValue(result!!)
        }
        return data
    }

    fun checkAptitude(aptitudeInfo: String): LiveData<BaseBean<Boolean>> {
        val data = MediatorLiveData<BaseBean<Boolean>>()
        viewModelScope.launch {
            val response = AptitudeRepository().checkAptitudeInfo(aptitudeInfo)
            data.postValue(response)
        }
        return data
    }

    fun queryApplication(applicationNumber: String): LiveData<BaseBean<Any>> {
        val data = MediatorLiveData<BaseBean<Any>>()
        viewModelScope.launch {
            val response = AptitudeRepository().checkApplicationStatus(applicationNumber)
            data.postValue(response)
        }
        return data
    }

    /**
     * Posts the upload response to emptyResult. The beans in mNecessaryList are changed in place.
     */
    fun uploadLicences(mNecessaryList: MutableList<LicenceBean>, merchantId: String) {
        viewModelScope.launch {
            val gson = Gson()
            // This overwrites listImgUrls on the caller's beans with the URLs of the adapter's
            // pictures (the add tile has none) before serializing them.
            val list = mNecessaryList.map { it ->
                val listImgUrls = mutableListOf<String>()
                // Assumes each bean's adapter holds PicItem entries. Pictures without an imageUrl
                // are skipped.
                val data = it.adapter.data as List<LicensePicListAdapter.PicItem>
                data.forEach { picBean ->
                    picBean.imageUrl?.let { listImgUrls.add(it) }
                }
                it.listImgUrls = listImgUrls
                return@map LicenseUpload(it)
            }
            // Serializes a JSON array with one LicenseUpload per bean, in the order of
            // mNecessaryList.
            val licenseAuditImgListStr = gson.toJson(list)

            val response = AptitudeRepository().uploadLicenseAudit(licenseAuditImgListStr, merchantId)
            mutableEmptyResult.postValue(response)
        }
    }

    fun loadLicenceTemplates(flag: Boolean, merchantId: String) {
        viewModelScope.launch {
            val licences = mutableListOf<LicenceBean>()

            val result = AptitudeRepository().fetchAptitudeAuthentication(merchantId)

            // When flag is false, default templates are built whether or not the request
            // succeeded. A null response body only leaves the sample image URL empty.
            if (!flag) {
                val wtx = result.data
                val sqwtsSampleImageUrl = wtx?.sqwtsSampleImageUrl ?: ""

                licences.add(LicenceBean("FRSQ", "授权委托书", 1, sqwtsSampleImageUrl, 0, mutableListOf(), ""))
                licences.add(LicenceBean("WTRZ", "被委托人身份证复印件(正反两面)", 1, "", 0, mutableListOf(), ""))
            } else if (result.isSuccess) {
                val wtx = result.data
                val list = wtx.list
                val sqwtsSampleImageUrl = wtx.sqwtsSampleImageUrl ?: ""

                licences.add(buildLicence("FRSQ", list, sqwtsSampleImageUrl))
                licences.add(buildLicence("WTRZ", list))
            }
            mutableLicences.postValue(licences)

        }
    }

    /**
     * Returns an entry built from the first server item whose licenseCode matches, with the item's
     * name plus a trailing space and its image URLs. Otherwise it returns a fixed default. tempUrl
     * is used only in the matched case, so a default FRSQ has no sample image.
     */
    private fun buildLicence(licenseCode: String, list: List<AptitudeAuthenticationLayoutDataItem>?, tempUrl: String = ""): LicenceBean {
        list?.let {
            if (it.isNotEmpty()) {
                for (listItem in list) {
                    if (listItem.licenseCode == licenseCode) {
                        return LicenceBean(licenseCode, "${listItem.name} ", 1, tempUrl, 0, listItem.listImgUrls, "")
                    }
                }
            }
        }
        return if (licenseCode == "FRSQ") {
            LicenceBean("FRSQ", "授权委托书 ", 1, "", 0, mutableListOf(), "")
        } else {
            LicenceBean("WTRZ", "被委托人身份证复印件(正反两面)", 1, "", 0, mutableListOf(), "")
        }
    }

    /**
     * applicationNumber is passed to the repository unchanged, including null.
     */
    fun loadAptitudeDetail(applicationNumber: String? = null) {
        viewModelScope.launch {
            val response = AptitudeRepository().fetchAptitudeDetail(applicationNumber)
            mutableAptitudeDetail.postValue(response)
        }
    }

}
