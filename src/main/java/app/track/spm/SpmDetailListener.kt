package app.track.spm

/**
 * position is a non-null Int. Every String parameter may be null.
 */
interface SpmDetailListener {
    fun onDetailA(offset: String?, position: Int, bannerId: String?, url: String?)

    fun onDetailD(offset: String?, url: String?)

    fun onDetailE(offset: String?, position: Int, bannerId: String?, bannerImg: String?, url: String?)
}
