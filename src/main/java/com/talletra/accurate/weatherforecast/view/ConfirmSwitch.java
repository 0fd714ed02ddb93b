package com.talletra.accurate.weatherforecast.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A switch that, with setConfirmFromUser(true), does not toggle on a tap: the click listener
 * decides and calls setChecked itself.
 */
public class ConfirmSwitch extends SwitchCompat {
    private boolean confirmFromUser;

    public ConfirmSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setConfirmFromUser(boolean confirmFromUser) {
        this.confirmFromUser = confirmFromUser;
    }

    @Override
    public void toggle() {
        if (!confirmFromUser) {
            super.toggle();
        }
    }
}
