/*
 * Parses a reply whose biz.data holds an encrypted string, decrypts it into a JSON object and
 * keeps two URLs taken from it. The private decrypt helper splits the text into a key part and a
 * payload before handing both to CipherUtil. getDownloadUrl then combines whichever of the two
 * URLs were found into one string.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import com.obnorex.merge.util.Base64Util;
import com.obnorex.merge.util.Base64Util2;
import com.obnorex.merge.util.CipherUtil;
import com.obnorex.merge.util.LogInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class DynamicModuleResponse
        extends BaseResponse {

    private String assetUrl;
    private String manifestUrl;

    /**
     * Returns null for null or empty input, or when any decode or decryption step inside the try
     * throws.
     */
    private static String decrypt(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // the first 172 characters hold the encoded key, the rest is the encrypted payload
        final String key = text.substring(0, 172);
        final String data = text.substring(172);
        try {
            // The key is decoded twice, first by Base64Util2 and then by Base64Util on that
            // result, before CipherUtil uses it on the payload.
            return CipherUtil.decrypt(Base64Util.decode(Base64Util2.decode(key)), data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void parse(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject object = new JSONObject(response);
                actionId = object.optInt("actionId");
                code = object.optInt("code");
                msg = object.optString("msg");
                if (code == 200) {
                    JSONObject biz = object.optJSONObject("biz");
                    if (biz != null) {
                        String text = biz.optString("data");
                        // A missing data key gives "" from optString, which decrypt turns into
                        // null, so the method returns with both URLs still null.
                        text = decrypt(text);
                        LogInfo.info("dynamic:" + text);
                        if (TextUtils.isEmpty(text)) {
                            return;
                        }
                        // The decrypted text must itself be JSON; if it is not, the JSONException
                        // is swallowed and the URLs stay null.
                        biz = new JSONObject(text);
                        assetUrl = biz.optString("assUrl");
                        manifestUrl = biz.optString("manifestUrl");
                    }
                }

            } catch (JSONException ignored) {
            }
        }
    }

    public final String getMsg() {
        return msg;
    }

    /**
     * Joins both URLs with '#' when both are set, so a and m give "a#m"; otherwise it returns
     * whichever one is non-empty, or null when neither is.
     */
    public final String getDownloadUrl() {
        if (!TextUtils.isEmpty(assetUrl)) {
            if (!TextUtils.isEmpty(manifestUrl)) {
                return assetUrl + "#" + manifestUrl;
            } else {
                return assetUrl;
            }
        }
        if (!TextUtils.isEmpty(manifestUrl)) {
            return manifestUrl;
        }
        return null;
    }
}
