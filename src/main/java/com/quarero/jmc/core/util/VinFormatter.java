package com.quarero.jmc.core.util;

/**
 * Display form of a VIN: upper case, in groups of four characters.
 */
public class VinFormatter {

    public static String format(String vin) {
        if (vin == null) {
            return "";
        }
        String plain = vin.replace(" ", "").toUpperCase();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < plain.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(plain.charAt(i));
        }
        return sb.toString();
    }
}
