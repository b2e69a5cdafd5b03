/*
 * Holds one search entry with a required keyword and optional URL, sort key and type fields,
 * usable as an AbstractMutiItemEntity.
 */
package com.valrifen.bean.homesteady

import com.calvaria.app.bean.AbstractMutiItemEntity

data class HostSearchItem(var androidUrl: String?,
                          var keyword: String,
                          var keysort: String?,
                          var type: String? ,
                          var url: String?) : AbstractMutiItemEntity(){
    /**
     * The no-argument constructor sets every field to an empty string rather than null.
     */
    constructor() : this("", "", "", "", "")
}
