/*
 * Three read-only credential strings, with a check for whether any of them is present.
 */
package com.valrifen.bean.aftersales

class ReissueLicenseInfo {

    var corpCredential: String? = null
        private set
    var drugSupervisionReport: String? = null
        private set
    var productCredential: String? = null
        private set

    //上面三个参数至少一个不为空，才返回true
    fun isShowReissueLicenseInfo(): Boolean {
        // True if at least one of the three is non-null and non-empty. False only when all three
        // are null or empty.
        return corpCredential.isNullOrEmpty()
            .not() || drugSupervisionReport.isNullOrEmpty()
            .not() || productCredential.isNullOrEmpty().not()
    }

}
