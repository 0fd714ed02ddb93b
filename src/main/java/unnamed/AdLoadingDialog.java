package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * The dialog shown while a fullscreen ad loads. It closes when the caller calls dismissDialog
 * (after setting what: 1 loaded, 0 failed) or when the auto-dismiss time runs out (what stays -1),
 * and then tells its listener once.
 */
public class AdLoadingDialog extends DialogFragment {

    public interface LoadingCallback {
        void onFinished(AdLoadingDialog dialog);
    }

    /**
     * The load result the caller records before dismissing: -1 none, 0 failed, 1 loaded.
     */
    public int what = -1;

    private LoadingCallback loadingCallback;
    private long autoDismiss;
    private boolean timerStarted;
    private boolean finished;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoDismissRunnable = this::dismissDialog;

    public static AdLoadingDialog getInstance() {
        return new AdLoadingDialog();
    }

    public void setAdLoadingListener(LoadingCallback callback) {
        loadingCallback = callback;
    }

    /**
     * Milliseconds after which the dialog closes by itself; zero or less keeps it open.
     */
    public void setAutoDismiss(long delay) {
        autoDismiss = delay;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ap_ad_loading_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTextAdLoading(autoDismiss);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!timerStarted && !finished && autoDismiss > 0) {
            timerStarted = true;
            handler.postDelayed(autoDismissRunnable, autoDismiss);
        }
    }

    /**
     * Shows the waiting time in whole seconds, or only the label when there is none.
     */
    protected void setTextAdLoading(long time) {
        View view = getView();
        TextView text = view != null ? view.findViewById(R.id.ap_ad_loading_text) : null;
        if (text != null) {
            text.setText(time > 0 ? getString(R.string.ap_label_ad_loading_time, (int) ((time + 999) / 1000))
                    : getString(R.string.ap_label_ad_loading));
        }
    }

    /**
     * Closes the dialog and tells the listener; later calls do nothing.
     */
    public void dismissDialog() {
        handler.removeCallbacks(autoDismissRunnable);
        if (finished) return;
        finished = true;
        try {
            dismissAllowingStateLoss();
        } catch (Throwable ignored) {
        }
        LoadingCallback callback = loadingCallback;
        loadingCallback = null;
        if (callback != null) {
            callback.onFinished(this);
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(autoDismissRunnable);
        super.onDestroy();
    }
}
