/*
 * Sends only identity fields from SdkInfo in encrypted form: biz is serialized and encrypted with
 * a key from Base64Util.createKey. The encoded key followed by the ciphertext goes under biz.data,
 * next to a plaintext actionId.
 */
package com.obnorex.merge.http.request;

import com.obnorex.merge.util.Base64Util;
import com.obnorex.merge.util.Base64Util2;
import com.obnorex.merge.util.CipherUtil;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class EncryptedDataRequest extends BaseRequest {
    public EncryptedDataRequest() {
        actionId = 93004;
    }

    @Override
    public final String buildBody() {
        JSONObject biz = new JSONObject();
        try {
            biz.put("projectId", SdkInfo.projectId);
            biz.put("channel", SdkInfo.channel);
            biz.put("androidId", SdkInfo.androidId);
            biz.put("imei", SdkInfo.imei);
            biz.put("oaid", SdkInfo.oaid);
            biz.put("userId", SdkInfo.userId);

            // Assigned only after all puts succeed; on a JSONException this.biz keeps its earlier
            // value, which the next block then encrypts if it is non-null.
            this.biz = biz;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("actionId", actionId);

            if (this.biz != null) {
                String dataString = this.biz.toString();
                LogInfo.info("data:" + dataString);

                // 加密后的数据前面拼接编码后的密钥
                String key = Base64Util.createKey();
                String data = CipherUtil.encrypt(key, dataString);

                JSONObject dataObject = new JSONObject();
                // The key is encoded by Base64Util first and Base64Util2 second, and the result is
                // joined in front of the ciphertext with no separator.
                dataObject.put("data", Base64Util2.encode(Base64Util.encode(key)) + data);
                jsonObject.put("biz", dataObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
}
