package unnamed;

import android.os.SystemClock;

import androidx.appcompat.ads.AdEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * Backs off the reloads of a unit that keeps failing: after its second failure in a row it may
 * load again 5 s after the last failure, after the third 30 s, and 30 s more for each one after
 * that. A load success or clear() starts it over.
 */
public class AdFailureTracker {
    private final Map<String, long[]> failures = new HashMap<>();

    private static String key(AdEnum adEnum, String unitId) {
        return adEnum + "/" + unitId;
    }

    public synchronized boolean canLoad(AdEnum adEnum, String unitId) {
        long[] entry = failures.get(key(adEnum, unitId));
        if (entry == null || entry[0] < 2) return true;
        long wait = entry[0] == 2 ? 5000L : 30000L * (entry[0] - 2);
        return SystemClock.elapsedRealtime() - entry[1] >= wait;
    }

    public synchronized void recordFailure(AdEnum adEnum, String unitId) {
        long[] entry = failures.get(key(adEnum, unitId));
        if (entry == null) failures.put(key(adEnum, unitId), entry = new long[2]);
        entry[0]++;
        entry[1] = SystemClock.elapsedRealtime();
    }

    public synchronized void recordSuccess(AdEnum adEnum, String unitId) {
        failures.remove(key(adEnum, unitId));
    }

    public synchronized void clear() {
        failures.clear();
    }
}
