package request

import app.constant.ApiUrls
import app.net.HttpClient
import com.valrifen.bean.FlowDataAnalysisSId
import com.valrifen.common.BaseResponse
import com.valrifen.common.RequestParams
import com.valrifen.utils.UserSessionStore

/**
 * Small requests that several screens share.
 */
object ApiRequest {

    /**
     * Asks the server for a new tracking session id (sid) for the signed-in merchant.
     */
    @JvmStatic
    fun getFlowDataSid(callback: BaseResponse<FlowDataAnalysisSId>) {
        val params = RequestParams()
        params.putEncodedParam("merchantId", UserSessionStore.getMerchantId())
        HttpClient.getInstance().post(ApiUrls.getSidUrl, params, callback)
    }
}
