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

    public final int type;

    public final RecruitFragment fragment;

    public RecruitClickListener(RecruitFragment recruitFragment, int i2) {
        this.type = i2;
        this.fragment = recruitFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                RecruitFragment recruitFragment = this.fragment;
                Intrinsics.checkNotNullParameter(recruitFragment, "this$0");
                GameController gameControllerR = ((RecruitViewModel) recruitFragment.viewModel.getValue()).game.activeAction;
                // Closing the panel without a controller throws, and the glow and fade are then
                // skipped.
                if (gameControllerR == null) {
                    throw new IllegalStateException();
                }
                // The selection glow is cleared at once, before the fade begins, not when the fade
                // ends.
                gameControllerR.clearSelectionGlow();
                View viewO = recruitFragment.requireView();
                // The view fades to alpha 0 and stays in place until ViewAction runs at the end
                // of the fade.
                ViewPropertyAnimator viewPropertyAnimatorAnimate = viewO.animate().alpha(0.0f).withEndAction(new ViewAction(viewO, 1));
                Intrinsics.checkNotNullExpressionValue(viewPropertyAnimatorAnimate, "withEndAction(...)");
                viewPropertyAnimatorAnimate.start();
                break;
            case 1:
                RecruitFragment recruitFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(recruitFragment2, "this$0");
                recruitFragment2.recruit(Footman.class);
                break;
            case 2:
                RecruitFragment recruitFragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(recruitFragment3, "this$0");
                recruitFragment3.recruit(Swordsman.class);
                break;
            case 3:
                RecruitFragment recruitFragment4 = this.fragment;
                Intrinsics.checkNotNullParameter(recruitFragment4, "this$0");
                recruitFragment4.recruit(Knight.class);
                break;
            // Catches every type above 3, so adding a fifth unit needs a new case before this one.
            default:
                RecruitFragment recruitFragment5 = this.fragment;
                Intrinsics.checkNotNullParameter(recruitFragment5, "this$0");
                recruitFragment5.recruit(Master.class);
                break;
        }
    }
}
