/*
 * Loads Pangle banner and native ads and shows them inside a caller's ViewGroup, reporting each
 * outcome to an AdLoadListener through AdCallbacks. The public add methods pick a unit id and hand
 * off to addPangleBanner, for the three fixed banner sizes, or to addNativeAd, which inflates
 * either the native-banner or the large native layout. Both flows check context, container, unit
 * id and SDK init in that order before requesting, and catch every Throwable so failures become
 * onFailed calls or a false return. A shown banner is stored on its container under tag 268435458,
 * which adDestroy reads back to destroy it; native media is closed through the PAGMediaView in the
 * media frame. The populate methods render an ad that was loaded earlier with load-only
 * attributes, when the load itself did not attach anything.
 */
package com.android.ads.bridge.pangle.format;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.ads.AdEnum;
import androidx.appcompat.mad.ads.AdImageLoader;
import androidx.appcompat.widget.PangleNativeAdView;

import com.android.ads.bridge.pangle.PangleError;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGImageItem;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGMediaView;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest;

import java.util.Arrays;
import java.util.Collections;

import unnamed.TimeoutCallback;
import unnamed.AdConfig;
import unnamed.AdConfig2;
import unnamed.AdUnitResolver;
import unnamed.AdViewIds;
import unnamed.SafeAdLoader;
import unnamed.NativeViewBinder;
import unnamed.AdCallbacks;
import unnamed.AdUnitIds;
import unnamed.AdLoadListener;
import unnamed.BaseAdNetwork;
import unnamed.AdAttributeUtils;
import unnamed.AdLayoutIds;
import unnamed.AdAttributes;
import unnamed.CallToActionAttributes;

/** NativeBanner */
public class PangleNativeBanner extends BaseAdNetwork<PangleNativeAdView> {

  /**
   * Tears down what a load put into adContainer. A banner is found through the tag set on display
   * and destroyed, and that case returns before any native lookup. Otherwise the first child of
   * the media frame is closed if it is a PAGMediaView. A null container does nothing, and every
   * error is swallowed so teardown never throws to the caller.
   */
  @Override
  public void adDestroy(ViewGroup adContainer) {
    if (adContainer == null) return;
    try {
      // --Banner
      Object o = adContainer.getTag(268435458);
      if (o instanceof PAGBannerAd) {
        ((PAGBannerAd) o).destroy();
        return;
      }

      // --Prepare
      FrameLayout adMedia = adContainer.findViewById(AdViewIds.pangle_ad_media);
      // populateLargeNativeAdView0 clears the media frame before adding the SDK media view, so
      // index 0 is that view; a layout with no media frame gives null and nothing is closed.
      View view = adMedia != null ? adMedia.getChildAt(0) : null;

      // --Native
      if (view instanceof PAGMediaView) {
        PAGMediaView mediaView = (PAGMediaView) view;
        mediaView.close();
      }
    } catch (Throwable ignore) {
    }
  }

  /**
   * Passes null attributes to the four-argument overload, which requests a 320x50 banner.
   */
  public void addBanner(
      final Context context, final ViewGroup adContainer, final AdLoadListener listener) {
    addBanner(context, adContainer, null, listener);
  }

  /**
   * Passes null attributes to the four-argument overload, which requests a 728x90 banner.
   */
  public void addLargeBanner(
      final Context context, final ViewGroup adContainer, final AdLoadListener listener) {
    addLargeBanner(context, adContainer, null, listener);
  }

  /**
   * Native ads use the large layout path (useBanner false) and the unit id resolved from
   * pangleNativeId and AP_PANGLE_NATIVE_ID.
   */
  @Override
  public void addNative(
      Context context,
      ViewGroup adContainer,
      AdAttributes adAttributes,
      AdLoadListener loadListener) {
    String key =
        AdUnitResolver.resolve(context, AdConfig.pangleNativeId, AdUnitIds.AP_PANGLE_NATIVE_ID);
    addNativeAd(context, adContainer, key, false, adAttributes, loadListener);
  }

