/*
 * Checks strings against fixed patterns for mobile numbers, passwords and six-digit codes, each
 * through matchesRegex, which requires the whole string to match.
 */
package com.quarero.jmc.core.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationUtils {

    public static boolean isPhoneNumber(String number) {
        // Exactly 11 digits beginning with 1, for example 13800000000.
        String REGEX_MOBILE = "^1\\d{10}$";
        return matchesRegex(REGEX_MOBILE, number);
    }

    public static boolean matchesRegex(String regex, String data) {
        boolean result = false;

        // The pattern is compiled on every call, and a null data string makes matcher throw
        // NullPointerException.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(data);
        result = matcher.matches();
        return result;
    }

    public static boolean isValidPassword(String password) {
        boolean result;
        // The lookaheads demand at least one digit and one ASCII letter, and the character class
        // allows only those, 6 to 20 characters long. "abc123" passes, while "abcdef" and
        // "abc_123" fail.
        String REGEX_PASSWORD = "^((?=.*[0-9].*)(?=.*[A-Za-z].*))[0-9A-Za-z]{6,20}$";
        result = matchesRegex(REGEX_PASSWORD, password);
        return result;
    }

    public static boolean isSixDigitCode(String sixDigitCode) {
        boolean result;
        String REGEX_PASSWORD = "^\\d{6}$";
        result = matchesRegex(REGEX_PASSWORD, sixDigitCode);
        return result;
    }

    public static boolean isVerificationCode(String verificationCode) {
        boolean result;
        String REGEX_VERIFICATION_CODE = "^\\d{6}$";
        result = matchesRegex(REGEX_VERIFICATION_CODE, verificationCode);
        return result;
    }

}
