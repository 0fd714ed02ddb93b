/*
 * Shows a two-column grid of widget previews and, when one is tapped, asks the launcher to pin
 * that widget or, if that can't be relied on, shows a paged dialog of manual steps. onCreate
 * builds the item list and adapter. onItemClick reads the tapped item's widget class and saves the
 * 4x3 style index. It then calls requestPinWidget, shows the tips dialog, shows an already-added
 * toast, or refreshes an existing 4x3 widget. The adapter field is shared by onItemClick, the
 * resume refresh and onWidgetAdded, and stays null until onCreate assigns it.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.WeakAlertDialog;
import androidx.appcompat.recycler.WrapGridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talletra.accurate.weatherforecast.appwidget.AppWidget2x1;
import com.talletra.accurate.weatherforecast.appwidget.AppWidget4X1;
import com.talletra.accurate.weatherforecast.appwidget.AppWidget4X2;
import com.talletra.accurate.weatherforecast.appwidget.AppWidget4X3;
import com.talletra.accurate.weatherforecast.appwidget.BaseAppWidget;
import com.talletra.accurate.weatherforecast.receiver.PinnedWidgetReceiver;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.StyleRes;
import unnamed.RecyclerItemClickListener;
import unnamed.ToastUtils;
import unnamed.DeviceUtils;
import unnamed.PreferenceUtils;
import unnamed.ActivityWidgetBinding;
import unnamed.WidgetAdapter;
import unnamed.DrawableRes;
import unnamed.RemoteConfig;
import unnamed.WidgetItem;
import unnamed.StringRes;
import unnamed.PendingIntentFactory;

/**
 * The base widget activity.
 */
public class WidgetActivity extends AppBaseActivity implements View.OnClickListener, RecyclerItemClickListener.OnItemClickListener {

    /**
     * Assigned once in onCreate; every use below checks it for null, so a call arriving before
     * onCreate does nothing.
     */
    private WidgetAdapter adapter;

