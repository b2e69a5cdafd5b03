/*
 * Holds one live-room chat message: sender, text, a type code from the constants below and a flag
 * for the user's own messages.
 */
package com.valrifen.bean

//type  1 进入直播间信息   2 退出直播间信息
const val MEMBER_ENTER = 1
const val MEMBER_EXIT = 2
const val TEXT_TYPE = 0
const val PRAISE = 3

class VideoLiveChatBean constructor(var senderName: String?, var content: String?, var type: Int, var isSelf: Boolean = false) {

	fun getTransformSenderName(): String? {
		return when (isSelf) {
			true -> {
				// This permanently overwrites senderName with "我", so later equals and hashCode
				// calls compare against "我" instead of the original name.
				senderName = "我"
				senderName
			}
			else -> senderName
		}
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// isSelf plays no part here, and hashCode leaves it out too.
		if (other !is VideoLiveChatBean) return false
		if (type != other.type) return false
		if (senderName != other.senderName) return false
		if (content != other.content) return false
		return true
	}

	override fun hashCode(): Int {
		var result = senderName?.hashCode() ?: 0
		result = 31 * result + (content?.hashCode() ?: 0)
		result = 31 * result + type
		return result
	}
}
