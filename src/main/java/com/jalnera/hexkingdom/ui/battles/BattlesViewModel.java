/*
 * Exposes the battle list state and answers per-battle questions from the shared game's unlock
 * status and score history.
 */
package com.jalnera.hexkingdom.ui.battles;

import battlelist.BattlesState;

import game.BattleInfo;
import game.HexKingdomGame;

import lists.Empty;

import state.StateViewModel;

public final class BattlesViewModel extends StateViewModel<BattlesState> {

    public final HexKingdomGame hexKingdomGame;

    public BattlesViewModel(HexKingdomGame hexKingdomGame) {
        super(new BattlesState(Empty.LIST));
        this.hexKingdomGame = hexKingdomGame;
    }

    public final boolean isBattleAvailable(BattleInfo battle) {
        // A locked battle still counts as available when it matches the current battle's info and
        // that battle is in progress. The null check stops the second test from running when there
        // is no current battle.
        return hexKingdomGame.isBattleUnlocked(battle)
               || (hexKingdomGame.currentBattle != null
                   && battle.equals(hexKingdomGame.currentBattle.info)
                   && hexKingdomGame.currentBattle.isInProgress());
    }

    public final boolean isBeyondCheckpoint(BattleInfo battle) {
        final var score = hexKingdomGame.score;
        // search from the newest entry for the last one of this battle
        int battleIndex = score.entries.size() - 1;
        while (battleIndex >= 0 && !battle.id.equals(score.entries.get(battleIndex).battleId)) --battleIndex;
        // Example: with five entries, where this battle last appears at index 3, and a checkpoint
        // index of 2, the result is true. A battle with no entry leaves battleIndex at -1.
        return battleIndex > score.checkpoint.index;
    }

}
