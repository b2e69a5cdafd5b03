/*
 * Builds one regex matching basic or extended emoji from EmojiFilter.sources.
 */
package com.valrifen.utils

import java.util.regex.Pattern

/**
 * 扩展模式：基础表情 + 扩展表情。
 */
internal object ExtendedPattern : () -> Pattern {
    /**
     * Either alternative alone yields a match; a new Pattern is compiled per call.
     */
    override fun invoke(): Pattern {
        // 全量表情：基础 + 扩展，flags=CASE_INSENSITIVE(0x02)|UNICODE_CASE(0x40)
        return Pattern.compile(
            EmojiFilter.sources.basicEmoji() + "|" + EmojiFilter.sources.extendedEmoji(),
            Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE
        )
    }
}
