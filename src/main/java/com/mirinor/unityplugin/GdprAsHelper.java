/*
 * Runs one consent check per RequestGDPRStatus call and reports the outcome through a
 * GdprCallback. The request refreshes consent info with the User Messaging Platform. When a form
 * is available, checkGDPRStatus loads it and branches on the consent status, optionally asking a
 * kill switch URL whether the Google form may be shown. Every failure path, and any kill switch
 * answer other than "1", ends in showConsentCustomViewIfRequired; obtained or not-required consent
 * ends in GdprAcceptedOrNotRequired. The activity and callback must be set before a request, and
 * the loaded form and presented flag are shared across its asynchronous steps.
 */
package com.mirinor.unityplugin;

import android.app.Activity;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mirinor.interfaces.GdprCallback;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class GdprAsHelper {

    /**
     * Shared instance returned by getInstance, so the setters and the request all act on one set
     * of fields.
     */
    private static final GdprAsHelper instance = new GdprAsHelper();
    private static final String LOGTAG = "GdprAsHelper";

    // GDPR
    private ConsentInformation consentInformation;
    /**
     * Set by the form load success callback before any path can reach showGoogleConsentForm, which
     * calls show on it without a null check.
     */
    private ConsentForm consentForm;
    private Activity currentActivity;
    /**
     * When null the kill switch is skipped and a required Google form is shown directly; otherwise
     * it is the URL that checkKillSwitch queries.
     */
    private String kill_switch_url;
    /**
     * Read only when RequestGDPRStatus builds its parameters, so changes made during a running
     * request apply from the next one.
     */
    private TestModeForGdpr _testMode;
    /**
     * Set true just before the Google form is shown; it decides whether an obtained or
     * not-required outcome is reported as GoogleFormAccepted or GoogleFormNotRequired.
     */
    Boolean wasGoogleFormPresented;
    /**
     * Copied from each RequestGDPRStatus; on the failure paths, true reports GoogleFormNotRequired
     * instead of asking for the custom form.
     */
    Boolean isUserUnderAge;

    /**
     * Starts with test mode off, no kill switch and no form; the activity and callback stay null
     * until their setters run.
     */
    public GdprAsHelper() {
        _testMode = new TestModeForGdpr(false, "");
        kill_switch_url = null;
        wasGoogleFormPresented = false;
        isUserUnderAge = false;
        consentForm = null;
        Log.i(LOGTAG, "GdprAsHelper created");
    }

    /**
     * Used for the UMP calls, the debug settings and the Volley queue, so it must be set before
     * RequestGDPRStatus.
     */
    public void setActivity(Activity activity){
        currentActivity = activity;
    }

    /**
     * Passing null turns the kill switch check off for later requests.
     */
    public void setNewKillSwitchLink(String link) {
        kill_switch_url = link;
    }

    /**
     * Mutates the existing settings object; the hash is registered as a test device only when
     * testModeActive is true at request time.
     */
    public void setTesModeForGdpr(boolean testModeActive, String testDeviceHash) {
        _testMode.testModeActive = testModeActive;
        _testMode.testDeviceHash = testDeviceHash;
    }

    public static GdprAsHelper getInstance() {
        return instance;
    }

    /**
     * Mutable pair of test flag and device hash; as an inner class each instance is tied to its
     * GdprAsHelper.
     */
    private class TestModeForGdpr {
        boolean testModeActive = false;
        String testDeviceHash = "";

        public TestModeForGdpr(boolean testModeActive, String testDeviceHash) {
            this.testModeActive = testModeActive;
            this.testDeviceHash = testDeviceHash;
        }
    }

    /**
     * Every outcome is delivered here without a null check, so it must be set before a request
     * completes.
     */
    private GdprCallback _gdprCallback;
    public void setCallBack(GdprCallback gdprCallback) {
        _gdprCallback = gdprCallback;
    }

    /**
     * Starts the asynchronous check and returns at once; the result arrives later through the
     * callback.
     */
    public void RequestGDPRStatus(boolean isUserUnderAge) {
        // Get the consent information
        Log.i("GDPR_TAG", "GDPR_TAG RequestGDPRStatus fired form android studio");

        // setting global variable for is user under age of consent
        this.isUserUnderAge = isUserUnderAge;
        // a form shown for an earlier request does not count for this one
        wasGoogleFormPresented = false;

        ConsentRequestParameters params;
        // Test mode forces the EEA debug geography and registers the test device hash; both
        // branches pass the under-age tag.
        if (_testMode.testModeActive) {
            ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(currentActivity)
                    .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                    .addTestDeviceHashedId(_testMode.testDeviceHash)
                    .build();

            params = new ConsentRequestParameters.Builder()
                    .setConsentDebugSettings(debugSettings)
                    .setTagForUnderAgeOfConsent(isUserUnderAge)
                    .build();
        } else {
            params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(isUserUnderAge).build();
        }

        // Stored in the field because the success listener and checkGDPRStatus read its form
        // availability and status later.
        consentInformation = UserMessagingPlatform.getConsentInformation(currentActivity);
        consentInformation.requestConsentInfoUpdate(
                currentActivity,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The consent information state was updated.
                        // You are now ready to check if a form is available.
                        if (consentInformation.isConsentFormAvailable()) {
                            Log.i(LOGTAG, "GDPR_TAG requestConsentInformation isConsentFormAvailable available");
                            checkGDPRStatus();
                        } else {
                            // no form is available
                            Log.i(LOGTAG, "GDPR_TAG requestConsentInformation isConsentFormAvailable not available");
                            GdprAcceptedOrNotRequired();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        // Handle the error.
                        Log.i(LOGTAG, "requestConsentInformation error");
                        // A failed update never reaches the Google form; the under-age flag alone
                        // decides between not required and the custom form.
                        showConsentCustomViewIfRequired(); // custom consent form if needed
                    }
                });
    }

    /**
     * Called after a successful info update and again after each dismissal of the Google form, so
     * each call loads a fresh form and re-reads the status. For example, a user who consents in
     * the form yields OBTAINED on the next pass and, with the presented flag true,
     * GoogleFormAccepted.
     */
    private void checkGDPRStatus() {
        Log.i(LOGTAG, "checkGDPRStatus fired");

        UserMessagingPlatform.loadConsentForm(
                currentActivity,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentFormObject) {
                        consentForm = consentFormObject;

                        // REQUIRED leads to the Google form, gated by the kill switch when a URL
                        // is set; OBTAINED and NOT_REQUIRED both report through
                        // GdprAcceptedOrNotRequired.
                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {

                            // its required to show Google Form
                            if(kill_switch_url != null) {
                                // kill switch enabled
                                checkKillSwitch();
                            } else {
                                // killswitch disabled - present Google Form
                                showGoogleConsentForm();
                            }

                        } else if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                            // consent already obtained - call code for that event
                            GdprAcceptedOrNotRequired();
                        } else if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                            // consent is not required - call code for that event
                            GdprAcceptedOrNotRequired();
                        } else if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                            GdprAcceptedOrNotRequired();
                        } else {
                            // Any other status, such as UNKNOWN, only writes this log line, and no
                            // callback is called for the request.
                            Log.i(LOGTAG, "GDPR_TAG OnConsentFormLoadSuccessListener fired for some state");
                        }

                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        // Handle the error.
                        Log.i(LOGTAG, "GDPR_TAG onConsentFormLoadFailure fired");
                        // main view will act as default
                        showConsentCustomViewIfRequired();
                    }
                }
        );

    }

    /**
     * Asks the kill switch URL whether the Google form may be shown: a body of exactly "1" shows
     * it, while any other body or an error takes the custom view path.
     */
    private void checkKillSwitch() {
        Log.i(LOGTAG, "GDPR_TAG checkKillSwitch fired");

        // A new queue is created on every check and stopped once its one request has answered.
        final RequestQueue requestQueue = Volley.newRequestQueue(currentActivity);

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                kill_switch_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Stopping the queue in both listeners shuts down its dispatchers once the single
                // request has answered.
                requestQueue.stop();
                // The comparison is exact, so a body such as "1\n" or " 1" counts as a refusal.
                if (response.equals("1")) {
                    // kill switch allows the Google form
                    showGoogleConsentForm();
                } else {
                    // main view will act as default
                    showConsentCustomViewIfRequired();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestQueue.stop();
                        showConsentCustomViewIfRequired();
                    }
                });

        // single attempt, no retries
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0.0F));
        // With the 5000 ms timeout set above, a slow server ends in the error listener after one
        // try; dropping any cached entry for the URL makes the answer come from the network.
        requestQueue.getCache().remove(kill_switch_url);

        // Add the request to the queue
        requestQueue.add(stringRequest);
    }

    /**
     * Marks the form as presented before showing it, so the pass after dismissal reports
     * GoogleFormAccepted rather than GoogleFormNotRequired.
     */
    private void showGoogleConsentForm() {
        Log.i(LOGTAG, "GDPR_TAG showGoogleConsentForm fired");

        // we are presenting google consent form
        wasGoogleFormPresented = true;

        consentForm.show(
                currentActivity,
                new ConsentForm.OnConsentFormDismissedListener() {
                    // Dismissal starts checkGDPRStatus again, which reloads the form; a status
                    // still REQUIRED shows the form again, after another kill switch query when a
                    // URL is set.
                    @Override
                    public void onConsentFormDismissed(FormError formError) {
                        // Handle dismissal by reloading form.
                        checkGDPRStatus();
                    }
                }
        );

    }

    /**
     * OBTAINED, NOT_REQUIRED and an update with no form available all end here, so the presented
     * flag alone separates the two callback methods.
     */
    private void GdprAcceptedOrNotRequired() {
        Log.i(LOGTAG, "GDPR_TAG GdprAcceptedOrNotRequired fired");

        // The flag is reset by each RequestGDPRStatus, so only a form shown for this request counts.
        if (wasGoogleFormPresented) {
            _gdprCallback.GoogleFormAccepted();
        } else {
            _gdprCallback.GoogleFormNotRequired();
        }
    }

    /**
     * Ends the failed info update, the failed form load and a kill switch refusal or error; the
     * Google form is not shown on any of them.
     */
    private void showConsentCustomViewIfRequired() {
        Log.i(LOGTAG, "GDPR_TAG showConsentCustomViewIfRequired fired");

        if (isUserUnderAge) {
            // under age - custom consent is not shown
            _gdprCallback.GoogleFormNotRequired();
        } else {
            // not under age - show custom consent view if needed
            _gdprCallback.PresentCustomGdprFormIfNeeded();
        }
    }

}
