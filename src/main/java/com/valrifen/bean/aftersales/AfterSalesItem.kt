/*
 * Generic wrapper holding one nullable value t, null until assigned.
 */
package com.valrifen.bean.aftersales

class AfterSalesItem<T>{
    var t: T? = null
}
