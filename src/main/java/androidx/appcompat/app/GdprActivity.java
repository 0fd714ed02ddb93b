package androidx.appcompat.app;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.AdConfig;
import unnamed.AdConsentManager;
import unnamed.AppStateManager;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.FormError;
import com.google.android.ump.ConsentForm;
import unnamed.ConsentPrefs;
import com.google.android.ump.ConsentRequestParameters;

/**
 * Gathers ad consent before the splash continues, then waits for the remote config in the
 * background.
 */
public class GdprActivity extends InAppUpdateActivity {

    private AdConsentManager adConsentManager;

    public boolean canRequestConsent(){
        // Both the global consent flag and the per-device preference must allow it. Otherwise the
        // consent flows are skipped.
        return AdConfig.admobRequestConsent && !ConsentPrefs.isRequestDisabled(this);
    }

    @NonNull
    private AdConsentManager getConsentManager(){
        if(adConsentManager == null){
            // Created lazily from the application context, not from the activity.
            adConsentManager = AdConsentManager.getInstance(getApplicationContext());
        }
        return adConsentManager;
    }

    protected boolean isConsentDebug(){
        return false;
    }

    /**
     * Hashed device ID registered as a test device when consent debugging is enabled.
     *
     * @return String
     */
    protected String getConsentDeviceHashedId() {
        return "";
    }

