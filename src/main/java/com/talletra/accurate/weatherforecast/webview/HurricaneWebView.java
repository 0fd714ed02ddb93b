/*
 * Radar web view that, when its current URL contains msn, runs page scripts on each overlay pass.
 * The scripts hide parts of the page and click the consent accept button.
 */
package com.talletra.accurate.weatherforecast.webview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.StringUtils;

@Deprecated
public class HurricaneWebView extends RadarWebView {

    public HurricaneWebView(@NonNull Context context) {
        this(context, null);
    }

    public HurricaneWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HurricaneWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HurricaneWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void hideOverlays() {
        super.hideOverlays();
        if (StringUtils.contains(getUrl(), "msn")) {
            loadUrl("javascript:(function(){"
                +"document.getElementsByClassName('map-copyright')[0].style.display='none';"
                +"document.getElementById('onetrust-accept-btn-handler').click();"
                +"})();");
            // Hides list items 1 to 3 of the first buttons container and keeps item 0. If any
            // lookup throws, the whole container is made invisible instead.
            loadUrl("javascript:(function(){"
                +"var el = document.getElementsByClassName('buttonsContainer-DS-EntryPoint1-1');"
                +"try {for (let i = 1; i < 4; i++) {"
                +"el[0].getElementsByTagName('li')[i].style.display='none';}}"
                +" catch(err) {el[0].style.visibility ='hidden';}"
                +"})();");
            loadUrl("javascript:(function(){document.getElementsByClassName('timelineMain-DS-EntryPoint1-1')[0].style.display='none';})();");
        }
    }
}
