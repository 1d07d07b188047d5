/*
 * Builds a payment signature: the map's non-empty entries, in its iteration order, are joined as
 * key=value pairs with & and the string is hashed through Md5Util.
 */
package com.obnorex.merge.http.pay;

import com.obnorex.merge.util.Md5Util;

import java.util.Map;
import java.util.SortedMap;

/**
 * 支付签名：按键排序的非空 k=v 以 & 连接后取MD5
 */
public final class SignUtil {

    /**
     * With natural key order, {b=2, a=1, c=""} becomes "a=1&b=2" before hashing; an empty map
     * hashes the empty string.
     */
    public static String sign(SortedMap<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            // The whole pair is skipped, key included, and the separator check below keeps skipped
            // entries from leaving stray &s.
            if (value == null || value.toString().isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(value);
        }
        return Md5Util.md5(builder.toString());
    }
}
