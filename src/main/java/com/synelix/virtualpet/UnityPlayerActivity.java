/*
 * Hosts the game as an Android activity: onCreate builds the interstitial, miscellaneous,
 * native-ads and permissions helpers and keeps them in public fields, and the later lifecycle
 * callbacks forward to some of them. onCreate must run before any other callback, because onStart,
 * onResume, onPause, onStop and onDestroy use those fields directly.
 */
package com.synelix.virtualpet;

import android.app.Activity;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;

/**
 * The game's activity. Unity reads the helpers below by name and calls their public methods.
 */
public class UnityPlayerActivity extends Activity {

    public InterstitialHelper interstitialHelper;
    public MiscellaneousHelper miscellaneousHelper;
    public NativeAdsManagerMiniGamesLista nativeAdsManagerMiniGamesLista;
    public UserPermisionsHelper userPermisionsHelper;

    /**
     * Starts false for each new activity; ZabraniChatHead is the only code here that changes it.
     */
    boolean zabranjenChatHead = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialHelper = new InterstitialHelper(this, true);
        miscellaneousHelper = new MiscellaneousHelper(this, true);
        nativeAdsManagerMiniGamesLista = new NativeAdsManagerMiniGamesLista(this, true);
        userPermisionsHelper = new UserPermisionsHelper(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        interstitialHelper.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        interstitialHelper.onResume();
        miscellaneousHelper.onResume();
    }

    @Override
    protected void onPause() {
        // The helper is paused before the superclass call, and stopped and destroyed the same way
        // below, while onStart and onResume reach the helpers after it.
        interstitialHelper.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        interstitialHelper.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        interstitialHelper.onDestroy();
        // OtkaziNative runs this same teardown when Unity asks, before the activity ends.
        nativeAdsManagerMiniGamesLista.onDestroy();
        super.onDestroy();
    }

    public void OtkaziNative() {
        nativeAdsManagerMiniGamesLista.onDestroy();
    }

    public void LogujFlurryDogadjaj(String dogadjaj) {
        // Passes the event name to Flurry as it is, with no parameters.
        FlurryAgent.logEvent(dogadjaj);
    }

    public void ZabraniChatHead() {
        zabranjenChatHead = true;
    }
}
