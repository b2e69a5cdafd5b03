/*
 * Upload button entry, where number is how many pictures are already present.
 */
package com.valrifen.adapter

data class UploadVoucherBtnType(val number: Int)
