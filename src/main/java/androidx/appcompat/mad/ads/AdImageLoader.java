package androidx.appcompat.mad.ads;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an ad image from its URL into an image view.
 */
public final class AdImageLoader {
    private AdImageLoader() {
    }

    public static void loadImage(String imageUrl, ImageView target) {
        if (target == null || imageUrl == null || imageUrl.isEmpty()) return;
        try {
            Glide.with(target).load(imageUrl).into(target);
        } catch (Throwable ignored) {
        }
    }
}
