package unnamed;

/**
 * Holds the Facebook bridge (FanAdBridge) once the Facebook network is set up.
 */
public abstract class FacebookBridge {
    public static UnityBridge AdBridge;
}
