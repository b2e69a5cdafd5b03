/*
 * Holds one shop tag's text with its colour strings and an integer uiStyle.
 */
package com.valrifen.bean

data class ShopPropTag(val bgColor:String,
                       val borderColor:String,
                       val text:String,
                       val textColor:String,
                       val uiStyle:Int)
