package unnamed;

/**
 * Any keyed source of settings that AdConfig2.loadFromSource can read.
 */
public interface ConfigSource {
    boolean getBoolean(String key, boolean defValue);

    String getString(String key, String defValue);

    int getInt(String key, int defValue);

    long getLong(String key, long defValue);
}
