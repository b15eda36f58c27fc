/*
 * Concrete game controller that passes step, handler, sprites and factory straight to
 * GameController and overrides nothing.
 */
package game;

import app.figures.FigureFactory;

import app.model.GameController;
import app.model.Step;
import app.render.SpriteStore;
import storage.StateHandler;

public final class DefaultState extends GameController {
    public DefaultState(Step step, StateHandler handler, SpriteStore sprites, FigureFactory factory) {
    	super(step, handler, sprites, factory);
	}
}
