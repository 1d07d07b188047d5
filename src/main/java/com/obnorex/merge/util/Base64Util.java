/*
 * Produces random hex key strings with SecureRandom and converts UTF-8 text to and from Base64
 * without line wrapping.
 */
package com.obnorex.merge.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * 随机密钥的生成与Base64编解码
 */
public class Base64Util {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * 随机密钥：96位十六进制（AES-256密钥64位 + IV 32位）
     */
    public static String createKey() {
        // 48 random bytes become 96 hex characters, the exact key length CipherUtil requires.
        byte[] bytes = new byte[48];
        new SecureRandom().nextBytes(bytes);
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // High nibble first: byte 0xA3 (-93) gives 'a' then '3'; the & 0x0f masks the sign
            // bits left by the arithmetic shift.
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(chars);
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
