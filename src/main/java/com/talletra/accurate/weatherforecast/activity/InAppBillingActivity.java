/*
 * Shows a paywall with yearly, monthly and lifetime plans and runs purchases through a
 * BillingManager. onCreate creates the manager with the two SKU lists and registers its listeners,
 * onResume connects it, and onDestroy destroys it. Connection-state callbacks set billingReady,
 * which gates the offer lookups in updatePrices, and each product-list callback posts a price
 * refresh. Purchase and restore callbacks both funnel into handlePurchaseResult, which sets the
 * premium flag from the purchase state and SKU, then logs and shows either an upgraded dialog or a
 * pending-purchase dialog.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.WeakAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.AdConfig;
import unnamed.AppStringRes;
import unnamed.BillingManager;
import unnamed.ConnectionStateListener;
import unnamed.DrawableRes;
import androidx.core.text.HtmlCompat;
import unnamed.IdRes;
import unnamed.InAppBillingBinding;
import unnamed.OneTimeOfferInfo;
import unnamed.PriceFormatter;
import unnamed.ProductInfo;
import unnamed.PurchaseCallback;
import unnamed.PurchaseInfo;
import unnamed.StringRes;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class InAppBillingActivity extends AppBaseActivity implements View.OnClickListener {
    private InAppBillingBinding binding;
    private BillingManager billingClient;

    /**
     * Written only by onBillingStateChanged and read by isBillingReady; once true it is never set
     * back to false.
     */
    protected boolean billingReady;
    /**
     * Running total of the entry counts of every product map delivered to onPurchasesUpdated; it
     * is only ever incremented.
     */
    protected int syncCount;

    /**
     * handlePurchaseResult treats a purchased SKU from either list as premium, so sub_year_sale_50
     * unlocks premium even though no plan button starts a purchase for it.
     */
    private static final List lifetimeSkus = Collections.singletonList("iap_lifetime");
    private static final List subscriptionSkus = Arrays.asList("sub_year", "sub_month", "sub_year_sale_50");

    private final ConnectionStateListener billingStateListener = new ConnectionStateListener() {
        @Override
        public void onConnectionStateChanged(int state) {
            onBillingStateChanged(state);
        }
    };

    /**
     * Registered as the purchase callback, so its results reach handlePurchaseResult with
     * fromPurchase true; onPurchased also passes success true, while a restore only updates the
     * premium flag.
     */
    private final PurchaseCallback purchaseListener = new PurchaseCallback() {
        @Override
        public void onProductsLoaded(Map map) {
            onPurchasesUpdated(map);
        }

        @Override
        public void onPurchaseRestored(PurchaseInfo info) {
            handlePurchaseResult(info, true, false);
        }

        @Override
        public void onPurchased(PurchaseInfo info) {
            handlePurchaseResult(info, true, true);
        }
    };

    /**
     * Registered as the product callback; it passes fromPurchase false, so the OK button of a
     * pending-purchase dialog raised from here opens nothing.
     */
    private final PurchaseCallback restoreListener = new PurchaseCallback() {
        @Override
        public void onProductsLoaded(Map map) {
            onPurchasesUpdated(map);
        }

        @Override
        public void onPurchaseRestored(PurchaseInfo info) {
            handlePurchaseResult(info, false, false);
        }

        @Override
        public void onPurchased(PurchaseInfo info) {
            handlePurchaseResult(info, false, true);
        }
    };

    /**
     * Each of the three backgrounds switches between a selected and an unselected drawable;
     * onClick calls this for all three plans so that exactly one looks selected.
     */
    private void updatePlanSelection(View planView, View buttonBg, ImageView checkView, boolean selected) {
        buttonBg.setBackgroundResource(selected ? DrawableRes.background_btn_sub : DrawableRes.background_btn_sub_unselect);
        checkView.setImageResource(selected ? DrawableRes.ic_check_iap_18dp : DrawableRes.circle_background_unselected);
        planView.setBackgroundResource(selected ? DrawableRes.background_btn_sub_selected : DrawableRes.background_btn_sub_unslected_parent);
    }

    /**
     * An empty product id or a missing billing client fails straight to the error toast, without a
     * purchase flow being launched.
     */
    private void startPurchase(String productId) {
        if (!StringUtils.isEmpty(productId) && billingClient != null) {
            int result = billingClient.launchPurchaseFlow(this, productId);
            // 0 = started, 7 = already owned
            if (result != 0 && result != 7) {
                ToastUtils.showToast(this, StringRes.iap_billing_error);
            }
        } else {
            ToastUtils.showToast(this, StringRes.iap_billing_error);
        }
    }

    /**
     * Back-press path: a premium user simply finishes, while anyone else goes through the base
     * class's finishActivityOnBackPress, not the finishActivityOnBackButton used by the cancel
     * button.
     */
    private void exitPage() {
        if (isPremiumEnable()) {
            finish();
        } else {
            finishActivityOnBackPress();
        }
    }

    /**
     * Runs as a posted task, so any Throwable from updatePrices is swallowed here and the prices
     * already on screen stay as they were.
     */
    private void refreshPricesSafely() {
        try {
            updatePrices();
        } catch (Throwable util) {
        }
    }

    /**
     * Only a dialog raised from a purchase callback with a non-empty SKU opens subscription
     * management for that SKU; in every other case OK just closes the dialog.
     */
    private void confirmPendingPurchase(boolean fromPurchase, String productId, DialogInterface dialog, int which) {
        if (fromPurchase && productId != null && !productId.isEmpty()) {
            BillingManager.openSubscriptionManagement(this, productId);
        }
    }

    /**
     * A null info gives status 0 and a null SKU, so premium is switched off. For example, status 1
     * with "sub_month" enables premium; with success true it also logs the events and shows the
     * upgraded dialog, while a restore enables it silently. Status 2 clears premium and shows the
     * pending dialog whatever success is.
     */
    private void handlePurchaseResult(PurchaseInfo info, boolean fromPurchase, boolean success) {
        int status = info != null ? info.getPurchaseState() : 0;
        Bundle bundle = info != null ? info.getExtras() : null;
        ProductInfo product = info != null ? info.getProduct() : null;
        String sku = product != null ? product.getProductId() : null;

        // state 1 = purchased, 2 = pending
        boolean purchased = status == 1 && sku != null && !sku.isEmpty() && (subscriptionSkus.contains(sku) || lifetimeSkus.contains(sku));
        setPremiumEnable(purchased);

        if (purchased && success) {
            logEventPurchased(bundle);
            logEvent("app_premium_upgraded");
            showPremiumUpgradedDialog();
        } else if (status == 2) {
            logEvent("app_purchase_pending");
            // The dialog cannot be cancelled, so it must be left through Exit, which only
            // dismisses it, or OK, which hands the SKU to confirmPendingPurchase.
            new WeakAlertDialog.Builder(this)
                    .setTitle(AppStringRes.iap_title_pending_purchase)
                    .setMessage(AppStringRes.iap_message_pending_purchase)
                    .setCancelable(false)
                    .setNegativeButton(StringRes.dialog_button_exit, null)
                    .setPositiveButton(StringRes.dialog_button_ok, (dialog, which) -> confirmPendingPurchase(fromPurchase, sku, dialog, which))
                    .show();
        }
    }

    /**
     * All three offers must be found, and billing must be ready; if any lookup returns null,
     * nothing is changed and the layout keeps its current price text.
     */
    protected synchronized void updatePrices() {
        OneTimeOfferInfo yearOffer = null;
        OneTimeOfferInfo monthOffer = null;
        OneTimeOfferInfo lifetimeOffer = null;
        if (isBillingReady() && billingClient != null) {
            yearOffer = billingClient.getProductOffer("sub_year");
            monthOffer = billingClient.getProductOffer("sub_month");
            lifetimeOffer = billingClient.getProductOffer("iap_lifetime");
        }

        if (yearOffer != null && monthOffer != null && lifetimeOffer != null) {
            binding.yearPrice.setText(PriceFormatter.formatPrice(yearOffer) + "/" + getString(AppStringRes.iap_sub_yearly));
            // The struck-through figure comes from the same yearly offer via formatScaledPrice
            // with factor 0.5F, not from the sub_year_sale_50 SKU.
            binding.yearOriginalPrice.setText(PriceFormatter.formatScaledPrice(yearOffer, 0.5F));
            // strike-through | anti-alias
            binding.yearOriginalPrice.setPaintFlags(17);
            binding.monthPrice.setText(PriceFormatter.formatPrice(monthOffer) + "/" + getString(AppStringRes.iap_sub_month));
            binding.lifetimePrice.setText(PriceFormatter.formatPrice(lifetimeOffer) + "/" + getString(AppStringRes.iap_life_time));

            // The string resource receives the yearly price, the monthly price and the privacy
            // URL, in that order, and is then parsed as HTML.
            String infoText = getString(AppStringRes.str_sub_info,
                    yearOffer.getFormattedPrice(),
                    monthOffer.getFormattedPrice(),
                    AdConfig.privacyUrl);
            Spanned spanned = HtmlCompat.fromHtml(infoText, 0);

            // Without LinkMovementMethod the link spans from the HTML would render but would not
            // respond to taps.
            binding.subInfoText.setMovementMethod(LinkMovementMethod.getInstance());
            binding.subInfoText.setText(spanned);
        }
    }

    /**
     * Each plan button starts its purchase first and then restyles all three cards; -1 is opaque
     * white and -16777216 opaque black, while -16744193 marks the selected plan's price.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Cancel button: a premium user simply finishes; anyone else goes through
        // finishActivityOnBackButton.
        if (id == IdRes.imgCancel) {
            if (isPremiumEnable()) {
                finish();
            } else {
                finishActivityOnBackButton();
            }
        } else if (id == IdRes.btnSubYear) {
            startPurchase("sub_year");
            updatePlanSelection(binding.yearPlan, binding.yearButtonBg, binding.yearCheck, true);
            updatePlanSelection(binding.monthPlan, binding.monthButtonBg, binding.monthCheck, false);
            updatePlanSelection(binding.lifetimePlan, binding.lifetimeButtonBg, binding.lifetimeCheck, false);
            binding.yearPrice.setTextColor(-16744193);
            binding.monthPrice.setTextColor(-1);
            binding.lifetimePrice.setTextColor(-1);
            binding.yearSubtitle.setTextColor(-16777216);
            binding.monthSubtitle.setTextColor(-1);
            binding.lifetimeSubtitle.setTextColor(-1);
            // The struck-through year price: dark grey on the selected plan's light pill, light grey on the dark one.
            binding.yearOriginalPrice.setTextColor(0xFF757575);
            logEvent("iap_sub_year_click");
        } else if (id == IdRes.btnSubMonth) {
            startPurchase("sub_month");
            updatePlanSelection(binding.yearPlan, binding.yearButtonBg, binding.yearCheck, false);
            updatePlanSelection(binding.monthPlan, binding.monthButtonBg, binding.monthCheck, true);
            updatePlanSelection(binding.lifetimePlan, binding.lifetimeButtonBg, binding.lifetimeCheck, false);
            binding.monthPrice.setTextColor(-16744193);
            binding.yearPrice.setTextColor(-1);
            binding.lifetimePrice.setTextColor(-1);
            binding.yearSubtitle.setTextColor(-1);
            binding.monthSubtitle.setTextColor(-16777216);
            binding.lifetimeSubtitle.setTextColor(-1);
            binding.yearOriginalPrice.setTextColor(0xFFB0BEC5);
            logEvent("iap_sub_month_click");
        } else if (id == IdRes.btnLifeTime) {
            startPurchase("iap_lifetime");
            updatePlanSelection(binding.yearPlan, binding.yearButtonBg, binding.yearCheck, false);
            updatePlanSelection(binding.monthPlan, binding.monthButtonBg, binding.monthCheck, false);
            updatePlanSelection(binding.lifetimePlan, binding.lifetimeButtonBg, binding.lifetimeCheck, true);
            binding.lifetimePrice.setTextColor(-16744193);
            binding.yearPrice.setTextColor(-1);
            binding.monthPrice.setTextColor(-1);
            binding.yearSubtitle.setTextColor(-1);
            binding.monthSubtitle.setTextColor(-1);
            binding.lifetimeSubtitle.setTextColor(-16777216);
            binding.yearOriginalPrice.setTextColor(0xFFB0BEC5);
            logEvent("iap_lifetime_click");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = InAppBillingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The client and all its listeners are set up here, before onResume calls connect, so no
        // connection or purchase event arrives before a listener is registered.
        billingClient = BillingManager.create(lifetimeSkus, subscriptionSkus);
        billingClient.setPublicKey("BASE64_PUBLIC_KEY_PLACEHOLDER");
        billingClient.setConnectionStateListener(billingStateListener);
        billingClient.setPurchaseCallback(purchaseListener);
        billingClient.setProductCallback(restoreListener);

        binding.cancelButton.setOnClickListener(this);
        binding.yearPlan.setOnClickListener(this);
        binding.monthPlan.setOnClickListener(this);
        binding.lifetimePlan.setOnClickListener(this);

        // System back is routed to exitPage rather than the default finish.
        addBackPressCallback(() -> exitPage());
    }

    @Override
    protected void onDestroy() {
        disconnectBilling();
        super.onDestroy();
    }

    /**
     * Connects on every resume, not only the first; billingReady is not reset between connections.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (billingClient != null) {
            billingClient.connect(this);
        }
    }

    protected boolean isBillingReady() {
        return billingReady;
    }

    protected void disconnectBilling() {
        if (billingClient != null) {
            billingClient.destroy();
        }
    }

    /**
     * Only state 2 counts as ready; any other state seen before that leaves billingReady false.
     */
    protected void onBillingStateChanged(int state) {
        // once ready, stays ready
        if (!billingReady) {
            billingReady = state == 2;
        }
    }

    /**
     * A null map skips the count but still posts a price refresh through postSync.
     */
    protected void onPurchasesUpdated(Map map) {
        if (map != null) {
            syncCount += map.size();
        }
        postSync(() -> refreshPricesSafely());
    }
}
