/*
 * Forwards red packet list and record queries to RedEnvelopeApi through the shared MerchantApi
 * Retrofit instance, keeping the argument order. Any thrown Exception is turned into an error
 * BaseBean via toErrorBean, so callers get a result object rather than an exception.
 */
package app.api

import app.net.MerchantApi
import app.net.error.toErrorBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.RedEnvelopeData
import com.valrifen.bean.RedEnvelopeRecordData
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

class RedEnvelopeService {
    suspend fun queryRedEnvelopes(
        @Field("queryStatus") queryStatus: String,
        @Field("pageNum") pageNum: String,
        @Field("pageSize") pageSize: String
    ): BaseBean<RedEnvelopeData> {
        return try {
            // A new RedEnvelopeApi proxy is created on each call, and the three strings pass
            // through unchanged.
            MerchantApi.getInstance().retrofit.create(RedEnvelopeApi::class.java).queryRedPacketList(queryStatus, pageNum, pageSize)
        } catch (e: Exception) {
            BaseBean<RedEnvelopeData>().toErrorBean(e)
        }
    }

    /**
     * This method is called directly on the class, so the actual request is built by
     * RedEnvelopeApi.queryRedPacketRecords, not by these annotations.
     */
    @FormUrlEncoded
    @POST("redPacket/myRedPacketRecords")
    suspend fun queryRedEnvelopeRecords(
        @Field("tradeType") tradeType: String,
        @Field("pageNum") pageNum: String,
        @Field("pageSize") pageSize: String
    ): BaseBean<RedEnvelopeRecordData> {
        return try {
            // tradeType, pageNum and pageSize are forwarded in the same order the API declares
            // them.
            MerchantApi.getInstance().retrofit.create(RedEnvelopeApi::class.java).queryRedPacketRecords(tradeType, pageNum, pageSize)
        } catch (e: Exception) {
            BaseBean<RedEnvelopeRecordData>().toErrorBean(e)
        }
    }

}
