/*
 * Holds one page of shop rows with the current page and page count.
 */
package com.valrifen.bean

import java.util.ArrayList

data class RegisterShopWrapper (
        var rows: ArrayList<RegisterShopBean>?,
        var currentPage: Int,
        var pageCount: Int
)
