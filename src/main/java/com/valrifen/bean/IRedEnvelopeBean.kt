package com.valrifen.bean

/**
 * Empty marker interface; implementing types share no declared members through it.
 */
interface IRedEnvelopeBean {
}
