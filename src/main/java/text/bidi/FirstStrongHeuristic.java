/*
 * Finds the direction of a text from the first character that settles it, scanning up to the given
 * length.
 */
package text.bidi;

import direction.DirectionHeuristic;

public final class FirstStrongHeuristic {
    public static final FirstStrongHeuristic INSTANCE = new FirstStrongHeuristic();

    // Returns 0 for right-to-left, 1 for left-to-right, 2 when no strong character was found.
    public final int resolveDirection(CharSequence charSequence, int length) {
        int result = 2;
        // The loop stops once result leaves 2; chars are read one at a time without pairing
        // surrogates, and length must not exceed the text's length or charAt throws.
        for (int position = 0; position < length && result == 2; position++) {
            byte directionality = Character.getDirectionality(charSequence.charAt(position));
            DirectionHeuristic ltr = TextDirectionHeuristics.LTR;
            if (directionality != 0) {
                if (directionality == 1 || directionality == 2) {
                    result = 0;
                    continue;
                }
                switch (directionality) {
                    case 14:
                    case 15:
                        // Left-to-right embeddings and overrides fall through to result 1, the
                        // same as a strong left-to-right char.
                        break;
                    case 16:
                    case 17:
                        result = 0;
                        continue;
                    default:
                        result = 2;
                        continue;
                }
            }
            result = 1;
        }
        return result;
    }
}
