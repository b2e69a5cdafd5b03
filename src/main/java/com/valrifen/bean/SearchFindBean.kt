/*
 * Holds the nullable list of items returned by a search-find lookup.
 */
package com.valrifen.bean

data class SearchFindBean(
        val list: List<SearchFindItemBean>?
)
