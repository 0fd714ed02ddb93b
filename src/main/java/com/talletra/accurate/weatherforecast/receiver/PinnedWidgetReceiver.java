/*
 * Shows a toast with the toast_widget_had_add string, formatted with an empty argument, whenever a
 * broadcast arrives, and drops any error the toast raises.
 */
package com.talletra.accurate.weatherforecast.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.StringRes;
import unnamed.ToastUtils;

public class PinnedWidgetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            ToastUtils.show(context, context.getString(StringRes.toast_widget_had_add, ""));
        } catch (Throwable ignored){}
    }
}
