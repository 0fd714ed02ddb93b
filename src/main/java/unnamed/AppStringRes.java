package unnamed;

import com.talletra.accurate.weatherforecast.R;

/**
 * Copies entries of R.string under the same names, the way DimenResourceIds does for R.dimen.
 */
public abstract class AppStringRes {
    public static int iap_life_time = R.string.iap_life_time;
    public static int iap_message_pending_purchase = R.string.iap_message_pending_purchase;
    public static int iap_sub_month = R.string.iap_sub_month;
    public static int iap_sub_yearly = R.string.iap_sub_yearly;
    public static int iap_title_pending_purchase = R.string.iap_title_pending_purchase;
    public static int str_sub_info = R.string.str_sub_info;
}
