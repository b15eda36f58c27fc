package flow;

import E2.I_2;

/**
 * Abstract, so it serves only as a holder for static markers.
 */
public abstract class Sentinels {
    // Marker that stands in for null values
    public static final I_2 NULL_VALUE = new I_2("NULL", 1);
}
