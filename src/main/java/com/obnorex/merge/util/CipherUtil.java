/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode, using one 96-character hex string that
 * carries both the key and the IV. Both directions go through run, which checks the length, splits
 * the string, converts each half from hex and runs the cipher. The ciphertext is carried as
 * unwrapped Base64.
 */
package com.obnorex.merge.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding 加解密，密文为Base64文本。
 * 密钥为96位十六进制：前64位为AES-256密钥，后32位为IV
 */
public class CipherUtil {

    private static final int KEY_LENGTH = 96;
    private static final int AES_KEY_LENGTH = 64;

    public static String encrypt(String key, String data) {
        byte[] bytes = run(Cipher.ENCRYPT_MODE, key, data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String data) {
        byte[] bytes = run(Cipher.DECRYPT_MODE, key, Base64.decode(data, Base64.NO_WRAP));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static byte[] run(int mode, String key, byte[] input) {
        // The length is checked before any hex parsing; bad hex, bad padding and other cipher
        // errors all reach the caller as IllegalArgumentException.
        if (key == null || key.length() != KEY_LENGTH) {
            throw new IllegalArgumentException("key must be " + KEY_LENGTH + " hex characters");
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The first 64 characters give 32 bytes, which is AES-256, and the last 32 give the
            // 16-byte IV that CBC needs.
            cipher.init(mode, new SecretKeySpec(hex(key.substring(0, AES_KEY_LENGTH)), "AES"),
                    new IvParameterSpec(hex(key.substring(AES_KEY_LENGTH))));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static byte[] hex(String text) {
        // Relies on an even length, which both halves have; Character.digit accepts either case,
        // so "A3" and "a3" both give 0xA3.
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(text.charAt(i * 2), 16);
            int low = Character.digit(text.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("key is not hex");
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
