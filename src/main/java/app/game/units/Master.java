/*
 * The strongest of the three units shown, at 4, with the highest recruit cost of 40 and upkeep of
 * 24 per round. Knight has 3, 30 and 12, and Swordsman 2, 20 and 6. Each direction picks a named
 * walk or fall effect, and the attack shows nothing.
 */
package app.game.units;

import app.dirs.Dirs;
import app.sprites.SpriteFrame;

public final class Master extends UnitBase {

    public Master(SpriteFrame sf) {
        super(sf);
    }

    @Override
    public final void playAttackAnimation(int direction) {
    }

    @Override
    public final void playWalkAnimation(int direction) {
        // Direction 1 gives slot 0 (S) and 6 gives slot 5 (SE). Values outside 1 to 6, including
        // the 0 meaning no direction, play nothing.
        switch (Dirs.ordinalOf(direction)) {
            case 0: sprite.playEffect("master_walk_s"); break;
            case 1: sprite.playEffect("master_walk_sw"); break;
            case 2: sprite.playEffect("master_walk_nw"); break;
            case 3: sprite.playEffect("master_walk_n"); break;
            case 4: sprite.playEffect("master_walk_ne"); break;
            case 5: sprite.playEffect("master_walk_se"); break;
            default: break;
        }
    }

    @Override
    public final void playFallAnimation(int direction) {
        // Same mapping as the walk: slot 0 is S through slot 5 SE, and anything else plays no
        // effect.
        switch (Dirs.ordinalOf(direction)) {
            case 0: sprite.playEffect("master_fall_s"); break;
            case 1: sprite.playEffect("master_fall_sw"); break;
            case 2: sprite.playEffect("master_fall_nw"); break;
            case 3: sprite.playEffect("master_fall_n"); break;
            case 4: sprite.playEffect("master_fall_ne"); break;
            case 5: sprite.playEffect("master_fall_se"); break;
            default: break;
        }
    }

    @Override
    public final void playStopAnimation() {
        // One stop effect regardless of the direction last walked.
        sprite.playEffect("master_stop");
    }

    // Strength.
    @Override
    public final int getStrength() {
        return 4;
    }

    // Upkeep per round.
    @Override
    public final int getUpkeep() {
        return 24;
    }

    // Recruit cost.
    @Override
    public final int getCost() {
        return 40;
    }
}
