/*
 * Two raw lists of figures that callers fill, order and read; the class has no behaviour of its
 * own.
 */
package app.scene;

import java.util.ArrayList;

/**
 * The figures on the map in drawing order (by layer depth).
 */
public final class Stage {
    public final ArrayList entities = new ArrayList();
    public final ArrayList entitySnapshot = new ArrayList();
}
