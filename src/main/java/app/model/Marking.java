/*
 * Mutable tile state: an optional mark, a selection flag and a list of slots.
 */
package app.model;

import app.game.units.UnitBase;

import java.util.ArrayList;

public final class Marking {

    public Mark mark;
    public boolean selected;

    public final ArrayList<Slot> items = new ArrayList<>();
}
