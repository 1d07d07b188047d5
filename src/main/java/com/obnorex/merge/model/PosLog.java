/*
 * Mutable counter record keyed by position name plus adSid, created and incremented by
 * AdOperateManager.
 */
package com.obnorex.merge.model;

/**
 * 广告位统计：展示、点击
 */
public class PosLog {
    public String name;
    public String adSid;
    public int impressions;
    public int clicks;

    public PosLog(String name, String adSid) {
        this.name = name;
        this.adSid = adSid;
    }
}