    /**
     * Redraws every grid cell so the adapter re-reads its items; errors from the notify call are
     * caught so a failed refresh does not propagate.
     */
    private void refreshAdapter() {
        RecyclerView.Adapter<?> adapter = this.adapter;
        if (adapter != null) {
            try {
                adapter.notifyDataSetChanged();
            } catch (Throwable th) {
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        ActivityWidgetBinding binding = ActivityWidgetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Back button.
        binding.btnBack.setOnClickListener(this);

        // Populate configure data
        binding.recyclerView.setHasFixedSize(true);
        // Two columns, so the ten items below fill five rows.
        binding.recyclerView.setLayoutManager(new WrapGridLayoutManager(this, 2));

        ArrayList<WidgetItem> list = new ArrayList<>();
        // Insertion order is the adapter position that onItemClick receives; the first three
        // entries each target a different widget class and carry no style index.
        list.add(new WidgetItem(DrawableRes.img_app_widget2x1, getString(StringRes.label_widget_2x1), AppWidget2x1.class));
        list.add(new WidgetItem(DrawableRes.img_app_widget4x1, getString(StringRes.label_widget_4x1), AppWidget4X1.class));
        list.add(new WidgetItem(DrawableRes.img_app_widget4x2, getString(StringRes.label_widget_4x2), AppWidget4X2.class));
        // The last seven entries all target AppWidget4X3 and differ only in the final argument, a
        // style index from 0 to 6 that onItemClick stores before pinning or updating; for example,
        // tapping position 5 stores style 2.
        list.add(new WidgetItem(DrawableRes.img_app_widget4x3, getString(StringRes.label_widget_4x3), AppWidget4X3.class, 0));
        list.add(new WidgetItem(DrawableRes.img_app_widget_dark, getString(StringRes.label_widget_dark), AppWidget4X3.class, 1));
        list.add(new WidgetItem(DrawableRes.img_app_widget_mountain, getString(StringRes.label_widget_mountain), AppWidget4X3.class, 2));
        list.add(new WidgetItem(DrawableRes.img_app_widget_sea, getString(StringRes.label_widget_sea), AppWidget4X3.class, 3));
        list.add(new WidgetItem(DrawableRes.img_app_widget_wood, getString(StringRes.label_widget_wood), AppWidget4X3.class, 4));
        list.add(new WidgetItem(DrawableRes.img_app_widget_sunset, getString(StringRes.label_widget_sunset), AppWidget4X3.class, 5));
        list.add(new WidgetItem(DrawableRes.img_app_widget_tropical, getString(StringRes.label_widget_tropical), AppWidget4X3.class, 6));

        adapter = new WidgetAdapter(this, list);
        adapter.setOnItemClickListener(this);
        binding.recyclerView.setAdapter(adapter);

        loadDefaultBackgroundImage();

        // 0.5f is the alpha handed to the inherited dim overlay that initDimView sets up on the
        // line before.
        initDimView();
        setDimAlpha(0.5f);
        // Populate ad data
        displayAdaptiveNativeAdToView(binding.layoutAd.adContainer);

        registerBackPressFinish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the grid each time the screen returns to the foreground.
        refreshOnResume();
    }

    private void refreshOnResume() {
        if (adapter != null) {
            // The refresh is handed to the inherited postSync instead of running inline; nothing
            // is posted before onCreate has built the adapter.
            postSync(this::refreshAdapter);
        }
    }

    /**
     * Update the status of widget who had added already.
     */
    protected void onWidgetAdded() {
        // Same refresh as refreshAdapter, but onItemClick calls it directly after an existing 4x3
        // widget is updated; WidgetStyleActivity overrides it, so changes here don't reach that
        // subclass.
        RecyclerView.Adapter<?> adapter = this.adapter;
        if (adapter != null) {
            try {
                adapter.notifyDataSetChanged();
            } catch (Throwable th) {
            }
        }
    }

    /**
     * @param view The source view.
     */
    @Override
    public void onClick(View view) {
        // Handle the back button.
        if (view.getId() == IdRes.btn_back) {
            // 0 is passed as the request code; WidgetStyleActivity overrides this method to route
            // back to MainActivity.
            finishActivityOnBackButton(0);
        }
    }

    /**
     * Show widget tips dialog.
     */
    private void showWidgetTipsDialog() {
        // Inflated with a null parent because the dialog supplies its own container through
        // setView.
        View contentView = getLayoutInflater().inflate(LayoutRes.dialog_widget_tips, null);
        ViewPager viewPager = contentView.findViewById(IdRes.view_pager);
        TabLayout layoutTips = contentView.findViewById(IdRes.tab_layout);
        viewPager.setAdapter(new TipsPagerAdapter());
        // Links the tab strip to the pager so the four pages get the numbered tabs from
        // getPageTitle.
        layoutTips.setupWithViewPager(viewPager);
        // Reached whenever pinning can't be relied on: Android older than 8.0, no launcher
        // support, a flagged device, an item without a widget class, or any thrown error.
        new WeakAlertDialog.Builder(this, StyleRes.CustomThemeDialog)
                .setView(contentView)
                .show();
    }

    /**
     * Try to add widget into launcher.
     *
     * @return True when the pin request was sent and can be relied on.
     */
    private boolean requestPinWidget(Class<?> clazz) {
        // Pin requests exist only from Android 8.0 (API 26); on older versions the method returns
        // false without touching the manager.
        int sdk = Build.VERSION.SDK_INT;
        boolean result = false;
        if (sdk >= Build.VERSION_CODES.O) {
            AppWidgetManager manager = AppWidgetManager.getInstance(this);
            if (manager != null) {
                try {
                    // If the launcher does not support pinning, result stays false and the caller
                    // falls back to the tips dialog.
                    if (manager.isRequestPinAppWidgetSupported()) {
                        // Pin appWidget
                        ComponentName widget = new ComponentName(this, clazz);
                        Intent intent = new Intent(this, PinnedWidgetReceiver.class);
                        intent.setAction("com.talletra.liveweather.localweather.weatherforecast.weather.action.APPWIDGET_PINNED");
                        // The broadcast to PinnedWidgetReceiver is the success callback passed to
                        // the launcher; request code 0 and the same intent are used for every
                        // widget class, so they share one PendingIntent.
                        PendingIntent success = PendingIntent.getBroadcast(this, 0, intent,
                                PendingIntentFactory.getFlags());
                        // The call only starts the launcher's confirmation step, so true from this
                        // method means the request was sent, not that the widget was placed.
                        manager.requestPinAppWidget(widget, null, success);
                        // On these devices the pin request alone is not relied on.
                        if (!DeviceUtils.isPinLimited() && !DeviceUtils.isPinUnconfirmed()) {
                            // True only when both device checks are false; otherwise the request
                            // has still been sent, and the caller also shows the tips dialog.
                            result = true;
                        }
                    }
                } catch (Throwable ex) {
                }
            }
        }
        return result;
    }

    @Override
    public void onItemSelected(View view, int position) {
        // ... Nothing to do
    }

    /**
     * Handle widget add event.
     */
    @Override
    public void onItemClick(View view, int position) {
        // With no location configured the tap ends at a toast: no style is saved and nothing is
        // pinned.
        if (RemoteConfig.INSTANCE.isLocationEmpty()) {
            ToastUtils.show(this, StringRes.toast_one_location);
            return;
        }
        try {
            skipAppOpenAdComeback();
            // Prepare widget target.
            WidgetItem item = null;
            Class<?> target = null;
            if (adapter != null) {
                // Any exception from this lookup or the cast falls into the catch below, which
                // shows the tips dialog.
                item = (WidgetItem) adapter.getItem(position);
            }
            if (item != null) {
                target = item.getWidgetClass();
            }
            if (target != null) {
                // Save the chosen 4x3 style before adding or updating the widget.
                if (target == AppWidget4X3.class) {
                    // Written before the pin or update so either branch below sees the new style;
                    // item can't be null here because target was read from it.
                    PreferenceUtils.setWidgetStyle(this, item.getStyle());
                }

                // We have no same appWidget.
                if (BaseAppWidget.countWidgets(this, target) <= 0) {
                    if (!requestPinWidget(target)) {
                        showWidgetTipsDialog();
                    }
                } else {
                    // For sizes other than 4x3 an existing instance only gets a toast; an existing
                    // 4x3 widget is refreshed instead so the style saved above reaches it.
                    if (target != AppWidget4X3.class) {
                        ToastUtils.showText(this, getString(StringRes.toast_widget_had_add,
                                getString(StringRes.toast_widget_try_again)));
                    } else {
                        // The 4x3 widget already exists, update it with the new style.
                        BaseAppWidget.requestDefaultUpdate(WidgetActivity.this);
                        // Update status
                        onWidgetAdded();
                    }
                }
            } else {
                // Also reached when the adapter is missing or the item has no widget class.
                showWidgetTipsDialog();
            }
        } catch (Throwable th) {
            // Can't add widgets, show tips dialog.
            showWidgetTipsDialog();
        }
    }

    /**
     * Tips pager adapter for dialog.
     */
    private class TipsPagerAdapter extends PagerAdapter {

        /**
         * Four fixed pages of image and caption; the pager position indexes this list directly,
         * which is why getCount returns its size.
         */
        private final ArrayList<WidgetItem> tips;

        private TipsPagerAdapter() {
            tips = new ArrayList<>();
            tips.add(new WidgetItem(DrawableRes.img_app_widget_tips_01, getString(StringRes.dlg_add_widget_tips_1)));
            tips.add(new WidgetItem(DrawableRes.img_app_widget_tips_02, getString(StringRes.dlg_add_widget_tips_2)));
            tips.add(new WidgetItem(DrawableRes.img_app_widget_tips_03, getString(StringRes.dlg_add_widget_tips_3)));
            tips.add(new WidgetItem(DrawableRes.img_app_widget_tips_04, getString(StringRes.dlg_add_widget_tips_4)));
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == o;
        }

        @Override
        public int getCount() {
            return tips.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View root = LayoutInflater.from(WidgetActivity.this)
                    .inflate(LayoutRes.item_widget_tips_info, container, false);
            ImageView image = root.findViewById(IdRes.widget_weather_icon);
            TextView text = root.findViewById(IdRes.widget_weather_title);
            WidgetItem info = tips.get(position);
            image.setImageResource(info.getImageRes());
            text.setText(info.getTitle());
            // The pager does not attach the page itself; adding it here and removing it in
            // destroyItem keeps the container in step with the pages.
            container.addView(root);
            return root;

        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // One-based tab labels: positions 0 to 3 show 1 to 4.
            return String.valueOf(position + 1);
        }
    }
}
