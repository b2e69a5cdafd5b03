/*
 * Copies every BuglyLogInfo field into a new TDLogInfo for TDLog.log.
 */
package app.diag

import com.tencent.tddiag.logger.TDLogInfo

fun BuglyLogInfo.toTDLogInfo():TDLogInfo{
    val logInfo = TDLogInfo()
    logInfo.tag = tag
    logInfo.subTag = subTag
    logInfo.thirdTag = thirdTag
    logInfo.tid = tid
    logInfo.tName = tName
    logInfo.message = message
    logInfo.throwable = throwable
    logInfo.timeMillis = timeMillis
    // Levels 0 to 6 pass through unchanged, and any other value, for example -1 or 9, becomes 7.
    val logLevel = when(level){
        0 -> 0
        1 -> 1
        2 -> 2
        3 -> 3
        4 -> 4
        5 -> 5
        6 -> 6
        else -> 7
    }
    logInfo.level = logLevel
    return logInfo
}
