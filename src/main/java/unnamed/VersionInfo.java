/*
 * Exposes a fixed version name through a static accessor method.
 */
package unnamed;

public final class VersionInfo {

  public static final VersionInfo INSTANCE = new VersionInfo();

  private VersionInfo() {}

  public static final String getVersionName() {
    return "6.21.0.0";
  }
}
