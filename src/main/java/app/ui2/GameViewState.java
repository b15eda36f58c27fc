/*
 * Holds an immutable snapshot of game screen values: battle name, turn, a numeric game state code,
 * tutorial state, two boolean flags and two nullable Integer castle figures. The static copy
 * method builds a new instance from an old one, with per-field overrides chosen by a bit mask.
 * Both copy and the constructor pass gameState to Dirs.requireValue. equals, hashCode and toString
 * work over all eight fields, and toString turns the state code into a name.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

import app.dirs.Dirs;

import game.TutorialState;

import viewmodel.ViewState;


/**
 * Every field is final, and copy returns a new instance rather than changing this one.
 */
public final class GameViewState implements ViewState {
    public final String battleName;
    public final int currentTurn;
    /**
     * Numeric state code. toString names codes 1 to 23, and equals compares it as a plain int.
     */
    public final int gameState;
    /**
     * May be null. equals compares it by identity, not with equals(), and hashCode uses 0 for
     * null.
     */
    public final TutorialState tutorialState;
    public final boolean canRestartGame;
    public final boolean canEndMove;
    /**
     * Both castle figures may be null. equals treats two nulls as equal, and hashCode counts null
     * as 0.
     */
    public final Integer selectedCastleGold;
    public final Integer selectedCastleIncome;

    public GameViewState(String battleName, int currentTurn, int gameState, TutorialState tutorialState, boolean canRestartGame, boolean canEndMove, Integer selectedCastleGold, Integer selectedCastleIncome) {
        // Runs before any field is assigned, so if Dirs.requireValue throws for this code, no
        // instance is built.
        Dirs.requireValue("gameState", gameState);
        this.battleName = battleName;
        this.currentTurn = currentTurn;
        this.gameState = gameState;
        this.tutorialState = tutorialState;
        this.canRestartGame = canRestartGame;
        this.canEndMove = canEndMove;
        this.selectedCastleGold = selectedCastleGold;
        this.selectedCastleIncome = selectedCastleIncome;
    }

