/*
 * Builds the first GameViewState from the campaign's active game and holds the campaign and scene
 * controllers that GameUiFragment reads directly in its lifecycle methods and render.
 */
package app.ui2;

import app.model.CampaignController;
import app.model.GameController;
import app.render.SceneController;
import game.GameState;
import game.TutorialState;

import viewmodel.BaseViewModel;

import app.dirs.Dirs;

import java.util.Objects;

public final class GameViewModel extends BaseViewModel {
    public final CampaignController game;
    public final SceneController engine;

    /**
     * When hasActiveGame() is false, the state starts with an empty name, turn 0, mission state 5 and
     * both buttons disabled.
     */
    private static GameViewState initialState(CampaignController hexKingdomGame) {
        // The battle name starts as an empty string and is replaced only when there is an active
        // game.
        String battleName = "";
        if (hexKingdomGame.hasActiveGame()) {
            GameController activeGame = hexKingdomGame.activeGame;
            if (activeGame == null) throw new IllegalStateException();
            battleName = activeGame.battle.battleName;
        }
        Objects.requireNonNull(battleName);

        int turnCount = 0;
        if (hexKingdomGame.hasActiveGame()) {
            GameController activeGame = hexKingdomGame.activeGame;
            if (activeGame == null) throw new IllegalStateException();
            turnCount = activeGame.turnCount;
        }

        // State 5 is the default for when there is no active game.
        int gameState = 5;
        if (hexKingdomGame.hasActiveGame()) {
            GameController activeGame = hexKingdomGame.activeGame;
            if (activeGame == null) throw new IllegalStateException();
            gameState = activeGame.state;
        }
        // Both the default 5 and a game's own state go through Dirs.requireValue.
        Dirs.requireValue("gameState", gameState);

        TutorialState tutorialState = null;
        GameController activeGame = hexKingdomGame.activeGame;
        // The tutorial phase is read whenever the active game is a GameState, independently of
        // hasActiveGame().
        if (activeGame instanceof GameState) {
            if (activeGame == null) throw new IllegalStateException();
            if (activeGame instanceof GameState) {
                tutorialState = ((GameState) activeGame).phase;
            }
        }

        // Restart is possible only while the active game reports that it is in battle. End move is
        // possible only on a human turn.
        boolean canRestartGame = false;
        if (hexKingdomGame.hasActiveGame()) {
            activeGame = hexKingdomGame.activeGame;
            if (activeGame == null) throw new IllegalStateException();
            canRestartGame = activeGame.isInBattle();
        }

        boolean canEndMove = false;
        if (hexKingdomGame.hasActiveGame()) {
            activeGame = hexKingdomGame.activeGame;
            if (activeGame == null) throw new IllegalStateException();
            canEndMove = activeGame.isHumanTurn();
        }

        // The last two arguments are null, so the first state carries no value for them.
        return new GameViewState(battleName, turnCount, gameState,
                tutorialState, canRestartGame, canEndMove, null, null);
    }

    public GameViewModel(CampaignController game, SceneController engine) {
        // initialState runs before the fields are assigned and uses only its parameter, so it does
        // not read this.game or this.engine.
        super(initialState(game));
        this.game = game;
        this.engine = engine;
    }
}
