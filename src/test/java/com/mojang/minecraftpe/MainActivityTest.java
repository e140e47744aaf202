/*
 * Drives MainActivity through Robolectric lifecycle steps and checks ad behavior by counting exact
 * log messages and by inspecting the views in the shadow window manager. Unity Ads posts its ready
 * callbacks to the main looper, so tests idle that looper before expecting a placement to be
 * ready. A shown placement leaves the ready set, so showing it again needs a fresh ready report.
 */
package com.mojang.minecraftpe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;
import com.jozo.craftman.build.crafting.games.R;
import com.unity3d.ads.UnityAds;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Resets the static placement list before each test, since one test narrows it and a
        // static field outlives a single test.
        UnityAds.placements = Arrays.asList("video", "rewardedVideo");
    }

    private static long logged(String message) {
        // Counts exact message matches, so a test can assert that a callback fired once, twice or
        // not at all.
        return ShadowLog.getLogs().stream().filter(log -> log.msg.equals(message)).count();
    }

    /** Creates MainActivity and lets Unity Ads report its ready placements. */
    private static ActivityController<MainActivity> created() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        // Ready reports are posted tasks, not direct calls, so no placement is ready until this
        // idle runs them.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    @Test
    public void startReportsReadyPlacements() {
        created();
        assertEquals(1, logged("onUnityAdsReady: video"));
        assertEquals(1, logged("onUnityAdsReady: rewardedVideo"));
    }

    @Test
    public void startAddsBannerWindow() {
        ActivityController<MainActivity> controller = created();
        MainActivity activity = controller.get();
        ShadowWindowManagerImpl windowManager = Shadow.extract(activity.getWindowManager());
        List<View> views = windowManager.getViews();
        // The banner added during create is the only window view at this point.
        assertEquals(1, views.size());
        AdView adView = (AdView) views.get(0);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) adView.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION, params.type);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, params.gravity);
        // Masks out the hardware acceleration bit so the check covers only the two flags the
        // banner needs, whatever that bit holds.
        assertEquals(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                params.flags & ~WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, params.width);
        assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, params.height);
        assertEquals(PixelFormat.TRANSLUCENT, params.format);
        assertEquals(activity.getString(R.string.mycraftcraftid), adView.getAdUnitId());
        // AdView ignores the measure specs and sizes itself from its AdSize in dp; at density 1.5
        // it measures 480 by 75 pixels.
        adView.measure(0, 0);
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(320 * density), adView.getMeasuredWidth());
        assertEquals(Math.round(50 * density), adView.getMeasuredHeight());
        // Destroying the activity must take the banner view out of the window manager.
        controller.destroy();
        assertEquals(0, windowManager.getViews().size());
    }

    @Test
    public void resumeShowsReadyInterstitialElseStartsUnityAdsAgain() {
        ActivityController<MainActivity> controller = created().start().resume();
        assertEquals(1, logged("onUnityAdsStart: video"));
        assertEquals(1, logged("onUnityAdsFinish: video - COMPLETED"));
        // The first show used up video, so this resume starts nothing and instead sets off a new
        // round of ready reports.
        controller.pause().resume();
        assertEquals(1, logged("onUnityAdsStart: video"));
        // Runs those posted reports, so video is ready a second time.
        ShadowLooper.idleMainLooper();
        assertEquals(2, logged("onUnityAdsReady: video"));
        // With video ready again, this resume shows it, giving the second start.
        controller.pause().resume();
        assertEquals(2, logged("onUnityAdsStart: video"));
    }

    @Test
    public void rewardedPlacementIsNotShown() {
        // With rewardedVideo as the only ready placement, resume must show nothing.
        UnityAds.placements = Arrays.asList("rewardedVideo");
        created().start().resume();
        assertEquals(1, logged("onUnityAdsReady: rewardedVideo"));
        assertEquals(0, logged("onUnityAdsStart: rewardedVideo"));
    }

    @Test
    public void pauseBlocksShowingUntilResume() {
        ActivityController<MainActivity> controller = created().start().resume().pause();
        AdManager adManager = controller.get().adManager;
        adManager.showInterstitial();
        ShadowLooper.idleMainLooper();
        // Video is ready again after the idle, yet this call still starts nothing because the
        // manager is paused.
        adManager.showInterstitial();
        assertEquals(1, logged("onUnityAdsStart: video"));
        // Resume lifts the block and shows the waiting video.
        controller.resume();
        assertEquals(2, logged("onUnityAdsStart: video"));
    }

    @Test
    public void offlineShowsNothing() {
        ActivityController<MainActivity> controller = created();
        // Clearing the active network after create makes the device look offline before start and
        // resume.
        shadowOf(controller.get().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        controller.start().resume();
        // No interstitial starts offline, even though video was reported ready during create.
        assertEquals(0, logged("onUnityAdsStart: video"));
    }
}
