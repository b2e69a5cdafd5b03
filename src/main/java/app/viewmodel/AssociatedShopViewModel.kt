/*
 * Fetches the shop linked to a POI for the current account, attaches a role-based deep link to the
 * returned data, and publishes the whole result through associated for observers.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.AssociatedShopService
import com.valrifen.bean.AssociatedShopBean
import com.valrifen.bean.BaseBean
import com.valrifen.utils.UserSessionStore
import kotlinx.coroutines.launch

class AssociatedShopViewModel : ViewModel() {

    private val associatedData = MutableLiveData<BaseBean<AssociatedShopBean>>()
    val associated: LiveData<BaseBean<AssociatedShopBean>> = associatedData

    fun loadAssociatedShop(poiId: String) {
        viewModelScope.launch {
            val accountId: String = UserSessionStore.getAccountId()
            // The account id is read from the session store on every call rather than cached, so
            // each request uses the current session.
            val result = AssociatedShopService().queryAssociatedShop(poiId, accountId)
            // Role 1 opens the licence info page, role 2 the clerk authentication page.
            val jumpUrl = when {
                result.isSuccess && result.data.role == 1 -> "ybmpage://aptitudebasicinfo?licenseStatus=1&from=1&merchantId=${result.data.merchantId}"
                result.isSuccess && result.data.role == 2 -> "ybmpage://clerkaptitudeauthenticationactivity?status=0&merchant_id=${result.data.merchantId}"
                else -> null
            }
            // This overwrites jumpUrl even when no role matched, so a failure or any role other
            // than 1 or 2 leaves it null; the safe call skips the write when data is null.
            result.data?.jumpUrl = jumpUrl
            // The result is posted whether or not it succeeded, so observers must check isSuccess
            // themselves.
            associatedData.postValue(result)
        }
    }
}
