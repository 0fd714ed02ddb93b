/*
 * Adapts a single-value md4 source to the jd1 stream type: each subscriber is wrapped and
 * subscribed to the source, the success value is emitted through d, errors pass straight
 * downstream, and cancel also calls d() on the upstream tu0.
 */
package unnamed;

public final class SingleToFlowable extends jd1 {

    final md4 source;

    public SingleToFlowable(md4 source) {
        this.source = source;
    }

    @Override
    public void I(qk4 s) {
        source.c(new SingleToFlowableSubscriber(s));
    }

    static final class SingleToFlowableSubscriber extends rq0 implements ed4 {

        tu0 upstream;

        SingleToFlowableSubscriber(qk4 downstream) {
            super(downstream);
        }

        @Override
        public void a(tu0 d) {
            if (xu0.k(upstream, d)) {
                upstream = d;

                a.c(this);
            }
        }

        @Override
        public void cancel() {
            super.cancel();
            upstream.d();
        }

        @Override
        public void onError(Throwable e) {
            a.onError(e);
        }

        @Override
        public void onSuccess(Object t) {
            d(t);
        }
    }
}
