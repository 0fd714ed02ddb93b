/*
 * List iterator base whose add and set always throw UnsupportedOperationException; both are final,
 * so subclasses cannot enable them.
 */
package unnamed;

import java.util.ListIterator;

public abstract class ImmutableListIterator<E> extends UnmodifiableIterator<E> implements ListIterator<E> {

  /** Constructor for use by subclasses. */
  protected ImmutableListIterator() {}

  @Override
  public final void add(E e) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void set(E e) {
    throw new UnsupportedOperationException();
  }
}
