/*
 * Builds, parses and patches spm and scm beans, taking session values from SessionManager and the
 * page's spmCtn from XyyReportActivity. The check helpers run a block only when the Context is an
 * XyyReportActivity. Parsing falls back to an empty bean on bad input. A page spmE is the session
 * followed by a page increment, and fixSpmESession re-prefixes it with the current session.
 */
package com.valrifen.xyyreport.spm

import android.content.Context
import com.valrifen.xyyreport.session.SessionManager

object SpmUtil {

    /**
     * Unlike checkAnalysisContext, this also requires enableAnalysis to be true.
     */
    fun checkAnalysisContextAndEnable(context: Context, block: (XyyReportActivity) -> Unit) {
        if (context is XyyReportActivity && context.enableAnalysis) {
            block(context)
        }
    }

    /**
     * Returns null for any other Context, the same result as a block that returns null.
     */
    fun <T> checkAnalysisContextReturn(context: Context, block: (XyyReportActivity) -> T): T? {
        return if (context is XyyReportActivity) {
            block(context)
        } else {
            null
        }
    }

    @JvmStatic
    fun checkAnalysisContext(context: Context, block: (XyyReportActivity) -> Unit) {
        if (context is XyyReportActivity) {
            block(context)
        }
    }

    @JvmStatic
    fun setSpmE(context: Context, spm: ISpm?) {
        checkAnalysisContext(context) {
            (spm as? SpmBean)?.run {
                // Copies the page's current spmE onto the bean; any other ISpm type or Context
                // leaves it unchanged.
                spmE = it.spmCtn?.spmE
            }
        }
    }

    @JvmStatic
    fun setScmE(spm: ISpm?) {
        (spm as? ScmBean)?.run {
            scmE = SessionManager.get().newModuleSession()
        }
    }

    @JvmStatic
    fun setNewSpmE(spm: ISpm?) {
        (spm as? SpmBean)?.run {
            // Uses the same session-plus-page-increment form that getSpmPv builds.
            spmE = SessionManager.get().session + SessionManager.get().newPageSession()
        }
    }

    @JvmStatic
    fun getSpmPv(pageCode: String?) = SpmBean(spmB = pageCode, spmC = SpmConstant.SPM_DEFAULT, spmD = SpmConstant.SPM_DEFAULT).also {
        val prefix = SessionManager.get().session
        val pageIncrement = SessionManager.get().newPageSession()
        it.spmE = "$prefix$pageIncrement"
    }

    @JvmStatic
    fun getSpmBeanFromStr(
        spmStr: String?,
    ): SpmBean = try {
        val spm = spmStr?.split(".")
        // Fewer than four segments gives a default bean. A fifth segment is never copied, so spmE
        // stays null; for example, "1_1.p.0.0.x" gives 1_1, p, 0, 0, null.
        if (spm != null && spm.size >= 4) {
            SpmBean(
                spm[0],
                spm[1],
                spm[2],
                spm[3],
            )
        } else {
            SpmBean()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        SpmBean()
    }

    @JvmStatic
    fun getScmBeanFromStr(
        scmStr: String?,
    ): ScmBean = try {
        val scm = scmStr?.split(".")
        if (scm != null && scm.size >= 4) {
            ScmBean(
                scm[0],
                scm[1],
                scm[2],
                scm[3],
            )
        } else {
            ScmBean()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        ScmBean()
    }

    fun getSpmComponentExposure(
        context: Context, pageCode: String?, componentName: String?
    ): SpmBean? {
        // Takes spmE from the activity's page spm, so the component carries the page's spmE.
        if (context !is XyyReportActivity) return null
        val spmE: String? = context.spmCtn?.spmE
        return SpmBean(
            spmB = pageCode,
            spmC = componentName,
            spmD = SpmConstant.SPM_DEFAULT,
            spmE = spmE
        )
    }

    fun getSpmComponentExposureFromStr(
        spm: String?
    ) = getSpmBeanFromStr(spm).run {
        this.apply {
            spmD = SpmConstant.SPM_DEFAULT
        }
    }

    @JvmStatic
    fun getSpmPvFromStr(spm: String?) = getSpmBeanFromStr(spm).run {
        this.apply {
            spmC = SpmConstant.SPM_DEFAULT
            spmD = SpmConstant.SPM_DEFAULT
        }
    }

    /**
     * 生成商品对应的scmE
     */
    fun createScmE(scmId: String?): String? {
        // A null scmId is written as the text "null" before the random part.
        return scmId + SessionManager.get().newGoodsScmRandom()
    }

    /**
     * 判段spm是否完整
     */
    fun containsNull(iSpm: ISpm?): Boolean {
        // Both null input and an ISpm of any other type return false.
        iSpm ?: return false
        when (iSpm) {
            is SpmBean -> if (iSpm.spmA == null || iSpm.spmB == null || iSpm.spmC == null || iSpm.spmD == null || iSpm.spmE == null)
                return true
            is ScmBean -> if (iSpm.scmA == null || iSpm.scmB == null || iSpm.scmC == null || iSpm.scmD == null || iSpm.scmE == null)
                return true
            else -> {}
        }
        return false
    }

    fun checkReportSpmFormat(str: String?): String? {
        // Removes each separator, so "a.b_c" becomes "abc"; null stays null.
        val r = listOf(".", "_", "-", "~", "|", "@")
        var newS: String? = str
        r.forEach {
            newS = newS?.replace(it, "")
        }
        return newS
    }

    /**
     * 修正spm中的session
     */
    @JvmStatic
    fun fixSpmESession(spm: ISpm?) {
        if (spm !is SpmBean) return
        var spmE = spm.spmE
        if (spmE.isNullOrEmpty()) return
        spmE =
            spm.spmE?.let {
                // An spmE that already starts with the current session makes let yield null, which
                // leaves the bean unchanged.
                if (!it.startsWith(SessionManager.get().session)) {
                    // For a 14-character spmE, the last six characters (indices 8 to 13) are kept
                    // after the new session; any other length gets a fresh page increment.
                    val pageSession = if (it.length == 14) {
                        it.substring(8, 14)
                    } else {
                        SessionManager.get().newPageSession()
                    }
                    SessionManager.get().session + pageSession
                } else null
            }

        spmE?.let {
            spm.spmE = it
        }
    }

}
