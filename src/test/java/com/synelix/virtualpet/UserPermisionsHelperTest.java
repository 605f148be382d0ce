/*
 * Checks how the permission helper ties the game's codes to Android permissions, 2000 to external
 * storage and 2001 to the microphone, and how it answers for codes outside these two. A request
 * either goes to the system or, while a rationale should be shown, sends Unity a dialog message.
 * The settings calls open this app's details screen with the same codes.
 */
package com.synelix.virtualpet;

import static com.synelix.virtualpet.GameRun.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UserPermisionsHelperTest {

    private UnityPlayerActivity activity;
    private UserPermisionsHelper permissions;
    private ShadowActivity screen;

    @Before
    public void startGame() {
        activity = GameRun.start();
        permissions = activity.userPermisionsHelper;
        screen = shadowOf(activity);
        GameRun.clear();
    }

    @Test
    public void grantedAnswersForStorageAndMicrophoneOnly() {
        // No permission is granted at the start, so both codes answer false.
        assertFalse(permissions.CheckIfUserPermmisionGranted(2000));
        assertFalse(permissions.CheckIfUserPermmisionGranted(2001));
        // Granting only RECORD_AUDIO turns 2001 true and leaves 2000 false.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertFalse(permissions.CheckIfUserPermmisionGranted(2000));
        assertTrue(permissions.CheckIfUserPermmisionGranted(2001));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(permissions.CheckIfUserPermmisionGranted(2000));
        // 2002 stays false even with both permissions granted.
        assertFalse(permissions.CheckIfUserPermmisionGranted(2002));
    }

    @Test
    public void requestAsksTheSystemThenExplainsThenPointsToSettings() {
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        // With no rationale set, the first request goes to the system, and the code itself is its
        // request code.
        permissions.RequestUserPermission(2001);
        assertEquals(2001, screen.getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.RECORD_AUDIO, screen.getLastRequestedPermission().requestedPermissions[0]);

        // From here the package manager says a rationale should be shown for both permissions, so
        // each request brings Unity the first dialog.
        packageManager.setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        packageManager.setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        permissions.RequestUserPermission(2001);
        permissions.RequestUserPermission(2000);
        // Once the rationale is off again after the first dialog, the microphone request is
        // expected to bring the second dialog instead.
        packageManager.setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, false);
        permissions.RequestUserPermission(2001);
        permissions.RequestUserPermission(2005);
        assertEquals(Arrays.asList("Komunikacija PrikaziPrviDijalog microphone",
                "Komunikacija PrikaziPrviDijalog writeExternal", "Komunikacija PrikaziDrugiDijalog microphone"), unity());
        assertEquals(2001, screen.getLastRequestedPermission().requestCode);
    }

    @Test
    public void unknownPermissionIsNeverRequested() {
        // 1999 must reach neither the system nor Unity.
        permissions.RequestUserPermission(1999);
        assertNull(screen.getLastRequestedPermission());
        assertEquals(Collections.emptyList(), unity());
    }

    @Test
    public void directRequestsAndSettingsScreens() {
        // The direct calls use the same codes: 2000 for storage and 2001 for the microphone.
        permissions.PozoviPermisijuExternalStorage("");
        assertEquals(2000, screen.getLastRequestedPermission().requestCode);
        permissions.PozoviPermisijuMicrophone("");
        assertEquals(2001, screen.getLastRequestedPermission().requestCode);

        permissions.GoToSettingsMicrophone("");
        permissions.GoToSettingsExternalStorage("");
        // Both settings screens are expected to use the details-settings action on this app's
        // package, one for each code.
        for (int code = 2000; code <= 2001; code++) {
            ShadowActivity.IntentForResult opened = screen.getNextStartedActivityForResult();
            assertEquals(code, opened.requestCode);
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.intent.getAction());
            assertEquals("package:com.synelix.virtualpet", opened.intent.getDataString());
        }
    }
}
