/*
 * Delivers the JSON result of a channel query, such as the game switch or the click rate.
 */
package com.obnorex.merge;

import org.json.JSONObject;

public interface ChannelConfigCallBack {
    void onSuccess(JSONObject result);
}
