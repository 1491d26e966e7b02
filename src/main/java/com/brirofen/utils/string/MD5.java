/*
 * Computes the MD5 digest of a string's UTF-8 bytes as lowercase hex, or returns null for null
 * input or a failed lookup.
 */
package com.brirofen.utils.string;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5 {

    /**
     * 字符串的 MD5（32 位小写十六进制）
     */
    public static String getStringMD5(String value) {
        if (value == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(value.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns a signed byte into 0 to 255, and %02x pads it to two
                // digits: byte -1 gives "ff" and byte 10 gives "0a", so 16 bytes give 32
                // characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (java.io.UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
