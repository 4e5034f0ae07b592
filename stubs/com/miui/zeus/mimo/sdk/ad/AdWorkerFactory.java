// Stand-in for the Mimo ad SDK, an ad service that is not rebuilt: an ad is a plain coloured
// view with the word AD, put into the given container; tapping it clicks and dismisses it.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {

    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType adType) {
        return new Worker(context, container, listener, adType);
    }

    private static class Worker implements IAdWorker {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final ViewGroup container;
        private final MimoAdListener listener;
        private final TextView adView;
        private boolean showWhenLoaded;

        Worker(Context context, ViewGroup container, MimoAdListener listener, AdType adType) {
            this.container = container;
            this.listener = listener;
            adView = new TextView(context);
            adView.setText("AD");
            adView.setTextColor(Color.WHITE);
            adView.setGravity(Gravity.CENTER);
            adView.setBackgroundColor(adType == AdType.AD_BANNER ? Color.rgb(0, 120, 0)
                    : adType == AdType.AD_INTERSTITIAL ? Color.rgb(150, 0, 0) : Color.rgb(90, 0, 140));
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClick();
                    container.removeView(adView);
                    listener.onAdDismissed();
                }
            });
        }

        @Override
        public void load(final String positionId) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (positionId == null || positionId.isEmpty()) {
                        listener.onAdFailed("no position id");
                        return;
                    }
                    listener.onAdLoaded(1);
                    if (showWhenLoaded) {
                        show();
                    }
                }
            });
        }

        @Override
        public void show() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (adView.getParent() == null) {
                        container.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    listener.onAdPresent();
                }
            });
        }

        @Override
        public void loadAndShow(String positionId) {
            showWhenLoaded = true;
            load(positionId);
        }
    }
}
