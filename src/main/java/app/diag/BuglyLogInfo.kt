/*
 * Log record with all-default fields, converted to TDLogInfo by toTDLogInfo before TDLog writes
 * it.
 */
package app.diag

data class BuglyLogInfo(val tag: String?=null, val subTag: String?=null, val thirdTag: String?=null,
                        val level: Int = 0, val tid:Long=0L, val tName:String?=null,
                        val message: String? = null, val throwable:Throwable?=null, val timeMillis: Long = 0) {
    companion object
}
