/*
 * Describes one attached image, with its name and server URL; the display type and local path are
 * marked @Transient.
 */
package com.valrifen.bean.aptitude

/**
 * The type defaults to TYPE_NORMAL, so items built without an argument are treated as server
 * images.
 */
class AptitudeEnclosureBean(
        @Transient
        var type: Int = TYPE_NORMAL) {
    companion object {
        //普通类型的图片，服务器返回
        const val TYPE_NORMAL = 0
        //添加按钮
        const val TYPE_ADD = 1
        //示例按钮
        const val TYPE_EXAMPLE = 2

    }

    var enclosureName: String? = null
    var enclosureType = 0

    var url: String = ""
    @Transient
    var localPath: String? = null
}
