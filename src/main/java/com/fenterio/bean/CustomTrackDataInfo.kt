/*
 * Wraps a nullable TrackData in a single data class value.
 */
package com.fenterio.bean

import com.valrifen.xyyreport.spm.TrackData

data class CustomTrackDataInfo(val trackData: TrackData?)
