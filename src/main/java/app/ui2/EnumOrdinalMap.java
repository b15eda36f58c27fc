/*
 * Fills a table, sized by the length of Dirs.cycle(23), with the values 1 through 7 at seven fixed
 * indices, leaving every other slot at 0.
 */
package app.ui2;

import app.dirs.Dirs;

public abstract class EnumOrdinalMap {
    public static final int[] enumMap;

    static {
        // Index 22 is written below, so the array needs at least 23 slots. Only NoSuchFieldError
        // is caught, so a shorter array fails the static initializer.
        int[] mapping = new int[Dirs.cycle(23).length];
        try { mapping[1] = 1; } catch (NoSuchFieldError ignored) {}
        try { mapping[3] = 2; } catch (NoSuchFieldError ignored) {}
        try { mapping[4] = 3; } catch (NoSuchFieldError ignored) {}
        try { mapping[17] = 4; } catch (NoSuchFieldError ignored) {}
        try { mapping[18] = 5; } catch (NoSuchFieldError ignored) {}
        try { mapping[22] = 6; } catch (NoSuchFieldError ignored) {}
        try { mapping[5] = 7; } catch (NoSuchFieldError ignored) {}
        enumMap = mapping;
    }
}
