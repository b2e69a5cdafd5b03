/*
 * Builds one regex matching basic emoji or symbol ranges from EmojiFilter.sources.
 */
package com.valrifen.utils

import java.util.regex.Pattern

/**
 * 组合模式：基础表情 + 符号范围。
 */
internal object CombinedPattern : () -> Pattern {
    /**
     * A bare | lets either source alone match; each call recompiles.
     */
    override fun invoke(): Pattern {
        // 组合：基础表情 + 符号范围，flags=CASE_INSENSITIVE(0x02)|UNICODE_CASE(0x40)
        return Pattern.compile(
            EmojiFilter.sources.basicEmoji() + "|" + EmojiFilter.sources.symbolRanges(),
            Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE
        )
    }
}
