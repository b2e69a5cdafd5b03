/*
 * Splits and cleans report values. Each item is trimmed and blank items are dropped, and null is
 * returned instead of an empty array.
 */
package com.valrifen.xyyreport.page.shop

internal fun String?.splitReportValues(delimiter: String): Array<String>? {
    if (isNullOrEmpty()) {
        return null
    }
    // For example, "a* *b" split on "*" gives [a, b].
    return split(delimiter).map { it.trim() }.filter { it.isNotEmpty() }.toTypedArray().takeIf { it.isNotEmpty() }
}

internal fun Array<String>?.toReportArray(): Array<String>? {
    return this?.map { it.trim() }?.filter { it.isNotEmpty() }?.toTypedArray()?.takeIf { it.isNotEmpty() }
}
