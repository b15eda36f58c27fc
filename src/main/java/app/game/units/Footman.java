/*
 * A concrete unit with strength 1, upkeep 2 and cost 10 whose animations play fixed footman effect
 * names. Walk and fall choose one of six directional effects from Dirs.ordinalOf(direction), and
 * any other ordinal plays nothing. The stop effect takes no direction.
 */
package app.game.units;

import app.dirs.Dirs;
import app.sprites.SpriteFrame;

public final class Footman extends UnitBase {

    public Footman(SpriteFrame sf) {
        super(sf);
    }

    @Override
    public final void playAttackAnimation(int direction) {
    }

    @Override
    public final void playWalkAnimation(int direction) {
        // Ordinals 0 to 5 map in turn to the s, sw, nw, n, ne and se effects; fall below uses the
        // same order.
        switch (Dirs.ordinalOf(direction)) {
            case 0: sprite.playEffect("footman_walk_s"); break;
            case 1: sprite.playEffect("footman_walk_sw"); break;
            case 2: sprite.playEffect("footman_walk_nw"); break;
            case 3: sprite.playEffect("footman_walk_n"); break;
            case 4: sprite.playEffect("footman_walk_ne"); break;
            case 5: sprite.playEffect("footman_walk_se"); break;
            default: break;
        }
    }

    @Override
    public final void playFallAnimation(int direction) {
        switch (Dirs.ordinalOf(direction)) {
            case 0: sprite.playEffect("footman_fall_s"); break;
            case 1: sprite.playEffect("footman_fall_sw"); break;
            case 2: sprite.playEffect("footman_fall_nw"); break;
            case 3: sprite.playEffect("footman_fall_n"); break;
            case 4: sprite.playEffect("footman_fall_ne"); break;
            case 5: sprite.playEffect("footman_fall_se"); break;
            default: break;
        }
    }

    @Override
    public final void playStopAnimation() {
        // The UnitBase constructor calls this before any Footman constructor code runs, so it must
        // not depend on state that a subclass constructor sets.
        sprite.playEffect("footman_stop");
    }

    @Override
    public final int getStrength() {
        return 1;
    }

    @Override
    public final int getUpkeep() {
        return 2;
    }

    @Override
    public final int getCost() {
        return 10;
    }
}