  /**
   * Native banners use the same native request but the medium layout path (useBanner true) and
   * their own resolved unit id.
   */
  @Override
  public void addNativeBanner(
      Context context,
      ViewGroup adContainer,
      AdAttributes adAttributes,
      AdLoadListener loadListener) {
    String key =
        AdUnitResolver.resolve(context, AdConfig.pangleNativeBannerId, AdUnitIds.AP_PANGLE_NATIVE_BANNER_ID);
    addNativeAd(context, adContainer, key, true, adAttributes, loadListener);
  }

  /**
   * Passes null attributes to the four-argument overload, which requests a 300x250 banner.
   */
  public void addRectangleBanner(
      final Context context, final ViewGroup adContainer, final AdLoadListener listener) {
    addRectangleBanner(context, adContainer, null, listener);
  }

  /**
   * Displays a PAGBannerAd that was loaded earlier; in a load-only load, addPangleBanner returns
   * the ad unattached, but its click listener was already set there. Any previous content is
   * replaced, and the container is tagged so adDestroy can find the ad. Returns false for any
   * other object type, a null banner view, or any thrown error.
   */
  @Override
  public boolean populateBannerView(Object nativeAd, ViewGroup adContainer) {
    try {
      if (nativeAd instanceof PAGBannerAd) {
        PAGBannerAd pagBannerAd = (PAGBannerAd) nativeAd;
        View bannerView = pagBannerAd.getBannerView();
        if (bannerView != null) {
          adContainer.removeAllViews();
          adContainer.addView(bannerView, buildLayoutParams2());
          adContainer.setVisibility(View.VISIBLE);
          adContainer.setTag(268435458, pagBannerAd);
          return true;
        }
      }
    } catch (Throwable ignore) {
    }
    return false;
  }

  /**
   * Renders an already loaded PAGNativeAd into a caller-supplied view with the large binding. A
   * null interaction listener is passed, so no click from this render is forwarded by this class.
   * Returns false for other object types or when binding throws, for example when the layout lacks
   * a view that is used without a null check.
   */
  @Override
  public boolean populateLargeNativeAdView(
      Object nativeAd, PangleNativeAdView adContainer, AdAttributes adAttributes) {
    try {
      if (isPAGNativeAd(nativeAd)) {
        populateLargeNativeAdView0(((PAGNativeAd) nativeAd), adContainer, adAttributes, null);
        return true;
      }
    } catch (Throwable ignore) {
    }
    return false;
  }

  /**
   * Same as the large variant but with the medium binding: no media frame, and the ad logo placed
   * at the start.
   */
  @Override
  public boolean populateMediumNativeAdView(
      Object nativeAd, PangleNativeAdView adContainer, AdAttributes adAttributes) {
    try {
      if (isPAGNativeAd(nativeAd)) {
        populateMediumNativeAdView0(((PAGNativeAd) nativeAd), adContainer, adAttributes, null);
        return true;
      }
    } catch (Throwable ignore) {
    }
    return false;
  }

  @Override
  public void addBanner(
      final Context context,
      final ViewGroup adContainer,
      AdAttributes adAttributes,
      final AdLoadListener listener) {
    addPangleBanner(context, adContainer, PAGBannerSize.BANNER_W_320_H_50, adAttributes, listener);
  }

  @Override
  public void addLargeBanner(
      Context context,
      ViewGroup adContainer,
      AdAttributes adAttributes,
      AdLoadListener loadListener) {
    addPangleBanner(context, adContainer, PAGBannerSize.BANNER_W_728_H_90, adAttributes, loadListener);
  }

  @Override
  public void addRectangleBanner(
      Context context,
      ViewGroup adContainer,
      AdAttributes adAttributes,
      AdLoadListener loadListener) {
    addPangleBanner(context, adContainer, PAGBannerSize.BANNER_W_300_H_250, adAttributes, loadListener);
  }

