/*
 * Runs the game's ads from the Android side for the Unity side. It starts Chartboost and Google
 * Mobile Ads, loads two AdMob interstitials, a rewarded video and a bottom banner, and answers
 * Unity calls through UnityPlayer.UnitySendMessage. loadInterstitialsOnStart must run first,
 * because the banner and lifecycle methods act only once the inicijalizovaneReklame flag it sets
 * is true. CallInterstitial tries Chartboost first and AdMob second, and refuses while
 * interstitialShown is true or within 30 seconds of the last close. Ad listeners clear that flag
 * and stamp the time in SharedPreferences through setInterstitialShown. A stored year and gender
 * shape every AdMob request, and an age under 14 marks requests as child-directed.
 */
package com.synelix.virtualpet;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.player.UnityPlayer;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * One instance is built per UnityPlayerActivity and keeps that activity until onDestroy. Its
 * static player fields are shared by every instance and survive the activity, so a new helper
 * starts with whatever year and gender flags an earlier one left behind.
 */
public class InterstitialHelper {

    static final String APP_IDAdColony = "YOUR_ADCOLONY_APP_ID";
    static final String ZONE_IDAdColony = "YOUR_ADCOLONY_ZONE_ID";

    static final String ChartboostappId = "YOUR_CHARTBOOST_APP_ID";
    static final String ChartboostappSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";

    static final String UnityAdsID = "YOUR_UNITY_ADS_GAME_ID";
    /**
     * Set to false when a Chartboost rewarded video is displayed and to true when it completes, so
     * it reflects only the most recent video.
     */
    private boolean odgledaoChartboost=false;

    /**
     * These four Chartboost locations are cached in onStart. The game-over value is the same
     * literal that CallInterstitial matches to choose the mini-games AdMob unit.
     */
    public static final String INTERSTITIAL_ON_ENTRY = "Resume";
    public static final String INTERSTITIAL_ON_GAME_OVER = "KrajMiniIgrice";
    public static final String INTERSTITIAL_ON_HOME_SCREEN = "LevelUp";
    public static final String INTERSTITIAL_ON_RATE_DIALOG = "Sleep";

    static final String AdMobRewardedVideoID = "YOUR_ADMOB_REWARDED_VIDEO_UNIT_ID";
    /**
     * Rewarded video singleton taken from MobileAds in InicijalizujVideoReklame. It stays null
     * until then, so CheckVideoAds, PustiVideoReklame and the reload method all depend on that
     * call having run.
     */
    private RewardedVideoAd mAd;

    private String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    private String AdMobBrojPocetak  = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    private String AdMobBrojMiniGames  = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    private String SuperSonicBroj = "YOUR_IRONSOURCE_APP_KEY";
    private String AdMobBannerBroj = "YOUR_ADMOB_BANNER_UNIT_ID";

    public boolean skipovaoUnityAds=false;

    /**
     * Two separate AdMob interstitials: the first serves every location except game-over, and the
     * second serves game-over locations. Each is replaced by a new object on every reload.
     */
    private InterstitialAd ad_mob_interstitialAdPocetak;
    private InterstitialAd ad_mob_interstitialAdMiniGames;
    private AdView adMobbannerView;

    /**
     * Default year used in AdMob requests until PodesiGodineIPol or ProveriNaPocetkuGodineIPol
     * sets one. At most one of the two gender flags is true at a time, and both stay false when
     * neither value was given.
     */
    public static int igracGodiste = 2000;
    public static boolean igracJeMusko = false;
    public static boolean igracJeZensko = false;
    public static boolean igracPodesioGodineIPol = false;
    /**
     * Recomputed only inside NapraviAdmobAdRequest, and only once the year and gender have been
     * set. Otherwise it keeps its previous value, which starts as false.
     */
    public static boolean igracJeDete = false;

    /**
     * Each of these provider switches is checked before its provider is used. While they are
     * false, the provider behaves normally.
     */
    Boolean skipUnityAds = false;
    Boolean skipAdColony = false;
    Boolean skipChartboost = false;
    Boolean skipFaceBook = false;
    Boolean skipAdMob = false;

    private final String LOG_TAG = "interstitial_helper_log";

    boolean logEnabled = false;

    private final String KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD = "KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD";
    /**
     * Used only to seed the last-ad timestamp and as the fallback when reading it. The actual gate
     * in CallInterstitial is the fixed 30-second check.
     */
    private final long MIN_TIME_BETWEEN_ADS = 80000;//1 minut je 60 000 milisekundi

    /**
     * True from the moment an interstitial opens until 500 ms after it closes. While it is true,
     * CallInterstitial refuses every request.
     */
    public boolean interstitialShown = false;

