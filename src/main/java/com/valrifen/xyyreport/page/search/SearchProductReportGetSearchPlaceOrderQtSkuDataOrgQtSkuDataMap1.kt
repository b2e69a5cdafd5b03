package com.valrifen.xyyreport.page.search

import com.google.gson.reflect.TypeToken

/**
 * Gson type token for the order quantity SKU data map
 */
internal fun orgQtSkuDataMapTypeToken(): TypeToken<Map<String, Any>> =
    object : TypeToken<Map<String, Any>>() {}
