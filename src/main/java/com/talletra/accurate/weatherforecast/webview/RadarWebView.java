/*
 * WebView that shows radar map pages, sets its options once at construction and injects
 * javascript: scripts to restyle the loaded page. applyPageStyles acts on the current URL: for msn
 * it starts a 3000 ms window, and for windy it moves two controls and hides page elements after a
 * delay. onDraw calls hideOverlays on every draw until that window starts and during it, and
 * subclasses override hideOverlays to run their own scripts. loadUrl swallows any Throwable, so a
 * failed injection never reaches callers.
 */
package com.talletra.accurate.weatherforecast.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.StringUtils;
import unnamed.TimeFormat;
import unnamed.WeatherUnitPrefs;

public class RadarWebView extends WebView {

    /**
     * Zero until applyPageStyles sees an msn URL. onDraw treats zero as an open window, so pages
     * other than msn get hideOverlays on every draw.
     */
    private long loadStartTime;

    public RadarWebView(@NonNull Context context) {
        this(context, null);
    }

    public RadarWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The one- and two-argument constructors chain here, so every constructor path applies the
        // settings.
        configureSettings(context);
    }

    public RadarWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        configureSettings(context);
    }

    private void configureSettings(Context context) {
        final WebSettings settings = getSettings();

        // JavaScript must be on for the javascript: URLs injected by this class and its subclasses
        // to run.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setAllowFileAccess(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("UTF-8");

        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Keeps page text at 100 percent whatever the system font scale is.
        settings.setTextZoom(100);

        settings.setGeolocationEnabled(true);
        settings.setBlockNetworkImage(false);

        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    public void applyPageStyles() {
        final String url = getUrl();
        if (StringUtils.contains(url, "msn")) {
            // Starts the window in which onDraw keeps calling hideOverlays.
            loadStartTime = System.currentTimeMillis();
        } else if (StringUtils.contains(url, "windy")) {
            loadUrl("javascript:(function() {document.getElementById('mobile-ovr-select').style.marginTop='64px'; document.getElementById('embed-zoom').style.marginTop='64px';})();");
            // The body is made transparent, and after 2500 ms any of the listed elements that
            // exist are hidden and the body is shown again, so the page reappears with them
            // already gone.
            loadUrl("javascript:(function() { document.body.style.opacity='0'; setTimeout(function(){var note = document.getElementById('note-message');if(note){note.style.display='none'};var note2 = document.getElementById('note-message-radar');if(note2){note2.style.display='none'}; var promoter = document.querySelector('#windy-app-promo'); if(promoter) {promoter.style.display='none'}; var logo = document.querySelector('#logo'); if(logo){logo.style.display='none';}var element = document.querySelector('#open-in-app'); if(element) {element.style.display='none';} var login = document.querySelector('.non-logged-in'); if(login) {login.style.display='none';} document.body.style.opacity='1'; }, 2500);   })();");
        }
    }

    /**
     * Each step is a separate load, so a missing element stops only its own script. The unit step
     * clicks button 1 when the saved temperature unit equals TimeFormat.CELSIUS's value, and
     * button 0 otherwise.
     */
    protected void hideMsnChrome() {
        // hide disclaimer
        loadUrl("javascript:(function(){document.getElementById('dataProviders').style.display='none';})();");
        // remove hyperlinks
        loadUrl("javascript:(function(){var eli = document.getElementsByClassName('map-copyright'); for(let i=0;i<eli.length;i++){ var tags=eli[i].getElementsByTagName('a'); for(let j=0;j<tags.length;j++){tags[j].removeAttribute('href');}} })();");
        // select the temperature unit
        loadUrl("javascript:(function(){ document.getElementsByClassName('unitSwitchContainer-DS-EntryPoint1-1')[0].getElementsByTagName('button')["+(WeatherUnitPrefs.getTemperatureUnit(getContext()) == TimeFormat.CELSIUS.getValue() ? "1" : "0")+"].click();})();");
        // remove link of location
        loadUrl("javascript:(function(){ document.getElementsByClassName('location_link-DS-EntryPoint1-1')[0].removeAttribute('href'); })();");
    }

    /**
     * Called from onDraw while the window is open; subclasses put their page scripts here.
     */
    protected void hideOverlays() {
        // nothing
    }

    @Override
    public void loadUrl(String url) {
        // Any Throwable is swallowed, so callers, including the draw pass through hideOverlays,
        // never see a failed load.
        try {
            super.loadUrl(url);
        } catch (Throwable ignore) {
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: with loadStartTime 0 the check is true on every draw. Once it is set, draws
        // within the next 2999 ms still call hideOverlays and later draws do not.
        if ((loadStartTime == 0) || ((System.currentTimeMillis() - loadStartTime) < 3000)) {
            hideOverlays();
        }
    }

    public void setTitleListener(TitleListener listener) {
        // Exposes the listener object to page scripts as window.android.
        addJavascriptInterface(listener, "android");
    }

    /**
     * Declares no methods, so a subclass decides what the page can call.
     */
    public static abstract class TitleListener { /* no methods */ }
}
