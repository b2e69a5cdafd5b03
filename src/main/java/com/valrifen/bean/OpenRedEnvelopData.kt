/*
 * Wraps a single nullable result, so an absent result stays representable.
 */
package com.valrifen.bean

data class OpenRedEnvelopData(var result: OpenRedEnvelopResult?)
