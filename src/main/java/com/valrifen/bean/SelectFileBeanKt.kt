/*
 * Entry and file type codes for SelectFileBean, exposed to Java as SelectFileBeanKt.
 */
@file:JvmName("SelectFileBeanKt")

package com.valrifen.bean

const val ENTRY_TYPE_CAMAERA = 1
const val ENTRY_TYPE_ALBUM = 2

const val FILE_TYPE_IMAGE = 1
const val FILE_TYPE_VIDEO = 2
const val FILE_TYPE_MIX = 3
