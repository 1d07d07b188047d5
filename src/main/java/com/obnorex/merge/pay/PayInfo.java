/*
 * Static fields with no synchronization, so every caller reads and overwrites one shared set of
 * values.
 */
package com.obnorex.merge.pay;

/**
 * 当前支付信息
 */
public class PayInfo {

    public static int payType;
    public static String payData;
    public static String qmTradeNo;
    public static String notifyUrl;
    public static String payWayName;
    public static int payWayType;
}
