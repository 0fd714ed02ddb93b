// Stand-in for com.google.android.ump.ConsentForm of Google's User Messaging Platform SDK (consent):
// a plain dialog with two choices. Either choice is recorded as consent obtained (as with the real
// form, which records the user's choice whatever it is), then the dismissed listener is called.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    private final ConsentInformation consentInformation;

    ConsentForm(ConsentInformation consentInformation) {
        this.consentInformation = consentInformation;
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        DialogInterface.OnClickListener onChoice = (dialog, which) -> consentInformation.setConsentObtained();
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Your privacy choices")
                .setMessage("This app and its ad partners ask for your consent to use your data for ads.")
                .setPositiveButton("Consent", onChoice)
                .setNegativeButton("Do not consent", onChoice)
                .setCancelable(false)
                .create();
        dialog.setOnDismissListener(d -> listener.onConsentFormDismissed(null));
        dialog.show();
    }
}
