/*
 * Gives default bodies for the AdRequestCallback events of an IM session: init connection, login,
 * joining and quitting a group, sending a group text, members entering or leaving, self-info
 * updates, being kicked offline, user signature expiry and uninit. Each body only logs, so a
 * subclass overrides the callbacks it must act on and inherits logging for the rest.
 */
package app.chat.tencent

import app.ads.AdRequestCallback
import app.chat.model.ImGroupMember
import app.chat.model.ImMessage
import app.log.Logger

/**
 * Default callbacks only pass each event name to Logger; subclasses override what they act on. A null
 * msg, member or group id becomes an empty string.
 */
abstract class ImListener : AdRequestCallback {
    override fun onLoginSuccess() {
        Logger.debug("IM_onLoginSuccess()")
    }

    override fun onLoginFail(code: Int, msg: String?) {
        // Failures send the code and message through Logger.tag(...).error(...); plain events use Logger.debug(...) with
        // the name alone.
        Logger.tag("IM_onLoginFail()").error("code = ${code} --- msg = ${msg ?: ""}")
    }

    override fun onJoinGroupSuccess() {
        Logger.debug("IM_onJoinGroupSuccess()")
    }

    override fun onJoinGroupFail(code: Int, msg: String?) {
        Logger.tag("IM_onJoinGroupFail()").error("code = $code --- msg = ${msg ?: ""}")
    }

    /**
     * Not a failure, yet it logs at error level under its own tag; the send-success and member
     * enter and leave callbacks below do the same.
     */
    override fun onSelfInfoUpdated(member: ImGroupMember?) {
        Logger.tag("IM_onSelfInfoUpdated()").error("memberInfo = ${member?.toString() ?: ""}")
    }

    override fun onQuiteGroupSuccess() {
        Logger.debug("IM_onQuiteGroupSuccess")
    }

    override fun onQuiteGroupFail(code: Int, msg: String?) {
        Logger.tag("IM_onQuiteGroupFail()").error("code = $code --- msg = ${msg ?: ""}")
    }

    override fun onSendGroupTextMessageSuccess(imMessage: ImMessage) {
        // The message is non-null here, so toString() is called on it without a fallback.
        Logger.tag("IM_onSendGroupTextMessageSuccess()").error("imMessage = ${imMessage.toString()}")
    }

    override fun onSendGroupTextMessageFail(code: Int, msg: String?) {
        Logger.tag("IM_onSendGroupTextMessageFail()").error("code = $code --- msg = ${msg ?: ""}")
    }

    override fun onReceiveGroupMemberEnter(groupId: String?, memberList: List<ImGroupMember>?) {
        Logger.tag("IM_onReceiveGroupMemberEnter()").error("groupId = ${groupId ?: ""} --- memberList = ${memberList?.toString() ?: ""}")
    }

    /**
     * The parameter named text carries the member who left, not message text.
     */
    override fun onReceiveGroupMemberLeave(groupId: String?, text: ImGroupMember?) {
        Logger.tag("IM_onReceiveGroupMemberLeave()").error("groupId = ${groupId ?: ""} --- text = ${text?.toString() ?: ""}")
    }

    /**
     * Kicked-offline, signature-expiry and uninit only log; a subclass that must log in again or
     * clean up has to override them.
     */
    override fun onKickedOffline() {
        Logger.debug("IM_onKickedOffline()")
    }

    override fun onUserSigExpired() {
        Logger.debug("IM_onUserSigExpired()")
    }

    override fun onInitConnectSuccess() {
        Logger.debug("IM_onInitConnectSuccess()")
    }

    override fun onInitConnectFail(code: Int, msg: String?) {
        Logger.tag("IM_onInitConnectFail()").error("code = $code --- msg = ${msg ?: ""}")
    }

    override fun onInitConnecting() {
        Logger.debug("IM_onInitConnecting()")
    }

    override fun onUnInit() {
        Logger.debug("IM_onUnInit()")
    }
}
