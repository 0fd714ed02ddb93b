/*
 * Checks when GdprActivity shows the consent form. With consent requested but not required, no
 * dialog appears. Once it is required, the form shows, and accepting it closes it. A later gather
 * shows nothing. restore() resets both static flags.
 */
package androidx.appcompat.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.google.android.ump.UserMessagingPlatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class GdprActivityTest {

    @After
    public void restore() {
        AdConfig.admobRequestConsent = false;
        UserMessagingPlatform.setTestConsentRequired(false);
    }

    /**
     * Builds a fresh activity each time and starts gathering. Idling the main looper then shows
     * the form, if any, before returning.
     */
    private static GdprActivity gatherConsent() {
        GdprActivity activity = Robolectric.buildActivity(GdprActivity.class).setup().get();
        activity.requestGatherConsent();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theFormShowsOnlyWhileConsentIsRequiredAndNotYetGiven() {
        AdConfig.admobRequestConsent = true;
        gatherConsent();
        // Consent was requested but is not required, so no form is shown.
        assertNull(ShadowDialog.getLatestDialog());

        UserMessagingPlatform.setTestConsentRequired(true);
        GdprActivity activity = gatherConsent();
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        ((android.app.AlertDialog) form).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(form.isShowing());
        assertTrue(activity.isConsentFormAvailable());

        // The choice is kept: the next start asks no more.
        ShadowDialog.reset();
        gatherConsent();
        // ShadowDialog.reset() cleared the earlier form, so a null latest dialog means this start
        // showed none.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
