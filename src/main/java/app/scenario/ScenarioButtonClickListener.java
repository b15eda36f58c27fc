package app.scenario;

import android.view.View;

import app.action.NewGameAction;
import app.model.CampaignController;
import app.model.Count;

import com.jalnera.hexkingdom.ui.activity.HexKingdomActivity;
import com.jalnera.hexkingdom.ui.custom.button.CustomButton;

public final class ScenarioButtonClickListener implements View.OnClickListener {
    public final int clickType;
    public final ScenarioFragment fragment;

    public ScenarioButtonClickListener(final ScenarioFragment fragment, final int clickType) {
        this.clickType = clickType;
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // Type 0 is wired to the back button and 1 to the second button in ScenarioFragment.J; any
        // non-zero type takes the default branch.
        switch (clickType) {
            case 0 -> {
                fragment.M().o().b();
            }
            default -> {
                final ScenarioFragment bButton = fragment;
                ((CustomButton) bButton.binding.secondButton).setOnClickListener(null);
                final ScenarioViewModel viewModel = bButton.viewModel;
                final CampaignController game = viewModel.game;
                if (!game.hasActiveAction()) {
                    final Count trees = ((ScenarioViewState) viewModel.state).castles;
                    final var battle = game.activeAction;
                    if (battle == null) throw new IllegalStateException();
                    final var mode = battle.mode;
                    final var filter = game.filter;
                    filter.getClass();
                    // The new game takes the current action's mode plus the castles, enemies and
                    // trees counts, in that order, from the view state.
                    game.begin(new NewGameAction(mode, trees, ((ScenarioViewState) viewModel.state).enemies, ((ScenarioViewState) viewModel.state).trees));
                }
                ((HexKingdomActivity) bButton.M()).pauseAndFlip();
            }
        }
    }
}
