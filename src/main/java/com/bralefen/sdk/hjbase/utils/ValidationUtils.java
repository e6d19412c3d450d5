/*
 * Gives simple input checks for sign-up forms. A mobile number passes on length alone, so any
 * non-empty 11-character string is accepted. A password's length must be 6 to 16, and
 * isStrongPassword runs the weak-pattern tests only on passwords that pass that length check.
 */
package com.bralefen.sdk.hjbase.utils;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationUtils {

    public static boolean isMobileNumber(String number) {
        return !TextUtils.isEmpty(number) && number.length() == 11;
    }

    public static boolean isValidLength(String pwd) {
        return !TextUtils.isEmpty(pwd) && pwd.length() >= 6 && pwd.length() <= 16;
    }

    private final static String[] weakPasswords = {"112233", "123123", "123321", "654321", "abcabc", "abc123", "a1b2c3", "aaa111", "123qwe", "qwerty", "qweasd",
            "admin", "password", "p@ssword", "passwd", "iloveyou", "5201314", "asdfghjkl"};
    private final static List<String> weakPasswordList = Arrays.asList(weakPasswords);

    public static boolean isStrongPassword(String pwd) {
        if (isValidLength(pwd)) {
            // With matches(), the whole password must be a single word character repeated. For
            // example, "aaaaaa" matches and counts as weak.
            Pattern p = Pattern.compile("(\\w)(\\1){1,16}");
            Matcher matcher = p.matcher(pwd);
            // contains(pwd) rejects any run taken from one of these sequences. For example,
            // "345678" is inside "0123456789" and is refused, while "13579" is not. The list
            // lookup is exact and case-sensitive.
            if (weakPasswordList.contains(pwd) ||
                    matcher.matches() ||
                    "0123456789".contains(pwd) ||
                    "9876543210".contains(pwd) ||
                    "abcdefghijklmnopqrstuvwxyz".contains(pwd) ||
                    "ABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(pwd) ||
                    "zyxwvutsrqponmlkjihgfedcba".contains(pwd) ||
                    "ZYXWVUTSRQPONMLKJIHGFEDCBA".contains(pwd)) {
                return false;
            }
        }
        return true;
    }

}
