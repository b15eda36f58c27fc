/*
 * Static helpers for enums stored as small ints, where 0 means no value. For example, cycle(6)
 * gives 1, 2, 3, 4, 5, 6.
 */
package app.dirs;

/**
 * Helpers for enums kept as ints: a value is its ordinal plus one, and 0 stands for
 * null.
 */
public final class Dirs {

    private Dirs() {
    }

    public static int ordinalOf(int value) {
        // Example: direction 1 gives 0, the S slot. A stored 0 gives -1, which the unit switches
        // send to their default case.
        return value - 1;
    }

    /**
     * All values of an enum of n constants, in order.
     */
    public static int[] cycle(int n) {
        int[] values = new int[n];
        for (int i = 0; i < n; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static boolean isSame(int a, int b) {
        return a == b;
    }

    /**
     * The null check of a non-null enum parameter.
     */
    public static void requireValue(String name, int value) {
        if (value == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: method " + name);
        }
    }

    public static int hash(int value) {
        // Maps 0 to 0 and any other value v to v-1, so 0 and 1 share hash 0.
        return value == 0 ? 0 : value - 1;
    }
}
