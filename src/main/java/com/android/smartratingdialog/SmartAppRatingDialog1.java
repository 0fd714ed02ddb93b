/*
 * Runs the rating dialog, in which selectedRating drives every view. A star tap sets it, then
 * updates the description, the rate button's label, the status image and the star levels. The rate
 * button records that rating and then either opens the store page or sends feedback. The config
 * should be set before the dialog is created, because onCreate reads it once for the exit button's
 * visibility. The click handlers read the config only when a click happens. Without a config, the
 * dialog falls back to star style 0, five stars and app id 0, and no listener or follow-up action
 * runs.
 */
package com.android.smartratingdialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import unnamed.LayoutIds;
import unnamed.RatingDialogListener;
import unnamed.RatingHelper;
import unnamed.RatingRecorder;
import unnamed.StringIds;
import unnamed.ViewIds;

/**
 * Centred rating dialog, the plain-dialog sibling of SmartAppRatingDialog2 with the same views: a
 * star picks the rating, the rate button records it, then opens the store page for a top rating or
 * sends feedback otherwise.
 */
public class SmartAppRatingDialog1 extends AppCompatDialog implements RatingDialog {

    /**
     * Filled in onCreate in the order of starIds, so stars[i] stands for rating i + 1.
     */
    private final ImageView[] stars = new ImageView[5];
    /**
     * Indexed by selectedRating - 1; the unrated text smd_rate_description_0 is set separately in
     * onCreate.
     */
    private final int[] descriptionIds = {StringIds.smd_rate_description_1, StringIds.smd_rate_description_2,
            StringIds.smd_rate_description_3, StringIds.smd_rate_description_4,
            StringIds.smd_rate_description_5};
    private ImageView statusImage;
    private TextView descriptionText;
    private TextView rateButton;
    private RatingConfig config;
    /**
     * 0 means no star is picked yet; otherwise it is 1 to 5.
     */
    private int selectedRating;

    protected SmartAppRatingDialog1(Context context, int theme) {
        super(context, theme);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.smd_dialog_app_rating_2);
    }

    protected void setConfig(RatingConfig config) {
        this.config = config;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusImage = findViewById(ViewIds.smd_img_status);
        descriptionText = findViewById(ViewIds.smd_desc);
        rateButton = findViewById(ViewIds.smd_btn_rate);
        int[] starIds = {ViewIds.smd_star_1, ViewIds.smd_star_2, ViewIds.smd_star_3, ViewIds.smd_star_4,
                ViewIds.smd_star_5};
        for (int i = 0; i < stars.length; i++) {
            stars[i] = findViewById(starIds[i]);
            stars[i].setOnClickListener(this::onStarClick);
        }
        rateButton.setOnClickListener(v -> sendRating());
        findViewById(ViewIds.smd_btn_close).setOnClickListener(v -> dismiss());
        View exitButton = findViewById(ViewIds.smd_btn_exit);
        // Hidden unless a config is present and asks for the button.
        exitButton.setVisibility((config != null && config.isExitButtonVisible()) ? View.VISIBLE : View.GONE);
        exitButton.setOnClickListener(v -> {
            dismiss();
            notifyListener(config != null ? config.getPrimaryListener() : null);
        });

        // Puts the dialog into its unrated state: no star, default label, the style's normal star
        // image and all stars at level 0.
        selectedRating = 0;
        rateButton.setText(StringIds.smd_rate);
        descriptionText.setText(StringIds.smd_rate_description_0);
        statusImage.setImageResource(RatingStars.getNormalStarRes(getStarStyle()));
        updateStarLevels();
    }

    private void onStarClick(View v) {
        // Only stars carry this listener, so exactly one index matches; for example, tapping the
        // third star gives rating 3.
        for (int i = 0; i < stars.length; i++) {
            if (v == stars[i]) selectedRating = i + 1;
        }
        descriptionText.setText(descriptionIds[selectedRating - 1]);
        // With the default count of 5, only rating 5 gets the store label; with a configured count
        // of 3, ratings 3, 4 and 5 all do.
        rateButton.setText(selectedRating >= getStarCount() ?
                StringIds.smd_rate_on_google_play : StringIds.smd_feedback);
        statusImage.setImageResource(RatingStars.getStarRes(selectedRating - 1, getStarStyle()));
        updateStarLevels();
    }

    private void sendRating() {
        // Without a star the rate button does nothing.
        if (selectedRating == 0) return;
        // The rating is recorded before the dialog closes, and it is recorded even without a
        // config, under app id 0.
        RatingRecorder.record(getContext(), (config != null) ? config.getAppId() : 0L, selectedRating);
        dismiss();
        // Without a config there is no listener to notify and no context for the store or feedback
        // action.
        if (config == null) return;
        notifyListener(config.getSecondaryListener());
        // Uses the same threshold as the button label, so the action always matches the text the
        // user saw.
        if (selectedRating >= getStarCount()) {
            RatingHelper.openStorePage(config.getContext());
        } else {
            RatingHelper.sendFeedback(config.getContext(), config.getFeedbackEmail(), config.getFeedbackSubject());
        }
    }

    private void notifyListener(RatingDialogListener listener) {
        if (listener != null) listener.onAction(this);
    }

    private void updateStarLevels() {
        for (int i = 0; i < stars.length; i++) {
            // Level 1 marks a selected star; for example, rating 2 gives levels 1, 1, 0, 0, 0.
            stars[i].setImageLevel((i < selectedRating) ? 1 : 0);
        }
    }

    private int getStarStyle() {
        return (config != null) ? config.getStarStyle() : 0;
    }

    private int getStarCount() {
        int count = (config != null) ? config.getStarCount() : 5;
        // Clamps the count to the range 1 to 5: 0, -1 or 7 become 5, while 3 stays 3.
        return (count <= 0 || count > 5) ? 5 : count;
    }
}
