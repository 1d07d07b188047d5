/*
 * Builds a vivo payment request from an order. The signed fields go into a key-sorted map,
 * SignUtil turns the map into a string, and the string with Config.APP_KEY appended is hashed with
 * MD5. The same field values then fill the VivoPayInfo builder, along with the signature.
 */
package com.obnorex.merge.agent.vivo.util;

import com.obnorex.merge.http.pay.SignUtil;
import com.obnorex.merge.util.Md5Util;

import java.util.SortedMap;
import java.util.TreeMap;

import com.vivo.unionsdk.open.VivoPayInfo;

/**
 * 生成 vivo 支付参数，用 Config.APP_KEY 签名
 */
public class VivoSign {

    public static VivoPayInfo createPayInfo(String uid, OrderBean bean) {
        // TreeMap keeps the keys sorted, so the order of the put calls does not affect the signed
        // string.
        SortedMap<String, Object> params = new TreeMap<String, Object>();
        params.put("appId", Config.APP_ID);
        params.put("cpOrderNumber", bean.getCpOrderNumber());
        params.put("extInfo", bean.getExtInfo());
        params.put("notifyUrl", bean.getNotifyUrl());
        params.put("orderAmount", bean.getOrderAmount());
        params.put("productDesc", bean.getProductDesc());
        params.put("productName", bean.getProductName());
        params.put("extUid", uid);
        // The key is appended after the signed parameters, and the MD5 of the whole string becomes
        // the signature.
        String signature = Md5Util.md5(SignUtil.sign(params) + Config.APP_KEY);

        // Each builder value must equal its signed counterpart; changing one side alone makes the
        // signature disagree.
        return new VivoPayInfo.Builder()
                .setAppId(Config.APP_ID)
                .setCpOrderNo(bean.getCpOrderNumber())
                .setExtInfo(bean.getExtInfo())
                .setNotifyUrl(bean.getNotifyUrl())
                .setOrderAmount(bean.getOrderAmount())
                .setProductDesc(bean.getProductDesc())
                .setProductName(bean.getProductName())
                .setExtUid(uid)
                .setVivoSignature(signature)
                .build();
    }
}
