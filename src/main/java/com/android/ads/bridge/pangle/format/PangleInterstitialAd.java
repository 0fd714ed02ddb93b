/*
 * Loads and shows one Pangle interstitial ad for a caller-supplied unit id. loadAd starts a load
 * timer and passes pangleAdLoadListener to the SDK; on success that listener keeps the ad and
 * attaches the interaction listener, and on error or timeout it clears the ad and reports the
 * failure. show starts a display timer whose expiry is handled as a dismissal, and the interaction
 * listener forwards click, display and close to the listener given to show. A non-null
 * mPagInterstitialAd is what counts as loaded.
 */
package com.android.ads.bridge.pangle.format;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.ads.AdEnum;

import com.android.ads.bridge.pangle.PangleError;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;

import unnamed.AdConfig2;
import unnamed.AdDisplayListener;
import unnamed.AdLoadListener2;
import unnamed.InterstitialAdBase;
import unnamed.SafeAdLoader;
import unnamed.TimeoutCallback;

public class PangleInterstitialAd extends InterstitialAdBase {

	private PAGInterstitialAd mPagInterstitialAd;

	private AdLoadListener2 loadAdListener;

	private AdDisplayListener showAdListener;

	/**
	 * A load timeout goes through the same onError path as an SDK failure, so it also cancels the
	 * timer and clears any stored ad, with INTERNAL_ERROR as the code.
	 */
	private final SafeAdLoader safeAdLoader = SafeAdLoader.forLoad(new TimeoutCallback() {
		public void onTimeout(String errorMessage) {
			pangleAdLoadListener.onError(PangleError.INTERNAL_ERROR.getCode(), errorMessage);
		}
	});

	private final SafeAdLoader safeAdShower = SafeAdLoader.forShow(new TimeoutCallback() {
		public void onTimeout(String errorMessage) {
			pangleInterstitialAdInteractionListener.onAdDismissed();
		}
	});

	private final PAGInterstitialAdLoadListener pangleAdLoadListener = new PAGInterstitialAdLoadListener() {
		@Override
		public void onError(int code, String msg) {
			safeAdLoader.cancel();
			mPagInterstitialAd = null;
			// Reading the field into a local once means the null check and the call use the same
			// listener even if adDestroy clears the field in between.
			AdLoadListener2 al = loadAdListener;
			if (al != null) {
				try {
					al.onAdFailedToLoad(AdEnum.PANGLE, "code: " + code + ", msg: " + msg);
				} catch (Throwable ignored) {
				}
			}
		}

		@Override
		public void onAdLoaded(final PAGInterstitialAd ad) {
			safeAdLoader.cancel();
			if (ad != null) {
				mPagInterstitialAd = ad;
				mPagInterstitialAd.setAdInteractionListener(pangleInterstitialAdInteractionListener);
				AdLoadListener2 al = loadAdListener;
				if (al != null) {
					try {
						al.onAdLoaded(AdEnum.PANGLE);
					} catch (Throwable ignored) {
					}
				}
			} else {
				// A null ad is turned into a NULL_OBJECT failure through onError, so the caller
				// gets one failure path.
				final PangleError pangleError = PangleError.NULL_OBJECT;
				onError(pangleError.getCode(), pangleError.getMessage());
			}
		}
	};

	private final PAGInterstitialAdInteractionListener pangleInterstitialAdInteractionListener = new PAGInterstitialAdInteractionListener() {

		@Override
		public void onAdClicked() {
			AdDisplayListener al = showAdListener;
			if (al != null) {
				try {
					al.onIAdClicked(AdEnum.PANGLE);
				} catch (Throwable ignored) {
				}
			}
		}

		@Override
		public void onAdDismissed() {
			safeAdShower.cancel();
			// Clearing the ad on dismissal makes isLoaded false, so a new loadAd is needed before
			// the next show.
			mPagInterstitialAd = null;
			AdDisplayListener al = showAdListener;
			if (al != null) {
				try {
					al.onIAdClosed(AdEnum.PANGLE);
				} catch (Throwable ignored) {
				}
			}
		}

		@Override
		public void onAdShowed() {
			safeAdShower.cancel();
			AdDisplayListener al = showAdListener;
			if (al != null) {
				try {
					al.onIAdDisplayed(AdEnum.PANGLE);
				} catch (Throwable ignored) {
				}
			}
		}
	};

	@Override
	public void adDestroy() {
		this.mPagInterstitialAd = null;
		this.loadAdListener = null;
		this.showAdListener = null;
	}

	@Override
	public boolean isLoaded() {
		try {
			if (mPagInterstitialAd != null) {
				return true;
			}
		} catch (Throwable ignored) {
		}
		return false;
	}

	@Override
	public void loadAd(final Context context, final String unitId, final AdLoadListener2 adLoadListener) {
		if (AdConfig2.isUsableValue(unitId)) {
			try {
				// There is no block check or id fallback here; the timer starts before the
				// request, and any throw becomes an INTERNAL_ERROR failure through onError.
				safeAdLoader.start();
				loadAdListener = adLoadListener;
				PAGInterstitialAd.loadAd(unitId, new PAGInterstitialRequest(), pangleAdLoadListener);
			} catch (Throwable throwable) {
				pangleAdLoadListener.onError(PangleError.INTERNAL_ERROR.getCode(), throwable.getMessage());
			}
		} else if (adLoadListener != null) {
			try {
				adLoadListener.onAdFailedToLoad(AdEnum.PANGLE, "PANGLE (Interstitial): UnitID has not been configured or Invalid");
			} catch (Throwable ignored) {
			}
		}
	}

	@Override
	public void show(final Activity activity, final AdDisplayListener adDisplayListener) {
		// Only the loaded state is checked, not the activity; when not loaded the caller still
		// gets a display error followed by a close.
		if (!isLoaded()) {
			// ensure close callback sent
			try {
				if (adDisplayListener != null) {
					adDisplayListener.onIAdDisplayError(AdEnum.PANGLE, "Ad load failed");
					adDisplayListener.onIAdClosed(AdEnum.PANGLE);
				}
			} catch (Throwable ignored) {
			}
			return;
		}

		try {
			safeAdShower.start();
			showAdListener = adDisplayListener;
			mPagInterstitialAd.show(activity);
		} catch (Throwable throwable) {
			// Cancelling here keeps the display timer from firing a synthetic dismissal after the
			// error and close have already been sent.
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
