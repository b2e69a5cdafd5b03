/*
 * Serializable label list whose nested entries each carry an id, name and checked flag.
 */
package com.valrifen.bean

import java.io.Serializable

class Lable : Serializable {

    var data: List<DataBean>? = null

    class DataBean : Serializable {

        var id: Int = 0
        var name: String? = null
        var isChecked: Boolean = false
    }
}