  /**
   * Shared native flow. The unit id is recorded on the listener first, so even validation failures
   * carry it. Each of the three checks reports onFailed and returns. A SafeAdLoader is started
   * before loadAd, and each SDK callback and the catch below call cancel() on it, so a finished
   * load stops the pending timeout report. On success the layout is inflated, bound, and swapped
   * into the container.
   */
  private void addNativeAd(
      final Context context,
      final ViewGroup adContainer,
      final String key,
      final boolean useBanner,
      final AdAttributes adAttributes,
      final AdLoadListener listener) {

    AdCallbacks.setUnitId(listener, key);
    // --Verify
    if (context == null || adContainer == null || TextUtils.isEmpty(key)) {
      AdCallbacks.onFailed(
          AdEnum.PANGLE,
          adContainer,
          "PANGLE (Native): Context or AdContainer or UnitID must not be null",
          listener);
      return;
    }

    // --Verify
    if (!AdConfig2.isUsableValue(key)) {
      AdCallbacks.onFailed(
          AdEnum.PANGLE,
          adContainer,
          "PANGLE (Native): UnitID has not been configured or Invalid",
          listener);
      return;
    }

    // --Verify
    if (!PAGSdk.isInitSuccess()) {
      AdCallbacks.onFailed(
          AdEnum.PANGLE, adContainer, "PANGLE (Native): Please exec PAGSdk.init() before load ad", listener);
      return;
    }

    // --Load
    final SafeAdLoader safeAdLoader =
        SafeAdLoader.forLoad(
            new TimeoutCallback() {
              public void onTimeout(String message) {
                AdCallbacks.onFailed(
                    AdEnum.PANGLE,
                    adContainer,
                    "PANGLE (Native), code : "
                        + PangleError.TIME_OUT.getCode()
                        + ", msg: "
                        + message,
                    listener);
              }
            });
    // start() runs before loadAd so that a synchronous throw from loadAd can still cancel it in
    // the outer catch.
    safeAdLoader.start();
    try {
      PAGNativeAd.loadAd(
          key,
          new PAGNativeRequest(),
          new PAGNativeAdLoadListener() {
            // One listener per load request, passed to registerViewForInteraction; only clicks
            // reach AdCallbacks, while show and dismiss events are dropped.
            private final PAGNativeAdInteractionListener adInteractionListener =
                new PAGNativeAdInteractionListener() {
                  @Override
                  public void onAdClicked() {
                    AdCallbacks.onClicked(AdEnum.PANGLE, adContainer, listener);
                  }

                  @Override
                  public void onAdShowed() {
                    // Do nothing
                  }

                  @Override
                  public void onAdDismissed() {
                    // Do nothing
                  }
                };

            @Override
            public void onError(int code, String message) {
              safeAdLoader.cancel();
              AdCallbacks.onFailed(
                  AdEnum.PANGLE,
                  adContainer,
                  "PANGLE (Native), code : " + code + ", msg: " + message,
                  listener);
            }

            @Override
            public void onAdLoaded(PAGNativeAd nativeAd) {
              safeAdLoader.cancel();
              // --Skip
              if (AdAttributeUtils.isLoadOnly(adAttributes)) {
                AdCallbacks.onLoaded(AdEnum.PANGLE, adContainer, nativeAd, listener);
                return;
              }

              try {
                // --Prepare
                LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // getSystemService may return null; this is reported as a failure instead of
                // leading to a NullPointerException on inflate.
                if (inflater == null) {
                  AdCallbacks.onFailed(
                      AdEnum.PANGLE,
                      adContainer,
                      "PANGLE (Native): LayoutInflater is null for UnifiedNativeAd",
                      listener);
                  return;
                }

                // --Banner
                PangleNativeAdView adView = null;
                // inflate is called with attachToRoot false, so the view gets the container's
                // layout params but joins it only after binding succeeds. If binding throws, the
                // container keeps its old content and the catch reports onFailed. The large branch
                // offers getLayoutId two candidate layouts.
                if (useBanner) {
                  adView =
                      (PangleNativeAdView)
                          inflater.inflate(
                              BaseAdNetwork.getLayoutId(adAttributes, AdLayoutIds.ap_ad_pangle_native_banner),
                              adContainer,
                              false);
                  populateMediumNativeAdView0(nativeAd, adView, adAttributes, adInteractionListener);
                }
                // --Native
                else {
                  adView =
                      (PangleNativeAdView)
                          inflater.inflate(
                              BaseAdNetwork.getLayoutId(adAttributes, AdLayoutIds.ap_ad_pangle_native_large, AdLayoutIds.ap_ad_pangle_native_large_horizontal),
                              adContainer,
                              false);
                  populateLargeNativeAdView0(nativeAd, adView, adAttributes, adInteractionListener);
                }

                // --Update
                adContainer.removeAllViews();
                adContainer.addView(adView);
                adContainer.setVisibility(View.VISIBLE);
                AdCallbacks.onLoaded(AdEnum.PANGLE, adContainer, nativeAd, listener);
              } catch (final Throwable e) {
                AdCallbacks.onFailed(
                    AdEnum.PANGLE, adContainer, "PANGLE (Native): " + e.getMessage(), listener);
              }
            }
          });
    }
    catch (final Throwable e) {
      // Reached when loadAd throws synchronously; no SDK callback will cancel the timeout then, so
      // it is cancelled here.
      safeAdLoader.cancel();
      AdCallbacks.onFailed(AdEnum.PANGLE, adContainer, "PANGLE (Native): " + e.getMessage(), listener);
    }
  }

