/*
 * Manages AdMob interstitial, banner and rewarded-video ads for a Unity activity and reports
 * outcomes to Unity scripts through UnityPlayer.UnitySendMessage. The constructor seeds a last-ad
 * timestamp in default SharedPreferences. loadInterstitialsOnStart then initializes MobileAds,
 * restores saved birth-year and gender settings, loads an interstitial, optionally sets up
 * rewarded video, and builds the banner. It finally sets inicijalizovaneReklame, which gates
 * banner visibility and the pause/resume hooks. CallInterstitial throttles showings against the
 * stored timestamp, which setInterstitialShown(false) refreshes after each close, and every
 * request is built by NapraviAdmobAdRequest so the child-directed tag follows the saved birth
 * year.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.ironsource.mediationsdk.IronSource;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;

import java.util.Calendar;
import java.util.Date;

public class InterstitialHelper {

    /**
     * Replaced by a new object on every load call; this one reloads itself after each close, while
     * the churn slot stays null until LoadChurnInterstitial runs and is not reloaded on close.
     */
    private InterstitialAd ad_mob_interstitialAdPocetak;
    private InterstitialAd ad_mob_interstitialAdChurn;
    /**
     * Stays null until InicijalizujVideoReklame runs, which only happens after SetAdUnitForVideo
     * has been called at least once.
     */
    private RewardedVideoAd mAd;


    private AdView adMobbannerView;

    private boolean odgledaoChartboost = false;

    public static final String INTERSTITIAL_ON = "ChartboostInterstitial";

    private String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";

    private String AdMobBrojPocetak = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    private String AdMobBrojChurn = "YOUR_ADMOB_CHURN_INTERSTITIAL_UNIT_ID";
    /**
     * Read on every rewarded load, so a unit set by SetAdUnitForVideo takes effect on the next
     * load, including the reload after a close.
     */
    String AdMobRewardedVideoID = "YOUR_ADMOB_REWARDED_VIDEO_UNIT_ID";
    private String AdMobBannerBroj = "YOUR_ADMOB_BANNER_UNIT_ID";


    static final String ChartboostappId = "YOUR_CHARTBOOST_APP_ID";
    static final String ChartboostappSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";

    /**
     * Checked with == false or ! before each AdMob show, so a true value blocks showing but still
     * lets loads proceed; skipFaceBook is set when the player counts as under 14.
     */
    Boolean skipChartboost = false;
    Boolean skipFaceBook = false;
    Boolean skipAdMob = false;


    private final String LOG_TAG = "interstitial_helper_log";
    boolean logEnabled = false;
    private final String KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD = "KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD";
    /**
     * 80 000 ms; used here only to seed the stored time so the first CallInterstitial sees a
     * difference of at least 80 100 ms, above its 30 000 ms cutoff.
     */
    private final long MIN_TIME_BETWEEN_ADS = 1000 * 80;

    /**
     * True from onAdOpened until 500 ms after the ad closes; while true, CallInterstitial refuses
     * to show anything.
     */
    public boolean interstitialShown = false;

    // sharedPreference to store the time the ads was shown last time
    SharedPreferences sp;
    /**
     * Cleared by onDestroy; CallInterstitial and the listeners check it before using it.
     */
    public UnityPlayerActivity activityInstance = null;
    /**
     * Together with newAdUnitSet, lets the rewarded-video setup run whichever of SetAdUnitForVideo
     * and loadInterstitialsOnStart is called last.
     */
    boolean adsAlreadyLoaded = false;
    boolean newAdUnitSet = false;

    /**
     * Set at the end of loadInterstitialsOnStart, after banerWraper exists; before that, the
     * banner show/hide calls and the IronSource and app-open handling in onPause/onResume do
     * nothing.
     */
    boolean inicijalizovaneReklame = false;

    //lokacija poziva reklame
    String lokacijaReklameZaLog = "";
    /**
     * When true, CallInterstitial and ProveraVideoReklama answer Unity at once without touching
     * any ad.
     */
    boolean testGuruTraff = false;
    /**
     * Overwrites any timestamp left by an earlier session, so the cooldown never carries over from
     * before construction.
     */
    public InterstitialHelper(UnityPlayerActivity instance, boolean logEnabled) {
        this.logEnabled = logEnabled;
        LogToConsole("----> Interstitial helper initialized");
        activityInstance = instance;
        interstitialShown = false;
        long sada = System.currentTimeMillis();
        // store a last-ad time far enough in the past so the first ad is not blocked
        sp = PreferenceManager.getDefaultSharedPreferences(instance);
        sp.edit().putLong(KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD, sada - MIN_TIME_BETWEEN_ADS - 100).apply();
        MoPub.initializeSdk(instance, new SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID").build(), null);
    }

    void PozoviMopubIliCore()
    {
    }

    public static boolean igracJeMusko = false;
    public static boolean igracJeZensko = false;
    public static boolean igracJeDete = false;

    public static boolean igracPodesioGodineIPol = false;
    public static int igracGodiste = 2000;

    /**
     * Persists the settings, updates the static flags and reloads the interstitial so the next
     * request carries the updated child tag. A pol other than 1 or 2 leaves both gender flags as
     * they were.
     */
    public void PodesiGodineIPol(int godine, int pol)
    {
        sp = PreferenceManager.getDefaultSharedPreferences(activityInstance);
        // Three separate apply() calls; it is the presence of the first key that
        // ProveriNaPocetkuGodineIPol tests on the next start.
        sp.edit().putBoolean("igracPodesioGodineIPol",true).apply();
        sp.edit().putInt("igracGodiste",godine).apply();
        sp.edit().putInt("igracPol",pol).apply();

        igracPodesioGodineIPol = true;
        igracGodiste = godine;

        if (pol == 1) {igracJeMusko = true;
        igracJeZensko = false;}
        else if (pol == 2){
            igracJeMusko = false;
            igracJeZensko = true;}

        // Age is just the year difference, so a birth year 13 years back gives 13 and counts as a
        // child, while 14 years back gives 14 and does not.
        if ((Calendar.getInstance().get(Calendar.YEAR) - igracGodiste) < 14)
        {
            skipFaceBook = true;
            activityInstance.OtkaziNative();
            UnityPlayer.UnitySendMessage("Komunikacija", "UcitanNativeAd", "nema");
        }
        // Discards the current interstitial, even a loaded one, and requests a new one built with
        // the updated settings.
        loadGoogleAdmobInterstitials();
    }

    /**
     * Must run before any request is built so the child tag is right; loadInterstitialsOnStart
     * calls it before its first load. The defaults 2017 and 3 are only used if the flag key exists
     * without the others; 3 matches neither gender branch.
     */
    public void ProveriNaPocetkuGodineIPol()
    {
        sp = PreferenceManager.getDefaultSharedPreferences(activityInstance);
        if (sp.contains("igracPodesioGodineIPol"))
        {
            igracPodesioGodineIPol = true;
            igracGodiste = sp.getInt("igracGodiste",2017);
            int pol = sp.getInt("igracPol",3);

            if (pol == 1) {igracJeMusko = true;
                igracJeZensko = false;}
            else if (pol == 2){
                igracJeMusko = false;
                igracJeZensko = true;}

            if ((Calendar.getInstance().get(Calendar.YEAR) - igracGodiste) < 14)
            {
                skipFaceBook = true;
                UnityPlayer.UnitySendMessage("Komunikacija", "UcitanNativeAd", "nema");
                activityInstance.OtkaziNative();
            }
        }
    }

    /**
     * The three gender branches build identical requests and differ only in their log line.
     * igracJeDete is recomputed only when settings exist; otherwise it keeps its last value, which
     * starts as false.
     */
    public AdRequest NapraviAdmobAdRequest()
    {
        AdRequest adRequest;

        Log.i("Reklame", "Pravi admob request");
        if (igracPodesioGodineIPol)
        {
            if ((Calendar.getInstance().get(Calendar.YEAR) - igracGodiste) < 14)
                igracJeDete = true;
            else
                igracJeDete = false;

            if (igracJeZensko)
            {
                Log.i("Reklame", "Pravi admob request zensko, dete: "+igracJeDete);
                adRequest = new AdRequest.Builder()
                        .tagForChildDirectedTreatment(igracJeDete).addTestDevice("YOUR_TEST_DEVICE_ID")
                        .build();
            }
            else if (igracJeMusko)
            {
                Log.i("Reklame", "Pravi admob request musko, dete: "+igracJeDete);
                adRequest = new AdRequest.Builder()
                        .tagForChildDirectedTreatment(igracJeDete).addTestDevice("YOUR_TEST_DEVICE_ID")
                        .build();
            }
            else
            {
                Log.i("Reklame", "Pravi admob request nedifinisano, dete: "+igracJeDete);
                adRequest = new AdRequest.Builder()
                        .tagForChildDirectedTreatment(igracJeDete).addTestDevice("YOUR_TEST_DEVICE_ID")
                        .build();
            }
        }
        else
        {
            adRequest = new AdRequest.Builder()
                    .tagForChildDirectedTreatment(igracJeDete).addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();
        }
        return adRequest;
    }

    // to indicate that the ad is now shown
    public void setInterstitialShown(boolean shown) {
        // Only a false value has side effects: Unity is told the ad closed and the current time
        // becomes the reference for CallInterstitial's 30 second cooldown.
        interstitialShown = shown;
        if (interstitialShown == false)
        {
            UnityPlayer.UnitySendMessage("ExternalCommunication","AdWasClosed","nevazno");
            long sada = System.currentTimeMillis();
            sp.edit().putLong(KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD, sada).apply();
        }
    }

    public void SetAdUnitForVideo(String code)
    {
        LogToConsole("SetAdUnitForVideo int");

        // If ads are not loaded yet, the flag defers the rewarded setup to
        // loadInterstitialsOnStart.
        AdMobRewardedVideoID = code;
        newAdUnitSet = true;
        if (adsAlreadyLoaded)
            InicijalizujVideoReklame();
    }

    public void loadInterstitialsOnStart() {

        // The completion callback is empty, so the loads below are issued without waiting for
        // initialization to finish.
        MobileAds.initialize(activityInstance, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        ProveriNaPocetkuGodineIPol();

        loadGoogleAdmobInterstitials();
        if (newAdUnitSet)
            InicijalizujVideoReklame();

        // Set after the newAdUnitSet check, so a later SetAdUnitForVideo call performs the setup
        // itself.
        adsAlreadyLoaded = true;

        UcitajBanner();

        // Set after UcitajBanner, so the SkloniBaner call inside UcitajBanner is a no-op and the
        // call at the end of this method is the one that hides the banner.
        inicijalizovaneReklame = true;

        // Static field created here; onResume dereferences it only once inicijalizovaneReklame is
        // true, which is set just above.
        appOpenManager = new AppOpenManager(GameAppClass.instancaGameAppClass);
        appOpenManager.fetchAd(); // Poziva se posle inicijalizacije reklama.
        SkloniBaner("ssss");
    }

    /**
     * The wrapper is added to the activity at full size at once, but the ad view only goes into it
     * when a load succeeds.
     */
    void UcitajBanner()
    {
        adMobbannerView = new AdView(activityInstance);
        adMobbannerView.setAdSize(AdSize.BANNER);
        adMobbannerView.setAdUnitId(AdMobBannerBroj);

        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        banerWraper = new RelativeLayout(activityInstance);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        activityInstance.addContentView(banerWraper, rl);
        adMobbannerView.setLayoutParams(adParams);

        adMobbannerView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                Log.i("ReklameBaner","banner onAdFailedToLoad");
            }

            @Override
            public void onAdLoaded() {
                Log.i("ReklameBaner","banner onAdLoaded");
                // The wrapper's only child is the ad view; removing it first keeps a refresh from
                // adding a view that already has a parent, which Android rejects with
                // IllegalStateException.
                if (banerWraper.getChildCount() != 0)
                    banerWraper.removeAllViews();

                banerWraper.addView(adMobbannerView);
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {
                Log.i("ReklameBaner","banner onAdClosed");
            }

            @Override
            public void onAdLeftApplication() {

            }
        });

        adMobbannerView.loadAd(NapraviAdmobAdRequest());

        SkloniBaner("ssss");

    }

    RelativeLayout banerWraper;

    /**
     * Toggles only the wrapper's visibility; it neither loads nor destroys the banner.
     */
    public void PrikaziBaner(String lokacija)
    {
        Log.i("Reklame", " PrikaziBaner ");
        if (inicijalizovaneReklame)
        banerWraper.setVisibility(View.VISIBLE);
    }

    public void SkloniBaner(String lokacija)
    {
        Log.i("Reklame", " SkloniBaner ");
        if (inicijalizovaneReklame)
        banerWraper.setVisibility(View.INVISIBLE);
    }

    /**
     * Does nothing unless LoadChurnInterstitial has run and its ad has finished loading; unlike
     * CallInterstitial it skips the cooldown and the interstitialShown check.
     */
    public void ShowChurnAd() {
        Log.i("Reklame", " ShowChurnAd ");
        if (ad_mob_interstitialAdChurn != null && ad_mob_interstitialAdChurn.isLoaded()) {

            if (!skipAdMob) {
                Log.i("Reklame", " ShowChurnAd 2");
                activityInstance.ZabraniChatHead();
                ad_mob_interstitialAdChurn.show();
            }
        }
    }

    private void loadGoogleAdmobInterstitials() {
        loadGoogleAdmobInterstitialPocetak();
    }

    /**
     * Each call builds a new InterstitialAd and drops the previous reference, loaded or not.
     */
    private void loadGoogleAdmobInterstitialPocetak() {
        ad_mob_interstitialAdPocetak = new InterstitialAd(activityInstance);
        ad_mob_interstitialAdPocetak.setAdUnitId(AdMobBrojPocetak);
        setListenersForAdMobInterstitialPocetak();
        ad_mob_interstitialAdPocetak.loadAd(NapraviAdmobAdRequest());

    }

    /**
     * Unity learns the ad is ready from the UcitanaChurnRekalama message sent in onAdLoaded, after
     * which ShowChurnAd can show it.
     */
    public void LoadChurnInterstitial() {
        ad_mob_interstitialAdChurn = new InterstitialAd(activityInstance);
        ad_mob_interstitialAdChurn.setAdUnitId(AdMobBrojChurn);
        setListenersForAdMobInterstitialChurn();
        ad_mob_interstitialAdChurn.loadAd(NapraviAdmobAdRequest());
    }

    private void setListenersForAdMobInterstitialPocetak() {
        ad_mob_interstitialAdPocetak.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                LogToConsole("----> Ad mob loaded");
            }

            @Override
            public void onAdOpened() {
                // log the event to flurry
                if (activityInstance != null) {
                    activityInstance.LogujFlurryDogadjaj("PrikazanaReklama_" + lokacijaReklameZaLog);
                }

                setInterstitialShown(true);
                LogToConsole("----> Ad mob opened");
            }

            @Override
            public void onAdClosed() {
                // Handler() binds to the calling thread's Looper; the 500 ms delay keeps
                // interstitialShown true briefly after closing before the timestamp is refreshed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setInterstitialShown(false);
                    }
                }, 500);
                LogToConsole("----> Ad mob closed");
                // loading new ad
                loadGoogleAdmobInterstitialPocetak();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Failures are only logged; a later CallInterstitial that finds no loaded ad
                // triggers a reload.
                LogToConsole("----> Ad mob failed to load " + i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                LogToConsole("----> Ad mob onAdLeftApplication");
                // log the event to flurry
                if (activityInstance != null) {
                    activityInstance.LogujFlurryDogadjaj("KlikNaReklamu_" + lokacijaReklameZaLog);
                }

            }
        });
    }

    private void setListenersForAdMobInterstitialChurn() {

        ad_mob_interstitialAdChurn.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                LogToConsole("---->Churn Ad mob loaded");
                UnityPlayer.UnitySendMessage("Komunikacija", "UcitanaChurnRekalama", "aaaa");
            }

            @Override
            public void onAdOpened() {

                // log the event to flurry
                if (activityInstance != null) {
                    activityInstance.LogujFlurryDogadjaj("PrikazanaReklama_" + lokacijaReklameZaLog);
                }

                setInterstitialShown(true);
                LogToConsole("---->Churn  Ad mob opened");
            }

            @Override
            public void onAdClosed() {
                // No reload follows, so this slot stays empty until LoadChurnInterstitial is
                // called again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setInterstitialShown(false);
                    }
                }, 500);

            }

            @Override
            public void onAdFailedToLoad(int i) {
                LogToConsole("---->Churn  Ad mob failed to load");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                LogToConsole("---->Churn  Ad mob onAdLeftApplication");
                if (activityInstance != null) {
                    activityInstance.LogujFlurryDogadjaj("KlikNaReklamu_" + lokacijaReklameZaLog);
                }
            }
        });
    }

    /**
     * Only the null-ness of instance is checked; showing uses activityInstance.
     */
    public void CallInterstitial(Activity instance, String lokacijaReklame) {

        LogToConsole("----> Interstitial helper CallInterstitial called for location " + lokacijaReklame);
        if (interstitialShown == false && activityInstance != null && instance != null) {
            // get the time when the last ad was shown and the current time and check difference between them
            long sada = System.currentTimeMillis();
            // The fallback mirrors the constructor seed, so a missing key never blocks an ad.
            long last = sp.getLong(KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD, sada - MIN_TIME_BETWEEN_ADS - 100);
            long difference = sada - last;
            LogToConsole("----> Difference is ---> between time last shown ad was shown and current time is: " + difference);


            // Stored before the cooldown check so listener events report the latest requested
            // location.
            lokacijaReklameZaLog = lokacijaReklame;
            // Example: an ad closed, the stamp was written 500 ms later, and a call 20 s after the
            // close gives about 19 500 ms, so it returns without telling Unity.
            if (difference < 30000) {
                LogToConsole("ako je manje od 30 sec ne prikazuj reklame");
                return;
            }
            if (difference < 30000 && lokacijaReklame.contains("MenjanjeSoba")) {
                LogToConsole("ako je manje od 30 sec i menja sobu ne prikazuj reklame");
                return;
            }


            if (testGuruTraff == true)
            {
                UnityPlayer.UnitySendMessage("Komunikacija", "ReklamePosleChartboost", lokacijaReklame);
                return;
            }

            // Changes only the value sent to Unity below; lokacijaReklameZaLog keeps the full
            // location string.
            if (lokacijaReklame.contains("KrajMiniIgrice"))
                lokacijaReklame = "KrajMiniIgrice";

            if (ad_mob_interstitialAdPocetak != null && ad_mob_interstitialAdPocetak.isLoaded() && skipAdMob == false) {
                // ugasi chathead
                activityInstance.ZabraniChatHead();

                ad_mob_interstitialAdPocetak.show();
            } else {
                // With no ad ready, a fresh load starts and Unity is told at once with
                // ReklamePosleChartboost so the game can continue without waiting.
                loadGoogleAdmobInterstitialPocetak();

                    UnityPlayer.UnitySendMessage("Komunikacija", "ReklamePosleChartboost", lokacijaReklame);



            }

        } else {
            LogToConsole("----> Interstitial helper can't show interstitial");
            if (interstitialShown == true)
                LogToConsole("----> Interstitial is allready shown");
            else if (activityInstance == null)
                LogToConsole("----> Activity instance for interstitial helper is null");
            else if (instance == null)
                LogToConsole("----> Activity for presenting interstitial helper is null");
        }
    }

    public void UcitajMobileCore()
    {
    }

    /**
     * Zero until the first onPause, so a resume before any pause measures from the epoch and
     * passes the 120 second check.
     */
    private long pauseTime;

    /**
     * Static, so it is shared by every InterstitialHelper instance.
     */
    private static AppOpenManager appOpenManager;


    /**
     * Takes the shared rewarded instance, attaches a listener and starts the first load; later
     * loads are triggered from onRewardedVideoAdClosed.
     */
    void InicijalizujVideoReklame() {

        mAd = MobileAds.getRewardedVideoAdInstance(activityInstance);

        mAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                LogToConsole("AdmobRewaredVideo onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                LogToConsole("AdmobRewaredVideo onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoStarted() {
                // Unity mutes game sound on start and restores it on close through the paired
                // messages.
                UnityPlayer.UnitySendMessage("Komunikacija","UgasiZvukZaVideoReklame","sss");
                LogToConsole("AdmobRewaredVideo onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                UnityPlayer.UnitySendMessage("Komunikacija","UpaliZvukZaVideoReklame","sss");
                loadRewardedAdMObVideoAd();
                LogToConsole("AdmobRewaredVideo onRewardedVideoAdClosed");
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {

                if (activityInstance != null)
                    activityInstance.LogujFlurryDogadjaj("OdgledaoAdMobVideoReklame");

                // Unity is told about the reward only from onRewarded, not from a plain close.
                UnityPlayer.UnitySendMessage("Komunikacija","OdgledaoVideoReklame","sss");
                LogToConsole("AdmobRewaredVideo onRewarded");
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                LogToConsole("AdmobRewaredVideo onRewardedVideoAdLeftApplication");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                LogToConsole("AdmobRewaredVideo onRewardedVideoAdFailedToLoad");
            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });

        loadRewardedAdMObVideoAd();
        UcitajMobileCore();

    }

    private void loadRewardedAdMObVideoAd() {

        // Requires mAd to be set; uses whatever unit ID is current when called.
        mAd.loadAd(AdMobRewardedVideoID,NapraviAdmobAdRequest());
        LogToConsole("AdmobRewaredVideo loadRewardedAdMObVideoAd called");
    }

    public void ProveraVideoReklama(String lokacijaReklame)
    {
        // Answers with "nema" so Unity behaves as if no video is available.
        if (testGuruTraff)
        {
            UnityPlayer.UnitySendMessage("Komunikacija", "ProverioVideoReklame", "nema");
            return;
        }

        boolean imavideo = CheckVideoAds(lokacijaReklame);
        if (imavideo)
        {
            UnityPlayer.UnitySendMessage("Komunikacija", "ProverioVideoReklame", "ima");
        }
        else
        {
            UnityPlayer.UnitySendMessage("Komunikacija", "ProverioVideoReklame", "nema");
        }

    }

    public boolean CheckVideoAds(String lokacijaReklame)
    {
        // A null mAd means the rewarded setup has not run yet.
        if (mAd == null)
        {
            LogToConsole("AdmobRewaredVideo admobvideo not even started");
            return false;
        }

        if(mAd.isLoaded() && !skipAdMob)
        {
            LogToConsole("AdmobRewaredVideo admobvideo is loaded");
            return true;
        }
        else
        Log.d("Reklame", "NEMA VIDEO REKLAME");

        return false;

    }

    /**
     * Expects InicijalizujVideoReklame to have run first, as mAd is dereferenced directly; if no
     * video is loaded nothing happens and Unity is not told.
     */
    public void PustiVideoReklame (String lokacijaReklame)
    {
        if (mAd.isLoaded() && !skipAdMob)
        {
            LogToConsole("AdmobRewaredVideo Admob video loaded pusta ga");

            //ugasi chathead
            activityInstance.ZabraniChatHead();

            mAd.show();
        }

    }

    private boolean wasPauseTimeLessThanNSecondsAgo(long seconds) {
        Date now = new Date();
        // Integer division rounds down: a pause 119 999 ms ago gives 119, which is under 120, so
        // the app-open ad is skipped; at 120 000 ms it gives 120 and the ad may show.
        long diffInSeconds = (now.getTime() - pauseTime) / 1000;
        Log.i("AppOpen", "proslo je sekundi: "+diffInSeconds);
        return diffInSeconds < seconds;
    }



    public void onStart() {

    }

    public void onResume() {

        // Before ads are initialized a resume does nothing, including the app-open ad.
        if (inicijalizovaneReklame) {
            IronSource.onResume(activityInstance);
            // show the app open ad only if the app was paused long enough
            if (!wasPauseTimeLessThanNSecondsAgo(120)) {
                Log.i("AppOpen", " proslo je dovoljno sekundi");
                appOpenManager.showAdIfAvailable(activityInstance);
            } else
                Log.i("AppOpen", "nije proslo dovoljno sekundi");
        }
    }

    public void onPause() {

        Date now = new Date();
        // Recorded even before initialization, so the first resume after initialization measures
        // from this pause.
        pauseTime = now.getTime();
        if (inicijalizovaneReklame) {
            IronSource.onPause(activityInstance);
        }

    }

    public void onStop() {

    }

    public void onDestroy()
    {
        LogToConsole("----> Interstitial helper onDestroy called");
        // Null checks cover a helper destroyed before the banner or rewarded video was ever
        // created.
        if (adMobbannerView != null)
            adMobbannerView.destroy();
        if (mAd != null)
            mAd.destroy(activityInstance);
        // Clearing this makes later CallInterstitial calls refuse to show, and the listeners skip
        // their event calls.
        activityInstance = null;
    }

    private void LogToConsole(String message)
    {
        // Uses Log.w so messages stand out; nothing is logged unless logEnabled was passed as
        // true.
        if (logEnabled)
            Log.w(LOG_TAG, message);

    }

    public void ReklamePosleChartboost(String loaction)
    {
    }

}
