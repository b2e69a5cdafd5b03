/*
 * Callback pair: one receives an spmB string, the other signals clearing.
 */
package app.track.spm

interface SpmCallback {
    fun onNamed(spmB: String)

    fun onClear()
}
