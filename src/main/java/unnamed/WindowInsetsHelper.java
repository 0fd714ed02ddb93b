package unnamed;

import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

/**
 * Keeps a screen's root above the soft keyboard: the window draws behind the system bars, and the
 * root's bottom padding follows the keyboard, also while it slides in or out.
 */
public class WindowInsetsHelper extends WindowInsetsAnimationCompat.Callback implements OnApplyWindowInsetsListener {
    private View view;

    public WindowInsetsHelper(Window window) {
        super(DISPATCH_MODE_STOP);
        WindowCompat.setDecorFitsSystemWindows(window, false);
    }

    private void padForKeyboard(View v, WindowInsetsCompat insets) {
        Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), ime.bottom);
    }

    @NonNull
    @Override
    public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
        view = v;
        padForKeyboard(v, insets);
        return insets;
    }

    @NonNull
    @Override
    public WindowInsetsCompat onProgress(@NonNull WindowInsetsCompat insets,
                                         @NonNull List<WindowInsetsAnimationCompat> runningAnimations) {
        if (view != null) {
            padForKeyboard(view, insets);
        }
        return insets;
    }
}
