/*
 * Turns a raw JSON reply into a typed response object by reading its numeric actionId and choosing
 * the subclass registered for that id. The create factory parses the text once to find the id,
 * then hands the same untouched string to the chosen subclass's parse, which reads it again and
 * fills actionId, code, msg and any payload fields. The reply types shown here all store their
 * header in the three protected fields declared here, so callers can test getCode and getActionId
 * without knowing the concrete type. Text that does not parse, or an id with no branch, yields
 * null instead of an object.
 */
package com.obnorex.merge.http.request;

import com.obnorex.merge.http.ad.AdRequestAdp;
import com.obnorex.merge.http.ad.AdRequestEcpm;
import com.obnorex.merge.http.ad.AdRequestGdt;
import com.obnorex.merge.http.ad.AdRequestGroup;
import com.obnorex.merge.http.ad.AdRequestKs;
import com.obnorex.merge.http.ad.AdRequestKsSlotMapping;
import com.obnorex.merge.http.ad.AdRequestMultiSdk;
import com.obnorex.merge.http.ad.AdRequestMultiSdkSecond;
import com.obnorex.merge.http.ad.AdRequestMultiSdkSplit;
import com.obnorex.merge.http.ad.AdRequestPangle;
import com.obnorex.merge.http.ad.AdRequestTab;
import com.obnorex.merge.http.ad.AdRequestTypeZero;
import com.obnorex.merge.http.pay.NoticeResponse;
import com.obnorex.merge.http.pay.PaymentWayListResponse;
import com.obnorex.merge.http.pay.TradeQueryResponse;
import com.obnorex.merge.http.pay.UnifiedOrderResponse;
import com.obnorex.merge.http.realname.AuthStatusResponse;
import com.obnorex.merge.http.realname.SubmitResponse;
import com.obnorex.merge.util.JsonUtils;

import org.json.JSONObject;

/**
 * Holds the header fields shared by the reply types returned from create; its own parse reads only
 * those three fields.
 */
public class BaseResponse {

    /**
     * Numeric action id read from the reply; 0 before parse runs, or when the key is missing or
     * not numeric, since optInt falls back to 0.
     */
    protected int actionId;
    /**
     * Status code from the reply; several subclasses read their biz payload only when it equals
     * 200, so a reply without that code leaves those payload fields unset.
     */
    protected int code = 0;
    /**
     * Starts as an empty string, so a response that was never parsed reports "" rather than null
     * from getMsg.
     */
    protected String msg = "";

    private String tag = "";

