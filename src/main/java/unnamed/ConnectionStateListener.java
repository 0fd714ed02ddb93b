package unnamed;

/**
 * Told when the billing connection changes: 0 disconnected, 2 connected, 3 failed.
 */
public interface ConnectionStateListener {
    void onConnectionStateChanged(int state);
}
