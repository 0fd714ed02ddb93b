package unnamed;

/**
 * Options of one view-ad request: the unit id to use instead of the configured one. Subclasses
 * add the layouts and texts.
 */
public class AdAttributes {
    private String adUnitId;

    public AdAttributes setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
