package app.ui2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnera.hexkingdom.ui.custom.button.CustomImageButton;
import com.jalnera.hexkingdom.ui.game.LoaderFragment;

import fragments.FragmentBinding;

import kotlin.jvm.internal.Intrinsics;

import app.media.SoundPlayer;

/**
 * type 0 plays the flip sound, and type 1 hides the loader root. Any other type plays the reverse
 * sound, disables the button and shows the root.
 */
public final class LoaderAnimationRunnable implements Runnable {

    public final int type;

    public final LoaderFragment fragment;

    public LoaderAnimationRunnable(LoaderFragment loaderFragment, int i2) {
        this.type = i2;
        this.fragment = loaderFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                LoaderFragment loaderFragment = this.fragment;
                Intrinsics.checkNotNullParameter(loaderFragment, "this$0");
                // soundPool must be initialised before the animation runs. If it is unset, this
                // throws rather than skipping the sound.
                SoundPlayer soundPlayer = loaderFragment.soundPool;
                if (soundPlayer != null) {
                    soundPlayer.play("book_flip_n");
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("soundPool");
                    throw null;
                }
            case 1:
                LoaderFragment loaderFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(loaderFragment2, "this$0");
                FragmentBinding fragmentBinding = loaderFragment2.binding;
                // The binding must still be set when the end action fires, otherwise checkNotNull
                // throws.
                Intrinsics.checkNotNull(fragmentBinding);
                View view = (ConstraintLayout) fragmentBinding.root;
                Intrinsics.checkNotNullExpressionValue(view, "getRoot(...)");
                // 8 is View.GONE, so the hidden loader no longer takes up layout space.
                view.setVisibility(8);
                break;
            default:
                LoaderFragment loaderFragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(loaderFragment3, "this$0");
                SoundPlayer soundPlayer2 = loaderFragment3.soundPool;
                if (soundPlayer2 != null) {
                    soundPlayer2.play("book_flip_p");
                    // The button is disabled before the root is shown again, so it cannot be
                    // clicked while the page reappears.
                    FragmentBinding fragmentBinding2 = loaderFragment3.binding;
                    Intrinsics.checkNotNull(fragmentBinding2);
                    ((CustomImageButton) fragmentBinding2.button).setEnabled(false);
                    FragmentBinding fragmentBinding3 = loaderFragment3.binding;
                    Intrinsics.checkNotNull(fragmentBinding3);
                    View view2 = (ConstraintLayout) fragmentBinding3.root;
                    Intrinsics.checkNotNullExpressionValue(view2, "getRoot(...)");
                    // 0 is View.VISIBLE.
                    view2.setVisibility(0);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("soundPool");
                    throw null;
                }
        }
    }
}
