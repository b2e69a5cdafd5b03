/*
 * Declares the home page endpoints: module layout per tab, a paged feed stream, hot search
 * keywords and the tab list. The feed stream has two methods on one path. One sends fixed typed
 * fields, and the other sends whatever field map the caller builds.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.home.newpage.bean.HomeFeedStreamResponse
import com.valrifen.home.newpage.bean.HomeModulesResponse
import com.valrifen.home.newpage.bean.HomeSearchContentResponse
import com.valrifen.home.newpage.bean.TabBeanResponse
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface HomeFeedApi {

    @FormUrlEncoded
    @POST("layout/getIndexData/V3")
    suspend fun getIndexData(@Field("tabId") tabId: String, @Field("tabType") tabType: String): BaseBean<HomeModulesResponse>

    /**
     * isGuaranteed is converted with toString, so it goes out as the text true or false. The page
     * numbers are already strings.
     */
    @FormUrlEncoded
    @POST("layout/getFeedStreamInfo")
    suspend fun getFeedStreamInfo(@Field("pageNum") pageNum: String, @Field("pageSize") pageSize: String,@Field("tabId") tabId: String
                                  ,@Field("tabType") tabType: String,@Field("isGuaranteed") isGuaranteed: Boolean,
                                  @Field("sptype") sptype: String, @Field("sid") sid: String): BaseBean<HomeFeedStreamResponse>

    @GET("layout/getSearchHotKeyword")
    suspend fun getSearchHotKeyword(): BaseBean<List<HomeSearchContentResponse>>

    @GET("layout/getTabList")
    suspend fun getTabList(): BaseBean<TabBeanResponse>

    /**
     * Each map entry becomes one form field, so the caller decides which feed parameters are sent.
     */
    @FormUrlEncoded
    @POST("layout/getFeedStreamInfo")
    suspend fun getFeedStreamInfoByMap(@FieldMap map :Map<String,String>): BaseBean<HomeFeedStreamResponse>
}
