/*
 * Shows the remaining seconds of a CountDownTimer that ticks every second as its text, and
 * forwards each tick and the finish to an optional listener. The timer is cancelled when the view
 * leaves the window, and the paused flag makes it start again when the view returns.
 */
package androidx.appcompat.mad.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class CountDownTextView extends TextView {
    private CountDownTimer timer;
    private boolean paused;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only the first call creates and starts a timer. Later calls are ignored, even with a
     * different duration. Detaching the view stops the timer and attaching it again starts the
     * count over. The listener may be null.
     */
    public void startCountDown(int second, CountDownListener countDownListener) {
        if (timer == null) {
            // Whole seconds are converted to milliseconds; with second = 5 the timer runs 5000 ms
            // and ticks about once per second.
            timer = new CountDownTimer(1000L * second, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The cast binds before the division, and adding one counts a partial second
                    // as a whole one: 4200 ms left shows 5, and 300 ms left shows 1.
                    final int totalSeconds = (int) millisUntilFinished / 1000 + 1;
                    if (totalSeconds >= 1) {
                        CountDownTextView.this.setText(String.valueOf(totalSeconds));
                    }
                    if (countDownListener != null) countDownListener.onTick2(totalSeconds);
                }

                @Override
                public void onFinish() {
                    if (countDownListener != null) countDownListener.onFinish();
                }
            };
            timer.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // paused is set only when a timer exists, so timer is non-null here.
        if (paused) {
            paused = false;
            timer.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            paused = true;
        }
        super.onDetachedFromWindow();
    }

    public interface CountDownListener {
        void onTick2(int second);

        void onFinish();
    }
}