  /**
   * Resolves a unit id by size. 320x50 keeps the default banner id; 300x250 switches to the medium
   * id and 728x90 to the large id. For example, addRectangleBanner passes BANNER_W_300_H_250, so
   * the resolved pangleMediumBannerId is used. The whole body sits in one try so a throw from
   * resolve or loadAd also becomes onFailed.
   */
  private void addPangleBanner(
      final Context context,
      final ViewGroup adContainer,
      final PAGBannerSize size,
      final AdAttributes adAttributes,
      final AdLoadListener listener) {
    try {
      // --UnitID
      String key =
              AdUnitResolver.resolve(context, AdConfig.pangleBannerId, AdUnitIds.AP_PANGLE_BANNER_ID);
      if (size == PAGBannerSize.BANNER_W_300_H_250) {
        key =
                AdUnitResolver.resolve(context, AdConfig.pangleMediumBannerId, AdUnitIds.AP_PANGLE_MEDIUM_BANNER_ID);
      } else if (size == PAGBannerSize.BANNER_W_728_H_90) {
          key =
                  AdUnitResolver.resolve(context, AdConfig.pangleLargeBannerId, AdUnitIds.AP_PANGLE_LARGE_BANNER_ID);
      }
      // The unit id is recorded before validation so every failure report below carries it.
      AdCallbacks.setUnitId(listener, key);
      // --Verify
      if (context == null || adContainer == null || TextUtils.isEmpty(key)) {
        AdCallbacks.onFailed(AdEnum.PANGLE, adContainer,
                "PANGLE (Banner): Context or AdContainer or UnitID must not be null", listener);
        return;
      }

      // --Verify
      if (!AdConfig2.isUsableValue(key)) {
        AdCallbacks.onFailed(AdEnum.PANGLE, adContainer,
                "PANGLE (Banner): UnitID has not been configured or Invalid",
                listener);
        return;
      }

      // --Verify
      if (!PAGSdk.isInitSuccess()) {
        AdCallbacks.onFailed(AdEnum.PANGLE, adContainer,
                "PANGLE (Banner): Please exec PAGSdk.init() before load ad",
                listener);
        return;
      }

      // --Load
      PAGBannerAd.loadAd(key, new PAGBannerRequest(size), new PAGBannerAdLoadListener() {
        private final PAGBannerAdInteractionListener adInteractionListener = new PAGBannerAdInteractionListener() {
          @Override
          public void onAdClicked() {
            AdCallbacks.onClicked(AdEnum.PANGLE, adContainer, listener);
          }

          @Override
          public void onAdShowed() {}

          @Override
          public void onAdDismissed() {}
        };


        @Override
        public void onError(int i, String s) {
          AdCallbacks.onFailed(AdEnum.PANGLE, adContainer,
                  "PANGLE (Banner), code : " + i + ", msg: " + s, listener);
        }

        @Override
        public void onAdLoaded(PAGBannerAd pagBannerAd) {
          // A null ad and a null banner view are routed through this listener's own onError with
          // code 0, so they reach the caller as "PANGLE (Banner), code : 0, msg: ..." like SDK
          // errors.
          if (pagBannerAd == null) {
            onError(0, "PAGBannerAd is null");
            return;
          }

          // --Prepare
          View bannerView = pagBannerAd.getBannerView();
          if (bannerView == null) {
            onError(0, "Method getBannerView() return null");
            return;
          }
          // Set before the load-only branch, so clicks are still forwarded when the caller shows
          // the ad later through populateBannerView.
          pagBannerAd.setAdInteractionListener(adInteractionListener);

          // --Skip
          if (AdAttributeUtils.isLoadOnly(adAttributes)) {
            AdCallbacks.onLoaded(AdEnum.PANGLE, adContainer, pagBannerAd, listener);
            return;
          }

          // --Update
          try {
            adContainer.removeAllViews();
            adContainer.addView(bannerView, buildLayoutParams2());
            adContainer.setVisibility(View.VISIBLE);
            // Records the ad on the container so adDestroy can destroy it.
            adContainer.setTag(268435458, pagBannerAd);
            AdCallbacks.onLoaded(AdEnum.PANGLE, adContainer, pagBannerAd, listener);
          } catch (Throwable e) {
            AdCallbacks.onFailed(AdEnum.PANGLE, adContainer,
                    "PANGLE (Banner): " + e.getMessage(), listener);
          }
        }
      });
    } catch (Throwable e) {
      AdCallbacks.onFailed(AdEnum.PANGLE, adContainer,
              "PANGLE (Banner): " + e.getMessage(), listener);
    }
  }

