package app.track.spm

/**
 * Every parameter is a nullable String.
 */
interface SpmPairListener {
    fun onPairN(offset: String?, bannerId: String?, bannerImg: String?, url: String?)

    fun onPairW(offset: String?, bannerId: String?, bannerImg: String?, url: String?)
}
