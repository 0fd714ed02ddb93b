/*
 * Orders Comparable elements in reverse natural order through one shared raw instance. compare
 * delegates to compareDescending, which swaps the arguments, and reversed returns natural order.
 */
package unnamed;

import java.util.Comparator;

/** 按自然顺序的逆序比较两个元素。
 *
 * @param <T> the type of elements that may be compared.
 */
final class DescendingComparator<T extends Comparable<? super T>>
        implements Comparator<T> {
    public static final DescendingComparator INSTANCE = new DescendingComparator();

    public int compareDescending(T a, T b) {
        return b.compareTo(a);
    }

    @Override
    public int compare(T a, T b) {
        return compareDescending(a, b);
    }

    @Override
    public final Comparator<T> reversed() {
        return Comparator.naturalOrder();
    }

    private DescendingComparator() { }
}
