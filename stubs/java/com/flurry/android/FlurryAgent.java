// Stand-in for the Flurry analytics SDK: each event is logged under the tag "Flurry".
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {

    public static void init(Context context, String apiKey) {
    }

    public static void onStartSession(Context context) {
    }

    public static void onEndSession(Context context) {
    }

    public static void logEvent(String eventId) {
        // Only logs; Flurry sends events to its service.
        Log.i("Flurry", eventId);
    }
}
