package app.chat.tencent

import app.ads.AdRequestCallback
import model.ImGroupMember
import model.ImMessage
import z0.d_2

/**
 * Default callbacks only pass each event name to d_2; subclasses override what they act on. A null
 * msg, member or group id becomes an empty string.
 */
abstract class ImListener : AdRequestCallback {
    override fun onLoginSuccess() {
        d_2.b("IM_onLoginSuccess()")
    }

    override fun onLoginFail(code: Int, msg: String?) {
        // Failures send the code and message through h(...).a(...); plain events use b(...) with
        // the name alone.
        d_2.h("IM_onLoginFail()").a("code = ${code} --- msg = ${msg ?: ""}")
    }

    override fun onJoinGroupSuccess() {
        d_2.b("IM_onJoinGroupSuccess()")
    }

    override fun onJoinGroupFail(code: Int, msg: String?) {
        d_2.h("IM_onJoinGroupFail()").a("code = $code --- msg = ${msg ?: ""}")
    }

    override fun onSelfInfoUpdated(member: ImGroupMember?) {
        d_2.h("IM_onSelfInfoUpdated()").a("memberInfo = ${member?.toString() ?: ""}")
    }

    override fun onQuiteGroupSuccess() {
        // Callback names keep the spelling "Quite" of the interface being overridden.
        d_2.b("IM_onQuiteGroupSuccess")
    }

    override fun onQuiteGroupFail(code: Int, msg: String?) {
        d_2.h("IM_onQuiteGroupFail()").a("code = $code --- msg = ${msg ?: ""}")
    }

    override fun onSendGroupTextMessageSuccess(imMessage: ImMessage) {
        // imMessage is non-null, so toString is called without a fallback.
        d_2.h("IM_onSendGroupTextMessageSuccess()").a("imMessage = ${imMessage.toString()}")
    }

    override fun onSendGroupTextMessageFail(code: Int, msg: String?) {
        d_2.h("IM_onSendGroupTextMessageFail()").a("code = $code --- msg = ${msg ?: ""}")
    }

    override fun onReceiveGroupMemberEnter(groupId: String?, memberList: List<ImGroupMember>?) {
        // A null member list is sent as an empty string rather than "null".
        d_2.h("IM_onReceiveGroupMemberEnter()").a("groupId = ${groupId ?: ""} --- memberList = ${memberList?.toString() ?: ""}")
    }

    override fun onReceiveGroupMemberLeave(groupId: String?, text: ImGroupMember?) {
        d_2.h("IM_onReceiveGroupMemberLeave()").a("groupId = ${groupId ?: ""} --- text = ${text?.toString() ?: ""}")
    }

    override fun onKickedOffline() {
        d_2.b("IM_onKickedOffline()")
    }

    override fun onUserSigExpired() {
        d_2.b("IM_onUserSigExpired()")
    }

    override fun onInitConnectSuccess() {
        d_2.b("IM_onInitConnectSuccess()")
    }

    override fun onInitConnectFail(code: Int, msg: String?) {
        d_2.h("IM_onInitConnectFail()").a("code = $code --- msg = ${msg ?: ""}")
    }

    override fun onInitConnecting() {
        d_2.b("IM_onInitConnecting()")
    }

    override fun onUnInit() {
        d_2.b("IM_onUnInit()")
    }
}
