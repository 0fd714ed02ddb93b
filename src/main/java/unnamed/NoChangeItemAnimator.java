package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The default item animations without the cross-fade of a changed row.
 */
public class NoChangeItemAnimator extends DefaultItemAnimator {

    public NoChangeItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
