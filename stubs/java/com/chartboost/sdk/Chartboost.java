// Stand-in for the Chartboost SDK's interstitials: a location is cached by cacheInterstitial and
// shown once by showInterstitial, which calls the delegate as the SDK does. No network is used.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {

    private static final Set<String> cached = new HashSet<String>();
    private static ChartboostDelegate delegate = new ChartboostDelegate();

    /**
     * Unlike the real SDK, starting contacts no server; it only empties the cache.
     */
    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        cached.clear();
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    /**
     * Caches at once and reports synchronously, where the real SDK waits for a download.
     */
    public static void cacheInterstitial(String location) {
        cached.add(location);
        delegate.didCacheInterstitial(location);
    }

    public static boolean hasInterstitial(String location) {
        return cached.contains(location);
    }

    public static void showInterstitial(final String location) {
        if (!cached.contains(location) || !delegate.shouldDisplayInterstitial(location)) {
            return;
        }
        cached.remove(location);
        delegate.didDisplayInterstitial(location);
        // the player closes the ad
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                delegate.didCloseInterstitial(location);
                delegate.didDismissInterstitial(location);
            }
        });
    }
}
