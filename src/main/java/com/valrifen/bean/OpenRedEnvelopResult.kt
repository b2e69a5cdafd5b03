/*
 * Pairs an Int isFinished code with optional red-packet details.
 */
package com.valrifen.bean

data class OpenRedEnvelopResult(var isFinished: Int, var redPacket: RedPacketInfo?)
