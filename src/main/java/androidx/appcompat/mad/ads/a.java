package androidx.appcompat.mad.ads;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an ad image from its URL into an image view.
 */
public final class a {
    private a() {
    }

    public static void d(String imageUrl, ImageView target) {
        if (target == null || imageUrl == null || imageUrl.isEmpty()) return;
        try {
            Glide.with(target).load(imageUrl).into(target);
        } catch (Throwable ignored) {
        }
    }
}
