package app.scenario;

import android.view.View;

import app.battles.ScenarioBattle;
import app.model.Battle;
import app.model.CampaignController;
import app.model.Count;

import com.jalnera.hexkingdom.ui.activity.HexKingdomActivity;
import com.jalnera.hexkingdom.ui.custom.button.CustomButton;

import kotlin.collections.CollectionsKt;
import kotlin.random.Random;

public final class ScenarioButtonClickListener implements View.OnClickListener {
    public final int clickType;
    public final ScenarioFragment fragment;

    public ScenarioButtonClickListener(final ScenarioFragment fragment, final int clickType) {
        this.clickType = clickType;
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // Type 0 is wired to the back button and 1 to the second button in ScenarioFragment.onViewCreated; any
        // non-zero type takes the default branch.
        switch (clickType) {
            case 0 -> {
                fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
            }
            default -> {
                final ScenarioFragment bButton = fragment;
                ((CustomButton) bButton.binding.secondButton).setOnClickListener(null);
                final ScenarioViewModel viewModel = bButton.viewModel;
                final CampaignController game = viewModel.game;
                if (!game.hasActiveAction()) {
                    final Count trees = ((ScenarioViewState) viewModel.state).castles;
                    final var battle = game.activeAction;
                    final var filter = game.filter;
                    filter.getClass();
                    // The new scenario is generated on the map of the current battle, or of a
                    // campaign battle when no game has begun yet.
                    final Battle mode = battle != null ? battle.mode : (Battle) CollectionsKt.random(filter.battles, Random.Default);
                    // The new game takes the current action's mode plus the castles, enemies and
                    // trees counts, in that order, from the view state.
                    game.begin(new ScenarioBattle(mode, trees, ((ScenarioViewState) viewModel.state).enemies, ((ScenarioViewState) viewModel.state).trees));
                }
                ((HexKingdomActivity) bButton.requireActivity()).showGame();
            }
        }
    }
}
