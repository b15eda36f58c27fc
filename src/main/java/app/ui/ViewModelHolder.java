/*
 * Wraps one GameViewModel in an unchangeable reference; pointing at another view model needs a new
 * holder.
 */
package app.ui;

import app.ui2.GameViewModel;

/**
 * The game screen as GameController sees it (GameController.ui): set by GameUiFragment while its
 * view exists, null otherwise.
 */
public final class ViewModelHolder {
    public final GameViewModel viewModel;

    public ViewModelHolder(GameViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
