/*
 * Immutable holder of four optional strings, each null unless given.
 */
package com.valrifen.bean.homesteady

data class ScmEntity(
        val scmA: String? = null,
        val scmB: String? = null,
        val scmC: String? = null,
        val scmD: String? = null
)
