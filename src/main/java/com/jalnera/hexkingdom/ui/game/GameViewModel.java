/*
 * Builds the game screen's first state from the shared game and keeps the game and engine for
 * later use. The two screen checks choose a layout by the current battle's runtime type.
 */
package com.jalnera.hexkingdom.ui.game;

import battle.CampaignBattle;
import battle.ScenarioBattle;
import battle.TutorialBattle;

import engine.Engine;

import game.Battle;
import game.HexKingdomGame;

import gamescreen.GameScreenState;

import state.StateViewModel;

public final class GameViewModel extends StateViewModel<GameScreenState> {

    public final HexKingdomGame hexKingdomGame;
    public final Engine engine;

    public GameViewModel(HexKingdomGame hexKingdomGame, Engine engine) {
        // Each battle-dependent field is guarded by isAnyBattleActive. With no active battle, the
        // state holds an empty name, turn 0, state 5, and false for end-turn and undo. The
        // tutorial step is read only for a TutorialBattle and is null otherwise.
        super(new GameScreenState(
            hexKingdomGame.isAnyBattleActive() ? requireCurrentBattle(hexKingdomGame).info.name : "",
            hexKingdomGame.isAnyBattleActive() ? hexKingdomGame.getCurrentTurn() : 0,
            // 5 is the corrupted game state
            hexKingdomGame.isAnyBattleActive() ? hexKingdomGame.getGameState() : 5,
            (hexKingdomGame.currentBattle instanceof TutorialBattle) ? hexKingdomGame.getTutorialStep() : null,
            hexKingdomGame.isAnyBattleActive() && requireCurrentBattle(hexKingdomGame).canEndTurn(),
            hexKingdomGame.isAnyBattleActive() && requireCurrentBattle(hexKingdomGame).canUndo(),
            null,
            null
        ));
        this.hexKingdomGame = hexKingdomGame;
        this.engine = engine;
    }

    /**
     * Returns the current battle or throws IllegalStateException when it is null, so a mismatch
     * between isAnyBattleActive and currentBattle fails at construction.
     */
    private static Battle requireCurrentBattle(HexKingdomGame hexKingdomGame) {
        final Battle battle = hexKingdomGame.currentBattle;
        if (battle == null) {
            throw new IllegalStateException();
        }
        return battle;
    }

    public final boolean isCastleScreen() {
        return hexKingdomGame.currentBattle instanceof CampaignBattle;
    }

    public final boolean isBattleScreen() {
        return hexKingdomGame.currentBattle instanceof ScenarioBattle;
    }

}
