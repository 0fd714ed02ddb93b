package com.vungle.ads;

/**
 * Stand-in for the Liftoff (Vungle) SDK's AdConfig: the options of a full-screen ad (none are
 * set).
 */
public class AdConfig {
}
