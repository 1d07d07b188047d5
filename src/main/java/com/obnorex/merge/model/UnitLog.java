/*
 * Mutable counter record for one adSid; AdOperateManager creates one per id and increments its
 * four counts.
 */
package com.obnorex.merge.model;

/**
 * 广告源统计：请求、填充、展示、点击
 */
public class UnitLog {
    public String adSid;
    public int reqs;
    public int matcheds;
    public int impressions;
    public int clicks;

    public UnitLog(String adSid) {
        this.adSid = adSid;
    }
}
