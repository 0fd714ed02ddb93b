/*
 * Holds the settings one rating dialog reads: context, theme, star style, feedback email and
 * subject, app id, two listeners and display flags. The context and theme are fixed when the
 * object is built. The builder fills in the other values through the setters. The bottom-sheet
 * dialog then reads them when it is created and when its buttons are pressed.
 */
package com.android.smartratingdialog;

import android.content.Context;

import unnamed.RatingDialogListener;

final class RatingConfig {

    private String feedbackEmail;
    private String feedbackSubject;
    private RatingDialogListener primaryListener;
    private RatingDialogListener secondaryListener;
    private long appId;
    private final Context context;
    private int starCount;
    private final int style;
    private int starStyle;
    private boolean ratingEnabled;
    private long animationDuration;
    private boolean exitButtonVisible;

    RatingConfig(Context context, int style) {
        this.context = context;
        this.style = style;
        // The star count starts at 5, and no method in this class changes it; the dialog reads it
        // to decide which rating opens the store page.
        this.starCount = 5;
    }

    Context getContext() {
        return context;
    }

    public long getAnimationDuration() {
        return animationDuration;
    }

    public boolean isRatingEnabled() {
        return ratingEnabled;
    }

    public boolean isExitButtonVisible() {
        return exitButtonVisible;
    }

    String getFeedbackSubject() {
        return feedbackSubject;
    }

    void setFeedbackSubject(String feedbackSubject) {
        this.feedbackSubject = feedbackSubject;
    }

    RatingDialogListener getSecondaryListener() {
        return secondaryListener;
    }

    public RatingDialogListener getPrimaryListener() {
        return primaryListener;
    }

    public void setPrimaryListener(RatingDialogListener primaryListener) {
        // Setting a primary listener also turns on the exit button, because the bottom-sheet
        // dialog shows that button only when this flag is true, and the exit button is what fires
        // the primary listener.
        this.exitButtonVisible = true;
        this.primaryListener = primaryListener;
    }

    String getFeedbackEmail() {
        return feedbackEmail;
    }

    void setFeedbackEmail(String feedbackEmail) {
        this.feedbackEmail = feedbackEmail;
    }

    int getStarStyle() {
        return starStyle;
    }

    public void setStarStyle(int starStyle) {
        this.starStyle = starStyle;
    }

    void setAppId(long appId) {
        this.appId = appId;
    }

    public long getAppId() {
        return appId;
    }

    int getStyle() {
        return style;
    }

    public int getStarCount() {
        return starCount;
    }
}
