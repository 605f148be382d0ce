// Stand-in for Google Mobile Ads (the old API the project calls): the view a native content ad is
// shown in, with its logo view.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeContentAdView extends NativeAdView {

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLogoView(View view) {
        brandView = view;
    }
}
