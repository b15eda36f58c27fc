/*
 * Handles clicks on a LoaderFragment's controls. The non-back path animates the binding root like
 * a page turning on its left edge. LoaderAnimationRunnable plays a sound as the turn starts and
 * hides the root with GONE when it ends. Without waiting for the animation to finish, the click
 * then asks the active game to proceed if its state code is 7.
 */
package app.ui2;

import android.view.View;
import android.view.ViewPropertyAnimator;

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

    public LoaderClickListener(LoaderFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                break;
            default:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentBinding fragmentBinding = fragment.binding;
                Intrinsics.checkNotNull(fragmentBinding);
                View root = fragmentBinding.root;
                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                // requireView throws if the fragment has no view, and the view's size sets the
                // pivot and the camera distance.
                View fragmentView = fragment.requireView();
                root.setPivotX(0.0f);
                root.setPivotY(((float) fragmentView.getHeight()) / 2.0f);
                // Camera distance is 16 times the width, so a 1080-pixel-wide view gets 17280.
                root.setCameraDistance(((float) fragmentView.getWidth()) * 16.0f);
                // At -90 degrees the page is edge-on, and the end action then sets it to GONE.
                ViewPropertyAnimator turnAway = root.animate().rotationY(-90.0f);
                turnAway.setDuration(350L);
                Intrinsics.checkNotNullExpressionValue(turnAway, "setDuration(...)");
                turnAway.withStartAction(new LoaderAnimationRunnable(fragment, 0)).withEndAction(new LoaderAnimationRunnable(fragment, 1)).start();
                GameController controller = fragment.viewModel.getValue().game.activeGame;
                // With no active game this throws after the animation has already started.
                if (controller == null) {
                    throw new IllegalStateException();
                }
                // 7 is the STARTED game state
                if (controller.state == 7) {
                    controller.engine.postInput(new ProceedEvent());
                    break;
                }
                break;
        }
    }
}
