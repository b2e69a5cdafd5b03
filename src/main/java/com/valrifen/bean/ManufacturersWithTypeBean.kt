/*
 * Pairs a manufacturers type code with a BaseBean wrapping a ManufacturersBean list.
 */
package com.valrifen.bean

data class ManufacturersWithTypeBean(var manufacturersType: Int, var list: BaseBean<List<ManufacturersBean>>)
