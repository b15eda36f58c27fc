/*
 * Wraps a piece of text with direction marks and embedding characters so that it sits correctly
 * inside a left-to-right or right-to-left context. unicodeWrap finds the text's direction with
 * FIRST_STRONG_LTR and adds an embedding around the text when that direction differs from the
 * context. It also adds marks before and after, based on getEntryDirection and getExitDirection.
 * Those two scan the text forwards and backwards through DirectionalityScanner, tracking explicit
 * embedding levels, and return -1 for left-to-right, 1 for right-to-left and 0 when nothing
 * decides.
 */
package text.bidi;

import android.text.SpannableStringBuilder;

import direction.DirectionHeuristic;

public final class BidiFormatter {
    public static final String LRM_STRING;
    public static final String RLM_STRING;
    public static final BidiFormatter DEFAULT_LTR_INSTANCE;
    public static final BidiFormatter DEFAULT_RTL_INSTANCE;
    /**
     * Whether the surrounding text is right-to-left; it decides which mark unicodeWrap adds, if
     * any, and whether the text gets an embedding.
     */
    public final boolean isRtlContext;
    /**
     * Bit 2 turns on the leading mark in unicodeWrap; the only constructor sets 2, so it is always
     * on.
     */
    public final int flags;
    public final DirectionHeuristic heuristic;

    static {
        DirectionHeuristic heuristic2 = TextDirectionHeuristics.FIRST_STRONG_LTR;
        LRM_STRING = Character.toString((char) 8206);
        RLM_STRING = Character.toString((char) 8207);
        DEFAULT_LTR_INSTANCE = new BidiFormatter(false);
        DEFAULT_RTL_INSTANCE = new BidiFormatter(true);
    }

    /**
     * Only the context varies, and flags and heuristic are the same for every instance.
     */
    public BidiFormatter(boolean isRtlContext) {
        DirectionHeuristic firstStrong = TextDirectionHeuristics.FIRST_STRONG_LTR;
        this.isRtlContext = isRtlContext;
        this.flags = 2;
        this.heuristic = firstStrong;
    }

    // Direction of the first strong character, taking explicit embeddings and overrides into account.
    public static int getEntryDirection(CharSequence charSequence) {
        DirectionalityScanner scanner = new DirectionalityScanner(charSequence);
        int noDirection = 0;
        scanner.index = 0;
        // Embedding level of the first character that is neither an embedding control nor a
        // boundary neutral; it stays 0 while such characters sit at level 0, which keeps the loop
        // scanning.
        int firstNonEmptyLevel = 0;
        int levelDirection = 0;
        int embeddingLevel = 0;
        while (true) {
            int index = scanner.index;
            if (index < scanner.length && firstNonEmptyLevel == 0) {
                CharSequence text = scanner.text;
                byte directionality;
                // A high surrogate is read together with its pair, moving index past the whole
                // code point.
                if (Character.isHighSurrogate(scanner.lastChar = text.charAt(index))) {
                    int codePoint = Character.codePointAt(text, scanner.index);
                    int current = scanner.index;
                    scanner.index = Character.charCount(codePoint) + current;
                    directionality = Character.getDirectionality(codePoint);
                } else {
                    scanner.index++;
                    char lastChar = scanner.lastChar;
                    if (lastChar < '\u0700') {
                        directionality = DirectionalityScanner.DIRECTIONALITY_CACHE[lastChar];
                    } else {
                        directionality = Character.getDirectionality(lastChar);
                    }
                }
                // Directionality values follow java.lang.Character: 0 left-to-right, 1 and 2
                // right-to-left, 9 boundary neutral, 14 and 15 left-to-right embedding or
                // override, 16 and 17 right-to-left embedding or override, 18 pop.
                if (directionality != 0) {
                    if (directionality != 1 && directionality != 2) {
                        if (directionality == 9) {
                            continue;
                        }
                        switch (directionality) {
                            case 14:
                            case 15:
                                embeddingLevel++;
                                levelDirection = -1;
                                continue;
                            case 16:
                            case 17:
                                embeddingLevel++;
                                levelDirection = 1;
                                continue;
                            case 18:
                                embeddingLevel--;
                                levelDirection = 0;
                                continue;
                            default:
                                break;
                        }
                    } else if (embeddingLevel == 0) {
                        return 1;
                    }
                } else if (embeddingLevel == 0) {
                    break;
                }
                firstNonEmptyLevel = embeddingLevel;
                continue;
            }
            // Text holding only neutrals or controls, or nothing at all, such as "123" or "",
            // gives 0.
            if (firstNonEmptyLevel == 0) {
                return noDirection;
            }
            // If the first decisive character sits inside an embedding whose opener is still the
            // latest control, that opener's direction wins.
            if (levelDirection != 0) {
                return levelDirection;
            }
            // Otherwise walk back to the opener at firstNonEmptyLevel, counting a pop as one level
            // deeper because it is read backwards. Example: LRE, RLE, PDF, 'x' leaves level 1 and
            // levelDirection 0; going back, PDF raises the level to 2, RLE at 2 drops it to 1, and
            // LRE at 1 returns -1.
            while (scanner.index > 0) {
                switch (scanner.previousDirectionality()) {
                    case 14:
                    case 15:
                        if (firstNonEmptyLevel == embeddingLevel) {
                            return -1;
                        }
                        break;
                    case 16:
                    case 17:
                        if (firstNonEmptyLevel == embeddingLevel) {
                            return 1;
                        }
                        break;
                    case 18:
                        embeddingLevel++;
                        continue;
                    default:
                        continue;
                }
                embeddingLevel--;
            }
            return noDirection;
        }
        return -1;
    }

