/*
 * Shows a language picker that lists languages from resource arrays, saves the chosen code, and
 * passes control to subclass hooks, while an ad slot above the list shows native ads. onCreate
 * reads two intent flags, picks the ad size from an A/B value, shows a loading dialog and requests
 * the first native ad ("lang1"). The first tap on a list row requests a second ad ("lang2") with a
 * progress bar and a timeout. The Done button stays hidden until that second ad loads or fails,
 * the timeout fires, or the user taps a row again. Done then either restarts the app in
 * change-language mode or shows an interstitial before onStartActivity.
 */
package androidx.appcompat.app.langsupport;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.ads.AdEnum;
import androidx.appcompat.app.AdActivity;
import androidx.appcompat.app.AppOpenAdActivity;
import androidx.appcompat.mad.widget.FrameAdLayout;
import androidx.appcompat.recycler.CenterLinearLayoutManager;
import androidx.appcompat.recycler.WrapGridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.AdAttributes;
import unnamed.AdLoadListener;
import unnamed.AdStyleAttributes;
import unnamed.NativeAdEventListener;
import unnamed.NativeAdPreloader;
import unnamed.NativeAdSize;
import unnamed.OnItemClickListener;
import unnamed.StringUtils;

public class AppLanguageActivity extends AppOpenAdActivity {
  private static final String AD_LARGE = "large";
  private static final String AD_MEDIUM = "medium";
  private static final String EXTRA_CHANGE_LANGUAGE = "extra_change_language";
  private static final String NATIVE_LANG_AD_SIZE = "NATIVE_LANG_AD_SIZE";
  /**
   * Starts as large, but onCreate replaces it from the NATIVE_LANG_AD_SIZE test value before any
   * ad view is built.
   */
  private NativeAdSize adNativeSize = NativeAdSize.NATIVE_LARGE;
  private FrameLayout adGroup;
  private View btnDone;
  private View progressBar;
  /**
   * Set from EXTRA_AD_SHOWED in onCreate and read by the Done handler to choose between the normal
   * and the forced interstitial.
   */
  private boolean mIsAdShowed = true;
  /**
   * True only when the activity was started with EXTRA_CHANGE_LANGUAGE. Done then calls
   * onRestartApp, Back calls finishActivityOnBackPress, and both slots are preloaded with the
   * settings-flow ad units.
   */
  private boolean mIsChangeLanguage = false;
  /**
   * Set when the interstitial started from Done reports that it was displayed; isAdShowed reads
   * it.
   */
  private boolean mIsCurrentAdShowed = false;
  /**
   * When true, the preloader is skipped: the first ad loads directly, and a list tap shows Done at
   * once with no second ad.
   */
  private boolean mIsOldAdLangUI = false;
  /**
   * Kept so the dialog is dismissed once; dismissAdLoadingDialog sets it back to null, so the next
   * showAdLoadingDialog builds a new one.
   */
  private AppLanguageDialog loadingDialog;
  private AppLanguageAdapter adapter;

  /**
   * The language is saved before any branch runs, so it is stored even when an interstitial is
   * shown next. In this class Done becomes visible only through paths that start from a list tap,
   * so a row is selected by then.
   */
  private final View.OnClickListener doneClickListener = view -> {
    logEvent("lang_done_click");

    AppLanguageUtil.setLanguage(this, adapter.getCurrentLangCode());
    final AdActivity.TrackedInterstitialCallback callback = new AdActivity.TrackedInterstitialCallback() {
      @Override
      public void onIAdClicked(@NonNull AdEnum adEnum) {
        logEvent("lang_inter_clicked");
      }

      @Override
      public void onIAdClosed(@NonNull AdEnum adEnum) {
        // The next screen starts only when the interstitial reports that it closed.
        onStartActivity();
        logEvent("lang_inter_closed");

      }

      @Override
      public void onIAdDisplayed(@NonNull AdEnum adEnum) {
        mIsCurrentAdShowed = true;
        logEvent("lang_inter_showed");
      }
    };
    // Change-language mode restarts without an interstitial. If an ad was already shown before
    // this screen, the normal interstitial is used. Otherwise the lang_inter_splash test (default
    // true) picks the forced one. Example: a start with EXTRA_AD_SHOWED=false and no override
    // leads to showForceInterstitialAd.
    if (mIsChangeLanguage) {
      onRestartApp();
      logEvent("lang_changed");
    } else if (mIsAdShowed) {
      showInterstitialAd(callback);
    } else if (getAbTesting("lang_inter_splash", true)) {
      showForceInterstitialAd(callback);
    } else {
      showInterstitialAd(callback);
    }
  };

