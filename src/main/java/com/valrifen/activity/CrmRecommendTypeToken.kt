/*
 * Gson type token for recommendation responses: BaseBean wrapping RefreshCrmRecommendBean of
 * RowsBean products.
 */
package com.valrifen.activity

import com.google.gson.reflect.TypeToken
import com.valrifen.bean.BaseBean
import com.valrifen.bean.RefreshCrmRecommendBean
import com.valrifen.bean.RowsBean

class CrmRecommendTypeToken : TypeToken<BaseBean<RefreshCrmRecommendBean<RowsBean>>>()
