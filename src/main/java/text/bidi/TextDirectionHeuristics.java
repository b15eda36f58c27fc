/*
 * Shared DirectionHeuristic constants: FIRST_STRONG_LTR and FIRST_STRONG_RTL pair
 * FirstStrongHeuristic.INSTANCE with false or true, while LTR and RTL pass no algorithm.
 */
package text.bidi;

import direction.DirectionHeuristic;

public abstract class TextDirectionHeuristics {
    public static final DirectionHeuristic FIRST_STRONG_LTR = new DirectionHeuristic(FirstStrongHeuristic.INSTANCE, false);
    public static final DirectionHeuristic FIRST_STRONG_RTL = new DirectionHeuristic(FirstStrongHeuristic.INSTANCE, true);
    public static final DirectionHeuristic LTR = new DirectionHeuristic(null, false);
    public static final DirectionHeuristic RTL = new DirectionHeuristic(null, true);
}
