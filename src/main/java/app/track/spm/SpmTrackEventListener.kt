/*
 * Five callbacks, each receiving nullable TrackData, for start, bind, show, hide and change
 * events.
 */
package app.track.spm

import com.valrifen.xyyreport.spm.TrackData

interface SpmTrackEventListener {
    fun onSpmStart(data: TrackData?)

    fun onSpmBind(data: TrackData?)

    fun onSpmShow(data: TrackData?)

    fun onSpmHide(data: TrackData?)

    fun onSpmChange(data: TrackData?)
}
