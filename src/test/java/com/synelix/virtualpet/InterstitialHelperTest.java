/*
 * Drives the activity's InterstitialHelper the way Unity would and checks what it reports back,
 * read through GameRun from the UnitySendMessage, AdMob and Flurry log tags. startGame resets the
 * static age and gender fields before each activity is built, because statics outlive a test under
 * Robolectric and the helper uses them for its requests. Time rules are tested by idling the main
 * looper and by rewriting the stored last-close time in the default shared preferences. startAds
 * covers the usual order: load everything, let loading finish, run onStart again, then clear the
 * log.
 */
package com.synelix.virtualpet;

import static com.synelix.virtualpet.GameRun.clear;
import static com.synelix.virtualpet.GameRun.idle;
import static com.synelix.virtualpet.GameRun.log;
import static com.synelix.virtualpet.GameRun.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class InterstitialHelperTest {

    private UnityPlayerActivity activity;
    private InterstitialHelper ads;

    @Before
    public void startGame() {
        InterstitialHelper.igracPodesioGodineIPol = false;
        InterstitialHelper.igracJeMusko = false;
        InterstitialHelper.igracJeZensko = false;
        InterstitialHelper.igracGodiste = 2000;
        activity = GameRun.start();
        ads = activity.interstitialHelper;
    }

    /** Starts the ads as Unity does after consent, lets them load, and starts the activity again. */
    private void startAds() {
        ads.loadInterstitialsOnStart();
        idle(100);
        // Running onStart again after loading does the start-time caching; after it, checks answer
        // "nijeAdMob" and an interstitial goes to the first network.
        activity.onStart();
        clear();
    }

    @Test
    public void adsStartLoadingEverythingAndCachingChartboostOnStart() {
        ads.loadInterstitialsOnStart();
        idle(100);
        assertEquals(4, log("AdMob").size()); // two interstitials, the rewarded video, the banner
        // The banner is loaded into its wrapper but stays invisible until PrikaziBaner.
        assertEquals(View.INVISIBLE, ads.banerWraper.getVisibility());
        assertEquals(1, ads.banerWraper.getChildCount());
        ads.CheckAdmobOnStart("Resume");
        // Before onStart runs again only the AdMob start unit is ready, so the check answers
        // "AdMob".
        assertEquals(Collections.singletonList("ChickensLoader AdsChecked AdMob"), unity());

        activity.onStart();
        clear();
        // Once onStart has run after loading, every location gets the same "nijeAdMob" answer.
        for (String location : new String[]{"Resume", "KrajMiniIgrice", "LevelUp", "Sleep"}) {
            ads.CheckAdmobOnStart(location);
        }
        assertEquals(Collections.nCopies(4, "ChickensLoader AdsChecked nijeAdMob"), unity());
    }

    @Test
    public void interstitialPrefersChartboostAndTellsUnityAfterTheClose() {
        startAds();
        ads.CallInterstitial(activity, "LevelUp");
        assertEquals(Collections.singletonList("Komunikacija Prikazan_Chartboost prikazan"), unity());
        // idle(0) runs only what is due now; the close message comes later, within 500 ms.
        idle(0);
        assertTrue(!unity().contains("ExternalCommunication AdWasClosed nevazno"));
        idle(500);
        assertTrue(unity().contains("ExternalCommunication AdWasClosed nevazno"));
    }

    @Test
    public void interstitialFallsBackToTheAdMobUnitOfTheLocation() {
        ads.loadInterstitialsOnStart();
        idle(100);
        // Without the second onStart nothing else is cached, so the AdMob unit for this location
        // is shown, and Flurry logs the location name.
        ads.CallInterstitial(activity, "KrajMiniIgrice");
        assertEquals(Arrays.asList("PrikazanaReklama_KrajMiniIgrice"), log("Flurry"));
        // Index 4 is the first AdMob entry after the four load requests.
        assertEquals(Arrays.asList("interstitial YOUR_ADMOB_INTERSTITIAL_UNIT_ID show"), log("AdMob").subList(4, 5));
        idle(600);
        assertEquals(Collections.singletonList("ExternalCommunication AdWasClosed nevazno"), unity());
        // the mini-games unit was shown and loads again; the start unit is still loaded
        ads.CheckAdmobOnStart("Resume");
        assertTrue(unity().contains("ChickensLoader AdsChecked AdMob"));
    }

    @Test
    public void interstitialWithNothingReadyTellsUnityAndLoadsAgain() {
        ads.loadInterstitialsOnStart();
        // Clearing without idling means no ad has finished loading, so nothing is shown and Unity
        // gets the location name back in its message.
        clear();
        ads.CallInterstitial(activity, "Sleep");
        assertEquals(Collections.singletonList("Komunikacija ReklamePosleChartboost Sleep"), unity());
        // The failed call starts loading again, so 100 ms later the next call shows an ad for
        // Resume.
        idle(100);
        clear();
        ads.CallInterstitial(activity, "Resume");
        assertEquals(Arrays.asList("PrikazanaReklama_Resume"), log("Flurry"));
    }

    @Test
    public void interstitialRulesRefuseWhileShownWithin30sOfACloseAndAfterDestroy() {
        startAds();
        ads.CallInterstitial(activity, "LevelUp");
        clear();
        // Refused without any message to Unity, because an ad is still on screen.
        ads.CallInterstitial(activity, "Resume"); // the first is still on screen
        assertEquals(Collections.emptyList(), unity());
        idle(600);
        clear();
        // Also refused: the close stored its time, and a new ad needs more than 30 s since then.
        ads.CallInterstitial(activity, "Resume"); // closed just now
        assertEquals(Collections.emptyList(), unity());
        // Moves the stored close time 31 s back, just past the 30 s gap.
        closedSecondsAgo(31);
        ads.CallInterstitial(activity, "Resume");
        assertEquals(Collections.singletonList("Komunikacija Prikazan_Chartboost prikazan"), unity());
        idle(600);
        closedSecondsAgo(31);
        clear();
        activity.onDestroy();
        // After onDestroy no interstitial is shown; the only messages Unity gets are the two
        // native mini-games messages.
        ads.CallInterstitial(activity, "Sleep");
        assertEquals(Arrays.asList("Komunikacija UcitanNativeAdMiniGames nema", "Komunikacija UcitanNativeAdMiniGames nema"), unity());
    }

    private void closedSecondsAgo(int seconds) {
        // Writes the key that holds the last close time, in milliseconds.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong(
                "KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD", System.currentTimeMillis() - seconds * 1000L).apply();
    }

    @Test
    public void rewardedVideoPlaysWithTheSoundOffAndRewards() {
        ads.loadInterstitialsOnStart();
        // The first check runs before idling, while the video is still loading, so it answers
        // "nema"; after 100 ms the second answers "ima".
        ads.ProveraVideoReklama("video");
        idle(100);
        ads.ProveraVideoReklama("video");
        assertEquals(Arrays.asList("Komunikacija ProverioVideoReklame nema", "Komunikacija ProverioVideoReklame ima"), unity());
        clear();
        // Playing sends mute, reward and unmute in that order, all at once, and the next pair of
        // checks shows that the video loads again.
        ads.PustiVideoReklame("video");
        assertEquals(Arrays.asList("Komunikacija UgasiZvukZaVideoReklame sss",
                "Komunikacija OdgledaoVideoReklame sss", "Komunikacija UpaliZvukZaVideoReklame sss"), unity());
        ads.ProveraVideoReklama("video");
        idle(100);
        ads.ProveraVideoReklama("video");
        // subList(3, 5) skips the three playback messages.
        assertEquals(Arrays.asList("Komunikacija ProverioVideoReklame nema", "Komunikacija ProverioVideoReklame ima"),
                unity().subList(3, 5));
    }

    @Test
    public void bannerShowsAndHidesOnlyOnceTheAdsStarted() {
        // Called before the ads start, these two calls must pass without throwing.
        ads.PrikaziBaner("");
        ads.SkloniBaner("");
        startAds();
        ads.PrikaziBaner("");
        assertEquals(View.VISIBLE, ads.banerWraper.getVisibility());
        ads.SkloniBaner("");
        assertEquals(View.INVISIBLE, ads.banerWraper.getVisibility());
    }

    @Test
    public void ageAndGenderGoIntoEveryLaterRequestAndAreReadBackOnTheNextStart() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        startAds();
        // Age 20 with gender 2 sends nothing to Unity, and any AdMob request logged since carries
        // a birthday of 1 February of the birth year with childDirected false.
        ads.PodesiGodineIPol(year - 20, 2);
        assertEquals(Collections.emptyList(), unity());
        assertTrue(log("AdMob").stream().allMatch(r -> r.endsWith(
                "AdRequest{gender=2, birthday=" + (year - 20) + "-02-01, childDirected=false, testDevices=[YOUR_TEST_DEVICE_ID]}")));

        // Age 8 marks the player as a child: Unity gets two native mini-games messages and one
        // native-ad message.
        ads.PodesiGodineIPol(year - 8, 1);
        assertEquals(Arrays.asList("Komunikacija UcitanNativeAdMiniGames nema", "Komunikacija UcitanNativeAdMiniGames nema",
                "Komunikacija UcitanNativeAd nema"), unity());

        // Resets the flag and gender fields, so the new activity has to restore them from what the
        // last call saved.
        InterstitialHelper.igracPodesioGodineIPol = false;
        InterstitialHelper.igracJeMusko = false;
        UnityPlayerActivity next = GameRun.start();
        clear();
        next.interstitialHelper.loadInterstitialsOnStart();
        // After the restore the native ad is reported as "nema" on load, and all four requests are
        // child-directed with gender 1 and the saved birth year.
        assertTrue(unity().contains("Komunikacija UcitanNativeAd nema"));
        assertEquals(4, log("AdMob").size());
        assertTrue(log("AdMob").stream().allMatch(r -> r.endsWith(
                "AdRequest{gender=1, birthday=" + (year - 8) + "-02-01, childDirected=true, testDevices=[YOUR_TEST_DEVICE_ID]}")));
    }
}
