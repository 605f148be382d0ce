/*
 * Collects unrelated device helpers behind one shared instance, working through a static activity
 * that SetMyActivity must set before any helper touching it runs. They report app version, package
 * presence, network, volume and device language, open settings screens and an email chooser, show
 * toasts, and show a loading dialog. ShowLoader and HideLoader share the one dialog field; the
 * other helpers keep no state between calls.
 */
package com.rentavik.mylibrary;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import java.net.URLDecoder;
import java.util.Locale;

public class MiscellaneousLibrary
{
    private static final String LOGTAG = "MiscellaneousHelper";

    // Loader
    private AlertDialog mLoaderDialog;

    /**
     * Static, so it is shared by every caller; it is null until SetMyActivity runs, and each
     * helper that uses it dereferences it without a check.
     */
    public static Activity activityInstance;
    public static void SetMyActivity(Activity activity) {
        Log.i(LOGTAG, "SetMyActivity CAlled");
        activityInstance = activity;
    }

    /**
     * Created eagerly at class load; the private constructor keeps it the only instance.
     */
    private static final MiscellaneousLibrary ourInstance = new MiscellaneousLibrary();
    public static MiscellaneousLibrary getInstance()
    {
        return ourInstance;
    }

    private MiscellaneousLibrary() {}

    /**
     * URL-decodes the text as UTF-8, so "a%20b+c" becomes "a b c"; if decoding throws, for example
     * on a malformed percent sequence, the input comes back unchanged.
     */
    public String EmojiDecoder(String input){
        String output = input;
        try {
            output = URLDecoder.decode(output,"UTF-8");
        }
        catch(Exception e) {}
        return output;
    }

    /*
     *  ---> General Purposes
     */

    public boolean IsPackageInstalled(String packagename)
    {
        PackageManager pm = activityInstance.getPackageManager();
        try
        {
            // Only success matters here: a found package returns true and NameNotFoundException
            // means not installed.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

    public int GetCurrentVersionCode()
    {
        // Stays -1 when the lookup of the app's own package fails.
        int build = -1;
        try
        {
            build = activityInstance.getPackageManager().getPackageInfo(activityInstance.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return build;
    }

    public String GetCurrentVersionName()
    {
        // Stays "-1" when the lookup of the app's own package fails.
        String version = "-1";
        try
        {
            version = activityInstance.getPackageManager().getPackageInfo(activityInstance.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return version;
    }

    public boolean IsNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) activityInstance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which the return treats as unavailable, as it does a
        // network that is not connected.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected ();
    }

    public int ReturnVolumeLevel()
    {
        // Returns the raw music stream index, between zero and that stream's maximum, not a
        // percentage; the log and the return read it separately.
        AudioManager audioManager = (AudioManager)activityInstance.getSystemService(Context.AUDIO_SERVICE);
        Log.i("Unity", "PODESSAVAM NA POCETKU VOLUME : " + audioManager.getStreamVolume (AudioManager.STREAM_MUSIC));
        return audioManager.getStreamVolume (AudioManager.STREAM_MUSIC);
    }

    public String ReturnDeviceLocalizationTwoLetterCode()
    {
        String localization = Locale.getDefault().getLanguage();
        // A language code longer than two letters, such as the three-letter "fil", is replaced by
        // "en"; two-letter codes like "sr" pass through.
        if (localization.length() > 2) {
            localization = "en";
        }

        return localization;
    }

    public String ReturnDeviceLocalizationFullNameOnSerbianOldGames() // language name from the app's localized resources
    {
        // The string is resolved through the app's resources for the current configuration, so its
        // text follows the device locale.
        String jezik = activityInstance.getResources().getString(R.string.jezik);
        Log.i("Unity", "PODESSAVAM NA POCETKU JEZIK : " + jezik);
        return jezik;
    }

    public void ShowLoader()
    {
        // Each call builds a new non-cancelable dialog and overwrites mLoaderDialog, so HideLoader
        // reaches only the latest one.
        mLoaderDialog = new AlertDialog.Builder(activityInstance).create();
        mLoaderDialog.setCancelable(false);
        mLoaderDialog.setTitle(R.string.please_wait_title);
        LayoutInflater inflater = activityInstance.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.view_loading, null);
        mLoaderDialog.setView(dialogView);
        mLoaderDialog.show();
        // Auto-dismiss after 2000 ms on the main looper; each timer closes its own dialog, since a
        // second ShowLoader before then overwrites mLoaderDialog.
        final AlertDialog shownLoader = mLoaderDialog;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                shownLoader.dismiss();
            }
        }, 2000);

    }

    public void HideLoader()
    {
        // Does nothing before the first ShowLoader; afterwards it dismisses the latest dialog,
        // even one its timer has already closed.
        if(mLoaderDialog != null)
        mLoaderDialog.dismiss();
    }

    public void ToastMessage(final String message)
    {
        // Posted to the UI thread so callers on other threads can use it; the toast is built with
        // the application context.
        activityInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activityInstance.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void ContactUS(String publicRibbonFeedback, String myEmail)
    {
        // Any exception while gathering data or launching the chooser is swallowed, so the caller
        // gets no sign of failure.
        try {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) activityInstance.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);

            long totalspace = 0;
            // Memory figures are in MiB, since 1048576 is 1024 × 1024: an availMem of 3221225472
            // bytes gives 3072.
            long freespace = mi.availMem / 1048576L;
            // totalMem is read only on Jelly Bean (API 16) and later; earlier versions keep 0 and
            // leave the total line out of the text.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                totalspace = mi.totalMem / 1048576L;
            }

            String requesData = "";
            requesData += "\nDebug-info:";
            requesData += "\n - Device Model: " + android.os.Build.MANUFACTURER + "  Name: " + android.os.Build.MODEL + " (" + android.os.Build.PRODUCT + ")";
            requesData += "\n - Operating System: " + android.os.Build.VERSION.SDK_INT;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                requesData += "\n - Total Space: " + String.valueOf(totalspace);
            }

            requesData += "\n - Free Space: " + String.valueOf(freespace);

            // Sent through a chooser so the user picks the app; the address array, subject and
            // debug text travel as extras.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/email");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{myEmail});
            intent.putExtra(Intent.EXTRA_SUBJECT, publicRibbonFeedback);
            intent.putExtra(Intent.EXTRA_TEXT,requesData);

            activityInstance.startActivity(Intent.createChooser(intent, "Send email..."));
        }
        catch (Exception e) {

        }
    }

    public void OpenGoogleAdsSettings()
    {
        try {
            // If no activity handles this action, startActivity throws ActivityNotFoundException,
            // which the empty catch ignores.
            Intent intent = new Intent("com.google.android.gms.settings.ADS_PRIVACY");
            activityInstance.startActivity(intent);
        }
        catch (Exception e) {

        }
    }

    public void OpenSettingsExternalStorage()
    {
        // All three settings helpers open the same app details screen for this package; only the
        // request codes 2000, 2001 and 2002 differ, so the activity's onActivityResult can tell
        // which one returned.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activityInstance.getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        activityInstance.startActivityForResult(intent, 2000);
    }

    public void OpenSettingsMicrophone()
    {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activityInstance.getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        activityInstance.startActivityForResult(intent, 2001);
    }

    public void OpenSettingsCamera()
    {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activityInstance.getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        activityInstance.startActivityForResult(intent, 2002);
    }


}
