/*
 * Declares two paged, form-encoded suspending queries for red packets and their records.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.RedEnvelopeData
import com.valrifen.bean.RedEnvelopeRecordData
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RedEnvelopeApi {
    /**
     * queryStatus is sent with pageNum and pageSize, all as string form fields.
     */
    @FormUrlEncoded
    @POST("redPacket/myRedPacketList")
    suspend fun queryRedPacketList(
        @Field("queryStatus") queryStatus: String,
        @Field("pageNum") pageNum: String,
        @Field("pageSize") pageSize: String
    ): BaseBean<RedEnvelopeData>

    /**
     * Uses the same paging fields as the list query, with tradeType in place of queryStatus.
     */
    @FormUrlEncoded
    @POST("redPacket/myRedPacketRecords")
    suspend fun queryRedPacketRecords(
        @Field("tradeType") tradeType: String,
        @Field("pageNum") pageNum: String,
        @Field("pageSize") pageSize: String
    ): BaseBean<RedEnvelopeRecordData>

}
