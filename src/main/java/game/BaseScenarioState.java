/*
 * Abstract controller base built with all four constructor arguments null.
 */
package game;

import app.model.GameController;

public abstract class BaseScenarioState extends GameController {
    protected BaseScenarioState() {
        super(null, null, null, null);
    }
}