  /**
   * Callbacks for the first slot. A load and an error both hide Done and the progress bar and
   * close the loading dialog, so the screen waits for a list tap.
   */
  private final AdLoadListener nAdListener1 = new AdLoadListener() {
    @Override
    public void onNAdClicked(@NonNull AdEnum adEnum) {
      logEvent("lf1_click");
    }

    @Override
    public void onNAdClosed(@NonNull AdEnum adEnum) {
      logEvent("lf1_close");

    }

    @Override
    public void onNAdError(@NonNull AdEnum adEnum,
        @Nullable ViewGroup monetizeView,
        @Nullable String error) {
      hideActionView();
      dismissAdLoadingDialog();
    }

    @Override
    public void onNAdLoaded(@NonNull AdEnum adEnum,
        @NonNull ViewGroup monetizeView,
        @NonNull Object object) {
      hideActionView();
      dismissAdLoadingDialog();
    }
  };

  /**
   * Callbacks for the second slot. A load and an error both reveal Done, so a failed request still
   * lets the user continue.
   */
  private final AdLoadListener nAdListener2 = new AdLoadListener() {
    @Override
    public void onNAdClicked(@NonNull AdEnum adEnum) {
      logEvent("lf2_click");
    }

    @Override
    public void onNAdClosed(@NonNull AdEnum adEnum) {
      logEvent("lf2_close");

    }

    @Override
    public void onNAdError(@NonNull AdEnum adEnum,
        @Nullable ViewGroup monetizeView,
        @Nullable String error) {
      showDoneButton();
    }

    @Override
    public void onNAdLoaded(@NonNull AdEnum adEnum,
        @NonNull ViewGroup monetizeView,
        @NonNull Object object) {
      showDoneButton();
    }
  };


  /**
   * Makes showNativeLFO2 request the second ad only once per activity, however many taps follow.
   */
  private boolean is2AdLoading = false;


  /**
   * The flag has an effect only on an activity that reads EXTRA_CHANGE_LANGUAGE in onCreate, as
   * this class does.
   */
  public static void changeAppLanguage(@NonNull final Context context, Class<?> cls) {
    context.startActivity(new Intent(context, cls).putExtra(EXTRA_CHANGE_LANGUAGE, true));
  }

  public static void startChangeAppLanguage(@NonNull final Context context, Class<?> cls) {
    changeAppLanguage(context, cls);
  }

  /**
   * EXTRA_AD_SHOWED later chooses between the normal and the forced interstitial when Done is
   * tapped.
   */
  public static void startActivityLanguage(@NonNull final Context context, @NonNull Class<?> cls,
      boolean isShowed) {
    context.startActivity(new Intent(context, cls).putExtra("EXTRA_AD_SHOWED", isShowed));
  }

  public static void startActivityLanguage(@NonNull final Context context, @NonNull Intent i,
      boolean isShowed) {
    context.startActivity(i.putExtra("EXTRA_AD_SHOWED", isShowed));
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // The base context is wrapped with the saved locale only when a language has been stored, so
    // this screen's resources already use it.
    if (AppLanguageUtil.isLanguage(newBase)) {
      super.attachBaseContext(
          AppLanguageUtil.applyNewLocale(newBase, AppLanguageUtil.getLanguage(newBase)));
    } else {
      super.attachBaseContext(newBase);
    }
  }
  /**
   * The GRID_ITEM_LANGUAGE test picks a two-column grid. Otherwise a linear manager is used, with
   * its smooth-scroll speed set to 25 ms per inch.
   */
  protected RecyclerView.LayoutManager getLayoutManager() {
    if (getAbTesting("GRID_ITEM_LANGUAGE", false)) {
      return new WrapGridLayoutManager(this, 2);
    } else {
      CenterLinearLayoutManager sll = new CenterLinearLayoutManager(this);
      sll.setMillisecondPerInch(25);
      return sll;
    }
  }

