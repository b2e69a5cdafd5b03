/*
 * Declares one callback with no arguments and no result, for callers to implement.
 */
package com.valrifen.utils

/**
 * 只有单独回调
 */
interface SimpleCallback {
    fun callback()
}
