/*
 * Loads a native ad into an invisible full-screen layout over the host activity and reports it to
 * a Unity object named "Komunikacija" through UnitySendMessage. It sends the ad's title, call to
 * action and choices link, plus "ima" or "nema" to say whether an ad is ready, and writes the ad's
 * logo or first image as a PNG to a path Unity supplies. Before each load, age and gender stored
 * in shared preferences are copied into static fields, and those fields shape the AdMob request.
 * OtvoriNativeAd fakes a click on whichever ad is loaded, with Facebook checked before AdMob.
 * After an AdMob click, a delayed task clears the ad and loads a new one. The loaded flags, the
 * wrapper layout and viewForNativeClickContent are state that the loaders write and the click path
 * reads.
 */
package com.synelix.virtualpet;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.unity3d.player.UnityPlayer;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Meant to be driven from Unity on a single activity; one instance owns one wrapper layout added
 * to that activity.
 */
public class NativeAdsManagerMiniGamesLista {


    /**
     * Host activity, used to add the wrapper, inflate ad layouts, read preferences and post work
     * to the UI thread.
     */
    Activity activity;

    private static final String LOG_TAG = "NativeAdMiniGames";

    /**
     * Placement id passed to every Facebook NativeAd built in LoadFacebookNativeAd1.
     */
    static final String faceNativeAdID = "YOUR_FACEBOOK_PLACEMENT_ID";

    /**
     * These targeting values are static, so they are shared by all instances and keep their values
     * across loads.
     */
    public static boolean igracPodesioGodineIPol = false;
    public static boolean igracJeZensko = false;
    public static boolean igracJeMusko = false;
    public static boolean igracJeDete = false;

    /**
     * Used only while igracPodesioGodineIPol is true, which happens once preferences are read.
     */
    public static int igracGodiste = 2000;


    /**
     * Reassigned to the default preferences on every ProveriNaPocetkuGodineIPol call.
     */
    SharedPreferences sp;


    /**
     * The current Facebook ad; callbacks compare against it to drop events from replaced ads.
     */
    NativeAd facebookNativeAdObject1;

    /**
     * True only between the Facebook onAdLoaded callback and the next destroy or reload.
     * OtvoriNativeAd checks it first, so a loaded Facebook ad wins over AdMob.
     */
    private boolean facenative11Loaded = false;

    /**
     * Cleared when a load starts and when the ad is destroyed, and set true at the end of either
     * AdMob loaded callback, whether or not an image was saved.
     */
    private boolean nativeAdmob1Loaded = false;


    /**
     * File path that every saved logo or image overwrites.
     */
    String putanjaZaNativeLogo;


    /**
     * Gates all output of LogToConsole.
     */
    boolean logEnabled = false;
    String adMobNativeAdFinalID = "YOUR_ADMOB_AD_UNIT_ID";

    /**
     * Last icon download task, kept so the next download can cancel it first.
     */
    AsyncTask at = null;

