/*
 * Formats numbers as text without trailing fractional zeros or a dangling decimal point.
 */
package com.renrilio.fb.v2;

public class Common {

    /**
     * 去掉小数点0
     */
    public static String subZeroAndDot(float s) {
        String s2 = s + "";
        if (s2.indexOf(".") > 0) {
            s2 = s2.replaceAll("0+?$", "");//去掉多余的0
            s2 = s2.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s2;
    }

    /**
     * 去掉小数点0
     */
    public static String subZeroAndDot(String s) {
        String s2 = s;
        // Only strings with a dot after the first character are trimmed, so "100" stays whole,
        // while "10.500" becomes "10.5" and "2.0" becomes "2".
        if (s2.indexOf(".") > 0) {
            s2 = s2.replaceAll("0+?$", "");//去掉多余的0
            s2 = s2.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s2;
    }
}
