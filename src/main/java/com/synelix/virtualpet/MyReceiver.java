/*
 * Posts a notification with a large picture when a broadcast arrives, then reports that it was
 * shown to Flurry and Firebase. The integer extra under ID_KEY drives everything: it picks the
 * picture, serves as the notification id and the PendingIntent request code, and selects the
 * analytics event name. The subject extra, URL-decoded, becomes the visible text. Tapping the
 * notification opens UnityPlayerActivity once, carrying the id plus 100.
 */
package com.synelix.virtualpet;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.URLDecoder;

public class MyReceiver extends BroadcastReceiver {

    public static final String ID_KEY = "id";

    public static final String TITLE_KEY = "TITLE_KEY";
    public static final String SUBJECT_KEY = "subject_key";
    public static final String BODY_KEY = "body_key";

    /**
     * Assigned at the start of onReceive, and izbrisiNotifikaciju relies on that having happened
     * first.
     */
    NotificationManager NM;

    @Override
    public void onReceive(Context c, Intent intent) {

        PreferenceManager.getDefaultSharedPreferences(c);
        NM = ((NotificationManager) c
                .getSystemService(Context.NOTIFICATION_SERVICE));

        int notifId;

        // A broadcast without an id extra is treated as id 101.
        notifId = intent.getIntExtra(ID_KEY, 101);
        // This picture is the fallback for ids not matched below, such as 103 or 107; the branches
        // only replace it.
        Bitmap bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.sl_1);

        if (notifId == 101 ||
                notifId == 102 ||
                notifId == 104 ||
                notifId == 106) {
            bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.sl_1);
        }
        else if (notifId == 105) {
            bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.sl_5);
        }
        else if (notifId == 110) {
            bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.sl_6);
        }
        else if (notifId == 111) {
            bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.sl_10);
        }
        else if (notifId == 112) {
            bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.sl_3);
        }
        else if(notifId ==113) {
            bmp = BitmapFactory.decodeResource(c.getResources(),R.drawable.sl_2);
        }
        else if(notifId==114) {
            bmp = BitmapFactory.decodeResource(c.getResources(),R.drawable.sl_9);
        }
        else if(notifId == 115) {
            bmp = BitmapFactory.decodeResource(c.getResources(),R.drawable.sl_4);
        }
        else if(notifId == 116) {
            bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.sl_1);
        }
        else if(notifId == 117) {
            bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.sl_11);
        }
        else if(notifId == 118) {
            bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.sl_7);
        }
        else if(notifId == 119) {
            bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.sl_8);
        }

        // Cancels any notification already posted under this id, so the new one replaces it rather
        // than stacking.
        izbrisiNotifikaciju(notifId);

        intent.getStringExtra(TITLE_KEY);


        String tekstporuke = intent.getStringExtra(SUBJECT_KEY);
        try {
            // Decoding turns "%20" and "+" into spaces. If the extra is missing, the null makes
            // decode throw; the exception is swallowed and the text stays null. Undecodable input
            // keeps the raw text.
            tekstporuke = URLDecoder.decode(tekstporuke, "UTF-8");
        } catch (Exception e) {
        }
        intent.getStringExtra(BODY_KEY);

        Log.i("Unity", "Prikazujem notifikaciju " + tekstporuke);


        Intent intent2 = new Intent(c, UnityPlayerActivity.class);
        Log.i("datumlog", "salje notif sa slikom");

        // The activity gets the id shifted by 100, so id 105 arrives as 205.
        intent2.putExtra("notifikacija_id", notifId + 100);

        // Using the id as the request code gives each notification type its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one, and FLAG_ONE_SHOT lets it
        // fire only once.
        PendingIntent content = PendingIntent
                .getActivity(
                        c,
                        notifId,
                        intent2,
                        PendingIntent.FLAG_ONE_SHOT |
                        PendingIntent.FLAG_UPDATE_CURRENT
                );


        NotificationCompat.Builder notBuilder = new NotificationCompat.Builder(
                c)
                .setSmallIcon(R.drawable.notificationicon)
                .setContentTitle(c.getResources().getString(R.string.app_name))
                .setContentText(tekstporuke).setContentIntent(content)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSound(Uri.parse("android.resource://"
                        + c.getPackageName() + "/" + R.raw.notification_sound));

        notBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                .bigPicture(bmp)
                .setBigContentTitle(c.getResources().getString(R.string.app_name))
                .setSummaryText(tekstporuke));

        // The colour is ARGB: fully opaque, with red FF, green AD and blue 42.
        notBuilder.setColor(0xffffAD42);
        notBuilder.setPriority(Notification.PRIORITY_MAX);

        // Posting under the same id that was cancelled above means at most one notification per id
        // is visible.
        NM.notify(notifId, notBuilder.build());

        Log.i("datumlog", "notif_id_" + Integer.toString(notifId) + "_sent");

        FlurryAgent.init(c, "YOUR_FLURRY_API_KEY");
        FlurryAgent.onStartSession(c);
        FlurryAgent.logEvent("poslata_notifikacija_sa_slikom");
        // The per-type event name is logged to both Flurry and Firebase, after the generic "sent
        // with picture" event.
        String key = LokacijaPrikazaneNotifikacije(notifId);
        FlurryAgent.logEvent(key);
        FlurryAgent.onEndSession(c);



        // firebase statistika - poslata notifikacija i koja je notifikacija prikazana
        FirebaseAnalytics mFirebaseAnalytics;
        // Mirrors the two Flurry events in Firebase, each with an "ime_eventa" parameter that
        // repeats the event name.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(c);


        Bundle premiumParams2 = new Bundle();
        premiumParams2.putString("ime_eventa", "poslata_notifikacija_sa_slikom");
        mFirebaseAnalytics.logEvent("poslata_notifikacija_sa_slikom", premiumParams2);

        Bundle premiumParams3 = new Bundle();
        premiumParams3.putString("ime_eventa", key);
        mFirebaseAnalytics.logEvent(key, premiumParams3);
    }

    /**
     * Maps an id to an analytics event name wrapped as "notifikacija_<name>_prikazana", so 112
     * gives "notifikacija_budnaJe_prikazana". Ids with no mapping, such as 104, leave the name
     * empty and yield "notifikacija__prikazana".
     */
    public String LokacijaPrikazaneNotifikacije(int notifId){
        String kljuc = "";

        if(notifId==101){
            kljuc = "7Dana";
        }else if(notifId ==102){
            kljuc = "10Dana";
        }
        else if(notifId ==105){
            kljuc = "bolesna";
        }
        else if (notifId==106){
            kljuc = "specialOffer";
        }
        else if (notifId==110){
            kljuc = "prljaviZubi";
        }else if (notifId ==111){
            kljuc= "prljavaJe";
        }
        else if (notifId ==112){
            kljuc = "budnaJe";
        }
        else if (notifId ==113){
            kljuc ="pospanaJe";
        }
        else if (notifId ==114){
            kljuc = "gladnaJe";
        }else if(notifId ==115) {
            kljuc = "piskiJojSe";
        }else if(notifId ==116) {
            kljuc = "smorenaJe";
        }
        else if(notifId==117) {
            kljuc= "bojanke";
        } else if(notifId==118) {
            kljuc = "nokti";
        }else if(notifId==119) {
            kljuc = "makeUp";
        }

        kljuc="notifikacija_"+kljuc+"_prikazana";

        return kljuc;
    }

    /**
     * Depends on NM having been set by onReceive.
     */
    public void izbrisiNotifikaciju(int id) {
        NM.cancel(id);
    }
}