    /**
     * Creates the invisible MATCH_PARENT wrapper and adds it over the activity's content, so it
     * has to run on the UI thread. Every ad view is later placed inside this wrapper.
     */
    public NativeAdsManagerMiniGamesLista(Activity activity, boolean logEnabled) {

        this.activity = activity;
        this.logEnabled = logEnabled;
        nativeAdWrapper = new RelativeLayout(this.activity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.activity.addContentView(nativeAdWrapper, lp);
        nativeAdWrapper.setVisibility(View.INVISIBLE);

    }

    /**
     * Both destroy calls also send "nema" to Unity.
     */
    public void onDestroy() {
        LogToConsole("Pozvan onDestroy");
        destroyFaceNative1();
        destroyAdmobNativeAd();
    }

    public void onPause() {


    }

    public void onResume() {


    }

    /**
     * Unity must call this before any ad loads, because every icon save writes to this path and a
     * null path makes new FileOutputStream throw.
     */
    public void PodesiPutanjuZaNativeLogo(String putanja) {

        putanjaZaNativeLogo = putanja;
        LogToConsole("----> PodesiPutanjuZaNativeLogo " + putanjaZaNativeLogo);
    }

    /**
     * The argument is ignored; this is a Unity entry point that only starts a load.
     */
    public void PodesiBrojNativeAdOstalo(String nemaBitno) {

        LoadNativeAd();
    }

    /**
     * Preferences are read first because NapraviAdmobAdRequest, called inside the load, uses the
     * static fields they set. Only AdMob is requested here.
     */
    public void LoadNativeAd() {

        ProveriNaPocetkuGodineIPol();
        LoadAdMobNativeAd();

    }


    /**
     * Copies stored age and gender into the static fields, but only when the
     * igracPodesioGodineIPol key exists. The key's own value is never read.
     */
    public void ProveriNaPocetkuGodineIPol() {

        sp = PreferenceManager.getDefaultSharedPreferences(activity);

        LogToConsole("ProveriNaPocetkuGodineIPol " + sp.contains("igracPodesioGodineIPol"));

        if (sp.contains("igracPodesioGodineIPol")) {
            igracPodesioGodineIPol = true;

            // Falls back to 2017 only if the flag key exists and the year key does not.
            igracGodiste = sp.getInt("igracGodiste", 2017);

            int pol = sp.getInt("igracPol", 3);


            // 1 means male and 2 means female. Any other value, including the default 3, leaves
            // both gender flags as they were.
            if (pol == 1) {
                igracJeMusko = true;
                igracJeZensko = false;
            } else if (pol == 2) {
                igracJeMusko = false;
                igracJeZensko = true;
            }


            Calendar c = Calendar.getInstance();
            int godina = c.get(Calendar.YEAR);


            if ((godina - igracGodiste) < 14) {

            }
        }
    }


    //za dodavanje on priview ad
    RelativeLayout nativeAdWrapper ;


    /**
     * The argument is ignored. The AdMob branch needs both a populated click view and the loaded
     * flag, because the view is set before the flag.
     */
    public void OtvoriNativeAd(String nemaBitno) {

        LogToConsole("----> OtvoriNativeAd iz unity, ucitan admob:  " + nativeAdmob1Loaded);


        if (facenative11Loaded) {


            LogToConsole("------> zove klik na native Face");

            // Works because the Facebook ad registered nativeAdWrapper as its clickable view in
            // notifyAdapter.
            nativeAdWrapper.performClick();


        } else if (viewForNativeClickContent != null &&
                nativeAdmob1Loaded) {


            // The wrapper is shown, tinted and raised above the activity's other content views,
            // then hidden again. It ends above the rest of the hierarchy but invisible when the
            // call to action is clicked.
            nativeAdWrapper.setVisibility(View.VISIBLE);

            // gotovo providna pozadina
            nativeAdWrapper.setBackgroundColor(Color.parseColor("#01FFFFFF"));

            nativeAdWrapper.bringToFront();

            nativeAdWrapper.setVisibility(View.INVISIBLE);


            LogToConsole("------> zove klik na native Content ad admob");

            
            // Clicks the call-to-action view that the populate methods registered on the AdMob ad
            // view.
            viewForNativeClickContent.performClick();


            // One second later the ad is cleared and reloaded. Until the new ad arrives,
            // nativeAdmob1Loaded is false, so further clicks fall through to the log branch.
            PozoviSaKasnjenjem(1000);

        } else {


            LogToConsole("------> NIJE UCITANO NISTA");
        }
    }


    /**
     * new Handler() binds to the calling thread's Looper, so the caller's thread needs one. The
     * Runnable runs once after cekaj milliseconds.
     */
    public void PozoviSaKasnjenjem(int cekaj) {


        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {

                destroyAdmobNativeAd();

                LoadAdMobNativeAd();
            }
        }, cekaj);

    }


    /**
     * Tells Unity no ad is ready before releasing the ad. Nulling the reference makes onAdLoaded
     * ignore any late callback from the old object.
     */
    private void destroyFaceNative1() {


        UnityPlayer.UnitySendMessage("Komunikacija", "UcitanNativeAdMiniGames", "nema");

        facenative11Loaded = false;


        if (facebookNativeAdObject1 != null) {

            facebookNativeAdObject1.destroy();

            facebookNativeAdObject1 = null;
        }
    }


    /**
     * Error falls back to an AdMob load; a click destroys this ad and immediately requests a new
     * Facebook ad.
     */
    private void LoadFacebookNativeAd1() {


        facenative11Loaded = false;

        facebookNativeAdObject1 = new NativeAd(activity, faceNativeAdID);
        facebookNativeAdObject1.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                LogToConsole("greska pri ucitavanju  facebook native oglasa: " + adError.toString());


                LoadAdMobNativeAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Drops loads from an ad object that has been replaced since its request started.
                if (ad != facebookNativeAdObject1) {
                    return;
                }

                LogToConsole("Ucitao face native oglas");


                facenative11Loaded = true;


                notifyAdapter();
            }

            @Override
            public void onAdClicked(Ad ad) {

                LogToConsole("face Native oglas kliknut");


                // Destroying first sends "nema" and clears the flag, so OtvoriNativeAd will not
                // click again until the new ad loads.
                destroyFaceNative1();

                LoadFacebookNativeAd1();

            }

            @Override
            public void onLoggingImpression(Ad ad) {


            }
        });

        facebookNativeAdObject1.loadAd();
    }


    /**
     * Sends the ad's text to Unity, starts the icon download and registers the wrapper as the ad's
     * view, with the last two steps posted to the UI thread.
     */
    private void notifyAdapter() {
        LogToConsole("----------------> Okinut notifyAdapter za facebook");

        final String AdTitle = facebookNativeAdObject1.getAdTitle();

        final String AdCallToAction = facebookNativeAdObject1.getAdCallToAction();


        final String AdSocialContext = facebookNativeAdObject1.getAdSocialContext();


        final String AdBody = facebookNativeAdObject1.getAdBody();

        final String AdChoicesLinkUrl = facebookNativeAdObject1.getAdChoicesLinkUrl();

        LogToConsole("----------------> getAdTitle:  " + AdTitle);
        LogToConsole("----------------> getAdCallToAction:  " + AdCallToAction);
        LogToConsole("----------------> getAdSocialContext:  " + AdSocialContext);
        LogToConsole("----------------> getAdBody:  " + AdBody);
        LogToConsole("----------------> getAdChoicesLinkUrl:  " + AdChoicesLinkUrl);


        // "ima" is sent before the icon file is written; the background task saves it later.
        UnityPlayer.UnitySendMessage("Komunikacija", "UcitanNativeAdMiniGames", "ima");

        UnityPlayer.UnitySendMessage("Komunikacija", "PodesiAdTitleMiniGames", AdTitle);
        UnityPlayer.UnitySendMessage("Komunikacija", "PodesiCallToActionMiniGames", AdCallToAction);
        UnityPlayer.UnitySendMessage("Komunikacija", "PodesiAdChoiceUrlMinigames", AdChoicesLinkUrl);


        final NativeAd.Image adIcon = facebookNativeAdObject1.getAdIcon();

        if (adIcon == null) {


            LogToConsole("----> Nema logo image Content ");


        } else {


            // Posted to the UI thread because the download method creates and executes an
            // AsyncTask.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    PerformAdIconImageDownload(adIcon);

                }
            });

        }


        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Any earlier registration is removed first; exceptions from it are swallowed so
                // registration still happens.
                try {
                    facebookNativeAdObject1.unregisterView();
                } catch (Exception exk) {

                }


                // The wrapper is the only clickable view, so the ad's click tracking covers just
                // that view.
                List<View> clickableList = new ArrayList<View>();
                clickableList.add(nativeAdWrapper);

                facebookNativeAdObject1.registerViewForInteraction(nativeAdWrapper, clickableList);

            }
        });

    }


    /**
     * At the first call at is null, so cancel throws NullPointerException; the catch swallows it
     * and the new task is created anyway.
     */
    public void PerformAdIconImageDownload(final NativeAd.Image adIcon) {

        try {
            at.cancel(true);
            at = null;
        } catch (Exception exx) {

        }

        // doInBackground runs off the UI thread, so the blocking network call below is allowed
        // there. The returned value is not used.
        at = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {


                LogToConsole("----> Ima logo image Content " + adIcon.getUrl().toString());


                Bitmap bitmap = getBitmapFromURL(adIcon.getUrl());


                // preuzimanje nije uspelo, nema sta da se sacuva
                if (bitmap == null) {
                    // If the download fails, the file is left as it was, so the previous logo
                    // stays on disk.
                    return true;
                }


                try {
                    FileOutputStream fOut = new FileOutputStream(putanjaZaNativeLogo);

                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                    fOut.close();


                } catch (FileNotFoundException exnn) {
                    exnn.printStackTrace();
                } catch (IOException exb) {


                }


                return true;
            }

        };

        at.execute("nesto");
    }


    /**
     * Blocking download that returns null on any IOException. decodeStream also returns null when
     * the bytes are not an image, and callers handle both cases the same way. It must not run on
     * the UI thread.
     */
    public Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Only clears the flag and notifies Unity. The inflated AdMob view stays in the wrapper until
     * the next load removes it.
     */
    private void destroyAdmobNativeAd() {

        UnityPlayer.UnitySendMessage("Komunikacija", "UcitanNativeAdMiniGames", "nema");

        nativeAdmob1Loaded = false;
    }


    /**
     * Call-to-action view of the current AdMob ad. It is cleared right before each AdMob request
     * and set again when an ad is populated.
     */
    View viewForNativeClickContent = null;

    /**
     * Binds the install ad's assets to views in the ad_install layout, using the contentad_* ids,
     * with the logo id bound as the icon view.
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {


        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.contentad_logo));

        // Stored so OtvoriNativeAd can click it.
        viewForNativeClickContent = adView.getCallToActionView();

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());

        // setNativeAd comes after the asset views are set, so the SDK knows which views to track.
        adView.setNativeAd(nativeAppInstallAd);
    }


    /**
     * Same as the install version, except that the contentad_logo view is bound as the logo view.
     */
    private void populateContentAdView(NativeContentAd nativeContentAd, NativeContentAdView adView) {


        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));

        viewForNativeClickContent = adView.getCallToActionView();

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());

        adView.setNativeAd(nativeContentAd);
    }


    /**
     * Registers listeners for both AdMob native formats; whichever format is returned replaces the
     * wrapper's content and saves an image.
     */
    private void LoadAdMobNativeAd() {



        nativeAdmob1Loaded = false;
        AdLoader.Builder builder = new AdLoader.Builder(activity, adMobNativeAdFinalID);
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {




                NativeAppInstallAdView nativeAdView;

                // Inflated without a parent and then added to the wrapper by hand.
                nativeAdView = (NativeAppInstallAdView) activity.getLayoutInflater()
                        .inflate(R.layout.ad_install, null);


                // Clears any previous ad view so the wrapper holds only one ad.
                nativeAdWrapper.removeAllViews();
                nativeAdWrapper.addView(nativeAdView);
                nativeAdWrapper.setVisibility(View.INVISIBLE);

                populateAppInstallAdView(nativeAppInstallAd, nativeAdView);

                String getHeadlineContent = nativeAppInstallAd.getHeadline().toString();
                String getBodyContent = nativeAppInstallAd.getBody().toString();
                String getCallToActionContent = nativeAppInstallAd.getCallToAction().toString();

                LogToConsole("----> onAppInstallAdLoaded getHeadlineContent:  : " + getHeadlineContent);

                LogToConsole("----> onAppInstallAdLoaded getBodyContent  : " + getBodyContent);

                LogToConsole("----> onAppInstallAdLoaded getCallToActionContent  : " + getCallToActionContent);





                // The headline becomes the title; the body is only logged.
                UnityPlayer.UnitySendMessage("Komunikacija", "PodesiAdTitleMiniGames", getHeadlineContent);
                UnityPlayer.UnitySendMessage("Komunikacija", "PodesiCallToActionMiniGames", getCallToActionContent);


                // AdMob ads send a fixed help link here instead of an ad-supplied choices link.
                UnityPlayer.UnitySendMessage("Komunikacija", "PodesiAdChoiceUrlMinigames", "https://support.google.com/adsense/troubleshooter/1631343");




                // Image choice order: the icon first, then the first entry of the images list,
                // else "nema".
                com.google.android.gms.ads.formats.NativeAd.Image logoImage = nativeAppInstallAd.getIcon();
                List<com.google.android.gms.ads.formats.NativeAd.Image> imagesContent = nativeAppInstallAd.getImages();

                if (logoImage == null) {


                    LogToConsole("----> Nema logo image  Install");



                    // Unity receives "nema" first and then "ima" if an image exists, so the last
                    // message received wins.
                    UnityPlayer.UnitySendMessage("Komunikacija", "UcitanNativeAdMiniGames", "nema");


                    if (imagesContent.size() > 0) {

                        LogToConsole("----> Ima image Install ");


                        // The cast needs the SDK's drawable to be a BitmapDrawable; any other type
                        // throws ClassCastException.
                        Bitmap bitmap = ((BitmapDrawable) imagesContent.get(0).getDrawable()).getBitmap();


                        try {


                            // Sent before the write, so it goes out even when the write below
                            // throws.
                            UnityPlayer.UnitySendMessage("Komunikacija", "UcitanNativeAdMiniGames", "ima");


                            FileOutputStream fOut = new FileOutputStream(putanjaZaNativeLogo);

                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                            fOut.flush();
                            fOut.close();


                        } catch (FileNotFoundException exnn) {
                            exnn.printStackTrace();
                        } catch (IOException exb) {


                        }


                    } else {

                        UnityPlayer.UnitySendMessage("Komunikacija", "UcitanNativeAdMiniGames", "nema");
                    }


                } else {

                    // With an icon present, the icon is saved instead of any ad image.
                    Bitmap bitmap = ((BitmapDrawable) logoImage.getDrawable()).getBitmap();


                    try {


                        UnityPlayer.UnitySendMessage("Komunikacija", "UcitanNativeAdMiniGames", "ima");


                        FileOutputStream fOut = new FileOutputStream(putanjaZaNativeLogo);

                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                        fOut.flush();
                        fOut.close();


                    } catch (FileNotFoundException exnn) {
                        exnn.printStackTrace();
                    } catch (IOException exb) {


                    }


                    LogToConsole("----> Ima logo image Install ");
                }

                // Marks the ad clickable only after viewForNativeClickContent has been set during
                // populate.
                nativeAdmob1Loaded = true;

            }
        });


        // Same steps as the install listener, but the image is taken from getLogo instead of
        // getIcon.
        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd nativeContentAd) {

                        NativeContentAdView nativeAdView;


                        nativeAdView = (NativeContentAdView) activity.getLayoutInflater()
                                .inflate(R.layout.ad_content, null);


                        nativeAdWrapper.removeAllViews();
                        nativeAdWrapper.addView(nativeAdView);
                        nativeAdWrapper.setVisibility(View.INVISIBLE);


                        populateContentAdView(nativeContentAd, nativeAdView);


                        String getHeadlineContent = nativeContentAd.getHeadline().toString();
                        String getBodyContent = nativeContentAd.getBody().toString();
                        String getCallToActionContent = nativeContentAd.getCallToAction().toString();

                        LogToConsole("---->onContentAdLoaded getHeadlineContent:  : " + getHeadlineContent);

                        LogToConsole("---->onContentAdLoaded getBodyContent  : " + getBodyContent);

                        LogToConsole("---->onContentAdLoaded getCallToActionContent  : " + getCallToActionContent);






                        UnityPlayer.UnitySendMessage("Komunikacija", "PodesiAdTitleMiniGames", getHeadlineContent);
                        UnityPlayer.UnitySendMessage("Komunikacija", "PodesiCallToActionMiniGames", getCallToActionContent);


                        UnityPlayer.UnitySendMessage("Komunikacija", "PodesiAdChoiceUrlMinigames", "https://support.google.com/adsense/troubleshooter/1631343");




                        com.google.android.gms.ads.formats.NativeAd.Image logoImage = nativeContentAd.getLogo();
                        List<com.google.android.gms.ads.formats.NativeAd.Image> imagesContent = nativeContentAd.getImages();

                        // No logo, so this falls back to the first ad image as in the install
                        // branch.
                        if (logoImage == null) {


                            LogToConsole("----> Nema logo image Content ");


                            UnityPlayer.UnitySendMessage("Komunikacija", "UcitanNativeAdMiniGames", "nema");


                            if (imagesContent.size() > 0) {

                                LogToConsole("----> Ima image Content ");


                                Bitmap bitmap = ((BitmapDrawable) imagesContent.get(0).getDrawable()).getBitmap();


                                try {


                                    UnityPlayer.UnitySendMessage("Komunikacija", "UcitanNativeAdMiniGames", "ima");


                                    FileOutputStream fOut = new FileOutputStream(putanjaZaNativeLogo);

                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                                    fOut.flush();
                                    fOut.close();


                                } catch (FileNotFoundException exnn) {
                                    exnn.printStackTrace();
                                } catch (IOException exb) {


                                }


                            } else {

                                UnityPlayer.UnitySendMessage("Komunikacija", "UcitanNativeAdMiniGames", "nema");
                            }


                        } else {

                            Bitmap bitmap = ((BitmapDrawable) logoImage.getDrawable()).getBitmap();


                            try {


                                UnityPlayer.UnitySendMessage("Komunikacija", "UcitanNativeAdMiniGames", "ima");


                                // Overwrites the same file as every other save path.
                                FileOutputStream fOut = new FileOutputStream(putanjaZaNativeLogo);

                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                                fOut.flush();
                                fOut.close();


                            } catch (FileNotFoundException exnn) {
                                exnn.printStackTrace();
                            } catch (IOException exb) {


                            }


                            LogToConsole("----> Ima logo image Content ");
                        }

                        // Set after populateContentAdView has stored the call-to-action view.
                        nativeAdmob1Loaded = true;

                    }
                }

        );


        // A failed load is only logged. The flag stays false and the click view stays null, no
        // retry is scheduled and Facebook is not tried.
        AdLoader adLoader = builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                LogToConsole("----> Ad mob native Ad error  " + errorCode);
            }
        })
                .build();


        // Cleared before the request so OtvoriNativeAd cannot click the old ad's view while the
        // new one loads.
        viewForNativeClickContent = null;


        adLoader.loadAd(NapraviAdmobAdRequest());

    }


    /**
     * Without stored preferences this returns a plain request. With them, it adds gender, birthday
     * and the child-directed tag, and recomputes igracJeDete each time it is called.
     */
    public AdRequest NapraviAdmobAdRequest() {
        AdRequest adRequest;


        LogToConsole("Pravi admob request: " + igracPodesioGodineIPol);

        if (igracPodesioGodineIPol) {


            Calendar c = Calendar.getInstance();
            int godina = c.get(Calendar.YEAR);

            // A birth year 13 years before the current year gives 13 < 14, so the player counts as
            // a child; 14 years gives false.
            if ((godina - igracGodiste) < 14) {
                igracJeDete = true;
            } else {
                igracJeDete = false;
            }


            if (igracJeZensko) {

                LogToConsole("Pravi admob request zensko, dete: " + igracJeDete);

                // GregorianCalendar months are zero-based, so month 1 makes the birthday 1
                // February of igracGodiste.
                adRequest = new AdRequest.Builder().setGender(AdRequest.GENDER_FEMALE)
                        .setBirthday(new GregorianCalendar(igracGodiste, 1, 1).getTime()).tagForChildDirectedTreatment(igracJeDete)
                        .addTestDevice("YOUR_TEST_DEVICE_ID")

                        .build();
            } else if (igracJeMusko) {
                LogToConsole("Pravi admob request musko, dete: " + igracJeDete);

                adRequest = new AdRequest.Builder().setGender(AdRequest.GENDER_MALE)
                        .setBirthday(new GregorianCalendar(igracGodiste, 1, 1).getTime()).tagForChildDirectedTreatment(igracJeDete)
                        .addTestDevice("YOUR_TEST_DEVICE_ID")

                        .build();
            } else {
                LogToConsole("Pravi admob request nedifinisano, dete: " + igracJeDete);

                // Reached when neither gender flag is set, for example when the stored value was
                // neither 1 nor 2.
                adRequest = new AdRequest.Builder().setGender(AdRequest.GENDER_UNKNOWN)
                        .setBirthday(new GregorianCalendar(igracGodiste, 1, 1).getTime()).tagForChildDirectedTreatment(igracJeDete)
                        .addTestDevice("YOUR_TEST_DEVICE_ID")

                        .build();
            }


        } else {
            // No targeting is added until preferences have been read with the flag key present.
            adRequest = new AdRequest.Builder().build();
        }

        return adRequest;
    }


    /**
     * Writes to logcat at info level under LOG_TAG, and only when logging was enabled in the
     * constructor.
     */
    private void LogToConsole(String strText) {
        if (logEnabled) {
            Log.i(LOG_TAG, strText);
        }
    }


}
