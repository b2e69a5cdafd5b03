/*
 * Bean with a single nullable text string.
 */
package com.valrifen.bean.homesteady

data class Describe(
        var text: String?
)