    // Direction in effect at the end of the text, scanning backwards.
    public static int getExitDirection(CharSequence charSequence) {
        DirectionalityScanner scanner = new DirectionalityScanner(charSequence);
        // Scans from the end, so a pop raises the level and an opener closes one.
        scanner.index = scanner.length;
        int noDirection = 0;
        int embeddingLevel = 0;
        // Level of the last decisive character found so far, with 0 meaning none yet.
        int lastNonEmptyLevel = 0;
        while (scanner.index > 0) {
            byte directionality = scanner.previousDirectionality();
            if (directionality != 0) {
                if (directionality != 1 && directionality != 2) {
                    if (directionality == 9) {
                        continue;
                    }
                    switch (directionality) {
                        case 14:
                        case 15:
                            // An opener at the recorded level gives its direction; any other
                            // opener just ends that level.
                            if (lastNonEmptyLevel == embeddingLevel) {
                                return -1;
                            }
                            embeddingLevel--;
                            continue;
                        case 16:
                        case 17:
                            if (lastNonEmptyLevel == embeddingLevel) {
                                return 1;
                            }
                            embeddingLevel--;
                            continue;
                        case 18:
                            embeddingLevel++;
                            continue;
                        default:
                            // A neutral records the current level only while nothing is recorded
                            // yet.
                            if (lastNonEmptyLevel == 0) {
                                break;
                            }
                            continue;
                    }
                } else {
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    if (lastNonEmptyLevel != 0) {
                        continue;
                    }
                }
            } else {
                if (embeddingLevel == 0) {
                    return -1;
                }
                if (lastNonEmptyLevel != 0) {
                    continue;
                }
            }
            // Example: for text ending in RLE, a right-to-left letter, PDF, the PDF lifts the
            // level to 1, the letter is recorded at 1 here, and the RLE then returns 1.
            lastNonEmptyLevel = embeddingLevel;
        }
        // Returns 0 for empty text or when no character decides.
        return noDirection;
    }

    /**
     * Returns null for null input; otherwise it appends the entry mark, then the text (embedded
     * when its direction differs from the context), then the exit mark.
     */
    public final SpannableStringBuilder unicodeWrap(CharSequence charSequence) {
        String exitMark;
        String entryMark;
        DirectionHeuristic firstStrong = TextDirectionHeuristics.FIRST_STRONG_LTR;
        if (charSequence == null) {
            return null;
        }
        boolean isRtl = firstStrong.isRtl(charSequence, charSequence.length());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int currentFlags = this.flags;
        String rlm = RLM_STRING;
        String lrm = LRM_STRING;
        if ((currentFlags & 2) != 0) {
            boolean startIsRtl = (isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR).isRtl(charSequence, charSequence.length());
            // In a left-to-right context, LRM_STRING is used when startIsRtl is true or the entry
            // direction is 1. In a right-to-left context, RLM_STRING is used when startIsRtl is
            // false or the entry direction is -1. Otherwise no mark is added.
            if (this.isRtlContext || !(startIsRtl || getEntryDirection(charSequence) == 1)) {
                entryMark = (!this.isRtlContext || (startIsRtl && getEntryDirection(charSequence) != -1)) ? "" : rlm;
            } else {
                entryMark = lrm;
            }
            spannableStringBuilder.append((CharSequence) entryMark);
        }
        if (isRtl != this.isRtlContext) {
            spannableStringBuilder.append(isRtl ? '\u202b' : '\u202a');
            spannableStringBuilder.append(charSequence);
            spannableStringBuilder.append((char) 8236);
        } else {
            spannableStringBuilder.append(charSequence);
        }
        boolean endIsRtl = (isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR).isRtl(charSequence, charSequence.length());
        // Same rule as the entry mark, but using getExitDirection so that the mark follows how the
        // text ends.
        if (this.isRtlContext || !(endIsRtl || getExitDirection(charSequence) == 1)) {
            exitMark = (!this.isRtlContext || (endIsRtl && getExitDirection(charSequence) != -1)) ? "" : rlm;
        } else {
            exitMark = lrm;
        }
        spannableStringBuilder.append((CharSequence) exitMark);
        return spannableStringBuilder;
    }
}
