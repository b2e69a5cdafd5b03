/*
 * Declares Retrofit suspend endpoints for merchant and store data: account review status,
 * qualification and OCR results, business licence info, unbinding a store and the paged list of
 * merchants an account can log into. All are form-encoded POSTs returning a nullable BaseBean.
 */
package app.api

import com.valrifen.bean.AddShopInfoBean
import com.valrifen.bean.BaseBean
import com.valrifen.bean.CancelAssociatedPositionBean
import com.valrifen.bean.CheckOcrStatusBean
import com.valrifen.bean.CheckSubmitStatusBean
import com.valrifen.bean.SelectLoginShopInfoWithPage
import com.valrifen.bean.SubmitOcrBean

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Shares its simple name with app.net.MerchantApi, the type CartRemoteSource uses for its Retrofit
 * instance; getMerchantList sends merchantId both as a form field and as a header, and takes page
 * number and size as strings.
 */
interface MerchantApi { //门店

    //提交账号审核状态
    @FormUrlEncoded
    @POST("merchant/getMerchantStatus")
    suspend fun getMerchantStatus(@Field("merchantId") merchantId: String): BaseBean<CheckSubmitStatusBean>?

    //资质审核结果接口
    @FormUrlEncoded
    @POST("data/getBusinessAndGeneralData")
    suspend fun getBusinessAndGeneralData(@Field("dataKey") dataKey: String, @Field("type") type: String): BaseBean<CheckOcrStatusBean>?

    //获取营业执照信息和其他信息
    @FormUrlEncoded
    @POST("merchant/getBusinessInfo")
    suspend fun getBusinessInfo(@FieldMap params: Map<String, String>): BaseBean<AddShopInfoBean>?


    //门店注销(解绑)
    @FormUrlEncoded
    @POST("delRelShop")
    suspend fun removeRelatedShop(@Field("merchantId") merchantId: String): BaseBean<CancelAssociatedPositionBean>?

    //账号可登陆的商家列表
    @FormUrlEncoded
    @POST("account/merchantList")
    suspend fun getMerchantList(
        @Field("pageNo") pageNo: String,
        @Field("pageSize") pageSize: String,
        @Field("merchantId") merchantIdBody: String,
        @Header("merchantId") merchantId: String
    ): BaseBean<SelectLoginShopInfoWithPage>?

    //获取OCR的识别结果
    @FormUrlEncoded
    @POST("data/getBusinessAndGeneral")
    suspend fun getOcrResult(@FieldMap params: Map<String, String>): BaseBean<SubmitOcrBean>?



}
