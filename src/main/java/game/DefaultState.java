package game;

import com.google.android.gms.internal.measurement.S1_2;

import app.model.GameController;
import app.model.Step;
import sprites.SpriteSet;
import storage.StateHandler;

/**
 * Adds no behavior; all four dependencies go straight to GameController.
 */
public final class DefaultState extends GameController {
    public DefaultState(Step step, StateHandler handler, SpriteSet sprites, S1_2 utils) {
    	super(step, handler, sprites, utils);
	}
}
