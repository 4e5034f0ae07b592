// Stand-in for the Mimo ad SDK's listener; its callbacks arrive on the main thread.
package com.miui.zeus.mimo.sdk.listener;

public interface MimoAdListener {

    void onAdDismissed();

    void onAdPresent();

    void onAdClick();

    void onStimulateSuccess();

    void onAdFailed(String reason);

    void onAdLoaded(int size);
}
