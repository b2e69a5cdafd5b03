/*
 * Fetches the home aptitude status from LicenseAuditApi2.remindLicenseValidity, or returns an
 * error BaseBean made by toErrorBean if anything throws.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.HomeAptitudeStatus
import com.valrifen.utils.UserSessionStore

class AptitudeStatusRepository {
    suspend fun getAptitudeStatus(): BaseBean<HomeAptitudeStatus> {
        return try {
            val retrofitService = MerchantApi.getInstance().retrofit
            val api = retrofitService.create(LicenseAuditApi2::class.java)
            // The merchant id is read from UserSessionStore on each call inside the try, so a
            // failure here also yields the error bean.
            val merchantId = UserSessionStore.getMerchantid()
            api.remindLicenseValidity(merchantId)
        } catch (e: Exception) {
            BaseBean<HomeAptitudeStatus>().toErrorBean(e)
        }
    }
}
