/*
 * Nothing is asserted here, so the run fails only if a call throws; its value is the printed
 * trace. Groups of calls are followed by idle so that posted ad callbacks finish before the next
 * step. The class is itself the GDPR callback, so the consent answer is printed when it arrives.
 */
package com.synelix.virtualpet;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.mirinor.interfaces.GdprCallback;
import com.mirinor.unityplugin.GdprAsHelper;
import com.rentavik.mylibrary.MiscellaneousLibrary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;

/**
 * Starts the game as a device would and plays Unity's part: it calls the helpers the way the game
 * does, then prints what Unity heard and the screens the activity opened.
 * Run: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample implements GdprCallback {

    @Test
    public void play() {
        ShadowLog.stream = System.out;
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

        MiscellaneousLibrary.SetMyActivity(activity);
        System.out.println("Unity: device language " + MiscellaneousLibrary.getInstance().ReturnDeviceLocalizationFullNameOnSerbianOldGames());

        GdprAsHelper gdpr = GdprAsHelper.getInstance();
        gdpr.setActivity(activity);
        // The callback is set before RequestGDPRStatus because its answer comes back through the
        // methods at the end of this class.
        gdpr.setCallBack(this);
        gdpr.setTesModeForGdpr(true, "TEST_DEVICE_HASH");
        gdpr.RequestGDPRStatus(false);
        idle();

        activity.interstitialHelper.loadInterstitialsOnStart();
        // The logo path is set before loading because the loaded logo is written to it.
        activity.nativeAdsManagerMiniGamesLista.PodesiPutanjuZaNativeLogo(
                new File(activity.getFilesDir(), "native_logo.png").getAbsolutePath());
        activity.nativeAdsManagerMiniGamesLista.LoadNativeAd();
        idle();
        activity.interstitialHelper.ProveraVideoReklama("video");
        activity.interstitialHelper.CallInterstitial(activity, "KrajMiniIgrice1");
        idle();
        activity.miscellaneousHelper.ProveriInstaliraneAplikacije();
        activity.miscellaneousHelper.Rate();
        idle();

        System.out.println("---- Unity heard:");
        // Unity's messages are read back from the log under the tag UnitySendMessage.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnitySendMessage")) {
            System.out.println("  " + item.msg);
        }
        System.out.println("---- The activity started:");
        ShadowActivity shadow = shadowOf(activity);
        // Each getNextStartedActivity call takes one started intent off the list and returns null
        // once none remain, which ends the loop.
        for (Intent intent = shadow.getNextStartedActivity(); intent != null; intent = shadow.getNextStartedActivity()) {
            System.out.println("  " + intent.getAction() + " " + intent.getData());
        }
    }

    /**
     * Advances the main looper's clock by one second and runs each task that falls due in that
     * time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Override
    public void GoogleFormAccepted() {
        System.out.println("GDPR callback: GoogleFormAccepted");
    }

    @Override
    public void GoogleFormNotRequired() {
        System.out.println("GDPR callback: GoogleFormNotRequired");
    }

    @Override
    public void PresentCustomGdprFormIfNeeded() {
        System.out.println("GDPR callback: PresentCustomGdprFormIfNeeded");
    }
}
