/*
 * Wraps a red-envelope result, which may be null when absent.
 */
package com.valrifen.bean

data class RedEnvelopeData(var result: RedEnvelopeResult?)
