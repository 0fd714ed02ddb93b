/*
 * Sets up the application object: it applies the saved app language to the base context, loads a
 * custom font when that is enabled and names the launcher icon.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.content.Context;

import androidx.appcompat.app.AdApplication;
import androidx.appcompat.app.langsupport.AppLanguageUtil;

import unnamed.FeatureFlags;
import unnamed.FontHelper;
import unnamed.MipmapRes;

public class WeatherApplication extends AdApplication {
    @Override
    protected void attachBaseContext(Context base) {
        // This is the same locale step as in SplashActivity, done here so the application context
        // uses the saved language too.
        if (AppLanguageUtil.isLanguage(base)) {
            String lang = AppLanguageUtil.getLanguage(base);
            Context context = AppLanguageUtil.applyNewLocale(base, lang);
            super.attachBaseContext(context);
        } else {
            super.attachBaseContext(base);
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (FeatureFlags.isCustomFontEnabled(this, true)) {
            FontHelper.applyFont(this, "fonts/nunitoSans_regular.ttf");
        }
    }

    @Override
    public int getAppIcon() {
        return MipmapRes.ic_launcher;
    }
}
