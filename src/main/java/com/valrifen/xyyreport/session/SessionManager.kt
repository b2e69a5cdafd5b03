package com.valrifen.xyyreport.session

import com.valrifen.xyyreport.SpmLogUtil
import java.util.Random

/**
 * Session ids of the reports: an 8-character session (new at app start, after 30 minutes in the
 * background and at sign-in) that prefixes each page's spmE, a 6-character page part after it, and
 * random parts for module scmE and goods clicks.
 */
class SessionManager private constructor() {

    companion object {
        private const val CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"

        private val instance = SessionManager()

        @JvmStatic
        fun get(): SessionManager = instance
    }

    private val random = Random()

    @Volatile
    var session: String = randomString(8)
        private set

    fun newSession() {
        session = randomString(8)
        SpmLogUtil.print("新session: $session")
    }

    fun newPageSession(): String = randomString(6)

    fun newModuleSession(): String = randomString(8)

    fun generateScmE(): String = newModuleSession()

    fun newGoodsScmRandom(): String = randomString(6)

    private fun randomString(length: Int): String {
        val sb = StringBuilder(length)
        repeat(length) { sb.append(CHARS[random.nextInt(CHARS.length)]) }
        return sb.toString()
    }
}
