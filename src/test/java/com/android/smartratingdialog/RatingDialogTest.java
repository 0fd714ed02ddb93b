/*
 * Checks RatingPolicy together with RateUtil and RatingDialog. After three checks, shouldShow
 * holds for true but not for false. The exit button of the plain dialog calls the primary listener
 * once and keeps the question open. A five-star rating on the bottom sheet opens the store page
 * and stops further asks.
 */
package com.android.smartratingdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.RateUtil;
import unnamed.RatingPolicy;
import unnamed.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {

    @Test
    public void leavingDoesNotCountButARatingStopsTheQuestion() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Three checks on the same activity. After them the true case asks and the false case does
        // not.
        for (int i = 0; i < 3; i++) RateUtil.check(activity);
        assertTrue(RatingPolicy.shouldShow(activity, true));
        assertFalse(RatingPolicy.shouldShow(activity, false));

        // The exit button of the plain dialog closes it and hands on to the primary listener.
        List<RatingDialog> left = new ArrayList<>();
        // left::add collects each dialog handed to the primary listener, so its size counts the
        // calls.
        new RatingDialog.Builder(activity).setPrimaryListener(left::add).showDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(ViewIds.smd_btn_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, left.size());
        assertTrue(RatingPolicy.shouldShow(activity, true));

        // Five stars on the bottom sheet: the store page opens and the answer is kept.
        new RatingDialog.Builder(activity).setFeedbackEmail("feedback@example.com").showBottomSheet();
        dialog = ShadowDialog.getLatestDialog();
        // Star 5 must be picked before the rate button for the five-star path to be taken.
        dialog.findViewById(ViewIds.smd_star_5).performClick();
        dialog.findViewById(ViewIds.smd_btn_rate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The store intent opens this package's details page on the market scheme.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        // Once answered with a rating, the policy stops asking even in the true case.
        assertFalse(RatingPolicy.shouldShow(activity, true));
    }
}
