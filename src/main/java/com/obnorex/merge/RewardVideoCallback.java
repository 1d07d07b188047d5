/*
 * Reward video events; AgentBridge reports an empty cache as onVideoError with code -1.
 */
package com.obnorex.merge;

public interface RewardVideoCallback {
    void onAdShow(int ecpm);

    void onAdClose();

    void onVideoComplete();

    void onReward(String positionName, String rewardName, int rewardAmount);

    void onVideoError(int code, String msg);
}
