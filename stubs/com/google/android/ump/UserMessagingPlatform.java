// Stand-in for com.google.android.ump.UserMessagingPlatform of Google's User Messaging Platform SDK
// (consent), which needs Google's consent servers. Callbacks come on the main thread.
// Test switch: setTestConsentRequired(true) makes the next consent update answer "required".
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    static boolean testConsentRequired;

    private UserMessagingPlatform() {
    }

    /** For tests only: whether consent updates answer "required" (false unless set). */
    public static void setTestConsentRequired(boolean required) {
        testConsentRequired = required;
    }

    /** The state lives in the app's shared preferences, so each instance sees the same status. */
    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener successListener,
                                       OnConsentFormLoadFailureListener failureListener) {
        ConsentInformation info = getConsentInformation(context);
        post(() -> {
            if (info.isConsentFormAvailable()) {
                successListener.onConsentFormLoadSuccess(new ConsentForm(info));
            } else {
                failureListener.onConsentFormLoadFailure(new FormError(3, "No consent form is available."));
            }
        });
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
                                                        ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation info = getConsentInformation(activity);
        if (info.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            post(() -> new ConsentForm(info).show(activity, listener));
        } else {
            post(() -> listener.onConsentFormDismissed(null));
        }
    }

    public static void showPrivacyOptionsForm(Activity activity,
                                              ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation info = getConsentInformation(activity);
        if (info.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            post(() -> new ConsentForm(info).show(activity, listener));
        } else {
            post(() -> listener.onConsentFormDismissed(new FormError(3, "Privacy options are not required.")));
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