  /**
   * Binds native data into views found by fixed ids. Title, body and CTA are used without null
   * checks, so a layout lacking one throws, and callers turn that into onFailed or false. The icon
   * is loaded only for a non-empty URL; otherwise it keeps its inflated look. The media frame is
   * optional. Title, icon and CTA are registered as interactive, and the CTA is also the only
   * entry of the second view list.
   */
  private void populateLargeNativeAdView0(
      final PAGNativeAd nativeAd,
      final PangleNativeAdView adContainer,
      final AdAttributes adAttributes,
      final PAGNativeAdInteractionListener adInteractionListener) {

    final PAGNativeAdData nativeAdData = nativeAd.getNativeAdData();

    // --Prepare
    TextView adTitle = adContainer.findViewById(AdViewIds.pangle_ad_title);
    ImageView adIcon = adContainer.findViewById(AdViewIds.pangle_ad_icon);
    TextView adBody = adContainer.findViewById(AdViewIds.pangle_ad_body);
    TextView adCTA = adContainer.findViewById(AdViewIds.pangle_ad_cta);
    FrameLayout adMedia = adContainer.findViewById(AdViewIds.pangle_ad_media);
    FrameLayout adChoices = adContainer.findViewById(AdViewIds.pangle_ad_choices);

    // -- Text
    adTitle.setText(nativeAdData.getTitle());
    adBody.setText(nativeAdData.getDescription());

    // -- Icon
    PAGImageItem iconItem = nativeAdData.getIcon();
    String iconUrl = iconItem != null ? iconItem.getImageUrl() : null;
    boolean useIconUrl = iconUrl != null && !iconUrl.isEmpty();
    if (useIconUrl) {
      AdImageLoader.loadImage(iconItem.getImageUrl(), adIcon);
    }

    // -- Media
    if (adMedia != null) {
      adMedia.removeAllViews();
      // Earlier children are removed so the SDK media view becomes child 0, the one adDestroy
      // closes; it spans the frame's width at its own height, centered.
      adMedia.addView(nativeAdData.getMediaView(), buildLayoutParams1());
    }

    // CTA
    setCallToAction(adCTA, nativeAdData, adAttributes);

    // Add Ad Logo
    PangleNativeAdView.addAdLogoView(adChoices, nativeAdData.getAdLogoView(), Gravity.END);

    // --TrackViews
    NativeViewBinder.bindMediaView(adMedia, adAttributes);
    NativeViewBinder.bindViews(
        adAttributes,
        adContainer,
        adIcon,
        adTitle,
        null,
        null,
        null,
        null,
        adBody,
        adCTA);

    // --Interact
    nativeAd.registerViewForInteraction(
        adContainer,
        Arrays.asList(adTitle, adIcon, adCTA),
        Collections.singletonList(adCTA),
        null,
        adInteractionListener);
  }

