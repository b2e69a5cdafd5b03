/*
 * Base type for live video chat messages, extended by several subclasses.
 */
package com.valrifen.bean.im

open class VideoLiveMessageBean(var MessageType: String?, var currentDate: Long, var groupId: String?)
