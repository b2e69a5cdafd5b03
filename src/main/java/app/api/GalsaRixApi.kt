/*
 * Declares a Retrofit GET for paged GalsaRix lists, sending page number, page size and
 * anchorCsuIds as text query parameters.
 */
package app.api

import com.valrifen.bean.BaseBean
import com.valrifen.home.newpage.bean.GalsaRixResponseBean
import retrofit2.http.GET
import retrofit2.http.Query

interface GalsaRixApi {
    
    @GET("layout/getGalsaRixList")
    suspend fun getGalsaRixList(
        @Query("pageNum") pageNum: String,
        @Query("pageSize") pageSize: String,
        @Query("anchorCsuIds") anchorCsuIds: String
    ): BaseBean<GalsaRixResponseBean>?
}
