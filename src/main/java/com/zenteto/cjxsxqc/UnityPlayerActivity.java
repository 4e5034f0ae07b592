/*
 * Hosts the Unity player and lays ad and splash views over it. onCreate puts the Unity view inside
 * a layout container and starts a timed splash. The icon layer is hidden, and the floating ad
 * loaded, only once both the splash timer and Unity's HIDELOGO message have arrived. Unity calls
 * UnityCallAndroid with message and ad type names, and banner or interstitial loads are posted to
 * the handler. Each interstitial shows as soon as it loads, and when closed it sends its message
 * type back to Unity. Lifecycle and input events are forwarded to the UnityPlayer, with Umeng
 * tracking pause and resume.
 */
package com.zenteto.cjxsxqc;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.zenteto.cjxsxqc.mi.R;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.common.pojo.AdType;

public class UnityPlayerActivity extends Activity
{
    private static final String TAG = "UnityPlayerActivity";

    /**
     * Created in onCreate and shut down in onDestroy; every lifecycle and input callback below
     * forwards to it.
     */
    protected UnityPlayer mUnityPlayer;
    /**
     * Parent from view_layout that receives the Unity view; the other containers are separate
     * views from the same layout.
     */
    private ViewGroup container;
    private ViewGroup bannerContainer;
    private ViewGroup floatADContainer;
    /**
     * Second splash layer showing launch_icon; it stays visible after the first layer goes, until
     * hideLogo fades it.
     */
    private ViewGroup launchiconContainer;
    private ViewGroup interstitialContainer;
    private ViewGroup launchContainer;

    /**
     * Replaced on every load; only the most recent worker of each kind is kept.
     */
    private IAdWorker mAdBannerWorker;

    /**
     * Set on each LoadInterstitial call; showing uses the worker captured per call, not this
     * field.
     */
    private IAdWorker mAdInterstitialWorker;

    private IAdWorker mAdFloatWorker;

    private static final String POSITION_ID_SPLASH = "YOUR_SPLASH_POSITION_ID"; //开屏
    private static final String POSITION_ID_INTERSTITIAL_LIFE = "YOUR_INTERSTITIAL_LIFE_POSITION_ID"; //插屏(复活)
    private static final String POSITION_ID_INTERSTITIAL_LOCK = "YOUR_INTERSTITIAL_LOCK_POSITION_ID"; //插屏(选关)
    private static final String POSITION_ID_INTERSTITIAL_GOLD = "YOUR_INTERSTITIAL_GOLD_POSITION_ID"; //插屏(金币)
    private static final String POSITION_ID_INTERSTITIAL_GAMEOVER = "YOUR_INTERSTITIAL_GAMEOVER_POSITION_ID"; //插屏(游戏结束)
    private static final String POSITION_ID_FLOATAD = "YOUR_FLOATAD_POSITION_ID"; //悬浮球
    private static final String POSITION_ID_BANNER = "YOUR_BANNER_POSITION_ID"; //横幅

    /**
     * Last message from Unity; each interstitial's dismiss callback sends the type it was loaded
     * for instead.
     */
    private MSGTYPE msgType;

    /**
     * launchflag and hideLogoRequested form a handshake: whichever of the logo timer or Unity's
     * HIDELOGO message arrives last calls hideLogo().
     */
    private boolean launchflag;

    /**
     * Set when Unity sends HIDELOGO with ad type NONE; stays true once set.
     */
    private boolean hideLogoRequested;

