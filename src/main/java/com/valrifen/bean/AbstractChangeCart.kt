/*
 * Base class giving subclasses a mutable integer businessState, initially 0.
 */
package com.valrifen.bean

abstract class AbstractChangeCart {
    var businessState: Int = 0
}
