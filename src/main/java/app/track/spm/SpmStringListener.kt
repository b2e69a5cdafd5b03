package app.track.spm

/**
 * Both label and value, or key and value, may be null.
 */
interface SpmStringListener {
    fun onLabelSet(label: String?, value: String?)

    fun onValueSet(customKey: String?, value: String?)
}
