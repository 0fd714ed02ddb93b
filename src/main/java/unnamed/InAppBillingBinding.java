/*
 * Holds typed references to the views of the billing layout. The layout has a cancel text, three
 * plan groups (year, month and lifetime), and an info text. Each plan group has a background, a
 * check icon, a subtitle and a price, and the year plan also has an original price. inflate
 * inflates the layout and adds it to the parent when asked, then hands the root to bind. bind
 * looks up every view by id and passes them to the private constructor. A view whose id is absent
 * from the layout leaves its field null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of layout/activity_in_app_billing, written the way the generated ones look.
 */
public final class InAppBillingBinding {
    /**
     * The inflated root itself; bind casts the given view to LinearLayout, so a root of any other
     * type throws ClassCastException there.
     */
    private final LinearLayout rootView;
    /**
     * Looked up under the id imgCancel.
     */
    public final TextView cancelButton;
    /**
     * The tappable year plan comes from the id btnSubYear, as the month and lifetime plans come
     * from btnSubMonth and btnLifeTime.
     */
    public final LinearLayout yearPlan;
    public final LinearLayout yearButtonBg;
    public final ImageView yearCheck;
    public final TextView yearSubtitle;
    public final TextView yearPrice;
    /**
     * Only the year plan has an original-price view next to its price.
     */
    public final TextView yearOriginalPrice;
    public final LinearLayout monthPlan;
    public final LinearLayout monthButtonBg;
    public final ImageView monthCheck;
    public final TextView monthSubtitle;
    public final TextView monthPrice;
    public final LinearLayout lifetimePlan;
    public final LinearLayout lifetimeButtonBg;
    public final ImageView lifetimeCheck;
    public final TextView lifetimeSubtitle;
    public final TextView lifetimePrice;
    public final TextView subInfoText;

    private InAppBillingBinding(LinearLayout rootView,
            TextView cancelButton,
            LinearLayout yearPlan,
            LinearLayout yearButtonBg,
            ImageView yearCheck,
            TextView yearSubtitle,
            TextView yearPrice,
            TextView yearOriginalPrice,
            LinearLayout monthPlan,
            LinearLayout monthButtonBg,
            ImageView monthCheck,
            TextView monthSubtitle,
            TextView monthPrice,
            LinearLayout lifetimePlan,
            LinearLayout lifetimeButtonBg,
            ImageView lifetimeCheck,
            TextView lifetimeSubtitle,
            TextView lifetimePrice,
            TextView subInfoText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.yearPlan = yearPlan;
        this.yearButtonBg = yearButtonBg;
        this.yearCheck = yearCheck;
        this.yearSubtitle = yearSubtitle;
        this.yearPrice = yearPrice;
        this.yearOriginalPrice = yearOriginalPrice;
        this.monthPlan = monthPlan;
        this.monthButtonBg = monthButtonBg;
        this.monthCheck = monthCheck;
        this.monthSubtitle = monthSubtitle;
        this.monthPrice = monthPrice;
        this.lifetimePlan = lifetimePlan;
        this.lifetimeButtonBg = lifetimeButtonBg;
        this.lifetimeCheck = lifetimeCheck;
        this.lifetimeSubtitle = lifetimeSubtitle;
        this.lifetimePrice = lifetimePrice;
        this.subInfoText = subInfoText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout params written on the layout's root are not applied
     * until the view is added somewhere.
     */
    public static InAppBillingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InAppBillingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false even when attaching, so the parent only supplies
        // layout params and addView does the attaching; when attachToParent is true, parent must
        // not be null.
        View root = inflater.inflate(R.layout.activity_in_app_billing, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * The argument order must match the constructor's parameters, since each findViewById result
     * takes its type from the parameter it fills; reordering either list binds a view to the wrong
     * field or fails a cast.
     */
    public static InAppBillingBinding bind(View rootView) {
        return new InAppBillingBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.imgCancel),
                rootView.findViewById(R.id.btnSubYear),
                rootView.findViewById(R.id.year_button_bg),
                rootView.findViewById(R.id.year_check),
                rootView.findViewById(R.id.year_subtitle),
                rootView.findViewById(R.id.year_price),
                rootView.findViewById(R.id.year_original_price),
                rootView.findViewById(R.id.btnSubMonth),
                rootView.findViewById(R.id.month_button_bg),
                rootView.findViewById(R.id.month_check),
                rootView.findViewById(R.id.month_subtitle),
                rootView.findViewById(R.id.month_price),
                rootView.findViewById(R.id.btnLifeTime),
                rootView.findViewById(R.id.lifetime_button_bg),
                rootView.findViewById(R.id.lifetime_check),
                rootView.findViewById(R.id.lifetime_subtitle),
                rootView.findViewById(R.id.lifetime_price),
                rootView.findViewById(R.id.sub_info_text));
    }
}
