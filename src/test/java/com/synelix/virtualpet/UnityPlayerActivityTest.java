package com.synelix.virtualpet;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    @Test
    public void startsWithItsHelpersAndReachesUnity() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        assertNotNull(activity.interstitialHelper);
        assertNotNull(activity.miscellaneousHelper);
        assertNotNull(activity.nativeAdsManagerMiniGamesLista);
        assertNotNull(activity.userPermisionsHelper);

        activity.miscellaneousHelper.ProveriDownloadLevelMax("igra");

        assertTrue(ShadowLog.getLogsForTag("UnitySendMessage").stream()
                .anyMatch(log -> log.msg.equals("SetAllElements GamesChecked iiiii")));
    }
}
