/*
 * Runs one of three actions on a LoaderFragment, chosen by type. Type 0 plays the book_flip_n
 * sound, type 1 hides the fragment binding's root with GONE, and any other type plays book_flip_p,
 * disables binding.button and makes the root visible. LoaderClickListener passes types 0 and 1 as
 * the start and end actions of its page-flip animation.
 */
package app.ui2;

import android.view.View;

import com.jalnera.hexkingdom.ui.game.LoaderFragment;

import fragments.FragmentBinding;

import kotlin.jvm.internal.Intrinsics;

import app.media.SoundPlayer;

public final class LoaderAnimationRunnable implements Runnable {

    /**
     * Values other than 0 and 1 all take the default branch.
     */
    public final int type;

    public final LoaderFragment fragment;

    public LoaderAnimationRunnable(LoaderFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // soundPlayer must be initialised before the animation runs. If it is unset, this
                // throws rather than skipping the sound.
                SoundPlayer soundPlayer = fragment.soundPlayer;
                if (soundPlayer != null) {
                    soundPlayer.play("book_flip_n");
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("soundPlayer");
                    throw null;
                }
            case 1:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentBinding binding = fragment.binding;
                // The fragment's binding field can be null, and these checks throw if it is null
                // when the action runs.
                Intrinsics.checkNotNull(binding);
                View root = binding.root;
                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                // The hidden loader no longer takes up layout space.
                root.setVisibility(View.GONE);
                break;
            default:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                SoundPlayer player = fragment.soundPlayer;
                if (player != null) {
                    player.play("book_flip_p");
                    FragmentBinding buttonBinding = fragment.binding;
                    Intrinsics.checkNotNull(buttonBinding);
                    // The button is disabled in the same step that shows the root, and nothing in
                    // this file enables it again.
                    buttonBinding.button.setEnabled(false);
                    FragmentBinding rootBinding = fragment.binding;
                    Intrinsics.checkNotNull(rootBinding);
                    View shownRoot = rootBinding.root;
                    Intrinsics.checkNotNullExpressionValue(shownRoot, "getRoot(...)");
                    shownRoot.setVisibility(View.VISIBLE);
                    break;
                } else {
                    // As in type 0, a missing soundPlayer throws before the button or the
                    // visibility is touched.
                    Intrinsics.throwUninitializedPropertyAccessException("soundPlayer");
                    throw null;
                }
        }
    }
}
