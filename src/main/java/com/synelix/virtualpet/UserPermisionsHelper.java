/*
 * Checks and requests the storage and microphone runtime permissions on behalf of a Unity app,
 * identifying each by an int code. A request goes one of three ways. Before any refusal, the
 * system dialog is shown. After a refusal that the system still explains, a flag is saved in
 * shared preferences and Unity is told to show its first dialog. Once the flag is set and the
 * system no longer offers an explanation, Unity is told to show a second dialog. Unity then
 * answers by calling the public methods that show the system dialog directly or open the app's
 * settings screen.
 */
package com.synelix.virtualpet;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

/**
 * Class for Helping Unity app with user permisions for Android 6.0+
 */
public class UserPermisionsHelper {

    /**
     * This activity supplies the preferences, runs the permission checks and requests, and
     * receives the results.
     */
    private Activity activityInstance;

    public boolean isExplanationDialogShown() {
        return explanationDialogShown;
    }

    public void setExplanationDialogShown(boolean explanationDialogShown) {
        this.explanationDialogShown = explanationDialogShown;
    }

    /**
     * Only stored and exposed through the accessors; nothing in this class reads it.
     */
    boolean explanationDialogShown = false;


    /**
     * These codes double as request codes for requestPermissions and startActivityForResult, so
     * the activity can tell the results apart.
     */
    public static final int sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST = 2000;
    public static final int sPERMISSIONS_MICROPHONE_REQUEST_CONST = 2001;

    // shared prefs keys
    private String SP_KEY_USER_REFUSED_PERMISSION_ONCE_PREFIX = "SP_KEY_USER_REFUSED_PERMISSION_ONCE_PREFIX";

    SharedPreferences sp;
    private final String userPermissionNotFound = "USER_PERMISSION_NOT_FOUND"; // if no permission is defined

    public UserPermisionsHelper(Activity activityInstance) {
        this.activityInstance = activityInstance;
        sp = PreferenceManager.getDefaultSharedPreferences(this.activityInstance);
    }

    // check if desired permision is granted
    public boolean CheckIfUserPermmisionGranted(int desiredPermission) {
        // The sentinel stays only for codes other than the two constants; the check below then
        // returns false without asking the system.
        String permission = userPermissionNotFound;
        if (desiredPermission == sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST) {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        } else if (desiredPermission == sPERMISSIONS_MICROPHONE_REQUEST_CONST) {
            permission = Manifest.permission.RECORD_AUDIO;
        }

        if (permission.equals(userPermissionNotFound)) return false;

        return (ContextCompat.checkSelfPermission(
                activityInstance,
                permission
        ) == PackageManager.PERMISSION_GRANTED);
    }

    // request desired permission from user
    public void RequestUserPermission(int desiredPermission) {
        String permission = userPermissionNotFound;

        if (desiredPermission == sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST) {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        } else if (desiredPermission == sPERMISSIONS_MICROPHONE_REQUEST_CONST) {
            permission = Manifest.permission.RECORD_AUDIO;
        }

        if (permission.equals(userPermissionNotFound)) return;    // invalid permission

        // This is true when the user has refused before but has not chosen "don't ask again".
        if (ActivityCompat.shouldShowRequestPermissionRationale(activityInstance,
                permission)
                ) {
            // permission was refused once, show the explanation dialog
            // save this in shared prefs in order to know this info next time the permission is requested
            sp.edit()
                    .putBoolean(
                            SP_KEY_USER_REFUSED_PERMISSION_ONCE_PREFIX + Integer.toString(desiredPermission),
                            true
                    ).apply();
            // Only Unity's first dialog is triggered here; the system request happens later, if
            // Unity calls PozoviPermisiju*.
            ShowBackupDialogIfUserRefused(permission, desiredPermission);

        } else {
            // check if permission was refused once
            if (!sp.getBoolean(SP_KEY_USER_REFUSED_PERMISSION_ONCE_PREFIX + Integer.toString(desiredPermission), false)) {
                // The flag is false only before any refusal was recorded, so this is the
                // first-time path.
                ShowSystemDialogForPermission(permission, desiredPermission);
                return; // if permission was not refused show the system dialog
            }

            // show dialog highlighting that user have to goto settings
            ShowBackupDialogIfNotShownAgainChoosen(desiredPermission);
        }
    }


    /**
     * The permission code becomes the request code, so the grant or denial reaches the activity's
     * onRequestPermissionsResult under 2000 or 2001.
     */
    private void ShowSystemDialogForPermission(String permission, int desiredPermission) {
        ActivityCompat.requestPermissions(activityInstance, new String[]{permission}, desiredPermission);
    }

    /**
     * Sends a message to Unity's "Komunikacija" object naming the permission; codes other than the
     * two constants send nothing.
     */
    @TargetApi(23)
    private void ShowBackupDialogIfUserRefused(String permission, int desiredPermission) {
        if (desiredPermission == sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST) {
            UnityPlayer.UnitySendMessage("Komunikacija", "PrikaziPrviDijalog", "writeExternal");
        } else if (desiredPermission == sPERMISSIONS_MICROPHONE_REQUEST_CONST) {
            UnityPlayer.UnitySendMessage("Komunikacija", "PrikaziPrviDijalog", "microphone");
        }


    }

    /**
     * Reached when a refusal was recorded but the system no longer offers an explanation; Unity's
     * second dialog uses the same argument strings.
     */
    @TargetApi(23)
    private void ShowBackupDialogIfNotShownAgainChoosen(int desiredPermission) {
        if (desiredPermission == sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST) {
            UnityPlayer.UnitySendMessage("Komunikacija", "PrikaziDrugiDijalog", "writeExternal");
        } else if (desiredPermission == sPERMISSIONS_MICROPHONE_REQUEST_CONST) {
            UnityPlayer.UnitySendMessage("Komunikacija", "PrikaziDrugiDijalog", "microphone");
        }

    }

    /**
     * Called from Unity after its dialog. The argument is ignored, and the system dialog is shown
     * without checking the stored refusal flag.
     */
    public void PozoviPermisijuExternalStorage(String unityMessage) {

        Log.i("Unity", "perm:  PozoviPermisijuExternalStorage");
        ShowSystemDialogForPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST);

    }

    public void PozoviPermisijuMicrophone(String unityMessage) {

        Log.i("Unity", "perm:  PozoviPermisijuMicrophone");
        ShowSystemDialogForPermission(Manifest.permission.RECORD_AUDIO, sPERMISSIONS_MICROPHONE_REQUEST_CONST);
    }

    /**
     * Opens this app's details page in system settings. Using the permission code as the request
     * code lets the activity recognise the return.
     */
    public void GoToSettingsExternalStorage(String unityMessage) {
        Log.i("Unity", "perm:  GoToSettingsExternalStorage");
        Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activityInstance.getPackageName()));
        i.addCategory(Intent.CATEGORY_DEFAULT);
        activityInstance.startActivityForResult(i, sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST);
    }

    public void GoToSettingsMicrophone(String unityMessage) {
        Log.i("Unity", "perm:  GoToSettingsMicrophone");
        Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activityInstance.getPackageName()));
        i.addCategory(Intent.CATEGORY_DEFAULT);
        activityInstance.startActivityForResult(i, sPERMISSIONS_MICROPHONE_REQUEST_CONST);
    }

}
