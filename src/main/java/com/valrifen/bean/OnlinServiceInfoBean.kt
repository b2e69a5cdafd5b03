/*
 * Pairs an online service message count with its message type.
 */
package com.valrifen.bean

data class OnlinServiceInfoBean(var count: Int, var messageType: Int)
