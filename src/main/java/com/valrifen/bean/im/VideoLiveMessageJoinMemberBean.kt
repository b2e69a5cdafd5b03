/*
 * Describes a member joining a live group; Gson maps JSON keys "Message" and "AudienceCount" onto
 * message and audienceCount.
 */
package com.valrifen.bean.im

import app.chat.model.ImGroupMember

import com.google.gson.annotations.SerializedName

data class VideoLiveMessageJoinMemberBean(@SerializedName("Message") var message: String?, var msgId: String?, var memberInfo: ImGroupMember?, @SerializedName("AudienceCount") var audienceCount: Int) : VideoLiveMessageBean(null, -1, null)
