/*
 * Collection helpers plus a filtered live view. FilteredCollection reads and writes through the
 * unfiltered backing collection, showing only elements the predicate accepts. Queries rescan the
 * backing collection each time, and mutators either reject non-matching elements or touch only
 * matching ones. safeContains lets contains tolerate backing collections that refuse certain
 * argument types or null.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public abstract class CollectionUtil {
    static boolean containsAllOf(Collection<?> self, Collection<?> c) {
        for (Object o : c) {
            if (!self.contains(o)) {
                return false;
            }
        }

        return true;
    }

    static StringBuilder createStringBuilder(int size) {
        CollectPreconditions.checkNonnegative(size, "size");
        // Reserves 8 chars per element, multiplied as long so a large size cannot overflow int,
        // and capped at 2^30: size 10 gives 80, and size 200,000,000 gives 1,073,741,824.
        return new StringBuilder((int) Math.min(size * 8L, 1073741824L));
    }

    static boolean safeContains(Collection<?> collection, Object object) {
        Preconditions.checkNotNull(collection);
        try {
            // A collection that rejects the argument type or null throws here; that is reported as
            // not contained instead of propagating.
            return collection.contains(object);
        } catch (ClassCastException | NullPointerException ignored) {
            return false;
        }
    }

    static abstract class FilteredCollection extends AbstractCollection {
        final Collection unfiltered;
        final Predicate predicate;

        FilteredCollection(Collection unfiltered, Predicate predicate) {
            this.unfiltered = unfiltered;
            this.predicate = predicate;
        }

        @Override
        public boolean add(Object element) {
            // An element the predicate rejects fails checkArgument and is never passed to the
            // backing collection.
            Preconditions.checkArgument(this.predicate.apply(element));
            return this.unfiltered.add(element);
        }

        @Override
        public boolean addAll(Collection collection) {
            // Every element is checked before anything is added, so one rejected element leaves
            // the backing collection unchanged.
            for (Object element : collection) {
                Preconditions.checkArgument(this.predicate.apply(element));
            }

            return this.unfiltered.addAll(collection);
        }

        @Override
        public void clear() {
            Iterables.removeIf(this.unfiltered, this.predicate);
        }

        @Override
        public boolean contains(Object object) {
            if (CollectionUtil.safeContains(this.unfiltered, object)) {
                return this.predicate.apply(object);
            }
            return false;
        }

        @Override
        public boolean containsAll(Collection collection) {
            return CollectionUtil.containsAllOf(this, collection);
        }

        @Override
        public boolean isEmpty() {
            return !Iterables.any(this.unfiltered, this.predicate);
        }

        @Override
        public Iterator iterator() {
            return Iterators.filter(this.unfiltered.iterator(), this.predicate);
        }

        @Override
        public boolean remove(Object element) {
            // Checking contains first keeps a non-matching element that equals the argument from
            // being removed from the backing collection.
            return this.contains(element) && this.unfiltered.remove(element);
        }

        @Override
        public boolean removeAll(Collection collection) {
            boolean changed = false;

            Iterator it = this.unfiltered.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                // Non-matching elements are never removed, even when the argument collection holds
                // them; retainAll below follows the same rule, and both need the backing iterator
                // to support remove.
                if (this.predicate.apply(next) && collection.contains(next)) {
                    it.remove();
                    changed = true;
                }
            }

            return changed;
        }

        @Override
        public boolean retainAll(Collection collection) {
            boolean changed = false;

            Iterator it = this.unfiltered.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                if (this.predicate.apply(next) && !collection.contains(next)) {
                    it.remove();
                    changed = true;
                }
            }

            return changed;
        }

        @Override
        public int size() {
            int result = 0;

            Object element;
            // Counts by a full scan on each call, so size is linear in the backing collection's
            // size.
            for (Iterator it = this.unfiltered.iterator(); it.hasNext(); result += this.predicate.apply(element) ? 1 : 0) {
                element = it.next();
            }

            return result;
        }

        @Override
        public Object[] toArray() {
            // Copies through the filtered iterator, so the array holds only matching elements, in
            // backing order.
            return Lists.newArrayList(this.iterator()).toArray();
        }

        @Override
        public Object[] toArray(Object[] array) {
            return Lists.newArrayList(this.iterator()).toArray(array);
        }
    }
}
