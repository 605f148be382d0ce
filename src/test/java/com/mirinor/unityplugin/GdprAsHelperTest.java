/*
 * Tests the consent flow of GdprAsHelper against a real HTTP server on a free loopback port, which
 * plays the kill switch and answers /gdpr with whatever killSwitchAnswer holds. request sets a
 * helper up, asks for the status and pumps the Robolectric main looper until a GdprCallback method
 * has recorded its name, then checks that exactly one arrived. The test class is itself the
 * callback, so callbacks holds the names in arrival order. Whether the Google form ran is read
 * back from the helper's log tag.
 */
package com.mirinor.unityplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mirinor.interfaces.GdprCallback;
import com.sun.net.httpserver.HttpServer;
import com.synelix.virtualpet.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GdprAsHelperTest implements GdprCallback {

    private final List<String> callbacks = new ArrayList<String>();
    private UnityPlayerActivity activity;
    private HttpServer killSwitch;
    private String killSwitchAnswer;

    @Before
    public void startGameAndKillSwitch() throws Exception {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Port 0 lets the system pick a free port, and killSwitchLink reads it back, so no fixed
        // port is needed.
        killSwitch = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        killSwitch.createContext("/gdpr", exchange -> {
            // killSwitchAnswer is read on every request, so a test can change it between calls; it
            // must be set before the helper fetches, or getBytes fails on null.
            byte[] body = killSwitchAnswer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        killSwitch.start();
    }

    @After
    public void stopKillSwitch() {
        killSwitch.stop(0);
    }

    private String killSwitchLink() {
        return "http://127.0.0.1:" + killSwitch.getAddress().getPort() + "/gdpr";
    }

    /** Sets the helper up as Unity does and asks for the status; returns the one callback that came. */
    private String request(GdprAsHelper gdpr, boolean testMode, String killSwitchLink, boolean underAge)
            throws InterruptedException {
        gdpr.setActivity(activity);
        gdpr.setCallBack(this);
        gdpr.setTesModeForGdpr(testMode, "TEST_DEVICE_HASH");
        gdpr.setNewKillSwitchLink(killSwitchLink);
        gdpr.RequestGDPRStatus(underAge);
        // The callback can only be delivered while the main looper is idled, and the HTTP answer
        // takes real time, so the loop idles and sleeps 10 ms up to 500 times, about 5 seconds,
        // and stops as soon as one callback is recorded.
        for (int i = 0; i < 500 && callbacks.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle after the first callback lets any second callback come through, so the
        // size check also catches duplicates.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(callbacks.toString(), 1, callbacks.size());
        return callbacks.get(0);
    }

    private static boolean googleFormShown() {
        return ShadowLog.getLogsForTag("GdprAsHelper").stream()
                .anyMatch(log -> log.msg.equals("GDPR_TAG showGoogleConsentForm fired"));
    }

    @Test
    public void consentInTestModeShowsTheGoogleFormAndIsAccepted() throws Exception {
        // Uses the shared instance from getInstance, while the other tests each build a new
        // helper.
        assertEquals("GoogleFormAccepted", request(GdprAsHelper.getInstance(), true, null, false));
        assertTrue(googleFormShown());
    }

    @Test
    public void outsideTheEeaNoFormIsRequired() throws Exception {
        assertEquals("GoogleFormNotRequired", request(new GdprAsHelper(), false, null, false));
        assertTrue(!googleFormShown());
    }

    @Test
    public void killSwitchAnsweringOneAllowsTheGoogleForm() throws Exception {
        killSwitchAnswer = "1";
        assertEquals("GoogleFormAccepted", request(new GdprAsHelper(), true, killSwitchLink(), false));
        assertTrue(googleFormShown());
    }

    @Test
    public void killSwitchAnsweringAnythingElseFallsBackToTheCustomForm() throws Exception {
        // The trailing newline makes the answer differ from exactly "1", and the helper falls back
        // to the custom form.
        killSwitchAnswer = "1\n";
        assertEquals("PresentCustomGdprFormIfNeeded", request(new GdprAsHelper(), true, killSwitchLink(), false));
        assertTrue(!googleFormShown());
        // Cleared so that the next single-callback check counts only its own answer.
        callbacks.clear();
        killSwitchAnswer = "0";
        // This round passes underAge true with the answer "0" and expects GoogleFormNotRequired,
        // not the custom form.
        assertEquals("GoogleFormNotRequired", request(new GdprAsHelper(), true, killSwitchLink(), true));
    }

    @Test
    public void killSwitchNotAnsweringFallsBackToTheCustomForm() throws Exception {
        String link = killSwitchLink();
        // Stopping the server first leaves the link pointing at a closed port, so the fetch fails
        // instead of returning an answer.
        killSwitch.stop(0);
        assertEquals("PresentCustomGdprFormIfNeeded", request(new GdprAsHelper(), true, link, false));
        callbacks.clear();
        // Even with the fetch failing, an under-age request comes back as GoogleFormNotRequired.
        assertEquals("GoogleFormNotRequired", request(new GdprAsHelper(), true, link, true));
        assertTrue(!googleFormShown());
    }

    @Override
    public void GoogleFormAccepted() {
        callbacks.add("GoogleFormAccepted");
    }

    @Override
    public void GoogleFormNotRequired() {
        callbacks.add("GoogleFormNotRequired");
    }

    @Override
    public void PresentCustomGdprFormIfNeeded() {
        callbacks.add("PresentCustomGdprFormIfNeeded");
    }
}
