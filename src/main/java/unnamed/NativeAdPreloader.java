package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.ads.AdEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads native ads ahead of the screen that shows them, each under a key ("lang1", "ob1" ...).
 * getAd hands a loaded ad over once (null when its load failed or none was started); the clicks
 * and closes of the ad reach the listener set for its key.
 */
public final class NativeAdPreloader {

    /**
     * Receives the preloaded ad, or null.
     */
    public interface Callback {
        void onAd(Object ad);
    }

    private static final NativeAdPreloader INSTANCE = new NativeAdPreloader();

    private final Map<String, Entry> entries = new HashMap<>();

    public static NativeAdPreloader getInstance() {
        return INSTANCE;
    }

    /**
     * Starts loading the ad of a key unless it is loading or loaded already. A null unit id loads
     * the default native unit. The listener (may be null) hears the load result.
     */
    public void preload(Activity activity, String key, String unitId, AdLoadListener listener) {
        if (activity == null || key == null || AdUnitResolver.isAdRequestBlocked(activity)) {
            return;
        }
        Entry old = entries.get(key);
        if (old != null && (old.loading || old.ad != null)) {
            return;
        }
        Entry entry = new Entry(old != null ? old.eventListener : null, listener);
        entries.put(key, entry);
        AdRequest2 request = new AdRequest2.Builder()
                .setAttributes(new AdAttributeUtils().setAdUnitId(unitId))
                .setLoadListener(entry)
                .build();
        new DefaultAdDisplay(activity).displayCustomNative(activity, new FrameLayout(activity), request);
    }

    /**
     * Hands the ad of a key to the callback: at once when its load has ended, else when it ends.
     */
    public void getAd(Activity activity, String key, Callback callback) {
        if (callback == null) return;
        Entry entry = key != null ? entries.get(key) : null;
        if (entry == null) {
            callback.onAd(null);
        } else if (entry.loading) {
            entry.waiting.add(callback);
        } else {
            callback.onAd(entry.takeAd());
        }
    }

    public void setAdListener(String key, NativeAdEventListener listener) {
        if (key == null) return;
        Entry entry = entries.get(key);
        if (entry == null) {
            entry = new Entry(listener, null);
            entry.loading = false;
            entries.put(key, entry);
        } else {
            entry.eventListener = listener;
        }
    }

    /**
     * Forgets every key; the ads not handed over are freed.
     */
    public void release() {
        List<Object> ads = new ArrayList<>();
        for (Entry entry : entries.values()) {
            entry.released = true;
            if (entry.ad != null) ads.add(entry.ad);
        }
        entries.clear();
        AdListHelper.release(ads);
    }

    private static final class Entry extends AdLoadListener {
        private final AdLoadListener loadListener;
        private final List<Callback> waiting = new ArrayList<>();
        private NativeAdEventListener eventListener;
        private boolean loading = true;
        private boolean released;
        private Object ad;

        Entry(NativeAdEventListener eventListener, AdLoadListener loadListener) {
            this.eventListener = eventListener;
            this.loadListener = loadListener;
        }

        Object takeAd() {
            Object taken = ad;
            ad = null;
            return taken;
        }

        @Override
        public void onNAdLoaded(AdEnum adEnum, ViewGroup monetizeView, Object adObject) {
            loading = false;
            ad = adObject;
            AdCallbacks.setUnitId(loadListener, getUnitId());
            AdCallbacks.onLoaded(adEnum, monetizeView, adObject, loadListener);
            deliver();
            // A load that ends after release is freed unless a waiting screen took it.
            if (released && ad != null) {
                AdListHelper.release(Collections.singletonList(takeAd()));
            }
        }

        @Override
        public void onNAdError(AdEnum adEnum, ViewGroup monetizeView, String error) {
            loading = false;
            AdCallbacks.onFailed(adEnum, monetizeView, error, loadListener);
            deliver();
        }

        @Override
        public void onNAdClicked(AdEnum adEnum) {
            if (eventListener != null) eventListener.onNAdClicked(adEnum);
        }

        @Override
        public void onNAdClosed(AdEnum adEnum) {
            if (eventListener != null) eventListener.onNAdClosed(adEnum);
        }

        private void deliver() {
            List<Callback> callbacks = new ArrayList<>(waiting);
            waiting.clear();
            for (Callback callback : callbacks) {
                callback.onAd(takeAd());
            }
        }
    }
}
