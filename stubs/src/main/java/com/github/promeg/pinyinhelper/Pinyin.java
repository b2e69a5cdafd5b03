package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;

/**
 * Stand-in for TinyPinyin's Pinyin (not served by the registry here): the pinyin of one Chinese
 * character in capitals without tones, e.g. '北' gives "BEI"; any other character is returned as
 * it is. The reading comes from ICU's Han-Latin transliteration of the platform.
 */
public final class Pinyin {

    private static Transliterator transliterator;

    private Pinyin() {
    }

    public static boolean isChinese(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    public static String toPinyin(char c) {
        if (!isChinese(c)) {
            return String.valueOf(c);
        }
        synchronized (Pinyin.class) {
            if (transliterator == null) {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Upper");
            }
            return transliterator.transliterate(String.valueOf(c)).trim();
        }
    }
}
