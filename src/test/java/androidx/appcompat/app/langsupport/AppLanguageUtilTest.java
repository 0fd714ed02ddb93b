package androidx.appcompat.app.langsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLanguageUtilTest {

    /**
     * Applies the saved language in attachBaseContext, as the app's activities do.
     */
    public static class LocalizedActivity extends AppCompatActivity {
        @Override
        protected void attachBaseContext(Context newBase) {
            if (AppLanguageUtil.isLanguage(newBase)) {
                super.attachBaseContext(
                        AppLanguageUtil.applyNewLocale(newBase, AppLanguageUtil.getLanguage(newBase)));
            } else {
                super.attachBaseContext(newBase);
            }
        }
    }

    private static String newActivityLanguage() {
        return Robolectric.buildActivity(LocalizedActivity.class).setup().get()
                .getResources().getConfiguration().getLocales().get(0).toLanguageTag();
    }

    @Test
    public void pickedLanguageReachesNewActivitiesUntilDisabled() {
        Context app = RuntimeEnvironment.getApplication();
        String system = newActivityLanguage();

        AppLanguageUtil.setLanguage(app, "pt-BR");
        assertEquals("pt-BR", newActivityLanguage());
        assertEquals("Português (Brasil)", AppLanguageUtil.getLangDisplay(app));

        AppLanguageUtil.disableLanguage(app);
        assertFalse(AppLanguageUtil.isLanguage(app));
        assertEquals(system, newActivityLanguage());
    }
}
