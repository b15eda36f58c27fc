/*
 * Wraps an int and compares and hashes by that int alone, with five shared constants.
 */
package app.model;

public final class Mark {

    public static final Mark NONE = new Mark(0);
    public static final Mark FIRST = new Mark(805327103);
    public static final Mark SECOND = new Mark(814883584);
    public static final Mark THIRD = new Mark(805341445);
    public static final Mark FOURTH = new Mark(809702655);

    public final int value;

    /**
     * Any int is accepted, so a new Mark built with a constant's value equals that constant.
     */
    public Mark(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Mark mark = (Mark) o;
        return value == mark.value;
    }

    @Override
    public final int hashCode(){
        return value;
    }
}
