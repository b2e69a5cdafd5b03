/*
 * Mutable holder for one aggregations object, which starts as null.
 */
package com.valrifen.bean

data class SearchAggsBean(var aggregations: AggregationsBean? = null)
