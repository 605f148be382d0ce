// Stand-in for Google Mobile Ads (the old API the project calls): the view a native appinstall ad is
// shown in, with its icon view.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeAppInstallAdView extends NativeAdView {

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconView(View view) {
        brandView = view;
    }
}
