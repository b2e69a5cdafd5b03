/*
 * Pairs a type code with a listener and compares by both, so list remove, contains and none calls
 * match equal pairs; IntervalTaskManager uses 0 for removal and 1 for addition.
 */
package com.valrifen.utils

/**
 * 倒计时Helper
 */
class IntervalWait(val type: Int, val listener: SimpleCallback) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is IntervalWait) {
            return false
        }
        return if (type != other.type) {
            false
        } else {
            listener == other.listener
        }
    }

    override fun hashCode(): Int {
        // Mixes type into the listener's hash, so equal pairs always hash alike.
        return type*31 + listener.hashCode()
    }

    override fun toString(): String {
        return "IntervalWait(type=$type, obj=$listener)"
    }
}
