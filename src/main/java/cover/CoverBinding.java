/*
 * Wraps the cover page's root. inflate builds the layout without attaching it to parent and casts
 * the root to ConstraintLayout.
 */
package cover;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalnera.hexkingdom.R;

/** Binding of the cover layout: only its root, which takes the tap. */
public final class CoverBinding implements ViewBinding {
    public final ConstraintLayout root;

    public CoverBinding(ConstraintLayout root) {
        this.root = root;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static CoverBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_cover, parent, false);
        return new CoverBinding((ConstraintLayout) view);
    }
}
