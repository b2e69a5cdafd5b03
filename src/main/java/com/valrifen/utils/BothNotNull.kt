/*
 * Calls the block with both values only when neither is null.
 */
package com.valrifen.utils

inline fun <T1, T2> ifBothNotNull(
    value1: T1?,
    value2: T2?,
    bothNotNull: (T1, T2) -> Unit
) {
    if (value1 != null && value2 != null) {
        bothNotNull(value1, value2)
    }
}
