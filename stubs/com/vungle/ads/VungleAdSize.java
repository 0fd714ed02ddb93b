package com.vungle.ads;

/**
 * Stand-in for the Liftoff (Vungle) SDK's VungleAdSize: a banner's width and height in dp.
 */
public final class VungleAdSize {

    public static final VungleAdSize BANNER = new VungleAdSize(320, 50);
    public static final VungleAdSize BANNER_LEADERBOARD = new VungleAdSize(728, 90);
    public static final VungleAdSize MREC = new VungleAdSize(300, 250);

    final int width;
    final int height;

    private VungleAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