    private ConsentRequestParameters buildConsentRequest() {
        ConsentRequestParameters.Builder builder = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false);
        // Debug settings are added only when isConsentDebug is overridden to return true. The id
        // from getConsentDeviceHashedId is then registered as a test device.
        if (isConsentDebug()) {
            builder.setConsentDebugSettings(new ConsentDebugSettings.Builder(this)
                    .setDebugGeography(1)
                    .setForceTesting(true)
                    .addTestDeviceHashedId(getConsentDeviceHashedId())
                    .build());
        }
        return builder.build();
    }

    protected void initMobileAds(boolean canRequestAds) {}

    /**
     * Returns true once for each newer consent version, storing that version in the preferences.
     * return boolean
     */
    protected boolean isForceShowConsentForm(){
        // Example: consentVersion 3 with a stored 2 returns true and stores 3, so the next call
        // returns false. The stored default of 0 makes the first check true for any positive
        // version.
        int consentVersion = AdConfig.admobNumShowConsent;
        int prefVersion = ConsentPrefs.getConsentVersion(this, 0);
        if(consentVersion > prefVersion) {
            ConsentPrefs.setConsentVersion(this, consentVersion);
            return true;
        }
        return false;
    }

    /**
     * Indicates whether a privacy options entry point is required.
     *
     * @return True if required or false otherwise.
     */
    public boolean isPrivacyOptionsRequired() {
        // Stays false until a consent call has created the manager.
        return adConsentManager != null && adConsentManager.isPrivacyOptionsRequired();
    }

    /**
     * Indicates whether the consent form for ads is available.
     *
     * @return True if available or false otherwise.
     */
    public boolean isConsentFormAvailable() {
        return adConsentManager != null && adConsentManager.isConsentFormAvailable();
    }

    /**
     * Update or obtain the latest consent information, then wait for the remote config.
     */
    public void requestGatherConsent(){
        if(canRequestConsent()) {
            AdConsentManager consentManager = getConsentManager();
            // Every call to this check records the newer version, so it runs once per request.
            boolean forceShow = isForceShowConsentForm();

            consentManager.gatherConsent(this, forceShow, buildConsentRequest(), new AdConsentManager.OnConsentCompleteListener() {
                @Override
                public void onConsentComplete(@Nullable FormError formError) {
                    // The splash continues after the consent flow whether or not it ended with an
                    // error.
                    waitRemoteConfigActive();
                }
            });
            // Checked right after gatherConsent starts, not in its callback. initMobileAds(true)
            // runs only if ads can already be requested at this point.
            if (consentManager.canRequestAds()) {
                initMobileAds(true);
            }
        }else {
            // Without a consent request, the splash still waits for the remote config.
            waitRemoteConfigActive();
        }
    }

    public void loadAndShowForceConsentForm(){
        if(isConsentFormAvailable()) {
            adConsentManager.loadAndShowConsentForm(this, new AdConsentManager.OnConsentCompleteListener() {
                @Override
                public void onConsentComplete(FormError formError) {
                }
            });
        }
    }

    protected void onRequestEUConsentFinished(){

    }

    public interface OnConsentFormAvailableListener{
        void onConsentFormAvailable(boolean isAvailable);
    }

    /**
     * Requests the consent information and reports whether a consent form is available.
     */
    public void requestConsentFormAvailable(@NonNull OnConsentFormAvailableListener listener){
        if(canRequestConsent()) {
            AdConsentManager consentManager = getConsentManager();
            ConsentRequestParameters debugSettings = buildConsentRequest();
            consentManager.requestConsentInfoUpdate(this, debugSettings, new AdConsentManager.OnConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(@Nullable FormError formError) {
                    // A consent error reports false even if a form exists.
                    listener.onConsentFormAvailable(formError == null && GdprActivity.this.isConsentFormAvailable());
                }
            });
        }else{
            listener.onConsentFormAvailable(false);
        }
    }

    /**
     * Shows the privacy options form when the user interacts with the privacy options entry point.
     *
     * @param consentInteractionListener listener to respond to the user's interaction and update the entry point.
     */
    public void showPrivacyOptionsForm(@NonNull ConsentForm.OnConsentFormDismissedListener consentInteractionListener) {
        if (adConsentManager == null) {
            adConsentManager = AdConsentManager.getInstance(this.getApplicationContext());
        }
        adConsentManager.showPrivacyOptionsForm(this, consentInteractionListener);
    }

    /**
     * Resets the user's consent information.
     */
    public void resetConsentInfo(){
        if (adConsentManager == null) {
            adConsentManager = AdConsentManager.getInstance(this.getApplicationContext());
        }
        adConsentManager.resetConsent();
    }

    protected void onSplashLoadingExtra(){

    }

    protected void onSplashLoadCompleted(){

    }

    /**
     * Waits up to 15 seconds for the remote config, then finishes the splash loading on the UI thread.
     */
    public void waitRemoteConfigActive() {
        // Each call starts a new thread, so repeated calls run the splash completion again.
        Thread loadingThread = new Thread(new Runnable() {
            private long lastCheckTime = 0;

            private boolean isTimedOut() {
                // The 15000 ms limit counts from the first readiness check, not from thread
                // creation.
                if (lastCheckTime == 0) {
                    lastCheckTime = System.currentTimeMillis();
                }
                long currentTime = System.currentTimeMillis();
                return lastCheckTime <= 0 || currentTime - lastCheckTime > 15000;
            }

            private boolean isReadyToContinue() {
                return isTimedOut() || AppStateManager.getInstance().isRemoteConfigActivated();
            }

            // onSplashLoadCompleted runs even if onRequestEUConsentFinished throws.
            private void finish() {
                try{
                    onRequestEUConsentFinished();
                }catch(Throwable ignored){
                    ignored.printStackTrace();
                }
                onSplashLoadCompleted();
            }

            @Override
            public void run() {
                int suspendCount = 0;
                // Polls once per second. After three interrupted sleeps it stops waiting, even
                // before the timeout or the remote config.
                while (!isReadyToContinue()) {
                    try {
                        Thread.sleep(1000);
                    } catch (Throwable ignored) {
                        suspendCount++;
                        if(suspendCount >= 3){
                            break;
                        }
                    }
                }
                try{
                    // Runs on this background thread. Its failures are ignored so the UI step
                    // still happens.
                    onSplashLoadingExtra();
                }catch(Throwable ignored){}

                runOnUiThread(this::finish);
            }
        }, "Thread-AppRemoteConfig");
        loadingThread.start();
    }
}
