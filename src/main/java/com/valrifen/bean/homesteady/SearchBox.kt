/*
 * Module type that adds only nullable content to BaseModule, kept from shrinking.
 */
package com.valrifen.bean.homesteady

import androidx.annotation.Keep

@Keep
data class SearchBox(
        var content: SearchBoxContent?
) : BaseModule()
