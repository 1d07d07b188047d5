/*
 * App id and key that VivoSign reads to fill and sign pay parameters.
 */
package com.obnorex.merge.agent.vivo.util;

/**
 * vivo 联运参数
 */
public class Config {
    /**
     * Starts empty; it must be assigned before createPayInfo runs.
     */
    public static String APP_ID = "";
    public static String APP_KEY = "";
}
