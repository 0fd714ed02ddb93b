/*
 * A Material bottom-sheet rating dialog with five star views, a status image, description text and
 * rate, close and exit buttons. When it is shown, the stars scale in one after another. Tapping a
 * star stores the rating and refreshes the text, the status image and the star highlight levels.
 * The rate button records the rating, posts the secondary listener, dismisses the dialog, then
 * opens the store page for a top rating or a feedback email otherwise; with no rating chosen, it
 * pulses the fifth star instead. If the context is a FragmentActivity, showing the dialog
 * registers a lifecycle observer that dismisses it when that activity is destroyed.
 */
package com.android.smartratingdialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import androidx.lifecycle.DefaultLifecycleObserver;
import unnamed.LayoutIds;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import unnamed.RatingDialogListener;
import unnamed.RatingHelper;
import unnamed.RatingRecorder;
import unnamed.StringIds;
import unnamed.ViewIds;

public class SmartAppRatingDialog2 extends BottomSheetDialog implements RatingDialog {

    /**
     * Index i holds the view for rating i + 1; onCreate fills it, and the lifecycle observer
     * clears it.
     */
    private final ImageView[] stars = new ImageView[5];

    private Interpolator accelerateInterpolator;
    private Interpolator overshootInterpolator;

    private ImageView statusImage;
    private TextView rateButton;
    private TextView descriptionText;
    private View closeButton;
    private View exitButton;
    /**
     * 0 means no rating chosen yet; otherwise it is 1 to 5, and updateViews uses it minus one as
     * an array index.
     */
    private int selectedRating;
    /**
     * The next star to animate in the show cascade, shared by the show listener and each star's
     * update listener.
     */
    private int nextStarIndex;
    private Lifecycle lifecycle;
    private RatingConfig config;
    /**
     * Volatile so the double-checked creation in getHandler publishes the handler to other
     * threads.
     */
    private volatile Handler handler;
    /**
     * Indexed by rating minus one, so rating 3 reads the third description.
     */
    private final int[] descriptionIds = {StringIds.smd_rate_description_1, StringIds.smd_rate_description_2,
            StringIds.smd_rate_description_3, StringIds.smd_rate_description_4,
            StringIds.smd_rate_description_5};
    private final Object lock = new Object();

    protected SmartAppRatingDialog2(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    /**
     * Runs when the owning activity is destroyed, so the dialog does not outlive it.
     */
    private final LifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {
        private void clearStars() {
            for (int i = 0, count = stars.length; i < count; i++)
                stars[i] = null;
        }

        @Override
        public synchronized void onDestroy(LifecycleOwner owner) {
            // Star references are cleared first; animateStarIn and the pulse listener check for
            // null, so late callbacks then do nothing.
            clearStars();
            removeObserver();
            dismissSafely();
        }
    };

    private final DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            // Restarts the cascade: the first star animates now, and its update listener starts
            // the next one.
            nextStarIndex = 0;
            animateStarIn(stars[nextStarIndex++]);
            // Forces the sheet fully open and skips the collapsed state; any failure here is
            // ignored so the dialog still shows.
            try {
                BottomSheetBehavior<?> behavior = ((BottomSheetDialog) dialog).getBehavior();
                behavior.setSkipCollapsed(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } catch (Throwable e) {
            }
        }
    };

