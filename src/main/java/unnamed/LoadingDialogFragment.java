package unnamed;

/**
 * A plain spinner while a screen works (no ad text and no auto-dismiss).
 */
public class LoadingDialogFragment extends AdLoadingDialog {

    public static LoadingDialogFragment newInstance() {
        return new LoadingDialogFragment();
    }

    public static void dismissSafely(LoadingDialogFragment dialog) {
        if (dialog != null) {
            dialog.dismissDialog();
        }
    }

    @Override
    protected void setTextAdLoading(long time) {
    }
}
