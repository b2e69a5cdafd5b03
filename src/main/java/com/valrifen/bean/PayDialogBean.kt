/*
 * Carries a pay dialog's title, style template and button list, all nullable.
 */
package com.valrifen.bean

data class PayDialogBean(var title: String?, var styleTemplate: Int?,var btnList: MutableList<PayDialogBtnList>?)
