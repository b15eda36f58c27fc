/*
 * Builds the summary state once from the game: whether the current battle is a tutorial, whether
 * an active battle's game state equals 21, and the current turn, or 0 when no battle is active.
 */
package com.jalnera.hexkingdom.ui.summary;

import battle.TutorialBattle;

import game.HexKingdomGame;

import state.StateViewModel;

import summaryscreen.SummaryState;

public final class SummaryViewModel extends StateViewModel<SummaryState> {

    public SummaryViewModel(HexKingdomGame hexKingdomGame) {
        super(new SummaryState(hexKingdomGame.currentBattle instanceof TutorialBattle,
                      hexKingdomGame.isAnyBattleActive() && (hexKingdomGame.getGameState() == 21),
                      hexKingdomGame.isAnyBattleActive() ? hexKingdomGame.getCurrentTurn() : 0));
    }

}
