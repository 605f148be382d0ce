// Stand-in for Google's User Messaging Platform (consent). No server is asked: a request whose
// debug geography is the EEA puts the user in the EEA, where consent is REQUIRED and a form is
// available until a form was shown (then OBTAINED); anywhere else consent is NOT_REQUIRED and no
// form is available. The status is kept in the app's preferences, as the SDK keeps it; listeners
// are called on the main looper.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Unlike the SDK, the status comes only from the debug geography, and showing a form puts nothing
 * on screen: show() stores OBTAINED at once and reports a dismissal with a null error.
 */
public class UserMessagingPlatform {

    private static final String PREFS = "user_messaging_platform";
    private static final String STATUS = "consent_status";

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static int status(Context context) {
        return prefs(context).getInt(STATUS, ConsentInformation.ConsentStatus.UNKNOWN);
    }

    private static boolean formAvailable(Context context) {
        int status = status(context);
        return status == ConsentInformation.ConsentStatus.REQUIRED
                || status == ConsentInformation.ConsentStatus.OBTAINED;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static ConsentInformation getConsentInformation(final Context context) {
        return new ConsentInformation() {
            @Override
            public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                                 final OnConsentInfoUpdateSuccessListener onSuccess,
                                                 OnConsentInfoUpdateFailureListener onFailure) {
                // This stub never calls the failure listener, while the SDK reports request errors
                // through it.
                boolean inEea = params.debugSettings != null && params.debugSettings.debugGeography
                        == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA;
                int status = ConsentInformation.ConsentStatus.NOT_REQUIRED;
                if (inEea) {
                    status = status(context) == ConsentInformation.ConsentStatus.OBTAINED
                            ? ConsentInformation.ConsentStatus.OBTAINED
                            : ConsentInformation.ConsentStatus.REQUIRED;
                }
                prefs(context).edit().putInt(STATUS, status).apply();
                post(new Runnable() {
                    @Override
                    public void run() {
                        onSuccess.onConsentInfoUpdateSuccess();
                    }
                });
            }

            @Override
            public boolean isConsentFormAvailable() {
                return formAvailable(context);
            }

            @Override
            public int getConsentStatus() {
                return status(context);
            }
        };
    }

    public static void loadConsentForm(final Context context,
                                       final OnConsentFormLoadSuccessListener onSuccess,
                                       final OnConsentFormLoadFailureListener onFailure) {
        if (!formAvailable(context)) {
            post(new Runnable() {
                @Override
                public void run() {
                    onFailure.onConsentFormLoadFailure(new FormError("No available form"));
                }
            });
            return;
        }
        final ConsentForm form = new ConsentForm() {
            @Override
            public void show(Activity activity, final OnConsentFormDismissedListener listener) {
                prefs(context).edit().putInt(STATUS, ConsentInformation.ConsentStatus.OBTAINED).apply();
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConsentFormDismissed(null);
                    }
                });
            }
        };
        post(new Runnable() {
            @Override
            public void run() {
                onSuccess.onConsentFormLoadSuccess(form);
            }
        });
    }
}
