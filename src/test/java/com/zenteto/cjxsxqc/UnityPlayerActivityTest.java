/*
 * Robolectric tests that launch UnityPlayerActivity and drive it through Unity-to-Android calls,
 * lifecycle changes and input. They check the results in two places: the visibility and child
 * counts of the layout's containers, and the lines that the UnityPlayer shown here writes to the
 * log under the tag "Unity". The main looper is paused, so delayed launch-screen work and posted
 * ad loads run only when a test calls idle.
 */
package com.zenteto.cjxsxqc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.umeng.commonsdk.UMConfigure;
import com.zenteto.cjxsxqc.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    /**
     * Kept so tests can drive lifecycle steps such as pause, configurationChange and destroy on
     * the same instance that setup created.
     */
    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    @Before
    public void launch() {
        // Starts the activity with the intent that the package's launcher entry resolves to, so it
        // is opened as the home screen would open it.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() runs create, start, postCreate, resume and visible in order, so every test
        // begins with a resumed, visible activity.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class, launcher).setup();
        activity = controller.get();
    }

    private void idle(long millis) {
        // Advances the main looper's clock and runs every task due in that span. Ad workers post
        // their load and show work to the main looper, so a short idle is needed before views
        // appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private ViewGroup view(int id) {
        return activity.findViewById(id);
    }

    /**
     * Collects messages logged under "Unity" in the order they were logged.
     */
    private List<String> unityCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            calls.add(item.msg);
        }
        return calls;
    }

    /**
     * Matches by prefix because logged calls carry arguments, such as a Configuration's text or an
     * event's full description.
     */
    private boolean unityGot(String prefix) {
        for (String call : unityCalls()) {
            if (call.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void appStartInitialisesTheAdSdk() {
        // The application class must be MyApplication, and the Mimo and Umeng SDKs must already be
        // initialised before any activity work.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(MimoSdk.isSdkReady());
        assertTrue(UMConfigure.getInitStatus());
        assertTrue(UMConfigure.isDebugLog());
    }

    @Test
    public void launchScreensShowOverThePlayerThenTheImageGoes() {
        // The player view must sit inside the container, with both launch layers drawn over it.
        assertSame(view(R.id.container), activity.mUnityPlayer.getParent());
        assertEquals(View.VISIBLE, view(R.id.launchContainer).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.launchiconContainer).getVisibility());
        assertNotNull(view(R.id.launchContainer).getBackground());
        assertNotNull(view(R.id.launchiconContainer).getBackground());

        // After 3000 ms the full-screen launch image is gone. The icon layer stays through 13000
        // ms when HIDELOGO never arrives.
        idle(3000);
        assertEquals(View.GONE, view(R.id.launchContainer).getVisibility());
        idle(10000);
        assertEquals(View.VISIBLE, view(R.id.launchiconContainer).getVisibility());
    }

    @Test
    public void hideLogoWaitsForTheTimerThenShowsTheFloatAd() {
        // HIDELOGO sent early is held back: the icon is still shown at 4900 ms and gone by 5900
        // ms, when one float ad has been added.
        activity.UnityCallAndroid("HIDELOGO", "NONE");
        idle(4900);
        assertEquals(View.VISIBLE, view(R.id.launchiconContainer).getVisibility());

        idle(1000);
        assertEquals(View.GONE, view(R.id.launchiconContainer).getVisibility());
        assertEquals(1, view(R.id.FloatADContainer).getChildCount());
    }

    @Test
    public void hideLogoAfterTheTimerActsAtOnce() {
        idle(5000);
        // Once the timer has run, HIDELOGO hides the icon and adds the float ad within 600 ms.
        activity.UnityCallAndroid("HIDELOGO", "NONE");
        idle(600);
        assertEquals(View.GONE, view(R.id.launchiconContainer).getVisibility());
        assertEquals(1, view(R.id.FloatADContainer).getChildCount());
    }

    @Test
    public void bannerShowsInTheBannerContainer() {
        activity.UnityCallAndroid("GAMEMENU", "BANNER");
        idle(10);
        assertEquals(1, view(R.id.bannerContainer).getChildCount());
    }

    @Test
    public void interstitialShowsAndItsDismissalIsSentToUnity() {
        // The padded name is logged back as "GOLD", so the name is trimmed before it is used.
        activity.UnityCallAndroid(" GOLD ", "INTER");
        idle(10);
        assertEquals(1, view(R.id.interstitial).getChildCount());
        // A click on the ad view removes it and fires onAdDismissed; the dismissal is what sends
        // the type name to Unity.
        view(R.id.interstitial).getChildAt(0).performClick();
        assertEquals(0, view(R.id.interstitial).getChildCount());
        assertTrue(unityCalls().contains("UnitySendMessage AppInfo AndroidCallUnity GOLD"));

        // REWARD ads also show in the interstitial container.
        activity.UnityCallAndroid("RELIFE", "REWARD");
        idle(10);
        view(R.id.interstitial).getChildAt(0).performClick();
        assertTrue(unityCalls().contains("UnitySendMessage AppInfo AndroidCallUnity RELIFE"));
    }

    @Test
    public void eachInterstitialShowsAndSendsTheTypeItWasLoadedFor() {
        activity.UnityCallAndroid("GOLD", "INTER");
        activity.UnityCallAndroid("RELIFE", "REWARD");
        idle(10);
        // Both ads share one container; child 0 is GOLD's because its load was posted first.
        assertEquals(2, view(R.id.interstitial).getChildCount());
        // A banner request between the two loads must not change which name each interstitial
        // sends.
        activity.UnityCallAndroid("GAMEMENU", "BANNER");
        view(R.id.interstitial).getChildAt(0).performClick();
        assertTrue(unityCalls().contains("UnitySendMessage AppInfo AndroidCallUnity GOLD"));
        view(R.id.interstitial).getChildAt(0).performClick();
        assertTrue(unityCalls().contains("UnitySendMessage AppInfo AndroidCallUnity RELIFE"));
    }

    @Test
    public void interstitialWithoutPositionIdShowsAndSendsNothing() {
        activity.UnityCallAndroid("NEXT", "INTER");
        activity.UnityCallAndroid("GOLD", "VIDEO");
        idle(10);
        // With no position id, load reports onAdFailed, so nothing is added and Unity gets no
        // message.
        assertEquals(0, view(R.id.interstitial).getChildCount());
        assertFalse(unityGot("UnitySendMessage"));
    }

    @Test
    public void unknownNameThrows() {
        try {
            // Names are case sensitive: "gold" is rejected with IllegalArgumentException rather
            // than being ignored.
            activity.UnityCallAndroid("gold", "INTER");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void lifecycleReachesThePlayer() {
        controller.pause().resume();
        activity.onLowMemory();
        controller.configurationChange(new Configuration(activity.getResources().getConfiguration()));
        controller.windowFocusChanged(false);
        // Destroying the activity must end in the player's quit call.
        controller.pause().stop().destroy();
        for (String call : new String[] {"pause", "resume", "lowMemory", "configurationChanged",
                "windowFocusChanged false", "quit"}) {
            assertTrue(call, unityGot(call));
        }
    }

    @Test
    public void inputReachesThePlayerAndBackFinishes() {
        long now = SystemClock.uptimeMillis();
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        assertTrue(activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertTrue(activity.onGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0)));
        // This constructor builds an ACTION_MULTIPLE event that carries the characters "ab".
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(now, "ab", 0, 0)));
        for (String event : new String[] {"KeyEvent { action=ACTION_DOWN", "KeyEvent { action=ACTION_UP",
                "MotionEvent { action=ACTION_DOWN", "MotionEvent { action=ACTION_HOVER_MOVE",
                "KeyEvent { action=ACTION_MULTIPLE"}) {
            // Each prefix is "injectEvent " plus the start of the event's toString, so the test
            // proves both the action and the event type reached the player.
            assertTrue(event, unityGot("injectEvent " + event));
        }
        assertFalse(activity.isFinishing());
        // A back-key down is not only handed on: it finishes the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newIntentReplacesTheIntent() {
        Intent intent = new Intent("next");
        // onNewIntent must store the new intent, so getIntent returns the same instance.
        controller.newIntent(intent);
        assertSame(intent, activity.getIntent());
    }
}
