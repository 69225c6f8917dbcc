/*
 * Base for SDK wrappers that are driven by Lua messages. init stores the host activity, the SDK
 * name and its config map, registers the instance with the Lua2JavaHandler singleton and marks it
 * as initialised. Subclasses override handlerMessage and the activity hooks, whose defaults do
 * nothing. The other helpers share that stored state: the message builders stamp the SDK name as
 * "id", alert and asset loading act only after init has run, and debugLog prints only in debug
 * mode.
 */
package com.cyletec.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 注意 : 子类按需重写 ：
 *      sdk init方法 ：public init(Activity act, String sdkName, HashMap<String,Object> configInfo)
 *      lua调用方法 ：public handlerMessage(String messageStr)
 *      有activity事件（onResume） : public onResume()
 *      有activity事件（onDestroy） : public onDestroy()
 *      有activity事件（onBackPressed） : public onBackPressed()
 *      有activity之间的回调 : public onActivityResult(int reqId,int resultCode,Intent data)
 */
public class SDKBase {
    /**
     * Host activity set by init; the helpers that use it check it for null first and then either
     * do nothing or fall back to a default.
     */
    protected Activity curActivity = null;
    /**
     * Only one receiver is held, so a second registerBroadcastReceiver call replaces the reference
     * and unRegisterBroadcastReceiver reaches only the latest one.
     */
    protected BroadcastReceiver curBroadcastReceiver;
    protected String curSDKName;
    protected HashMap<String, Object> curConfigInfo;
    protected boolean isDebug = false;
    protected boolean isTest = false;
    protected boolean isInited = false;

    //构造方法
    protected SDKBase() {
    }

    //初始化
    public void init(Activity act, String sdkName, HashMap<String, Object> configInfo) {
        curActivity = act;
        curSDKName = sdkName;
        curConfigInfo = configInfo;

        // 注册到Lua-->java处理器中
        Lua2JavaHandler.getInstance().registerLua2Java(this);
        // Set last, so alert and getImageFromAssetsFile stay inactive until the fields are stored
        // and registration has run.
        isInited = true;
    }

    //收到广播接收
    public void onBroadcastReceive(Intent intent) {
    }

    //注册广播接收
    public void registerBroadcastReceiver(String filterAction) {
        // A missing activity or an empty action skips registration entirely and leaves
        // curBroadcastReceiver as it was.
        if (curActivity == null || filterAction.isEmpty())
            return;
        // The anonymous receiver forwards each matching intent to onBroadcastReceive, so
        // subclasses override that hook rather than build their own receiver.
        curBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onBroadcastReceive(intent);
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(filterAction);
        curActivity.registerReceiver(curBroadcastReceiver, intentFilter);
    }

    //注销广播接收
    public void unRegisterBroadcastReceiver() {
        if (curActivity == null)
            return;
        curActivity.unregisterReceiver(curBroadcastReceiver);
    }

    //消息处理
    public String handlerMessage(String messageStr) throws JSONException {
        // Default reply for messages that the subclass does not handle; overrides may throw
        // JSONException while parsing messageStr.
        return "";
    }

