/*
 * Defines the dialog contract and a builder that fills one RatingConfig and hands it to either a
 * centered dialog or a bottom-sheet dialog. The builder keeps a single config object, and every
 * dialog it creates is given that same object after construction. Setters can be chained in any
 * order before a create or show call.
 */
package com.android.smartratingdialog;

import android.content.Context;

import unnamed.RatingDialogListener;
import unnamed.StyleIds;

public interface RatingDialog {

    void show();

    class Builder {

        private final RatingConfig config;

        public Builder(Context context) {
            // Theme 0 means no explicit theme; the bottom-sheet path replaces it with its own
            // style.
            this(context, 0);
        }

        public Builder(Context context, int theme) {
            // A null context is rejected here, so RatingConfig and the dialogs can assume a
            // context is present.
            if (context == null) throw new NullPointerException("Context must be not null");
            config = new RatingConfig(context, theme);
        }

        public Builder setStarStyle(int style) {
            config.setStarStyle(style);
            return this;
        }

        public Builder setFeedbackEmail(String email) {
            config.setFeedbackEmail(email);
            return this;
        }

        public Builder setFeedbackSubject(String subject) {
            config.setFeedbackSubject(subject);
            return this;
        }

        public Builder setAppId(long appId) {
            config.setAppId(appId);
            return this;
        }

        public Builder setPrimaryListener(RatingDialogListener listener) {
            config.setPrimaryListener(listener);
            return this;
        }

        public RatingDialog createDialog() {
            // The config is attached only after the constructor returns, so it must not be read
            // during construction.
            RatingDialog dialog = new SmartAppRatingDialog1(
                    config.getContext(),
                    config.getStyle()
            );
            ((SmartAppRatingDialog1) dialog).setConfig(config);
            return dialog;
        }

        public RatingDialog createBottomSheetDialog() {
            int theme = config.getStyle();
            // With the default theme 0, the bottom sheet falls back to the bottom-sheet dialog
            // style instead of passing 0 to the dialog.
            if (theme == 0) theme = StyleIds.SmdBottomSheetDialog;

            RatingDialog dialog = new SmartAppRatingDialog2(
                    config.getContext(),
                    theme
            );
            ((SmartAppRatingDialog2) dialog).setConfig(config);
            return dialog;
        }

        public void showDialog() {
            // Each call builds a new dialog from the shared config, so calling it twice shows two
            // dialogs.
            createDialog().show();
        }

        public void showBottomSheet() {
            createBottomSheetDialog().show();
        }
    }
}
