package com.valrifen.utils;

import java.util.regex.Pattern;

public class ValidateUtils {

    /**
     * Matches text against regular expressions, compiling each expression once.
     */
    public static class RegexValidator {
        private static final RegexValidator INSTANCE = new RegexValidator();
        private final java.util.Map<String, Pattern> patterns = new java.util.concurrent.ConcurrentHashMap<>();

        public static RegexValidator getInstance() {
            return INSTANCE;
        }

        /**
         * True when the whole of text matches regex; a null text never matches.
         */
        public boolean matches(String text, String regex) {
            if (text == null) {
                return false;
            }
            Pattern pattern = patterns.get(regex);
            if (pattern == null) {
                pattern = Pattern.compile(regex);
                patterns.put(regex, pattern);
            }
            return pattern.matcher(text).matches();
        }
    }
}
