/*
 * Adapts a MarkPredicate to java.util.function.Predicate so Board.neighbors can call it. test
 * ignores kind and forwards to the filter, which must not be null.
 */
package app.figures;

import app.model.MarkPredicate;
import app.model.Marking;

import java.util.function.Predicate;

/**
 * Accepts the tiles the mark filter accepts. kind tells the two call sites apart (1 flood, 0
 * neighbourhood); both test the same way.
 */
public final class TilePredicate implements Predicate<Marking> {

    public final MarkPredicate filter;
    public final int kind;

    public TilePredicate(MarkPredicate filter, int kind) {
        this.filter = filter;
        this.kind = kind;
    }

    @Override
    public final boolean test(Marking marking) {
        return filter.test(marking);
    }
}
