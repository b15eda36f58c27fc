package app.model;

import java.util.ArrayList;

/**
 * A mark, a selection flag and the decorations drawn on the tile. The mark may be null.
 */
public final class Marking {

    public Mark mark;
    public boolean selected;

    public final ArrayList<Slot> items = new ArrayList<>();
}
