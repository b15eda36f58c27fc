package app.model;

import app.figures.FigureFactory;

import app.saves.SaveSlots;

import app.render.SpriteStore;

import app.media.PrefsStore;
import app.render.SceneController;

import game.BaseScenarioState;
import game.DefaultState;
import game.GameState;
import game.MarkPlacementStep;
import game.NamedTrigger;
import game.ScenarioGeneratedState;
import game.ScenarioTrigger;
import game.TutorialStep;

import app.battles.CampaignBattle;
import app.battles.ScenarioBattle;
import app.battles.SkirmishBattle;

public final class CampaignController {

    public final SpriteStore store;
    public final SaveSlots slots;
    public final FigureFactory factory;

    public GameController activeGame;

    /**
     * All four stores and helpers are built from the same scene renderer.
     */
    public CampaignController(SceneController scene) {

        store = new SpriteStore(scene.loader);
        helper = new SaveHelper(scene.loader);
        factory = new FigureFactory(scene.loader, store);
        slots = new SaveSlots(scene.loader, scene.settings, scene.logger);
    }

    /**
     * Picks a controller by battle kind. Campaign battles resume only when their id matches the
     * saved id. A scenario is begun only when a new one starts (Continue keeps the active one),
     * and skirmishes always start fresh, so neither resumes another's save. Any other Battle subtype leaves
     * activeGame null.
     */
    public final void begin(Battle battle) {
        boolean continues = matchesSaved(battle);
        GameController game = null;
        if (battle instanceof CampaignBattle) {
            game = new DefaultState(new TutorialStep(0), new NamedTrigger("save_campaign"), store, factory);
            game.setBattle(battle, continues);
            // The battle begun is the one its stop saves: its id takes the slot.
            slots.campaignId = battle.battleId;
            ((PrefsStore) slots.store).prefs.edit().putString("campaign", battle.battleId).apply();
        }
        else if (battle instanceof ScenarioBattle) {
            game = new ScenarioGeneratedState(new MarkPlacementStep(), new ScenarioTrigger("save_scenario"), store, factory);
            game.setBattle(battle, false);
            slots.scenarioId = battle.battleId;
            ((PrefsStore) slots.store).prefs.edit().putString("scenario", battle.battleId).apply();
        }
        else if (battle instanceof SkirmishBattle) {
            game = new GameState(store, factory);
            game.setBattle(battle, false);
        }

        this.activeGame = game;
    }

    /**
     * False when no action is active, because instanceof on null is false.
     */
    public final boolean hasActiveGame() {
        return activeGame instanceof DefaultState
                || activeGame instanceof ScenarioGeneratedState
                || activeGame instanceof GameState
                || activeGame instanceof BaseScenarioState;
    }

    public final SaveHelper helper;

    /**
     * True only when an action is active and its battle is the one saved for its kind.
     */
    public final boolean hasSavedGame() {
        GameController game = activeGame;
        if (game != null) {
            return matchesSaved(game.battle);
        }
        return false;
    }

    // Only campaign and scenario battles can be continued from a saved game.
    public final boolean matchesSaved(Battle battle) {
        if (battle instanceof CampaignBattle) {
            return battle.battleId.equals((String) slots.campaignId);
        }
        if (battle instanceof ScenarioBattle) {
            return battle.battleId.equals((String) slots.scenarioId);
        }
        return false;
    }

    /**
     * An action must be active, or this throws IllegalStateException. It clears both the in-memory
     * id and the stored key for the battle's kind. Skirmish battles leave both untouched.
     * slots.store must be a PrefsStore, or the cast throws.
     */
    public final void clearSaved() {
        GameController game = activeGame;
        if (game == null) {
            throw new IllegalStateException();
        }
        Battle battle = game.battle;
        PrefsStore prefsStore = (PrefsStore) slots.store;
        if (battle instanceof CampaignBattle) {
            slots.campaignId = null;
            prefsStore.prefs.edit().remove("campaign").apply();
        } else if (battle instanceof ScenarioBattle) {
            slots.scenarioId = null;
            prefsStore.prefs.edit().remove("scenario").apply();
        }
    }
}
