/*
 * In state 1, ending a turn first saves to the same name MarkPlacementStep loads in state 2, then
 * sets state 4; the base endTurn always runs afterwards. saveWriter must be a ScenarioTrigger for
 * the cast.
 */
package game;

import app.figures.FigureFactory;

import app.model.GameController;
import app.model.Step;
import app.render.SpriteStore;
import storage.StateHandler;

public final class ScenarioGeneratedState extends GameController {
    public ScenarioGeneratedState(Step step, StateHandler handler, SpriteStore sprites, FigureFactory factory) {
    	super(step, handler, sprites, factory);
	}
    @Override public void endTurn() {
    	if (state == 1) {
            ((ScenarioTrigger)saveWriter).save("save_scenario_generated");
            setState(4);
    	}
        super.endTurn();
    }
}
