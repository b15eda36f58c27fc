/*
 * Holds one castle's unit pool: a capacity, a level, a reserved count and a set of units. It
 * admits a unit only while at least one slot stays free beyond items and reservations.
 */
package app.model;

import app.game.units.Castle;
import app.game.units.UnitBase;

import java.util.HashSet;

public final class Group {

    public final Castle castle;
    public int capacity = 1;
    public int level;
    public final HashSet<UnitBase> items = new HashSet<>();
    public int reserved;

    public Group(Castle castle) {
        this.castle = castle;
    }

    public final void addItem(UnitBase unit) {
        // With capacity 3, one item and no reserve, 3-1-1-0 = 1 > 0 admits. A second item gives 0,
        // which throws IllegalStateException.
        if (capacity - 1 - items.size() - reserved > 0) {
            if (!items.contains(unit)) {
                items.add(unit);
            }
            else {
                throw new IllegalArgumentException();
            }
        }
        else {
            throw new IllegalStateException();
        }
    }

    public final void removeItem(UnitBase unit) {
        if (items.contains(unit)) {
            items.remove(unit);
        }
        else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Capacity minus reserved minus the sum of every member's upkeep.
     */
    public final int available() {
        int result = capacity - reserved;
        for (UnitBase unit : items) {
            result -= unit.getUpkeep();
        }
        return result;
    }
}
