/*
 * Holds company licence data for observers, filled either by a network lookup by shop type or
 * locally from a selection map. Both paths post to the same LiveData, so observers end up with
 * whichever value was posted last.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.AfterSalesApi3
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CompanyLicenseBean
import com.valrifen.bean.CompanyLicenseItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class CompanyLicenseViewModel(appLike: Application) : BaseViewModel(appLike) {

    private val licenseData = MutableLiveData<BaseBean<CompanyLicenseBean>>()
    val license: LiveData<BaseBean<CompanyLicenseBean>> = licenseData

    /**
     * Replaced on each loadLicense call and read only there.
     */
    private var scope: CoroutineScopeHolder? = null

    fun loadLicense(shopType: String) {
        // Every request runs in a fresh scope on the main thread.
        val scopeObj = CoroutineScopeHolder(SupervisorJob() + Dispatchers.Main.immediate)
        scope = scopeObj
        scope!!.launch {
            val result = AfterSalesApi3().getCompanyLicenseByType(shopType)
            licenseData.postValue(result)
        }
    }

    fun publishCompanyLicense(selectCompanyMap: Map<String, List<CompanyLicenseItem>>, shopCode: String, companyName: String) {
        // A shopCode missing from the map yields an empty list, so a success bean with no items is
        // still posted.
        val pressentSelectCompany = selectCompanyMap[shopCode] ?: ArrayList()
        val items = CompanyLicenseBean(companyName, pressentSelectCompany)
        // Wrapping the local selection as a success bean lets observers handle it the same way as
        // a server response.
        val result: BaseBean<CompanyLicenseBean> = BaseBean.newSuccessBaseBean(items)
        licenseData.postValue(result)
    }
}
