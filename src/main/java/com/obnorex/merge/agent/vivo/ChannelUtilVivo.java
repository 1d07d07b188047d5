/*
 * Connects the shared game SDK interface to the vivo union SDK. applicationInit loads the vivo app
 * id and key and starts the vivo SDK, login stores the vivo uid in mUid, and pay uses that uid to
 * build a signed vivo payment, so login must succeed before pay does anything. Successful payments
 * are reported back through VivoUnionHelper via completeOrder. Two methods fetch JSON over HTTPS
 * and pass it to a ChannelConfigCallBack from a Handler. exitGame shows the vivo exit dialog and,
 * on confirm, finishes the activity and kills the app's processes.
 */
package com.obnorex.merge.agent.vivo;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obnorex.merge.ChannelConfigCallBack;
import com.obnorex.merge.LoginCallback;
import com.obnorex.merge.PayCallback;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.ChannelUtil;
import com.obnorex.merge.agent.vivo.util.Config;
import com.obnorex.merge.agent.vivo.util.HttpsGet;
import com.obnorex.merge.agent.vivo.util.OrderBean;
import com.obnorex.merge.agent.vivo.util.RoleInfoBean;
import com.obnorex.merge.agent.vivo.util.VivoSign;
import com.obnorex.merge.agent.vivo.util.VivoUnionHelper;
import com.obnorex.merge.util.LogInfo;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelUtilVivo implements ChannelUtil {

    /**
     * vivo uid from the most recent successful login; it is empty until then, and pay refuses to
     * run while it is empty.
     */
    String mUid;

    /**
     * Config values come from the caller's JSON (keys appId and appKey) or, when that is null,
     * from the MeSdkConfig.json asset (keys vivoAppId and vivoAppKey); optString yields an empty
     * string for a missing key. If the asset is missing or not valid JSON, Config keeps the values
     * it already had. The vivo SDK is initialised in every case, even with an empty id.
     */
    @Override
    public void applicationInit(Context context, JSONObject jsonConfig) {

        if(jsonConfig != null){
            Config.APP_ID = jsonConfig.optString("appId");
            Config.APP_KEY = jsonConfig.optString("appKey");
        }else {
            LogInfo.error("parser from assets config");
            String configMe = ChannelUtilVivo.getAssetString(context, "MeSdkConfig.json");

            if (!TextUtils.isEmpty(configMe)) {

                try {
                    JSONObject configsJson = new JSONObject(configMe);
                    Config.APP_ID = configsJson.optString("vivoAppId");
                    Config.APP_KEY = configsJson.optString("vivoAppKey");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            LogInfo.error("vivo appId:" + Config.APP_ID);
            // Only whether the key is present is logged, so the key itself stays out of the log.
            LogInfo.error("vivo appKey set:" + !TextUtils.isEmpty(Config.APP_KEY));
        }
        VivoUnionSDK.initSdk(context, Config.APP_ID, false);
    }

    @Override
    public void applicationMetaInit(Application application, JSONObject appJson, ChannelConfigCallBack callBack) {

    }

    /**
     * A new account callback is registered on every call, before VivoUnionSDK.login starts the
     * flow. On login the uid is kept in mUid and passed to AgentBridge, then loginCallback gets
     * code 3 with the uid. Logout and cancel events are ignored, so loginCallback hears nothing
     * when the user backs out.
     */
    @Override
    public void login(final Activity activity, final LoginCallback loginCallback) {
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String username, String uid, String authToken) {
                LogInfo.info("vivo uid:" + uid);
                mUid = uid;
                AgentBridge.setChannelUserId(mUid);
                if (loginCallback != null) {
                    loginCallback.onSuccess(3,uid);
                }
            }

            @Override
            public void onVivoAccountLogout(int i) {

            }

            @Override
            public void onVivoAccountLoginCancel() {

            }
        });
        VivoUnionSDK.login(activity);
    }

    @Override
    public void realNameVerify() {

    }

    @Override
    public void pay(final Activity activity,
                    String payOrder ,
                    int amount,
                    String orderId ,
                    String orderDescribe ,
                    String extraInfo ,
                    final PayCallback payCallback) {
        // Without a logged-in uid the method returns here and payCallback is never called.
        if (TextUtils.isEmpty(mUid)) {
            LogInfo.error("未登录");
            return;
        }
        // The int amount becomes a decimal string, e.g. 600 gives "600", before VivoSign combines
        // the bean with the uid into VivoPayInfo.
        OrderBean bean = getOrderBean(payOrder,orderId,extraInfo,""+amount,orderDescribe);
        VivoPayInfo vivoPayInfo = VivoSign.createPayInfo(mUid, bean);
        LogInfo.info("vivoPayInfo:"+vivoPayInfo);
        VivoUnionHelper.payV2(activity, vivoPayInfo, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
                // Result codes map as follows: 0 reports the order complete to vivo and then
                // passes the CP order number to onSuccess; -1 is a user cancel; -100 is an unknown
                // state whose outcome has to be looked up; any other code is a failure. Every
                // non-zero code reaches onFail with the raw code.
                if (code == 0) {
                    LogInfo.error("支付成功");
                    completeOrder(orderResultInfo);
                    if (payCallback != null) {
                        payCallback.onSuccess(code,orderResultInfo.getCpOrderNumber());
                    }
                } else if (code == -1) {
                    LogInfo.error("取消支付");
                    if (payCallback != null) {
                        payCallback.onFail(code,"取消支付");
                    }
                } else if (code == -100) {
                    // 未知状态，需要查询订单结果
                    LogInfo.error("未知状态，请查询订单");
                    if (payCallback != null) {
                        payCallback.onFail(code,"未知状态");
                    }
                } else {
                    // 支付失败
                    LogInfo.error("支付失败");
                    if (payCallback != null) {
                        payCallback.onFail(code,"支付失败");
                    }
                }
            }
        });
    }

    /**
     * The switch config is fetched for SdkManager's app id, and the handler reads the response
     * body from the message's result entry.
     */
    @Override
    public void getGameSwitch(final ChannelConfigCallBack callBack,boolean isDebug) {

        String appid = SdkManager.getAppId();
        boolean isAudit = SdkManager.getIsAudit();
        String URL_SWITCH = "https://api.gamesdk.example/sdk/game/switch?appid="+appid;
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String result = msg.getData().getString("result");
                LogInfo.info("ac result:"+result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject resultJson = new JSONObject(result);
                        JSONArray bizArray = resultJson.optJSONArray("biz");
                        if(bizArray != null && bizArray.length() >0){
                            for (int i = 0; i <bizArray.length() ; i++) {
                                JSONObject bizObj = bizArray.getJSONObject(i);
                                // Outside audit and debug, every biz entry's switchStatus is
                                // forced to false; if either flag is true the server values pass
                                // through unchanged. For example, isAudit=false and isDebug=false
                                // turn a server value of true into false.
                                if (!isAudit && !isDebug)  {//非提审状态下 正式运营主动关闭子渠道开关
                                    bizObj.put("switchStatus",false);
                                }
                            }
                        }
                        // An empty result or invalid JSON means callBack is never called, so the
                        // caller gets no failure signal.
                        callBack.onSuccess(resultJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        HttpsGet.sendHttps(handler, URL_SWITCH);
    }

    @Override
    public void getClickRate(final ChannelConfigCallBack callBack) {

        // The key is a fixed prefix joined to the app id with no separator. The parsed JSON goes
        // to callBack unmodified, and, as in getGameSwitch, an empty or unparsable response never
        // reaches callBack.
        String URL_CLICK_RATE = "https://api.gamesdk.example/param/get?key=csgl"+SdkManager.getAppId();
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String result = msg.getData().getString("result");
                LogInfo.info("ac result:"+result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject resultJson = new JSONObject(result);
                        callBack.onSuccess(resultJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        HttpsGet.sendHttps(handler, URL_CLICK_RATE);
    }

    @Override
    public void showFloatWindow(Activity activity) {

    }

    @Override
    public void hideFloatWindow(Activity activity) {

    }

    @Override
    public void onJumpLeisureSubject() {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    /**
     * The vivo dialog decides: only a confirm leads to exitGameProcess, while cancel leaves the
     * game running.
     */
    @Override
    public void exitGame(final Activity activity) {
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                //退出游戏进程的方法.
                exitGameProcess(activity);
            }

            @Override
            public void onExitCancel() {

            }
        });
    }

    /**
     * Process ids are collected before the activity is finished, then each non-zero id is killed
     * and the VM exits with status 0. Any exception ends the sequence silently.
     */
    public static void exitGameProcess(Context context) {
        try {
            List<Integer> pids = getGameProcessId(context);
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
            for (int pid : pids) {
                if (pid != 0) {
                    android.os.Process.killProcess(pid);
                }
            }
            System.exit(0);
        } catch (Exception e) {

        }
    }

    /**
     * Only processes whose name equals the package name exactly are matched, so processes named
     * with a suffix such as package:remote are left out. A missing process list yields an empty
     * list.
     */
    private static List<Integer> getGameProcessId(Context context) {
        List<Integer> pids = new ArrayList<>();
        Iterator<ActivityManager.RunningAppProcessInfo> it = getRunningAppProcessInfos(context);
        if (it != null) {
            String pgName = context.getPackageName();
            while (it.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = it.next();
                if (info.processName.equals(pgName)) {
                    pids.add(info.pid);
                }
            }
            return pids;
        } else {
            return pids;
        }
    }

    /**
     * Returns null rather than an empty iterator when the system reports no processes, which
     * getGameProcessId checks for.
     */
    private static Iterator<ActivityManager.RunningAppProcessInfo>
    getRunningAppProcessInfos(Context context) {
        ActivityManager mActivityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> mRunningProcess =
                mActivityManager.getRunningAppProcesses();
        if (mRunningProcess != null && !mRunningProcess.isEmpty()) {
            return mRunningProcess.iterator();
        } else {
            return null;
        }
    }

    /**
     * Builds the vivo order, using productDesc for two fields and taking the role info from
     * getRoleInfoBean.
     */
    public OrderBean getOrderBean(String cpOrderNumber, String extInfo, String notifyUrl, String orderAmount,
                               String productDesc) {
        return new OrderBean(cpOrderNumber, extInfo, notifyUrl, orderAmount,
                productDesc, productDesc,
                getRoleInfoBean());
    }

    /**
     * Fixed role values; the same strings go into every order.
     */
    public RoleInfoBean getRoleInfoBean() {
        return new RoleInfoBean("用户余额", "用户vip等级", "用户角色等级",
                "工会", "角色ID", "角色名",
                "区服信息");
    }

    private boolean isPaySuccess() {
        return true;
    }

    private void sendProduct() {
        // 调用方自行处理
    }

    private boolean isReceiveProduct() {
        return true;
    }

    /**
     * The transaction number is wrapped in a one-element list for VivoUnionHelper; a null or empty
     * number skips the report.
     */
    private void reportOrderComplete(String transNo) {
        if (TextUtils.isEmpty(transNo)) {

            return;
        }
        List<String> orders = new ArrayList<>();
        orders.add(transNo);

        VivoUnionHelper.reportOrderComplete(orders, false);
    }

    /**
     * Called from pay's success branch; with the checks as written, the vivo transaction number is
     * reported complete whenever it is non-empty.
     */
    public void completeOrder(final OrderResultInfo orderResultInfo) {
        if (isPaySuccess()) {

            sendProduct();
            if (isReceiveProduct()){
                reportOrderComplete(orderResultInfo.getTransNo());
            }
        }
    }

    /**
     * Reads the asset line by line and rejoins the lines with "\n", dropping any trailing newline,
     * so lines a and b give "a\nb". The reader uses the platform default charset. A missing file
     * is logged and yields an empty string, and a read error keeps the text read so far.
     */
    public static String  getAssetString(Context context,String fileName) {
        AssetManager assetManager = context.getAssets();
        StringBuffer sb = new StringBuffer();
        InputStreamReader isr = null;
        BufferedReader br = null;
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(fileName);
            isr = new InputStreamReader(inputStream);
            br = new BufferedReader(isr);
            String line = br.readLine();
            // The first line is added without a separator so the result does not start with a
            // newline; an empty file gives an empty string.
            sb.append(line != null ? line : "");
            while ((line = br.readLine()) != null) {
                sb.append("\n" + line);
            }
            br.close();
            isr.close();
            inputStream.close();
        }catch (IOException e){
            LogInfo.error(fileName+" is not exist.");
        }finally {
            try {
                if(br != null) {
                    br.close();
                }
                if(isr != null){
                    isr.close();
                }
                if(inputStream != null){
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

}
