/*
 * Adds no state to Battle; only its type sets it apart.
 */
package app.battles;

import app.model.Battle;

/**
 * The tutorial battle.
 */
public final class SkirmishBattle extends Battle {

    public SkirmishBattle(String battleId, String battleName) {
        super(battleId, battleName);
    }
}
