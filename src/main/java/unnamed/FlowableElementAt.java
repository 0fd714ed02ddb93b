/*
 * Emits the item at a zero-based index from the upstream source, or a default value or an error if
 * the source ends first. Each downstream subscriber is wrapped in an ElementAtSubscriber, which is
 * subscribed to the source. That subscriber requests every item and counts them until the count
 * equals index, then cancels upstream and emits that item. If the source completes first, a
 * non-null default is emitted; otherwise the downstream gets NoSuchElementException when
 * errorIfEmpty is set, or a plain completion.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class FlowableElementAt extends x {

    final long index;
    final Object defaultValue;
    final boolean errorIfEmpty;

    public FlowableElementAt(jd1 source, long index, Object defaultValue,
                             boolean errorIfEmpty) {
        super(source);
        this.index = index;
        this.defaultValue = defaultValue;
        this.errorIfEmpty = errorIfEmpty;
    }

    @Override
    protected void I(qk4 s) {
        b.H(new ElementAtSubscriber(s, index, defaultValue, errorIfEmpty));
    }

    static final class ElementAtSubscriber extends rq0 implements je1 {

        final long index;
        final Object defaultValue;
        final boolean errorIfEmpty;

        wk4 upstream;

        /**
         * Number of items passed over so far; with index 2, items 0 and 1 raise it to 2 and the
         * third item is emitted.
         */
        long count;

        /**
         * Set once a result or terminal signal has been sent, so later items and completion are
         * ignored and a late error goes to vx3.q instead of downstream.
         */
        boolean done;

        ElementAtSubscriber(qk4 actual, long index, Object defaultValue,
                            boolean errorIfEmpty) {
            super(actual);
            this.index = index;
            this.defaultValue = defaultValue;
            this.errorIfEmpty = errorIfEmpty;
        }

        @Override
        public void b(Object t) {
            if (done) {
                return;
            }
            long c = count;
            if (c == index) {
                done = true;
                upstream.cancel();

                d(t);
                return;
            }
            count = c + 1;
        }

        @Override
        public void c(wk4 s) {
            if (bl4.k(this.upstream, s)) {
                this.upstream = s;
                a.c(this);
                // Requests Long.MAX_VALUE because every item up to the index must arrive, whatever
                // the downstream has requested.
                s.j(Long.MAX_VALUE);
            }
        }

        @Override
        public void cancel() {
            super.cancel();
            upstream.cancel();
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;

            Object v = defaultValue;
            if (v == null) {
                if (errorIfEmpty) {
                    a.onError(new NoSuchElementException());
                } else {
                    a.onComplete();
                }
            } else {
                d(v);
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                vx3.q(t);
                return;
            }
            done = true;
            a.onError(t);
        }
    }
}
