/*
 * Declares one form-encoded POST that sends the SKU ids as a single skuIds field and returns a
 * nullable BaseBean of discount rows.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.RowsPriceDiscount

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PriceDiscountApi {

    //根据skuIds获取满赠、折扣、券信息
    @FormUrlEncoded
    @POST("marketing/discount/satisfactoryInHandPrice")
    suspend fun getSatisfactoryPrices(@Field("skuIds") ids: String): BaseBean<List<RowsPriceDiscount>>?
}
