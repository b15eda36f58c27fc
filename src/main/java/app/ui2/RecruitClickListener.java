/*
 * Handles the buttons of a RecruitFragment, with each listener instance bound to one button by
 * type. Closing deselects the castle in the active game before fading the fragment's whole view
 * out. The recruit buttons hand fragment.recruit a unit class object rather than an instance.
 * Every branch checks that fragment is non-null before using it.
 */
package app.ui2;

import android.view.View;
import android.view.ViewPropertyAnimator;

import com.jalnera.hexkingdom.ui.game.RecruitFragment;

import kotlin.jvm.internal.Intrinsics;

import app.game.units.Footman;
import app.game.units.Knight;
import app.game.units.Master;
import app.game.units.Swordsman;

import app.model.GameController;

import viewtools.ViewAction;

/**
 * type 0 closes the recruit panel. Types 1 to 3 recruit Footman, Swordsman and Knight. Every
 * other value, including negative ones, recruits Master.
 */
public final class RecruitClickListener implements View.OnClickListener {

    /**
     * Fixed per listener and read on each click to pick the branch.
     */
    public final int type;

    public final RecruitFragment fragment;

    public RecruitClickListener(RecruitFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                GameController controller = fragment.viewModel.getValue().game.activeGame;
                // Closing requires an active game, and without one this throws before deselection
                // or any animation.
                if (controller == null) {
                    throw new IllegalStateException();
                }
                // Deselection happens at once, not at the end of the fade.
                controller.deselectCastle();
                View panelView = fragment.requireView();
                // The view fades to alpha 0 and stays in place until ViewAction runs at the end
                // of the fade.
                ViewPropertyAnimator fadeOut = panelView.animate().alpha(0.0f).withEndAction(new ViewAction(panelView, 1));
                Intrinsics.checkNotNullExpressionValue(fadeOut, "withEndAction(...)");
                fadeOut.start();
                break;
            case 1:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.recruit(Footman.class);
                break;
            case 2:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.recruit(Swordsman.class);
                break;
            case 3:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.recruit(Knight.class);
                break;
            default:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.recruit(Master.class);
                break;
        }
    }
}
