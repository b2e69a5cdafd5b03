/*
 * Holds an OCR outcome: a completion flag that is read-only outside the class, error texts and a
 * string map.
 */
package com.valrifen.bean.aptitude

class AptitudeOcrResult {
    var complete = false
        private set
    var errorTip: String? = ""
    var errorTipMsg: String? = ""
    var contextMap: MutableMap<String, String> = HashMap()
}
