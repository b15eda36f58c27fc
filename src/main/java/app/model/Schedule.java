/*
 * Abstract per-mark schedule of castle groups. Each castle owns at most one Group, which is mapped
 * to a completion flag. Units move between groups and the pending set. The host GameController
 * supplies scrolling, unit creation and move-target searches. A group must be added before any
 * per-castle call. Removing a group moves its units to pending rather than dropping them. A group
 * is complete when its flag is set, or when its level is below 10 and every member has moved.
 * process and findIncomplete pick randomly among units or groups, and subclasses supply only
 * isActive.
 */
package app.model;

import app.actions.ActionSets;
import app.board.Position;
import app.figures.Piece;

import app.game.units.Castle;
import app.game.units.Footman;
import app.game.units.Knight;
import app.game.units.Master;
import app.game.units.Swordsman;
import app.game.units.UnitBase;

import kotlin.collections.CollectionsKt;
import kotlin.random.Random;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public abstract class Schedule {

    public final GameController host;
    public final Mark mark;

    /**
     * Unit last chosen by process; removeItem clears it when that unit goes.
     */
    public UnitBase focus;
    /**
     * removeGroup sets this to null when the group it points to is removed.
     */
    public Group current;
    /**
     * Maps each group to a completion override, where true makes isComplete report true whatever
     * its units. Group keeps Object.equals, so keys match by identity and castle lookups use
     * findGroup's linear scan.
     */
    public final HashMap<Group, Boolean> groups = new HashMap<>();
    // Units that belong to no group, e.g. after their castle was removed.
    public final HashSet<UnitBase> pending = new HashSet<>();

    public Schedule(GameController host, Mark mark) {
        this.host = host;
        this.mark = mark;
    }



    /**
     * One group per castle, matched by Castle.equals, and a duplicate throws. A new group has
     * capacity 1, so 1-1-0-0 = 0 and it admits no unit or reserve until setCapacity raises the
     * capacity.
     */
    public final void addGroup(Castle castle) {

        if (findGroup(castle) != null) {
            throw new IllegalArgumentException();
        }
        groups.put(new Group(castle), false);
    }

    public final void removeGroup(Castle castle) {
        Group group = findGroup(castle);
        if (group != null) {
            // Units are moved to pending first, so getOwner answers null for them instead of
            // throwing.
            releaseItems(group);
            groups.remove(group);
            if ( group == current) {
                current = null;
            }
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * An unknown castle, or a capacity of zero or less, throws IllegalArgumentException.
     */
    public final void setCapacity(Castle castle, int capacity) {
        Group group = findGroup(castle);
        if (group != null) {
            if (capacity > 0) {
                group.capacity = capacity;
                return;
            }
            throw new IllegalArgumentException();
        }
        throw new IllegalArgumentException();
    }

    /**
     * A unit may sit in at most one group. The group's own capacity check can still throw
     * IllegalStateException.
     */
    public final void addItem(Castle castle, UnitBase unit) {
        Group group = findGroup(castle);
        if (group != null) {
            if (findGroupOf(unit) == null) {
                group.addItem(unit);
                // Removed from pending only after a successful add, so a full group leaves the
                // unit pending.
                pending.remove(unit);
                return;
            }
            throw new IllegalArgumentException();
        }
        throw new IllegalArgumentException();
    }


    /**
     * Linear scan over the groups; returns null when no group holds the unit.
     */
    public final Group findGroupOf(UnitBase unit){
        for (Group group: groups.keySet()) {
            if(group.items.contains(unit)) {
                return group;
            }
        }
        return null;
    }

    /**
     * Three outcomes: the owning castle, null for a pending unit, or IllegalArgumentException for
     * a unit this schedule does not know.
     */
    public final Castle getOwner(UnitBase unit){
        Group group = findGroupOf(unit);
        if (group != null) {
            return group.castle;
        }
        else if (pending.contains(unit)) {
            return null;
        }
        throw new IllegalArgumentException();
    }

    public final void addReserve(Castle castle) {

        Group group = findGroup(castle);
        if (group != null) {
            // Same free-slot test as Group.addItem. Capacity 4 with two items and one reserve
            // gives 3-2-1 = 0, so this throws IllegalStateException.
            if ((group.capacity - 1) - group.items.size() - group.reserved > 0) {
                group.reserved++;
                return;
            }
            throw new IllegalStateException();
        }
        throw new IllegalArgumentException();
    }

    /**
     * Picks a random unmoved member, or null when the group is empty or every member has moved.
     */
    public static UnitBase randomAvailable(Group group) {
        ArrayList<UnitBase> available = new ArrayList<>();
        for (UnitBase unit : group.items) {
            if(!unit.hasMoved) {
                available.add(unit);
            }
        }
        return CollectionsKt.randomOrNull(available, Random.Default);
    }

    /**
     * A null group throws. Below level 10, focus is replaced even when the pick is null, and then
     * no scroll happens. At level 10 or above, focus is left unchanged.
     */
    public final void process(Group group) {
        if (group != null) {
            // From level 10 on the view scrolls to the castle itself instead of one of its units.
            if (group.level >= 10) {
                scrollTo(group.castle);
            }
            else {
                UnitBase unit = randomAvailable(group);
                focus = unit;
                if (unit!=null) {
                    scrollTo(unit);
                }
            }
        }
        else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Hands the piece's position to the host engine as the new view offset.
     */
    public final void scrollTo(Piece figure) {
        host.engine.updateOffset(figure.position);
    }

    /**
     * Returns the first group whose castle equals the argument, or null.
     */
    public final Group findGroup(Castle castle) {
        Group found = null;
        for (Group group: groups.keySet()) {
            if (group.castle.equals(castle)){
                found = group;
                break;
            }
        }
        return found;
    }

    public final int getLevel(Castle castle) {
        Group group = findGroup(castle);
        if (group != null) {
            return group.level;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Income is Group.available: capacity minus reserves minus each member's upkeep.
     */
    public final int getIncome(Castle castle) {
        Group group = findGroup(castle);
        if (group != null) {
            return group.available();
        }
        throw new IllegalArgumentException();
    }

    /**
     * Maps the exact class to a strength, from 1 for Footman up to 4 for Master. Because ==
     * compares classes, subclasses match nothing and throw, like any other type. The host search
     * starts at the group's castle with a null first argument.
     */
    public final ActionSets collectMoveTargets(Group group, Class<?> type) {
        Position position = group.castle.position;
        int strength;
        if (type == Footman.class) {
            strength = 1;
        }
        else if (type == Swordsman.class) {
            strength = 2;
        }
        else if (type == Knight.class) {
            strength = 3;
        }
        else if (type == Master.class) {
            strength = 4;
        }
        else {
            throw new IllegalArgumentException();
        }
        return host.collectMoveTargets(null, position, strength);
    }

    public final boolean hasGroups() {
        return !groups.isEmpty();
    }

    /**
     * True for an empty schedule, since no group can fail.
     */
    public final boolean allComplete() {

        for (Group group: groups.keySet()) {
            if (!isComplete(group)) {
                return false;
            }
        }
        return true;
    }

    public abstract boolean isActive();

    /**
     * Checks run in order: a true flag wins, then level 10 or above counts as incomplete, then
     * every member must have moved. A memberless group below level 10 is complete. A group not in
     * the map throws.
     */
    public final boolean isComplete(Group group) {

        if (groups.containsKey(group)) {
            if (groups.get(group)) {
                return true;
            }
            if (group.level >= 10) {
                return false;
            }
            for (UnitBase unit : group.items) {
                if (!unit.hasMoved){
                    return false;
                }
            }
            return true;
        }
        else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Level must be non-negative. At 10 or above, process scrolls to the castle instead of a unit.
     */
    public final void setLevel(Castle castle, int level) {
        Group group = findGroup(castle);
        if (group != null) {
            if (level<0){
                throw new IllegalArgumentException();
            }
            group.level = level;
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * The unit may be in a group or pending, and an unknown unit throws. focus is cleared if it
     * was this unit, but current is left unchanged.
     */
    public final void removeItem(UnitBase unit) {

        Group group = findGroupOf(unit);
        if (group != null) {
            group.removeItem(unit);
        } else {
            if (!pending.contains(unit)) {
                throw new IllegalArgumentException();
            }
            pending.remove(unit);
        }
        if (focus == unit) {
            focus = null;
        }
    }

    /**
     * The host creates the unit at the group's castle; this method does not add it to the group.
     */
    public final UnitBase createUnit(Group group, Class<?> type) {
        if (group != null) {
            return host.createUnit(group.castle, type);
        }
        else {
            throw new IllegalArgumentException();
        }
    }


    /**
     * Moves every member to pending and then empties the group. A member already in pending throws
     * IllegalArgumentException.
     */
    public final void releaseItems(Group group) {

        HashSet<UnitBase> set = group.items;
        for (UnitBase item : set) {
            if (pending.contains(item)) {
                throw new IllegalArgumentException();
            }
            pending.add(item);
        }
        set.clear();
    }

    /**
     * first and second must be distinct and share a group. product must be in no group and must
     * not be pending. The method is overridable, unlike most members.
     */
    public void merge(UnitBase first, UnitBase second, UnitBase product) {
        Group group = findGroupOf(first);
        if (group == null) {
            throw new IllegalArgumentException();
        }

        if (group != findGroupOf(second)) {
            throw new IllegalArgumentException();
        }

        if (findGroupOf(product) != null) {
            throw new IllegalArgumentException();
        }

        if (pending.contains(product) || first == second) {
            throw new IllegalArgumentException();
        }

        // the add's own test with both units gone, run before anything is removed
        if (group.capacity - 1 - (group.items.size() - 2) - group.reserved <= 0) {
            throw new IllegalStateException();
        }

        group.removeItem(first);
        group.removeItem(second);
        group.addItem(product);
    }

    /**
     * Collects every group's castle. A repeated castle would mean two groups share one, and it
     * throws IllegalStateException.
     */
    public final HashSet<Castle> collectOwners() {

        HashSet<Castle> castles = new HashSet<>();
        for (Group group: groups.keySet()) {
            if (castles.contains(group.castle)) {
                throw new IllegalStateException();
            }
            castles.add(group.castle);
        }
        return castles;
    }

    /**
     * Returns a random incomplete group, or null when every group is complete or there are none.
     */
    public final Group findIncomplete(){

        ArrayList<Group> incomplete = new ArrayList<>();

        for (Group group : groups.keySet()) {
            if (!isComplete(group)) {
                incomplete.add(group);
            }
        }
        return CollectionsKt.randomOrNull(incomplete, Random.Default);
    }

    /**
     * Overwrites every group's flag, so setAll(true) makes allComplete true. put on an existing
     * key changes no structure, so iterating keySet does not throw
     * ConcurrentModificationException.
     */
    public final void setAll(boolean value) {
        Set<Group> set = groups.keySet();
        for (Group group: set) {
            if (groups.containsKey(group)) {
                groups.put(group, value);
            }
            else {
                throw new IllegalArgumentException();
            }
        }
    }

    /**
     * Value equality over host, mark, focus, current, groups and pending. Groups inside the map
     * compare by Group identity.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Schedule other = (Schedule) o;
        if (!host.equals(other.host)) return false;
        if (!mark.equals(other.mark)) return false;
        if (!Objects.equals(focus, other.focus)) return false;
        if (!Objects.equals(current, other.current)) return false;
        if (!groups.equals(other.groups)) return false;
        return pending.equals(other.pending);
    }

    /**
     * Mirrors equals. The mark contributes its int directly, which is the same as Mark.hashCode.
     */
    @Override
    public final int hashCode() {
        int result = host.hashCode();
        result = 31 * result + mark.value;
        result = 31 * result + (focus != null ? focus.hashCode() : 0);
        result = 31 * result + (current != null ? current.hashCode() : 0);
        result = 31 * result + groups.hashCode();
        result = 31 * result + pending.hashCode();
        return result;
    }
}
