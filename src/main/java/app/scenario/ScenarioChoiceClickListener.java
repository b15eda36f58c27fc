package app.scenario;

import android.view.View;

import app.model.CampaignController;
import app.model.Count;
import app.ui.BattleClickListener;
import app.ui.BattleListItem;
import app.ui.CustomListAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class ScenarioChoiceClickListener implements View.OnClickListener {
    public final int choiceType;
    public final Object owner;
    public final Object value;

    public ScenarioChoiceClickListener(final Object owner, final int choiceType, final Object value) {
        this.choiceType = choiceType;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void onClick(final View v) {
        // Types 0, 1 and 2 advance the trees, enemies and castles option; any other type forwards
        // a list item click. The types of owner and value depend on this switch.
        switch (choiceType) {
            case 0: {
                final ScenarioViewModel trees = ((ScenarioFragment) owner).viewModel;
                // value is the Count currently shown, so each click moves one step forward and
                // wraps after the last.
                Count castles = ScenarioFragment.nextOption((Count) value);
                trees.getClass();
                Intrinsics.checkNotNullParameter(castles, "trees");
                final CampaignController game = trees.game;
                // Changing any option discards a saved game, so the state built below records
                // hasActiveAction() after the clear.
                if (game.hasActiveAction()) game.clearSaved();
                final int ordinal = castles.ordinal();
                // Stored by ordinal under the key that ScenarioViewModel reads back at startup.
                trees.preferences.prefs.edit().putInt("trees", ordinal).apply();
                // Flags 13 set bits 4 and 8 but not 16, so castles and enemies are kept and only
                // trees is replaced.
                trees.setState(ScenarioViewState.copy((ScenarioViewState) trees.state, game.hasActiveAction(), null, null, castles, 13));
                break;
            }
            case 1: {
                final ScenarioViewModel e = ((ScenarioFragment) owner).viewModel;
                Count castles = ScenarioFragment.nextOption((Count) value);
                e.getClass();
                Intrinsics.checkNotNullParameter(castles, "enemies");
                final CampaignController game = e.game;
                if (game.hasActiveAction()) game.clearSaved();
                final int ordinal = castles.ordinal();
                e.preferences.prefs.edit().putInt("enemies", ordinal).apply();
                // Flags 21 set bits 4 and 16, so only enemies is replaced.
                e.setState(ScenarioViewState.copy((ScenarioViewState) e.state, game.hasActiveAction(), null, castles, null, 21));
                break;
            }
            case 2: {
                final ScenarioViewModel d = ((ScenarioFragment) owner).viewModel;
                Count castles = ScenarioFragment.nextOption((Count) value);
                d.getClass();
                Intrinsics.checkNotNullParameter(castles, "castles");
                final CampaignController game = d.game;
                if (game.hasActiveAction()) game.clearSaved();
                final int ordinal = castles.ordinal();
                d.preferences.prefs.edit().putInt("castles", ordinal).apply();
                // Flags 25 set bits 8 and 16, so only castles is replaced.
                d.setState(ScenarioViewState.copy((ScenarioViewState) d.state, game.hasActiveAction(), castles, null, null, 25));
                break;
            }
            default: {
                final CustomListAdapter custom = (CustomListAdapter) owner;
                Intrinsics.checkNotNullParameter(custom, "this$0");
                final BattleListItem item = (BattleListItem) value;
                Intrinsics.checkNotNullParameter(item, "$item");
                final BattleClickListener battles = custom.listener;
                // When no listener is set, the click is ignored.
                if (battles != null) battles.onItemClick(item);
            }
        }
    }
}
