/*
 * Groups four nullable strings, none defaulted, so every constructor call passes each.
 */
package com.valrifen.bean

data class PromotionTagBean(var bgUrl: String?, var subTitle: String?, var content: String?, var contentColor: String?)
