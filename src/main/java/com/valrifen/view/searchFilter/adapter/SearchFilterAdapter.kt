package com.valrifen.view.searchFilter.adapter

import com.valrifen.bean.searchfilter.FullSearchFilterBean

/**
 * 搜索过滤Adapter
 */
class SearchFilterAdapter : BaseSearchFilterAdapter<FullSearchFilterBean>()
