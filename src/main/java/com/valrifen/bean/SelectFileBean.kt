/*
 * Describes a file pick request: entry mode, count and file type.
 */
package com.valrifen.bean

data class SelectFileBean(
    //进入方式，取值ENTRY_TYPE_CAMAERA--相机/ENTRY_TYPE_ALBUM相册
    var entry: Int,
    var count: Int,
    //选择文件类型，FILE_TYPE_IMAGE--图片，FILE_TYPE_VIDEO视频,FILE_TYPE_MIX--图片视频混合
    var fileType: Int
)
