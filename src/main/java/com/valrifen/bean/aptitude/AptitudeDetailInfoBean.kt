/*
 * Carries the detail of one application: a state code matching the companion constants, customer
 * and sales information, the list of credentials, the merchant, an OCR switch and a server
 * timestamp.
 */
package com.valrifen.bean.aptitude

import com.valrifen.bean.ConsultantBean

class AptitudeDetailInfoBean {

    companion object {
        const val STATE_COMMITED = 0
        //审核中状态
        const val STATE_CHECKING = 1
        const val STATE_PROCESS = 2
        //被退回状态
        const val STATE_RETURN = -1
        const val STATE_BACK = -99
    }

    /**
     * Starts at 0, which equals STATE_COMMITED until it is assigned.
     */
    var state = 0
    var applicationNumber: String? = ""
    var customerCode: String? = ""
    var customerName: String? = ""
    var stateName: String? = ""
    var lastChangeTime: String = ""
    var changedDetail: String? = ""
    var salesInfo: ConsultantBean? = null
    var credentialList: MutableList<AptitudeCredentialBean> = ArrayList()
    var merchant: AptitudeMerchant? = null
    /**
     * Defaults to true, so OCR counts as open unless it is set to false.
     */
    var ocrOpen = true
    //服务器的时间
    var serviceTime:Long = 0
}