    private final View.OnClickListener starClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stays -1 for buttons, so the rating update at the end of this method is skipped for
            // them.
            int rating = -1;
            if (v == stars[0]) rating = 1;
            else if (v == stars[1]) rating = 2;
            else if (v == stars[2]) rating = 3;
            else if (v == stars[3]) rating = 4;
            else if (v == stars[4]) rating = 5;
            else if (v == closeButton) dismissSafely();
            else if (v == rateButton) {
                // With nothing selected, the rate button only pulses the fifth star to prompt a
                // choice.
                if (selectedRating == 0) {
                    pulseFifthStar();
                    return;
                } else {
                    // The listener is posted rather than called, so it runs after this click
                    // handler and after the dismissal.
                    reportRating();
                    postSecondaryListener();
                    dismissSafely();

                    // Without a config there is no email or store target, so nothing is opened.
                    if (config == null) return;
                    Context ctx = config.getContext();
                    // With the default count of 5, only a five-star rating opens the store page;
                    // ratings 1 to 4 send feedback instead.
                    if (selectedRating >= getStarCount()) {
                        RatingHelper.openStorePage(ctx);
                    } else {
                        RatingHelper.sendFeedback(
                                ctx,
                                config.getFeedbackEmail(),
                                config.getFeedbackSubject()
                        );
                    }
                }
            } else if (v == exitButton) {
                dismissSafely();
                // The primary listener is posted, so it runs after the dialog has been dismissed.
                postPrimaryListener();
            }
            // Tapping the star that is already selected changes nothing.
            if (rating > 0 && selectedRating != rating) {
                selectedRating = rating;
                updateViews();
                updateStarLevels();
            }
        }
    };

    /**
     * Lights the fifth star during the pulse and turns it off when the pulse ends; the pulse runs
     * only while no rating is selected.
     */
    private final Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            ImageView starView = stars[4];
            if (starView != null) starView.setImageLevel(1);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            ImageView starView = stars[4];
            if (starView != null) starView.setImageLevel(0);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    protected void setConfig(RatingConfig config) {
        this.config = config;
    }

    private void updateViews() {
        // Only valid when selectedRating is 1 to 5; for example, rating 3 reads index 2.
        descriptionText.setText(descriptionIds[selectedRating - 1]);
        // The button text switches to the store label at the same threshold the rate button uses
        // for opening the store page.
        rateButton.setText((selectedRating >= getStarCount()) ?
                StringIds.smd_rate_on_google_play : StringIds.smd_feedback);

        statusImage.setImageResource(getStarResource(selectedRating - 1));
        // The status image is reset to invisible and zero size, then grown back over 250 ms;
        // cancelling first restarts the animation on rapid taps.
        statusImage.setAlpha(0f);
        statusImage.setScaleX(0f);
        statusImage.setScaleY(0f);

        ViewPropertyAnimator animation = statusImage.animate();
        animation.cancel();
        animation.alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(250)
                .setInterpolator(accelerateInterpolator)
                .start();
    }

    private long getAnimationDuration() {
        long duration = (config != null) ? config.getAnimationDuration() : 0L;
        // A missing config or a duration of 0 or less gives 350 ms; the config's duration starts
        // at 0, so 350 ms applies unless it is changed.
        return (duration <= 0L) ? 350L : duration;
    }

    private Handler getHandler() {
        // Double-checked locking: the handler is created at most once, on the main looper, even if
        // several threads call this.
        if (handler == null) {
            synchronized (lock) {
                if (handler == null) handler = new Handler(Looper.getMainLooper());
            }
        }
        return handler;
    }

    private int getStarResource(int star) {
        // Passes star style 0 when there is no config, which selects the first drawable set.
        return RatingStars.getStarRes(star, (config != null) ? config.getStarStyle() : 0);
    }

    private int getStarCount() {
        int count = (config != null) ? config.getStarCount() : 5;
        // Counts outside 1 to 5 are treated as 5; for example, 0 or 7 both give 5.
        return (count <= 0 || count > 5) ? 5 : count;
    }

    private void dismissSafely() {
        try {
            // Any exception thrown by dismiss, for example once the window is gone, is caught and
            // ignored.
            dismiss();
        } catch (Throwable e) {
        }
    }

    private void notifyPrimaryListener() {
        RatingDialogListener listener = (config != null) ? config.getPrimaryListener() : null;
        // The listener receives this dialog as its argument.
        if (listener != null) listener.onAction(this);
    }

    private void notifySecondaryListener() {
        RatingDialogListener listener = (config != null) ? config.getSecondaryListener() : null;
        if (listener != null) listener.onAction(this);
    }

    private static void makeVisible(View view) {
        try {
            view.setVisibility(View.VISIBLE);
        } catch (Throwable e) {
        }
    }

    private void reportRating() {
        // Records app id 0 when there is no config.
        RatingRecorder.record(getContext(), (config != null) ? config.getAppId() : 0L, selectedRating);
    }

    private void pulseFifthStar() {
        ImageView fifthStar = this.stars[4];
        if (fifthStar != null) {
            // Scales from 1 to 1.2 around the star's center, using its current width and height as
            // the pivot.
            Animation animation = new ScaleAnimation(
                    1f, 1.2f,
                    1f, 1.2f,
                    fifthStar.getWidth() / 2f,
                    fifthStar.getHeight() / 2f
            );
            animation.setDuration(250);
            animation.setInterpolator(overshootInterpolator);
            animation.setAnimationListener(animationListener);
            fifthStar.startAnimation(animation);
        }
    }

    private void postPrimaryListener() {
        // Posting to the main looper defers the callback until the current click handling has
        // finished.
        getHandler().post(this::notifyPrimaryListener);
    }

    private void postSecondaryListener() {
        getHandler().post(this::notifySecondaryListener);
    }

    private void init(Context context) {
        accelerateInterpolator = new AccelerateInterpolator();
        overshootInterpolator = new OvershootInterpolator();

        // The lifecycle is found only for a FragmentActivity, either directly or as the base of a
        // ContextThemeWrapper; other contexts get no automatic dismissal.
        if (context instanceof FragmentActivity) {
            lifecycle = ((FragmentActivity) context).getLifecycle();
        } else if (context instanceof ContextThemeWrapper) {
            Context base = ((ContextThemeWrapper) context).getBaseContext();
            if (base instanceof FragmentActivity) lifecycle = ((FragmentActivity) base).getLifecycle();
        }

        // The content view is set in the constructor, so the lookups in onCreate find the layout's
        // views.
        setContentView(LayoutIds.smd_dialog_app_rating_2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            try {
                // Any failure while making the window background transparent is ignored.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } catch (Throwable e) {
            }
        }

        // All these ids must exist in the layout; the stars and buttons are used below without
        // null checks.
        statusImage = findViewById(ViewIds.smd_img_status);
        descriptionText = findViewById(ViewIds.smd_desc);
        rateButton = findViewById(ViewIds.smd_btn_rate);
        closeButton = findViewById(ViewIds.smd_btn_close);
        exitButton = findViewById(ViewIds.smd_btn_exit);
        stars[0] = findViewById(ViewIds.smd_star_1);
        stars[1] = findViewById(ViewIds.smd_star_2);
        stars[2] = findViewById(ViewIds.smd_star_3);
        stars[3] = findViewById(ViewIds.smd_star_4);
        stars[4] = findViewById(ViewIds.smd_star_5);

        stars[0].setOnClickListener(starClickListener);
        stars[1].setOnClickListener(starClickListener);
        stars[2].setOnClickListener(starClickListener);
        stars[3].setOnClickListener(starClickListener);
        stars[4].setOnClickListener(starClickListener);
        rateButton.setOnClickListener(starClickListener);
        closeButton.setOnClickListener(starClickListener);
        exitButton.setOnClickListener(starClickListener);
        // The exit button is shown only when a primary listener was set, through the flag that
        // RatingConfig sets.
        exitButton.setVisibility((config != null && config.isExitButtonVisible()) ? View.VISIBLE : View.GONE);

        // Mirror the decorative views for right-to-left layouts
        if (RatingHelper.isRtl(getContext())) {
            // Any error while looking up or mirroring these views is ignored.
            try {
                View plusStar = findViewById(ViewIds.smd_plus_star);
                View arrow = findViewById(ViewIds.smd_arrow);

                plusStar.setScaleX(-1f);
                arrow.setScaleX(-1f);
            } catch (Throwable e) {
            }
        }

        // State is reset each time the dialog is created, so every showing starts with no rating.
        selectedRating = 0;
        nextStarIndex = 0;
        rateButton.setText(StringIds.smd_rate);
        descriptionText.setText(StringIds.smd_rate_description_0);

        int starStyle = (config != null) ? config.getStarStyle() : 0;
        // Before any rating is chosen, the status image shows the plain star for the configured
        // style.
        statusImage.setImageResource(RatingStars.getNormalStarRes(starStyle));
        updateStarLevels();
        // The show listener is registered here, so the star cascade and sheet expansion start only
        // after creation.
        setOnShowListener(showListener);
    }

    private void updateStarLevels() {
        // Star i is lit when i is at most rating minus one; for example, rating 3 lights stars 0
        // to 2, and rating 0 gives -1, so none are lit.
        for (int i = 0, count = stars.length, starIndex = selectedRating - 1; i < count; i++) {
            try {
                stars[i].setImageLevel((i <= starIndex) ? 1 : 0);
            } catch (Throwable e) {
            }
        }
    }

    private void animateStarIn(View star) {
        // Stars are null after the lifecycle observer has cleared them.
        if (star == null) return;

        star.setScaleX(0f);
        star.setScaleY(0f);

        // The star is made visible only when its scale-in starts.
        ViewPropertyAnimator animation = star.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(getAnimationDuration())
                .setInterpolator(overshootInterpolator)
                .withStartAction(() -> makeVisible(star));
        animation.setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private boolean started;

            // Start the next star once this one is 70% through its animation
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float fraction = animator.getAnimatedFraction();
                // The flag makes each star start the next one only once; with the default 350 ms,
                // the next star begins about 245 ms in.
                if (!started && fraction >= 0.7f) {
                    started = true;
                    // The shared index stops the chain after the fifth star.
                    View nextStarView = (nextStarIndex < 5) ? stars[nextStarIndex++] : null;
                    // Posting to the view starts the next animation on a later pass instead of
                    // inside this update callback.
                    if (nextStarView != null) nextStarView.post(() -> animateNextStar(nextStarView));
                }
            }

            private void animateNextStar(View view) {
                animateStarIn(view);
            }
        });
        animation.start();
    }

    @Override
    public void show() {
        // The observer is added before showing, so destroying the activity while the dialog is up
        // dismisses it.
        addObserver();
        super.show();
    }

    private void addObserver() {
        if (lifecycle != null) try {
            lifecycle.addObserver(lifecycleObserver);
        } catch (Throwable e) {
        }
    }

    private void removeObserver() {
        if (lifecycle != null) {
            try {
                lifecycle.removeObserver(lifecycleObserver);

            } catch (Throwable e) {
            }
            // Clearing the lifecycle makes later removals no-ops and stops a later show from
            // registering the observer again.
            lifecycle = null;
        }
    }
}
