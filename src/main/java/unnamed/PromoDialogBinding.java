/*
 * Finds the cancel and off buttons of the promo dialog layout by id when constructed. inflate
 * creates that layout and adds it to the parent if asked before binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * View binding of dialog_promo, asked before the weather notification is turned off.
 */
public final class PromoDialogBinding {
    private final LinearLayout rootView;
    public final View btnCancel;
    public final View btnOff;

    /**
     * The root must be a LinearLayout or this cast throws. A button id absent from the layout
     * leaves its field null.
     */
    private PromoDialogBinding(View rootView) {
        this.rootView = (LinearLayout) rootView;
        this.btnCancel = rootView.findViewById(R.id.btn_cancel);
        this.btnOff = rootView.findViewById(R.id.btn_off);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PromoDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PromoDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the dialog layout itself.
        final View root = inflater.inflate(R.layout.dialog_promo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PromoDialogBinding bind(View rootView) {
        return new PromoDialogBinding(rootView);
    }
}
