/*
 * Static helpers around the MBridge SDK: init only records in an atomic flag that it was called
 * with a non-null context, reset clears that flag, and the two setters pass fixed consent and
 * do-not-track values to the SDK, discarding any Throwable it raises.
 */
package com.android.ads.bridge.mbridge;

import android.content.Context;

import com.mbridge.msdk.out.MBridgeSDKFactory;

import java.util.concurrent.atomic.AtomicBoolean;

public class MBridgeSdk {

	public static final int DEFAULT_STATUS = 0;

	private static final AtomicBoolean isInitializeCalled = new AtomicBoolean(false);

	public static void initMBridgeSdk(Context context) {
		if (context != null) {
			isInitializeCalled.getAndSet(true);
		}
	}

	public static void resetInitializeSDK() {
		isInitializeCalled.set(false);
	}

	public static void setConsentMBridge(Context context) {
		try {
			MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(context, 1);
		} catch (Throwable ignored) {
		}
	}

	public static void setDoNotTrackStatusMBridge(Context context) {
		try {
			MBridgeSDKFactory.getMBridgeSDK().setDoNotTrackStatus(context, false);
		} catch (Throwable ignored) {
		}
	}
}
