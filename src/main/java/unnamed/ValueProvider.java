/*
 * Single-method interface that supplies a ValueResult on demand through provideValue.
 */
package unnamed;

public interface ValueProvider {
  public abstract ValueResult provideValue();
}
