/*
 * Fires MyReceiver's alarm under Robolectric and checks the notification it posts and the
 * analytics events it logs. broadcast schedules the PendingIntent, fires the next alarm and drains
 * the main looper before it reads the notification back by id. assertShows then checks the title,
 * text, picture and tap target of one result.
 */
package com.synelix.virtualpet;

import static com.synelix.virtualpet.GameRun.log;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Schedules the broadcast as the game does and lets the alarm go off. */
    private Notification broadcast(int id, String subject) {
        Intent intent = new Intent(app, MyReceiver.class)
                .putExtra(MyReceiver.ID_KEY, id).putExtra(MyReceiver.SUBJECT_KEY, subject);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The minute is never waited out, because the next line fires the alarm at once. The id
        // doubles as the request code, so with FLAG_UPDATE_CURRENT a repeated id refreshes the
        // extras of the same PendingIntent.
        alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60000,
                PendingIntent.getBroadcast(app, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        // The broadcast is delivered on the main looper, so the looper is drained before the
        // notification is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(notifications).getNotification(id);
    }

    private static void assertShows(Notification shown, String text, int picture, int tappedId) {
        assertEquals("Emma The Cat", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(text, shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Bitmap big = shown.extras.getParcelable(Notification.EXTRA_PICTURE);
        // the notification keeps a copy of the picture it was given
        assertEquals(picture, shadowOf(shadowOf(big).getCreatedFromBitmap()).getCreatedFromResId());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(UnityPlayerActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(tappedId, tap.getIntExtra("notifikacija_id", 0));
    }

    @Test
    public void broadcastPostsTheNotificationOfItsIdAndLogsIt() {
        // Id 105 is expected to show its percent-decoded subject with sl_5 and to open the game
        // with 205, which is the id plus 100.
        assertShows(broadcast(105, "Emma%20je%20bolesna%21"), "Emma je bolesna!", R.drawable.sl_5, 205);
        assertShows(broadcast(114, "Gladna%20sam"), "Gladna sam", R.drawable.sl_9, 214);
        assertEquals(2, shadowOf(notifications).size());
        // Each broadcast logs two Flurry events in order: a common one, then one named for its
        // kind.
        assertEquals(Arrays.asList("poslata_notifikacija_sa_slikom", "notifikacija_bolesna_prikazana",
                "poslata_notifikacija_sa_slikom", "notifikacija_gladnaJe_prikazana"), log("Flurry"));
        assertEquals("notifikacija_gladnaJe_prikazana Bundle[{ime_eventa=notifikacija_gladnaJe_prikazana}]",
                log("FirebaseAnalytics").get(3));
    }

    @Test
    public void secondBroadcastWithTheSameIdReplacesTheFirst() {
        broadcast(110, "Operi%20zube");
        // Reusing id 110 replaces the first notification. "100%", whose percent sign starts no
        // escape, is expected to show unchanged.
        assertShows(broadcast(110, "100%"), "100%", R.drawable.sl_6, 210);
        assertEquals(1, shadowOf(notifications).size());
    }
}
