/*
 * Validates phone numbers and passwords against precompiled regex patterns; null input returns
 * false instead of throwing.
 */
package com.yc.drvingtrain.ydj.utils;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class RegularUtils {

    /** 大陆手机号：1 开头，第二位 3-9，共 11 位 */
    private static final Pattern TEL = Pattern.compile("^1[3-9]\\d{9}$");
    /** 6~12 位字母与数字混合 */
    private static final Pattern PSD = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{6,12}$");

    public static boolean isTelPhoneNumber(String phone) {
        // matches requires the whole string to fit the pattern, so a 12-digit number fails.
        return phone != null && TEL.matcher(phone).matches();
    }

    public static boolean ispsd(String password) {
        // The lookaheads require at least one digit and one letter: abc123 passes, abcdef fails.
        return password != null && PSD.matcher(password).matches();
    }
}
