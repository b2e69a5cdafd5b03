/*
 * Base for page modules with a name and title; the no-argument constructor leaves both null.
 */
package com.valrifen.bean.homesteady

open class BaseModule(
        var name: String?,
        var title: String?
){
    constructor(): this(null, null)
}
