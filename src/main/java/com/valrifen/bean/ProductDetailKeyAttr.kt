/*
 * Title and value pair of a key attribute, each nullable but defaulting to empty.
 */
package com.valrifen.bean

data class ProductDetailKeyAttr(
        @JvmField
        val attrTitle: String? = "",
        @JvmField
        val attrValue: String? = ""
)