  public boolean isAdShowed() {
    // True if an interstitial was displayed from this screen, or if the caller reported that one
    // was shown earlier.
    return mIsCurrentAdShowed || mIsAdShowed;
  }

  protected boolean isAutoItemSupport(boolean def) {
    return getAbTesting("SHOW_ITEM_AUTO_LANGUAGE", def);
  }

  protected boolean isAutoItemSupport() {
    return isAutoItemSupport(false);
  }

  protected boolean isBackPress(boolean def) {
    return getAbTesting("BACK_PRESS_LANGUAGE", def);
  }

  public boolean isChangeLanguage() {
    return mIsChangeLanguage;
  }

  protected boolean isShuffleSupport(boolean def) {
    return getAbTesting("SHUFFLE_ITEM_LANGUAGE", def);
  }

  protected boolean isShuffleSupport() {
    return isShuffleSupport(false);
  }

  /**
   * Preloading happens only in change-language mode. In the first-run flow, showNativeLFO1 and
   * showNativeLFO2 load directly whenever getAd returns null.
   */
  protected void loadNativeIfChangeLanguage() {
    if (mIsOldAdLangUI) {
      return;
    }

    if (mIsChangeLanguage) {
      NativeAdPreloader.getInstance().preload(this, "lang1", getNativeLanguageUnitId(), null);
      NativeAdPreloader.getInstance().preload(this, "lang2", getNativeLanguage2UnitId(), null);
    }
  }

  /**
   * Preloads the intro screen's ad under the key "ob1" while the user is still choosing. This is
   * skipped for the old UI, in change-language mode, or when isIntroScreen() is true.
   */
  protected void loadNativeIntro() {
    if (mIsOldAdLangUI || mIsChangeLanguage || isIntroScreen()) {
      return;
    }

    NativeAdPreloader.getInstance().preload(this, "ob1", getNativeIntroUnitId(), null);
  }

  /**
   * Uses the same skip rules as loadNativeIntro, for the "ob_full" key. onLanguageItemClicked
   * calls it, so it starts at the first tap.
   */
  protected void loadNativeIntroFull() {
    if (mIsOldAdLangUI || mIsChangeLanguage || isIntroScreen()) {
      return;
    }

    NativeAdPreloader.getInstance().preload(this, "ob_full", getNativeFullIntroUnitId(), null);
  }

  @Override
  public void onBackPressed() {
    // super is never called. Outside change-language mode, Back does nothing unless
    // BACK_PRESS_LANGUAGE is on.
    if (mIsChangeLanguage) {
      finishActivityOnBackPress();
    } else if (isBackPress(false)) {
      onStartActivity();
    }
  }

  @Override
  protected void onCreate(@Nullable final Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.ap_activity_lang_support);

    // intent data
    {
      Intent i = getIntent();
      // A null intent makes both flags false. A missing extra makes ad-shown true and
      // change-language false.
      mIsAdShowed = i != null && i.getBooleanExtra("EXTRA_AD_SHOWED", true);
      mIsChangeLanguage = i != null && i.getBooleanExtra(EXTRA_CHANGE_LANGUAGE, false);
    }

    btnDone = findViewById(R.id.ivDone);
    btnDone.setOnClickListener(doneClickListener);

    progressBar = findViewById(R.id.langProgressBar);

    // Done and the progress bar both start hidden; only the ad flow or a second tap reveals Done.
    setVisibility(progressBar, View.GONE);
    setVisibility(btnDone, View.GONE);

