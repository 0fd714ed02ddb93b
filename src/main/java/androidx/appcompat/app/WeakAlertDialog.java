/*
 * Builds alert dialogs from the same AlertController parameters that AlertDialog.Builder fills,
 * and adds a static dismiss that swallows any failure. The Builder gathers title, message, custom
 * view, buttons, single-choice items, cancelability and a dismiss listener into one AlertParams.
 * create applies them to a new dialog's controller, and show creates and shows in one call.
 */
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.View;

/**
 * AlertDialog whose static dismiss tolerates a dialog that is null, already gone or whose window
 * has left with its activity. The Builder fills the same AlertController parameters as
 * AlertDialog.Builder, so the dialogs look the same.
 */
public class WeakAlertDialog extends AlertDialog {

    /**
     * Theme resolution is left to AlertDialog; the Builder passes on the raw theme it was given, 0
     * included.
     */
    protected WeakAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Does nothing for null or for a dialog that is no longer showing; any exception thrown by
     * dismiss is caught and dropped.
     */
    public static void dismiss(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        } catch (Throwable ignore) {
        }
    }

    public static class Builder {
        private final AlertController.AlertParams P;
        private final int theme;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int theme) {
            // The themed wrapper becomes P.mContext, so every text resolved below, and the dialog
            // itself, use the resolved dialog theme; theme 0 falls back to the context's alert
            // dialog theme.
            P = new AlertController.AlertParams(new ContextThemeWrapper(context, resolveDialogTheme(context, theme)));
            this.theme = theme;
        }

        public Builder setTitle(int titleId) {
            P.mTitle = P.mContext.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            P.mTitle = title;
            return this;
        }

        public Builder setMessage(int messageId) {
            P.mMessage = P.mContext.getText(messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            P.mMessage = message;
            return this;
        }

        public Builder setView(View view) {
            P.mView = view;
            // A view replaces any layout resource and drops custom spacing, so the given view is
            // placed as it is.
            P.mViewLayoutResId = 0;
            P.mViewSpacingSpecified = false;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            P.mPositiveButtonText = P.mContext.getText(textId);
            P.mPositiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            P.mNegativeButtonText = P.mContext.getText(textId);
            P.mNegativeButtonListener = listener;
            return this;
        }

        public Builder setSingleChoiceItems(int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
            return setSingleChoiceItems(P.mContext.getResources().getTextArray(itemsId), checkedItem, listener);
        }

        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            P.mItems = items;
            P.mOnClickListener = listener;
            // checkedItem is the preselected index; -1 leaves no item checked.
            P.mCheckedItem = checkedItem;
            P.mIsSingleChoice = true;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            P.mCancelable = cancelable;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            P.mOnDismissListener = listener;
            return this;
        }

        public WeakAlertDialog create() {
            WeakAlertDialog dialog = new WeakAlertDialog(P.mContext, theme);
            // mAlert is reachable because this class shares AlertDialog's package; apply runs
            // before show, so the controller builds its views from these values.
            P.apply(dialog.mAlert);
            dialog.setCancelable(P.mCancelable);
            // Touching outside closes the dialog only when it is cancelable; P.mCancelable starts
            // true.
            if (P.mCancelable) dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(P.mOnDismissListener);
            return dialog;
        }

        public WeakAlertDialog show() {
            WeakAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
