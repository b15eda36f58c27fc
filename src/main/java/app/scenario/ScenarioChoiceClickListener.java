/*
 * Handles taps on the scenario option buttons and on battle list items, with the types of owner
 * and value chosen by kind. For an option, value is the Count now shown: it is advanced to the
 * next constant, stored under its preference key by ordinal, and pushed into a new view state
 * built from the fragment's view model. For a list item, the click is forwarded to the adapter's
 * listener when one is set.
 */
package app.scenario;

import android.view.View;

import app.model.CampaignController;
import app.model.Count;
import app.ui.BattleClickListener;
import app.ui.BattleListItem;
import app.ui.CustomListAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class ScenarioChoiceClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object value;

    public ScenarioChoiceClickListener(final Object owner, final int kind, final Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void onClick(final View v) {
        // Kinds 0, 1 and 2 advance the trees, enemies and castles option; any other kind forwards
        // a list item click. The types of owner and value depend on this switch.
        switch (kind) {
            case 0: {
                final ScenarioViewModel viewModel = ((ScenarioFragment) owner).viewModel;
                // nextOption steps through Count's constants in declaration order, with the last
                // constant wrapping back to the first.
                Count next = ScenarioFragment.nextOption((Count) value);
                viewModel.getClass();
                Intrinsics.checkNotNullParameter(next, "trees");
                final CampaignController game = viewModel.game;
                // Changing any option discards a saved game, so the state built below records
                // hasSavedGame() after the clear.
                if (game.hasSavedGame()) game.clearSaved();
                final int ordinal = next.ordinal();
                // ScenarioViewModel reads this same key when it builds its first state.
                viewModel.preferences.prefs.edit().putInt("trees", ordinal).apply();
                // Flags 13 is 8 + 4 + 1, so copy keeps the current castles and enemies and takes
                // next as trees; bit 1 is not checked by copy.
                viewModel.setState(ScenarioViewState.copy(viewModel.state, game.hasSavedGame(), null, null, next, 13));
                break;
            }
            case 1: {
                final ScenarioViewModel viewModel = ((ScenarioFragment) owner).viewModel;
                Count next = ScenarioFragment.nextOption((Count) value);
                viewModel.getClass();
                Intrinsics.checkNotNullParameter(next, "enemies");
                final CampaignController game = viewModel.game;
                if (game.hasSavedGame()) game.clearSaved();
                final int ordinal = next.ordinal();
                viewModel.preferences.prefs.edit().putInt("enemies", ordinal).apply();
                // Flags 21 is 16 + 4 + 1, so castles and trees are kept and next becomes enemies.
                viewModel.setState(ScenarioViewState.copy(viewModel.state, game.hasSavedGame(), null, next, null, 21));
                break;
            }
            case 2: {
                final ScenarioViewModel viewModel = ((ScenarioFragment) owner).viewModel;
                Count next = ScenarioFragment.nextOption((Count) value);
                viewModel.getClass();
                Intrinsics.checkNotNullParameter(next, "castles");
                final CampaignController game = viewModel.game;
                if (game.hasSavedGame()) game.clearSaved();
                final int ordinal = next.ordinal();
                viewModel.preferences.prefs.edit().putInt("castles", ordinal).apply();
                // Flags 25 is 16 + 8 + 1, so enemies and trees are kept and next becomes castles.
                viewModel.setState(ScenarioViewState.copy(viewModel.state, game.hasSavedGame(), next, null, null, 25));
                break;
            }
            default: {
                final CustomListAdapter adapter = (CustomListAdapter) owner;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                final BattleListItem item = (BattleListItem) value;
                Intrinsics.checkNotNullParameter(item, "$item");
                final BattleClickListener listener = adapter.listener;
                // With no listener set on the adapter, the click is dropped.
                if (listener != null) listener.onItemClick(item);
            }
        }
    }
}
