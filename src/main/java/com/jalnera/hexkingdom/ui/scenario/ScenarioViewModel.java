/*
 * Builds the scenario setup state from the current scenario battle's name, whether a saved
 * scenario exists, and three Amount settings. The settings are kept as ordinals in shared
 * preferences under the tags castles, enemies and trees.
 */
package com.jalnera.hexkingdom.ui.scenario;

import battle.ScenarioBattle;

import device.Preferences;

import game.Amount;
import game.HexKingdomGame;

import scenariosetup.ScenarioState;

import state.StateViewModel;

public final class ScenarioViewModel extends StateViewModel<ScenarioState> {

    public static final EnumPreferences ENUM_PREFERENCES = new EnumPreferences();

    public static final class EnumPreferences {

        public static final Amount loadEnum(Preferences prefs, String tag) {
            // Stored values are enum ordinals. A missing tag yields 0 and so the first Amount
            // constant. Reordering or removing constants changes which constant a saved int maps
            // to, and an int past the end throws ArrayIndexOutOfBoundsException.
            return Amount.values()[prefs.sharedPreferences.getInt(tag, 0)];
        }

        public static final void saveEnum(Preferences prefs, String tag, Amount enumValue) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, without reporting whether the write succeeded.
            prefs.sharedPreferences.edit().putInt(tag, enumValue.ordinal()).apply();
        }

    }

    public final HexKingdomGame hexKingdomGame;
    public final Preferences preferences;

    public ScenarioViewModel(HexKingdomGame hexKingdomGame, Preferences preferences) {
        super(new ScenarioState(
            (hexKingdomGame.currentBattle instanceof ScenarioBattle) ? hexKingdomGame.currentBattle.info.name : "",
            hexKingdomGame.hasSavedScenario(),
            EnumPreferences.loadEnum(preferences, "castles"),
            EnumPreferences.loadEnum(preferences, "enemies"),
            EnumPreferences.loadEnum(preferences, "trees")
        ));
        this.hexKingdomGame = hexKingdomGame;
        this.preferences = preferences;
    }

}
