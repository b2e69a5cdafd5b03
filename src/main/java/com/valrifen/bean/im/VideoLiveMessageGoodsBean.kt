/*
 * Carries product info and an integer opType as a live message, with base fields null, -1, null.
 */
package com.valrifen.bean.im

data class VideoLiveMessageGoodsBean(var productMessageInfo: VideoLiveProductMessageInfo?, var opType: Int) : VideoLiveMessageBean(null, -1, null)
