/*
 * Gives one shared validator through instance, which full-matches a string against a regex that is
 * compiled anew on each call.
 */
package com.valrifen.utils

import java.util.regex.Pattern

class RegexValidator private constructor() {

    /**
     * 校验字符串是否匹配正则表达式
     *
     * @param verifyString 校验
     * @param regexExpression 表达式
     * @return 是否匹配
     */
    fun matchesRegex(verifyString: String, regexExpression: String): Boolean {
        // matches() needs the whole string to fit the pattern, not just a part of it.
        return Pattern.compile(regexExpression).matcher(verifyString).matches()
    }

    companion object {
        val instance = SingletonHolder.holder
    }

    private object SingletonHolder {
        val holder = RegexValidator()
    }

}
