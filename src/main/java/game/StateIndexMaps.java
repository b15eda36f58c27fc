/*
 * Builds a lookup table sized by Dirs.cycle(23).length in which four slots get the case numbers 1
 * to 4 used by GameState.advanceState; every other slot stays 0, which no case there matches.
 */
package game;

import app.dirs.Dirs;

// Maps state values to the cases handled in GameState
public abstract class StateIndexMaps {
    public static final int[] stateIndexMap;
    static {
        int[] values = new int[Dirs.cycle(23).length];
        try {
            values[12] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            values[13] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            values[15] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            values[8] = 4;
        } catch (NoSuchFieldError e) {}
        stateIndexMap = values;
    }
}
