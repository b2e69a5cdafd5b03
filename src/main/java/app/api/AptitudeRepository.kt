/*
 * Wraps the aptitude endpoints as suspend calls that each return a BaseBean. Every public method
 * sends its request through safeCall, which looks up the API with getApi and returns a thrown
 * Exception as an error bean instead of letting it escape. No state is kept between calls, so the
 * methods can be called in any order.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.AptitudeAuthenticationLayoutData
import com.valrifen.bean.BaseBean
import com.valrifen.bean.EmptyBean
import com.valrifen.bean.LicenseStatusData
import com.valrifen.bean.aptitude.AptitudeDetailInfoBean
import com.valrifen.bean.aptitude.AptitudeOcrResult

/**
 * 资质相关仓库。
 *
 * 这一层只负责：
 * - 调用真实接口
 * - 用项目里的 [toErrorBean] 做异常转换
 */
class AptitudeRepository {

    /**
     * The Int comes straight from the checkLicenseChangeVersion endpoint and is passed through
     * unchanged.
     */
    suspend fun fetchAptitudeCount(): BaseBean<Int> = safeCall {
        getApi().checkLicenseChangeVersion()
    }

    suspend fun uploadLicenseAudit(
        licenseAuditImgListStr: String,
        merchantId: String,
    ): BaseBean<EmptyBean> = safeCall {
        getApi().uploadAuthorization(licenseAuditImgListStr, merchantId)
    }

    suspend fun fetchAptitudeAuthentication(
        merchantId: String,
    ): BaseBean<AptitudeAuthenticationLayoutData> = safeCall {
        getApi().getUploadAuthorization(merchantId)
    }

    suspend fun fetchAptitudeDetail(
        type: String?,
    ): BaseBean<AptitudeDetailInfoBean> = safeCall {
        getApi().getLicenseDetailInfo(type)
    }

    suspend fun fetchLicenseStatus(): BaseBean<LicenseStatusData> = safeCall {
        getApi().getLicenseStatus()
    }

    suspend fun fetchAptitudeOcrResult(uuid: String): BaseBean<AptitudeOcrResult> = safeCall {
        getApi().getAsyncOcrRecognizeResult(uuid)
    }

    suspend fun submitCredential(
        credentialTypeId: Int,
        customerName: String,
        url: String,
    ): BaseBean<String> = safeCall {
        getApi().asyncOcrRecognizeForm(credentialTypeId, customerName, url)
    }

    /**
     * Sends aptitudeInfo to the submitChangeForm endpoint and returns the server's Boolean bean as
     * is.
     */
    suspend fun checkAptitudeInfo(aptitudeInfo: String): BaseBean<Boolean> = safeCall {
        getApi().submitChangeForm(aptitudeInfo)
    }

    suspend fun checkApplicationStatus(applicationNumber: String): BaseBean<Any> = safeCall {
        getApi().withdrawApplyOrder(applicationNumber)
    }

    /**
     * The lambda is inlined, so the suspend request runs in the caller's coroutine. An Exception
     * thrown while getting the API or making the request becomes BaseBean<T>().toErrorBean(e), so
     * callers check the bean rather than catching.
     */
    private inline fun <T> safeCall(block: () -> BaseBean<T>): BaseBean<T> =
        try {
            block()
        } catch (e: Exception) {
            BaseBean<T>().toErrorBean(e)
        }

    /**
     * Asks the shared Retrofit instance from MerchantApi.getInstance2() for an AptitudeApi proxy
     * on every call; nothing is cached here.
     */
    private fun getApi(): AptitudeApi =
        MerchantApi.getInstance2().retrofit.create(AptitudeApi::class.java)
}
