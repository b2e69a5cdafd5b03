/*
 * Module wrapper holding nullable ShoppingGuideContent; generated equals and hashCode use only
 * content.
 */
package com.valrifen.bean.homesteady

data class ShoppingGuide(var content:ShoppingGuideContent?): BaseModule()
