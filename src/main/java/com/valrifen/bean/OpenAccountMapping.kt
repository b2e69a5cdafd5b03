/*
 * Holds mutable, non-null text and type-code fields plus two lists describing how an account is
 * opened.
 */
package com.valrifen.bean

import com.valrifen.view.GroupItemData

data class OpenAccountMapping(
    var companyName: String,
    var customerServiceNumber: String,
    var operatingRange: String,
    var electronicName: String,
    var electronicType: Int,
    var electronicExplain: String,
    var pagerName: String,
    var pagerType: Int,
    var pagerExplain: String,
    var receiver: String,
    var receiverPhone: String,
    var address: String,
    var remark: String,
    var openAccountInstruction: String,
    var openAccountData: MutableList<ClientResourcesList>,
    var openAccountModeList: MutableList<GroupItemData>?
) {
    /**
     * The no-argument constructor sets every text field to "", both type codes to 0 and both lists
     * to new empty ArrayLists, so nothing starts null; only openAccountModeList can later be set
     * to null.
     */
    constructor() : this(
        "",
        "",
        "",
        "",
        0,
        "",
        "",
        0,
        "",
        "",
        "",
        "",
        "",
        "",
        arrayListOf(),
        arrayListOf()
    )
}
