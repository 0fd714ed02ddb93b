package unnamed;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;

import weatherserver.WeatherServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScratchMainJTest {
    @Test
    public void scratch() throws Exception {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.setTheme(com.talletra.accurate.weatherforecast.R.style.AppTheme);
        MainBinding mb = MainBinding.inflate(a.getLayoutInflater());
        a.setContentView(mb.getRoot());
        NavHeaderBinding nh = NavHeaderBinding.bind(mb.navView.getHeaderView(0));
        assertNotNull(nh.menuSettings);
        mb.drawerLayout.openDrawer(androidx.core.view.GravityCompat.START);
        SettingsDialogBinding.inflate(a.getLayoutInflater()).toggleNotification.setConfirmFromUser(true);
        PromoDialogBinding.inflate(a.getLayoutInflater());
        InAppDialogBinding.inflate(a.getLayoutInflater());
        WeatherMainBinding wb = WeatherMainBinding.inflate(a.getLayoutInflater(), null, false);
        FrameLayout host = new FrameLayout(a);
        a.setContentView(host);
        host.addView(wb.getRoot(), new ViewGroup.LayoutParams(1080, 1920));
        wb.contentBinding.weatherHeader.setVisibility(View.VISIBLE);

        WeatherServer server = new WeatherServer(0, new File("stubs/weather-data"));
        server.start();
        Context c = a.getApplicationContext();
        c.getSharedPreferences("weather_settings", Context.MODE_PRIVATE).edit()
                .putString("api_base_url", "http://127.0.0.1:" + server.getPort() + "/").commit();
        String k = "1001";
        CurrentWeather cw = WeatherRepository.instance.load(c, k, true, true);
        ArrayList hourly = HourlyForecastRepository.instance.load(c, k, true, true);
        ArrayList daily = DailyForecastRepository.instance.load(c, k, true, true);
        ArrayList alerts = WeatherAlertRepository.instance.load(c, k, true, true);
        server.stop();
        HourlyForecast h = WeatherDataUtils.toDailyForecast(hourly);
        ArrayList<Object> items = new ArrayList<>();
        items.add(WeatherDataUtils.createCurrentItem(cw, h, alerts.isEmpty() ? null : (com.talletra.accurate.weatherforecast.model.AlertsArea) alerts.get(0), "desc", 1.0));
        items.add(WeatherDataUtils.createMinuteCastItem(daily, cw.getPressure()));
        items.add(WeatherDataUtils.createRadarItem(hourly));
        items.add(WeatherDataUtils.createAqiItem(null));
        items.add(WeatherDataUtils.createSunRiseItem(cw, h));
        items.add(WeatherDataUtils.createDailyItem(h));
        items.add(WeatherDataUtils.createMoreItem());
        items.add(WeatherDataUtils.createWindPressureItem(cw));
        items.add(WeatherDataUtils.createAlertsItem(hourly));
        items.add(WeatherDataUtils.createHourlyItem(hourly));
        items.add(WeatherDataUtils.createHeaderItem(k));
        WeatherAdapter ad = new WeatherAdapter(a);
        final StringBuilder clicks = new StringBuilder();
        ad.setItemClickListener(new com.talletra.accurate.weatherforecast.view.item.WeatherItemView.OnItemClickListener() {
            public void onItemViewClick(com.talletra.accurate.weatherforecast.view.item.WeatherItemView v, View child) { clicks.append(v.getClass().getSimpleName()).append(';'); }
            public void onShowDetail(View v, boolean d, long t) { clicks.append("detail").append(d).append(t).append(';'); }
        });
        ad.setHasStableIds(true);
        wb.contentBinding.recyclerView.setLayoutManager(new LinearLayoutManager(a));
        wb.contentBinding.recyclerView.setAdapter(ad);
        ad.addAll(items);
        ad.notifyDataSetChanged();
        ShadowLooper.idleMainLooper();
        wb.getRoot().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        wb.getRoot().layout(0, 0, 1080, 20000);
        ShadowLooper.idleMainLooper();
        int n = wb.contentBinding.recyclerView.getChildCount();
        System.out.println("CHILDREN " + n);
        for (int i = 0; i < n; i++) {
            View v = wb.contentBinding.recyclerView.getChildAt(i);
            System.out.println("CARD " + v.getClass().getSimpleName() + " " + dump(v));
            v.performClick();
        }
        System.out.println("CLICKS " + clicks);
        assertEquals(11, n);
    }

    static String dump(View v) {
        if (v instanceof TextView) return "[" + ((TextView) v).getText() + "]";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(dump(((ViewGroup) v).getChildAt(i)));
        return sb.toString().replace('\n', '|');
    }
}