    /**
     * Splash timeline from the call: at 0 ms both layers show, at 2000 ms launchContainer starts a
     * 1000 ms fade, at 3000 ms it is set GONE, and at 5000 ms launchflag is set and hideLogo runs
     * if Unity already asked.
     */
    public void showLogo(){
        launchContainer.setVisibility(View.VISIBLE);
        launchiconContainer.setVisibility(View.VISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                launchContainer.setVisibility(View.GONE);
                // Nested post, so this 2000 ms counts from the 3000 ms mark; launchflag becomes
                // true 5000 ms after showLogo.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        launchflag = true;
                        // If HIDELOGO came first, this timer completes the handshake and performs
                        // the hide itself.
                        if (hideLogoRequested) {
                            hideLogo();
                        }
                    }
                },2000);
            }
        },3000);

        // Starts at 2000 ms, so the 1000 ms fade ends at the 3000 ms mark, just as the first
        // runnable sets the view GONE; the fade does not keep its final alpha, so the GONE is what
        // removes it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AlphaAnimation fade =new AlphaAnimation(1f,0.1f);
                fade.setDuration(1000);
                launchContainer.startAnimation(fade);
                fade.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        },2000);
    }

    /**
     * Fades the icon layer to 10% alpha over 500 ms, then sets it GONE and loads the floating ad.
     * Once the icon is GONE, further calls do nothing.
     */
    public void hideLogo() {
        if(launchiconContainer.getVisibility()!=View.GONE)
        {
            // Posted so the animation and view changes run on the handler's thread, whichever
            // thread called hideLogo.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AlphaAnimation fade =new AlphaAnimation(1f,0.1f);
                    fade.setDuration(500);
                    launchiconContainer.startAnimation(fade);

                    fade.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            launchiconContainer.setVisibility(View.GONE);
                            // If the SDK is not ready at this moment, the floating ad is skipped
                            // and not retried.
                            if(MimoSdk.isSdkReady()) {
                                LoadFloatAD();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            },1);
        }
    }

    /**
     * Creates a floating-ball worker bound to floatADContainer, then loads and shows it in one
     * call; the listener only logs. Any exception is printed and swallowed.
     */
    public void LoadFloatAD(){
        try {
            mAdFloatWorker = AdWorkerFactory.getAdWorker(this, floatADContainer, new MimoAdListener() {
                @Override
                public void onAdDismissed() {

                }

                @Override
                public void onAdPresent() {
                    Log.i("SHOW_AD","悬浮球广告已展示");
                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onStimulateSuccess() {

                }

                @Override
                public void onAdFailed(String s) {

                }

                @Override
                public void onAdLoaded(int i) {
                    Log.i("LOAD_AD","悬浮球广告已加载");
                }
            }, AdType.AD_FLOAT_AD);

            mAdFloatWorker.loadAndShow(POSITION_ID_FLOATAD);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built when the activity is constructed, so its runnables run on that thread's looper; every
     * splash step and ad load goes through it.
     */
    private Handler mHandler = new Handler();

    @Override protected void onCreate(Bundle savedInstanceState)
    {

        // Window features must be requested before any content view is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBX_8888);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // This replaces the Unity view as content, which detaches it; without that, adding it to
        // container below would fail because it would still have a parent.
        setContentView(R.layout.view_layout);
        container = findViewById(R.id.container);
        bannerContainer = findViewById(R.id.bannerContainer);
        floatADContainer = findViewById(R.id.FloatADContainer);
        launchiconContainer = findViewById(R.id.launchiconContainer);
        launchiconContainer.setBackgroundResource(R.drawable.launch_icon);
        // Both splash layers start GONE; showLogo at the end of onCreate makes them visible.
        launchiconContainer.setVisibility(View.GONE);
        interstitialContainer = findViewById(R.id.interstitial);
        launchContainer = findViewById(R.id.launchContainer);
        launchContainer.setBackgroundResource(R.drawable.launch);
        launchContainer.setVisibility(View.GONE);
        container.addView(mUnityPlayer);
        showLogo();
    }

    /**
     * Creates a new banner worker in bannerContainer and loads and shows posId at once; failures
     * are only logged.
     */
    public void LoadBanner(String posId){

        try {
            mAdBannerWorker = AdWorkerFactory.getAdWorker(this, bannerContainer, new MimoAdListener() {
                @Override
                public void onAdDismissed() {

                }

                @Override
                public void onAdPresent() {

                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onStimulateSuccess() {

                }

                @Override
                public void onAdFailed(String s) {
                    Log.i("onAdBannerFailed","加载失败:"+ s);
                }

                @Override
                public void onAdLoaded(int i) {

                }
            }, AdType.AD_BANNER);

            mAdBannerWorker.loadAndShow(posId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads an interstitial for the message's position id, shows it when loaded, and on dismissal
     * sends the message name to Unity's AppInfo.AndroidCallUnity. For example, GOLD loads
     * POSITION_ID_INTERSTITIAL_GOLD, and Unity receives "GOLD" when the ad is closed.
     */
    public void LoadInterstitial(MSGTYPE _msgType){
        // Only GOLD, GAMEOVER, LOCK and RELIFE map to a position id; any other message type leaves
        // positionId null.
        String positionId = null;
        if(_msgType==MSGTYPE.GOLD)
        {
            positionId = POSITION_ID_INTERSTITIAL_GOLD;
        }
        else if(_msgType==MSGTYPE.GAMEOVER)
        {
            positionId = POSITION_ID_INTERSTITIAL_GAMEOVER;
        }
        else if(_msgType==MSGTYPE.LOCK)
        {
            positionId = POSITION_ID_INTERSTITIAL_LOCK;
        }
        else if(_msgType==MSGTYPE.RELIFE)
        {
            positionId = POSITION_ID_INTERSTITIAL_LIFE;
        }
        // The listener is built before getAdWorker returns, so it reaches its own worker through
        // this array. Reading mAdInterstitialWorker instead would show whichever interstitial was
        // requested last.
        final IAdWorker[] worker = new IAdWorker[1];
        try {
            mAdInterstitialWorker = worker[0] = AdWorkerFactory.getAdWorker(this, interstitialContainer, new MimoAdListener() {
                @Override
                public void onAdDismissed() {
                    UnityPlayer.UnitySendMessage("AppInfo", "AndroidCallUnity",_msgType.toString()); //调用C#的方法
                }

                @Override
                public void onAdPresent() {

                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onStimulateSuccess() {

                }

                @Override
                public void onAdFailed(String s) {
                    Log.i("onAdInterstitialFailed","加载失败:"+ s);
                }

                @Override
                public void onAdLoaded(int i) {
                    Log.i("LOAD_AD","插屏广告已加载");
                    try {
                        // Display is triggered here rather than by loadAndShow, so each ad appears
                        // right after its own load; show errors are printed and dropped.
                        worker[0].show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, AdType.AD_INTERSTITIAL);

            mAdInterstitialWorker.load(positionId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point Unity calls with enum names as strings. Both are trimmed and parsed with
     * Enum.valueOf, so an unknown name throws IllegalArgumentException and a null throws
     * NullPointerException before any action. msgType is already overwritten if only the ad type
     * is bad. REWARD and INTER both load an interstitial; VIDEO, SPLASH and FULLSCREEN do nothing.
     */
    public void UnityCallAndroid(String _msgType, String _adType)
    {
        msgType = Enum.valueOf(MSGTYPE.class,_msgType.trim());
        ADTYPE adType = Enum.valueOf(ADTYPE.class,_adType.trim());
        switch (adType) {
            case NONE:
                // NONE with HIDELOGO is Unity's half of the splash handshake; any other message
                // with NONE is ignored.
                if(msgType==MSGTYPE.HIDELOGO)
                {
                    hideLogoRequested = true;
                    if(launchflag)
                    {
                        hideLogo();
                    }
                }
                break;
            case BANNER:
                // When the SDK is not ready the request is dropped, not queued.
                if (MimoSdk.isSdkReady()) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoadBanner(POSITION_ID_BANNER);
                        }
                    },1);
                }
                break;
            case REWARD:
                if (MimoSdk.isSdkReady()) {
                    // Copied so the posted load uses this call's message, even if a later call
                    // overwrites msgType before the runnable runs.
                    final MSGTYPE requested = msgType;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoadInterstitial(requested);
                        }
                    },1);
                }
                break;
            case INTER:
                if (MimoSdk.isSdkReady()) {
                    final MSGTYPE requested = msgType;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoadInterstitial(requested);
                        }
                    },1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only stores the intent so getIntent returns the newest one; it is not otherwise handled
     * here.
     */
    @Override protected void onNewIntent(Intent intent) {
        setIntent(intent);
    }

    @Override protected void onDestroy()
    {
        // Unity is shut down before the activity's own teardown runs.
        mUnityPlayer.quit();

        super.onDestroy();
    }

    // Pause Unity
    @Override protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
        // Umeng session timing relies on this onPause and the onResume call below being paired.
        MobclickAgent.onPause(this);
    }

    // Resume Unity
    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
        MobclickAgent.onResume(this);
    }

    // Low Memory Unity
    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only ACTION_MULTIPLE events are injected here; other keys take the normal path to
        // onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
        {
            return mUnityPlayer.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)     { return mUnityPlayer.injectEvent(event); }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event)   {
        // Back finishes the activity at once, and the key event is still passed to Unity
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onTouchEvent(MotionEvent event)          { return mUnityPlayer.injectEvent(event); }

    @Override public boolean onGenericMotionEvent(MotionEvent event)  { return mUnityPlayer.injectEvent(event); }
}
