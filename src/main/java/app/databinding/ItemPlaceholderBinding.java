/*
 * Wraps a bare view as a binding so the placeholder row fits code that expects a ViewBinding. bind
 * accepts any view and does no lookups that could fail.
 */
package app.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of the placeholder row (layout 0x7f0c003b), which has no views with ids.
 */
public final class ItemPlaceholderBinding implements ViewBinding {
    public final View root;

    public ItemPlaceholderBinding(View root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ItemPlaceholderBinding bind(View view) {
        return new ItemPlaceholderBinding(view);
    }
}
