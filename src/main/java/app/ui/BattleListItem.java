/*
 * Immutable value for one battle row: the battle, whether it is locked or in progress, and its
 * rank code. Equality and hashing use all four fields, so two items match only when every field
 * matches.
 */
package app.ui;

import app.dirs.Dirs;
import app.model.Battle;
import kotlin.jvm.internal.Intrinsics;

public final class BattleListItem {
    public final Battle battle;
    public final boolean isLocked;
    public final boolean inProgress;
    /**
     * Rank code. toString names 1 as NONE, 2 as AVERAGE, 3 as GOOD and 4 as BEST, and prints
     * "null" for any other value.
     */
    public final int rank;

    public BattleListItem(Battle battle, boolean isLocked, boolean inProgress, int rank) {
        Dirs.requireValue("rank", rank);
        this.battle = battle;
        this.isLocked = isLocked;
        this.inProgress = inProgress;
        this.rank = rank;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BattleListItem)) {
            return false;
        }
        BattleListItem other = (BattleListItem) obj;
        return Intrinsics.areEqual(this.battle, other.battle) && this.isLocked == other.isLocked && this.inProgress == other.inProgress && this.rank == other.rank;
    }

    @Override
    public final int hashCode() {
        // Folds battle, isLocked and inProgress together with the multiplier 31, using 1231 for
        // true and 1237 for false, then adds Dirs.hash of rank. Every part comes from a field that
        // equals compares, so equal items hash equally.
        return Dirs.hash(this.rank) + (((((this.battle.hashCode() * 31) + (this.isLocked ? 1231 : 1237)) * 31) + (this.inProgress ? 1231 : 1237)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BattleListItem(battle=");
        sb.append(this.battle);
        sb.append(", isLocked=");
        sb.append(this.isLocked);
        sb.append(", inProgress=");
        sb.append(this.inProgress);
        sb.append(", rank=");
        int rank = this.rank;
        sb.append(rank != 1 ? rank != 2 ? rank != 3 ? rank != 4 ? "null" : "BEST" : "GOOD" : "AVERAGE" : "NONE");
        sb.append(")");
        return sb.toString();
    }
}
