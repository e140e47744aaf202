/*
 * Shows full-screen interstitial ads through Unity Ads, and can also place a Google Mobile Ads
 * banner in a separate overlay window. The public constructor starts Unity Ads with a listener.
 * That listener's ready callback records the placement id that showInterstitial later checks and
 * shows. pause, resume and destroy toggle a flag that blocks showing. The banner path is
 * separate: createTopBanner builds an instance through the private constructor, which adds the
 * banner window at once and never initializes Unity Ads; its destroy removes the banner window.
 */
package com.mojang.minecraftpe;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.jozo.craftman.build.crafting.games.R;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.log.DeviceLog;
import com.unity3d.services.core.misc.Utilities;

class AdManager {

    private WindowManager.LayoutParams layoutParams;
    private Context context;
    /**
     * Position code read by setGravity; the default 2, like any unmapped value, gives top center.
     */
    private int position = 2;
    private String adUnitId;
    private AdView adView;
    /**
     * Set by pause and destroy and cleared by resume; while true, displayUnityInterstitial shows
     * nothing.
     */
    private boolean isPaused = false;
    private Activity _activity;


    private final String unityGameId = "YOUR_UNITY_GAME_ID";
    /**
     * Stays null until onUnityAdsReady reports one of the three interstitial zone names and stores
     * it here.
     */
    private String interstitialPlacementId;


    AdManager(Activity activity) {
        _activity = activity;
        init();
    }

    private void init() {
        initUnityInterstitial();
    }

    private void initUnityAds() {
        IUnityAdsListener unityAdsListener = new UnityAdsListener();
        UnityAds.setListener(unityAdsListener);
        UnityAds.initialize(_activity, unityGameId, unityAdsListener, false);
    }

    private void initUnityInterstitial() {
        IUnityAdsListener unityAdsListener = new UnityAdsListener();
        UnityAds.setListener(unityAdsListener);
        UnityAds.initialize(_activity, unityGameId, unityAdsListener, false);
    }

    private void showNativeUnityInterstitial(){
        UnityAds.show(_activity, interstitialPlacementId);
    }

    private void setUnityInterstitialInvoke() {


    }

    /**
     * Shows an interstitial when the recorded placement is ready. Otherwise it calls Unity Ads
     * initialization again with a fresh listener, whose ready callback can then set the placement
     * id.
     */
    void showInterstitial() {

        if (UnityAds.isReady(interstitialPlacementId)) {
            displayUnityInterstitial();
        } else {
            initUnityAds();
        }
    }


    /**
     * Shows only when not paused and the device has a network, and asks about readiness again
     * right before calling show.
     */
    private void displayUnityInterstitial() {
        if (!isPaused && isOnline()) {
            setUnityInterstitialInvoke();
            if (UnityAds.isReady(interstitialPlacementId)) {
                showNativeUnityInterstitial();
            } else {
                setUnityInterstitialInvoke();
            }

        }

    }

    /**
     * A connecting network counts as online; a null active network means offline.
     */
    private boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) _activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    void destroy() {

        isPaused = true;
        if (adView != null) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(adView);
            adView.destroy();
        }
    }

    void pause() {
        isPaused = true;
    }

    void resume() {
        isPaused = false;
    }

    /**
     * Builds and returns a banner-only instance; the caller destroys it to remove the banner view
     * from the window manager.
     */
    static AdManager createTopBanner(Context context) {
        return new AdManager(context,
                2,
                context.getResources().getString(R.string.mycraftcraftid));
    }

    /**
     * Unlike the public constructor, this one does not initialize Unity Ads; it only sets the
     * banner fields and adds the banner.
     */
    private AdManager(Context context, int position, String adUnitId) {
        this.context = context;
        this.position = position;
        this.adUnitId = adUnitId;

        initView();
    }


    // Adds a banner ad as its own window on top of the current content.
    private void initView() {

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Must come after layoutParams is created, since setGravity writes into it and would throw
        // a NullPointerException on a null field.
        setGravity();
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // Not focusable, so key input stays with the window beneath; no-limits lets the banner
        // window extend outside the normal screen bounds.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        // The ad request loads in the background, so the view is attached before any ad content
        // arrives.
        adView.loadAd(new AdRequest.Builder().build());

        windowManager.addView(adView, layoutParams);
    }

    // Maps the position code to a screen corner or edge; anything else means top center.
    private void setGravity() {

        // For example, position 5 gives bottom center and position 2 falls to the final branch.
        if (position == 1) {
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        } else if (position == 3) {
            layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        } else if (position == 4) {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        } else if (position == 5) {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else if (position == 6) {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        } else {
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }
    }

    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(final String zoneId) {
            DeviceLog.debug("onUnityAdsReady: " + zoneId);

            // The placement id is written on the UI thread rather than on the SDK callback thread.
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the three interstitial zone names are stored; rewarded zones and any
                    // other id fall through, so a ready "rewardedVideo" leaves the current id
                    // unchanged.
                    switch (zoneId) {
                        case "video":
                        case "defaultZone":
                        case "defaultVideoAndPictureZone":
                            interstitialPlacementId = zoneId;
                            break;

                        case "rewardedVideo":
                        case "rewardedVideoZone":
                        case "incentivizedZone":
                        default:
                    }
                }
            });
        }

        @Override
        public void onUnityAdsStart(String zoneId) {
            DeviceLog.debug("onUnityAdsStart: " + zoneId);

            setUnityInterstitialInvoke();
        }

        @Override
        public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
            DeviceLog.debug("onUnityAdsFinish: " + zoneId + " - " + result);

            setUnityInterstitialInvoke();
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            // Errors are only logged, and the stored placement id is left as it was.
            DeviceLog.debug("onUnityAdsError: " + error + " - " + message);

        }
    }
}
