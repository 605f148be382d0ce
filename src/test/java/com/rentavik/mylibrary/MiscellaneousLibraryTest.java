/*
 * Exercises MiscellaneousLibrary, the singleton that gets its activity through the static
 * SetMyActivity, on a game activity built by Robolectric. startGame hands the activity over before
 * fetching the instance, and the language test hands over new activities so that the library reads
 * resources for another locale. Results are checked through Robolectric shadows: the package
 * manager and the connectivity and audio services, dialogs advanced by looper time, toasts, and
 * the intents the activity started.
 */
package com.rentavik.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import com.synelix.virtualpet.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MiscellaneousLibraryTest {

    private Activity activity;
    private MiscellaneousLibrary library;

    /** Starts the game and hands its activity over as Unity does. */
    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        MiscellaneousLibrary.SetMyActivity(activity);
        library = MiscellaneousLibrary.getInstance();
    }

    @Test
    public void emojiDecoderDecodesEscapesAndKeepsMalformedText() {
        // Percent escapes are read as UTF-8 bytes: %20 becomes a space, and the four escaped bytes
        // join into the single emoji expected, a surrogate pair in Java.
        assertEquals("Bravo \uD83D\uDE00!", library.EmojiDecoder("Bravo%20%F0%9F%98%80!"));
        // A % followed by a space is not a valid escape, so the text comes back unchanged instead
        // of failing.
        assertEquals("100% sreca", library.EmojiDecoder("100% sreca"));
    }

    @Test
    public void deviceFactsComeFromTheDevice() {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.oscarthecat.myvirtualpet";
        shadowOf(activity.getPackageManager()).installPackage(game);
        assertTrue(library.IsPackageInstalled("com.oscarthecat.myvirtualpet"));
        assertFalse(library.IsPackageInstalled("com.mashathedog.myvirtualpet"));
        // Version code and name come from the running package's info, here 1 and "1.0".
        assertEquals(1, library.GetCurrentVersionCode());
        assertEquals("1.0", library.GetCurrentVersionName());

        assertTrue(library.IsNetworkAvailable());
        // With no active network the library answers false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(library.IsNetworkAvailable());

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Two different levels show that the value is read from the music stream on each call, not
        // kept from an earlier one.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        assertEquals(4, library.ReturnVolumeLevel());
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
        assertEquals(9, library.ReturnVolumeLevel());
    }

    @Test
    public void languageOfTheDevice() {
        Locale.setDefault(Locale.GERMANY);
        assertEquals("de", library.ReturnDeviceLocalizationTwoLetterCode());
        // A language the library does not map comes back as "en".
        Locale.setDefault(new Locale("fil", "PH"));
        assertEquals("en", library.ReturnDeviceLocalizationTwoLetterCode());

        String[][] names = {{"es", "Spanski"}, {"fr", "Francuski"}, {"ja", "Japanski"}, {"fi", "Engleski"}};
        for (String[] name : names) {
            // A qualifier applies to activities built after it is set, so each language gets a
            // fresh activity handed to the library; the last pair shows that an unmapped language
            // gets "Engleski".
            RuntimeEnvironment.setQualifiers(name[0]);
            MiscellaneousLibrary.SetMyActivity(Robolectric.buildActivity(UnityPlayerActivity.class).setup().get());
            assertEquals(name[1], library.ReturnDeviceLocalizationFullNameOnSerbianOldGames());
        }
    }

    @Test
    public void loaderClosesByItselfAfterTwoSecondsOrWhenHidden() {
        library.ShowLoader();
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        // Advancing 1900 ms and then 100 ms brackets the auto-close: the loader is still open just
        // before 2000 ms and closed at it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertTrue(loader.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(loader.isShowing());

        library.ShowLoader();
        loader = ShadowDialog.getLatestDialog();
        // HideLoader closes the loader before its timer does.
        library.HideLoader();
        assertFalse(loader.isShowing());

        library.ShowLoader();
        Dialog first = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The second loader opens 1000 ms into the first; at 2000 ms the first has closed and the
        // second is still open, and at 3000 ms it closes too, so each dialog keeps its own
        // 2-second timer.
        library.ShowLoader();
        Dialog second = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(second.isShowing());
    }

    @Test
    public void toastShowsTheMessage() {
        library.ToastMessage("Sacuvano");
        // Idles first, so that a toast posted to the main looper is shown before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sacuvano", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactOpensAMailChooserToTheAddress() {
        library.ContactUS("Povratna informacija", "podrska@publisher.example");
        // The started activity is a chooser, and the mail intent sits in its EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("podrska@publisher.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Povratna informacija", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body lists device details, among them the operating system level of the simulated
        // device.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("\n - Operating System: 35"));
    }

    @Test
    public void settingsScreensOpenForTheirRequestCodes() {
        ShadowActivity screen = shadowOf(activity);
        library.OpenGoogleAdsSettings();
        // The ads settings screen is opened with a plain start, not for a result, so it is the
        // next started activity.
        assertEquals("com.google.android.gms.settings.ADS_PRIVACY", screen.getNextStartedActivity().getAction());
        library.OpenSettingsExternalStorage();
        library.OpenSettingsMicrophone();
        library.OpenSettingsCamera();
        // Activities started for a result come back newest first, so the loop counts down: camera
        // is 2002, microphone 2001 and external storage 2000.
        for (int code = 2002; code >= 2000; code--) {
            ShadowActivity.IntentForResult opened = screen.getNextStartedActivityForResult();
            assertEquals(code, opened.requestCode);
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.intent.getAction());
            // Each of the three screens is the app details page of this package.
            assertEquals("package:com.synelix.virtualpet", opened.intent.getDataString());
        }
    }
}
