/*
 * Binds a CustomBattleButton's layout to typed fields. bind looks up the title text and four icons
 * by id under the given view and returns a binding holding them, with that view as its root. The
 * lookups run in a fixed order and stop at the first missing child. The view passed to bind must
 * be a ConstraintLayout, or the cast fails.
 */
package battle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnera.hexkingdom.R;

/**
 * View binding of the children of a CustomBattleButton: title, three rank icons and the status
 * icon.
 */
public final class BattleButtonBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView titleView;
    public final ImageView firstRankIcon;
    public final ImageView secondRankIcon;
    public final ImageView thirdRankIcon;
    public final ImageView statusIcon;

    public BattleButtonBinding(ConstraintLayout root, TextView titleView, ImageView firstRankIcon, ImageView secondRankIcon,
            ImageView thirdRankIcon, ImageView statusIcon) {
        this.root = root;
        this.titleView = titleView;
        this.firstRankIcon = firstRankIcon;
        this.secondRankIcon = secondRankIcon;
        this.thirdRankIcon = thirdRankIcon;
        this.statusIcon = statusIcon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static BattleButtonBinding bind(View view) {
        // id is updated before each lookup so that, on failure, it names the first missing child
        // in the exception.
        int id = R.id.titleView;
        TextView titleView = ViewBindings.findChildViewById(view, id);
        if (titleView != null) {
            id = R.id.firstRankIcon;
            ImageView firstRankIcon = ViewBindings.findChildViewById(view, id);
            if (firstRankIcon != null) {
                id = R.id.secondRankIcon;
                ImageView secondRankIcon = ViewBindings.findChildViewById(view, id);
                if (secondRankIcon != null) {
                    id = R.id.thirdRankIcon;
                    ImageView thirdRankIcon = ViewBindings.findChildViewById(view, id);
                    if (thirdRankIcon != null) {
                        id = R.id.statusIcon;
                        ImageView statusIcon = ViewBindings.findChildViewById(view, id);
                        if (statusIcon != null) {
                            return new BattleButtonBinding((ConstraintLayout) view, titleView, firstRankIcon, secondRankIcon, thirdRankIcon, statusIcon);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its resource
        // name, so a missing statusIcon gives a message whose full resource name ends in
        // statusIcon.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
