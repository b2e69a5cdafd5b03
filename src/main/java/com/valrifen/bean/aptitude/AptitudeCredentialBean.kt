/*
 * Holds one credential's configuration: its names and code, a type id, flags for expiry, OCR and
 * required input, an optional template URL, an upload limit, and the enclosures and form fields
 * that belong to it.
 */
package com.valrifen.bean.aptitude

class AptitudeCredentialBean {
    var credentialName: String? = ""
    var customerName: String? = ""
    var ecCredentialName: String? = ""
    var ecCredentialCode: String? = ""
    var credentialTypeId = 0
    var expire = false
    var needOcr = false
    var required = false
    var templateUrl: String? = null
    var label: String? = null
    var remark: String? = null
    /**
     * Defaults to one upload, while AptitudeFieldBean starts its uploadLimit at 2.
     */
    var uploadLimit = 1

    var enclosureInfos: MutableList<AptitudeEnclosureBean> = ArrayList()

    var fields: MutableList<AptitudeFieldBean> = ArrayList()

    var value: String = ""
}
