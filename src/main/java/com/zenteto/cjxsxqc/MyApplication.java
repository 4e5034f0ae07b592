/*
 * Starts the ad and analytics SDKs once per process, before any activity is created: the Mimo ad
 * SDK with its app id, key and token, the Wad service with its key, and Umeng analytics set up for
 * a phone on the "mi" channel, in game mode, with logging on. The activity checks
 * MimoSdk.isSdkReady() before each ad load.
 */
package com.zenteto.cjxsxqc;

import android.app.Application;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.tti.ntu.Wad;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends Application {

    private static final String APP_ID = "YOUR_MIMO_APP_ID";

    private static final String APP_KEY = "YOUR_MIMO_APP_KEY";

    private static final String APP_TOKEN = "YOUR_MIMO_APP_TOKEN";
    @Override
    public void onCreate() {
        super.onCreate();

        /**********小米广告**********/
        MimoSdk.init(this, APP_ID, APP_KEY, APP_TOKEN);

        Wad.start(getApplicationContext(), "YOUR_WAD_APP_KEY");

        /**********友盟统计SDK**********/
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "mi", UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_GAME);
        UMConfigure.setLogEnabled(true);
        UMGameAgent.init(this);

    }

}
