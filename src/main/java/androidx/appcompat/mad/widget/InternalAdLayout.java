/*
 * Full-size layer used inside FrameAdLayout. FrameAdLayout skips views of this type when it
 * removes extra children, and marks one instance as its template layer. A hierarchy listener set
 * here applies at once and again after a post.
 */
package androidx.appcompat.mad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InternalAdLayout extends FrameLayout {
    private boolean templateView;

    public InternalAdLayout(@NonNull Context context) {
        super(context);
    }

    public InternalAdLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InternalAdLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InternalAdLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void applyHierarchyListener(ViewGroup.OnHierarchyChangeListener hierarchyListener) {
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    protected void setTemplateView(boolean templateView) {
        this.templateView = templateView;
    }

    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        super.setOnHierarchyChangeListener(listener);
        // The repeat calls the superclass through applyHierarchyListener, so it does not post
        // again and loop.
        post(() -> applyHierarchyListener(listener));
    }
}
