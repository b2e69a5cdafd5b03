/*
 * Describes one dialog button by color string, text and integer type.
 */
package com.valrifen.bean

data class PayDialogBtnList(var color: String?, var btnText: String?, var btnType: Int) {

}
