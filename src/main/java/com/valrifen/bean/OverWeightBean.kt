/*
 * Holds one product entry as mutable, nullable strings, so price, amount and subtotal stay
 * unparsed text.
 */
package com.valrifen.bean

data class OverWeightBean(var skuId: String?,
                          var name: String?,
                          var price: String?,
                          var spec: String?,
                          var amount: String?,
                          var imageUrl: String?,
                          var subtotal: String?)
