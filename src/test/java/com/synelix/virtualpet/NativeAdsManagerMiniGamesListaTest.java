package com.synelix.virtualpet;

import static com.synelix.virtualpet.GameRun.clear;
import static com.synelix.virtualpet.GameRun.idle;
import static com.synelix.virtualpet.GameRun.log;
import static com.synelix.virtualpet.GameRun.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsManagerMiniGamesListaTest {

    private static final String LOADED_TEXTS = "Komunikacija PodesiAdTitleMiniGames Headline YOUR_ADMOB_AD_UNIT_ID,"
            + " Komunikacija PodesiCallToActionMiniGames Install YOUR_ADMOB_AD_UNIT_ID,"
            + " Komunikacija PodesiAdChoiceUrlMinigames https://support.google.com/adsense/troubleshooter/1631343,"
            + " Komunikacija UcitanNativeAdMiniGames ima";

    private UnityPlayerActivity activity;
    private NativeAdsManagerMiniGamesLista nativeAds;

    @Before
    public void startGame() {
        // These flags are static, so their values could carry over from an earlier test.
        NativeAdsManagerMiniGamesLista.igracPodesioGodineIPol = false;
        NativeAdsManagerMiniGamesLista.igracJeZensko = false;
        NativeAdsManagerMiniGamesLista.igracJeMusko = false;
        activity = GameRun.start();
        nativeAds = activity.nativeAdsManagerMiniGamesLista;
        clear();
    }

    private File logo(String name) {
        File file = new File(activity.getFilesDir(), name);
        nativeAds.PodesiPutanjuZaNativeLogo(file.getAbsolutePath());
        return file;
    }

    @Test
    public void loadedAdSendsItsTextsAndWritesTheLogo() {
        File first = logo("logo1.png");
        nativeAds.LoadNativeAd();
        idle(100);
        assertEquals("[" + LOADED_TEXTS + "]", unity().toString());
        assertTrue(BitmapFactory.decodeFile(first.getPath()) != null);

        clear();
        File second = logo("logo2.png");
        // With a new path set, this call is expected to resend the same texts and to write the
        // logo into the second file.
        nativeAds.PodesiBrojNativeAdOstalo("ostalo");
        idle(100);
        assertEquals("[" + LOADED_TEXTS + "]", unity().toString());
        assertTrue(BitmapFactory.decodeFile(second.getPath()) != null);
    }

    @Test
    public void openingClicksTheAdThenDropsAndReloadsIt() {
        logo("logo.png");
        // No ad has been loaded yet, so opening it must log no click.
        nativeAds.OtvoriNativeAd("");
        assertEquals(Collections.emptyList(), log("AdMob"));

        nativeAds.LoadNativeAd();
        idle(100);
        clear();
        nativeAds.OtvoriNativeAd("");
        assertEquals(Collections.singletonList("native ad clicked"), log("AdMob"));
        // Nothing reaches Unity within 900 ms of the click. By 1100 ms, the drop message and the
        // texts of a fresh ad have arrived.
        idle(900);
        assertEquals(Collections.emptyList(), unity());
        idle(200);
        assertEquals("[Komunikacija UcitanNativeAdMiniGames nema, " + LOADED_TEXTS + "]", unity().toString());
    }

    @Test
    public void requestCarriesStoredAgeAndGenderAndAChildLosesTheAd() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        logo("logo.png");
        nativeAds.LoadNativeAd();
        // Nothing is stored yet, so gender is 0 (unknown) and the birthday and child flag stay
        // unset.
        assertEquals(Collections.singletonList("native YOUR_ADMOB_AD_UNIT_ID loadAd "
                + "AdRequest{gender=0, birthday=null, childDirected=null, testDevices=[]}"), log("AdMob"));
        idle(100);

        activity.interstitialHelper.PodesiGodineIPol(year - 30, 2);
        clear();
        nativeAds.LoadNativeAd();
        assertEquals(Collections.singletonList("native YOUR_ADMOB_AD_UNIT_ID loadAd AdRequest{gender=2, birthday="
                + (year - 30) + "-02-01, childDirected=false, testDevices=[YOUR_TEST_DEVICE_ID]}"), log("AdMob"));
        idle(100);

        // An age of ten with gender 1 is expected to make the next request child-directed, and
        // after this call opening the ad logs no click.
        activity.interstitialHelper.PodesiGodineIPol(year - 10, 1);
        clear();
        nativeAds.OtvoriNativeAd("");
        assertEquals(Collections.emptyList(), log("AdMob"));
        nativeAds.LoadNativeAd();
        assertEquals(Arrays.asList("native YOUR_ADMOB_AD_UNIT_ID loadAd AdRequest{gender=1, birthday="
                + (year - 10) + "-02-01, childDirected=true, testDevices=[YOUR_TEST_DEVICE_ID]}"), log("AdMob"));
    }
}
