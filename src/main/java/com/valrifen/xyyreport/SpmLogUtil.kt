/*
 * Both functions accept log text and return without using it.
 */
package com.valrifen.xyyreport

object SpmLogUtil {

    fun print(content: String) {
    }

    fun printWithTag(tag: String, content: String) {
    }

}
