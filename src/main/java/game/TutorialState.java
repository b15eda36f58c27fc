/*
 * ALL keeps declaration order after NONE, so ALL.get(i) equals values()[i + 1]; for example,
 * ALL.get(2) is CASTLE, which is values()[3]. ALL is unmodifiable, so calling add or remove on it
 * throws UnsupportedOperationException.
 */
package game;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The tutorial's hints. GameState shows each of ALL once; NONE is no hint. GameUiFragment picks
 * the hint text by ordinal, and GameState.advanceState compares against values()[3] (CASTLE),
 * so the order is fixed.
 */
public enum TutorialState {
    NONE,
    STARTED,
    FIRST_TURN,
    CASTLE,
    EXPAND,
    UNITE,
    END_TURN,
    GROWING_TREE,
    COMBINE_RECRUITS,
    INCOME_BELOW,
    RECRUITS_DIE;

    /** Every hint, in order; NONE is left out. */
    public static final List<TutorialState> ALL = Collections.unmodifiableList(Arrays.asList(
            STARTED, FIRST_TURN, CASTLE, EXPAND, UNITE, END_TURN, GROWING_TREE, COMBINE_RECRUITS,
            INCOME_BELOW, RECRUITS_DIE));
}
