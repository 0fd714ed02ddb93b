/*
 * Loads and shows one Pangle app-open ad under the AppOpenAdLoader contract. loadAd resolves a
 * unit id, starts a load timer and hands pangleAdLoadListener to the SDK; that listener stores the
 * ad, attaches the interaction listener and forwards success or failure to the caller. show starts
 * a display timer whose expiry is handled as a dismissal, and the interaction listener relays
 * click, display and close to the listener passed to show. A non-null appOpenAd is what counts as
 * loaded; it is cleared on error, dismissal and adDestroy.
 */
package com.android.ads.bridge.pangle.format;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.ads.AdEnum;

import com.android.ads.bridge.pangle.PangleError;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;

import unnamed.AdConfig;
import unnamed.AdConfig2;
import unnamed.AdDisplayListener;
import unnamed.AdLoadListener2;
import unnamed.AdLog;
import unnamed.AdUnitIds;
import unnamed.AdUnitResolver;
import unnamed.AppOpenAdLoader;
import unnamed.SafeAdLoader;
import unnamed.TimeoutCallback;

public class PangleAppOpenAd extends AppOpenAdLoader {

	private PAGAppOpenAd appOpenAd;

	private AdLoadListener2 loadAdListener;

	private AdDisplayListener showAdListener;

	/**
	 * On load timeout only the caller is told of the failure, using the TIME_OUT code; appOpenAd
	 * is left as it is.
	 */
	private final SafeAdLoader safeAdLoader = SafeAdLoader.forLoad(new TimeoutCallback() {
		public void onTimeout(String errorMessage) {
			dispatchFailedToLoad(loadAdListener, "PANGLE (AppOpenAd): code: " + PangleError.TIME_OUT.getCode() + ", msg: " + errorMessage);
		}
	});

	/**
	 * If the ad reports neither showing nor closing in time, a synthetic dismissal clears the ad
	 * and sends the close callback. The listener field is read through the outer instance at run
	 * time, so its later declaration is fine.
	 */
	private final SafeAdLoader safeAdShower = SafeAdLoader.forShow(new TimeoutCallback() {
		public void onTimeout(String errorMessage) {
			pagAppOpenAdInteractionListener.onAdDismissed();
		}
	});

	private final PAGAppOpenAdLoadListener pangleAdLoadListener = new PAGAppOpenAdLoadListener() {
		@Override
		public void onError(final int code, final String msg) {
			// Cancelling first keeps the load timer from reporting a second failure after this
			// result.
			safeAdLoader.cancel();
			appOpenAd = null;
			dispatchFailedToLoad(loadAdListener, "PANGLE (AppOpenAd): code: " + code + ", msg: " + msg);
		}

		@Override
		public void onAdLoaded(final PAGAppOpenAd ad) {
			safeAdLoader.cancel();
			if (ad != null) {
				appOpenAd = ad;
				appOpenAd.setAdInteractionListener(pagAppOpenAdInteractionListener);
				if (loadAdListener != null) {
					try {
						loadAdListener.onAdLoaded(AdEnum.PANGLE);
					} catch (Throwable ignored) {
					}
				}
				if (AdLog.isEnabled()) {
					AdLog.info("PANGLE (AppOpenAd): ad loaded");
				}
			} else {
				// A null ad is routed through onError with NULL_OBJECT, so the caller sees the
				// same failure path as an SDK error.
				final PangleError pangleError = PangleError.NULL_OBJECT;
				onError(pangleError.getCode(), pangleError.getMessage());
			}
		}
	};

