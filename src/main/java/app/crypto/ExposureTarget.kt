/*
 * Per-list exposure state: the list, its callback, positions currently counted as exposed, and its
 * last on-screen rect.
 */
package app.crypto

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

data class ExposureTarget(val recyclerView: RecyclerView,
                          val exposureCallback: ResultCallback,
                          val alreadyExposureIndexList:MutableList<Int> = mutableListOf<Int>(),
                          var lastGlobalRect:Rect? = null)
