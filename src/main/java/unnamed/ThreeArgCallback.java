/*
 * Callback that receives a wakeup listener together with two SsaStyle values in one call.
 */
package unnamed;

public interface ThreeArgCallback {
  void onPairReady(
      WakeupListener wakeupListener,
      SsaStyle firstPlayer,
      SsaStyle secondPlayer
  );
}
