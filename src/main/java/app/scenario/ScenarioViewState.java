/*
 * Immutable snapshot of the scenario screen: the active battle's name, whether a saved game
 * exists, and the castles, enemies and trees choices. copy builds a new snapshot with chosen
 * fields replaced, and value equality makes two snapshots with the same contents compare equal.
 */
package app.scenario;

import kotlin.jvm.internal.Intrinsics;

import app.model.Count;
import viewmodel.ViewState;

public final class ScenarioViewState implements ViewState {
    public final Count castles;
    public final Count enemies;
    public final String battleName;
    public final boolean isCurrentGameSaved;
    public final Count trees;

    /**
     * Bits 4, 8 and 16 of flags keep the current castles, enemies and trees instead of the passed
     * values; other bits are ignored. For example flags 21 keeps castles and trees and uses the
     * passed enemies. The battle name is always carried over, and isCurrentGameSaved is always
     * taken from the argument.
     */
    public static ScenarioViewState copy(final ScenarioViewState viewState, final boolean isCurrentGameSaved, Count castles, Count enemies, Count trees, final int flags) {
        final String currentGameBattleName = viewState.battleName;
        if ((flags & 4) != 0) castles = viewState.castles;
        if ((flags & 8) != 0) enemies = viewState.enemies;
        if ((flags & 16) != 0) trees = viewState.trees;
        viewState.getClass();
        Intrinsics.checkNotNullParameter(currentGameBattleName, "currentGameBattleName");
        Intrinsics.checkNotNullParameter(castles, "castles");
        Intrinsics.checkNotNullParameter(enemies, "enemies");
        Intrinsics.checkNotNullParameter(trees, "trees");
        return new ScenarioViewState(currentGameBattleName, isCurrentGameSaved, castles, enemies, trees);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof ScenarioViewState)) return false;
        final ScenarioViewState that = (ScenarioViewState) other;
        return Intrinsics.areEqual(this.battleName, that.battleName) && this.isCurrentGameSaved == that.isCurrentGameSaved && this.castles == that.castles && this.enemies == that.enemies && this.trees == that.trees;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31, starting from battleName; the boolean adds 1231 for
        // true and 1237 for false, as Boolean.hashCode does.
        return this.trees.hashCode() + (this.enemies.hashCode() + ((this.castles.hashCode() + (((this.battleName.hashCode() * 31) + (this.isCurrentGameSaved ? 1231 : 1237)) * 31)) * 31)) * 31;
    }

    @Override
    public String toString() {
        return "ScenarioViewState(currentGameBattleName=" + this.battleName + ", isCurrentGameSaved=" + this.isCurrentGameSaved + ", castles=" + this.castles + ", enemies=" + this.enemies + ", trees=" + this.trees + ")";
    }

    /**
     * The three counts must be non-null; the battle name is stored as given.
     */
    public ScenarioViewState(final String currentGameBattleName, final boolean isCurrentGameSaved, final Count castles, final Count enemies, final Count trees) {
        Intrinsics.checkNotNullParameter(castles, "castles");
        Intrinsics.checkNotNullParameter(enemies, "enemies");
        Intrinsics.checkNotNullParameter(trees, "trees");
        this.battleName = currentGameBattleName;
        this.isCurrentGameSaved = isCurrentGameSaved;
        this.castles = castles;
        this.enemies = enemies;
        this.trees = trees;
    }
}
