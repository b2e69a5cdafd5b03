package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.GiftSelectNormalResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 赠品池 API 接口
 */
interface GiftPoolApi {
    
    /**
     * 选择商品的赠品池
     */
    @FormUrlEncoded
    @POST("selectItemGiftPool")
    suspend fun selectItemGiftPool(@FieldMap params: HashMap<String, Any>): BaseBean<Any>
    
    /**
     * 取消商品的赠品池
     */
    @FormUrlEncoded
    @POST("cancelItemGiftPool")
    suspend fun cancelItemGiftPool(@FieldMap params: HashMap<String, Any>): BaseBean<Any>
    
    /**
     * 更换赠品池
     */
    @FormUrlEncoded
    @POST("changeGiftPool")
    suspend fun changeGiftPool(@FieldMap params: HashMap<String, Any>): BaseBean<Any>
    
    /**
     * 添加自动放弃活动标识
     */
    @FormUrlEncoded
    @POST("addAutoGiveUpActFlag")
    suspend fun addAutoGiveUpFlag(@FieldMap params: HashMap<String, Any>): BaseBean<Any>
    
    /**
     * 取消自动放弃活动标识
     */
    @FormUrlEncoded
    @POST("deleteAutoGiveUpActFlag")
    suspend fun deleteAutoGiveUpFlag(@FieldMap params: HashMap<String, Any>): BaseBean<Any>
    
    /**
     * 获取赠品池数据
     */
    @FormUrlEncoded
    @POST("promotion/promo/getGiftSkuPool")
    suspend fun getGiftSkuPool(@FieldMap params: HashMap<String, Any>): BaseBean<GiftSelectNormalResponse>
}
