package app.ui2;

import kotlin.jvm.internal.Intrinsics;

import app.dirs.Dirs;

import game.TutorialState;

import viewmodel.ViewState;


/**
 * Immutable snapshot of the game screen. equals and hashCode cover all eight fields, so two
 * snapshots with the same values compare equal.
 */
public final class GameViewState implements ViewState {
    public final String battleName;
    public final int currentTurn;
    public final int gameState;
    public final TutorialState tutorialState;
    public final boolean canRestartGame;
    public final boolean canEndMove;
    public final Integer selectedCastleGold;
    public final Integer selectedCastleIncome;

    /**
     * gameState is validated before any field is set. battleName must be non-null because hashCode
     * calls battleName.hashCode() directly.
     */
    public GameViewState(String str, int i2, int i3, TutorialState tutorialState, boolean z2, boolean z3, Integer num, Integer num2) {
        Dirs.requireValue("gameState", i3);
        this.battleName = str;
        this.currentTurn = i2;
        this.gameState = i3;
        this.tutorialState = tutorialState;
        this.canRestartGame = z2;
        this.canEndMove = z3;
        this.selectedCastleGold = num;
        this.selectedCastleIncome = num2;
    }

    /**
     * Each bit set in i4 keeps the old value, and the matching argument is ignored: 2 currentTurn,
     * 4 gameState, 8 tutorialState, 16 canRestartGame, 32 canEndMove, 64 selectedCastleGold, 128
     * selectedCastleIncome. battleName is always copied. For example, i4 = 66 (2 + 64) keeps
     * currentTurn and selectedCastleGold and takes the other six from the arguments.
     */
    public static GameViewState copy(GameViewState gameViewState, int i2, int i3, TutorialState tutorialState, boolean z2, boolean z3, Integer num, Integer num2, int i4) {
        String str = gameViewState.battleName;
        if ((i4 & 2) != 0) {
            i2 = gameViewState.currentTurn;
        }
        int i5 = i2;
        if ((i4 & 4) != 0) {
            i3 = gameViewState.gameState;
        }
        int i6 = i3;
        if ((i4 & 8) != 0) {
            tutorialState = gameViewState.tutorialState;
        }
        TutorialState tutorialState2 = tutorialState;
        if ((i4 & 16) != 0) {
            z2 = gameViewState.canRestartGame;
        }
        boolean z4 = z2;
        if ((i4 & 32) != 0) {
            z3 = gameViewState.canEndMove;
        }
        boolean z5 = z3;
        if ((i4 & 64) != 0) {
            num = gameViewState.selectedCastleGold;
        }
        Integer num3 = num;
        if ((i4 & 128) != 0) {
            num2 = gameViewState.selectedCastleIncome;
        }
        Integer num4 = num2;
        gameViewState.getClass();
        Intrinsics.checkNotNullParameter(str, "battleName");
        // Checked again because i6 may come from the caller rather than from an already validated
        // instance.
        Dirs.requireValue("gameState", i6);
        return new GameViewState(str, i5, i6, tutorialState2, z4, z5, num3, num4);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GameViewState)) {
            return false;
        }
        GameViewState gameViewState = (GameViewState) obj;
        if (!Intrinsics.areEqual(this.battleName, gameViewState.battleName)) {
            return false;
        }
        if (this.currentTurn != gameViewState.currentTurn) {
            return false;
        }
        if (this.gameState != gameViewState.gameState) {
            return false;
        }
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
        // Fields are combined in declaration order with multiplier 31, which must stay in step
        // with equals. A null tutorialState, gold or income adds 0. Booleans use 1231 for true and
        // 1237 for false, the same values as Boolean.hashCode.
        int e2 = (Dirs.hash(this.gameState) + (((this.battleName.hashCode() * 31) + this.currentTurn) * 31)) * 31;
        TutorialState tutorialState = this.tutorialState;
        int i2 = 1231;
        int i3 = (((e2 + (tutorialState == null ? 0 : tutorialState.hashCode())) * 31) + (this.canRestartGame ? 1231 : 1237)) * 31;
        if (!this.canEndMove) {
            i2 = 1237;
        }
        int i4 = (i3 + i2) * 31;
        Integer num = this.selectedCastleGold;
        int i5 = 0;
        int hashCode = (i4 + (num == null ? 0 : num.hashCode())) * 31;
        Integer num2 = this.selectedCastleIncome;
        if (num2 != null) {
            i5 = num2.hashCode();
        }
        return hashCode + i5;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("GameViewState(battleName=");
        sb.append(this.battleName);
        sb.append(", currentTurn=");
        sb.append(this.currentTurn);
        sb.append(", gameState=");
        String str;
        int i2 = this.gameState;
        // Codes 1 to 23 print their state name. Any other value prints "null" and does not throw.
        switch (i2) {
            case 1:
                str = "CREATED";
                break;
            case 2:
                str = "RESTARTED";
                break;
            case 3:
                str = "SAVED";
                break;
            case 4:
                str = "LOADED";
                break;
            case 5:
                str = "CORRUPTED";
                break;
            case 6:
                str = "STOPPED";
                break;
            case 7:
                str = "STARTED";
                break;
            case 8:
                str = "STARTED_TUTORIAL";
                break;
            case 9:
                str = "TUTORIAL";
                break;
            case 10:
                str = "RESUMED";
                break;
            case 11:
                str = "NEXT_TURN";
                break;
            case 12:
                str = "NEXT_PLAYER";
                break;
            case 13:
                str = "HUMAN_STARTED";
                break;
            case 14:
                str = "RECRUITED_SUCCESSFULLY";
                break;
            case 15:
                str = "FAILED_TO_RECRUIT";
                break;
            case 16:
                str = "HUMAN_FINISHED";
                break;
            case 17:
                str = "COMPUTER_STARTED";
                break;
            case 18:
                str = "HUMAN_WON";
                break;
            case 19:
                str = "COMPUTER_WON";
                break;
            case 20:
                str = "FINISHED_TUTORIAL";
                break;
            case 21:
                str = "FINISHED_HUMAN_WON";
                break;
            case 22:
                str = "FINISHED_COMPUTER_WON";
                break;
            case 23:
                str = "UNKNOWN";
                break;
            default:
                str = "null";
                break;
        }
        sb.append(str);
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
