/*
 * Declares one suspending call that form-posts string pairs to layout/indexDialog, parsing a
 * BaseBean of HomeAlertBean.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.bean.HomeAlertBean
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface HomeAlertApi {
    @FormUrlEncoded
    @POST("layout/indexDialog")
    suspend fun fetchHomeAlert(@FieldMap params: Map<String, String>): BaseBean<HomeAlertBean>
}