    /**
     * Returns a parsed subclass instance for the reply's actionId, or null when the text is not a
     * JSON object or the id matches no branch. Each branch builds a fresh instance and calls parse
     * with the original string, so payload parsing lives wholly in the subclass; for example
     * {"actionId":90002,"code":200,"biz":{"ret":3}} reaches RetResponse2 and comes back with ret
     * 3.
     */
    public static BaseResponse create(String response) {
        JSONObject object = JsonUtils.parseObject(response);
        // A null object from JsonUtils.parseObject ends the call here, before any subclass is
        // built or any side effect runs.
        if (object == null) {
            return null;
        }

        // A missing or non-numeric actionId becomes 0, which no branch uses, so the result is
        // null. Most ids come in adjacent pairs, such as 90002 and 90003, that map to one class; a
        // few, such as 20003 and 62001, stand alone. No id appears in two branches, so the order
        // of the checks does not change which class is chosen.
        final int actionId = object.optInt("actionId");
        if (20001 == actionId || 20000 == actionId) {
            ConfigResponse configResponse = new ConfigResponse();
            configResponse.parse(response);
            return configResponse;
        } else if (20003 == actionId) {
            // CodeOnlyResponseB reads only actionId and code, so msg on the result stays the empty
            // default.
            CodeOnlyResponseB activateResponse = new CodeOnlyResponseB();
            activateResponse.parse(response);
            return activateResponse;
        } else if (60001 == actionId) {
            // CodeOnlyResponse parses the same way as the 20003 branch; only the returned class
            // differs.
            CodeOnlyResponse activateResponse = new CodeOnlyResponse();
            activateResponse.parse(response);
            return activateResponse;
        } else if (61001 == actionId) {
            AdSourceResponse adSourceResponse = new AdSourceResponse();
            adSourceResponse.parse(response);
            return adSourceResponse;
        } else if (61003 == actionId) {
            BasicResponse basicResponse = new BasicResponse();
            basicResponse.parse(response);
            return basicResponse;
        } else if (62001 == actionId) {
            // Parsing this type has a side effect: a non-empty body is stored on SdkManager2 and
            // its prefetch listener is called during create, before the object is returned.
            AdvertPrefetchResponse advertPrefetchResponse = new AdvertPrefetchResponse();
            advertPrefetchResponse.parse(response);
            return advertPrefetchResponse;
        } else if (90000 == actionId || 90001 == actionId) {
            OpenIdResponse openIdResponse = new OpenIdResponse();
            openIdResponse.parse(response);
            return openIdResponse;
        } else if (90002 == actionId || 90003 == actionId) {
            // RetResponse2 fills ret only when code is 200 and biz is an object; otherwise ret
            // stays 0.
            RetResponse2 retResponse2 = new RetResponse2();
            retResponse2.parse(response);
            return retResponse2;
        } else if (90006 == actionId || 90007 == actionId) {
            // RetAmountResponse reads amount with optDouble, so a 200 reply whose biz lacks amount
            // gives NaN rather than 0.
            RetAmountResponse retAmountResponse = new RetAmountResponse();
            retAmountResponse.parse(response);
            return retAmountResponse;
        } else if (90008 == actionId || 90009 == actionId) {
            // The 90008/90009, 91002/91003 and 90004/90005 pairs go to three classes that each
            // keep biz as a JSON string, and only on code 200.
            BizJsonResponseB bizResponse = new BizJsonResponseB();
            bizResponse.parse(response);
            return bizResponse;
        } else if (91002 == actionId || 91003 == actionId) {
            BizJsonResponseC bizResponse = new BizJsonResponseC();
            bizResponse.parse(response);
            return bizResponse;
        } else if (91004 == actionId || 91005 == actionId) {
            // BizArrayResponse expects biz to be an array; an object there leaves bizArray null,
            // because optJSONArray returns null for other types.
            BizArrayResponse bizResponse = new BizArrayResponse();
            bizResponse.parse(response);
            return bizResponse;
        } else if (94000 == actionId || 94001 == actionId) {
            ActivationResponse activationResponse = new ActivationResponse();
            activationResponse.parse(response);
            return activationResponse;
        } else if (94002 == actionId || 94003 == actionId) {
            SaveLoginResponse saveLoginResponse = new SaveLoginResponse();
            saveLoginResponse.parse(response);
            return saveLoginResponse;
        } else if (94012 == actionId || 94013 == actionId) {
            SaveUserResponse saveUserResponse = new SaveUserResponse();
            saveUserResponse.parse(response);
            return saveUserResponse;
        } else if (94006 == actionId || 94007 == actionId) {
            RiskUserResponse riskUserResponse = new RiskUserResponse();
            riskUserResponse.parse(response);
            return riskUserResponse;
        } else if (94010 == actionId || 94011 == actionId) {
            RiskTypesResponse riskTypesResponse = new RiskTypesResponse();
            riskTypesResponse.parse(response);
            return riskTypesResponse;
        } else if (94008 == actionId || 94009 == actionId) {
            // SourceTypeResponse and SourceTypeResponseB (97004/97005) both default sourceType to
            // 1, whether biz is absent or merely lacks the key, and neither looks at code.
            SourceTypeResponse sourceTypeResponse = new SourceTypeResponse();
            sourceTypeResponse.parse(response);
            return sourceTypeResponse;
        } else if (97004 == actionId || 97005 == actionId) {
            SourceTypeResponseB sourceTypeResponse = new SourceTypeResponseB();
            sourceTypeResponse.parse(response);
            return sourceTypeResponse;
        } else if (95003 == actionId) {
            PaymentWayListResponse config = new PaymentWayListResponse();
            config.parse(response);
            return config;
        } else if (95001 == actionId) {
            UnifiedOrderResponse config = new UnifiedOrderResponse();
            config.parse(response);
            return config;
        } else if (95005 == actionId) {
            NoticeResponse config = new NoticeResponse();
            config.parse(response);
            return config;
        } else if (95007 == actionId) {
            TradeQueryResponse config = new TradeQueryResponse();
            config.parse(response);
            return config;
        } else if (30000 == actionId || 30001 == actionId) {
            SubmitResponse submitResponse = new SubmitResponse();
            submitResponse.parse(response);
            return submitResponse;
        } else if (30002 == actionId || 30003 == actionId) {
            AuthStatusResponse submitResponse = new AuthStatusResponse();
            submitResponse.parse(response);
            return submitResponse;
        } else if (55001 == actionId || 55000 == actionId) {
            // PayStatusResponse keeps ret in a private field, so only msg and the base getters are
            // reachable on this result.
            PayStatusResponse submitResponse = new PayStatusResponse();
            submitResponse.parse(response);
            return submitResponse;
        } else if (90005 == actionId || 90004 == actionId) {
            BizJsonResponse openIdResponse = new BizJsonResponse();
            openIdResponse.parse(response);
            return openIdResponse;
        } else if (70000 == actionId || 70001 == actionId) {
            UserInfoResponse submitResponse = new UserInfoResponse();
            submitResponse.parse(response);
            return submitResponse;
        } else if (71002 == actionId || 71003 == actionId) {
            // The 71002/71003, 70002/70003 and 71000/71001 pairs map to three classes that parse
            // identically, reading actionId, code and msg only.
            SimpleResponseC simpleResponse = new SimpleResponseC();
            simpleResponse.parse(response);
            return simpleResponse;
        } else if (70002 == actionId || 70003 == actionId) {
            SimpleResponse simpleResponse = new SimpleResponse();
            simpleResponse.parse(response);
            return simpleResponse;
        } else if (71000 == actionId || 71001 == actionId) {
            SimpleResponseB simpleResponse = new SimpleResponseB();
            simpleResponse.parse(response);
            return simpleResponse;
        } else if (80000 == actionId || 80001 == actionId) {
            // AmountResponse2 turns biz.amount from text into a float; an unparseable value is
            // swallowed and amount stays 0.
            AmountResponse2 simpleResponse = new AmountResponse2();
            simpleResponse.parse(response);
            return simpleResponse;
        } else if (80002 == actionId || 80003 == actionId) {
            AmountResponse simpleResponse = new AmountResponse();
            simpleResponse.parse(response);
            return simpleResponse;
        } else if (98002 == actionId || 98003 == actionId) {
            RetIntResponse retIntResponse = new RetIntResponse();
            retIntResponse.parse(response);
            return retIntResponse;
        } else if (53002 == actionId || 53003 == actionId) {
            BizResponse bizResponse = new BizResponse();
            bizResponse.parse(response);
            return bizResponse;
        } else if (98004 == actionId || 98005 == actionId) {
            StringBizResponse bizResponse = new StringBizResponse();
            bizResponse.parse(response);
            return bizResponse;
        } else if (98000 == actionId || 98001 == actionId) {
            WeChatUserIdResponse weChatUserIdResponse = new WeChatUserIdResponse();
            weChatUserIdResponse.parse(response);
            return weChatUserIdResponse;
        } else if (91000 == actionId || 91001 == actionId) {
            RetResponse retResponse = new RetResponse();
            retResponse.parse(response);
            return retResponse;
        } else if (93000 == actionId || 93001 == actionId) {
            RealtimeDataResponse realtimeDataResponse = new RealtimeDataResponse();
            realtimeDataResponse.parse(response);
            return realtimeDataResponse;
        } else if (93004 == actionId || 93005 == actionId) {
            ConditionResponse conditionResponse = new ConditionResponse();
            conditionResponse.parse(response);
            return conditionResponse;
        } else if (97010 == actionId || 97011 == actionId) {
            CommonResponse commonResponse = new CommonResponse();
            commonResponse.parse(response);
            return commonResponse;
        } else if (97008 == actionId || 97009 == actionId) {
            // DeviceInfoRequest2 sends actionId 97008, so a reply carrying that id, or 97009, is
            // built as KsEcpmResponse here.
            KsEcpmResponse ksEcpmResponse = new KsEcpmResponse();
            ksEcpmResponse.parse(response);
            return ksEcpmResponse;
        } else if (93006 == actionId || 93007 == actionId) {
            SubmitConditionResponse ksEcpmResponse = new SubmitConditionResponse();
            ksEcpmResponse.parse(response);
            return ksEcpmResponse;
        } else if (93008 == actionId || 93009 == actionId) {
            // DynamicModuleResponse decrypts biz.data during parse; a payload that fails to
            // decrypt still returns an object with its header fields set and no URLs.
            DynamicModuleResponse dynamicModuleResponse = new DynamicModuleResponse();
            dynamicModuleResponse.parse(response);
            return dynamicModuleResponse;
        } else if (91006 == actionId || 91007 == actionId) {
            // RetDefaultResponseB (91006/91007) and RetDefaultResponse (91008/91009) set ret to 1
            // when biz exists without a usable ret and leave it 0 when biz is missing, whatever
            // the code.
            RetDefaultResponseB retDefaultResponse = new RetDefaultResponseB();
            retDefaultResponse.parse(response);
            return retDefaultResponse;
        } else if (91008 == actionId || 91009 == actionId) {
            RetDefaultResponse retDefaultResponse = new RetDefaultResponse();
            retDefaultResponse.parse(response);
            return retDefaultResponse;
        } else if (81001 == actionId || 81000 == actionId) {
            // The 81000 to 83003 range goes to ad types from another package; returning them here
            // requires each to extend this class.
            AdRequestEcpm adRequestEcpm = new AdRequestEcpm();
            adRequestEcpm.parse(response);
            return adRequestEcpm;
        } else if (81002 == actionId || 81003 == actionId) {
            AdRequestTypeZero adRequestTypeZero = new AdRequestTypeZero();
            adRequestTypeZero.parse(response);
            return adRequestTypeZero;
        } else if (81004 == actionId || 81005 == actionId) {
            AdRequestMultiSdk adRequestMultiSdk = new AdRequestMultiSdk();
            adRequestMultiSdk.parse(response);
            return adRequestMultiSdk;
        } else if (81006 == actionId || 81007 == actionId) {
            AdRequestMultiSdkSecond adRequestMultiSdkSecond = new AdRequestMultiSdkSecond();
            adRequestMultiSdkSecond.parse(response);
            return adRequestMultiSdkSecond;
        } else if (81008 == actionId || 81009 == actionId) {
            AdRequestPangle adRequestPangle = new AdRequestPangle();
            adRequestPangle.parse(response);
            return adRequestPangle;
        } else if (82000 == actionId || 82001 == actionId) {
            AdRequestAdp adRequestAdp = new AdRequestAdp();
            adRequestAdp.parse(response);
            return adRequestAdp;
        } else if (82002 == actionId || 82003 == actionId) {
            AdRequestTab adRequestTab = new AdRequestTab();
            adRequestTab.parse(response);
            return adRequestTab;
        } else if (82004 == actionId || 82005 == actionId) {
            AdRequestGdt adRequestGdt = new AdRequestGdt();
            adRequestGdt.parse(response);
            return adRequestGdt;
        } else if (82006 == actionId || 82007 == actionId) {
            AdRequestGroup adRequestGroup = new AdRequestGroup();
            adRequestGroup.parse(response);
            return adRequestGroup;
        } else if (82008 == actionId || 82009 == actionId) {
            AdRequestMultiSdkSplit adRequestMultiSdkSplit = new AdRequestMultiSdkSplit();
            adRequestMultiSdkSplit.parse(response);
            return adRequestMultiSdkSplit;
        } else if (83000 == actionId || 83001 == actionId) {
            AdRequestKs adRequestKs = new AdRequestKs();
            adRequestKs.parse(response);
            return adRequestKs;
        } else if (83002 == actionId || 83003 == actionId) {
            AdRequestKsSlotMapping adRequestKsSlotMapping = new AdRequestKsSlotMapping();
            adRequestKsSlotMapping.parse(response);
            return adRequestKsSlotMapping;
        }
        // Reached for a valid JSON object whose actionId has no branch, so callers must handle
        // null here as well as from the parse failure above.
        return null;
    }

    /**
     * Returns 0 when no reply has been parsed or the code key was absent.
     */
    public int getCode() {
        return code;
    }

    /**
     * Reads only the header; when JsonUtils gives a null object, all three fields keep their
     * current values, which are 0, 0 and "" on a fresh instance.
     */
    public void parse(String body) {
        JSONObject object = JsonUtils.parseObject(body);
        if (object != null) {
            actionId = object.optInt("actionId");
            code = object.optInt("code");
            msg = object.optString("msg");
        }
    }

    /**
     * Final, so subclasses cannot change it; returns whatever parse last stored, or 0 before any
     * parse.
     */
    public final int getActionId() {
        return actionId;
    }
}
