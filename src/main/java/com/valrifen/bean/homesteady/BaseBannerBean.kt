/*
 * Base banner bean; subclasses override both getters to supply their own image URL and action
 * link.
 */
package com.valrifen.bean.homesteady

open class BaseBannerBean(open var imgUrl:String?,open var action:String?) {
    constructor(): this("", "")

    open fun getImageUrl():String?{
        return imgUrl
    }
    open fun getActionLink():String?{
        return action
    }
}
