/*
 * Holds a view-ad request whose two values are fixed at construction and read back through
 * getters; the nested Builder collects the values and build creates the request.
 */
package unnamed;

/**
 * A view-ad request: its attributes (may be null) and the listener of its result (may be null).
 */
public class AdRequest2 {
    private final AdAttributes attributes;
    private final AdLoadListener loadListener;

    protected AdRequest2(AdAttributes attributes, AdLoadListener loadListener) {
        this.attributes = attributes;
        this.loadListener = loadListener;
    }

    public AdAttributes getAttributes() {
        return attributes;
    }

    public AdLoadListener getLoadListener() {
        return loadListener;
    }

    /**
     * Fields start null, so a value never set stays null in the request; each build makes a new
     * request from the current values, so one builder can make several.
     */
    public static class Builder {
        private AdAttributes attributes;
        private AdLoadListener loadListener;

        public Builder setAttributes(AdAttributes attributes) {
            this.attributes = attributes;
            return this;
        }

        public Builder setLoadListener(AdLoadListener loadListener) {
            this.loadListener = loadListener;
            return this;
        }

        public AdRequest2 build() {
            return new AdRequest2(attributes, loadListener);
        }
    }
}
