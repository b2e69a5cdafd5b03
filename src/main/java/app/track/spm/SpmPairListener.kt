package app.track.spm

/**
 * Every parameter is a nullable String, ids included.
 */
interface SpmPairListener {
    fun onLinkReport(linkId: String?, uid: String?, spuIds: String?, requestId: String?)

    fun onStoreReport(cityId: String?, warehouseId: String?, storeId: String?, distributionCondition: String?)
}
