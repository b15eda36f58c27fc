package app.ui2;

import viewtools.ViewAction;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import fragment.BaseFragment;
import app.model.GameController;
import app.summary.SummaryFragment;
import events.ProceedEvent;
import game.GameState;
import loading.LoadTracker;
import tasks.ViewTask;
import animations.AnimationTask;

import com.jalnera.hexkingdom.R;
import com.jalnera.hexkingdom.ui.activity.HexKingdomActivity;
import com.jalnera.hexkingdom.ui.custom.button.CustomAnimatedImageButton;
import com.jalnera.hexkingdom.ui.custom.button.CustomImageButton;
import com.jalnera.hexkingdom.ui.game.LoaderFragment;
import com.jalnera.hexkingdom.ui.game.RecruitFragment;

import buttons.AnimatedImageButtonBinding;
import layouts.LayoutBinding;

import java.util.concurrent.atomic.AtomicInteger;

// Lambda/anonymous Runnables
public final class ActionRunnable implements Runnable {

    /**
     * Selects the branch in run(). Any id without its own case, such as 11, falls to the default
     * and fades out the recruit fragment.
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
        case 1 /* shows loader and next button is hidden*/ -> {
            final BaseFragment fragment = this.owner.getFragmentManager().findFragmentById(R.id.fr_loader);
            if (fragment instanceof LoaderFragment) {
                final LoaderFragment loader = (LoaderFragment) fragment;
                final String text = this.owner.getString(R.string.loading);
                ((TextView) loader.binding.loaderText).setText(text);
                ((CustomImageButton) loader.binding.loaderForthButton).setVisibility(View.GONE);
            }
            this.owner.animateLoaderIn();
        }
        case 2 -> {
            final BaseFragment fragment = this.owner.getFragmentManager().findFragmentById(R.id.fr_loader);
            if (fragment instanceof LoaderFragment && fragment.isAdded()) {
                final LoaderFragment loader = (LoaderFragment) fragment;
                final String text = this.owner.getString(R.string.loading2);
                ((TextView) loader.binding.loaderText).setText(text);
                ((CustomImageButton) loader.binding.loaderForthButton).setVisibility(View.GONE);
            }
        }
        case 3 -> {
            final BaseFragment fragment = this.owner.getFragmentManager().findFragmentById(R.id.fr_loader);
            if (fragment instanceof LoaderFragment && fragment.isAdded()) {
                final CustomImageButton forthButton = (CustomImageButton) ((LoaderFragment) fragment).binding.loaderForthButton;
                forthButton.setEnabled(true);
                // The pendingAnimation check stops repeated runs from queuing a second ViewTask
                // while one is still assigned.
                if (forthButton.pendingAnimation == null) {
                    forthButton.post(forthButton.pendingAnimation = new ViewTask(2, forthButton));
                }
                final HexKingdomActivity activity = (HexKingdomActivity) this.owner.requireActivity();
                LoadTracker.finish();
            }
        }
        case 4 -> {
            this.owner.hideHint();
            final GameController controller = this.owner.state.game.controller;
            // Only a GameState controller is accepted. Anything else, including null, throws
            // IllegalStateException.
            if (!(controller instanceof GameState)) {
                throw new IllegalStateException();
            }
            ((GameState) controller).setState(12);
        }
        // Action 6 is posted rather than run here, so it executes on a later pass of the handler
        // queue, after the current callback returns.
        case 5 -> this.owner.handler.post(new ActionRunnable(this.owner, 6));
        case 6 -> {
            final HexKingdomActivity activity = (HexKingdomActivity) this.owner.requireActivity();
            if (((AtomicInteger) LoadTracker.instance.counter).getAndIncrement() == 0) {
                SystemClock.uptimeMillis();
            }

            this.owner.animateLoaderIn();

            final BaseFragment frg = this.owner.getFragmentManager().findFragmentById(R.id.frg_recruit);
            if (frg instanceof RecruitFragment) {
                final View frgRecruit = ((RecruitFragment) frg).requireView();
                // The view fades to zero alpha, and ViewAction with kind 1 runs only once that
                // animation ends.
                frgRecruit.animate().alpha(0f).withEndAction(new ViewAction(frgRecruit, 1)).start();
            }

            this.owner.hideHint();

            final GameController gameCtl = this.owner.state.game.controller;
            // A missing controller throws, but only after the loader, recruit fade and hint
            // changes above have already been applied.
            if (gameCtl == null) {
                throw new IllegalStateException();
            }
            // Outside a battle nothing more happens. Inside one, setState(2) runs before
            // ProceedEvent is posted.
            if (gameCtl.isInBattle()) {
                gameCtl.setState(2);
                gameCtl.events.post(new ProceedEvent());
            }
        }
        case 7 -> {
            final CustomAnimatedImageButton button =
                    ((AnimatedImageButtonBinding) ((LayoutBinding) this.owner.binding.layout).buttonBinding).button;
            // Same guard as action 3: no new AnimationTask while one is pending.
            if (button.pendingAnimation == null) {
                button.post(button.pendingAnimation = new AnimationTask(button, 3));
            }
        }
        case 8 -> {
            final HexKingdomActivity activity = (HexKingdomActivity) this.owner.requireActivity();
            activity.flipForward(new SummaryFragment());
        }
        // The hint gets actions 5 and 0 as its two callbacks. Action 5 in turn defers action 6.
        case 9 -> this.owner.showHint(2131820747, new ActionRunnable(this.owner, 5), new ActionRunnable(this.owner, 0));
        case 10 -> this.owner.hideHint();
        // Reached by every unlisted id, including 11, which ButtonClickListener posts.
        default -> {
            final BaseFragment frg = this.owner.getFragmentManager().findFragmentById(R.id.frg_recruit);
            if (frg instanceof RecruitFragment) {
                final View frgRecruit = ((RecruitFragment) frg).requireView();
                frgRecruit.animate().alpha(0f).withEndAction(new ViewAction(frgRecruit, 1)).start();
            }
        }
        }
    }
}
