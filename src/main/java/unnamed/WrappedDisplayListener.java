/*
 * Passes each of the four display callbacks on to an optional AdDisplayListener, with the same
 * arguments and nothing added.
 */
package unnamed;

import androidx.appcompat.ads.AdEnum;

/**
 * Forwards every show callback to the wrapped listener, which may be null.
 */
public class WrappedDisplayListener extends AdDisplayListener {
    /**
     * May be null. Every override checks it before forwarding, so a null delegate turns each
     * callback into a no-op.
     */
    private final AdDisplayListener delegate;

    public WrappedDisplayListener(AdDisplayListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onIAdDisplayed(AdEnum adEnum) {
        if (delegate != null) delegate.onIAdDisplayed(adEnum);
    }

    @Override
    public void onIAdDisplayError(AdEnum adEnum, String error) {
        if (delegate != null) delegate.onIAdDisplayError(adEnum, error);
    }

    @Override
    public void onIAdClicked(AdEnum adEnum) {
        if (delegate != null) delegate.onIAdClicked(adEnum);
    }

    @Override
    public void onIAdClosed(AdEnum adEnum) {
        if (delegate != null) delegate.onIAdClosed(adEnum);
    }
}
