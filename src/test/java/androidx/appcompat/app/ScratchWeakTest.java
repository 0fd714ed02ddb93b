package androidx.appcompat.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScratchWeakTest {
    @Test
    public void scratch() {
        InAppUpdateActivity a = Robolectric.buildActivity(InAppUpdateActivity.class).setup().get();
        int[] picked = {-1};
        WeakAlertDialog d = new WeakAlertDialog.Builder(a, unnamed.StyleRes.CustomThemeDialog)
                .setTitle("T").setMessage("M")
                .setPositiveButton(android.R.string.ok, (x, w) -> picked[0] = 99)
                .show();
        assertTrue(d.isShowing());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(99, picked[0]);
        assertFalse(d.isShowing());
        WeakAlertDialog s = new WeakAlertDialog.Builder(a).setSingleChoiceItems(new CharSequence[]{"a","b"}, 1, (x, w) -> picked[0] = w).show();
        ListView lv = s.getListView();
        assertEquals(2, lv.getAdapter().getCount());
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        assertEquals(0, picked[0]);
        WeakAlertDialog.dismiss(s);
        WeakAlertDialog.dismiss(null);
        a.popupDialogForCompleteUpdate();
        Dialog u = ShadowDialog.getLatestDialog();
        assertTrue(u.isShowing());
        System.out.println("TITLE " + ((TextView) u.findViewById(unnamed.AdViewIds.ap_ad_title)).getText());
        u.findViewById(unnamed.AdViewIds.ap_ad_exit).performClick();
        assertFalse(u.isShowing());
    }
}
