/*
 * Logs incoming group text messages, given as a string or as raw bytes, at debug level under one
 * shared tag, so both forms look the same in the log. Each null argument is logged as an empty
 * string.
 */
package app.chat.tencent

import app.ads.AdInfo
import app.chat.model.ImGroupMember
import app.log.Logger

abstract class GroupMessageListener : AdInfo
{
    override fun onReceiveGroupTextMessage(
        msgID: String?,
        groupID: String?,
        sender: ImGroupMember?,
        text: String?
    ) {
        Logger.tag("IM_onReceiveGroupTextMessage()")
                .d("msgID = ${msgID ?: ""} --- groupID = ${groupID ?: ""} ---  sender = ${sender?.toString() ?: ""} --- text = ${text ?: ""}")
    }

    override fun onReceiveGroupTextMessageBytes(
        msgID: String?,
        groupID: String?,
        sender: ImGroupMember?,
        textBytes: ByteArray?
    ) {
        // Kotlin's String(ByteArray) decodes as UTF-8; null bytes become an empty array and log an
        // empty text.
        Logger.tag("IM_onReceiveGroupTextMessage()")
                .d("msgID = ${msgID ?: ""} --- groupID = ${groupID ?: ""} ---  sender = ${sender?.toString() ?: ""} --- text = ${String(textBytes ?: ByteArray(0))}")
    }
}
