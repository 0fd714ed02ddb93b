/*
 * Inflates the quick settings layout, or wraps a view already inflated, and looks up its three
 * switches, the notification toggle and the OK button once by id into final fields. Both inflate
 * overloads end in bind, so every instance is built the same way from a root view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import com.talletra.accurate.weatherforecast.view.ConfirmSwitch;

/**
 * View binding of dialog_main_settings, the first-run quick settings dialog.
 */
public final class SettingsDialogBinding {
    private final LinearLayout rootView;
    public final CompoundButton tempSwitch;
    public final CompoundButton timeFormatSwitch;
    public final CompoundButton windSpeedSwitch;
    public final ConfirmSwitch toggleNotification;
    public final View btnOk;

    private SettingsDialogBinding(View rootView) {
        // The cast throws ClassCastException if the layout's root is not a LinearLayout; each
        // lookup below gives null for an id the layout lacks.
        this.rootView = (LinearLayout) rootView;
        this.tempSwitch = rootView.findViewById(R.id.temp_switch);
        this.timeFormatSwitch = rootView.findViewById(R.id.time_format_switch);
        this.windSpeedSwitch = rootView.findViewById(R.id.wind_speed_switch);
        this.toggleNotification = rootView.findViewById(R.id.toggle_notification);
        this.btnOk = rootView.findViewById(R.id.btn_ok);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SettingsDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SettingsDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the returned view is the layout's own root and is added
        // by hand below; attachToParent true with a null parent throws.
        final View root = inflater.inflate(R.layout.dialog_main_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SettingsDialogBinding bind(View rootView) {
        return new SettingsDialogBinding(rootView);
    }
}
