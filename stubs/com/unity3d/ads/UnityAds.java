// Stand-in for the Unity Ads SDK, an ad service that is not rebuilt here: it reports its
// placements ready and "shows" a ready one by calling the listener, with no ads behind it.
package com.unity3d.ads;

import android.app.Activity;

import com.unity3d.services.core.misc.Utilities;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class UnityAds {

    public enum FinishState { COMPLETED }

    public enum UnityAdsError { SHOW_ERROR }

    /** The placements that initialize reports ready. */
    public static List<String> placements = Arrays.asList("video", "rewardedVideo");

    private static final Set<String> ready = new HashSet<>();
    private static IUnityAdsListener listener;

    public static void setListener(IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener, boolean testMode) {
        ready.clear();
        for (String placementId : placements) {
            Utilities.runOnUiThread(() -> {
                ready.add(placementId);
                unityAdsListener.onUnityAdsReady(placementId);
            });
        }
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        if (ready.remove(placementId)) {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        } else {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId + " is not ready");
        }
    }
}
