package unnamed;

/**
 * A native ad request whose call-to-action button, when enabled and given a text, shows that text
 * instead of the ad's own.
 */
public class CallToActionAttributes extends AdAttributes {
    private boolean ctaEnabled;
    private String text;

    public CallToActionAttributes setCtaEnabled(boolean enabled) {
        this.ctaEnabled = enabled;
        return this;
    }

    public CallToActionAttributes setText(String text) {
        this.text = text;
        return this;
    }

    public boolean isEnabled() {
        return ctaEnabled;
    }

    public String getText() {
        return text;
    }
}
