/*
 * Builds the scenario screen's first view state from the campaign controller and stored
 * preferences, and keeps both for the listeners that change options and start games.
 */
package app.scenario;

import kotlin.jvm.internal.Intrinsics;

import app.media.PrefsStore;
import app.model.CampaignController;
import app.model.Count;
import app.prefs.PrefsReader;
import viewmodel.BaseViewModel;
import game.ScenarioGeneratedState;

public final class ScenarioViewModel extends BaseViewModel<ScenarioViewState> {
    public final PrefsStore preferences;
    public final CampaignController game;

    private static ScenarioViewState createState(final CampaignController hexKingdomGame, final PrefsStore preferences) {
        Intrinsics.checkNotNullParameter(hexKingdomGame, "hexKingdomGame");
        // The name stays empty unless the active game is a ScenarioGeneratedState, in which case
        // its battle's name is shown.
        String battleName = "";
        final var current = hexKingdomGame.activeGame;
        if (current instanceof ScenarioGeneratedState) {
            if (current == null) throw new IllegalStateException();
            battleName = current.battle.battleName;
        }
        Intrinsics.checkNotNull(battleName);
        final boolean isCurrentGameSaved = hexKingdomGame.hasSavedGame();
        // Each option is read from the preference key that ScenarioChoiceClickListener writes when
        // that option is tapped.
        final Count castles = PrefsReader.readCount(preferences, "castles");
        final Count enemies = PrefsReader.readCount(preferences, "enemies");
        final Count trees = PrefsReader.readCount(preferences, "trees");
        return new ScenarioViewState(battleName, isCurrentGameSaved, castles, enemies, trees);
    }

    public ScenarioViewModel(final CampaignController hexKingdomGame, final PrefsStore preferences) {
        // The state is built before the fields are assigned, so createState takes the controller
        // and preferences as arguments.
        super(ScenarioViewModel.createState(hexKingdomGame, preferences));
        this.game = hexKingdomGame;
        this.preferences = preferences;
    }
}
