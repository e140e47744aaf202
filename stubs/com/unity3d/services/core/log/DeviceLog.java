// Stand-in for the Unity Ads SDK log: writes to android.util.Log at debug level.
package com.unity3d.services.core.log;

import android.util.Log;

public class DeviceLog {

    public static void debug(String message) {
        Log.d("UnityAds", message);
    }
}
