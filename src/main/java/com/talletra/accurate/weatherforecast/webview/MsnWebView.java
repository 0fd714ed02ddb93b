/*
 * Radar web view for pages whose URL contains msn. Each overlay pass runs the shared hideMsnChrome
 * scripts and then hides some of the map buttons.
 */
package com.talletra.accurate.weatherforecast.webview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.StringUtils;

public class MsnWebView extends RadarWebView {

    public MsnWebView(@NonNull Context context) {
        this(context, null);
    }

    public MsnWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsnWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MsnWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void hideOverlays() {
        super.hideOverlays();
        if (StringUtils.contains(getUrl(), "msn")) {
            hideMsnChrome();
            // Hides list items 2 and 3 of the first buttons container and keeps items 0 and 1; if
            // any lookup throws, the container is made invisible instead. Because hideOverlays
            // runs from onDraw, these scripts repeat on every draw while the window is open.
            loadUrl("javascript:(function(){"
                +"var el = document.getElementsByClassName('buttonsContainer-DS-EntryPoint1-1');"
                +"try {for(let i=2;i<4;i++) {"
                +"el[0].getElementsByTagName('li')[i].style.display='none';}} catch(err) {el[0].style.visibility ='hidden';}})();");
        }
    }
}
