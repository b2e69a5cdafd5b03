/*
 * Picture entry holding the image URL that the adapter loads and previews.
 */
package com.valrifen.adapter

data class UploadVoucherPicType(val url: String)
