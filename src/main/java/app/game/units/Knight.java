/*
 * A unit of strength 3 that costs 30 to recruit and 12 each round. It is stronger than the
 * swordsman (2) and weaker than the master (4). Walk and fall animations are picked by direction
 * from named effects, and the attack shows no animation.
 */
package app.game.units;

import app.dirs.Dirs;
import app.sprites.SpriteFrame;

public final class Knight extends UnitBase {

    public Knight(SpriteFrame sf) {
        super(sf);
    }

    @Override
    public final void playAttackAnimation(int direction) {
    }

    @Override
    public final void playWalkAnimation(int direction) {
        // Directions 1 to 6 become slots 0 to 5, in the order S, SW, NW, N, NE, SE. A 0 or any
        // other value reaches default and plays no effect.
        switch (Dirs.ordinalOf(direction)) {
            case 0: sprite.playEffect("knight_walk_s"); break;
            case 1: sprite.playEffect("knight_walk_sw"); break;
            case 2: sprite.playEffect("knight_walk_nw"); break;
            case 3: sprite.playEffect("knight_walk_n"); break;
            case 4: sprite.playEffect("knight_walk_ne"); break;
            case 5: sprite.playEffect("knight_walk_se"); break;
            default: break;
        }
    }

    @Override
    public final void playFallAnimation(int direction) {
        // Uses the same direction-to-slot mapping as the walk; an out-of-range direction plays
        // nothing.
        switch (Dirs.ordinalOf(direction)) {
            case 0: sprite.playEffect("knight_fall_s"); break;
            case 1: sprite.playEffect("knight_fall_sw"); break;
            case 2: sprite.playEffect("knight_fall_nw"); break;
            case 3: sprite.playEffect("knight_fall_n"); break;
            case 4: sprite.playEffect("knight_fall_ne"); break;
            case 5: sprite.playEffect("knight_fall_se"); break;
            default: break;
        }
    }

    @Override
    public final void playStopAnimation() {
        // Takes no direction: stopping has a single effect whichever way the knight faced.
        sprite.playEffect("knight_stop");
    }

    // Strength.
    @Override
    public final int getStrength() {
        return 3;
    }

    // Upkeep per round.
    @Override
    public final int getUpkeep() {
        return 12;
    }

    // Recruit cost.
    @Override
    public final int getCost() {
        return 30;
    }
}
