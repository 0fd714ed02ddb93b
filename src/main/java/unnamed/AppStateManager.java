package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The remote values of the app (A/B switches, ad settings). There is no remote config server
 * here: fetchRemoteConfig activates what setValue has put in, and every getter falls back to the
 * caller's default, which is the app's own default for that value.
 */
public final class AppStateManager implements ConfigSource {
    private static final AppStateManager INSTANCE = new AppStateManager();

    private final Map<String, String> values = new ConcurrentHashMap<>();
    private volatile boolean activated;
    private volatile boolean sessionReported;

    private AppStateManager() {
    }

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    public void setValue(String key, String value) {
        if (value == null) values.remove(key); else values.put(key, value);
    }

    public void fetchRemoteConfig() {
        activated = true;
    }

    public boolean isRemoteConfigActivated() {
        return activated;
    }

    /**
     * True for the first ask of this process, false afterwards.
     */
    public boolean isNewSession() {
        boolean first = !sessionReported;
        sessionReported = true;
        return first;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        String value = values.get(key);
        return value != null ? Boolean.parseBoolean(value.trim()) : defValue;
    }

    @Override
    public String getString(String key, String defValue) {
        String value = values.get(key);
        return value != null ? value : defValue;
    }

    @Override
    public int getInt(String key, int defValue) {
        return (int) getLong(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        String value = values.get(key);
        try {
            return value != null ? Long.parseLong(value.trim()) : defValue;
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
