package unnamed;

import androidx.appcompat.mad.widget.CountDownTextView;

/**
 * The tick step of a CountDownTextView.CountDownListener that only reacts to the end of the
 * countdown: the text view shows the seconds itself, so there is nothing more to do.
 */
public abstract class CountDownListenerDefaults {
    public static void onTick(CountDownTextView.CountDownListener listener, int second) {
    }
}
