/*
 * Converts text to Base64 using UTF-8 and no line wrapping, and decodes such text back to a UTF-8
 * string.
 */
package com.obnorex.merge.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 密钥外层的Base64编解码
 */
public class Base64Util2 {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
