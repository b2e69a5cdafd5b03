/*
 * Base activity that holds a page's SPM and SCM tracking beans and a free-form extension map,
 * exposed through IPageParams. Each read of spmCtn checks that spmE starts with the current
 * SessionManager session and rewrites it if it does not. spmCtnNewInstance reads through that
 * getter, so copies carry the refreshed value. enableAnalysis forwards to onEnableAnalysis, which
 * subclasses may override; the default is true.
 */
package com.valrifen.xyyreport.spm

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.valrifen.xyyreport.session.SessionManager

open class XyyReportActivity : FragmentActivity(), IPageParams{
    var mExtensionMap: MutableMap<String, Any?> = mutableMapOf()
    /**
     * The default spmC of "0" is the value containsSpmC treats as absent.
     */
    private var mSpmCnt: SpmBean? = SpmBean("1_1", null, "0", "0", null)
    var mScmCnt: ScmBean? = ScmBean()

    val enableAnalysis: Boolean
        get() = onEnableAnalysis()

    open fun onEnableAnalysis(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun getSpmExtra(): Map<String, String> {
        return emptyMap()
    }

    override var spmCtn: SpmBean?
        get() {
            mSpmCnt?.apply {
                spmE?.run {
                    // A null spmE, or one that already has the current session prefix, is left
                    // unchanged.
                    if (!this.startsWith(SessionManager.get().session)) {
                        // For a 14-character spmE the last six characters, substring(8, 14), are
                        // kept after the new session. Any other length gets newPageSession's
                        // result as the suffix instead.
                        val hourMS = if (this.length == 14) {
                            this.substring(8, 14)
                        } else {
                            //error
                            SessionManager.get().newPageSession()
                        }
                        mSpmCnt?.spmE = SessionManager.get().session + hourMS
                    }
                }
            }
            return mSpmCnt
        }
        set(value) {
            mSpmCnt = value
        }

    override val spmCtnNewInstance: SpmBean?
        get() {
            return spmCtn?.newInstance()
        }

    fun containsSpmC(): Boolean {
        // Also returns true when spmCtn is null, because null is not equal to "0".
        return spmCtn?.spmC != "0"
    }

    /**
     * Example: all nulls give "1_1.0.0.0.0", and ("a", "b", null, null, "e") gives "a.b.0.0.e".
     */
    open fun assembleSpmCnt(spmA: String?, spmB: String?, spmC: String?, spmD: String?, spmE: String?): String {
        var spmCnt = ""
        spmCnt += (spmA ?: "1_1") + "."
        spmCnt += (spmB ?: "0") + "."
        spmCnt += (spmC ?: "0") + "."
        spmCnt += (spmD ?: "0") + "."
        spmCnt += spmE ?: "0"
        return spmCnt
    }

    fun putExtension(key: String, value: Any?) {
        // Null values are stored too, so getExtensionValue returns null both for missing keys and
        // for keys stored as null.
        mExtensionMap[key] = value
    }

    fun getExtensionValue(key: String): Any? {
        return mExtensionMap[key]
    }

    override var scmCnt: ScmBean?
        get() {
            return mScmCnt
        }
        set(scmCnt) {
            mScmCnt = scmCnt
        }
}
