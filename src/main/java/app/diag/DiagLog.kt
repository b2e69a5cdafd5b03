/*
 * Thin facade over TDLog, where each level method passes the tag, message and optional throwable
 * unchanged. The log method first converts a BuglyLogInfo through toTDLogInfo.
 */
package app.diag

import com.tencent.tddiag.logger.TDLog

object DiagLog {
    fun verbose(tag: String, msg: String, tr: Throwable? = null){
        TDLog.v(tag, msg,tr)
    }

    fun debug(tag: String, msg: String, tr: Throwable? = null){
        TDLog.d(tag, msg,tr)
    }

    fun info(tag: String, msg: String, tr: Throwable? = null){
        TDLog.i(tag, msg,tr)
    }

    fun warn(tag: String, msg: String, tr: Throwable? = null){
        TDLog.w(tag, msg,tr)
    }

    fun error(tag: String, msg: String, tr: Throwable? = null){
        TDLog.e(tag, msg,tr)
    }

    fun log(info: BuglyLogInfo){
        TDLog.log(info.toTDLogInfo())
    }
}
