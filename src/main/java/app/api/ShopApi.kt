package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.ImPackUrlBean
import com.valrifen.bean.ShopBasicInfoBean
import com.valrifen.bean.ShopTab
import com.fenterio.bean.ShopBaseInfo
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 店铺相关 API
 */
interface ShopApi {

    /**
     * 获取店铺基础信息
     * @param merchantId 商家ID
     * @param shopCode 店铺编码
     */
    @FormUrlEncoded
    @POST("shop/shopBaseInfo")
    suspend fun getShopBaseInfo(
        @Field("merchantId") merchantId: String,
        @Field("shopCode") shopCode: String
    ): BaseBean<ShopBaseInfo>?

    /**
     * 获取POP店铺详情
     * @param merchantId 商家ID
     * @param orgId 机构ID
     * @param selectDeliveryAddress 是否选择送货地址
     */
    @FormUrlEncoded
    @POST("company/center/companyInfo/getPopCompanyDetail")
    suspend fun getPopCompanyDetail(
        @Field("merchantId") merchantId: String,
        @Field("orgId") orgId: String,
        @Field("selectDeliveryAddress") selectDeliveryAddress: Boolean
    ): BaseBean<ShopBasicInfoBean>?

    /**
     * 获取IM在线客服对接链接
     * @param isThirdCompany 是否是第三方企业
     */
    @FormUrlEncoded
    @POST("messageCenter/getIMPackUrl")
    suspend fun getImPackUrl(
        @Field("isThirdCompany") isThirdCompany: String
    ): BaseBean<ImPackUrlBean>?

    /**
     * 获取FBP店铺tab页信息
     * @param merchantId 商家ID
     */
    @FormUrlEncoded
    @POST("company/center/companyInfo/getFbpShopInfo")
    suspend fun getFbpShopTabs(
        @Field("merchantId") merchantId: String
    ): BaseBean<List<ShopTab>>?
}
