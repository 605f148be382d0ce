// Stand-in for the IronSource mediation SDK: the lifecycle calls the project makes do nothing.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
