/*
 * Carries one download record: order and merchant ids, creation time, email, failure reason,
 * download URL, qualification fields and a non-null status code.
 */
package com.valrifen.bean

data class DownloadRecordBean(

        val orderNo:String?,
        val merchantId:String?,
        val ordorgIderNo:String?,
        val createTime:Long,
        val email:String?,
        val failReason:String?,
        val downUrl:String?,
        val ordqualificationTypeerNo:String?,
        val qualificationTypeStr:String?,
        val downloadStatus:Int
)
