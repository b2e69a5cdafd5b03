/*
 * Defines four live stream status codes, 0 through 3, and a message carrying an integer liveStatus
 * read from JSON key "LiveStatus".
 */
package com.valrifen.bean.im

import com.google.gson.annotations.SerializedName

const val VIDEO_LIVE_STATUS_NO_START = 0
const val VIDEO_LIVE_STATUS_LIVING = 1
const val VIDEO_LIVE_STATUS_STREAM_INTERRUPT = 2
const val VIDEO_LIVE_STATUS_STOP = 3

data class VideoLiveMessageStatusBean(@SerializedName("LiveStatus") var liveStatus: Int) : VideoLiveMessageBean(null, -1, null)
