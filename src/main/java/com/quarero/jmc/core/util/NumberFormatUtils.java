/*
 * Trims trailing fractional zeros from decimal strings and formats numbers to one decimal.
 */
package com.quarero.jmc.core.util;

public class NumberFormatUtils {
    public static String trimTrailingZeros(String s) {
        // "1.500" becomes "1.5" and "2.0" becomes "2"; strings without a dot after the first
        // character stay unchanged.
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }
    public static String formatOneDecimal(String number) {

        return String.format("%.1f", Double.valueOf(number));

    }
}
