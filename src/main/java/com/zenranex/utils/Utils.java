/*
 * Hands the device ID from TelephonyManager to a Lua callback through one shared instance, whose
 * Init must supply the activity before GetDeviceID is called.
 */
package com.zenranex.utils;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.cocos2dx.lua.LuaCallJavaBridge;

public class Utils {
	private static Utils instance = null;
	private Activity activity = null;
	
	private Utils() {
		
	}
	
	public static Utils getInstance() {
		if(instance == null)
			instance = new Utils();
		return instance;
	}
	
	public void Init(Activity activity) {
		this.activity = activity;
	}
	
	public void GetDeviceID(String dataJson, int index) {
		// dataJson is not read; the ID string itself is passed as the callback result.
		LuaCallJavaBridge.RunGLThreadJavaCallLua(getImei(), index);
	}
	
	private String getImei() {
    	TelephonyManager tm = null;
    	try {
    		tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
    	} catch(Exception e) {
    		LuaCallJavaBridge.ShowMessage(e.getMessage());
    	}
		return tm.getDeviceId();
	}
}
