package com.valrifen.utils

import java.util.regex.Pattern

/**
 * 选择模式：根据 kind 选择底层 Pattern。
 *
 * kind=0 默认，kind=1 图形，kind=2 替代，其它回退默认。
 */
internal class SelectedPattern(
    private val kind: Int
) : () -> Pattern {
    override fun invoke(): Pattern {
        // Any kind other than 1 or 2, including negative values, gets the default source, the same
        // as kind 0.
        return Pattern.compile(when (kind) {
            // 选择默认 Pattern，kind=0
            0 -> EmojiFilter.sources.defaultSource()
            // 选择图形 Pattern，kind=1
            1 -> EmojiFilter.sources.pictographs()
            // 选择替代 Pattern，kind=2
            2 -> EmojiFilter.sources.alternateSource()
            // 其它 kind 回退默认 Pattern
            else -> EmojiFilter.sources.defaultSource()
        })
    }
}
