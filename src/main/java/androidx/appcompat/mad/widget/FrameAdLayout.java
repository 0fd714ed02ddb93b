/*
 * Hosts ads in two stacked full-size layers, a template layer below a monetize layer. Once an ad
 * arrives or a timeout fires, it removes any other direct children, such as views declared inside
 * it in XML. Hierarchy listeners on the two layers drive the flow: a child added to either layer
 * cancels the pending timeout, clears the extra children and, when both layers have content,
 * removes and releases the template ad. After setupSkipAd, each child added to the monetize layer
 * also wires tagged skip, countdown and close views. Child removal is serialized under one lock.
 */
package androidx.appcompat.mad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.CountDownListenerDefaults;

public class FrameAdLayout extends FrameLayout {
    /**
     * Guards the template release, the extra-child cleanup and destroy, so their child counts and
     * removals do not interleave.
     */
    private final Object lock = new Object();

    /**
     * Set once a cleanup pass leaves exactly the two layers; any new direct child clears it so the
     * next pass scans again.
     */
    private boolean cleanedUp;
    private final ArrayList listeners = new ArrayList<>();

    private boolean removeShimmerEnabled;

    private InternalAdLayout monetizeLayout;
    private InternalAdLayout templateLayout;

    /**
     * dispatched becomes true when dispatchRunnable runs while dispatchBlocked is false;
     * setOnAdDispatcher clears both first.
     */
    private boolean dispatched;
    private boolean dispatchBlocked;
    private long dispatchDelay;

    /**
     * True while a delayed cleanup from setShimmerTimeout is posted, so the first child arriving
     * in either layer can cancel it.
     */
    private boolean shimmerPending;

    /**
     * Runs later on the UI thread through post or postDelayed. Removing extra children is skipped
     * while remove-shimmer is disabled, and any failure is swallowed.
     */
    private final Runnable cleanupTask = new Runnable() {
        @Override
        public void run() {
            if (isRemoveShimmerEnabled()) {
                try {
                    removeNonInternalViews();
                } catch (Throwable e) {
                    // ignore
                }
            }
        }
    };

    /**
     * Installed on the monetize layer. It shares the template layer's handling, then rebinds the
     * skip views, because an ad view added here may carry the tagged views.
     */
    private final OnHierarchyChangeListener primaryHierarchyListener = new OnHierarchyChangeListener() {
        @Override
        public void onChildViewAdded(View parent, View child) {
            innerHierarchyListener.onChildViewAdded(parent, child);
            if (skipConfigured) bindSkipAdViews();
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            innerHierarchyListener.onChildViewRemoved(parent, child);
        }
    };

