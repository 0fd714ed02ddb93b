/*
 * Adds layout choices to AdAttributes through setters that return this, so calls chain, as in new
 * AdStyleAttributes().setUnifiedLayout(id).setMediumStyle(true). Fields never set stay 0 or false.
 */
package unnamed;

/**
 * The layouts a native ad is drawn with, one per network (0 keeps the network's default), and
 * whether it is the medium style.
 */
public class AdStyleAttributes extends AdAttributes {
    /**
     * AdMobHelper.getMediumLayoutId reads this value and uses its own default layout when the
     * value is 0.
     */
    private int unifiedLayout;
    /**
     * The pangle, vungle and mad layouts are only stored here and handed back by their getters.
     */
    private int pangleLayout;
    private int vungleLayout;
    private int madLayout;
    private boolean mediumStyle;

    public AdStyleAttributes setUnifiedLayout(int layoutId) {
        this.unifiedLayout = layoutId;
        return this;
    }

    public AdStyleAttributes setPangleLayout(int layoutId) {
        this.pangleLayout = layoutId;
        return this;
    }

    public AdStyleAttributes setVungleLayout(int layoutId) {
        this.vungleLayout = layoutId;
        return this;
    }

    public AdStyleAttributes setMadLayout(int layoutId) {
        this.madLayout = layoutId;
        return this;
    }

    public AdStyleAttributes setMediumStyle(boolean mediumStyle) {
        this.mediumStyle = mediumStyle;
        return this;
    }

    public int getUnifiedLayout() {
        return unifiedLayout;
    }

    public int getPangleLayout() {
        return pangleLayout;
    }

    public int getVungleLayout() {
        return vungleLayout;
    }

    public int getMadLayout() {
        return madLayout;
    }

    public boolean isMediumStyle() {
        return mediumStyle;
    }
}
