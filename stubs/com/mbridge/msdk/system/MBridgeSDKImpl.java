package com.mbridge.msdk.system;

import android.content.Context;

/**
 * Stand-in for the Mintegral (MBridge) SDK object returned by MBridgeSDKFactory. The project only
 * sets its privacy flags, which are held here in memory; the project loads no MBridge ads.
 */
public class MBridgeSDKImpl {

    private volatile int consentStatus;
    private volatile boolean doNotTrack;

    public void setConsentStatus(Context context, int status) {
        consentStatus = status;
    }

    public void setDoNotTrackStatus(Context context, boolean status) {
        doNotTrack = status;
    }
}
