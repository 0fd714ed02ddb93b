package com.mbridge.msdk.out;

import com.mbridge.msdk.system.MBridgeSDKImpl;

/**
 * Stand-in for the Mintegral (MBridge) SDK's MBridgeSDKFactory: hands out the one SDK object, which
 * holds the privacy settings that the project gives it.
 */
public final class MBridgeSDKFactory {

    private static final MBridgeSDKImpl SDK = new MBridgeSDKImpl();

    private MBridgeSDKFactory() {
    }

    public static MBridgeSDKImpl getMBridgeSDK() {
        return SDK;
    }
}
