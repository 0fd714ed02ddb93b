/*
 * A request that extends AdRequest2 with one format per ad network. Callers set the formats on the
 * Builder, and the constructor copies them into final fields. Any network whose format was never
 * set reads back null.
 */
package unnamed;

/**
 * A view-ad request that names, per network, which format to load there: banner, medium native
 * or large native. MadType is also the format of the in-house ad.
 */
public class NetRequest extends AdRequest2 {
    /**
     * Each network has its own enum, so a value for one network cannot be passed where another's
     * is expected.
     */
    public enum AdmType { BANNER, NATIVE_MEDIUM, NATIVE_LARGE }

    public enum PangleType { BANNER, NATIVE_MEDIUM, NATIVE_LARGE }

    /**
     * Only a banner can be requested from this network.
     */
    public enum UnityType { BANNER }

    public enum LiftoffType { BANNER, NATIVE_MEDIUM, NATIVE_LARGE }

    /**
     * This enum names NATIVE_BANNER where the others name NATIVE_MEDIUM.
     */
    public enum MadType { BANNER, NATIVE_BANNER, NATIVE_LARGE }

    private final AdmType admType;
    private final PangleType pangleType;
    private final UnityType unityType;
    private final LiftoffType liftoffType;
    private final MadType madType;

    private NetRequest(Builder b) {
        // The attributes and the load listener go to AdRequest2. Only the per-network formats are
        // kept here.
        super(b.attributes, b.loadListener);
        admType = b.admType;
        pangleType = b.pangleType;
        unityType = b.unityType;
        liftoffType = b.liftoffType;
        madType = b.madType;
    }

    public AdmType getAdmType() {
        return admType;
    }

    public PangleType getPangleType() {
        return pangleType;
    }

    public UnityType getUnityType() {
        return unityType;
    }

    public LiftoffType getLiftoffType() {
        return liftoffType;
    }

    public MadType getMadType() {
        return madType;
    }

    /**
     * Getters on the Builder let code read what has already been set before build is called.
     */
    public static class Builder {
        private AdAttributes attributes;
        private AdLoadListener loadListener;
        private AdmType admType;
        private PangleType pangleType;
        private UnityType unityType;
        private LiftoffType liftoffType;
        private MadType madType;

        public Builder setAttributes(AdAttributes attributes) {
            this.attributes = attributes;
            return this;
        }

        public Builder setLoadListener(AdLoadListener loadListener) {
            this.loadListener = loadListener;
            return this;
        }

        public AdmType getAdmType() {
            return admType;
        }

        public Builder setAdmType(AdmType type) {
            this.admType = type;
            return this;
        }

        public PangleType getPangleType() {
            return pangleType;
        }

        public Builder setPangleType(PangleType type) {
            this.pangleType = type;
            return this;
        }

        public UnityType getUnityType() {
            return unityType;
        }

        public Builder setUnityType(UnityType type) {
            this.unityType = type;
            return this;
        }

        public LiftoffType getLiftoffType() {
            return liftoffType;
        }

        public Builder setLiftoffType(LiftoffType type) {
            this.liftoffType = type;
            return this;
        }

        public MadType getMadType() {
            return madType;
        }

        public Builder setMadType(MadType type) {
            this.madType = type;
            return this;
        }

        /**
         * Each build creates a new NetRequest from the current builder values. The builder can be
         * reused, and later changes don't affect requests already built.
         */
        public NetRequest build() {
            return new NetRequest(this);
        }
    }
}
