/*
 * Checks that a language picked in AppLanguageActivity applies to activities created afterwards,
 * and that disableLanguage returns them to the system language. newActivityLanguage builds a fresh
 * activity each time and reads its first configured locale as a language tag.
 */
package androidx.appcompat.app.langsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLanguagePickerTest {

    private static String newActivityLanguage() {
        Activity activity = Robolectric.buildActivity(AppLanguageActivity.class).setup().get();
        return activity.getResources().getConfiguration().getLocales().get(0).toLanguageTag();
    }

    @Test
    public void pickedLanguageReachesNewActivitiesUntilDisabled() {
        Context app = RuntimeEnvironment.getApplication();
        // Read before any pick, so the last assertion can compare against what new activities got
        // with no saved choice.
        String system = newActivityLanguage();

        // The picker opened from the settings: pick "pt-BR", then done.
        Intent intent = new Intent(app, AppLanguageActivity.class).putExtra("extra_change_language", true);
        AppLanguageActivity picker = Robolectric.buildActivity(AppLanguageActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        AppLanguageAdapter adapter = (AppLanguageAdapter) list.getAdapter();
        int position = 0;
        while (!"pt-BR".equals(((AppLanguageModel) adapter.getItem(position)).getCode())) position++;
        // Scrolling and then idling lays out the row, so findViewHolderForAdapterPosition returns
        // a holder instead of null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the row selects the language, and the done button then applies it.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        picker.findViewById(R.id.ivDone).performClick();

        assertEquals("pt-BR", newActivityLanguage());
        // The display name comes from the saved choice, not from the current activity.
        assertEquals("Português (Brasil)", AppLanguageUtil.getLangDisplay(app));

        // After disabling, isLanguage reports false and a new activity gets back the tag read at
        // the start.
        AppLanguageUtil.disableLanguage(app);
        assertFalse(AppLanguageUtil.isLanguage(app));
        assertEquals(system, newActivityLanguage());
    }
}
