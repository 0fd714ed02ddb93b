package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Finishes a bound native ad view: a text view with no text and an icon with no image are hidden,
 * the others shown; the extra views, when given, are shown.
 */
public abstract class NativeViewBinder {

    public static void bindViews(AdAttributes attributes, ViewGroup adView, ImageView icon, TextView title,
                                 View extra1, View extra2, View extra3, View extra4,
                                 TextView body, TextView callToAction) {
        showText(title);
        showText(body);
        showText(callToAction);
        if (icon != null) {
            icon.setVisibility(icon.getDrawable() != null ? View.VISIBLE : View.GONE);
        }
        for (View extra : new View[]{extra1, extra2, extra3, extra4}) {
            if (extra != null) extra.setVisibility(View.VISIBLE);
        }
        if (adView != null) adView.setVisibility(View.VISIBLE);
    }

    public static void bindMediaView(View media, AdAttributes attributes) {
        if (media != null) media.setVisibility(View.VISIBLE);
    }

    public static void setCallToActionText(TextView view, String text) {
        if (view == null) return;
        view.setText(text);
        showText(view);
    }

    private static void showText(TextView view) {
        if (view != null) {
            view.setVisibility(TextUtils.isEmpty(view.getText()) ? View.GONE : View.VISIBLE);
        }
    }
}
