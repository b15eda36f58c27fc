/*
 * Immutable value holding what the summary screen shows: the battle name, the tutorial and win
 * flags, and the turn count, with field-by-field equals, hashCode and toString.
 */
package app.summary;

import kotlin.jvm.internal.Intrinsics;

import viewmodel.ViewState;

public final class SummaryViewState implements ViewState {
    public final String battleName;
    public final boolean humanWon;
    public final boolean isTutorialGame;
    public final int turn;

    public SummaryViewState(String battleName, boolean isTutorialGame, boolean humanWon, int turn) {
        this.battleName = battleName;
        this.isTutorialGame = isTutorialGame;
        this.humanWon = humanWon;
        this.turn = turn;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SummaryViewState)) {
            return false;
        }
        SummaryViewState summaryViewState = (SummaryViewState) obj;
        String otherName = summaryViewState.battleName;
        // Compared with Intrinsics.areEqual, which is null-safe, so two null names count as equal.
        if (!Intrinsics.areEqual(this.battleName, otherName)) {
            return false;
        }
        if (this.isTutorialGame != summaryViewState.isTutorialGame) {
            return false;
        }
        if (this.humanWon != summaryViewState.humanWon) {
            return false;
        }
        return this.turn == summaryViewState.turn;
    }

    public final int hashCode() {
        // Folds the fields with multiplier 31, mapping booleans to 1231 or 1237 as
        // Boolean.hashCode does, so equal states also hash equally.
        return ((((this.battleName.hashCode() * 31) + (this.isTutorialGame ? 1231 : 1237)) * 31) + (this.humanWon ? 1231 : 1237)) * 31 + this.turn;
    }

    public final String toString() {
        return "SummaryViewState(battleName=" + this.battleName + ", isTutorialGame=" + this.isTutorialGame + ", humanWon=" + this.humanWon + ", turn=" + this.turn + ")";
    }
}
