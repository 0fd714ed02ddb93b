/*
 * Glide application module whose single override delegates to the base registerComponents, adding
 * no components; the class is marked deprecated.
 */
package com.talletra.accurate.weatherforecast.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import com.bumptech.glide.module.AppGlideModule;

/**
 * <b style="color:orange;">Glide Configure</b><br/>
 */
@Deprecated
public class MyAppGlideModule extends AppGlideModule {


    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);
    }
}
