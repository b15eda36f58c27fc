/*
 * Builds on a base battle through the Battle constructor that takes another battle, then adds the
 * three chosen counts. The counts are stored as given, so a null Count passes straight through.
 */
package app.battles;

import app.model.Battle;
import app.model.Count;

/**
 * A scenario generated on the map of a base battle, with the castles, enemies and trees counts
 * chosen on the scenario screen.
 */
public final class ScenarioBattle extends Battle {

    public final Count castles;
    public final Count enemies;
    public final Count trees;

    public ScenarioBattle(Battle base, Count castles, Count enemies, Count trees) {
        super(base);
        this.castles = castles;
        this.enemies = enemies;
        this.trees = trees;
    }
}
