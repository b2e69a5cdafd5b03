/*
 * Gives Gson the full nested type BaseBean<SearchResultBean> for parsing coupon product search
 * responses.
 */
package com.valrifen.activity

import com.google.gson.reflect.TypeToken
import com.valrifen.bean.BaseBean
import com.valrifen.bean.SearchResultBean

class CouponSearchResultTypeToken: TypeToken<BaseBean<SearchResultBean>>()
