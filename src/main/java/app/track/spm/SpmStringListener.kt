package app.track.spm

/**
 * Both the shop code and the offset may be null.
 */
interface SpmStringListener {
    fun onLabelSet(offset: String?, shopCode: String?)

    fun onShopsExposure(shopCode: String?, offset: String?)
}
