package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.ads.AdEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The order in which the ad networks are tried (the waterfall). It starts as ADM, PANGLE, UNITY,
 * LIFTOFF, MAD; setNetworks replaces it (null restores it) and keeps it in the preferences, and
 * register reads the kept order back. The flag of the getters tells fullscreen from view ads;
 * both follow the same order.
 */
public final class AdSequenceConfig {
    private static final List<AdEnum> DEFAULT = Collections.unmodifiableList(Arrays.asList(
            AdEnum.ADM, AdEnum.PANGLE, AdEnum.UNITY, AdEnum.LIFTOFF, AdEnum.MAD));
    private static final String PREFS = "ad_sequence";
    private static final AdSequenceConfig INSTANCE = new AdSequenceConfig();

    private volatile List<AdEnum> networks = DEFAULT;

    private AdSequenceConfig() {
    }

    public static AdSequenceConfig getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity) {
        if (activity == null) return;
        String saved = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("networks", null);
        if (TextUtils.isEmpty(saved)) return;
        List<AdEnum> list = new ArrayList<>();
        for (String name : saved.split(",")) {
            try {
                list.add(AdEnum.valueOf(name));
            } catch (IllegalArgumentException ignored) {
            }
        }
        if (!list.isEmpty()) networks = Collections.unmodifiableList(list);
    }

    public void setNetworks(Context context, List<AdEnum> list) {
        networks = list == null || list.isEmpty() ? DEFAULT : Collections.unmodifiableList(new ArrayList<>(list));
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString("networks", networks == DEFAULT ? null : TextUtils.join(",", networks)).apply();
        }
    }

    public List<AdEnum> getNetworks(boolean fullscreen) {
        return networks;
    }

    public int getCount(boolean fullscreen) {
        return networks.size();
    }

    public AdEnum getNetwork(int index, boolean fullscreen) {
        List<AdEnum> list = networks;
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }
}
