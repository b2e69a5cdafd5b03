/*
 * Immutable data holder for an authorization record with applicant, product, status and sync
 * fields; equality, hashing and copy come from the data class.
 */
package com.valrifen.bean

/**
 * Only productDetail and the last three company and region strings may be null, so every other
 * field must have a value at construction.
 */
data class AuthorizationDetailBean(val applicant: String,
                              val applicantId:Int,
                              val content:String,
                              val createTime:String,
                              val id:Int,
                              val merchantId:Int,
                              val mobile:String,
                              val productDetail:List<ProductDetail>?,
                              val readFlag:Int,
                              val skuIds:List<Int>,
                              val status:Int,
                              val syncNo:String,
                              val title:String,
                              val applicantCompany:String?,
                              val applicantRegion:String?,
                              val cooperationCompany:String?)
