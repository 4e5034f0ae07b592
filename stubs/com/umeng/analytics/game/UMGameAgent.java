// Stand-in for Umeng's game analytics agent, which no registry serves: it only logs its call.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {

    public static void init(Context context) {
        Log.i("UMGameAgent", "init " + context);
    }
}