    adGroup = findViewById(R.id.adGroup);

    // Any value other than exactly "medium", including the default "large", selects the large
    // size.
    adNativeSize = StringUtils.areEqual(getAbTesting(NATIVE_LANG_AD_SIZE, AD_LARGE), AD_MEDIUM) ?
        NativeAdSize.NATIVE_MEDIUM : NativeAdSize.NATIVE_LARGE;

    // Must be read before loadNativeIfChangeLanguage and showNativeLFO1, because both branch on
    // it.
    mIsOldAdLangUI = getOldAdLangUI();

    logEvent("lang_native_showing");

    // Listeners are registered before any getAd call, so clicks and closes on preloaded ads are
    // logged.
    setupNativeAdListener();

    loadNativeIfChangeLanguage();

    showNativeLFO1();

    // initData below calls adapter.refresh, so the adapter must exist before it runs.
    adapter = new AppLanguageAdapter(this);
    adapter.setOnItemClickListener(new OnItemClickListener<AppLanguageModel>() {
      // Belongs to this one listener. The first tap selects a row and requests the second ad;
      // later taps only make sure Done is visible.
      private boolean isItemClicked = false;

      @Override
      public void onItemClick(View v, AppLanguageModel item, int position) {
        // Locks on the anonymous listener, so two overlapping taps cannot both pass the first-tap
        // check.
        synchronized (this) {
          if (!isItemClicked) {
            isItemClicked = true;

            onLanguageItemClicked();
            showNativeLFO2();
          } else {
            // A later tap reveals Done at once, even while the second ad is still loading.
            showDoneButton();
          }
        }
      }
    });

    RecyclerView recyclerView = findViewById(R.id.recyclerView);
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(getLayoutManager());
    recyclerView.setAdapter(adapter);

    initData();

