/*
 * Pairs a shop code, empty by default, with a nullable list of SKU ids.
 */
package com.valrifen.bean

import java.io.Serializable

data class ShopInfoSxpList(val shopCode:String?="",val skuids: ArrayList<String>?= null) : Serializable {

}
