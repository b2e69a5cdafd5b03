/*
 * Holds one process-wide mutable Int, starting at 0, with no locking.
 */
package com.valrifen.utils

object SharedIntHolder {
    /**
     * Int值
     */
    var value: Int = 0
}
