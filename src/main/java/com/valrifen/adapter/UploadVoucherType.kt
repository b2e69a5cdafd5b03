/*
 * Wraps a button entry or a picture entry, and hasBtn decides the cell type.
 */
package com.valrifen.adapter

data class UploadVoucherType(val btnType: UploadVoucherBtnType? = null
                             ,val picType: UploadVoucherPicType? = null) {
    fun hasBtn(): Boolean = btnType != null
}
