/*
 * Wraps the consent SDK's ConsentInformation and its form calls behind two small listener
 * interfaces. gatherConsent refreshes the consent status and then, depending on forceShow, shows
 * the form outright or only if the SDK says it is required. canRequestAds then tells the caller
 * whether ads may be loaded. showPrivacyOptionsForm reopens the choice when
 * isPrivacyOptionsRequired is true.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * The app's way to the consent SDK: updates the consent status, shows the consent form when the
 * status requires it (or when a new consent version forces it), and tells whether ads may be
 * requested. The SDK keeps the user's choice.
 */
public class AdConsentManager {

    /**
     * Receives the outcome of a form flow or of a failed status refresh; the FormError is null
     * when the form flow ended without error.
     */
    public interface OnConsentCompleteListener {
        void onConsentComplete(FormError formError);
    }

    /**
     * Called once per refresh: with null after a successful update, or with the SDK's FormError
     * when the update failed.
     */
    public interface OnConsentInfoUpdateListener {
        void onConsentInfoUpdated(FormError formError);
    }

    private final ConsentInformation consentInformation;

    private AdConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * The state lives in the SDK, so every instance answers the same.
     */
    public static AdConsentManager getInstance(Context context) {
        return new AdConsentManager(context);
    }

    public void gatherConsent(Activity activity, boolean forceShow, ConsentRequestParameters params,
                              OnConsentCompleteListener listener) {
        consentInformation.requestConsentInfoUpdate(activity, params, () -> {
            // With forceShow, the form is loaded and shown whenever one is available, even if the
            // status no longer requires it; otherwise the SDK shows it only when consent is still
            // required.
            if (forceShow && consentInformation.isConsentFormAvailable()) {
                loadAndShowConsentForm(activity, listener);
            } else {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, listener::onConsentComplete);
            }
        }, listener::onConsentComplete);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateListener listener) {
        // The SDK's success callback carries no error, so null is passed to keep a single listener
        // method for both outcomes.
        consentInformation.requestConsentInfoUpdate(activity, params,
                () -> listener.onConsentInfoUpdated(null), listener::onConsentInfoUpdated);
    }

    public void loadAndShowConsentForm(Activity activity, OnConsentCompleteListener listener) {
        // The form is shown as soon as it loads, and a load failure reaches the same listener with
        // its FormError.
        UserMessagingPlatform.loadConsentForm(activity,
                form -> form.show(activity, listener::onConsentComplete), listener::onConsentComplete);
    }

    public void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, listener);
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    public boolean isConsentFormAvailable() {
        return consentInformation.isConsentFormAvailable();
    }

    public boolean isPrivacyOptionsRequired() {
        // Any status other than REQUIRED, including the unknown status before the first update,
        // gives false.
        return consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public void resetConsent() {
        consentInformation.reset();
    }
}
