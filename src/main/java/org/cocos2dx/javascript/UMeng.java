/*
 * Wraps the analytics SDK for a Cocos2d-x Android app. The constructor initializes the SDK with
 * the app key and a channel, turns on automatic page collection and SDK logging, and stores the
 * application context in a static field. The static umevent turns a JSON object's entries into a
 * string map and sends it as a named event. It depends on an earlier constructor call to set that
 * context and otherwise only logs a warning.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class UMeng {
private final String appKey = "YOUR_UMENG_APP_KEY";
    private static Context activity = null;


    public UMeng(Cocos2dxActivity activity,String channel) {
        // Kept static so the static umevent can use it without an instance; each new instance
        // overwrites it.
        this.activity = activity.getApplicationContext();
        UMConfigure.init(activity.getApplicationContext(), appKey, channel, UMConfigure.DEVICE_TYPE_PHONE,null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(true);
        getTestDeviceInfo(activity.getApplicationContext());
    }


    public static void umevent(String str,JSONObject jo){
        //调用友盟sdk打点
        HashMap<String, String> map = new HashMap<>();
        Iterator it = jo.keys();
        // The try wraps the whole loop, so if reading any value throws, the remaining keys are
        // skipped but the event is still sent with the partial map.
        try {
            while (it.hasNext()){
                String key = (String)it.next();
                String value = jo.getString(key);
                map.put(key,value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != activity){
            MobclickAgent.onEvent(activity,str, map);
        }else {
            Log.w("UMeng","activity is null when invoke UMeng.umevent()");
        }
    }

    public static String[] getTestDeviceInfo(Context context){
        // Both entries stay null when the context is null or a lookup throws, because the
        // exception is swallowed.
        String[] devInfo = new String[2];
        if(context != null){
            try{
                devInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                devInfo[1] = DeviceConfig.getMac(context);

                Log.d("UMeng", "id:" + devInfo[0]);
                Log.d("UMeng", "mac:" + devInfo[1]);
            }catch(Exception e){
            }
        }
        return devInfo;
    }
}
