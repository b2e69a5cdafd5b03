/*
 * Describes one search-find entry as a type code with a keyword and a route that default to empty.
 */
package com.valrifen.bean

data class SearchFindItemBean(
        val type: Int,
        val searchKeyword: String? = "",
        val route: String? = ""
)
