package com.megvii.demo.utils;

import java.util.regex.Pattern;

/**
 * 正则校验。
 */
public class WIKRegularUtils {

    /**
     * true when the whole input matches regex.
     */
    public static boolean matches(String regex, String input) {
        return Pattern.matches(regex, input);
    }
}
