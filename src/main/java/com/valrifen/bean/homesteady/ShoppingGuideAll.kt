/*
 * Wraps nullable shopping-guide content in a BaseModule subtype.
 */
package com.valrifen.bean.homesteady

data class ShoppingGuideAll(var content: ShoppingGuideAllContent?) : BaseModule()
