/*
 * Starts the Pangle SDK once per flag cycle: a non-null context claims an atomic flag, and later
 * calls return early until resetInitializeSDK clears it. After the claim it stops if the SDK
 * already reports success or the app id is not usable, otherwise it builds a single-process config
 * with debug logging off and logs the asynchronous result.
 */
package com.android.ads.bridge.pangle;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdConfig;
import unnamed.AdConfig2;
import unnamed.AdLog;

public class PangleSdk {

	public static final int DEFAULT_STATUS = 0;

	private static final AtomicBoolean isPangleInitializeCalled = new AtomicBoolean(false);

	public static void initPangleSdk(Context context) {

		if (context == null) return;

		// getAndSet checks and claims the flag in one atomic step, so concurrent callers cannot
		// both reach PAGSdk.init; the flag stays set even when a later step returns early or
		// throws.
		if (isPangleInitializeCalled.getAndSet(true)) return;

		try {

			if (PAGSdk.isInitSuccess()) return;

			if (!AdConfig2.isUsableValue(AdConfig.pangleAppId)) return;

			PAGSdk.init(context, new PAGConfig.Builder()
					.appId(AdConfig.pangleAppId)
					.appIcon(AdConfig.PANGLE_APP_ICON)
					.setGDPRConsent(1)
					.setPAConsent(1)
					.supportMultiProcess(false)
					.debugLog(false)
					.build(), new PAGSdk.PAGInitCallback() {
				@Override
				public void success() {
					if (AdLog.isEnabled()) {
						AdLog.info("PAGSdk initialized, version: " + PAGSdk.getSDKVersion());
					}
				}

				@Override
				public void fail(int code, String msg) {
					if (AdLog.isEnabled()) {
						AdLog.error("Failed to init PAGSdk: code: " + code + ", message: " + msg);
					}
				}
			});
		} catch (Throwable throwable) {
			if (AdLog.isEnabled()) {
				AdLog.error("Failed to init PAGSdk: " + throwable.getMessage());
			}
		}
	}

	public static void resetInitializeSDK() {
		isPangleInitializeCalled.set(false);
	}

}
