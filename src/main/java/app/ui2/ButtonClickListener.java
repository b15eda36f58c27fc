/*
 * Handles clicks on GameUiFragment controls, choosing the behaviour by kind. Kind 0 forwards to
 * the activity's back dispatcher, kind 1 deselects the castle and queues two ActionRunnable steps,
 * and every other kind ends the turn.
 */
package app.ui2;

import android.os.Handler;
import android.view.View;

import app.model.GameController;
import app.types.EndTurnEvent;

public final class ButtonClickListener implements View.OnClickListener {

    public final int kind;
    public final GameUiFragment owner;

    public ButtonClickListener(final GameUiFragment owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
        case 0 -> this.owner.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        case 1 -> {
            GameUiFragment owner = this.owner;
            GameController gc;

            gc = owner.viewModel.game.activeGame;
            if (gc == null) {
                throw new IllegalStateException();
            }
            gc.deselectCastle();
            final Handler handler = owner.handler;
            // Both steps go to the same handler in this order, so the recruit fade-out (action 11,
            // the default branch) is queued ahead of showing the hint (action 9).
            handler.post(new ActionRunnable(owner, 11));
            handler.post(new ActionRunnable(owner, 9));
        }
        default -> {
            final GameUiFragment owner = this.owner;
            // postUpdate is called before the controller check, so it still runs when no game is
            // active and the throw follows.
            owner.postUpdate();
            final GameController gc = owner.viewModel.game.activeGame;
            if (gc != null) {
                gc.engine.postInput(new EndTurnEvent());
            } else {
                throw new IllegalStateException();
            }
        }
        }
    }
}
