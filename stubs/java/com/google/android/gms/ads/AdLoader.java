// Stand-in for Google Mobile Ads (the old API the project calls): the native ad loader. loadAd
// posts a content ad whose texts name the ad unit, with a small solid logo and no images, to the
// forContentAd listener on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.Collections;

public class AdLoader {

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * Unlike the real loader, nothing is fetched. The request is logged under the AdMob tag, and a
     * made-up content ad is posted to the main looper.
     */
    public void loadAd(AdRequest request) {
        final String unit = builder.adUnitId;
        Log.i("AdMob", "native " + unit + " loadAd " + request);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (builder.contentListener == null) {
                    builder.adListener.onAdFailedToLoad(3);
                    return;
                }
                Bitmap logo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
                logo.eraseColor(Color.rgb(33, 150, 243));
                final BitmapDrawable drawable = new BitmapDrawable(builder.context.getResources(), logo);
                NativeAd.Image logoImage = new NativeAd.Image() {
                    @Override
                    public BitmapDrawable getDrawable() {
                        return drawable;
                    }
                };
                builder.contentListener.onContentAdLoaded(new NativeContentAd(
                        "Headline " + unit, "Body " + unit, "Install " + unit, logoImage,
                        Collections.<NativeAd.Image>emptyList()));
            }
        });
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private NativeContentAd.OnContentAdLoadedListener contentListener;
        private AdListener adListener = new AdListener() {
        };

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        /**
         * The listener is dropped here, while the real builder registers it for app install ads.
         */
        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
