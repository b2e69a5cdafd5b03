/*
 * Bundles a list of OftenBuyItem rows with request parameters, an isEnd flag and three identifier
 * strings.
 */
package com.valrifen.bean

import java.util.HashMap

data class OftenBuyItemData(
        var rows: List<OftenBuyItem>?,
        var requestParam: HashMap<String, String>?,
        var isEnd: Boolean,
        var sptype: String?,
        var spid: String?,
        var sid: String?
)
