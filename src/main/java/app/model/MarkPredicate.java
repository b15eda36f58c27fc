/*
 * Matches a Marking whose mark equals the fixed, non-null mark given at construction. A null tile
 * or a null tile mark gives false.
 */
package app.model;

import java.util.Objects;
import java.util.function.Predicate;

public final class MarkPredicate implements Predicate<Marking>{

    public final Mark mark;

    public MarkPredicate(Mark mark) {
        this.mark = Objects.requireNonNull(mark, "mark");
    }

    @Override
    public final boolean test(Marking tile) {
        if (tile instanceof Marking) {
            return tile.mark != null && tile.mark.equals(mark);
        }
        return false;
    }
}
