package com.valrifen.utils

/**
 * Regex sources of the emoji the input filters take out, by Unicode block.
 */
internal object EmojiFilter {
    val sources = Sources()

    class Sources {
        /** Symbols and pictographs, emoticons, transport and map symbols. */
        fun basicEmoji(): String = "[\\x{1F300}-\\x{1F5FF}\\x{1F600}-\\x{1F64F}\\x{1F680}-\\x{1F6FF}]"

        /** Miscellaneous symbols and dingbats. */
        fun symbolRanges(): String = "[\\x{2600}-\\x{27BF}]"

        /** Supplemental symbols and pictographs, and their extension. */
        fun extendedEmoji(): String = "[\\x{1F900}-\\x{1F9FF}\\x{1FA70}-\\x{1FAFF}]"

        fun pictographs(): String = "[\\x{1F300}-\\x{1F5FF}]"

        /** Any character outside the basic plane, where all emoji lie. */
        fun defaultSource(): String = "[\\x{10000}-\\x{10FFFF}]"

        fun alternateSource(): String = "[\\x{1F000}-\\x{1FAFF}\\x{2600}-\\x{27BF}]"
    }
}
