/*
 * Declares Retrofit suspend endpoints for cart trial pricing and product license checks, all sent
 * as form-encoded POST bodies and answered with BaseBean. Two methods post to the same
 * addCartTrial path and differ only in the extra operation, rank and free-shipping fields, so the
 * caller chooses the variant.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.CheckProductBean
import com.valrifen.bean.ListItemAddCardBean
import com.valrifen.bean.RowsPriceDiscount
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CartTrialApi {
    /**
     * All SKU ids travel in one skuIds field, so the caller must join them into a single string
     * before calling.
     */
    @FormUrlEncoded
    @POST("marketing/discount/satisfactoryInHandPrice")
    suspend fun getSatisfactoryInHandPrice(@Field("skuIds") skuIds: String): BaseBean<List<RowsPriceDiscount>>

    /**
     * Retrofit leaves out a form field whose value is null, so a null shopCode, isThirdCompany,
     * smallBuyFreeShippingAmount or freightAmount is omitted from the body rather than sent empty;
     * Int fields are sent as their decimal text.
     */
    @FormUrlEncoded
    @POST("addCartTrial")
    suspend fun addCartTrial(
        @Field("skuId") skuId: String,
        @Field("quantity") quantity: String,
        @Field("orgId") orgId: String,
        @Field("productPrice") productPrice: String,
        @Field("productType") productType: Int,
        @Field("shopCode") shopCode: String?,
        @Field("isThirdCompany") isThirdCompany: Int?,
        @Field("activityClassification") activityClassification: Int,
        @Field("smallBuyFreeShippingAmount") smallBuyFreeShippingAmount: String?,
        @Field("freightAmount") freightAmount: String?
    ): BaseBean<ListItemAddCardBean>

    @FormUrlEncoded
    @POST("license/checkProductLicenseExpired")
    suspend fun checkProductLicense(@Field("csuId") csuId: String): BaseBean<CheckProductBean>

    /**
     * freeShippingFlag is sent as the text true or false.
     */
    @FormUrlEncoded
    @POST("addCartTrial")
    suspend fun addCartTrialWithOperation(
        @Field("skuId") skuId: String,
        @Field("quantity") quantity: String,
        @Field("orgId") orgId: String,
        @Field("productPrice") productPrice: String,
        @Field("operationId") operationId: String,
        @Field("operationRank") operationRank: String,
        @Field("rank") rank: String,
        @Field("productType") productType: Int,
        @Field("freeShippingFlag") freeShippingFlag: Boolean, // true包邮 false不包邮
        @Field("shopCode") shopCode: String?,
        @Field("isThirdCompany") isThirdCompany: Int?,
        @Field("activityClassification") activityClassification: Int,
        @Field("smallBuyFreeShippingAmount") smallBuyFreeShippingAmount: String?,
        @Field("freightAmount") freightAmount: String?
    ): BaseBean<ListItemAddCardBean>
}
