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

/**
 * Per-mark bookkeeping of castle groups. A unit held here sits in exactly one group or in pending,
 * never both.
 */
public abstract class Schedule {

    public final GameController host;
    public final Mark mark;

    public UnitBase focus;
    public Group current;
    /**
     * The flag overrides completion: true makes isComplete return true regardless of units. Group
     * keys compare by identity.
     */
    public final HashMap<Group, Boolean> groups = new HashMap<>();
    // Units that belong to no group, e.g. after their castle was removed.
    public final HashSet<UnitBase> pending = new HashSet<>();

    public Schedule(GameController host, Mark mark) {
        this.host = host;
        this.mark = mark;
    }



    /**
     * At most one group per castle; a second add throws. New groups start unflagged.
     */
    public final void addGroup(Castle castle) {

        if (findGroup(castle) != null) {
            throw new IllegalArgumentException();
        }
        groups.put(new Group(castle), false);
    }

    /**
     * Units of the removed group move to pending rather than being dropped. current is cleared if
     * it pointed at this group. An unknown castle throws.
     */
    public final void removeGroup(Castle castle) {
        Group castle2 = findGroup(castle);
        if (castle2 != null) {
            releaseItems(castle2);
            groups.remove(castle2);
            if ( castle2 == current) {
                current = null;
            }
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Capacity must be positive. Lowering it does not evict units already held.
     */
    public final void setCount(Castle group, int i) {
        Group castle2 = findGroup(group);
        if (castle2 != null) {
            if (i > 0) {
                castle2.capacity = i;
                return;
            }
            throw new IllegalArgumentException();
        }
        throw new IllegalArgumentException();
    }

    /**
     * A unit may belong to only one group. Adding it also takes it out of pending.
     */
    public final void addItem(Castle group, UnitBase o) {
        Group item = findGroup(group);
        if (item != null) {
            if (findGroupOf(o) == null) {
                item.addItem(o);
                pending.remove(o);
                return;
            }
            throw new IllegalArgumentException();
        }
        throw new IllegalArgumentException();
    }


    public final Group findGroupOf(UnitBase item){
        for (Group array: groups.keySet()) {
            if(array.items.contains(item)) {
                return array;
            }
        }
        return null;
    }

    /**
     * Returns the owning castle, or null for a pending unit. Throws for a unit this schedule does
     * not hold.
     */
    public final Castle getOwner(UnitBase item){
        Group array = findGroupOf(item);
        if (array != null) {
            return array.key;
        }
        else if (pending.contains(item)) {
            return null;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Uses the same headroom test as Group.addItem. With capacity 5, 2 items and 1 reserved:
     * 5-1-2-1 = 1, so one more reservation fits. A second one throws.
     */
    public final void addReserve(Castle group) {

        Group group2 = findGroup(group);
        if (group2 != null) {
            if ((group2.capacity - 1) - group2.items.size() - group2.reserved > 0) {
                group2.reserved++;
                return;
            }
            throw new IllegalStateException();
        }
        throw new IllegalArgumentException();
    }

    /**
     * Chooses only among units not yet triggered. An empty list is passed when every unit has
     * triggered.
     */
    public static UnitBase firstAvailable(Group group) {
        ArrayList<UnitBase> list = new ArrayList<>();
        HashSet<UnitBase> items = group.items;
        for (UnitBase i : items) {
            if(!i.wasTriggered) {
                list.add(i);
            }
        }
        return (UnitBase) CollectionsKt.randomOrNull(list, Random.Default);
    }

    public final void process(Group group) {
        if (group != null) {
            // From level 10 on the castle itself is dispatched instead of one of its units.
            if (group.level >= 10) {
                Castle group2 = group.key;
                dispatch(group2);
            }
            else {
                // focus is overwritten even when nothing is picked, clearing any earlier focus.
                UnitBase item = firstAvailable(group);
                focus = item;
                if (item!=null) {
                    dispatch(item);
                }
            }
        }
        else {
            throw new IllegalArgumentException();
        }
    }

    public final void dispatch(Piece o) {
        GameController controller = host;
        Position position = o.position;
        controller.engine.updateOffset(position);
    }

    /**
     * Matches castles by equals and returns the first hit, or null.
     */
    public final Group findGroup(Castle castle) {
        Group key = null;
        for (Group group: groups.keySet()) {
            if (group.key.equals(castle)){
                key = group;
                break;
            }
        }
        return key;
    }

    public final int getLevel(Castle caste) {
        Group group = findGroup(caste);
        if (group != null) {
            return group.level;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Returns free capacity, not the capacity field: capacity minus reserved minus each unit's
     * walk frames.
     */
    public final int getCapacity(Castle group) {
        Group group2 = findGroup(group);
        if (group2 != null) {
            return group2.available();
        }
        throw new IllegalArgumentException();
    }

    /**
     * Maps the unit class to the move code passed to collectMoveTargets. Any other class, Castle
     * included, throws.
     */
    public final ActionSets fetchRecord(Group group, Class<?> type) {
        Position position = group.key.position;
        GameController c = host;
        int type5;
        if (type == Footman.class) {
            type5 = 1;
        }
        else if (type == Swordsman.class) {
            type5 = 2;
        }
        else if (type == Knight.class) {
            type5 = 3;
        }
        else if (type == Master.class) {
            type5 = 4;
        }
        else {
            throw new IllegalArgumentException();
        }
        return c.collectMoveTargets(null, position, type5);
    }

    public final boolean hasGroups() {
        return !groups.isEmpty();
    }

    /**
     * An empty schedule counts as complete.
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
     * A flagged group is complete. Otherwise a group below level 10 is complete once every unit
     * has triggered, so an empty one is complete at once. A group at level 10 or above completes
     * only through the flag.
     */
    public final boolean isComplete(Group group2) {

        HashMap<Group, Boolean> hashMap = groups;
        if (hashMap.containsKey(group2)) {
            if (hashMap.get(group2)) {
                return true;
            }
            if (group2.level >= 10) {
                return false;
            }
            for (UnitBase i : group2.items) {
                if (!i.wasTriggered){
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
     * Level must be non-negative. At 10 or above, process dispatches the castle instead of a unit.
     */
    public final void setLevel(Castle castle, int i) {
        Group group = findGroup(castle);
        if (group != null) {
            if (i<0){
                throw new IllegalArgumentException();
            }
            group.level = i;
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Accepts a unit either in a group or pending. Focus is dropped if it pointed at this unit.
     */
    public final void removeItem(UnitBase o) {

        Group ss = findGroupOf(o);
        HashSet<UnitBase> set = pending;
        if (ss != null) {
            ss.removeItem(o);
        } else {
            if (!set.contains(o)) {
                throw new IllegalArgumentException();
            }
            set.remove(o);
        }
        if (focus == o) {
            focus = null;
        }
    }

    /**
     * Creates a unit through the host for the group's castle but does not add it to any group.
     */
    public final UnitBase getItem(Group group, Class<?> type) {
        if (group != null) {
            return host.createUnit(group.key, type);
        }
        else {
            throw new IllegalArgumentException();
        }
    }


    /**
     * Moves every unit to pending and empties the group. A unit already pending throws, keeping
     * the one-place rule.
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
     * Swaps two units of one group for a third unit held nowhere yet. The capacity test runs after
     * both removals, so a group at its limit can still merge.
     */
    public void merge(UnitBase base, UnitBase base1, UnitBase base2) {
        Group g1 = findGroupOf(base);
        if (g1 == null) {
            throw new IllegalArgumentException();
        }

        if (g1 != findGroupOf(base1)) {
            throw new IllegalArgumentException();
        }

        if (findGroupOf(base2) != null) {
            throw new IllegalArgumentException();
        }

        if (pending.contains(base2) || base == base1) {
            throw new IllegalArgumentException();
        }

        // the add's own test with both units gone, run before anything is removed
        if (g1.capacity - 1 - (g1.items.size() - 2) - g1.reserved <= 0) {
            throw new IllegalStateException();
        }

        g1.removeItem(base);
        g1.removeItem(base1);
        g1.addItem(base2);
    }

    /**
     * Throws if two groups hold equal castles, which addGroup prevents.
     */
    public final HashSet<Castle> collectOwners() {

        HashSet<Castle> keys = new HashSet<>();
        for (Group group: groups.keySet()) {
            if (keys.contains(group.key)) {
                throw new IllegalStateException();
            }
            keys.add(group.key);
        }
        return keys;
    }

    /**
     * Random choice among incomplete groups. An empty list is passed when all are complete.
     */
    public final Group findIncomplete(){

        ArrayList<Group> groupLists = new ArrayList<>();

        Set<Group> keySet = groups.keySet();
        for (Group group : keySet) {
            if (!isComplete(group)) {
                groupLists.add(group);
            }
        }
        return (Group) CollectionsKt.randomOrNull(groupLists, Random.Default);
    }

    public final void setAll(boolean value) {
        HashMap<Group, Boolean> map = groups;
        Set<Group> set = map.keySet();
        for (Group array: set) {
            if (map.containsKey(array)) {
                map.put(array, value);
            }
            else {
                throw new IllegalArgumentException();
            }
        }
    }

    /**
     * Equality and hash cover mutable state. A schedule changed while stored in a hashed
     * collection can no longer be found there.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Schedule var = (Schedule) o;
        if (!host.equals(var.host)) return false;
        if (!mark.equals(var.mark)) return false;
        if (!Objects.equals(focus, var.focus)) return false;
        if (!Objects.equals(current, var.current)) return false;
        if (!groups.equals(var.groups)) return false;
        return pending.equals(var.pending);
    }

    @Override
    public final int hashCode() {
        int result = host.hashCode();
        // Uses mark.value directly, matching Mark.hashCode. mark must not be null.
        result = 31 * result + mark.value;
        result = 31 * result + (focus != null ? focus.hashCode() : 0);
        result = 31 * result + (current != null ? current.hashCode() : 0);
        result = 31 * result + groups.hashCode();
        result = 31 * result + pending.hashCode();
        return result;
    }
}