	private final PAGAppOpenAdInteractionListener pagAppOpenAdInteractionListener = new PAGAppOpenAdInteractionListener() {

		@Override
		public void onAdClicked() {
			if (AdLog.isEnabled()) {
				AdLog.info("PANGLE (AppOpenAd): clicked");
			}
			if (showAdListener != null) {
				try {
					showAdListener.onIAdClicked(AdEnum.PANGLE);
				} catch (Throwable ignored) {
				}
			}
		}

		@Override
		public void onAdDismissed() {
			safeAdShower.cancel();
			if (AdLog.isEnabled()) {
				AdLog.info("PANGLE (AppOpenAd): closed");
			}
			appOpenAd = null;
			if (showAdListener != null) {
				try {
					showAdListener.onIAdClosed(AdEnum.PANGLE);
				} catch (Throwable ignored) {
				}
			}
		}

		@Override
		public void onAdShowed() {
			safeAdShower.cancel();
			if (AdLog.isEnabled()) {
				AdLog.info("PANGLE (AppOpenAd): displayed");
			}
			if (showAdListener != null) {
				try {
					showAdListener.onIAdDisplayed(AdEnum.PANGLE);
				} catch (Throwable ignored) {
				}
			}
		}
	};

	private void dispatchFailedToLoad(final AdLoadListener2 listener, final String message) {
		if (AdLog.isEnabled()) {
			AdLog.error(message);
		}
		if (listener != null) {
			try {
				listener.onAdFailedToLoad(AdEnum.PANGLE, message);
			} catch (Throwable ignored) {
			}
		}
	}

	public void adDestroy() {
		this.appOpenAd = null;
		this.loadAdListener = null;
		this.showAdListener = null;
	}

	@Override
	public boolean isLoaded() {
		return appOpenAd != null;
	}

	@Override
	public void loadAd(final Context context, final AdLoadListener2 adLoadListener) {

		// The unit id comes from the configured value or the AdUnitIds fallback; the block check
		// below runs before the id is validated.
		final String unitId = AdUnitResolver.resolve(context, AdConfig.pangleAppOpenId, AdUnitIds.AP_PANGLE_APP_OPEN_ID);

		if (AdUnitResolver.isAdRequestBlocked(context)) {
			dispatchFailedToLoad(adLoadListener, "PANGLE (AppOpenAd): Invalid ad request");
		} else if (AdConfig2.isUsableValue(unitId)) {
			try {
				// The timer starts before the request so a callback arriving during loadAd can
				// already cancel it; any throw from here on is reported as INTERNAL_ERROR through
				// the load listener.
				safeAdLoader.start();
				loadAdListener = adLoadListener;
				final PAGAppOpenRequest request = new PAGAppOpenRequest();
				// Sets the SDK's own request timeout, separate from the safeAdLoader timer.
				request.setTimeout(2000);
				PAGAppOpenAd.loadAd(unitId, request, pangleAdLoadListener);
			} catch (Throwable throwable) {
				pangleAdLoadListener.onError(PangleError.INTERNAL_ERROR.getCode(), throwable.getMessage());
			}
		} else {
			dispatchFailedToLoad(adLoadListener, "PANGLE (AppOpenAd): UnitID has not been configured or Invalid");
		}
	}

	@Override
	public void show(final Activity activity, final AdDisplayListener adDisplayListener) {

		// Both checks fail the same way: the caller gets onIAdDisplayError and then onIAdClosed,
		// and neither is sent when the listener is null.
		if (!isLoaded() || AdUnitResolver.isActivityInvalid(activity)) {
			// ensure close callback sent
			try {
				if (adDisplayListener != null) {
					adDisplayListener.onIAdDisplayError(AdEnum.PANGLE, "Ad was not loaded");
					adDisplayListener.onIAdClosed(AdEnum.PANGLE);
				}
			} catch (Throwable ignored) {
			}
			return;
		}

		try {
			safeAdShower.start();
			showAdListener = adDisplayListener;
			appOpenAd.show(activity);
		} catch (Throwable throwable) {
			// A throw from show cancels the display timer so it cannot later send a second close.
			safeAdShower.cancel();
			if (adDisplayListener != null) {
				try {
					adDisplayListener.onIAdDisplayError(AdEnum.PANGLE, throwable.toString());
					adDisplayListener.onIAdClosed(AdEnum.PANGLE);
				} catch (Throwable ignored) {
				}
			}
		}
	}
}
