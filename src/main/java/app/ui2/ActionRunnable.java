/*
 * Runs one UI step for a GameUiFragment, picked by actionId when the runnable executes, usually
 * through the owner's handler. The steps update the loader child fragment, fade out the recruit
 * fragment's view, show or hide a hint, or push state changes and input events to the active
 * GameController. Some steps chain to others by creating new instances: action 9 hands actions 5
 * and 0 to showHint, and action 5 posts action 6.
 */
package app.ui2;

import viewtools.ViewAction;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import fragment.BaseFragment;
import androidx.fragment.app.Fragment;
import app.model.GameController;
import app.summary.SummaryFragment;
import app.audio.SoundGate;
import app.types.QuitEvent;
import game.GameState;
import callbacks.PendingButtonCallback;
import widgets.PendingCallback;

import com.jalnera.hexkingdom.R;
import com.jalnera.hexkingdom.ui.activity.HexKingdomActivity;
import com.jalnera.hexkingdom.ui.custom.button.CustomAnimatedImageButton;
import com.jalnera.hexkingdom.ui.custom.button.CustomImageButton;
import com.jalnera.hexkingdom.ui.game.LoaderFragment;
import com.jalnera.hexkingdom.ui.game.RecruitFragment;

import layouts.LayoutBinding;

import java.util.concurrent.atomic.AtomicInteger;

public final class ActionRunnable implements Runnable {

    /**
     * Picks the branch in run. Ids 0 to 10 each have a case, and every other id, such as 11, falls
     * to the default recruit fade-out.
     */
    public final int actionId;
    public final GameUiFragment owner;

    public ActionRunnable(final GameUiFragment owner, final int actionId) {
        this.actionId = actionId;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (this.actionId) {
        case 0 -> this.owner.postUpdate();
        // The loading text and the hidden button are applied only when the loader child is a
        // LoaderFragment, but animateLoaderIn runs either way.
        case 1 /* shows loader and next button is hidden*/ -> {
            final Fragment fragment = this.owner.getChildFragmentManager().findFragmentById(R.id.fr_loader);
            if (fragment instanceof LoaderFragment) {
                final LoaderFragment loader = (LoaderFragment) fragment;
                final String text = this.owner.getString(R.string.loading);
                loader.binding.statusText.setText(text);
                loader.binding.button.setVisibility(View.GONE);
            }
            this.owner.animateLoaderIn();
        }
        // Same text update as action 1 but with the loading2 string. It also requires the loader
        // to be added and does not animate the loader in.
        case 2 -> {
            final Fragment fragment = this.owner.getChildFragmentManager().findFragmentById(R.id.fr_loader);
            if (fragment instanceof LoaderFragment && fragment.isAdded()) {
                final LoaderFragment loader = (LoaderFragment) fragment;
                final String text = this.owner.getString(R.string.loading2);
                loader.binding.statusText.setText(text);
                loader.binding.button.setVisibility(View.GONE);
            }
        }
        // Re-enables the loader's button, posts at most one PendingButtonCallback to it, and
        // lowers the SoundGate count. Nothing at all happens if the loader is absent or not added.
        case 3 -> {
            final Fragment fragment = this.owner.getChildFragmentManager().findFragmentById(R.id.fr_loader);
            if (fragment instanceof LoaderFragment && fragment.isAdded()) {
                final CustomImageButton forthButton = ((LoaderFragment) fragment).binding.button;
                forthButton.setEnabled(true);
                // The pendingCallback check stops repeated runs from queuing a second callback
                // while one is still assigned.
                if (forthButton.pendingCallback == null) {
                    forthButton.post(forthButton.pendingCallback = new PendingButtonCallback(forthButton));
                }
                final HexKingdomActivity activity = (HexKingdomActivity) this.owner.requireActivity();
                SoundGate.decrement();
            }
        }
        // A null controller also fails the instanceof test and throws. The hint is hidden before
        // that check, so it is gone even when the throw follows.
        case 4 -> {
            this.owner.hideHint();
            final GameController controller = this.owner.viewModel.game.activeGame;
            if (!(controller instanceof GameState)) {
                throw new IllegalStateException();
            }
            ((GameState) controller).setState(12);
        }
        // Action 6 is deferred to a later pass of the owner's handler instead of running inline.
        case 5 -> this.owner.handler.post(new ActionRunnable(this.owner, 6));
        // Raises the SoundGate count, shows the loader, fades the recruit view to alpha 0 and runs
        // ViewAction kind 1 on it when the fade ends, then hides the hint. The null check on the
        // controller comes only after all of that UI work.
        case 6 -> {
            final HexKingdomActivity activity = (HexKingdomActivity) this.owner.requireActivity();
            SoundGate.gate.increment();

            this.owner.animateLoaderIn();

            final Fragment recruitFragment = this.owner.getChildFragmentManager().findFragmentById(R.id.frg_recruit);
            if (recruitFragment instanceof RecruitFragment) {
                final View recruitView = ((RecruitFragment) recruitFragment).requireView();
                recruitView.animate().alpha(0f).withEndAction(new ViewAction(recruitView, 1)).start();
            }

            this.owner.hideHint();

            final GameController controller = this.owner.viewModel.game.activeGame;
            if (controller == null) {
                throw new IllegalStateException();
            }
            // Outside a battle nothing more happens. Inside one, setState(2) runs before
            // QuitEvent is posted.
            if (controller.isInBattle()) {
                controller.setState(2);
                controller.engine.postInput(new QuitEvent());
            }
        }
        case 7 -> {
            final CustomAnimatedImageButton button =
                    this.owner.binding.hud.endTurnButton.root;
            // Same guard as action 3: no new PendingCallback while one is pending.
            if (button.pendingCallback == null) {
                button.post(button.pendingCallback = new PendingCallback(button, 3));
            }
        }
        case 8 -> {
            final HexKingdomActivity activity = (HexKingdomActivity) this.owner.requireActivity();
            // The battle is over: its saved slot is freed, so a pick begins it anew.
            this.owner.viewModel.game.clearSaved();
            activity.flipForward(new SummaryFragment());
        }
        // The hint uses a fixed resource id. The two runnables passed are action 5, which leads on
        // to action 6, and action 0, which calls postUpdate.
        case 9 -> this.owner.showHint(2131820747, new ActionRunnable(this.owner, 5), new ActionRunnable(this.owner, 0));
        case 10 -> this.owner.hideHint();
        // Reached by action 11 from ButtonClickListener and by any unlisted id. It is the same
        // recruit fade-out as in action 6, without the loader, hint or game steps.
        default -> {
            final Fragment recruitFragment = this.owner.getChildFragmentManager().findFragmentById(R.id.frg_recruit);
            if (recruitFragment instanceof RecruitFragment) {
                final View recruitView = ((RecruitFragment) recruitFragment).requireView();
                recruitView.animate().alpha(0f).withEndAction(new ViewAction(recruitView, 1)).start();
            }
        }
        }
    }
}
