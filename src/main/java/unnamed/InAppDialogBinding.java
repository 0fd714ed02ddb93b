/*
 * Holds the title, body, description, image and button views of the dialog_in_app layout, looked
 * up by id once when bind wraps an inflated root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of dialog_in_app, the message that came with the launch intent ("fm_data").
 */
public final class InAppDialogBinding {
    private final LinearLayout rootView;
    public final TextView title;
    public final TextView body;
    public final TextView description;
    public final ImageView image;
    public final View button;

    /**
     * Each view is looked up under the root; the root must be a LinearLayout or the cast throws,
     * and a missing id leaves its field null.
     */
    private InAppDialogBinding(View rootView) {
        this.rootView = (LinearLayout) rootView;
        this.title = rootView.findViewById(R.id.title);
        this.body = rootView.findViewById(R.id.body);
        this.description = rootView.findViewById(R.id.description);
        this.image = rootView.findViewById(R.id.image);
        this.button = rootView.findViewById(R.id.button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static InAppDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InAppDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the root is added to it below when asked,
        // and parent must then not be null.
        final View root = inflater.inflate(R.layout.dialog_in_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InAppDialogBinding bind(View rootView) {
        return new InAppDialogBinding(rootView);
    }
}
