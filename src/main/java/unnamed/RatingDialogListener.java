package unnamed;

import com.android.smartratingdialog.RatingDialog;

/**
 * Callback of the rating dialogs: the primary one runs after the exit button closes the dialog,
 * the secondary one after a rating is sent.
 */
public interface RatingDialogListener {
    void onAction(RatingDialog dialog);
}
