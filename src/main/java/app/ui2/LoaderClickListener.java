package app.ui2;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnera.hexkingdom.ui.game.LoaderFragment;

import fragments.FragmentBinding;

import kotlin.jvm.internal.Intrinsics;

import app.model.GameController;

import app.types.ProceedEvent;

/**
 * type 0 goes back through the activity's back dispatcher. Every other type flips the loader page away and may start
 * the game engine.
 */
public final class LoaderClickListener implements View.OnClickListener {

    public final int type;

    public final LoaderFragment fragment;

    public LoaderClickListener(LoaderFragment loaderFragment, int i2) {
        this.type = i2;
        this.fragment = loaderFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (type) {
            case 0:
                LoaderFragment loaderFragment = this.fragment;
                Intrinsics.checkNotNullParameter(loaderFragment, "this$0");
                loaderFragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                break;
            default:
                LoaderFragment loaderFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(loaderFragment2, "this$0");
                FragmentBinding fragmentBinding = loaderFragment2.binding;
                Intrinsics.checkNotNull(fragmentBinding);
                View view2 = (ConstraintLayout) fragmentBinding.root;
                Intrinsics.checkNotNullExpressionValue(view2, "getRoot(...)");
                View viewO = loaderFragment2.requireView();
                // The pivot sits at the left edge, half the height down, so the page turns about
                // its left side. With a width of 400 the camera distance is 6400, which keeps the
                // -90 degree turn from distorting.
                view2.setPivotX(0.0f);
                view2.setPivotY(((float) viewO.getHeight()) / 2.0f);
                view2.setCameraDistance(((float) viewO.getWidth()) * 16.0f);
                ViewPropertyAnimator viewPropertyAnimatorRotationY = view2.animate().rotationY(-90.0f);
                viewPropertyAnimatorRotationY.setDuration(350L);
                Intrinsics.checkNotNullExpressionValue(viewPropertyAnimatorRotationY, "setDuration(...)");
                // The start action plays the flip sound and the end action hides the root, both
                // through LoaderAnimationRunnable.
                viewPropertyAnimatorRotationY.withStartAction(new LoaderAnimationRunnable(loaderFragment2, 0)).withEndAction(new LoaderAnimationRunnable(loaderFragment2, 1)).start();
                GameController gameControllerR = ((GameViewModel2) loaderFragment2.viewModel.getValue()).game.activeAction;
                // A controller must exist by the time the loader is clicked. If it does not, the
                // click throws after the animation has started.
                if (gameControllerR == null) {
                    throw new IllegalStateException();
                }
                // 7 is the STARTED game state
                if (gameControllerR.state == 7) {
                    // The animation runs in every state. Only this event depends on the state
                    // check.
                    gameControllerR.engine.postInput(new ProceedEvent());
                    break;
                }
                break;
        }
    }
}
