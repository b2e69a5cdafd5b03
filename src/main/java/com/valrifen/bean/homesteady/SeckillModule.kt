/*
 * Wraps an optional SeckillInfo with title, description, license status and jump name.
 */
package com.valrifen.bean.homesteady

data class SeckillModule(
        var title: String?,//标题
        var name: String?,//描述
        var content: SeckillInfo?,
        var licenseStatus: Int,
        var jumpName: String?
)