    /**
     * Default SharedPreferences of the activity. It holds the last-ad timestamp and the persisted
     * year and gender.
     */
    SharedPreferences sp;

    /**
     * Set to null in onDestroy. The listener code checks for null before logging events, and
     * CallInterstitial refuses to show ads once it is null.
     */
    public UnityPlayerActivity activityInstance = null;

    /**
     * Becomes true only at the end of loadInterstitialsOnStart. The banner and lifecycle methods
     * check it because the SDKs and banerWraper do not exist before then.
     */
    boolean inicijalizovaneReklame = false;

    /**
     * The logging flag is set first, so that the constructor's own log line obeys it.
     */
    public InterstitialHelper(UnityPlayerActivity parentActivity, boolean loggingEnabled){
        logEnabled = loggingEnabled;
        LogToConsole("----> Interstitial helper initialized");
        activityInstance = parentActivity;
        interstitialShown = false;

        long currentTime = System.currentTimeMillis();
        sp = PreferenceManager.getDefaultSharedPreferences(activityInstance);
        // Backdates the last-ad time by 80100 ms. The first CallInterstitial then sees a gap of at
        // least 80100, which is above the 30000 threshold, so the first ad is not blocked.
        sp.edit().putLong(KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD,currentTime - MIN_TIME_BETWEEN_ADS - 100).apply();
    }
    /**
     * Persists the values Unity supplies and applies them right away. Each value is written by its
     * own apply. A pol value other than 1 or 2 leaves both gender flags as they were.
     */
    public void PodesiGodineIPol(int godiste,int pol)
    {
        sp = PreferenceManager.getDefaultSharedPreferences(activityInstance);
        sp.edit().putBoolean("igracPodesioGodineIPol",true).apply();
        sp.edit().putInt("igracGodiste",godiste).apply();
        sp.edit().putInt("igracPol",pol).apply();

        igracPodesioGodineIPol = true;
        igracGodiste = godiste;
        if(pol == 1)
        {
            igracJeMusko = true;
            igracJeZensko = false;
        }
        else if(pol == 2)
        {
            igracJeMusko = false;
            igracJeZensko = true;
        }
        int trenutnoGodiste = Calendar.getInstance().get(Calendar.YEAR);
        int godina = trenutnoGodiste - igracGodiste;
        // Example: a year ten below the current one gives 10, which is under 14. That sets
        // skipFaceBook, cancels the native ad in the activity and tells Unity "nema".
        if(godina < 14)
        {
            skipFaceBook = true;
            activityInstance.OtkaziNative();
            UnityPlayer.UnitySendMessage("Komunikacija","UcitanNativeAd","nema");
        }
        // Re-initialises and replaces both AdMob interstitials, so that the new requests carry the
        // updated year and gender. Any interstitial already loaded is discarded.
        loadGoogleAdmobInterstitials();

    }
    /**
     * Restores the values saved by PodesiGodineIPol, and does so only if they were ever saved. It
     * loads nothing itself; loadInterstitialsOnStart calls it before any request is built, so the
     * first requests already use the restored values.
     */
    public void ProveriNaPocetkuGodineIPol()
    {
        sp = PreferenceManager.getDefaultSharedPreferences(activityInstance);
        if(sp.contains("igracPodesioGodineIPol"))
        {
            igracPodesioGodineIPol = true;
            // The fallbacks 2017 and 3 apply only if the int keys are missing while the flag key
            // exists. A value of 3 matches neither branch, so gender stays undefined.
            igracGodiste = sp.getInt("igracGodiste",2017);
            int igracPol = sp.getInt("igracPol",3);
            if(igracPol == 1)
            {
                igracJeMusko = true;
                igracJeZensko = false;
            }
            else if(igracPol == 2)
            {
                igracJeMusko = false;
                igracJeZensko = true;
            }
            int trenutnoGodiste = Calendar.getInstance().get(Calendar.YEAR);
            int godina = trenutnoGodiste - igracGodiste;
            if(godina < 14)
            {
                skipFaceBook = true;
                UnityPlayer.UnitySendMessage("Komunikacija","UcitanNativeAd","nema");
                activityInstance.OtkaziNative();
            }
        }


    }

