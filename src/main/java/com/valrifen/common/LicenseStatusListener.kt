/*
 * Contract a page implements to opt into license status updates and handle them.
 */
package com.valrifen.common

interface LicenseStatusListener {

    /** 判断当前页面是否需要有资质动态监听的逻辑, 根据业务返回true或false**/
    fun onLicenseStatusEnable(): Boolean

    /** 有状态变化之后的回调方法, 可以多个状态的判断**/
    fun handleLicenseStatusChange(status: Int)

}
