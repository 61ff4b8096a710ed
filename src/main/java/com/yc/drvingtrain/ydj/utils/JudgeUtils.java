/*
 * Checks only the length, that the first 17 characters are digits, and the mod-11 check character;
 * the date and region parts of the number are not validated.
 */
package com.yc.drvingtrain.ydj.utils;

/**
 * 居民身份证号码校验
 */
public class JudgeUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 18 位：前 17 位为数字，第 18 位是按加权和模 11 得出的校验码（可为 X/x）
     */
    public static boolean isLegalId(String idCardNo) {
        if (idCardNo == null || idCardNo.length() != 18) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            char c = idCardNo.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
            sum += (c - '0') * WEIGHTS[i];
        }
        // Example: a weighted sum of 189 gives 189 % 11 = 2, so the last character must be 'X' or
        // 'x'.
        return Character.toUpperCase(idCardNo.charAt(17)) == CHECK_CODES[sum % 11];
    }
}
