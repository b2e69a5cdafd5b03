/*
 * Serializable media entry with image URL and type; only videoUrl is reassignable.
 */
package com.valrifen.bean

import java.io.Serializable

data class ImagesVideos(val imageUrl: String?, val type: String?, var videoUrl: String?) : Serializable {

}
