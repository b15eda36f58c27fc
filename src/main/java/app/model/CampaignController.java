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
    public final SaveSlots filter;
    public final FigureFactory executor;

    public GameController activeAction;

    /**
     * All four stores and helpers are built from the same scene renderer.
     */
    public CampaignController(SceneController scene) {

        store = new SpriteStore(scene.loader);
        helper = new SaveHelper(scene.loader);
        executor = new FigureFactory(scene.loader, store);
        filter = new SaveSlots(scene.loader, scene.settings, scene.logger);
    }

    /**
     * Picks a controller by battle kind. Campaign battles resume only when their id matches the
     * saved id. A scenario is begun only when a new one starts (Continue keeps the active one),
     * and skirmishes always start fresh, so neither resumes another's save. Any other Battle subtype leaves
     * activeAction null.
     */
    public final void begin(Battle battle) {
        boolean continues = matchesSaved(battle);
        GameController action = null;
        if (battle instanceof CampaignBattle) {
            action = new DefaultState(new TutorialStep(0), new NamedTrigger("save_campaign"), store, executor);
            action.setBattle(battle, continues);
            // The battle begun is the one its stop saves: its id takes the slot.
            filter.campaignId = battle.battleId;
            ((PrefsStore) filter.store).prefs.edit().putString("campaign", battle.battleId).apply();
        }
        else if (battle instanceof ScenarioBattle) {
            action = new ScenarioGeneratedState(new MarkPlacementStep(), new ScenarioTrigger("save_scenario"), store, executor);
            action.setBattle(battle, false);
            filter.scenarioId = battle.battleId;
            ((PrefsStore) filter.store).prefs.edit().putString("scenario", battle.battleId).apply();
        }
        else if (battle instanceof SkirmishBattle) {
            action = new GameState(store, executor);
            action.setBattle(battle, false);
        }

        this.activeAction = action;
    }

    /**
     * False when no action is active, because instanceof on null is false.
     */
    public final boolean isSaving() {
        return activeAction instanceof DefaultState
                || activeAction instanceof ScenarioGeneratedState
                || activeAction instanceof GameState
                || activeAction instanceof BaseScenarioState;
    }

    public final SaveHelper helper;

    /**
     * True only when an action is active and its battle is the one saved for its kind.
     */
    public final boolean hasActiveAction() {
        GameController action = activeAction;
        if (action != null) {
            return matchesSaved(action.battle);
        }
        return false;
    }

    // Only campaign and scenario battles can be continued from a saved game.
    public final boolean matchesSaved(Battle battle) {
        if (battle instanceof CampaignBattle) {
            return battle.battleId.equals((String) filter.campaignId);
        }
        if (battle instanceof ScenarioBattle) {
            return battle.battleId.equals((String) filter.scenarioId);
        }
        return false;
    }

    /**
     * An action must be active, or this throws IllegalStateException. It clears both the in-memory
     * id and the stored key for the battle's kind. Skirmish battles leave both untouched.
     * filter.store must be a PrefsStore, or the cast throws.
     */
    public final void clearSaved() {
        GameController action = activeAction;
        if (action == null) {
            throw new IllegalStateException();
        }
        Battle battle = action.battle;
        SaveSlots f = filter;
        PrefsStore prefsStore = (PrefsStore) f.store;
        if (battle instanceof CampaignBattle) {
            f.campaignId = null;
            prefsStore.prefs.edit().remove("campaign").apply();
        } else if (battle instanceof ScenarioBattle) {
            f.scenarioId = null;
            prefsStore.prefs.edit().remove("scenario").apply();
        }
    }
}
