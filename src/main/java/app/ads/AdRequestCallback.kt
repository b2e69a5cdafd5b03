package app.ads

import app.chat.model.ImGroupMember
import app.chat.model.ImMessage

/**
 * Events of the live-room chat (IM) connection: SDK init and connection, login, joining and
 * quitting the group, sending text, members entering or leaving, and system messages.
 */
interface AdRequestCallback {
    fun onInitConnecting()
    fun onInitConnectSuccess()
    fun onInitConnectFail(code: Int, msg: String?)
    fun onUnInit()
    fun onLoginSuccess()
    fun onLoginFail(code: Int, msg: String?)
    fun onKickedOffline()
    fun onUserSigExpired()
    fun onSelfInfoUpdated(member: ImGroupMember?)
    fun onJoinGroupSuccess()
    fun onJoinGroupFail(code: Int, msg: String?)
    fun onQuiteGroupSuccess()
    fun onQuiteGroupFail(code: Int, msg: String?)
    fun onSendGroupTextMessageSuccess(imMessage: ImMessage)
    fun onSendGroupTextMessageFail(code: Int, msg: String?)
    fun onReceiveGroupMemberEnter(groupId: String?, memberList: List<ImGroupMember>?)
    fun onReceiveGroupMemberLeave(groupId: String?, text: ImGroupMember?)
    fun onSystemMessage(groupId: String?, bytes: ByteArray?)
}
