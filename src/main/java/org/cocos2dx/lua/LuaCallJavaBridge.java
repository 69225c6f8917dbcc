/*
 * Static helpers that the SDK wrappers use to reach the game. RunGLThreadJavaCallLua calls a Lua
 * function on the GL thread. ShowMessage shows a long toast on the UI thread. Both read the
 * current activity from Cocos2dxActivity.getContext(), so an activity must already have been
 * created.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Java --> Lua: the SDK wrappers answer a Lua function, given by its index, through here.
 */
public class LuaCallJavaBridge {
    private static final String TAG = "LuaCallJavaBridge";

    //在GL线程调用lua函数luaFunc，然后释放它
    public static void RunGLThreadJavaCallLua(final String value, final int luaFunc) {
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // value is passed as the Lua function's single string argument.
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, value);
                // Releasing the handle right after the call means each luaFunc is answered at most
                // once.
                Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
            }
        });
    }

    public static void Log(String msg) {
        Log.d(TAG, msg);
    }

    //在UI线程显示给玩家
    public static void ShowMessage(final String msg) {
        final Activity activity = (Activity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
