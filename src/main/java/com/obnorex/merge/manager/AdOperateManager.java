/*
 * Keeps in-memory ad counters in one process-wide instance: a UnitLog per source id and a PosLog
 * per position-and-source pair, each created on first use. The public count methods synchronize on
 * the instance, find or create the record and increment it; requests and fills touch only the
 * source record, while shows and clicks touch both.
 */
package com.obnorex.merge.manager;

import android.text.TextUtils;

import com.obnorex.merge.model.PosLog;
import com.obnorex.merge.model.UnitLog;

import java.util.ArrayList;

/**
 * 广告统计：每个广告源一条 UnitLog，每个广告位一条 PosLog
 */
public class AdOperateManager {

    private static final AdOperateManager instance = new AdOperateManager();

    public final ArrayList<UnitLog> adStats = new ArrayList<>();
    public final ArrayList<PosLog> posLogs = new ArrayList<>();

    public static AdOperateManager getInstance() {
        return instance;
    }

    /**
     * Linear search by adSid, matching null to null through TextUtils.equals; on a miss a zeroed
     * record is appended, so the caller always gets one to increment. It is called only from the
     * synchronized methods, which keeps the lookup and append together.
     */
    private UnitLog unitLog(String adSid) {
        for (UnitLog log : adStats) {
            if (TextUtils.equals(log.adSid, adSid)) {
                return log;
            }
        }
        UnitLog log = new UnitLog(adSid);
        adStats.add(log);
        return log;
    }

    /**
     * Keyed on both name and adSid, so one source shown in two positions produces two PosLog
     * entries.
     */
    private PosLog posLog(String positionName, String adSid) {
        for (PosLog log : posLogs) {
            if (TextUtils.equals(log.name, positionName) && TextUtils.equals(log.adSid, adSid)) {
                return log;
            }
        }
        PosLog log = new PosLog(positionName, adSid);
        posLogs.add(log);
        return log;
    }

    public synchronized void countRequest(String adSid) {
        unitLog(adSid).reqs++;
    }

    public synchronized void countFill(String adSid) {
        unitLog(adSid).matcheds++;
    }

    public synchronized void countShow(String positionName, String adSid) {
        unitLog(adSid).impressions++;
        posLog(positionName, adSid).impressions++;
    }

    public synchronized void countClick(String positionName, String adSid) {
        unitLog(adSid).clicks++;
        posLog(positionName, adSid).clicks++;
    }
}
