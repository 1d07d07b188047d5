package com.obnorex.merge.http.request;

import android.text.TextUtils;

import com.obnorex.merge.manager.SdkManager2;
import com.obnorex.merge.storage.LocalStore;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class KsEcpmResponse extends BaseResponse {
    /**
     * 取 events -> conditionGroups -> conditions 中 conditionKey 为 ipuEcpm 的 gtVal，
     * 多个时以最后一个为准，没有则为 0
     */
    private static int parseIpuEcpm(String conditionJson) {
        int ipuEcpm = 0;
        if (!TextUtils.isEmpty(conditionJson)) {
            LogInfo.info("ks condition:" + conditionJson);
            try {
                JSONArray events = new JSONObject(conditionJson).optJSONArray("events");
                if (events != null) {
                    for (int i = 0; i < events.length(); i++) {
                        // getJSONObject throws when an event is not an object. The catch then
                        // returns whatever value was found before it.
                        JSONArray groups = events.getJSONObject(i).optJSONArray("conditionGroups");
                        if (groups != null && groups.length() > 0) {
                            for (int j = 0; j < groups.length(); j++) {
                                JSONArray conditions = groups.optJSONObject(j).optJSONArray("conditions");
                                if (conditions != null && conditions.length() > 0) {
                                    for (int k = 0; k < conditions.length(); k++) {
                                        JSONObject condition = conditions.optJSONObject(k);
                                        if ("ipuEcpm".equals(condition.optString("conditionKey"))) {
                                            // gtVal is truncated toward zero, so 12.9 becomes 12.
                                            // A missing or non-numeric gtVal gives NaN, which
                                            // casts to 0.
                                            ipuEcpm = (int) condition.optDouble("gtVal");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LogInfo.info("ks ipuEcpm:" + ipuEcpm);
        return ipuEcpm;
    }

    @Override
    public final void parse(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                actionId = jsonObject.optInt("actionId");
                code = jsonObject.optInt("code");
                msg = jsonObject.optString("msg");

                // Replies with any code other than 200 leave ipuEcpm unchanged.
                if (code == 200) {
                    // optString returns an object biz as its JSON text.
                    String bizJson = jsonObject.optString("biz");
                    if (!TextUtils.isEmpty(bizJson)) {
                        // Saved before parsing, so the stored copy is replaced even when it yields
                        // no ipuEcpm.
                        LocalStore.getInstance().saveKsConditions(SdkInfo.getActivity(), bizJson);
                        SdkManager2.getInstance().ipuEcpm = parseIpuEcpm(bizJson);
                    } else {
                        // An empty biz falls back to the last saved conditions. If those are empty
                        // too, ipuEcpm becomes 0.
                        String oldBizJson = LocalStore.getInstance().getKsConditions(SdkInfo.getActivity());
                        SdkManager2.getInstance().ipuEcpm = parseIpuEcpm(oldBizJson);
                    }
                }
            } catch (JSONException ignored) {
            }
        }
    }
}
