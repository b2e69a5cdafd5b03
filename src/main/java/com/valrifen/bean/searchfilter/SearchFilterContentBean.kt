/*
 * Wraps a payload of any type as a filter entry that inherits the collapse settings.
 */
package com.valrifen.bean.searchfilter

class SearchFilterContentBean<T>(
    var contentBean: T
) : FullSearchFilterBean()
