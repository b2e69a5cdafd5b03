/*
 * Declares one Retrofit suspend POST with no arguments and no form body that returns
 * RebateWeChatBindingBean inside BaseBean.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.payment.RebateWeChatBindingBean

import retrofit2.http.POST

/**
 * 返利微信
 */
internal interface RebateWeChatApi {

    @POST("wechatRedPacket/queryRebateWeChatBinding")
    suspend fun queryRebateWeChatBinding() : BaseBean<RebateWeChatBindingBean>
}
