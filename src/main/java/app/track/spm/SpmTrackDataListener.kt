/*
 * Receives nullable TrackData for click and exposure events.
 */
package app.track.spm

import com.valrifen.xyyreport.spm.TrackData

interface SpmTrackDataListener {
    fun onTrackClick(trackData: TrackData?)

    fun onTrackExpose(trackData: TrackData?)
}
