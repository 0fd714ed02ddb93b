package unnamed;

import java.util.Arrays;

/**
 * Growable buffer of doubles that starts from an existing array and can return a trimmed copy.
 */
public final class DoubleArrayList extends PrimitiveArrayBuilder {
    private double[] data;
    private int _size;

    public DoubleArrayList(double[] bufferWithData) {
        super();
        data = bufferWithData;
        _size = bufferWithData.length;
        // reserve the buffer for more items
        b(10);
    }

    /**
     * Grows the buffer when it holds fewer than {@code newCapacity} slots.
     *
     * @param newCapacity the capacity the buffer must reach
     */
    @Override
    public void b(int newCapacity) {
        int elementsCount = data.length;
        if (elementsCount < newCapacity) {
            int newSize = pp3.b(newCapacity, elementsCount * 2);
            this.data = Arrays.copyOf(this.data, newSize);
        }
    }

    /**
     * Returns the current number of elements in array.
     */
    @Override
    public int d() {
        return _size;
    }

    /**
     * Adds the element to the end of the array.
     */
    public final void add(double element) {
        PrimitiveArrayBuilder.c(this, 0, 1, null);

        data[d()] = element;
        _size++;
    }

    /**
     * Returns a copy of the filled part of the buffer.
     */
    @Override
    public double[] a() {
        return Arrays.copyOf(data, d());
    }
}
