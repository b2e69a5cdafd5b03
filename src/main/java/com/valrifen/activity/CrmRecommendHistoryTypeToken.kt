/*
 * Gson type token for history responses: BaseBean wrapping RefreshCrmRecommendBean of
 * RecommendHistoryBean rows.
 */
package com.valrifen.activity

import com.google.gson.reflect.TypeToken
import com.valrifen.bean.BaseBean
import com.valrifen.bean.RecommendHistoryBean
import com.valrifen.bean.RefreshCrmRecommendBean

class CrmRecommendHistoryTypeToken: TypeToken<BaseBean<RefreshCrmRecommendBean<RecommendHistoryBean>>>()