    loadNativeIntro();
  }

  @Override
  protected void onDestroy() {
    // Clears ad items for both keys and releases the preloader singleton before super.onDestroy.
    removeAdItems("language1", "language2");
    NativeAdPreloader.getInstance().release();
    super.onDestroy();

  }

  protected void onLanguageItemClicked() {
    logEvent("lang_item_selected");

    loadNativeIntroFull();
  }

  /**
   * Empty hook; Done calls it in change-language mode, and a subclass supplies the restart.
   */
  protected void onRestartApp() {
  }

  /**
   * Empty hook; it runs when the interstitial closes or when Back is allowed to proceed.
   */
  protected void onStartActivity() {
  }

  /**
   * Also cancels a pending timeout, so it cannot fire after Done is already shown. Exceptions are
   * swallowed, so a late call cannot crash the screen.
   */
  protected void showDoneButton() {
    try {
      // show done
      setVisibility(btnDone, View.VISIBLE);
      setVisibility(progressBar, View.GONE);
      removeTimeoutCallback();
    } catch (Throwable ignore) {
    }
  }

  protected void showNativeLFO1() {
    // The dialog is shown before either branch. nAdListener1, a successful preloaded ad, or the
    // dialog's 8-second auto-dismiss closes it.
    showAdLoadingDialog();

    if (mIsOldAdLangUI) {
      logEvent(mIsChangeLanguage ? "lang_lf1_load_show_from_setting" : "lang_lf1_load_show");

      displayCustomNativeAdToView(findOrGetFrameAdLayout(),
          getStyleAdAttributes(),
          nAdListener1);
    } else {
      // If "lang1" holds a preloaded ad, it is placed in the monetize view. Otherwise the ad loads
      // directly, with the language unit in settings mode or the third unit in first-run mode.
      NativeAdPreloader.getInstance().getAd(this, "lang1", adObject -> {
        AdAttributes attr = getStyleAdAttributes();

        if (adObject != null) {
          logEvent("lang_lf1_show");

          final ViewGroup adView = findOrGetFrameAdLayout().getMonetizeView();
          final boolean result = populateAdView(adView, getAdNativeSize(), attr, adObject);
          // The container is replaced only when population succeeds, but the dialog closes either
          // way.
          if (result) {
            putAdContainer(adView);
          }

          dismissAdLoadingDialog();
        } else {
          logEvent(mIsChangeLanguage ? "lang_lf1_load_show_from_setting" : "lang_lf1_load_show");
          attr.setAdUnitId(mIsChangeLanguage ? getNativeLanguageUnitId() : getNativeLanguage3UnitId());

          displayCustomNativeAdToView(findOrGetFrameAdLayout(), attr, nAdListener1);
        }
      });
    }
  }

  protected void showNativeLFO2() {
    if (mIsOldAdLangUI) {
      showDoneButton();
    } else {
      if (!is2AdLoading) {
        is2AdLoading = true;

        // The progress bar and timeout are set before the request, so Done appears after
        // adTimeout() ms even if no callback arrives.
        showProgressBar();

        // timeout native
        timeoutAdLoader();
        NativeAdPreloader.getInstance().getAd(this, "lang2", adObject -> {
          AdAttributes attr = getStyleAdAttributes();

          if (adObject != null) {
            logEvent("lang_lf2_show");

            final ViewGroup adView = findOrGetFrameAdLayout().getMonetizeView();
            final boolean result = populateAdView(adView, getAdNativeSize(), attr, adObject);
            if (result) {
              putAdContainer(adView);
            }

            showDoneButton();
          } else {
            logEvent(mIsChangeLanguage ? "lang_lf2_load_show_from_setting" : "lang_lf2_load_show");

            showProgressBar();

            // In first-run mode no unit id is set, and null is passed.
            attr.setAdUnitId(mIsChangeLanguage ? getNativeLanguage2UnitId() : null);
            displayCustomNativeAdToView(findOrGetFrameAdLayout(), attr, nAdListener2);
          }
        });
      }
    }
  }

  /**
   * Synchronized with showAdLoadingDialog, so show and dismiss calls from different callbacks do
   * not interleave on the field.
   */
  private synchronized void dismissAdLoadingDialog() {
    if (loadingDialog != null) {
      loadingDialog.dismissDialog();
      loadingDialog = null;
    }
  }

  /**
   * Reuses the container already inflated in adGroup. Otherwise it clears adGroup and inflates the
   * layout for the current size. Both branches look up the same id, so the first layout inflated
   * is kept.
   */
  @NonNull
  private FrameAdLayout findOrGetFrameAdLayout() {
    FrameAdLayout adView;

    if (adNativeSize == NativeAdSize.NATIVE_MEDIUM) {
      adView = adGroup.findViewById(R.id.adLangContainer);
      if (adView == null) {
        adGroup.removeAllViews();
        adView = View.inflate(this, R.layout.ap_layout_native_language_medium, adGroup)
            .findViewById(R.id.adLangContainer);
      }
    } else {
      adView = adGroup.findViewById(R.id.adLangContainer);
      if (adView == null) {
        adGroup.removeAllViews();
        adView = View.inflate(this, R.layout.ap_layout_native_language_large, adGroup)
            .findViewById(R.id.adLangContainer);
      }
    }

    return adView;
  }

  /**
   * Any size other than medium maps to large.
   */
  private NativeAdSize getAdNativeSize() {
    return adNativeSize == NativeAdSize.NATIVE_MEDIUM ? NativeAdSize.NATIVE_MEDIUM
                                                      : NativeAdSize.NATIVE_LARGE;
  }

  protected boolean getOldAdLangUI() {
    return false;
  }

  /**
   * Builds one layout per ad renderer for the current size; medium also sets the medium style.
   * Each call returns a new object, so setAdUnitId on one result does not change later ones.
   */
  private AdAttributes getStyleAdAttributes() {
    if (adNativeSize == NativeAdSize.NATIVE_MEDIUM) {
      return new AdStyleAttributes()
          .setUnifiedLayout(R.layout.ap_ad_language_unified_medium)
          .setPangleLayout(R.layout.ap_ad_language_pangle_native_medium)
          .setVungleLayout(R.layout.ap_ad_language_vungle_medium)
          .setMadLayout(R.layout.ap_ad_language_mad_native_medium).setMediumStyle(true);
    } else {
      return new AdStyleAttributes()
          .setUnifiedLayout(R.layout.ap_ad_language_unified_large)
          .setPangleLayout(R.layout.ap_ad_language_pangle_native_large)
          .setVungleLayout(R.layout.ap_ad_language_vungle_native_large)
          .setMadLayout(R.layout.ap_ad_language_mad_native_large);
    }
  }

  private void hideActionView() {
    setVisibility(btnDone, View.GONE);
    setVisibility(progressBar, View.GONE);
  }

  private void initData() {
    final Resources res = getResources();
    final String[] langName = res.getStringArray(R.array.language_display);
    final String[] langCode = res.getStringArray(R.array.language_code);
    // Uses the shorter array, so arrays of different lengths cannot overrun. For example, 30 names
    // and 32 codes give 30 rows, and the last two codes are dropped.
    final int size = Math.min(langCode.length, langName.length);

    final ArrayList<Object> data = new ArrayList<>();

    for (int i = 0; i < size; i++) {
      data.add(
          new AppLanguageModel(AppLanguageFlagUtil.getDrawableRes(langCode[i]), langName[i],
              langCode[i]));
    }

    // Shuffling happens before the auto row is inserted, so "auto" always stays first.
    if (isShuffleSupport()) {
      Collections.shuffle(data);
    }

    if (isAutoItemSupport()) {
      // A code with no flag mapping gets icon 0, which the adapter shows as no image.
      data.add(0, new AppLanguageModel(R.drawable.ic_flag_auto,
          getString(R.string.ap_label_language_auto), "auto"));
    }

    adapter.refresh(data);
  }

  private void removeTimeoutCallback() {
    removeCallbacks(timeoutRunnable);
  }

  private void setupNativeAdListener() {
    // Only click and close events from preloaded ads are forwarded; load results arrive through
    // the getAd callbacks.
    NativeAdPreloader.getInstance().setAdListener("lang1", new NativeAdEventListener() {
      @Override
      public void onNAdClicked(@NonNull AdEnum adEnum) {
        nAdListener1.onNAdClicked(adEnum);
      }

      @Override
      public void onNAdClosed(@NonNull AdEnum adEnum) {
        nAdListener1.onNAdClosed(adEnum);
      }
    });

    NativeAdPreloader.getInstance().setAdListener("lang2", new NativeAdEventListener() {
      @Override
      public void onNAdClicked(@NonNull AdEnum adEnum) {
        nAdListener2.onNAdClicked(adEnum);
      }

      @Override
      public void onNAdClosed(@NonNull AdEnum adEnum) {
        nAdListener2.onNAdClosed(adEnum);
      }
    });
  }

  /**
   * Creates the dialog once with an 8-second auto-dismiss. showNow runs its fragment transaction
   * right away.
   */
  private synchronized void showAdLoadingDialog() {
    if (loadingDialog == null) {
      loadingDialog = AppLanguageDialog.getInstance();
      loadingDialog.setAutoDismiss(8000L);
    }
    loadingDialog.showNow(getSupportFragmentManager(), "AppLanguageDialog");
  }

  private void showProgressBar() {
    setVisibility(btnDone, View.GONE);
    setVisibility(progressBar, View.VISIBLE);
  }

  /**
   * Posted by timeoutAdLoader, so Done appears even when the second ad never reports back.
   */
  private final Runnable timeoutRunnable = new Runnable() {
    @Override
    public void run() {
      showDoneButton();
    }
  };

  private void timeoutAdLoader() {
    // A timeout of 0 or less turns off the fallback. Any earlier pending runnable is removed
    // before reposting, so only one timer runs.
    if (adTimeout() > 0L) {
      removeCallbacks(timeoutRunnable);
      postDelayed(timeoutRunnable, adTimeout());
    }
  }
}
