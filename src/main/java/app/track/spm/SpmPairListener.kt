package app.track.spm

/**
 * Every parameter is a nullable String, ids included.
 */
interface SpmPairListener {
    fun onShopExposure(indexLink: String?, position: String?, shopName: String?, productId: String?)

    fun onShopClick(indexLink: String?, position: String?, shopName: String?, productId: String?)
}
