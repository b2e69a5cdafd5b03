/*
 * Order-detail contract data: a display flag plus nullable name, URL and file fields.
 */
package com.valrifen.bean

data class OrderDetailGoldCollectCertificateBean(
    val showContract: Boolean,
    val contractName: String?,
    val contractUrl: String?,
    val fileId: String?,
    val fileType: String?
)
