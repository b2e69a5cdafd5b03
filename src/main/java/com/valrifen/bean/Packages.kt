/*
 * Groups a package's count, id, detail entries and prices into one Serializable record.
 */
package com.valrifen.bean

import java.io.Serializable

data class Packages(
  val packageCount: Int,
  val packageId: Int,
  val packageDetailList: List<Detail>,
  val subtotalPrice: Double,
  val totalPrice: Double
) : Serializable