    /**
     * Each bit set in mask keeps the old value, and the matching argument is ignored: 2 currentTurn,
     * 4 gameState, 8 tutorialState, 16 canRestartGame, 32 canEndMove, 64 selectedCastleGold, 128
     * selectedCastleIncome. battleName is always copied. For example, mask = 66 (2 + 64) keeps
     * currentTurn and selectedCastleGold and takes the other six from the arguments.
     */
    public static GameViewState copy(GameViewState gameViewState, int currentTurn, int gameState, TutorialState tutorialState, boolean canRestartGame, boolean canEndMove, Integer selectedCastleGold, Integer selectedCastleIncome, int mask) {
        String battleName = gameViewState.battleName;
        if ((mask & 2) != 0) {
            currentTurn = gameViewState.currentTurn;
        }
        if ((mask & 4) != 0) {
            gameState = gameViewState.gameState;
        }
        if ((mask & 8) != 0) {
            tutorialState = gameViewState.tutorialState;
        }
        if ((mask & 16) != 0) {
            canRestartGame = gameViewState.canRestartGame;
        }
        if ((mask & 32) != 0) {
            canEndMove = gameViewState.canEndMove;
        }
        if ((mask & 64) != 0) {
            selectedCastleGold = gameViewState.selectedCastleGold;
        }
        if ((mask & 128) != 0) {
            selectedCastleIncome = gameViewState.selectedCastleIncome;
        }
        gameViewState.getClass();
        // A null battleName on the source instance throws here, before the constructor runs.
        Intrinsics.checkNotNullParameter(battleName, "battleName");
        // Checked again because gameState may come from the caller rather than from an already
        // validated instance.
        Dirs.requireValue("gameState", gameState);
        // The constructor calls Dirs.requireValue on gameState once more, so each copy checks it
        // twice.
        return new GameViewState(battleName, currentTurn, gameState, tutorialState, canRestartGame, canEndMove, selectedCastleGold, selectedCastleIncome);
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference skips all eight field comparisons.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GameViewState)) {
            return false;
        }
        GameViewState gameViewState = (GameViewState) obj;
        // Intrinsics.areEqual is null-safe, so two null names match and a null on only one side
        // does not.
        if (!Intrinsics.areEqual(this.battleName, gameViewState.battleName)) {
            return false;
        }
        if (this.currentTurn != gameViewState.currentTurn) {
            return false;
        }
        if (this.gameState != gameViewState.gameState) {
            return false;
        }
        // Identity comparison: two distinct but equal TutorialState objects make the states
        // unequal.
        if (this.tutorialState != gameViewState.tutorialState) {
            return false;
        }
        if (this.canRestartGame != gameViewState.canRestartGame) {
            return false;
        }
        if (this.canEndMove != gameViewState.canEndMove) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedCastleGold, gameViewState.selectedCastleGold)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedCastleIncome, gameViewState.selectedCastleIncome)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31. For example, a battleName hash
        // of 1 and currentTurn 2 give 1*31 + 2 = 33, which is multiplied by 31 to 1023 before
        // Dirs.hash(gameState) is added and the sum is multiplied by 31 again.
        int throughState = (Dirs.hash(this.gameState) + (((this.battleName.hashCode() * 31) + this.currentTurn) * 31)) * 31;
        TutorialState tutorialState = this.tutorialState;
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        int endMoveHash = 1231;
        // Identical tutorialState references always hash alike, which keeps hashCode in line with
        // the identity check in equals.
        int throughRestart = (((throughState + (tutorialState == null ? 0 : tutorialState.hashCode())) * 31) + (this.canRestartGame ? 1231 : 1237)) * 31;
        if (!this.canEndMove) {
            endMoveHash = 1237;
        }
        int throughEndMove = (throughRestart + endMoveHash) * 31;
        Integer gold = this.selectedCastleGold;
        // Null castle figures contribute 0, and the last field is added without a further
        // multiplication by 31.
        int incomeHash = 0;
        int throughGold = (throughEndMove + (gold == null ? 0 : gold.hashCode())) * 31;
        Integer income = this.selectedCastleIncome;
        if (income != null) {
            incomeHash = income.hashCode();
        }
        return throughGold + incomeHash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("GameViewState(battleName=");
        sb.append(this.battleName);
        sb.append(", currentTurn=");
        sb.append(this.currentTurn);
        sb.append(", gameState=");
        String stateName;
        int state = this.gameState;
        // Codes 1 to 23 print a name, and any other code, 0 included, prints the text null.
        switch (state) {
            case 1:
                stateName = "CREATED";
                break;
            case 2:
                stateName = "RESTARTED";
                break;
            case 3:
                stateName = "SAVED";
                break;
            case 4:
                stateName = "LOADED";
                break;
            case 5:
                stateName = "CORRUPTED";
                break;
            case 6:
                stateName = "STOPPED";
                break;
            case 7:
                stateName = "STARTED";
                break;
            case 8:
                stateName = "STARTED_TUTORIAL";
                break;
            case 9:
                stateName = "TUTORIAL";
                break;
            case 10:
                stateName = "RESUMED";
                break;
            case 11:
                stateName = "NEXT_TURN";
                break;
            case 12:
                stateName = "NEXT_PLAYER";
                break;
            case 13:
                stateName = "HUMAN_STARTED";
                break;
            case 14:
                stateName = "RECRUITED_SUCCESSFULLY";
                break;
            case 15:
                stateName = "FAILED_TO_RECRUIT";
                break;
            case 16:
                stateName = "HUMAN_FINISHED";
                break;
            case 17:
                stateName = "COMPUTER_STARTED";
                break;
            case 18:
                stateName = "HUMAN_WON";
                break;
            case 19:
                stateName = "COMPUTER_WON";
                break;
            case 20:
                stateName = "FINISHED_TUTORIAL";
                break;
            case 21:
                stateName = "FINISHED_HUMAN_WON";
                break;
            case 22:
                stateName = "FINISHED_COMPUTER_WON";
                break;
            case 23:
                stateName = "UNKNOWN";
                break;
            default:
                stateName = "null";
                break;
        }
        sb.append(stateName);
        sb.append(", tutorialState=");
        sb.append(this.tutorialState);
        sb.append(", canRestartGame=");
        sb.append(this.canRestartGame);
        sb.append(", canEndMove=");
        sb.append(this.canEndMove);
        sb.append(", selectedCastleGold=");
        sb.append(this.selectedCastleGold);
        sb.append(", selectedCastleIncome=");
        sb.append(this.selectedCastleIncome);
        sb.append(")");
        return sb.toString();
    }
}