    /**
     * Builds the AdRequest used for the banner, both interstitials and the rewarded video. The
     * three gendered branches differ only in the gender constant.
     */
    public AdRequest NapraviAdmobAdRequest()
    {
        AdRequest adRequest;
        Log.i("Reklame","Pravi admob request");

        // Age is the calendar year minus the stored year, so a year 14 below the current one gives
        // 14, which counts as not a child. When the year and gender were never set, the existing
        // igracJeDete value is used unchanged.
        if(igracPodesioGodineIPol == true)
        {
            int trenutnoGodiste = Calendar.getInstance().get(Calendar.YEAR);
            int godina = trenutnoGodiste - igracGodiste;
            if(godina < 14)
            {
                igracJeDete = true;
            }
            else
            {
                igracJeDete = false;
            }

            if(igracJeZensko)
            {
                Log.i("Reklame","Pravi admob request zensko, dete: " + igracJeDete);
                // The birthday is built from month index 1, which GregorianCalendar treats as
                // February, and day 1 of the stored year.
                adRequest = new AdRequest.Builder().setGender(AdRequest.GENDER_FEMALE)
                        .setBirthday(new GregorianCalendar(igracGodiste, 1, 1).getTime())
                        .tagForChildDirectedTreatment(igracJeDete)
                        .addTestDevice("YOUR_TEST_DEVICE_ID").build();
            }
            else if( igracJeMusko)
            {
                Log.i("Reklame","Pravi admob request musko, dete: " + igracJeDete);
                adRequest = new AdRequest.Builder().setGender(AdRequest.GENDER_MALE)
                        .setBirthday(new GregorianCalendar(igracGodiste, 1, 1).getTime())
                        .tagForChildDirectedTreatment(igracJeDete)
                        .addTestDevice("YOUR_TEST_DEVICE_ID").build();
            }
            else
            {
                Log.i("Reklame","Pravi admob request nedifinisano, dete: " + igracJeDete);
                adRequest = new AdRequest.Builder().setGender(AdRequest.GENDER_UNKNOWN)
                        .setBirthday(new GregorianCalendar(igracGodiste, 1, 1).getTime())
                        .tagForChildDirectedTreatment(igracJeDete)
                        .addTestDevice("YOUR_TEST_DEVICE_ID").build();
            }

        }
        else
        {
            adRequest = new AdRequest.Builder().setGender(AdRequest.GENDER_UNKNOWN)
                    .setBirthday(new GregorianCalendar(igracGodiste, 1, 1).getTime())
                    .tagForChildDirectedTreatment(igracJeDete)
                    .addTestDevice("YOUR_TEST_DEVICE_ID").build();
        }

        return adRequest;
    }

    /**
     * Only a false value has side effects. It tells Unity "AdWasClosed" and stamps the current
     * time, and that stamp is what CallInterstitial's 30-second gap is measured from.
     */
    public void setInterstitialShown(boolean shown)
    {
        this.interstitialShown = shown;
        if(interstitialShown == false)
        {
            UnityPlayer.UnitySendMessage("ExternalCommunication","AdWasClosed","nevazno");
            long currentTime = System.currentTimeMillis();
            sp.edit().putLong(KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD,currentTime).apply();
        }


    }

    /**
     * Reports to Unity which network would serve the start interstitial. The reply is "AdMob" only
     * when Chartboost has nothing cached for the location (or is skipped) and the start AdMob
     * interstitial is loaded and not skipped; every other case sends "nijeAdMob".
     */
    public void CheckAdmobOnStart(String locationZaChartBoost)
    {


        boolean hasChartBoostInterstitialForLocation = true;
        if(Chartboost.hasInterstitial(locationZaChartBoost)) {
            hasChartBoostInterstitialForLocation = true;
        }
        else
        {
            hasChartBoostInterstitialForLocation = false;
        }
        if(skipChartboost == true)
        {
            hasChartBoostInterstitialForLocation = false;
        }



        boolean hasAdmobPocetakInsterstitialLoaded  = true;
        if((ad_mob_interstitialAdPocetak != null && ad_mob_interstitialAdPocetak.isLoaded()) && !skipAdMob )
        {
            hasAdmobPocetakInsterstitialLoaded = true;
        }
        else
        {
            hasAdmobPocetakInsterstitialLoaded = false;
        }


        if(!hasChartBoostInterstitialForLocation && hasAdmobPocetakInsterstitialLoaded)
        {
            UnityPlayer.UnitySendMessage("ChickensLoader","AdsChecked","AdMob");
        }
        else
        {
            UnityPlayer.UnitySendMessage("ChickensLoader","AdsChecked","nijeAdMob");
        }


    }

    /**
     * The order matters. The stored year and gender must be restored before the first AdMob
     * request is built.
     */
    public void loadInterstitialsOnStart() {
        ProveriNaPocetkuGodineIPol();
        loadChartBoostInterstitial();
        loadGoogleAdmobInterstitials();
        InicijalizujVideoReklame();
        UcitajBanner();
        // The flag is set before this second hide. The hide inside UcitajBanner ran while the flag
        // was still false and did nothing, so without this call the banner would start visible.
        inicijalizovaneReklame = true;
        SkloniBaner("ssss");
    }

