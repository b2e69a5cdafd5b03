/*
 * Wraps a single mutable Int position in a data class.
 */
package com.valrifen.bean

data class CancelAssociatedPositionBean(
                                        var position: Int
)
