/*
 * Holds the list screen's root, its header binding and its CustomRecyclerView, all set once by the
 * constructor; getRoot hands the root to ViewBinding callers.
 */
package binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalnera.hexkingdom.ui.custom.recyclerview.CustomRecyclerView;

/**
 * View binding of the battle list screen (layout 0x7f0c002d): top bar and the list.
 */
public final class LayoutBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * This is a different class from this one despite the same simple name, so it is written fully
     * qualified.
     */
    public final app.layout.LayoutBinding header;
    public final CustomRecyclerView recycler;

    public LayoutBinding(ConstraintLayout root, app.layout.LayoutBinding header, CustomRecyclerView recycler) {
        this.root = root;
        this.header = header;
        this.recycler = recycler;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