    //设置打印模式
    protected void setDebug(boolean flag) {
        isDebug = flag;
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onBackPressed() {
    }

    public boolean onActivityResult(int reqId, int resultCode, Intent data) {
        return false;
    }

    //设置试用模式
    protected void setTest(boolean flag) {
        isTest = flag;
    }

    //获取SDK名子
    public String getSDKName() {
        return curSDKName;
    }

    //获取包名
    public String getPackage() {
        // Fallback name returned when init has not supplied an activity.
        String packName = "non-package";
        if (curActivity != null) {
            packName = curActivity.getPackageName();
        }
        return packName;
    }

    //获取配置信息
    public HashMap<String, Object> getConfigInfo() {
        return curConfigInfo;
    }

    public void showManuals() {
        // Sent through debugLog, so it appears only after setDebug(true).
        debugLog("【==使用手册==】", String.format("当前SDK--%s尚未添加使用说明/手册！", curSDKName));
    }

    //生成参数
    protected String generateParam(int myCmd, String paramStr) {
        // Builds the command message as text. The param field is added only for a non-empty
        // paramStr and is placed inside quotes as given. For example, SDK name "pay", cmd 3 and
        // paramStr "" give {"id":"pay","cmd":3}, while paramStr "x" gives
        // {"id":"pay","cmd":3,"param":"x"}.
        String formatStr = "{\"id\":\"%s\",\"cmd\":%d}";
        if (!paramStr.isEmpty()) {
            formatStr = "{\"id\":\"%s\",\"cmd\":%d,\"param\":\"%s\"}";
        }
        return String.format(formatStr, curSDKName, myCmd, paramStr);
    }

    //获取参数对象
    protected JSONObject getParamObj(String paramStr) {
        // Empty or unparsable text yields null after the stack trace is printed, so callers must
        // null-check the result.
        JSONObject retParam = null;
        if (!paramStr.isEmpty()) {
            try {
                retParam = new JSONObject(paramStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return retParam;
    }

    //生成参数
    protected JSONObject generateParamJsonObj(int myCmd) throws JSONException {
        // Object form of generateParam without a param field; callers can add further keys to the
        // returned object.
        JSONObject retObj = new JSONObject();
        retObj.put("id", curSDKName);
        retObj.put("cmd", myCmd);
        return retObj;
    }

    // Debug 日志
    protected void debugLog(String title, String msg) {
        if (isDebug) {
            Log.d(title, msg);
        }
    }

    //获取当前语言
    protected String getCurrentLanguage() {
        // Language and country come from the JVM default locale.
        return Locale.getDefault().getLanguage();
    }

    //获取当前国家
    protected String getCurrentCountry() {
        return Locale.getDefault().getCountry();
    }

    //弹出窗
    protected void alert(String info) {
        // Does nothing before init or without an activity; the OK button has no listener, so it
        // only dismisses the dialog.
        if (isInited && curActivity != null) {
            AlertDialog.Builder bld = new AlertDialog.Builder(curActivity);
            bld.setMessage(info);
            bld.setNeutralButton("OK", null);
            bld.create().show();
        }
    }

    //检查应用是否已安装
    protected boolean isAppInstalled(Activity act, String packageName) {
        // The app counts as installed when getPackageInfo returns without NameNotFoundException;
        // this uses the caller's act rather than curActivity.
        boolean retFlag = false;
        PackageManager pm = act.getPackageManager();
        try {
            // NameNotFoundException means it is not installed.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            retFlag = true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return retFlag;
    }

    //json转hashMap
    protected HashMap<String, Object> json2HashMap(JSONObject jsonObj) {
        // Nested objects become nested maps through recursion, arrays stay JSONArray, and null
        // results from opt are skipped. For example, {"a":1,"b":{"c":"x"}} becomes a map with a=1
        // and b mapped to a map with c="x".
        HashMap<String, Object> retObj = new HashMap<String, Object>();
        Iterator<String> iter = jsonObj.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            try {
                Object value = jsonObj.opt(key);
                if (value != null) {
                    if (value instanceof JSONObject) {
                        value = json2HashMap((JSONObject) jsonObj.get(key));
                    } else if (value instanceof JSONArray) {
                        // JSONArray 原样保存
                    }
                    retObj.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A JSONException ends the whole loop, so the returned map holds only the keys
                // read before the failure.
                break;
            }
        }
        return retObj;
    }

    //从assets文件夹读取图片
    protected Bitmap getImageFromAssetsFile(String fileName) {
        Bitmap image = null;
        // Returns null before init, without an activity, or when the asset cannot be opened;
        // decodeStream also yields null for data it cannot decode.
        if (isInited && curActivity != null) {
            AssetManager am = curActivity.getResources().getAssets();
            InputStream is = null;
            try {
                is = am.open(fileName);
                image = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return image;
    }
}
