/*
 * Builds a basic-emoji regex from the source text in EmojiFilter.sources whenever the object is
 * invoked.
 */
package com.valrifen.utils

import java.util.regex.Pattern

/**
 * 基础模式：仅基础表情。
 */
internal object BasePattern : () -> Pattern {
    /**
     * Nothing is cached: each call recompiles.
     */
    override fun invoke(): Pattern {
        // 基础表情模式，flags=CASE_INSENSITIVE(0x02)|UNICODE_CASE(0x40)
        return Pattern.compile(
            EmojiFilter.sources.basicEmoji(),
            Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE
        )
    }
}
