/*
 * Wraps a nullable list of reason items, so callers must handle null.
 */
package com.valrifen.bean

data class ReasonListBean(
        val reasonList: List<ReasonBean>?
)
