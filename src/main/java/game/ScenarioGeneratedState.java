package game;

import com.google.android.gms.internal.measurement.S1_2;

import app.model.GameController;
import app.model.Step;
import sprites.SpriteSet;
import storage.StateHandler;

public final class ScenarioGeneratedState extends GameController {
    public ScenarioGeneratedState(Step step, StateHandler handler, SpriteSet sprites, S1_2 utils) {
    	super(step, handler, sprites, utils);
	}
    @Override public void endTurn() {
    	// In state 1 the generated-scenario save fires and state becomes 4 before the base turn
    	// ends; renderer must be a ScenarioTrigger.
    	if (state == 1) {
            ((ScenarioTrigger)renderer).fire("save_scenario_generated");
            setState(4);
    	}
        super.endTurn();
    }
}
