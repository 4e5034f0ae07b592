// Stand-in for the Wad SDK, which no registry serves: it only logs its call.
package com.tti.ntu;

import android.content.Context;
import android.util.Log;

public class Wad {

    public static void start(Context context, String appKey) {
        Log.i("Wad", "start " + appKey);
    }
}
