/*
 * Builds a new screen state from the holder's active game and pushes it into the view model; kind
 * is only stored.
 */
package app.events;

import app.model.GameController;
import app.ui.ViewModelHolder;
import app.ui2.GameViewModel;
import app.ui2.GameViewState;
import game.GameState;

/**
 * Tells the game screen that the active game changed state (GameController.setState, kind 12):
 * the screen's state takes the game's turn, state, tutorial hint and button flags, and drops the
 * selected castle's gold and income.
 */
public final class Notifier {
    public final int kind;

    public Notifier(int kind) {
        this.kind = kind;
    }

    public final void send(ViewModelHolder holder) {
        GameViewModel viewModel = holder.viewModel;
        GameController game = viewModel.game.activeGame;
        // With no active game there is nothing to read the values from, so this throws instead of
        // sending.
        if (game == null) throw new IllegalStateException();
        // Copies the current state with the game's values. phase is filled only when the game is a
        // GameState, and the trailing null, null and 0 overwrite the last three fields whatever
        // they held.
        viewModel.setState(GameViewState.copy((GameViewState) viewModel.state, game.turnCount, game.state,
                game instanceof GameState ? ((GameState) game).phase : null,
                game.isInBattle(), game.isHumanTurn(), null, null, 0));
    }
}
