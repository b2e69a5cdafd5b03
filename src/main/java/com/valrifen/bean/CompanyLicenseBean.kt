/*
 * Groups a nullable list of license items under a title, with tips defaulting to an empty string.
 */
package com.valrifen.bean

data class CompanyLicenseBean(var labelTitle:String?,val items:List<CompanyLicenseItem>?,val tips:String?="")
