/*
 * Engine setup runs first in onCreate, so the engine's current activity exists before the
 * wrappers' Init calls. SDKs hear of resume after the base class has handled it, and of destroy
 * and back before the base class does.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;

import com.cyletec.sdk.Lua2JavaHandler;
import com.zenranex.talkingdata.SDKTalkingData;
import com.zenranex.talkingdata.SDKTalkingDataAdTracking;
import com.zenranex.unityads.SDKUnityAds;
import com.zenranex.utils.Utils;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher: starts the engine and the SDK wrappers, and passes the activity's events on to the
 * SDKs registered with Lua2JavaHandler.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which records this activity as the context that
        // LuaCallJavaBridge reads.
        Utils.getInstance().Init(this);
        SDKTalkingData.getInstance().Init(this);
        SDKTalkingDataAdTracking.getInstance().Init(this);
        SDKUnityAds.getInstance().Init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Lua2JavaHandler.getInstance().onResume();
    }

    @Override
    protected void onDestroy() {
        // The SDKs are told first, while the activity has not yet been torn down.
        Lua2JavaHandler.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Lua2JavaHandler.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base handling runs only when no registered SDK claimed the result.
        if (!Lua2JavaHandler.getInstance().onActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }
}
