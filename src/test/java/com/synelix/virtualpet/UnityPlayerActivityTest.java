/*
 * Smoke test: a started activity holds its four helpers, and ProveriDownloadLevelMax is expected
 * to send Unity SetAllElements GamesChecked iiiii.
 */
package com.synelix.virtualpet;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    @Test
    public void startsWithItsHelpersAndReachesUnity() {
        UnityPlayerActivity activity = GameRun.start();
        assertNotNull(activity.interstitialHelper);
        assertNotNull(activity.miscellaneousHelper);
        assertNotNull(activity.nativeAdsManagerMiniGamesLista);
        assertNotNull(activity.userPermisionsHelper);

        activity.miscellaneousHelper.ProveriDownloadLevelMax("igra");

        // The check uses contains, so other messages sent at startup do not matter.
        assertTrue(GameRun.unity().contains("SetAllElements GamesChecked iiiii"));
    }
}