  /**
   * Same binding as the large variant, minus any media frame and the bindMediaView call, and with
   * the ad logo placed at Gravity.START.
   */
  private void populateMediumNativeAdView0(
      final PAGNativeAd nativeAd,
      final PangleNativeAdView adContainer,
      final AdAttributes adAttributes,
      final PAGNativeAdInteractionListener adInteractionListener) {

    final PAGNativeAdData nativeAdData = nativeAd.getNativeAdData();

    // --Prepare
    TextView adTitle = adContainer.findViewById(AdViewIds.pangle_ad_title);
    ImageView adIcon = adContainer.findViewById(AdViewIds.pangle_ad_icon);
    TextView adBody = adContainer.findViewById(AdViewIds.pangle_ad_body);
    TextView adCTA = adContainer.findViewById(AdViewIds.pangle_ad_cta);
    FrameLayout adChoices = adContainer.findViewById(AdViewIds.pangle_ad_choices);

    // -- Text
    adTitle.setText(nativeAdData.getTitle());
    adBody.setText(nativeAdData.getDescription());

    // -- Icon
    PAGImageItem iconItem = nativeAdData.getIcon();
    String iconUrl = iconItem != null ? iconItem.getImageUrl() : null;
    boolean useIconUrl = iconUrl != null && !iconUrl.isEmpty();
    if (useIconUrl) {
      AdImageLoader.loadImage(iconItem.getImageUrl(), adIcon);
    }

    // CTA
    setCallToAction(adCTA, nativeAdData, adAttributes);

    // Add Ad Logo
    PangleNativeAdView.addAdLogoView(adChoices, nativeAdData.getAdLogoView(), Gravity.START);

    // --TrackViews
    NativeViewBinder.bindViews(
        adAttributes,
        adContainer,
        adIcon,
        adTitle,
        null,
        null,
        null,
        null,
        adBody,
        adCTA);

    // --Interact
    nativeAd.registerViewForInteraction(
        adContainer,
        Arrays.asList(adTitle, adIcon, adCTA),
        Collections.singletonList(adCTA),
        null,
        adInteractionListener);
  }

  /**
   * Picks the CTA text. An enabled CallToActionAttributes supplies it first; if that is absent,
   * disabled, null or empty, the SDK button text is used. For example, enabled attributes with ""
   * and button text "Install" give "Install". If both are empty, the CTA view is left untouched.
   */
  private static void setCallToAction(
      TextView adCTA, PAGNativeAdData nativeAdData, AdAttributes adAttributes) {
    String actionText =
        adAttributes instanceof CallToActionAttributes
                && ((CallToActionAttributes) adAttributes).isEnabled()
            ? ((CallToActionAttributes) adAttributes).getText()
            : null;
    if (actionText == null || actionText.isEmpty()) {
      actionText = nativeAdData.getButtonText();
    }
    boolean useCTA = actionText != null && !actionText.isEmpty();
    if (useCTA) {
      NativeViewBinder.setCallToActionText(adCTA, actionText);
    }
  }

  /**
   * Used for native media: full width of the frame, content height, centered.
   */
  protected ViewGroup.LayoutParams buildLayoutParams1() {
    return new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
  }

  /**
   * Used for banners: the banner keeps its own size and is centered, so a 320x50 view sits in the
   * middle of a wider container.
   */
  protected ViewGroup.LayoutParams buildLayoutParams2() {
    return new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
  }

  /**
   * Any Throwable raised during the type check, such as a linkage error when the SDK class cannot
   * be loaded, yields false instead of propagating.
   */
  public static boolean isPAGBannerAd(Object o) {
    try {
      return o instanceof PAGBannerAd;
    } catch (Throwable ignore) {
    }
    return false;
  }

  /**
   * Same guarded type check for PAGNativeAd; populateLargeNativeAdView and
   * populateMediumNativeAdView rely on it before casting.
   */
  public static boolean isPAGNativeAd(Object o) {
    try {
      return o instanceof PAGNativeAd;
    } catch (Throwable ignore) {
    }
    return false;
  }

}
