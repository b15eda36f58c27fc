/*
 * Extends the base battle with two turn thresholds fixed at construction. They are stored
 * unchecked, so nothing here enforces that best is no greater than good.
 */
package app.battles;

import app.model.Battle;

/**
 * A campaign battle, loaded from its battle map. A battle won in at most best turns ranks best,
 * in at most good turns second best.
 */
public final class CampaignBattle extends Battle {

    public final int best;
    public final int good;

    public CampaignBattle(String battleId, String battleName, int best, int good) {
        super(battleId, battleName);
        this.best = best;
        this.good = good;
    }
}
