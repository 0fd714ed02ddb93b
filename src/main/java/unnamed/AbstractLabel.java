/*
 * Abstract label type whose toString returns the subclass's getLabel text; both constructors route
 * to a private one that passes null to LabelBase, and the shared Companion INSTANCE carries no
 * state.
 */
package unnamed;

public abstract class AbstractLabel extends LabelBase {
    public static final AbstractLabel.Companion INSTANCE = new AbstractLabel.Companion((DefaultConstructorMarker) null);

    public AbstractLabel(DefaultConstructorMarker marker) {
        this();
    }

    private AbstractLabel() {
        super(null);
    }

    public abstract String getLabel();

    @Override
    public String toString() {
        return this.getLabel();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
