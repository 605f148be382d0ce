/*
 * Checks MiscellaneousHelper, the activity's helper for store and social links, launching other
 * games, installed-app checks, sharing pictures, saving to the gallery, the FAQ dialog, the
 * support mail and toasts. Each test starts a fresh activity and reads the outcome from
 * Robolectric shadows: started intents, the package manager, dialogs, the content resolver,
 * broadcasts and toasts, plus what Unity and Flurry were sent through GameRun's log tags. The
 * static tipShareSlike is reset first because it picks the share text and keeps its value across
 * tests. Started intents come back newest first, so helpers and loops read them in reverse.
 */
package com.synelix.virtualpet;

import static com.synelix.virtualpet.GameRun.log;
import static com.synelix.virtualpet.GameRun.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiscellaneousHelperTest {

    private UnityPlayerActivity activity;
    private MiscellaneousHelper misc;
    private ShadowActivity screen;

    @Before
    public void startGame() {
        MiscellaneousHelper.tipShareSlike = 0;
        activity = GameRun.start();
        misc = activity.miscellaneousHelper;
        screen = shadowOf(activity);
        // Clears the start-up logs, so that assertions see only what this test caused.
        GameRun.clear();
    }

    private void install(String... packages) {
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            // Registers package info only; a launcher entry for the package needs
            // addResolveInfoForIntent, as in the launch test.
            packageManager.installPackage(info);
        }
    }

    private List<String> openedLinks() {
        List<String> links = new ArrayList<String>();
        // getNextStartedActivity returns the newest intent first, so inserting each at index 0
        // rebuilds the order they were started in; the loop ends when it returns null.
        for (Intent intent = screen.getNextStartedActivity(); intent != null; intent = screen.getNextStartedActivity()) {
            links.add(0, intent.getAction() + " " + intent.getData());
        }
        return links;
    }

    private File savedPicture(File folder) throws Exception {
        folder.mkdirs();
        File picture = new File(folder, "slika.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Three bytes of content, so a copy can be checked by its length of 3.
            out.write(new byte[]{1, 2, 3});
        }
        return picture;
    }

    @Test
    public void storeAndSocialLinksOpenTheirPages() {
        misc.MoreGames("igra");
        misc.Rate();
        misc.OpenPrivacy();
        misc.CallFollowVK();
        misc.CallSubscribeYoutube();
        misc.CallFBLikePage();
        misc.CallFBLikeCompany();
        misc.CallFollowOnTwitter();
        // Before the Facebook app is installed its two links open web pages; afterwards the same
        // calls open app page links.
        install("com.facebook.katana");
        misc.CallFBLikePage();
        misc.CallFBLikeCompany();
        assertEquals(Arrays.asList(
                "android.intent.action.VIEW https://play.google.com/store/apps/dev?id=0000000000000000000",
                "android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.synelix.virtualpet",
                "android.intent.action.VIEW http://publisher.example/privacy-policy/",
                "android.intent.action.VIEW http://vkontakte.ru/samplestudio",
                "android.intent.action.VIEW https://www.youtube.com/channel/UC0000000000000000000000",
                "android.intent.action.VIEW https://www.facebook.com/pages/Sample-Studio/100000000000001",
                "android.intent.action.VIEW https://www.facebook.com/SampleStudio",
                "android.intent.action.VIEW https://twitter.com/SampleStudio",
                "android.intent.action.VIEW fb://page/100000000000001",
                "android.intent.action.VIEW fb://page/100000000000002"), openedLinks());
    }

    @Test
    public void otherGameLaunchesWhenInstalledOrOpensItsStorePage() {
        misc.OtvoriExternuIgru("com.oscarthecat.myvirtualpet");
        assertEquals(Collections.singletonList(
                "android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.oscarthecat.myvirtualpet"),
                openedLinks());
        // Without the game installed the helper opens its store page, and the activity keeps
        // running.
        assertFalse(activity.isFinishing());

        install("com.mashathedog.myvirtualpet");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.mashathedog.myvirtualpet");
        ResolveInfo game = new ResolveInfo();
        game.activityInfo = new ActivityInfo();
        game.activityInfo.packageName = "com.mashathedog.myvirtualpet";
        game.activityInfo.name = "com.mashathedog.myvirtualpet.Start";
        // The launch intent resolves only once a launcher activity is registered for the package.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(launcher, game);
        misc.OtvoriExternuIgru("com.mashathedog.myvirtualpet");
        Intent started = screen.getNextStartedActivity();
        assertEquals("com.mashathedog.myvirtualpet.Start", started.getComponent().getClassName());
        // Launching the other game also finishes this activity.
        assertTrue(activity.isFinishing());
        // Both paths log the package name to Flurry.
        assertEquals(Arrays.asList("OtvaraExternu: com.oscarthecat.myvirtualpet",
                "OtvaraExternu: com.mashathedog.myvirtualpet"), log("Flurry"));
    }

    @Test
    public void installedChecksAnswerUnityInOrder() {
        install("com.pregnantcatemma.virtualpet", "com.kimmysuperstarcat.virtualpet", "com.twitter.android");
        misc.ProveriDownload("com.pregnantcatemma.virtualpet");
        misc.ProveriDownload("com.oscarthecat.myvirtualpet");
        misc.ProveriDownload("com.kimmysuperstarcat.virtualpet");
        // VratiNakonProvere answers with one letter for each ProveriDownload since the last
        // answer, "i" for installed and "n" for not, in call order, and then starts over, so the
        // next single check gives "n".
        misc.VratiNakonProvere();
        misc.ProveriDownload("com.oscarthecat.myvirtualpet");
        misc.VratiNakonProvere();
        // These two calls answer other Unity objects with their own letter strings.
        misc.ProveriDownloadObican("");
        misc.ProveriDownloadLevelMax("");
        assertEquals(Arrays.asList("Komunikacija VracaNakonProvere ini", "Komunikacija VracaNakonProvere n",
                "KontrolaInstaliranih PodesiIkonice nninni", "SetAllElements GamesChecked iiiii"), unity());

        GameRun.clear();
        // Each of the six services is reported separately; only the Twitter app is installed, so
        // it alone gets PodesavamAkoImaInstalirane.
        misc.ProveriInstaliraneAplikacije();
        assertEquals(Arrays.asList("Komunikacija PodesavamAkoNemaInstalirane youtube",
                "Komunikacija PodesavamAkoImaInstalirane Twitter", "Komunikacija PodesavamAkoNemaInstalirane Facebook",
                "Komunikacija PodesavamAkoNemaInstalirane vkontakte", "Komunikacija PodesavamAkoNemaInstalirane instagram",
                "Komunikacija PodesavamAkoNemaInstalirane tumblr"), unity());
    }

    @Test
    public void sharingTheGameSharesItsPictureWithTheChosenText() {
        // The picture is shared through the app's FileProvider under files/temp_image_folder, as a
        // content URI, not as a file path.
        Uri featured = Uri.parse("content://com.synelix.virtualpet.fileProvider/files/temp_image_folder/featured.jpg");
        String[] texts = {"Look at my Emma! #EmmaTheCat", "Emma is dressed up today! #EmmaTheCat",
                "Say hello to my virtual cat Emma! #EmmaTheCat"};
        // tipShareSlike from 0 to 2 picks one of the three texts, and no package is set on the
        // share, so any app can take it.
        for (int tip = 0; tip < 3; tip++) {
            MiscellaneousHelper.tipShareSlike = tip;
            misc.CallShareGame("");
            Intent share = screen.getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(featured, share.getParcelableExtra(Intent.EXTRA_STREAM));
            assertEquals(texts[tip], share.getStringExtra(Intent.EXTRA_TEXT));
            assertNull(share.getPackage());
        }
        // The featured image is written into the app's files folder before it is shared.
        assertTrue(new File(activity.getFilesDir(), "temp_image_folder/featured.jpg").length() > 0);

        // A value of 7, outside 0 to 2, gives the third text for the tweet.
        MiscellaneousHelper.tipShareSlike = 7;
        misc.CallTweet("");
        Intent tweet = screen.getNextStartedActivity();
        // The tweet goes straight to the Twitter app package.
        assertEquals("com.twitter.android", tweet.getPackage());
        assertEquals(featured, tweet.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(texts[2], tweet.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sharingASavedPictureGoesToItsAppBehindTheLoader() throws Exception {
        File picture = savedPicture(new File(activity.getFilesDir(), "slike"));
        // One picture in internal files and one on external storage, to cover both provider roots,
        // "files" and "external".
        File external = savedPicture(new File(Environment.getExternalStorageDirectory(), "EmmaSlike"));
        misc.ShareSlikeIN(picture.getPath());
        misc.ShareSlikeTW(external.getPath(), "poruka");
        misc.ShareSlikeFB(picture.getPath());
        misc.DefaultShareSlike(external.getPath());
        String[] apps = {"com.instagram.android", "com.twitter.android", "com.facebook.katana", null};
        String[] uris = {"content://com.synelix.virtualpet.fileProvider/files/slike/slika.png",
                "content://com.synelix.virtualpet.fileProvider/external/EmmaSlike/slika.png"};
        // Read newest first, so i runs from 3 down; even calls used the internal picture and odd
        // ones the external, hence uris[i % 2].
        for (int i = 3; i >= 0; i--) {
            Intent share = screen.getNextStartedActivity();
            assertEquals(apps[i], share.getPackage());
            assertEquals(Uri.parse(uris[i % 2]), share.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        Dialog loader = ShadowDialog.getLatestDialog();
        // Sharing leaves the loader on screen, and it closes when the activity resumes.
        assertTrue(loader.isShowing());
        activity.onResume();
        assertFalse(loader.isShowing());

        // A picture outside both provider roots: every share call returns without starting
        // anything or showing the loader.
        File outside = savedPicture(new File(System.getProperty("java.io.tmpdir"), "nije_pod_korenom"));
        misc.ShareSlikeIN(outside.getPath());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        misc.ShareSlikeTW(outside.getPath(), "poruka");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        misc.ShareSlikeFB(outside.getPath());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        misc.DefaultShareSlike(outside.getPath());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(screen.getNextStartedActivity());
    }

    @Test
    public void savingToTheGalleryCopiesRegistersAndScansThePicture() throws Exception {
        File picture = savedPicture(new File(activity.getFilesDir(), "galerija"));
        // The picture is copied into the public DCIM folder under the game's name, inserted into
        // MediaStore with the copy's path, and announced by a media scan broadcast for the copy.
        misc.OsveziGaleriju(picture.getPath());
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "Emma The Cat/slika.png");
        // A length of 3 matches the source bytes, so the whole file was copied.
        assertEquals(3, copy.length());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
        assertEquals(copy.getPath(), shadowOf(activity.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString("_data"));
        List<Intent> scans = shadowOf(activity.getApplication()).getBroadcastIntents();
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scans.get(0).getAction());
        assertEquals(Uri.fromFile(copy), scans.get(0).getData());
    }

    @Test
    public void faqOpensThePageOfTheLanguageAndCloses() {
        // The language name picks the FAQ locale; an unknown name falls back to en_US.
        misc.CallFAQ("Francuski");
        Dialog faq = ShadowDialog.getLatestDialog();
        WebView page = faq.findViewById(R.id.webView1);
        assertTrue(faq.isShowing());
        assertEquals("http://publisher.example/faq/?locale=fr_FR", shadowOf(page).getLastLoadedUrl());
        // CloseWebViewDialog and the dialog's close button both dismiss it; the second call reuses
        // the same dialog and WebView.
        misc.CloseWebViewDialog();
        assertFalse(faq.isShowing());
        misc.CallFAQ("Klingonski");
        assertEquals("http://publisher.example/faq/?locale=en_US", shadowOf(page).getLastLoadedUrl());
        faq.findViewById(R.id.closeImageBtn).performClick();
        assertFalse(faq.isShowing());
    }

    @Test
    public void contactOpensAMailToSupportWithTheDeviceDetails() {
        misc.ContactUS();
        Intent chooser = screen.getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The mail goes through a chooser, and the inner intent is SENDTO with a mailto address,
        // so only mail apps can answer it.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("support@publisher.example", mail.getData().getSchemeSpecificPart());
        assertEquals("Emma The Cat Android OS Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("\n - Operating System: 35"));

        // a device without Wi-Fi
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        // With no Wi-Fi network info the body leaves out the WIFI text.
        misc.ContactUS();
        mail = screen.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertFalse(mail.getStringExtra(Intent.EXTRA_TEXT).contains("WIFI"));
    }

    @Test
    public void toastShowsTheText() {
        // The toast shows without idling the looper, and each call replaces the latest text.
        misc.Toastuj("Zdravo");
        assertEquals("Zdravo", ShadowToast.getTextOfLatestToast());
        misc.Toastuj("Cao");
        assertEquals("Cao", ShadowToast.getTextOfLatestToast());
    }
}
