/*
 * Maps a star style and a zero-based rating position to drawable resource ids for the status
 * image. Style 1 picks the v2 set, style 2 the v3 set, and any other value the first set. Each set
 * has one drawable per rating from one to five, plus a separate plain star.
 */
package com.android.smartratingdialog;

import unnamed.DrawableIds;

abstract class RatingStars {

    private static final int[] starsV1 = {
            DrawableIds.smd_one_star,
            DrawableIds.smd_two_star,
            DrawableIds.smd_three_star,
            DrawableIds.smd_four_star,
            DrawableIds.smd_five_star
    };

    private static final int[] starsV2 = {
            DrawableIds.smd_one_star_v2,
            DrawableIds.smd_two_star_v2,
            DrawableIds.smd_three_star_v2,
            DrawableIds.smd_four_star_v2,
            DrawableIds.smd_five_star_v2
    };

    private static final int[] starsV3 = {
            DrawableIds.smd_one_star_v3,
            DrawableIds.smd_two_star_v3,
            DrawableIds.smd_three_star_v3,
            DrawableIds.smd_four_star_v3,
            DrawableIds.smd_five_star_v3
    };

    static int getStarRes(int position, int starStyle) {
        // Out-of-range positions fall back to the first drawable; for example, position -1 (no
        // rating chosen) or 5 returns the one-star image.
        if (position < 0 || position > 4) position = 0;

        if (starStyle == 1) return starsV2[position];
        else if (starStyle == 2) return starsV3[position];
        else
            return starsV1[position];
    }

    /**
     * The same style numbers select the plain star shown before any rating is chosen.
     */
    static int getNormalStarRes(int starStyle) {
        if (starStyle == 2) return DrawableIds.smd_normal_star_v3;
        else if (starStyle == 1) return DrawableIds.smd_normal_star_v2;
        else
            return DrawableIds.smd_normal_star;
    }
}
