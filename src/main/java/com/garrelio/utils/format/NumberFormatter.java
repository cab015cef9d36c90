package com.garrelio.utils.format;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Formats numeric text for display, rounding half up to a fixed number of decimals. Text that
 * is not a number is returned unchanged.
 */
public class NumberFormatter {

    private static String round(String value, int scale) {
        try {
            return new BigDecimal(value.trim()).setScale(scale, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /** One decimal. */
    public static String format(String value) {
        return round(value, 1);
    }

    /** Whole number, for counts. */
    public static String formatCount(String value) {
        return round(value, 0);
    }

    /** One decimal. */
    public static String formatDecimal(String value) {
        return round(value, 1);
    }

    /** Whole number. */
    public static String formatInteger(String value) {
        return round(value, 0);
    }

    /** One decimal. */
    public static String formatNumber(String value) {
        return round(value, 1);
    }

    /** One decimal. */
    public static String formatNumber(float value) {
        return round(String.valueOf(value), 1);
    }

    /** One decimal. */
    public static String formatNumberText(String value) {
        return round(value, 1);
    }

    /** Two decimals, e.g. "0.00". */
    public static String formatPressure(String value) {
        return round(value, 2);
    }

    /** Two decimals. */
    public static String formatRate(String value) {
        return round(value, 2);
    }

    /** One decimal, e.g. "-50.0". */
    public static String formatTemperature(String value) {
        return round(value, 1);
    }

    /** One decimal. */
    public static String formatValue(String value) {
        return round(value, 1);
    }

    public static boolean isNumeric(String value) {
        return value != null && value.trim().matches("[-+]?\\d+(\\.\\d+)?");
    }
}
