/*
 * Banner bean that returns its image as the image URL; its action link starts empty.
 */
package com.valrifen.bean.homesteady

data class Banner(
        var image: String?
): BaseBannerBean(image, "") {
    override fun getImageUrl(): String? {
        return image
    }

    override fun getActionLink(): String? {
        return action
    }
}
