/*
 * Supplies a constant 96-character hex string in the 64+32 layout that CipherUtil.encrypt and
 * decrypt require.
 */
package com.obnorex.merge.util;

/**
 * 游戏数据加密的固定密钥（AES-256密钥64位 + IV 32位，十六进制）
 */
public class KeyUtil {

    private static final String KEY =
            "482eb6febab72950e66d261182315e122a439ccc943a42861f5e59e796715466"
                    + "72300cdfda281a68980788bc73e09867";

    public static String getKey() {
        return KEY;
    }
}
