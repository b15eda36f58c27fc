package app.scenario;

import android.view.View;

import app.battles.ScenarioBattle;
import app.model.Battle;
import app.model.CampaignController;
import app.model.Count;

import com.jalnera.hexkingdom.ui.activity.HexKingdomActivity;

import kotlin.collections.CollectionsKt;
import kotlin.random.Random;

public final class ScenarioButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final ScenarioFragment fragment;

    public ScenarioButtonClickListener(final ScenarioFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // Kind 0 is wired to the back button and 1 to the start button in ScenarioFragment.onViewCreated; any
        // non-zero kind takes the default branch.
        switch (kind) {
            case 0 -> {
                fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
            }
            default -> {
                fragment.binding.startButton.setOnClickListener(null);
                final ScenarioViewModel viewModel = fragment.viewModel;
                final CampaignController game = viewModel.game;
                if (!game.hasSavedGame()) {
                    final Count castles = viewModel.state.castles;
                    final var activeGame = game.activeGame;
                    final var slots = game.slots;
                    slots.getClass();
                    // The new scenario is generated on the map of the current battle, or of a
                    // campaign battle when no game has begun yet.
                    final Battle battle = activeGame != null ? activeGame.battle : (Battle) CollectionsKt.random(slots.battles, Random.Default);
                    // The new game takes the current game's battle plus the castles, enemies and
                    // trees counts, in that order, from the view state.
                    game.begin(new ScenarioBattle(battle, castles, viewModel.state.enemies, viewModel.state.trees));
                }
                ((HexKingdomActivity) fragment.requireActivity()).showGame();
            }
        }
    }
}