    void PozoviMopubIliCore()
    {

    }
    /**
     * Adds a full-screen RelativeLayout over the activity content. The AdMob banner is placed in
     * it at the bottom centre only after an ad loads, so nothing is shown before that.
     */
    void UcitajBanner()
    {
        adMobbannerView = new AdView(activityInstance);
        adMobbannerView.setAdSize(AdSize.BANNER);
        adMobbannerView.setAdUnitId(AdMobBannerBroj);

        banerWraper = new RelativeLayout(activityInstance);

        RelativeLayout.LayoutParams rlBanerWraper = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        RelativeLayout.LayoutParams rlBanerAdmob = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlBanerAdmob.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlBanerAdmob.addRule(RelativeLayout.CENTER_HORIZONTAL);


        activityInstance.addContentView(banerWraper,rlBanerWraper);



        adMobbannerView.setLayoutParams(rlBanerAdmob);

        adMobbannerView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.i("ReklameBaner","banner onAdClosed");

            }

            @Override
            public void onAdFailedToLoad(int errorcode) {
                Log.i("ReklameBaner","banner onAdFailedToLoad");
            }

            @Override
            public void onAdLeftApplication() {


            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
                Log.i("ReklameBaner","banner onAdLoaded");

                // A banner refresh fires onAdLoaded again. Removing the children detaches
                // adMobbannerView, so adding it back does not fail with the already-has-a-parent
                // error that Android raises for a view that already sits in a parent.
                if(banerWraper.getChildCount() != 0) {
                    banerWraper.removeAllViews();
                }
                banerWraper.addView(adMobbannerView);


            }
        });





        adMobbannerView.loadAd(NapraviAdmobAdRequest());
        SkloniBaner("ssss");

    }
    /**
     * The text argument is ignored. Without the flag check, banerWraper could still be null here.
     */
    public void PrikaziBaner(String text)
    {
        Log.i("Reklame"," PrikaziBaner ");
        if (inicijalizovaneReklame == true) {
            banerWraper.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Sets the wrapper to INVISIBLE rather than GONE, so the wrapper stays in the layout while
     * hidden.
     */
    public void SkloniBaner(String text)
    {
        Log.i("Reklame"," SkloniBaner ");
        if (inicijalizovaneReklame == true) {
            banerWraper.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Created in UcitajBanner, and null until then.
     */
    RelativeLayout banerWraper;
    /**
     * Starts Chartboost and installs the delegate before onCreate, so that callbacks from the
     * first caching are delivered. Despite the method name, it does not cache any location itself;
     * onStart does that.
     */
    private void loadChartBoostInterstitial(){

        Chartboost.startWithAppId(activityInstance, ChartboostappId, ChartboostappSignature);
        setListenersForChartBoost();
        Chartboost.onCreate(activityInstance);

    }

    private void setListenersForChartBoost(){
        // Interstitial close, dismiss and click each clear interstitialShown after 500 ms and tell
        // Unity "nije", and display sets the flag and sends "prikazan". A new Handler needs a
        // Looper on the thread that runs the callback.
        Chartboost.setDelegate(new ChartboostDelegate() {
            /*
             * If false is returned, the specified interstitial will not be displayed.
             * @param location The location for the Chartboost impression type.
             * @return true if the interstitial should be displayed, false otherwise.
             */
            @Override
            public boolean shouldDisplayInterstitial(String location) {
                return true;
            }

            /**
             * Called after an interstitial has been loaded from the Chartboost API
             * servers and cached locally.
             * @param location The location for the Chartboost impression type.
             */
            @Override
            public void didCacheInterstitial(String location) {
                LogToConsole("chartboost --> didCacheInterstitial with location " + location);
            }

            /**
             * Called after an interstitial has failed to load from the Chartboost API
             * servers and cached locally.
             * @param location The location for the Chartboost impression type.
             * @param error The reason for the error defined via a CBImpressionError.
             */
            @Override
            public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
                LogToConsole("chartboost --> didFailToLoadInterstitial with location " + location + " and error " + error.toString());
            }

            /**
             * Called after an interstitial has been dismissed.
             * @param location The location for the Chartboost impression type.
             */
            @Override
            public void didDismissInterstitial(String location) {
                LogToConsole("chartboost --> didDismissInterstitial with location " + location);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setInterstitialShown(false);
                    }
                }, 500);

                // After a dismissal, the same location is cached again, so that it is ready for
                // the next CallInterstitial.
                Chartboost.cacheInterstitial(location);
                UnityPlayer.UnitySendMessage("Komunikacija", "Prikazan_Chartboost", "nije");
            }

            /**
             * Called after an interstitial has been closed.
             * @param location The location for the Chartboost impression type.
             */
            @Override
            public void didCloseInterstitial(String location) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setInterstitialShown(false);
                    }
                }, 500);
                LogToConsole("chartboost --> didCloseInterstitial with location " + location);
                UnityPlayer.UnitySendMessage("Komunikacija", "Prikazan_Chartboost", "nije");



            }

            /**
             * Called after an interstitial has been clicked.
             * @param location The location for the Chartboost impression type.
             */
            @Override
            public void didClickInterstitial(String location) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setInterstitialShown(false);
                    }
                }, 500);
                LogToConsole("chartboost --> didClickInterstitial with location " + location);
                UnityPlayer.UnitySendMessage("Komunikacija", "Prikazan_Chartboost", "nije");



            }

            /**
             * Called after an interstitial has been displayed on the screen.
             * @param location The location for the Chartboost impression type.
             */
            @Override
            public void didDisplayInterstitial(String location) {
                // Sets the flag immediately, so that any CallInterstitial made while the ad is on
                // screen is refused.
                setInterstitialShown(true);
                LogToConsole("chartboost --> didDisplayInterstitial with location " + location);
                UnityPlayer.UnitySendMessage("Komunikacija", "Prikazan_Chartboost", "prikazan");
                Log.i("Unity", "prikazan_chartboost");


            }

            // The rewarded-video callbacks only mute the game's sound on display and unmute it on
            // dismissal through Unity messages, and track completion in odgledaoChartboost.
            public boolean shouldDisplayRewardedVideo(String location) {
                return true;
            }

            public void didCacheRewardedVideo(String location) {

            }

            public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {

            }

            public void didDismissRewardedVideo(String location) {
                UnityPlayer.UnitySendMessage("Komunikacija", "UpaliZvukZaVideoReklame", "Opaaaa");

            }

            public void didCloseRewardedVideo(String location) {

            }

            public void didClickRewardedVideo(String location) {

            }

            public void didCompleteRewardedVideo(String location, int reward) {
                odgledaoChartboost =true;

            }
            public void didDisplayRewardedVideo(String location) {
                odgledaoChartboost = false;
                UnityPlayer.UnitySendMessage("Komunikacija", "UgasiZvukZaVideoReklame", "Opaaaa");

            }

            /**
             * Called after a click has not been recorded due to some error.
             * @param location The location for the Chartboost impression type.
             * @param error The reason for the error defined via a CBClickError
             */
            public void didFailToRecordClick(String location, CBError.CBClickError error){

            }

            /**
             * Called before requesting an interstitial via the Chartboost API servers.
             * @param location The location for the Chartboost impression type.
             * @return Whether or not to actually send the request.
             */
            public boolean shouldRequestInterstitial(String location){
                // Returning true lets every interstitial and more-apps request and display go
                // ahead.
                return true;
            }

            /**
             * Called when a more apps page has been closed.
             * @param location The location for the Chartboost impression type.
             */
            public void didCloseMoreApps(String location){

            }

            /**
             * Called before a more apps page is presented from a specified location.
             * @param location The location for the Chartboost impression type.
             * @return Whether or not to display the more apps page now.
             */
            public boolean shouldDisplayMoreApps(String location){
                return true;
            }

            /**
             * Called before requesting a more apps page via the Chartboost API servers.
             * @param location The location for the Chartboost impression type.
             * @return Whether or not to actually send the request.
             */
            public boolean shouldRequestMoreApps(String location){
                return true;
            }

            /**
             * Called after a more apps page has been loaded from the Chartboost API
             * servers and cached locally.
             * @param location The location for the Chartboost impression type.
             */
            public void didCacheMoreApps(String location){

            }

            /**
             * Called after a more apps page has been clicked.
             * @param location The location for the Chartboost impression type.
             */
            public void didClickMoreApps(String location){

            }

            /**
             * Called after a more apps page has been dismissed.
             * @param location The location for the Chartboost impression type.
             */
            public void didDismissMoreApps(String location){

            }

            /**
             * Called after a more apps page has been displayed on the screen.
             * @param location The location for the Chartboost impression type.
             */
            public void didDisplayMoreApps(String location){

            }

            /**
             * Called after a more apps page has failed to load from the Chartboost API
             * servers and cached locally.
             * @param location The location for the Chartboost impression type.
             * @param error The reason for the error defined via a CBImpressionError.
             */
            public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error){

            }
        });

    }







    /**
     * Runs from loadInterstitialsOnStart and again on each PodesiGodineIPol. Both times it
     * initialises MobileAds and replaces both interstitial objects.
     */
    private void loadGoogleAdmobInterstitials() {

        MobileAds.initialize(activityInstance, ADMOB_APP_ID);
        loadGoogleAdmobInterstitialPocetak();
        loadGoogleAdmobInterstitialMiniGames();
    }

    private void loadGoogleAdmobInterstitialPocetak() {

        // A new InterstitialAd is built on every load, and its listener is attached before loadAd,
        // so load callbacks are not missed.
        ad_mob_interstitialAdPocetak = new InterstitialAd(activityInstance);
        ad_mob_interstitialAdPocetak.setAdUnitId(AdMobBrojPocetak);
        setListenersForAdMobInterstitialPocetak();

        AdRequest adRequest =  NapraviAdmobAdRequest();


        ad_mob_interstitialAdPocetak.loadAd(adRequest);
    }

    private void loadGoogleAdmobInterstitialMiniGames() {

        ad_mob_interstitialAdMiniGames = new InterstitialAd(activityInstance);
        ad_mob_interstitialAdMiniGames.setAdUnitId(AdMobBrojMiniGames);
        setListenersForAdMobInterstitialMiniGames();

        AdRequest adRequest = NapraviAdmobAdRequest();

        ad_mob_interstitialAdMiniGames.loadAd(adRequest);
    }

    private void setListenersForAdMobInterstitialPocetak() {


        ad_mob_interstitialAdPocetak.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                LogToConsole("----> Ad mob loaded");
            }

            @Override
            public void onAdFailedToLoad(int i) {

                LogToConsole("----> Ad mob failed to load");
            }

            @Override
            public void onAdClosed() {
                // Clearing the flag after 500 ms both unblocks CallInterstitial and stamps the
                // close time that starts the 30-second gap.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setInterstitialShown(false);
                    }
                }, 500);

                LogToConsole("----> Ad mob closed");
                // Loads a replacement right away, so that the next start-location request can show
                // without waiting.
                loadGoogleAdmobInterstitialPocetak();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

                LogToConsole("----> Ad mob onAdLeftApplication");
				// lokacijaReklameZaLog holds the location from the latest CallInterstitial. Both
				// AdMob listeners share it, so events are tagged with that call's location.
				if(activityInstance != null)
					activityInstance.LogujFlurryDogadjaj("KlikNaReklamu_" + lokacijaReklameZaLog);

            }

            @Override
            public void onAdOpened() {
				// Marks the interstitial as shown once AdMob reports it open, not when show() is
				// called.
				if(activityInstance != null)activityInstance.LogujFlurryDogadjaj("PrikazanaReklama_" + lokacijaReklameZaLog);
                setInterstitialShown(true);

                LogToConsole("----> Ad mob opened");

            }
        });
    }

    private void setListenersForAdMobInterstitialMiniGames() {


        // Mirrors the start-interstitial listener, except that a close reloads the mini-games
        // unit.
        ad_mob_interstitialAdMiniGames.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                LogToConsole("----> Ad mob loaded");
            }

            @Override
            public void onAdFailedToLoad(int i) {

                LogToConsole("----> Ad mob failed to load");
            }

            @Override
            public void onAdClosed() {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setInterstitialShown(false);
                    }
                }, 500);
                LogToConsole("----> Ad mob closed");
                loadGoogleAdmobInterstitialMiniGames();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

                LogToConsole("----> Ad mob onAdLeftApplication");
				if(activityInstance != null)activityInstance.LogujFlurryDogadjaj("KlikNaReklamu_" + lokacijaReklameZaLog);

            }

            @Override
            public void onAdOpened() {
                if(activityInstance != null)activityInstance.LogujFlurryDogadjaj("PrikazanaReklama_" + lokacijaReklameZaLog);
                setInterstitialShown(true);
                LogToConsole("----> Ad mob opened");

            }
        });
    }



    /**
     * Written by CallInterstitial before the 30-second check, so even a refused call replaces the
     * location used in later event names.
     */
    String lokacijaReklameZaLog = "";
    // Call this method to show an interstitial for the given location
    public void CallInterstitial(Activity activity, String locationUtf8){

        LogToConsole("----> Interstitial helper CallInterstitial called for location " + locationUtf8);
        // Refuses the request while an ad is up or either activity reference is null. The activity
        // argument is only checked for null and is not otherwise used.
        if(interstitialShown || activityInstance == null || activity == null) {
            LogToConsole("----> Interstitial helper can't show interstitial");
            if(interstitialShown){
                LogToConsole("----> Interstitial is allready shown");
            } else if(activityInstance == null){
                LogToConsole("----> Activity instance for interstitial helper is null");
            } else if(activity == null){
                LogToConsole("----> Activity for presenting interstitial helper is null");
            }
            return;
        }
        long currentTime = System.currentTimeMillis();
        // The fallback matches the constructor seed, so a missing key gives a gap of 80100 ms and
        // passes the check.
        long differenceBetweenTimeLastShownAndCurrentTime = currentTime - sp.getLong(KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD,currentTime - MIN_TIME_BETWEEN_ADS - 100);

        LogToConsole("----> Difference is ---> between time last shown ad was shown and current time is: " + differenceBetweenTimeLastShownAndCurrentTime);
        lokacijaReklameZaLog = locationUtf8;

        // Example: an ad that closed 20 s ago gives a gap of 20000, which is below 30000, so the
        // method returns and no network is tried.
        if(differenceBetweenTimeLastShownAndCurrentTime < (30 * 1000))
        {
            LogToConsole("ako je manje od 30 sec ne prikazuj reklame");
            return;

        }
        if(differenceBetweenTimeLastShownAndCurrentTime < (30 * 1000) && lokacijaReklameZaLog.contains("MenjanjeSoba"))
        {
            LogToConsole("ako je manje od 30 sec i menja sobu ne prikazuj reklame");
            return;
        }

        // A substring match, so any location containing the game-over text uses the mini-games
        // AdMob unit. Chartboost, however, is always queried with the exact game-over literal, not
        // the full location.
        if(locationUtf8.contains("KrajMiniIgrice")) {
            //probaj CB
            if(Chartboost.hasInterstitial("KrajMiniIgrice") && !skipChartboost)
            {
                // Chartboost's own didDisplayInterstitial callback sets interstitialShown, not
                // this call.
                Chartboost.showInterstitial("KrajMiniIgrice");
                Log.i("Reklame", "Prikazuje Chartboost reklame");
            }
            //probaj admob
            else
            {
                Log.i("Reklame", "nema chartboost ide dalje mini");
                if( ad_mob_interstitialAdMiniGames != null && ad_mob_interstitialAdMiniGames.isLoaded() && !skipAdMob)
                {
                    // Calls the activity's ZabraniChatHead right before AdMob shows, in the same
                    // way the start interstitial and the rewarded video are shown.
                    activityInstance.ZabraniChatHead();
                    ad_mob_interstitialAdMiniGames.show();
                }
                else
                {
                    // With no network ready, the unit is reloaded for a later call, and Unity is
                    // told through "ReklamePosleChartboost" with this location, so it can react to
                    // no ad being shown.
                    loadGoogleAdmobInterstitialMiniGames();
                    UnityPlayer.UnitySendMessage("Komunikacija", "ReklamePosleChartboost", "KrajMiniIgrice");
                }
            }

        }
        else
        {
            //probaj CB
            if(Chartboost.hasInterstitial(locationUtf8) && !skipChartboost)
            {
                // Here the full location is passed to Chartboost, so only locations that
                // Chartboost has cached (for example the four cached in onStart) can be served by
                // it.
                Chartboost.showInterstitial(locationUtf8);
                Log.i("Reklame", "Prikazuje Chartboost reklame");
            }
            else
            {
                Log.i("Reklame", "nema chartboost ide dalje ostalo");
                if( ad_mob_interstitialAdPocetak != null && ad_mob_interstitialAdPocetak.isLoaded() && !skipAdMob)
                {
                    activityInstance.ZabraniChatHead();
                    ad_mob_interstitialAdPocetak.show();
                }
                else
                {
                    // Same fallback as the game-over branch, but it reloads the start unit and
                    // reports the original location.
                    loadGoogleAdmobInterstitialPocetak();
                    UnityPlayer.UnitySendMessage("Komunikacija", "ReklamePosleChartboost", locationUtf8);
                }
            }

        }

    }



    /**
     * Gets the rewarded video singleton, attaches its listener, then starts the first load. The
     * listener must be set first so that the load's callbacks reach it.
     */
    void InicijalizujVideoReklame()
    {
        mAd = MobileAds.getRewardedVideoAdInstance(activityInstance);
        mAd.setRewardedVideoAdListener(new RewardedVideoAdListener(){
            @Override
            public void onRewardedVideoAdLoaded(){
                LogToConsole("AdmobRewaredVideo " + "onRewardedVideoAdLoaded");

            }

            @Override
            public void onRewardedVideoAdOpened(){
                LogToConsole("AdmobRewaredVideo " + "onRewardedVideoAdOpened");


            }

            @Override
            public void onRewardedVideoStarted(){
                // The game's sound is muted when the video starts and unmuted when it closes,
                // through the two Komunikacija messages.
                UnityPlayer.UnitySendMessage("Komunikacija", "UgasiZvukZaVideoReklame", "sss");
                LogToConsole("AdmobRewaredVideo " + "onRewardedVideoStarted");

            }

            @Override
            public void onRewardedVideoAdClosed(){
                UnityPlayer.UnitySendMessage("Komunikacija", "UpaliZvukZaVideoReklame", "sss");
                // Every close reloads, so a video is normally ready for the next check even after
                // a reward was granted.
                loadRewardedAdMObVideoAd();
                LogToConsole("AdmobRewaredVideo " + "onRewardedVideoAdClosed");


            }

            @Override
            public void onRewarded(RewardItem reward){
                // The reward is reported to Unity as "OdgledaoVideoReklame", and the RewardItem's
                // type and amount are ignored.
                if(activityInstance != null) activityInstance.LogujFlurryDogadjaj("OdgledaoAdMobVideoReklame");
                UnityPlayer.UnitySendMessage("Komunikacija", "OdgledaoVideoReklame", "sss");
                LogToConsole("AdmobRewaredVideo " + "onRewarded");

            }

            @Override
            public void onRewardedVideoAdLeftApplication(){
                LogToConsole("AdmobRewaredVideo " + "onRewardedVideoAdLeftApplication");

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode){
                LogToConsole("AdmobRewaredVideo " + "onRewardedVideoAdFailedToLoad");

            }

            @Override
            public void onRewardedVideoCompleted(){

            }
        });
        loadRewardedAdMObVideoAd();
        // UcitajMobileCore has an empty body, so this call returns without effect.
        UcitajMobileCore();

    }

    public void UcitajMobileCore(){

    }

    /**
     * Requires mAd to be set by InicijalizujVideoReklame. Each load builds a fresh request, so it
     * reflects the current year and gender.
     */
    private void loadRewardedAdMObVideoAd() {

        mAd.loadAd(AdMobRewardedVideoID, NapraviAdmobAdRequest());
        LogToConsole("AdmobRewaredVideo " + "loadRewardedAdMObVideoAd called");
    }
    /**
     * Replies to Unity through "ProverioVideoReklame" with "ima" or "nema", based on
     * CheckVideoAds.
     */
    public void ProveraVideoReklama(String video)
    {
        if(CheckVideoAds(video))
        {
            UnityPlayer.UnitySendMessage("Komunikacija","ProverioVideoReklame","ima");
        }
        else
        {
            UnityPlayer.UnitySendMessage("Komunikacija","ProverioVideoReklame","nema");
        }
    }
    /**
     * The video argument is ignored. Only the AdMob rewarded video counts, and skipAdMob forces
     * false even when a video is loaded.
     */
    public boolean CheckVideoAds(String video)
    {
        if(mAd.isLoaded() && !skipAdMob)
        {
            LogToConsole("AdmobRewaredVideo " + "admobvideo is loaded");
            return  true;
        }

        Log.d("Reklame","NEMA VIDEO REKLAME");
        return false;
    }

    public void ReklamePosleChartboost(String video)
    {


    }
    /**
     * When no video is loaded, or AdMob is skipped, it returns without any message, so Unity gets
     * no reply in that case.
     */
    public void PustiVideoReklame(String video)
    {
        if(mAd.isLoaded() && !skipAdMob)
        {
            LogToConsole("AdmobRewaredVideo " + "Admob video loaded pusta ga");
            activityInstance.ZabraniChatHead();
            mAd.show();
        }

    }

    /**
     * Forwards activity lifecycle events to the SDKs only after they were started in
     * loadInterstitialsOnStart.
     */
    public void onResume(){
        if(inicijalizovaneReklame == true) {
            Chartboost.onResume(activityInstance);
            IronSource.onResume(activityInstance);
        }
    }
    public void onPause(){
        if(inicijalizovaneReklame == true) {
            Chartboost.onPause(activityInstance);
            IronSource.onPause(activityInstance);
        }
    }
    public void onStop(){
        if(inicijalizovaneReklame == true) {
            Chartboost.onStop(activityInstance);
        }
    }

    /**
     * Re-caches the four fixed Chartboost locations each time the activity starts.
     */
    public void onStart(){
        if(inicijalizovaneReklame == true) {
            Chartboost.onStart(activityInstance);
            Chartboost.cacheInterstitial(INTERSTITIAL_ON_ENTRY);
            Chartboost.cacheInterstitial(INTERSTITIAL_ON_GAME_OVER);
            Chartboost.cacheInterstitial(INTERSTITIAL_ON_HOME_SCREEN);
            Chartboost.cacheInterstitial(INTERSTITIAL_ON_RATE_DIALOG);
        }
    }


    /**
     * Releases the banner, the rewarded video and Chartboost only if they were created.
     * activityInstance is cleared in every case, after which CallInterstitial refuses requests and
     * the event logging in the listeners is skipped.
     */
    public void onDestroy(){
        LogToConsole("----> Interstitial helper onDestroy called");
        if(inicijalizovaneReklame == true) {
            Chartboost.onDestroy(activityInstance);
            adMobbannerView.destroy();
            mAd.destroy(activityInstance);
        }
        activityInstance = null;
    }

    /**
     * Writes at warning level under LOG_TAG, and only when logging was enabled in the constructor.
     */
    private void LogToConsole(String messageText){
        if(logEnabled){Log.w(LOG_TAG, messageText);}
    }
}
