/*
 * Ties an interstitial ad manager and a top banner to the activity lifecycle: each resume tries to
 * show an interstitial, and both ads are destroyed with the activity.
 */
package com.mojang.minecraftpe;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

    AdManager adManager;
    AdManager banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adManager = new AdManager(this);
        banner = AdManager.createTopBanner(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume comes first, because a paused manager starts no ad when asked to show one.
        adManager.resume();
        adManager.showInterstitial();
    }

    @Override
    protected void onPause() {
        adManager.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        adManager.destroy();
        banner.destroy();
        super.onDestroy();
    }
}
