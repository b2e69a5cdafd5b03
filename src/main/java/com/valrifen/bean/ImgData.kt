/*
 * Wraps a single nullable image URL as an immutable data holder.
 */
package com.valrifen.bean

data class ImgData(val imgUrl: String?) {

}
