/*
 * Checks InAppBillingActivity. After setup and idle, each price field shows "$1.99/" plus its
 * plan's period string. Tapping the yearly button with no purchase set leaves premium off and ad
 * requests unblocked. A purchase signed with a freshly generated RSA key is refused the same way.
 * clearPurchases resets the static test purchases after each test.
 */
package com.talletra.accurate.weatherforecast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.Collections;

import unnamed.AdUnitResolver;
import unnamed.IdRes;
import unnamed.PremiumState;
import unnamed.R;

/**
 * The premium screen against the billing stand-in, which answers unpaid unless the test sets a purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppBillingActivityTest {

    @After
    public void clearPurchases() {
        BillingClient.setTestPurchases(null);
    }

    @Test
    public void showsStorePricesAndNoUnverifiedPurchaseTurnsPremiumOn() throws Exception {
        InAppBillingActivity activity = Robolectric.buildActivity(InAppBillingActivity.class).setup().get();
        idle();
        // Prices arrive through looper callbacks, hence the idle before reading them.
        assertEquals("$1.99/" + activity.getString(R.string.iap_sub_yearly), text(activity, R.id.year_price));
        assertEquals("$1.99/" + activity.getString(R.string.iap_sub_month), text(activity, R.id.month_price));
        assertEquals("$1.99/" + activity.getString(R.string.iap_life_time), text(activity, R.id.lifetime_price));

        // Unpaid: the flow ends cancelled and ads stay.
        activity.findViewById(IdRes.btnSubYear).performClick();
        idle();
        assertFalse(PremiumState.isPremium(activity));
        assertFalse(AdUnitResolver.isAdRequestBlocked(activity));

        // A test-set purchase that the app's key doesn't verify is refused: the purchase check stays in force.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // The purchase JSON for sub_year. It is signed over its UTF-8 bytes with SHA1withRSA, and
        // the signature is Base64-encoded for the Purchase constructor.
        String json = "{\"orderId\":\"GPA.1\",\"productId\":\"sub_year\",\"purchaseTime\":1,"
                + "\"purchaseState\":0,\"purchaseToken\":\"token-1\",\"acknowledged\":true}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(json.getBytes(StandardCharsets.UTF_8));
        String signature = Base64.getEncoder().encodeToString(signer.sign());
        BillingClient.setTestPurchases(Collections.singletonList(new Purchase(json, signature)));
        activity.findViewById(IdRes.btnSubYear).performClick();
        idle();
        // The same two checks as the unpaid case: a refused purchase leaves the app exactly as
        // unpaid.
        assertFalse(PremiumState.isPremium(activity));
        assertFalse(AdUnitResolver.isAdRequestBlocked(activity));
    }

    /**
     * Assumes the view with this id is a TextView and returns its text as a String.
     */
    private static String text(InAppBillingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
