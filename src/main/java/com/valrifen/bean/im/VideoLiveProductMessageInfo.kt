/*
 * Holds one product record as a Kotlin data class whose constructor properties are all mutable.
 */
package com.valrifen.bean.im

/**
 * Being a data class, equals, hashCode, toString and copy are generated from every constructor
 * property, so two instances are equal only when all fields match, and changing a field changes
 * the hash. No parameter has a default, so each must be passed; only the String fields and
 * licenseStatus accept null.
 */
data class VideoLiveProductMessageInfo(
        var varidity: String?,
        var agreeSigneStatus: Int,
        var availableQty: Int,
        var barcode: String?,
        var branchCode: String?,
        var code: String?,
        var commonName: String?,
        var farEffect: String?,
        var fob: Double,
        var id: Long,
        var imageUrl: String?,
        var isControl: Int,
        var isPurchase: Boolean,
        var isOEM: Boolean,
        var isSplit: Int,
        var limitedQty: Int,
        var manufacturer: String?,
        var mediumPackage: String?,
        var mediumPackageNum: Int,
        var mediumPackageTitle: String?,
        var nearEffect: String?,
        var nearEffectiveFlag: Int,
        var productUnit: String?,
        var purchaseType: Int,
        var showAgree: Int,
        var showName: String?,
        var signStatus: Int,
        var spec: String?,
        var status: Int,
        var showtime: Int,
        var isSplitTitle: String?,
        var licenseStatus: Int?,
        var isHaveVoucherTemplate: Boolean
)
