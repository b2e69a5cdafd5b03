package app.ads

import app.chat.model.ImGroupMember

/**
 * Listener for the messages of a chat group (the live room). The chat manager hands on what the
 * IM SDK receives; a custom message's data arrives as text bytes.
 */
interface AdInfo {
    fun onReceiveGroupTextMessage(msgID: String?, groupID: String?, sender: ImGroupMember?, text: String?)

    fun onReceiveGroupTextMessageBytes(msgID: String?, groupID: String?, sender: ImGroupMember?, textBytes: ByteArray?)

    fun onRecvGroupTextMessage(msgID: String?, groupID: String?, sender: ImGroupMember?, text: String?) =
        onReceiveGroupTextMessage(msgID, groupID, sender, text)

    fun onRecvGroupCustomMessage(msgID: String?, groupID: String?, sender: ImGroupMember?, customData: ByteArray?) =
        onReceiveGroupTextMessageBytes(msgID, groupID, sender, customData)
}