    /**
     * Installed on the template layer and also called by the monetize layer's listener. Only
     * additions matter: new content makes the timeout unnecessary, lets the extra children go, and
     * may replace a template ad with the monetize one.
     */
    private final OnHierarchyChangeListener innerHierarchyListener = new OnHierarchyChangeListener() {
        @Override
        public void onChildViewAdded(View parent, View child) {
            if (shimmerPending) cancelShimmerTimeout();
            if (templateLayout != null && monetizeLayout != null) {
                cleanupIfNeeded();
                releaseTemplateView();
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
        }
    };

    /**
     * Forwards this layout's own child additions and removals to each entry of listeners, last
     * entry first; it is set after both layers are added, so those two additions never reach it.
     */
    private final OnHierarchyChangeListener fanOutHierarchyListener = new OnHierarchyChangeListener() {
        @Override
        public void onChildViewAdded(View parent, View child) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                ((OnHierarchyChangeListener) listeners.get(i)).onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                ((OnHierarchyChangeListener) listeners.get(i)).onChildViewRemoved(parent, child);
            }
        }
    };

    private final Runnable dispatchRunnable = new Runnable() {
        @Override
        public void run() {
            // Clears any posted copy of itself first, so a direct run does not leave a later
            // duplicate pending.
            removeCallbacks(this);
            if (dispatchBlocked) {
                return;
            }
            dispatched = true;
        }
    };

    public FrameAdLayout(Context context) {
        this(context, null);
    }

    public FrameAdLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameAdLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayouts(context);
    }

    public FrameAdLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayouts(context);
    }

    /**
     * Any new direct child invalidates the cleaned-up state so removeNonInternalViews rescans.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        cleanedUp = false;
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        cleanedUp = false;
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    /**
     * Calls the superclass directly, which avoids this class's override and its repeated post.
     */
    private void applyHierarchyListener(OnHierarchyChangeListener hierarchyListener) {
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    private void cancelShimmerTimeout() {
        try {
            // remove previously posted task, if any
            removeCallbacks(cleanupTask);
            shimmerPending = false;
        } catch (Throwable e) {
            // ignore
        }
    }

    private void cleanupIfNeeded() {
        try {
            // Runs only once one of the layers holds a view, so an ad has actually arrived before
            // the extra children are removed.
            if (isRemoveShimmerEnabled() && templateLayout.getChildCount() + monetizeLayout.getChildCount() > 0) {
                removeNonInternalViews();
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * Close clicks go to the handler from setupSkipAd; with no handler they are ignored.
     */
    private void dispatchClick(View childView) {
        AdSkipHandler handler = this.skipAdHandler;
        if (handler != null) handler.onClick(childView);
    }

    private FrameLayout.LayoutParams createFullLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    /**
     * Force cleanup/hide non-internal views. This method is safe to be called anytime
     * like on each ad loaded
     */
    public void postCleanup() {
        // Posting defers the pass to the UI thread's queue, so callers never change children in
        // the middle of their own call.
        post(cleanupTask);
    }

    /**
     * Get monetize Ads layout
     *
     * @return monetize ads view group
     */
    @NonNull
    public ViewGroup getMonetizeView() {
        return monetizeLayout;
    }

    /**
     * Get template Ads layout
     *
     * @return template ads view group
     */
    @NonNull
    public ViewGroup getTemplateView() {
        return templateLayout;
    }

    /**
     * The template layer is added before the monetize layer, so the monetize layer draws on top.
     * The fan-out listener is installed last, so adding the two layers does not reach it.
     */
    private void initLayouts(Context context) {
        // enable remove shimmer in default mode
        this.removeShimmerEnabled = true;

        this.monetizeLayout = new InternalAdLayout(context);
        monetizeLayout.setTemplateView(false);
        monetizeLayout.setLayoutParams(createFullLayoutParams());

        this.templateLayout = new InternalAdLayout(context);
        templateLayout.setTemplateView(true);
        templateLayout.setLayoutParams(createFullLayoutParams());

        monetizeLayout.setOnHierarchyChangeListener(primaryHierarchyListener);
        templateLayout.setOnHierarchyChangeListener(innerHierarchyListener);

        addView(templateLayout);
        addView(monetizeLayout);

        setOnHierarchyChangeListener(fanOutHierarchyListener);
    }

    private void releaseTemplateView() {
        synchronized (lock) {
            try {
                int templateChildCount = this.templateLayout.getChildCount();
                int monetizeChildCount = this.monetizeLayout.getChildCount();
                // Release only when the template layer has a view and some other view exists in
                // either layer. Template 1 plus monetize 0 keeps the template ad; template 1 plus
                // monetize 1 gives 2 and removes it. Each call removes at most the first template
                // child.
                if (templateChildCount > 0 && templateChildCount + monetizeChildCount > 1) {
                    // have multiple child including monetizeLayout -> remove and release template view
                    View templateView = templateLayout.getChildAt(0);
                    templateLayout.removeView(templateView);
                    if (templateView instanceof NativeAdView) {
                        ((NativeAdView) templateView).release();
                    }
                }
            } catch (Throwable t) {
                // ignore
            }
        }
    }

    private void removeNonInternalViews() {
        synchronized (lock) {
            int childCount = getChildCount();
            // Returns early after a pass that already left only the two layers, until a new child
            // clears the flag.
            if (cleanedUp || childCount <= 0) return;

            View childView;
            // Children are collected first and removed afterwards, because removing them inside
            // the index loop would shift later children and skip some.
            List removableViews = new ArrayList<>();

            for (int i = 0; i < childCount; i++) {
                try {
                    childView = getChildAt(i);
                    if (childView == null) continue;
                    if (!(childView instanceof InternalAdLayout)) removableViews.add(childView);
                } catch (Throwable t) {
                    // ignore
                }
            }

            if (removableViews.size() > 0) {
                Iterator iterator = removableViews.iterator();
                while (iterator.hasNext()) {
                    childView = (View) iterator.next();
                    try {
                        removeView(childView);
                    } catch (Throwable e) {
                        // cannot remove view, maybe using in weird way. Fallback to hide
                        try {
                            // A view that cannot be removed is hidden instead. It still counts as
                            // a child, so cleanedUp stays false and the next pass tries again.
                            childView.setVisibility(View.GONE);
                        } catch (Throwable e2) {
                            // ignore
                        }
                    }
                }
                removableViews.clear();
            }

            // if only one template layout and one monetizeLayout, means cleaned up
            cleanedUp = getChildCount() == 2;
        }
    }

    private boolean skipConfigured = false;
    /**
     * Stays -1 until setupSkipAd; any value of 0 or less shows the close button at once with no
     * countdown.
     */
    private int countDownSeconds = -1;

    private AdSkipHandler skipAdHandler = null;

    /**
     * Setup Skip Ad feature which included (countdown timer, button, click handler)
     */
    public void setupSkipAd(int countdownSeconds, AdSkipHandler skipAdHandler) {
        skipConfigured = true;
        countDownSeconds = countdownSeconds;
        this.skipAdHandler = skipAdHandler;
    }

    /**
     * Searches only the monetize layer and its descendants, returning null when no view carries
     * the tag.
     */
    public final View findTaggedView(String tagViewIds) {
        return monetizeLayout.findViewWithTag(tagViewIds);
    }

    /**
     * Runs on every child added to the monetize layer, and needs all three tagged views. The
     * countdown view must be a CountDownTextView or the cast throws. A repeated bind does not
     * restart a running countdown, because startCountDown ignores every call after its first.
     */
    private void bindSkipAdViews() {
        boolean skipAdEnabled;
        final View skipAdBtn = findTaggedView("tag_native_skip_ad");
        final CountDownTextView countDownTv = (CountDownTextView) findTaggedView("tag_native_countdown");
        final View closeAdBtn = findTaggedView("tag_native_close_ad");
        skipAdEnabled = skipAdBtn != null && countDownTv != null && closeAdBtn != null;
        if (skipAdHandler != null) {
            skipAdHandler.onSkipAvailabilityChanged(skipAdEnabled);
        }
        if (skipAdEnabled) {
            // show button
            skipAdBtn.setVisibility(View.VISIBLE);
            if (countDownSeconds > 0) {
                // Shows the full count right away, before the timer's first tick.
                countDownTv.setText(String.valueOf(countDownSeconds));
                countDownTv.startCountDown(countDownSeconds, new CountDownTextView.CountDownListener() {
                    @Override
                    public void onTick2(int second) {
                        CountDownListenerDefaults.onTick(this, second);
                    }

                    @Override
                    public void onFinish() {
                        // When the countdown ends, the countdown view gives way to the close
                        // button.
                        countDownTv.setVisibility(View.GONE);
                        closeAdBtn.setVisibility(View.VISIBLE);
                    }
                });
                countDownTv.setVisibility(View.VISIBLE);
                closeAdBtn.setVisibility(View.GONE);
            } else {
                countDownTv.setVisibility(View.GONE);
                closeAdBtn.setVisibility(View.VISIBLE);
            }
            closeAdBtn.setOnClickListener(v -> dispatchClick(v));
        }
    }

    /**
     * Set default shimmer timeout task
     */
    public void setDefaultShimmerTimeout() {
        // 20 * 1000 ms is a 20-second timeout.
        setShimmerTimeout(20 * 1000L);
    }

    /**
     * Set the shimmer timeout task
     *
     * @param timeout milliseconds
     */
    public void setShimmerTimeout(long timeout) {
        // Any earlier timeout is cancelled first, so only the latest one stays posted. A timeout
        // of 0 or less skips the delay and cleans up on the next queue pass.
        cancelShimmerTimeout();
        if (timeout > 0) {
            shimmerPending = true;
            postDelayed(cleanupTask, timeout);
        } else {
            postCleanup();
        }
    }

    /**
     * Releases the layout when its slot is dropped: cancels the pending tasks and empties both
     * internal layouts, releasing a template ad.
     */
    public void destroy() {
        cancelShimmerTimeout();
        removeCallbacks(dispatchRunnable);
        synchronized (lock) {
            // The template view is taken before removeAllViews so it can still be released after
            // leaving the layer.
            final View templateView = templateLayout.getChildCount() > 0 ? templateLayout.getChildAt(0) : null;
            templateLayout.removeAllViews();
            monetizeLayout.removeAllViews();
            if (templateView instanceof NativeAdView) {
                ((NativeAdView) templateView).release();
            }
        }
    }

    public boolean isRemoveShimmerEnabled() {
        return removeShimmerEnabled;
    }

    /**
     * Enable remove shimmer after Ad loaded
     *
     * @param enabled enable / disable action. (Enabled by default)
     */
    public void setEnableRemoveShimmer(boolean enabled) {
        this.removeShimmerEnabled = enabled;
    }

    /**
     * Reset the dispatch state, store the delay and run the dispatcher.
     *
     * @param milliseconds delay, must be &gt; 0
     * @param callback     callback object, must not be null
     */
    public void setOnAdDispatcher(long milliseconds, AdDispatchCallback callback) {
        if (milliseconds <= 0) throw new IllegalStateException("Milliseconds must be > 0");
        if (callback == null) throw new NullPointerException("Runnable cannot be null");
        // reset
        dispatchBlocked = false;
        dispatched = false;
        // store delay
        this.dispatchDelay = milliseconds;
        // Runs dispatchRunnable on the calling thread, which sets dispatched to true because
        // dispatchBlocked was just cleared.
        dispatchRunnable.run();
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        super.setOnHierarchyChangeListener(listener);
        // The listener is set at once and again on the next UI queue pass, so any listener set in
        // between is replaced by this one on that pass. The repeat goes through
        // applyHierarchyListener, so it does not post again.
        post(() -> applyHierarchyListener(listener));
    }

    public interface AdSkipHandler extends View.OnClickListener {
        void onSkipAvailabilityChanged(boolean available);

        @Override
        void onClick(View v);
    }

    public interface AdDispatchCallback {
    }
}
