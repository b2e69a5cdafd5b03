/*
 * Passes one true or false outcome to the implementer.
 */
package com.valrifen.view

interface ResultCallback{
    fun onResult(result: Boolean)
}
