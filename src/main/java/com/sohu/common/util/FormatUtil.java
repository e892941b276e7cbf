/*
 * Small string helpers: a size formatter with binary units, a newline collapser and number parsers
 * that return 0 instead of throwing.
 */
package com.sohu.common.util;

import java.math.BigDecimal;

public final class FormatUtil {
    public static String formatFileSize(long fileS) {
        try {
            // Thresholds are strict, so exactly 1024 prints "1024byte" and exactly 1048576 prints
            // "1024.0K"; 1572864 gives 1572864 / 1048576 = 1.5, rounded half-up to one decimal,
            // "1.5M". The division is done in float.
            if (fileS > 1073741824) {
                return BigDecimal.valueOf(fileS / 1.07374182E9f).setScale(1, BigDecimal.ROUND_HALF_UP) + "G";
            }
            if (fileS > 1048576) {
                return BigDecimal.valueOf(fileS / 1048576.0f).setScale(1, BigDecimal.ROUND_HALF_UP) + "M";
            }
            if (fileS > 1024) {
                return BigDecimal.valueOf(fileS / 1024.0f).setScale(1, BigDecimal.ROUND_HALF_UP) + "K";
            }
            return fileS + "byte";
        } catch (Exception e) {
            e.printStackTrace();
            return fileS + "byte";
        }
    }

    /**
     * Collapses each run of '\n' into one, e.g. "a\n\n\nb" becomes "a\nb"; a '\r' between newlines
     * breaks the run. Null comes back as null and an empty string as itself.
     */
    public static String stripDuplicateNewlines(String str) {
        String ret = str;
        if (str != null) {
            StringBuffer buffer = new StringBuffer();
            boolean isNewLineDetected = false;
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) == '\n') {
                    if (!isNewLineDetected) {
                        isNewLineDetected = true;
                        buffer.append(str.charAt(i));
                    }
                } else {
                    buffer.append(str.charAt(i));
                    isNewLineDetected = false;
                }
            }
            if (buffer.length() > 0) {
                ret = buffer.toString();
            }
        }
        return ret;
    }

    /**
     * Returns 0 for null, blank, non-numeric or out-of-range text; the text is not trimmed before
     * parsing, so " 5" also gives 0. parseLongSafe does the same for long.
     */
    public static int parseIntSafe(String str) {
        int ret = 0;
        if (!(str == null || "".equals(str.trim()))) {
            try {
                ret = Integer.parseInt(str);
            } catch (Exception e) {
            }
        }
        return ret;
    }

    public static long parseLongSafe(String str) {
        long ret = 0;
        if (!(str == null || "".equals(str.trim()))) {
            try {
                ret = Long.parseLong(str);
            } catch (Exception e) {
            }
        }
        return ret;
    }
}
